package com.unity3d.services;

/** Stand-in for Unity Ads 3 (see UnityMonetization): the errors its services report. */
public final class UnityServices {

    public enum UnityServicesError {
        /**
         * Unity Ads also reports INVALID_ARGUMENT.
         */
        INIT_SANITY_CHECK_FAIL
    }
}

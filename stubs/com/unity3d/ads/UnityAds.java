package com.unity3d.ads;

/** Stand-in for Unity Ads 3, which no registry here serves: the finish states of a shown ad. */
public final class UnityAds {

    public enum FinishState {
        /**
         * Only COMPLETED here; Unity Ads also has ERROR and SKIPPED.
         */
        COMPLETED
    }
}

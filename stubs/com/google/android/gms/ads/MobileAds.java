package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads, which no registry here serves. There is no ad network here: a
 * load fails unless a test's own call to setNetworkFills(true) lets it fill.
 */
public class MobileAds {

    static boolean networkFills;

    /**
     * Does nothing, unlike the SDK, which starts itself here.
     */
    public static void initialize(Context context, String applicationId) {
    }

    /** For tests only: whether the loads that follow fill. */
    public static void setNetworkFills(boolean fills) {
        networkFills = fills;
    }
}

package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' banner size (see MobileAds). */
public class AdSize {

    /**
     * Carries no 320x50 size, unlike the SDK's banner.
     */
    public static final AdSize BANNER = new AdSize();
}

package com.unity3d.services.monetization.placementcontent.ads;

import com.unity3d.ads.UnityAds;

/** Stand-in for Unity Ads 3 (see UnityMonetization): what the app hears of a shown ad. */
public class ShowAdListenerAdapter {

    public void onAdStarted(String placementId) {
    }

    public void onAdFinished(String placementId, UnityAds.FinishState finishState) {
    }
}

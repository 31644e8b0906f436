package com.unity3d.services.monetization.placementcontent.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.unity3d.ads.UnityAds;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

/**
 * Stand-in for Unity Ads 3 (see UnityMonetization): show() plays the ad on the main thread through
 * to its end, and the placement is no longer ready.
 */
public class ShowAdPlacementContent extends PlacementContent {

    public ShowAdPlacementContent(String placementId) {
        super(placementId);
    }

    public void show(Activity activity, final ShowAdListenerAdapter listener) {
        ready = false;
        // Nothing is displayed here: start and COMPLETED arrive together, and never SKIPPED or
        // ERROR, unlike Unity Ads.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdStarted(placementId);
                listener.onAdFinished(placementId, UnityAds.FinishState.COMPLETED);
            }
        });
    }
}

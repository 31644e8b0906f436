package com.unity3d.services.monetization;

import android.app.Activity;

import com.unity3d.services.monetization.placementcontent.ads.ShowAdPlacementContent;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Unity Ads 3 monetization, which no registry here serves. There is no ad network
 * here: no placement becomes ready unless a test's own call to fillPlacement fills it.
 */
public final class UnityMonetization {

    public enum PlacementContentState {
        /**
         * Unity Ads 3 also has WAITING, NO_FILL and DISABLED.
         */
        NOT_AVAILABLE, READY
    }

    private static IUnityMonetizationListener listener;
    private static final Map<String, PlacementContent> placements = new HashMap<>();

    /** Starts a new session: nothing is ready until the network fills a placement. */
    public static void initialize(Activity activity, String gameId,
            IUnityMonetizationListener monetizationListener, boolean testMode) {
        listener = monetizationListener;
        // Unlike Unity Ads, nothing is requested here; the placements stay empty until
        // fillPlacement adds one.
        placements.clear();
    }

    public static boolean isReady(String placementId) {
        PlacementContent content = placements.get(placementId);
        return content != null && content.isReady();
    }

    public static PlacementContent getPlacementContent(String placementId) {
        return placements.get(placementId);
    }

    /** For tests only: the network fills placementId with an ad, and the listener hears of it. */
    public static void fillPlacement(String placementId) {
        PlacementContent content = new ShowAdPlacementContent(placementId);
        placements.put(placementId, content);
        listener.onPlacementContentStateChange(placementId, content,
                PlacementContentState.NOT_AVAILABLE, PlacementContentState.READY);
        listener.onPlacementContentReady(placementId, content);
    }
}

package com.unity3d.services.monetization.placementcontent.core;

/** Stand-in for Unity Ads 3 (see UnityMonetization): a filled placement, ready until shown. */
public class PlacementContent {

    protected final String placementId;
    protected boolean ready = true;

    public PlacementContent(String placementId) {
        this.placementId = placementId;
    }

    public boolean isReady() {
        return ready;
    }
}

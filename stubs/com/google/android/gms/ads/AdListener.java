package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' listener (see MobileAds). */
public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }

    /** Answers a load: a fill only where a test allowed it, else the network error. */
    final void answerLoad(boolean filled) {
        if (filled) {
            onAdLoaded();
        } else {
            // The SDK fails with several codes, such as no fill or an internal error; this stub
            // only ever gives the network error.
            onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
        }
    }
}

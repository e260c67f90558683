package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the ad service's full-screen ad. No ad is served here, so a load never makes
 * isAdLoaded() true and there is nothing to show.
 */
public class InterstitialAd implements Ad {

    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd() {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void setAdListener(InterstitialAdListener listener) {
        // no ad is ever shown, so the listener is never called
    }

    public void show() {
    }

    public void destroy() {
    }
}

package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the ad service's full-screen ad. No ad is served here, so a load never makes
 * isAdLoaded() true and there is nothing to show.
 */
public class InterstitialAd implements Ad {

    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd() {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void show() {
    }

    public void destroy() {
        listener = null;
    }
}

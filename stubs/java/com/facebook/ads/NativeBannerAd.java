package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the ad service's native banner. No ad is served here: a load reports onError.
 */
public class NativeBannerAd implements Ad {

    private NativeAdListener listener;

    public NativeBannerAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onError(this, new AdError("No ad is served"));
        }
    }

    public void destroy() {
        listener = null;
    }
}

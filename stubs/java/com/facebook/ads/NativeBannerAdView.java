package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the ad service's banner renderer; as no banner ever loads, nothing calls it here.
 */
public class NativeBannerAdView {

    public enum Type {
        HEIGHT_100
    }

    public static View render(Context context, NativeBannerAd ad, Type type) {
        return new View(context);
    }
}

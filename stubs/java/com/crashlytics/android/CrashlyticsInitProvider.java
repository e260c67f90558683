package com.crashlytics.android;

import android.content.Context;

/**
 * Stand-in for the crash service's start-up provider (the service is not rebuilt here); only the
 * callback that decides whether crash reporting starts.
 */
public class CrashlyticsInitProvider {

    public interface a {
        boolean a(Context context);
    }
}

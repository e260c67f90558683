package unnamed;

import android.util.Log;

/**
 * Stand-in for the analytics service (it can't be had here): a logged event's attributes are
 * written to the log as JSON, and nothing more.
 */
public class Analytics {

    private static final Analytics INSTANCE = new Analytics();

    public static Analytics getInstance() {
        return INSTANCE;
    }

    public void logEvent(EventBuilder<?> event) {
        Log.i("Analytics", event.attributes.toString());
    }
}

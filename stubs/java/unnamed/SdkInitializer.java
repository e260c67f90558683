package unnamed;

import android.content.Context;

/**
 * Stand-in for the crash service's entry (the service is not rebuilt here): crash reporting
 * starts with a new CrashlyticsKit unless the collection policy says collection is off. What the
 * service then does with the kit is not rebuilt.
 */
public class SdkInitializer {

    /**
     * The kit crash reporting runs with; null while it has not started.
     */
    static CrashlyticsKit kit;

    public static void init(Context context) {
        if (new CollectionPolicy().a(context)) {
            kit = new CrashlyticsKit();
        }
    }
}

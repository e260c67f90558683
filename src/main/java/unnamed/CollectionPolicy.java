/*
 * Reads the boolean meta-data key firebase_crashlytics_collection_enabled from the app's own
 * package and returns it from a(context).
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.crashlytics.android.CrashlyticsInitProvider;

public class CollectionPolicy implements CrashlyticsInitProvider.a {

    @Override
    public boolean a(Context context) {
        // Starts true, so missing meta-data, a missing key or a NameNotFoundException all leave
        // the result enabled.
        boolean isEnabled = true;
        try {
            String packageName = context.getPackageName();
            ApplicationInfo packageInfo = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            if (packageInfo.metaData != null) {
                isEnabled = packageInfo.metaData.getBoolean("firebase_crashlytics_collection_enabled", true);
            }

        } catch (PackageManager.NameNotFoundException e) {
            // collection stays enabled
        }
        return isEnabled;
    }
}

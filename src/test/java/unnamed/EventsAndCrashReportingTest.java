/*
 * Checks how event attributes are validated and serialised to JSON, and whether crash reporting
 * starts. A null value or key is dropped, an over-long value is cut to 100 characters, and a new
 * key is refused once 20 attributes exist, while an existing key can still be replaced. Crash
 * reporting should set `SdkInitializer.kit` at app start, unless the manifest flag turns
 * collection off.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.ArrayList;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class EventsAndCrashReportingTest {

    @Test
    public void attributesAreValidatedAndSerialisedAsJson() throws Exception {
        // The null category is dropped, and the 150-character action is cut to 100, so "action" is
        // the only key left.
        EventBuilder2 event = new EventBuilder2().setCategory(null).setAction("a".repeat(150));
        event.attributes.putStringAttribute(null, "value");
        Map<String, Object> attributes = event.getAttributes();
        assertEquals(Arrays.asList("action"), new ArrayList<>(attributes.keySet()));
        assertEquals("a".repeat(100), new JSONObject(event.attributes.toString()).getString("action"));

        // Fills the map up to 20 attributes, the limit this test relies on.
        for (int i = attributes.size(); i < 20; i++) {
            event.attributes.putStringAttribute("key" + i, "v");
        }
        // The map is full and "label" is a new key, so it is refused.
        event.setLabel("refused");
        assertFalse(attributes.containsKey("label"));
        // An existing key is still accepted when the map is full.
        event.setAction("replaced");
        assertEquals("replaced", new JSONObject(event.attributes.toString()).getString("action"));

        assertEquals("addToCart", new AddToCartEvent().a());
    }

    @Test
    public void crashReportingStartsUnlessTheManifestTurnsItOff() {
        Application app = RuntimeEnvironment.getApplication();
        CrashlyticsKit kit = SdkInitializer.kit;
        assertNotNull(kit);
        assertEquals(Arrays.asList(kit.core, kit.ndk, kit.anrWatchdog), new ArrayList<>(kit.c()));

        Bundle metaData = new Bundle();
        metaData.putBoolean("firebase_crashlytics_collection_enabled", false);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = metaData;
        // Clears the kit and reruns app start so the flag set above is read. The kit must then
        // stay null.
        SdkInitializer.kit = null;
        app.onCreate();
        assertNull(SdkInitializer.kit);
    }
}

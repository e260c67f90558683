package unnamed;

import android.util.Log;

import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the analytics service's attribute validator. An attribute that breaks a rule is
 * dropped with a log line, or, with fail-fast, throws.
 */
public class qb {

    final int maxAttributes;
    final int maxLength;
    final boolean failFast;

    public qb(int maxAttributes, int maxLength, boolean failFast) {
        this.maxAttributes = maxAttributes;
        this.maxLength = maxLength;
        this.failFast = failFast;
    }

    /**
     * True when the value is null, so the attribute is dropped.
     */
    public boolean a(Object value, String name) {
        if (value != null) {
            return false;
        }
        drop(new NullPointerException(name + " must not be null"));
        return true;
    }

    /**
     * The string cut to the length limit.
     */
    public String a(String value) {
        return value.length() > maxLength ? value.substring(0, maxLength) : value;
    }

    /**
     * True when the map already holds the limit of attributes and not this key.
     */
    public boolean a(Map<String, Object> attributes, String key) {
        if (attributes.size() < maxAttributes || attributes.containsKey(key)) {
            return false;
        }
        drop(new IllegalArgumentException(String.format(Locale.US,
                "Limit of %d attributes reached, skipping attribute %s", maxAttributes, key)));
        return true;
    }

    private void drop(RuntimeException error) {
        if (failFast) {
            throw error;
        }
        Log.e("Analytics", "Invalid attribute", error);
    }
}

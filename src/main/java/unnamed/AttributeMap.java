/*
 * Thread-safe, string-keyed attribute store that consults its qb validator before each insert and
 * serializes its entries as a JSON object string. putStringAttribute skips the pair when either
 * validator.a check on the key or the value returns true. Otherwise both pass through validator.a
 * and reach putAttribute, which also skips the entry when validator.a(values, key) is true.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

class AttributeMap {
    final qb validator;
    /**
     * ConcurrentHashMap allows concurrent puts but throws on null keys or values.
     */
    final Map<String, Object> values = new ConcurrentHashMap<>();

    public AttributeMap(qb validator) {
        this.validator = validator;
    }

    void putStringAttribute(String key, String value) {
        if (!this.validator.a(key, "key") && !this.validator.a(value, "value")) {
            putAttribute(this.validator.a(key), this.validator.a(value));
        }
    }

    void putAttribute(String key, Object value) {
        if (!this.validator.a(this.values, key)) {
            this.values.put(key, value);
        }
    }

    public String toString() {
        return new JSONObject(this.values).toString();
    }
}

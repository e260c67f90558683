/*
 * Gives each builder its own qb validator, built with 20 and 100, and an AttributeMap that shares
 * it.
 */
package unnamed;

import java.util.Map;

public abstract class EventBuilder<T extends EventBuilder> {
    final qb validator = new qb(20, 100, aqh.i());
    final AttributeMap attributes = new AttributeMap(this.validator);

    Map<String, Object> getAttributes() {
        return this.attributes.values;
    }
}

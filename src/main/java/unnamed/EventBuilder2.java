package unnamed;

/**
 * An event with a category, an action and a label, each kept as a string attribute.
 */
public class EventBuilder2 extends EventBuilder<EventBuilder2> {

    public EventBuilder2 setCategory(String category) {
        this.attributes.putStringAttribute("category", category);
        return this;
    }

    public EventBuilder2 setAction(String action) {
        this.attributes.putStringAttribute("action", action);
        return this;
    }

    public EventBuilder2 setLabel(String label) {
        this.attributes.putStringAttribute("label", label);
        return this;
    }
}

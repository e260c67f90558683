package unnamed;

/**
 * Stand-in for the analytics service's predefined-event base: an event with a fixed type.
 */
public abstract class qs<T extends qs> extends EventBuilder<T> {

    /**
     * The event's type.
     */
    abstract String a();
}

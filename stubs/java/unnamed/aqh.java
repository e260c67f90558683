package unnamed;

/**
 * Stand-in for the crash and analytics service's settings.
 */
public class aqh {

    /**
     * Whether the service runs in debug mode, where attribute errors throw. It doesn't here.
     */
    public static boolean i() {
        return false;
    }
}

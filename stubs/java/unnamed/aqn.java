package unnamed;

/**
 * Stand-in for the crash service's kit base (the service is not rebuilt here). A kit gives its
 * version and identifier; what the service does with its result is not rebuilt.
 */
public abstract class aqn {

    protected Object e() {
        return null;
    }

    public String a() {
        return "";
    }

    public String b() {
        return getClass().getName();
    }
}

package unnamed;

import java.util.Collection;

/**
 * Stand-in for the crash service's kit group: a kit made of sub-kits.
 */
public interface aqo {
    Collection<? extends aqn> c();
}

package unnamed;

/**
 * Stand-in for the crash service's native crash sub-kit.
 */
public class rg extends aqn {
}

package unnamed;

/**
 * Stand-in for the crash service's core sub-kit.
 */
public class py extends aqn {
}

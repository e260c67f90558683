package unnamed;

/**
 * Stand-in for the crash service's not-responding watchdog sub-kit.
 */
public class rw extends aqn {
}

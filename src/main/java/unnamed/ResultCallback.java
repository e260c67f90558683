package unnamed;

/**
 * Handed to Callback.sendWithResult.
 */
public interface ResultCallback {
}

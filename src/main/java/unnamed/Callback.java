/*
 * Declares a callback contract where every method is keyed by an engine id, and all but reset also
 * take a string-to-string parameter map.
 */
package unnamed;

import java.util.Map;

public interface Callback {

    public void reset(String engineId);

    public void send(String engineId, Map<String, String> params);

    /**
     * Unlike send, also takes an extra string and a ResultCallback for an implementation to report
     * back through.
     */
    public void sendWithResult(String engineId, Map<String, String> params, String extra, ResultCallback resultCallback);

    /**
     * Each notification from here down shares one shape: engine id plus parameter map.
     */
    public void onStart(String engineId, Map<String, String> params);

    public void onStop(String engineId, Map<String, String> params);

    public void onPause(String engineId, Map<String, String> params);

    public void onResume(String engineId, Map<String, String> params);

    public void onError(String engineId, Map<String, String> params);

    public void onSuccess(String engineId, Map<String, String> params);

    public void onFailure(String engineId, Map<String, String> params);

    public void onCancel(String engineId, Map<String, String> params);

    public void onTimeout(String engineId, Map<String, String> params);
}

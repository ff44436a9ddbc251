/*
 * Receives a request outcome: a cancellation, a JSON payload or an error result.
 */
package unnamed;

import org.json.JSONObject;

public interface ResultCallback {
    void onCancel();

    void onData(JSONObject data);

    void onResult(ErrorInfo result);
}

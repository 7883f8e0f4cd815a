/*
 * Receives a JSON response; implementations may throw JSONException for callers to handle.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonResultCallback {
    void onResponse(JSONObject response) throws JSONException;
}

package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** Builds a small JSON object member by member; toString gives its text. */
public class JsonBuilder {
	private final JSONObject object = new JSONObject();

	public JsonBuilder put(String name, Object value) {
		try {
			object.put(name, value);
		} catch (JSONException e) {
		}
		return this;
	}

	@Override
	public String toString() {
		return object.toString();
	}
}

/*
 * Represents a single life index: a type name plus a level and description, read from a JSON array
 * and written back as [level, description].
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;

public class LifeIndex {
    private String type;
    private String level;
    private String description;

    public String getType() {
        return type;
    }

    /**
     * A null or empty array gives null. A one-element array throws JSONException at getString(1).
     */
    public static LifeIndex fromJson(String type, JSONArray array) throws JSONException {
        LifeIndex index = new LifeIndex();
        if (array != null && array.length() != 0) {
            index.type = type;
            index.level = array.getString(0);
            index.description = array.getString(1);
            return index;
        }
        return null;
    }

    public JSONArray toJson() {
        JSONArray json = new JSONArray();

        json.put(level);
        json.put(description);

        return json;
    }
}

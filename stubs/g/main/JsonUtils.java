// Stand-in for the settings framework (not served): reads a setting from a payload.
package g.main;

import org.json.JSONObject;

public final class JsonUtils {

    private JsonUtils() {
    }

    /** true/false, or a number where non-zero is true (the server sends 0/1 for several keys). */
    public static boolean readBoolean(JSONObject json, String key) {
        Object value = json.opt(key);
        if (value instanceof Number) {
            return ((Number) value).doubleValue() != 0;
        }
        return json.optBoolean(key);
    }
}

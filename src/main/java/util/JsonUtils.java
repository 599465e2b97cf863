package util;

import org.json.JSONObject;

/**
 * Reads the description text out of a carrier SDK's result.
 */
public class JsonUtils {
    public static String extractMessage(JSONObject json) {
        if (json == null) {
            return "";
        }
        String desc = json.optString("desc");
        return desc.isEmpty() ? json.optString("resultDesc") : desc;
    }
}

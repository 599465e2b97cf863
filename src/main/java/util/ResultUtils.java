/*
 * build writes innerCode, innerDesc and message as JSON, putting "" in place of a null text. If
 * the JSON library throws, it falls back to a hand-built object holding only the code.
 */
package util;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's result messages: JSON with innerCode, innerDesc and the detail.
 */
public class ResultUtils {
    public static String build(int innerCode, String innerDesc, String detail) {
        try {
            return new JSONObject()
                    .put("innerCode", innerCode)
                    .put("innerDesc", innerDesc == null ? "" : innerDesc)
                    .put("message", detail == null ? "" : detail)
                    .toString();
        } catch (JSONException e) {
            return "{\"innerCode\":" + innerCode + "}";
        }
    }

    public static String buildResultMessage(int innerCode, String innerDesc, String detail) {
        return build(innerCode, innerDesc, detail);
    }

    public static boolean isValid(String value) {
        return !TextUtils.isEmpty(value) && !"null".equals(value);
    }

    public static boolean isValidToken(String token) {
        // Also rejects text with blanks at either end: " ab" trims to length 2 against 3, so it
        // fails.
        return isValid(token) && token.trim().length() == token.length();
    }
}

package com.teldavex.core.network.interceptor;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.function.Function;

import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Rewrites a JSON reply of another service into the {code, msg, data} envelope that the app reads.
 */
final class Envelope {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private Envelope() {
    }

    /**
     * A body that is not a JSON object passes unchanged.
     */
    static Response rewrite(Response response, Function<JsonObject, JsonObject> mapper) throws IOException {
        ResponseBody body = response.body();
        if (body == null) {
            return response;
        }
        String text = body.string();
        String out = text;
        try {
            JsonElement element = JsonParser.parseString(text);
            if (element.isJsonObject()) {
                out = mapper.apply(element.getAsJsonObject()).toString();
            }
        } catch (JsonParseException e) {
            // not JSON: handed on as it came
        }
        return response.newBuilder().body(ResponseBody.create(out, JSON)).build();
    }

    static JsonObject of(JsonElement code, JsonElement msg, JsonElement data) {
        JsonObject envelope = new JsonObject();
        envelope.add("code", code);
        envelope.add("msg", msg);
        envelope.add("data", data);
        return envelope;
    }
}

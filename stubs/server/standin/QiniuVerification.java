// Stand-in for Qiniu's one-key login service (ums-api.qiniu.com): its init checks the app's signed
// request and answers the app's login providers, from backend.json, encrypted with the app secret
// as the Qiniu login SDK expects (AES-CBC, key and IV from the secret's MD5, hex).
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class QiniuVerification {
    private final JsonObject data;

    QiniuVerification(JsonObject data) {
        this.data = data;
    }

    StandInServer.Reply handle(StandInServer.Call call) {
        JsonObject body = call.json();
        String appId = body.has("app_id") ? body.get("app_id").getAsString() : "";
        JsonObject app = null;
        for (JsonElement element : data.getAsJsonArray("qiniu")) {
            if (element.getAsJsonObject().get("app_id").getAsString().equals(appId)) {
                app = element.getAsJsonObject();
            }
        }
        if (app == null) {
            return reply(401002, "app not found", null);
        }
        String secret = app.get("app_secret").getAsString();
        String signed = "app_id=" + appId + "&sdk_version=" + text(body, "sdk_version") + "&timestamp=" + text(body, "timestamp");
        try {
            if (!hex(hmac(secret, signed)).equalsIgnoreCase(text(body, "sign"))) {
                return reply(401001, "sign error", null);
            }
            return reply(0, "ok", hex(encrypt(secret, app.get("providers").toString())));
        } catch (GeneralSecurityException e) {
            return reply(500, e.toString(), null);
        }
    }

    private static String text(JsonObject body, String key) {
        return body.has(key) ? body.get(key).getAsString() : "";
    }

    private static byte[] hmac(String secret, String text) throws GeneralSecurityException {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] encrypt(String secret, String plain) throws GeneralSecurityException {
        String md5 = hex(MessageDigest.getInstance("MD5").digest(secret.getBytes(StandardCharsets.UTF_8))).toUpperCase();
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(md5.substring(0, 16).getBytes(StandardCharsets.US_ASCII), "AES"),
                new IvParameterSpec(md5.substring(16).getBytes(StandardCharsets.US_ASCII)));
        return cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
    }

    private static String hex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            builder.append(String.format("%02x", b));
        }
        return builder.toString();
    }

    private static StandInServer.Reply reply(int code, String message, String payload) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("message", message);
        reply.addProperty("request_id", UUID.randomUUID().toString());
        if (payload != null) {
            reply.addProperty("data", payload);
        }
        return StandInServer.Reply.json(reply);
    }
}

// Stand-in for the app's own backend (api.app.example) and its stats host: users by device, SMS
// codes it issues and checks, phone / WeChat / one-key logins, VIP state, use counts against a
// limit, orders that stay unpaid until the payment provider confirms them, and prices, discount
// and protocol from backend.json. Replies use the {code, msg, data} envelope.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class AppBackend {
    private static final String PHONE = "^1[3-9][0-9]{9}$";
    private static final long SMS_RESEND_MS = 60_000;

    private static final class User {
        final long id;
        String phone = "";
        String nickname = "";
        String openid = "";
        LocalDate vipUntil;
        int used;

        User(long id) {
            this.id = id;
        }

        boolean isVip() {
            return vipUntil != null && !vipUntil.isBefore(LocalDate.now());
        }
    }

    private static final class Order {
        final String number;
        final User user;
        final JsonObject price;
        boolean paid;

        Order(String number, User user, JsonObject price) {
            this.number = number;
            this.user = user;
            this.price = price;
        }
    }

    private final JsonObject data;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> usersByDevice = new HashMap<>();
    private final Map<Long, User> usersById = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Long> smsSentAt = new HashMap<>();
    private final Map<String, Order> orders = new HashMap<>();
    private final Map<String, Integer> hits = new ConcurrentHashMap<>();
    private final Set<String> usedWechatCodes = new HashSet<>();
    private final Set<String> versionsInReview = new HashSet<>();
    private long nextUserId = 10001;
    private long nextOrder = 1;

    AppBackend(JsonObject data) {
        this.data = data;
    }

    synchronized StandInServer.Reply handle(StandInServer.Call call) {
        String path = call.path;
        hits.merge(path, 1, Integer::sum);
        if (path.startsWith("/active/")) {
            // The stats host only counts; its replies are not read.
            return StandInServer.Reply.json(new JsonObject());
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        JsonObject body = "POST".equals(call.method) ? call.json() : new JsonObject();
        switch (name) {
            case "visitor":
                return visitor(body);
            case "checkversion":
                return checkVersion(body);
            case "getusertype":
                return userType(body);
            case "checkUserVip":
                return withUser(body, user -> {
                    JsonObject vip = new JsonObject();
                    vip.addProperty("is_vip", user.isVip());
                    vip.addProperty("vip_date", user.vipUntil == null ? "" : user.vipUntil.toString());
                    return ok(vip);
                });
            case "saveUseRecord":
                return withUser(body, user -> {
                    user.used++;
                    JsonObject use = new JsonObject();
                    use.addProperty("used_counts", user.used);
                    use.addProperty("valid_counts", data.getAsJsonObject("limits")
                            .get(user.isVip() ? "vip" : "trial").getAsInt());
                    return ok(use);
                });
            case "getsmscode":
                return smsCode(body);
            case "userphonelogin":
                return phoneLogin(body);
            case "wxlogin":
                return wechatLogin(body);
            case "mobileautologin":
                return oneKeyLogin(body);
            case "getmember":
                return ok(data.get("discount"));
            case "getwordsInfo":
                JsonObject words = new JsonObject();
                words.add("protocol", data.get("protocol"));
                words.add("text_info", new JsonObject());
                return ok(words);
            case "getConfig":
            case "getconfig":
                return ok(prices());
            case "createorder":
                return createOrder(body, path.contains("/alipay/"));
            case "paysucess":
                return payResult(body, path.contains("/alipay/"));
            default:
                return new StandInServer.Reply(404, "text/plain", new byte[0]);
        }
    }

    private StandInServer.Reply visitor(JsonObject body) {
        String device = text(body, "androdid");
        if (device.isEmpty()) {
            return fail(400, "缺少设备标识");
        }
        User user = usersByDevice.computeIfAbsent(device, d -> {
            User created = new User(nextUserId++);
            usersById.put(created.id, created);
            return created;
        });
        JsonObject info = new JsonObject();
        info.addProperty("id", user.id);
        info.addProperty("phone", user.phone);
        info.addProperty("nickname", user.nickname);
        info.addProperty("openid", user.openid);
        JsonObject result = new JsonObject();
        result.add("user_info", info);
        return ok(result);
    }

    private StandInServer.Reply checkVersion(JsonObject body) {
        JsonObject version = data.getAsJsonObject("version").deepCopy();
        version.addProperty("package", text(body, "packageName"));
        // A version in the store's review runs in review mode (status 0).
        if (versionsInReview.contains(text(body, "version"))) {
            version.addProperty("status", 0);
        }
        return ok(version);
    }

    private StandInServer.Reply userType(JsonObject body) {
        User user = usersByDevice.get(text(body, "androdid"));
        JsonObject type = new JsonObject();
        // 1 for a device whose user has signed in, 0 for a plain visitor.
        type.addProperty("user_type", user != null && !(user.phone + user.openid).isEmpty() ? 1 : 0);
        return ok(type);
    }

    private StandInServer.Reply smsCode(JsonObject body) {
        return withUser(body, user -> {
            String phone = text(body, "phone_num");
            if (!phone.matches(PHONE)) {
                return fail(400, "手机号格式不正确");
            }
            Long sentAt = smsSentAt.get(phone);
            if (sentAt != null && System.currentTimeMillis() - sentAt < SMS_RESEND_MS) {
                return reply(100, "验证码已发送，请稍后再试", new JsonObject());
            }
            smsCodes.put(phone, String.format("%06d", random.nextInt(1_000_000)));
            smsSentAt.put(phone, System.currentTimeMillis());
            return ok(new JsonObject());
        });
    }

    private StandInServer.Reply phoneLogin(JsonObject body) {
        return withUser(body, user -> {
            String phone = text(body, "phone_num");
            String code = smsCodes.get(phone);
            if (code == null || !code.equals(text(body, "sms_code"))) {
                return fail(400, "验证码错误");
            }
            smsCodes.remove(phone);
            user.phone = phone;
            return ok(null);
        });
    }

    private StandInServer.Reply wechatLogin(JsonObject body) {
        return withUser(body, user -> {
            // WeChat's one-time auth code carries its user: base64url of "wxuser=<id>&nonce=<n>".
            String code = text(body, "wx_code");
            String decoded;
            try {
                decoded = new String(Base64.getUrlDecoder().decode(code), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                decoded = "";
            }
            Map<String, String> fields = StandInServer.parseForm(decoded);
            if (!fields.containsKey("wxuser") || fields.get("wxuser").isEmpty() || !usedWechatCodes.add(code)) {
                return fail(400, "微信授权失败");
            }
            user.openid = "o" + md5("wx:" + fields.get("wxuser")).substring(0, 27);
            user.nickname = "微信用户" + user.openid.substring(user.openid.length() - 4);
            return ok(null);
        });
    }

    private StandInServer.Reply oneKeyLogin(JsonObject body) {
        return withUser(body, user -> {
            // The carrier's token carries the number it vouches for: base64url of "mobile=<phone>".
            String phone;
            try {
                String decoded = new String(Base64.getUrlDecoder().decode(text(body, "qiniu_token")), StandardCharsets.UTF_8);
                phone = decoded.startsWith("mobile=") ? decoded.substring(7) : "";
            } catch (IllegalArgumentException e) {
                phone = "";
            }
            if (!phone.matches(PHONE)) {
                return fail(400, "一键登录校验失败");
            }
            user.phone = phone;
            return ok(null);
        });
    }

    private JsonArray prices() {
        JsonArray list = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("prices")) {
            JsonObject price = element.getAsJsonObject().deepCopy();
            price.remove("months");
            list.add(price);
        }
        return list;
    }

    private JsonObject price(String code) {
        for (JsonElement element : data.getAsJsonArray("prices")) {
            if (element.getAsJsonObject().get("code").getAsString().equals(code)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private StandInServer.Reply createOrder(JsonObject body, boolean alipay) {
        return withUser(body, user -> {
            JsonObject price = price(text(body, "code"));
            if (price == null || !price.get("money").getAsString().equals(text(body, "money"))) {
                return fail(400, "价格已变更，请刷新后重试");
            }
            String number = String.format("%s%08d", alipay ? "A" : "W", nextOrder++);
            orders.put(number, new Order(number, user, price));
            JsonObject order = new JsonObject();
            order.addProperty("order_num", number);
            String nonce = Long.toHexString(random.nextLong());
            if (alipay) {
                String appId = "2021000000000000";
                order.addProperty("buy_app_id", appId);
                order.addProperty("sign_num", md5(number + appId));
                String content = "app_id=" + appId + "&out_trade_no=" + number + "&total_amount="
                        + price.get("money").getAsString() + "&subject=" + price.get("desc").getAsString();
                order.addProperty("body", content + "&sign=" + md5(content));
            } else {
                Map<String, String> pay = new LinkedHashMap<>();
                pay.put("appid", "wx0000000000000000");
                pay.put("partnerid", "1900000000");
                pay.put("prepayid", "wx" + number);
                pay.put("package", "Sign=WXPay");
                pay.put("noncestr", nonce);
                pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                pay.put("sign", md5(pay.toString()));
                pay.forEach(order::addProperty);
            }
            return ok(order);
        });
    }

    private StandInServer.Reply payResult(JsonObject body, boolean alipay) {
        return withUser(body, user -> {
            Order order = orders.get(text(body, "order_num"));
            if (order == null || order.user != user) {
                return fail(400, "订单不存在");
            }
            JsonObject state = new JsonObject();
            if (alipay) {
                state.addProperty("trade_status", order.paid ? "TRADE_SUCCESS" : "WAIT_BUYER_PAY");
            } else {
                state.addProperty("trade_state", order.paid ? "SUCCESS" : "NOTPAY");
            }
            return ok(state);
        });
    }

    /** The payment provider's notice that an order was paid: the buyer's VIP grows by the plan. */
    synchronized boolean confirmPayment(String number) {
        Order order = orders.get(number);
        if (order == null || order.paid) {
            return false;
        }
        order.paid = true;
        LocalDate from = order.user.isVip() ? order.user.vipUntil : LocalDate.now();
        order.user.vipUntil = from.plusMonths(order.price.get("months").getAsInt());
        return true;
    }

    /** The operator puts an app version in the store's review, or takes it out. */
    synchronized void setInReview(String version, boolean inReview) {
        if (inReview) {
            versionsInReview.add(version);
        } else {
            versionsInReview.remove(version);
        }
    }

    /** The SMS that the phone received last, or null. */
    synchronized String receivedSms(String phone) {
        return smsCodes.get(phone);
    }

    Map<String, Integer> hits() {
        return new HashMap<>(hits);
    }

    private interface UserAction {
        StandInServer.Reply run(User user);
    }

    private StandInServer.Reply withUser(JsonObject body, UserAction action) {
        User user;
        try {
            user = usersById.get(Long.parseLong(text(body, "user_id")));
        } catch (NumberFormatException e) {
            user = null;
        }
        return user == null ? fail(401, "用户不存在") : action.run(user);
    }

    private static String text(JsonObject body, String key) {
        JsonElement value = body.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static StandInServer.Reply ok(JsonElement data) {
        return reply(200, "Success", data);
    }

    private static StandInServer.Reply fail(int code, String msg) {
        return reply(code, msg, null);
    }

    private static StandInServer.Reply reply(int code, String msg, JsonElement data) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("msg", msg);
        envelope.add("data", data);
        return new StandInServer.Reply(200, "application/json; charset=utf-8",
                envelope.toString().getBytes(StandardCharsets.UTF_8));
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

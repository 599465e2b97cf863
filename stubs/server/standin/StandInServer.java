// Stand-in for the servers the app talks to and that can't be had here: its own backend
// (api.app.example), the stats host, TextIn OCR, Baidu AI and Qiniu's one-key login init. One
// JDK HttpServer on loopback; each service answers from its input (AppBackend, OcrServices).
// The app reaches it through the setting HostRedirect.PROPERTY. Also the world around the app,
// for tests and the start command: /standin/sms shows the SMS a phone received, /standin/pay
// confirms a payment as the payment provider would, /standin/review puts an app version in the
// store's review.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class StandInServer {
    static final Gson GSON = new Gson();

    /** One request, as the services see it. */
    static final class Call {
        final String method;
        final String path;
        final Map<String, String> query;
        final HttpExchange exchange;
        final byte[] body;

        Call(HttpExchange exchange, byte[] body) {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getPath();
            this.query = parseForm(exchange.getRequestURI().getRawQuery());
            this.body = body;
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        JsonObject json() {
            String text = new String(body, StandardCharsets.UTF_8);
            return text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        }

        Map<String, String> form() {
            return parseForm(new String(body, StandardCharsets.UTF_8));
        }
    }

    /** A reply: status, type and bytes. */
    static final class Reply {
        final int status;
        final String type;
        final byte[] bytes;

        Reply(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }

        static Reply json(Object body) {
            return new Reply(200, "application/json; charset=utf-8",
                    GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        }
    }

    private final HttpServer server;
    private final AppBackend backend;
    private final OcrServices ocr;
    private final QiniuVerification qiniu;

    public StandInServer(int port) throws IOException {
        JsonObject data;
        try (InputStream in = StandInServer.class.getResourceAsStream("backend.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        backend = new AppBackend(data);
        ocr = new OcrServices(data);
        qiniu = new QiniuVerification(data);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.createContext("/", this::handle);
    }

    public StandInServer start() {
        server.start();
        return this;
    }

    public String origin() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Call call = new Call(exchange, readAll(exchange.getRequestBody()));
            reply = route(call);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, reply.bytes.length == 0 ? -1 : reply.bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(reply.bytes);
        }
    }

    private Reply route(Call call) {
        String path = call.path;
        if (path.startsWith("/api/aisaomiao/") || path.startsWith("/active/")) {
            return backend.handle(call);
        }
        if (path.startsWith("/ai/service/") || path.startsWith("/rest/2.0/") || path.equals("/oauth/2.0/token")
                || path.startsWith("/baike/")) {
            return ocr.handle(call);
        }
        if (path.equals("/v1/verification/init")) {
            return qiniu.handle(call);
        }
        if (path.equals("/standin/sms")) {
            String code = backend.receivedSms(call.query.get("phone"));
            return code == null ? new Reply(404, "text/plain", new byte[0])
                    : new Reply(200, "text/plain", code.getBytes(StandardCharsets.UTF_8));
        }
        if (path.equals("/standin/pay")) {
            boolean paid = backend.confirmPayment(call.query.get("order_num"));
            return new Reply(paid ? 200 : 404, "text/plain", new byte[0]);
        }
        if (path.equals("/standin/review")) {
            backend.setInReview(call.query.get("version"), "true".equals(call.query.get("on")));
            return new Reply(200, "text/plain", new byte[0]);
        }
        if (path.equals("/standin/hits")) {
            return Reply.json(backend.hits());
        }
        return new Reply(404, "text/plain", ("no service at " + path).getBytes(StandardCharsets.UTF_8));
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    /**
     * Runs alone: prints its origin, then serves until the process ends. The port (0 = a free
     * one) is the first argument, else the system property standin.port.
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("standin.port", 0);
        StandInServer server = new StandInServer(port).start();
        System.out.println("stand-in server " + server.origin());
        System.out.flush();
    }
}

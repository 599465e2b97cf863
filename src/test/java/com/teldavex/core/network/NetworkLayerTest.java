/*
 * Exercises the network layer under Robolectric: WebApi calls made through ApiClient after
 * StandIn.start() has run, observed through BaseObserver, BaseLoadingObserver and
 * BaiduOcrObserver. Outcome records what an observer was told, and each test reads it right after
 * subscribe, so the tests expect a call to finish before subscribe returns. The host requests go
 * to follows the HostRedirect.PROPERTY system property, which one test points at its own local
 * servers and then restores. The last test calls HttpUrlConnHelper directly for JSON and binary
 * posts.
 */
package com.teldavex.core.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;
import com.teldavex.core.constants.Constants;
import com.teldavex.core.network.bean.CommonResult;
import com.teldavex.core.network.helper.HttpUrlConnHelper;
import com.teldavex.core.network.observer.BaiduOcrObserver;
import com.teldavex.core.network.observer.BaseLoadingObserver;
import com.teldavex.core.network.observer.BaseObserver;
import com.teldavex.core.network.observer.ILoading;
import com.teldavex.core.utils.SPUtil;
import com.teldavex.smxzs.api.WebApi;
import com.teldavex.smxzs.api.request.UserRegRequest;
import com.teldavex.smxzs.api.request.VerifyCodeRequest;
import com.teldavex.smxzs.api.request.VersionRequest;
import com.teldavex.smxzs.api.response.ObjectRecognizeInfo;
import com.teldavex.smxzs.api.response.TextInfo;
import com.teldavex.smxzs.api.response.UserInfo;
import com.teldavex.smxzs.api.response.VerifyInfo;
import com.teldavex.smxzs.api.response.VersionInfo;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class NetworkLayerTest {
    private WebApi api;

    /**
     * StandIn.start() runs before the api is fetched, so every test's client is created after it.
     */
    @Before
    public void setUp() {
        StandIn.start();
        api = ApiClient.getApi(WebApi.class);
    }

    /** Records what an observer was told. */
    private static class Outcome<T> {
        T data;
        Integer failCode;
        String failMsg;
    }

    /**
     * onFail calls super first so BaseObserver's own reaction, the toast checked below, still
     * happens before the code and message are recorded.
     */
    private static <T> BaseObserver<T> observer(Outcome<T> outcome) {
        return new BaseObserver<T>() {
            @Override
            public void onSuccess(T model) {
                outcome.data = model;
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                super.onFail(errCode, errMsg);
                outcome.failCode = errCode;
                outcome.failMsg = errMsg;
            }
        };
    }

    /**
     * Builds a registration for one device id; the registration test relies on the same id giving
     * back the same user and a new id giving a different one.
     */
    private static UserRegRequest device(String id) {
        UserRegRequest request = new UserRegRequest();
        request.setAndrodid(id);
        request.setPackageName("com.teldavex.smxzs");
        return request;
    }

    @Test
    public void visitorRegistrationGivesTheDeviceItsUser() {
        Outcome<UserInfo> first = new Outcome<>();
        api.userReg(device("net-device-1")).subscribe(observer(first));
        long id = first.data.getUser_info().getId();
        assertTrue(id > 0);

        Outcome<UserInfo> again = new Outcome<>();
        api.userReg(device("net-device-1")).subscribe(observer(again));
        assertEquals(id, again.data.getUser_info().getId());
        Outcome<UserInfo> other = new Outcome<>();
        api.userReg(device("net-device-2")).subscribe(observer(other));
        assertTrue(other.data.getUser_info().getId() != id);
    }

    @Test
    public void observerMapsServerCodesHttpParseAndConnectErrors() throws Exception {
        Outcome<UserInfo> user = new Outcome<>();
        // A registered user is needed first, since the code request carries the user's id.
        api.userReg(device("net-device-3")).subscribe(observer(user));

        // A server code other than 200 reaches onFail with the server's message, shown as a toast.
        VerifyCodeRequest request = new VerifyCodeRequest();
        request.setUser_id(String.valueOf(user.data.getUser_info().getId()));
        // A five-digit number is refused by the server with code 400 and a message of its own.
        request.setPhone_num("12345");
        Outcome<VerifyInfo> refused = new Outcome<>();
        api.getVerifyCode(request).subscribe(observer(refused));
        assertEquals(Integer.valueOf(400), refused.failCode);
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());

        // A loading indicator is shown while the request runs and hidden when it ends.
        List<String> loading = new ArrayList<>();
        // Keeps a showing flag alongside the log, so isShowing answers as the observer would see
        // it.
        ILoading indicator = new ILoading() {
            boolean showing;

            @Override
            public void showLoading() {
                showing = true;
                loading.add("show");
            }

            @Override
            public void hideLoading() {
                showing = false;
                loading.add("hide");
            }

            @Override
            public boolean isShowing() {
                return showing;
            }
        };
        // A valid eleven-digit number lets the request succeed, so the loading log covers one full
        // show and hide cycle.
        request.setPhone_num("13900001111");
        Outcome<VerifyInfo> sent = new Outcome<>();
        api.getVerifyCode(request).subscribe(new BaseLoadingObserver<VerifyInfo>(indicator) {
            @Override
            public void onSuccess(VerifyInfo model) {
                sent.data = model;
            }
        });
        assertNotNull(sent.data);
        // Exactly one show and one hide, in that order, for one request.
        assertEquals(List.of("show", "hide"), loading);

        // HTTP errors and replies of another shape, from a server that answers so.
        HttpServer broken = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        broken.createContext("/api/aisaomiao/v1/user/visitor", exchange -> {
            // A JSON array is sent where an object envelope is expected; without an X-Fail header
            // the status is 200, so only the body shape can fail.
            byte[] body = "[\"not\", \"an\", \"envelope\"]".getBytes();
            exchange.sendResponseHeaders(exchange.getRequestHeaders().containsKey("X-Fail") ? 500 : 200, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        broken.createContext("/api/aisaomiao/v1/user/checkversion", exchange -> {
            // A 502 with length -1 sends headers and no body.
            exchange.sendResponseHeaders(502, -1);
            exchange.close();
        });
        broken.start();
        // The current redirect value is saved so the finally block can put it back for later
        // tests.
        String standIn = System.getProperty(HostRedirect.PROPERTY);
        try {
            System.setProperty(HostRedirect.PROPERTY, "http://127.0.0.1:" + broken.getAddress().getPort());
            Outcome<UserInfo> parse = new Outcome<>();
            api.userReg(device("x")).subscribe(observer(parse));
            // A 200 reply that cannot be read as the envelope is reported as -515.
            assertEquals(Integer.valueOf(-515), parse.failCode);

            Outcome<VersionInfo> http = new Outcome<>();
            api.checkVersion(new VersionRequest()).subscribe(observer(http));
            // A non-2xx status is reported as -512 with the fixed message "Http error".
            assertEquals(Integer.valueOf(-512), http.failCode);
            assertEquals("Http error", http.failMsg);

            int closedPort;
            // Opening and closing a socket on port 0 yields a port with nothing listening, so the
            // next request meets a refused connection, reported as -513.
            try (ServerSocket socket = new ServerSocket(0)) {
                closedPort = socket.getLocalPort();
            }
            System.setProperty(HostRedirect.PROPERTY, "http://127.0.0.1:" + closedPort);
            Outcome<UserInfo> refusedConnection = new Outcome<>();
            api.userReg(device("x")).subscribe(observer(refusedConnection));
            assertEquals(Integer.valueOf(-513), refusedConnection.failCode);
        } finally {
            System.setProperty(HostRedirect.PROPERTY, standIn);
            broken.stop(0);
        }
    }

    @Test
    public void textInRecognisesTheTextOfAnImage() throws Exception {
        // Black sans-serif text at 56 points on a 900 by 200 white image, with antialiasing, gives
        // the recogniser one clear line to read back.
        BufferedImage image = new BufferedImage(900, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 900, 200);
        g.setColor(Color.BLACK);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 56));
        g.drawString("Scan Assistant 2026", 40, 120);
        g.dispose();
        File file = File.createTempFile("ocr", ".png");
        ImageIO.write(image, "png", file);

        Map<String, String> query = new HashMap<>();
        Outcome<TextInfo> outcome = new Outcome<>();
        // The image goes up as raw octet-stream bytes with an empty query map; the observer gets a
        // null indicator, so no loading UI is involved.
        api.textRecognize(query, RequestBody.create(file, MediaType.parse("application/octet-stream")))
                .subscribe(new BaseLoadingObserver<TextInfo>(null) {
                    @Override
                    public void onSuccess(TextInfo model) {
                        outcome.data = model;
                    }
                });
        assertEquals("Scan Assistant 2026", outcome.data.getLines().get(0).getText());
    }

    @Test
    public void baiduRecognitionGetsATokenOnceAndAnswersInTheEnvelope() throws Exception {
        // A solid-colour 200 by 200 image; the test checks only that a name and a description
        // mentioning it come back through the envelope.
        BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(55, 150, 65));
        g.fillRect(0, 0, 200, 200);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        // The PNG is Base64-encoded with NO_WRAP so the form value holds no line breaks.
        FormBody form = new FormBody.Builder()
                .add("image", Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP))
                .add("baike_num", "3").build();

        // Removing the kept token forces the first call to obtain a new one, which is then found
        // in SPUtil below.
        SPUtil.remove(Constants.SP_KEY_BAIDU_ACCESS_TOKEN);
        List<CommonResult<List<ObjectRecognizeInfo>>> raw = new ArrayList<>();
        Outcome<List<ObjectRecognizeInfo>> outcome = new Outcome<>();
        api.plantRecognize(form).doOnNext(raw::add).subscribe(new BaiduOcrObserver<List<ObjectRecognizeInfo>>(null) {
            @Override
            public void onSuccess(List<ObjectRecognizeInfo> model) {
                outcome.data = model;
            }
        });
        // Success arrives as code 0 with no message, which the observer then treats as 200.
        assertEquals("绿萝", outcome.data.get(0).getName());
        assertTrue(outcome.data.get(0).getBaike_info().getDescription().contains("绿萝"));
        String token = SPUtil.getString(Constants.SP_KEY_BAIDU_ACCESS_TOKEN, "");
        assertTrue(token.startsWith("24."));

        // The kept token is used again; a token the service refuses is dropped and reported.
        api.plantRecognize(form).subscribe(observer(new Outcome<>()));
        assertEquals(token, SPUtil.getString(Constants.SP_KEY_BAIDU_ACCESS_TOKEN, ""));
        // Planting a token the service refuses makes the call fail with code 110, after which the
        // stored token is gone.
        SPUtil.put(Constants.SP_KEY_BAIDU_ACCESS_TOKEN, "24.revoked");
        Outcome<List<ObjectRecognizeInfo>> refused = new Outcome<>();
        api.plantRecognize(form).subscribe(new BaiduOcrObserver<List<ObjectRecognizeInfo>>(null) {
            @Override
            public void onSuccess(List<ObjectRecognizeInfo> model) {
                refused.data = model;
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // No super call here, so onFail only records the code.
                refused.failCode = errCode;
            }
        });
        assertEquals(Integer.valueOf(110), refused.failCode);
        assertEquals("", SPUtil.getString(Constants.SP_KEY_BAIDU_ACCESS_TOKEN, ""));
    }

    @Test
    public void httpUrlConnHelperPostsJsonAndBinaryBodies() throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("androdid", "net-device-4");
        List<CommonResult<UserInfo>> replies = new ArrayList<>();
        // doRequest posts the JSON string and decodes the reply into a CommonResult with UserInfo
        // data, delivered through the returned observable.
        HttpUrlConnHelper.doRequest("https://api.app.example/api/aisaomiao/v1/user/visitor", body.toString(),
                UserInfo.class).subscribe(replies::add);
        assertEquals(200, replies.get(0).getCode());
        assertTrue(replies.get(0).getData().getUser_info().getId() > 0);

        // The binary upload carries no TextIn credentials, which the service refuses.
        File png = File.createTempFile("blank", ".png");
        ImageIO.write(new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB), "png", png);
        List<CommonResult<Object>> recognised = new ArrayList<>();
        // doRecognize sends the file's bytes as the request body; Object.class is enough as the
        // data type since only the envelope code is checked.
        HttpUrlConnHelper.doRecognize("https://api.textin.com/ai/service/v2/recognize",
                Files.readAllBytes(png.toPath()), Object.class).subscribe(recognised::add);
        assertEquals(40101, recognised.get(0).getCode());
    }
}

/*
 * Exercises the app's third-party managers for device id, channel, analytics, ads, WeChat and
 * Alipay against the WebApi the app uses. setUp starts StandIn, resets process state, fixes
 * ANDROID_ID and builds the API client; register creates a user for a device id, and the login and
 * order tests send the returned id. WeChat answers by starting an entry activity, which
 * deliverStarted runs, while Alipay results are posted to the main looper, which idleMain drains.
 * Each test collects callback results in a list and checks their order.
 */
package com.teldavex.thirdsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.FrameLayout;

import com.google.gson.reflect.TypeToken;
import com.teldavex.core.network.ApiClient;
import com.teldavex.core.utils.GsonUtil;
import com.teldavex.core.utils.SPUtil;
import com.teldavex.smxzs.api.WebApi;
import com.teldavex.smxzs.api.request.AlipayOrderRequest;
import com.teldavex.smxzs.api.request.UserRegRequest;
import com.teldavex.smxzs.api.request.WechatLoginRequest;
import com.teldavex.smxzs.api.request.WepayOrderRequest;
import com.teldavex.smxzs.api.response.UserInfo;
import com.teldavex.smxzs.wxapi.WXEntryActivity;
import com.teldavex.smxzs.wxapi.WXPayEntryActivity;
import com.teldavex.thirdsdk.alipay.AlipayManager;
import com.teldavex.thirdsdk.gromore.ADManager;
import com.teldavex.thirdsdk.hume.HumeManager;
import com.teldavex.thirdsdk.oaid.OAIDManager;
import com.teldavex.thirdsdk.umeng.UmengManager;
import com.teldavex.thirdsdk.wechat.WechatManager;
import com.umeng.analytics.MobclickAgent;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import testsupport.FreshProcess;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class ThirdSdkManagersTest {
    private Application app;
    private WebApi api;

    @Before
    public void setUp() {
        StandIn.start();
        FreshProcess.reset();
        app = RuntimeEnvironment.getApplication();
        // ANDROID_ID is fixed because the expected OAID in the first test is derived from this
        // value.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3e2d1c0b0a0908");
        // One client serves both register and the direct API checks in the tests.
        api = ApiClient.getApi(WebApi.class);
    }

    /**
     * Sends the device id through setAndrodid and returns the user's id as a string; registering
     * the same device again returns that same user, which the sign-in test uses to read the openid
     * afterwards.
     */
    private String register(String device) {
        UserRegRequest request = new UserRegRequest();
        request.setAndrodid(device);
        UserInfo info = api.userReg(request).blockingFirst().getData();
        return String.valueOf(info.getUser_info().getId());
    }

    /** Does what Android does with an activity that WeChat starts: runs it. */
    private static void deliverStarted(Application app, Class<? extends Activity> expected) {
        // Fails unless the next started intent targets the expected entry activity, then builds
        // and sets it up with that intent so it handles the response and the manager's observable
        // emits.
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        Robolectric.buildActivity(expected, intent).setup();
    }

    /**
     * Idles the main looper 50 times with 10 ms sleeps, about half a second, so results posted
     * from other threads reach the main thread before the asserts.
     */
    private static void idleMain() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void oaidAndChannelComeFromTheDeviceServices() {
        // Removing the cached value makes init compute the OAID instead of returning a stored one.
        SPUtil.remove("oaid");
        OAIDManager.getInstance().init(app);
        // A name-based UUID of "oaid:" plus the ANDROID_ID from setUp; init must also store it
        // under "oaid".
        String expected = UUID.nameUUIDFromBytes("oaid:5f3e2d1c0b0a0908".getBytes(StandardCharsets.UTF_8)).toString();
        assertEquals(expected, OAIDManager.getInstance().getOaid());
        assertEquals(expected, SPUtil.getString("oaid", ""));

        // No channel is written into this package, so the manifest's channel is used and kept.
        SPUtil.remove("channel");
        assertEquals("vivo", HumeManager.getInstance().getChannel());
        assertEquals("vivo", SPUtil.getString("channel", ""));
    }

    @Test
    public void eventsAreReportedWithTheirParameters() {
        // preInit runs before init, the order the manager is set up in here.
        UmengManager.getInstance().preInit(app);
        UmengManager.getInstance().init(app);
        Map<String, Object> params = new HashMap<>();
        params.put("source_page", "user_center");
        params.put("money", "68");
        UmengManager.getInstance().onEventReport("become_vip", params);
        UmengManager.getInstance().onEventReport("open_app");

        List<MobclickAgent.Event> events = MobclickAgent.getReportedEvents();
        // The two reports are the last two events in call order; the one-argument report records
        // an id and no parameters that are checked.
        MobclickAgent.Event vip = events.get(events.size() - 2);
        assertEquals("become_vip", vip.id);
        // Parameters are compared by map equality, so every key and value must arrive unchanged.
        assertEquals(params, vip.params);
        assertEquals("open_app", events.get(events.size() - 1).id);
    }

    @Test
    public void adsInitThenHaveNoAdToShow() {
        List<String> calls = new ArrayList<>();
        // A failed init would add "init failed", which the exact expected list rules out.
        ADManager.getInstance().init(app, new ADManager.AdInitObserver() {
            @Override
            protected void onSuccess() {
                calls.add("init");
            }

            @Override
            protected void onFailed(Throwable tr) {
                calls.add("init failed");
            }
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ADManager.AdStateObserver observer = new ADManager.AdStateObserver() {
            @Override
            protected void onClose() {
                calls.add("close");
            }

            @Override
            protected void onError(Throwable tr) {
                calls.add("error");
            }
        };
        ADManager.getInstance().showSplashAd(new FrameLayout(activity), observer);
        ADManager.getInstance().showFullScreenAd(activity, observer);
        // Both ad calls report onError and never onClose, and init's callback must come before
        // them, so the list is exactly init, error, error.
        assertEquals(List.of("init", "error", "error"), calls);
    }

    @Test
    public void wechatSignInGivesACodeTheServerTakes() throws Exception {
        String uid = register("sdk-device-wx");
        WechatManager.getInstance().init(app);
        List<WechatManager.WechatResult> results = new ArrayList<>();
        // The observable emits only once WXEntryActivity handles the response, so results stays
        // empty until deliverStarted runs.
        WechatManager.getInstance().sendAuthRequest().subscribe(results::add);
        deliverStarted(app, WXEntryActivity.class);
        assertEquals("success", results.get(0).getStatus());
        String code = results.get(0).getResult();
        assertFalse(code.isEmpty());

        WechatLoginRequest login = new WechatLoginRequest();
        login.setUser_id(uid);
        login.setWx_code(code);
        // The first exchange of the code succeeds with 200; reusing it gives 400.
        assertEquals(200, api.wechatLogin(login).blockingFirst().getCode());
        // A code is good for one sign-in only.
        assertEquals(400, api.wechatLogin(login).blockingFirst().getCode());
        UserRegRequest again = new UserRegRequest();
        again.setAndrodid("sdk-device-wx");
        // Registering the same device again returns the user now bound to WeChat, with an openid
        // starting with "o".
        assertTrue(api.userReg(again).blockingFirst().getData().getUser_info().getOpenid().startsWith("o"));
    }

    @Test
    public void wechatAndAlipayPaymentsComeBackUnpaid() throws Exception {
        String uid = register("sdk-device-pay");
        WepayOrderRequest wepay = new WepayOrderRequest();
        wepay.setUser_id(uid);
        wepay.setPricetype("1");
        wepay.setCode("year");
        wepay.setMoney("68");
        // The order data goes through JSON into a map of strings, the form sendPayRequest takes.
        Map<String, String> params = GsonUtil.jsonToMap(GsonUtil.objToJson(api.wepayOrder(wepay).blockingFirst().getData()),
                new TypeToken<Map<String, String>>() {});
        WechatManager.getInstance().init(app);
        List<String> statuses = new ArrayList<>();
        WechatManager.getInstance().sendPayRequest(params).subscribe(result -> statuses.add(result.getStatus()));
        deliverStarted(app, WXPayEntryActivity.class);

        AlipayOrderRequest alipay = new AlipayOrderRequest();
        alipay.setUser_id(uid);
        alipay.setPricetype("1");
        alipay.setCode("month");
        alipay.setMoney("18");
        // The order body is the string handed to Alipay's pay call.
        String body = api.alipayOrder(alipay).blockingFirst().getData().getBody();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AlipayManager.getInstance().startPay(activity, body).subscribe(result -> statuses.add(result.getStatus()));
        // Alipay's result reaches the observer only after the main looper runs.
        idleMain();
        // A tampered order is refused by the SDK itself.
        AlipayManager.getInstance().startPay(activity, "subject=x").subscribe(result -> statuses.add(result.getStatus()));
        idleMain();

        // WeChat cancel, then Alipay cancel, then the refused order's message, in the order the
        // payments were started.
        assertEquals(List.of("user_cancel", "user_cancel", "订单参数错误"), statuses);
    }
}

/*
 * Covers one-key phone login through QiniuManager and the QAuth SDK. setUp resets the process and
 * gives the device a SIM with an operator and NUMBER as its line number. Each QAuth call reports
 * into a Result, whose done flag the tests poll. The provider's login pages start as activities,
 * which Android.launchStarted builds so their buttons can be clicked; phoneFor turns a token into
 * a phone number by logging a fresh user in with it. tearDown restores instrumentation after each
 * test.
 */
package com.teldavex.thirdsdk.qiniu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.qiniu.qlogin.QAuth;
import com.qiniu.qlogin_core.QCallback;
import com.qiniu.qlogin_fenronia.QSYCmccLoginActivity;
import com.qiniu.qloin_cmcc.QCmccActivity;
import com.teldavex.core.network.ApiClient;
import com.teldavex.smxzs.api.WebApi;
import com.teldavex.smxzs.api.request.OneKeyLoginRequest;
import com.teldavex.smxzs.api.request.UserRegRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import testsupport.Android;
import testsupport.FreshProcess;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class OneKeyLoginTest {
    /**
     * Set as the SIM's line number and expected back both masked on the login page and from
     * phoneFor.
     */
    private static final String NUMBER = "13800138000";
    private Application app;

    /** Records what QAuth answered. */
    private static class Result<T> implements QCallback<T> {
        boolean done;
        T data;
        Integer code;

        @Override
        public void onSuccess(T data) {
            this.data = data;
            done = true;
        }

        @Override
        public void onError(int code, String msg) {
            this.code = code;
            done = true;
        }
    }

    @Before
    public void setUp() {
        StandIn.start();
        FreshProcess.reset();
        app = RuntimeEnvironment.getApplication();
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        Shadows.shadowOf(telephony).setSimOperator("46000");
        Shadows.shadowOf(telephony).setLine1Number(NUMBER);
    }

    @After
    public void tearDown() {
        FreshProcess.restoreInstrumentation();
    }

    /**
     * The privacy template has two %s: the first takes the carrier's terms and the second the
     * app's terms title, as the page's privacy text shows.
     */
    private static QiniuManager.PageBuilder page(Result<String> result) {
        return new QiniuManager.PageBuilder()
                .setType(QiniuManager.TYPE_NULL)
                .setTipText("请先勾选同意协议")
                .setPrivacyText("登录即同意%s和%s")
                .setOtherPrivacyText("《用户协议》")
                .setOtherPrivacyUrl("https://docs.example/app/user_agreement.html")
                .setCallback(result);
    }

    /** The backend stand-in takes the token of a one-key login as the SIM's number. */
    private static String phoneFor(String token) {
        // The device id comes from the token's hashCode, so the same token always maps to the same
        // user; the login must return 200 before the second registration reads the phone bound by
        // it.
        WebApi api = ApiClient.getApi(WebApi.class);
        UserRegRequest device = new UserRegRequest();
        device.setAndrodid("one-key-" + token.hashCode());
        String uid = String.valueOf(api.userReg(device).blockingFirst().getData().getUser_info().getId());
        OneKeyLoginRequest login = new OneKeyLoginRequest();
        login.setUser_id(uid);
        login.setQiniu_token(token);
        assertEquals(200, api.onKeyLogin(login).blockingFirst().getCode());
        return api.userReg(device).blockingFirst().getData().getUser_info().getPhone();
    }

    @Test
    public void oneKeyLoginThroughTheProviderPageEndsWithAToken() {
        QiniuManager.getInstance().init(app);
        Result<Void> preMobile = new Result<>();
        // Sets the pre-login timeout before preMobile, which on success leaves code null.
        QAuth.setTimeOutForPreLogin(5);
        QAuth.preMobile(preMobile);
        Android.await(() -> preMobile.done);
        assertNull(preMobile.code);
        assertEquals("CMCC", QAuth.getOperatorType(app));
        // The pre-fetched number is stored masked under "securityphone": 13800138000 keeps its
        // first three and last four digits, giving 138****8000.
        assertEquals("138****8000", util.ConfigReader.getString(app, "securityphone", ""));

        Activity host = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        Result<String> login = new Result<>();
        QiniuManager.getInstance().openAuth(host, page(login));
        // openAuth starts the page asynchronously, so the test waits until an intent is queued
        // before launching it.
        Android.await(() -> Shadows.shadowOf(app).peekNextStartedActivity() != null);
        Activity page = Android.launchStarted();
        assertTrue(page instanceof QSYCmccLoginActivity);
        TextView number = page.findViewById(com.qiniu.qlogin.R.id.qn_tv_per_code);
        assertEquals("138****8000", number.getText().toString());
        TextView privacy = page.findViewById(com.qiniu.qlogin.R.id.qn_tv_privacy_text);
        assertEquals("登录即同意《中国移动认证服务条款》和《用户协议》", privacy.getText().toString());

        // Unticked: the tip, and nothing for the app.
        page.findViewById(com.qiniu.qlogin.R.id.qn_btn_one_key_login).performClick();
        Android.settle();
        assertEquals("请先勾选同意协议", ShadowToast.getTextOfLatestToast());
        // The unticked click only shows the tip, so the login callback has not fired.
        assertTrue(!login.done);

        ((CheckBox) page.findViewById(com.qiniu.qlogin.R.id.qn_checkbox_privacy_status)).setChecked(true);
        page.findViewById(com.qiniu.qlogin.R.id.qn_btn_one_key_login).performClick();
        Android.await(() -> login.done);
        assertNotNull(login.data);
        // A successful login finishes the page, and its token maps back to the SIM's number.
        assertTrue(page.isFinishing());
        assertEquals(NUMBER, phoneFor(login.data));

        // Back on the page is the user's cancel, the code the app checks. Without the app's own
        // terms, the tip's second place stays empty.
        Result<String> cancelled = new Result<>();
        // With no app terms title, the second %s of the template gets nothing.
        QiniuManager.getInstance().openAuth(host, page(cancelled).setOtherPrivacyText(null));
        Android.await(() -> Shadows.shadowOf(app).peekNextStartedActivity() != null);
        Activity again = Android.launchStarted();
        assertEquals("登录即同意《中国移动认证服务条款》和",
                ((TextView) again.findViewById(com.qiniu.qlogin.R.id.qn_tv_privacy_text)).getText().toString());
        again.findViewById(com.qiniu.qlogin.R.id.qn_iv_navigationbar_back).performClick();
        Android.await(() -> cancelled.done);
        assertEquals(Integer.valueOf(QiniuManager.USER_CANCEL), cancelled.code);

        Result<String> token = new Result<>();
        // mobileAuth returns a token without any page, and it maps to the same number.
        QAuth.mobileAuth(token);
        Android.await(() -> token.done);
        assertEquals(NUMBER, phoneFor(token.data));

        // The pre-fetched number is forgotten.
        QAuth.clearScripCache(app);
        Android.settle();
        assertEquals("", util.ConfigReader.getString(app, "securityphone", ""));
    }

    @Test
    public void anAppWhoseProviderIsTheCarrierLogsInOnTheCarrierPage() {
        // Initialising with the carrier app's own credentials makes QAuth open QCmccActivity
        // instead of QSYCmccLoginActivity.
        QAuth.init(app, "QINIU_CMCC_APP", "QINIU_CMCC_SECRET");
        Activity host = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        Result<String> login = new Result<>();
        QAuth.openLoginAuth(true, host, login);
        Android.await(() -> Shadows.shadowOf(app).peekNextStartedActivity() != null);
        Activity page = Android.launchStarted();
        assertTrue(page instanceof QCmccActivity);
        TextView identify = page.findViewById(com.qiniu.qlogin.R.id.qn_tv_identify_tip);
        assertEquals("中国移动提供认证服务", identify.getText().toString());
        // The page is ready once its loading view is hidden.
        assertEquals(View.GONE, page.findViewById(com.qiniu.qlogin.R.id.qn_view_loading).getVisibility());

        // Ticks the privacy box through QAuth instead of through the page's checkbox.
        QAuth.setPrivacyCheckBoxValue(true);
        page.findViewById(com.qiniu.qlogin.R.id.qn_btn_one_key_login).performClick();
        Android.await(() -> login.done);
        assertEquals(NUMBER, phoneFor(login.data));

        Result<String> cancelled = new Result<>();
        QAuth.openLoginAuth(true, host, cancelled);
        Android.await(() -> Shadows.shadowOf(app).peekNextStartedActivity() != null);
        Android.launchStarted();
        // Closing the page from code is reported the same way as the user's back press, with
        // USER_CANCEL.
        QAuth.closeAuthActivity();
        Android.await(() -> cancelled.done);
        assertEquals(Integer.valueOf(QiniuManager.USER_CANCEL), cancelled.code);
    }

    @Test
    public void initFailuresReachTheCallback() {
        // With an empty app id and secret, mobileAuth fails through onError rather than throwing,
        // so the code can be checked.
        QAuth.init(app, "", "");
        Result<String> noAppId = new Result<>();
        QAuth.mobileAuth(noAppId);
        Android.await(() -> noAppId.done);
        assertEquals(Integer.valueOf(10001016), noAppId.code);

        // A wrong secret: the init service refuses the signature.
        QAuth.init(app, "YOUR_QINIU_APP_ID", "wrong-secret");
        Result<String> refused = new Result<>();
        QAuth.mobileAuth(refused);
        Android.await(() -> refused.done);
        // The refusal also arrives through onError, so refused.data stays null.
        assertEquals(Integer.valueOf(20000000 + 401001), refused.code);
    }
}

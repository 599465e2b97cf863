/*
 * Exercises the three ways to log in by driving the real screens under Robolectric: an SMS code
 * with its input checks and 60-second resend countdown, WeChat login, and one-key login, each
 * reached from the login screen or from the Mine tab. setUp brings up the main screen through
 * AppUnderTest.start. The tests then act on views by id and read the outcome from toasts, the
 * login screen's activity result and the UserBean singleton the app fills. Each test ends by
 * checking the user name Mine shows. tearDown resets the Rx scheduler hooks that the SMS test
 * installs.
 */
package com.teldavex.smxzs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.teldavex.core.utils.StringUtil;
import com.teldavex.smxzs.activity.LoginActivity;
import com.teldavex.smxzs.activity.MainActivity;
import com.teldavex.smxzs.bean.UserBean;
import com.teldavex.smxzs.wxapi.WXEntryActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import testsupport.Android;
import testsupport.AppUnderTest;
import testsupport.FreshProcess;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * The main screen from setUp, kept so Mine's user name can be read after a login finished on
     * another screen.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        main = AppUnderTest.start();
    }

    @After
    public void tearDown() {
        // Removes the TestScheduler installed by the SMS test, so its frozen clock does not reach
        // later tests.
        RxJavaPlugins.reset();
        FreshProcess.restoreInstrumentation();
    }

    /**
     * Each call clicks the Mine tab first, so it can be used whichever tab is showing.
     */
    private TextView mineName() {
        main.findViewById(R.id.tv_mine).performClick();
        return main.findViewById(R.id.tv_username);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Clicks, then lets queued work run, so the toast or page the click causes is in place before
     * the next assertion.
     */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Android.settle();
    }

    @Test
    public void smsCodeCountsDownAndPhoneLoginShowsTheUser() {
        TestScheduler clock = new TestScheduler();
        // Every Rx computation scheduler becomes the test clock, so timed work on it moves only
        // when the test triggers or advances the clock.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView timer = login.findViewById(R.id.tv_timer);

        // With no phone entered, asking for a code only warns; a 7-digit number is then refused as
        // not a valid phone.
        tap(login, R.id.tv_timer);
        assertEquals(login.getString(R.string.please_input_phone), ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_phone, "1234567");
        tap(login, R.id.tv_timer);
        assertEquals(login.getString(R.string.please_input_correct_phone), ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_phone, "13700001234");
        timer.performClick();
        Android.await(() -> !timer.isClickable());
        // Runs the work due at time zero, which shows the first count of 60 while the timer stays
        // unclickable.
        clock.triggerActions();
        Android.settle();
        assertEquals(StringUtil.format(R.string.count_down, 60), timer.getText().toString());
        assertFalse(timer.isClickable());
        // Moving the clock a full 60 seconds ends the countdown: the timer is clickable again and
        // reads the regain text.
        clock.advanceTimeBy(60, TimeUnit.SECONDS);
        Android.await(() -> timer.isClickable());
        assertEquals(login.getString(R.string.regain), timer.getText().toString());
        // The server sent a code within the minute: it says so, and the countdown runs again.
        timer.performClick();
        Android.await(() -> !timer.isClickable());
        assertEquals("验证码已发送，请稍后再试", ShadowToast.getTextOfLatestToast());

        // Login checks in order: a code must be typed, then the privacy box must be ticked, and
        // only then does the code go to the server.
        tap(login, R.id.tv_login);
        assertEquals(login.getString(R.string.please_input_verify), ShadowToast.getTextOfLatestToast());
        // Picks a code that surely differs from the one the server sent for this phone: 111111 if
        // the sent code is 000000, otherwise 000000, so the server must answer with its wrong-code
        // toast.
        type(login, R.id.et_code, "000000".equals(StandIn.get("/standin/sms?phone=13700001234")) ? "111111" : "000000");
        tap(login, R.id.tv_login);
        assertEquals(login.getString(R.string.please_check_privacy), ShadowToast.getTextOfLatestToast());
        ((CheckBox) login.findViewById(R.id.cb_allow)).setChecked(true);
        tap(login, R.id.tv_login);
        Android.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A wrong code keeps the login screen open for another try.
        assertFalse(login.isFinishing());

        // The code the server actually sent for this number, read back through StandIn, logs in
        // and finishes the screen with RESULT_OK.
        type(login, R.id.et_code, StandIn.get("/standin/sms?phone=13700001234"));
        tap(login, R.id.tv_login);
        Android.await(login::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(login).getResultCode());
        // Event 258 reloads the user, whom Mine then shows by the phone.
        Android.await(() -> "13700001234".equals(UserBean.getInstance().getPhone()));
        // The name shows the phone masked to its first four and last two digits: 13700001234
        // becomes 1370****34.
        assertEquals(main.getString(R.string.user_nickname, "1370****34"), mineName().getText().toString());
    }

    @Test
    public void wechatLoginFromTheLoginScreenAndFromMine() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Without the privacy box ticked, WeChat login only warns.
        tap(login, R.id.tv_wechat);
        assertEquals(login.getString(R.string.please_check_privacy), ShadowToast.getTextOfLatestToast());
        ((CheckBox) login.findViewById(R.id.cb_allow)).setChecked(true);
        tap(login, R.id.tv_wechat);
        // Launches the page the tap started; only after that does the login screen finish.
        Android.launchStarted();
        Android.await(login::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(login).getResultCode());
        Android.await(() -> UserBean.getInstance().isThirdLogin());
        // A WeChat user's nickname begins with the fixed prefix checked here, and Mine shows that
        // nickname in the nickname format.
        assertTrue(UserBean.getInstance().getNickname().startsWith("微信用户"));
        assertEquals(main.getString(R.string.user_nickname, UserBean.getInstance().getNickname()),
                mineName().getText().toString());
    }

    @Test
    public void wechatLoginFromTheOneKeyPageOfMineNeedsThePrivacyBox() {
        // Tapping the user name on Mine starts the one-key login page, which is then launched so
        // its WeChat icon can be used.
        mineName().performClick();
        Android.settle();
        Activity page = Android.launchStarted();
        View wechat = page.findViewById(com.teldavex.thirdsdk.R.id.iv_wechat);
        assertEquals(View.VISIBLE, wechat.getVisibility());
        wechat.performClick();
        assertEquals(main.getString(R.string.please_check_privacy), ShadowToast.getTextOfLatestToast());
        // Until the page's own privacy box is ticked, WeChat is refused and the one-key page stays
        // open.
        assertFalse(page.isFinishing());

        ((CheckBox) page.findViewById(com.qiniu.qlogin.R.id.qn_checkbox_privacy_status)).setChecked(true);
        wechat.performClick();
        // Once the box is ticked, the one-key page closes and the WeChat entry activity is started
        // in its place.
        Android.await(page::isFinishing);
        Activity wx = Android.launchStarted();
        assertTrue(wx instanceof WXEntryActivity);
        Android.await(() -> UserBean.getInstance().isThirdLogin());
        assertTrue(mineName().getText().toString().contains("微信用户"));
    }

    @Test
    public void oneKeyLoginFromMineAndFromTheLoginScreen() {
        mineName().performClick();
        Android.settle();
        Activity page = Android.launchStarted();
        ((CheckBox) page.findViewById(com.qiniu.qlogin.R.id.qn_checkbox_privacy_status)).setChecked(true);
        page.findViewById(com.qiniu.qlogin.R.id.qn_btn_one_key_login).performClick();
        // One-key login fills UserBean with the SIM number and shows the success toast, and Mine
        // then shows the number masked.
        Android.await(() -> AppUnderTest.SIM_NUMBER.equals(UserBean.getInstance().getPhone()));
        assertEquals(main.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
        assertEquals(main.getString(R.string.user_nickname, "1391****78"), mineName().getText().toString());

        // From the login screen; leaving the page is a cancel, which shows nothing.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.tv_oneKey);
        Activity again = Android.launchStarted();
        // Clears earlier toasts, so the count below covers only what the back press causes.
        ShadowToast.reset();
        again.findViewById(com.qiniu.qlogin.R.id.qn_iv_navigationbar_back).performClick();
        Android.await(again::isFinishing);
        Android.settle();
        assertEquals(0, ShadowToast.shownToastCount());
        // A cancelled one-key page leaves the login screen open; a second attempt with the box
        // ticked finishes it with RESULT_OK.
        assertFalse(login.isFinishing());
        tap(login, R.id.tv_oneKey);
        Activity third = Android.launchStarted();
        ((CheckBox) third.findViewById(com.qiniu.qlogin.R.id.qn_checkbox_privacy_status)).setChecked(true);
        third.findViewById(com.qiniu.qlogin.R.id.qn_btn_one_key_login).performClick();
        Android.await(login::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(login).getResultCode());
    }
}

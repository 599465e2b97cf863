/*
 * Checks that while the server has version 1.0.3 in review, a visitor who tries to buy VIP is
 * first sent through one-key login and then on to the WeChat payment screen. Review is switched on
 * through StandIn before the app starts, so the app reads it at launch. tearDown switches it off
 * again for the tests that follow.
 */
package com.teldavex.smxzs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.teldavex.smxzs.activity.MainActivity;
import com.teldavex.smxzs.activity.VipActivity;
import com.teldavex.smxzs.bean.UserBean;
import com.teldavex.smxzs.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Android;
import testsupport.AppUnderTest;
import testsupport.FreshProcess;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class ReviewModeTest {

    @After
    public void tearDown() {
        StandIn.get("/standin/review?version=1.0.3&on=false");
        FreshProcess.restoreInstrumentation();
    }

    @Test
    public void whileTheVersionIsInReviewAVisitorLogsInWithOneKeyBeforePaying() {
        StandIn.start();
        StandIn.get("/standin/review?version=1.0.3&on=true");
        MainActivity main = AppUnderTest.start();
        // The app has picked up the review state from the server at start.
        assertTrue(UserBean.getInstance().isChecking());
        main.findViewById(R.id.tv_mine).performClick();
        main.findViewById(R.id.cl_vip).performClick();
        VipActivity vip = Android.launchStarted();
        Android.await(() -> ((RecyclerView) vip.findViewById(R.id.rv_price)).getAdapter().getItemCount() > 0);
        ((CheckBox) vip.findViewById(R.id.cb_protocol)).setChecked(true);
        // With the price list loaded and the protocol box ticked, opening VIP as a visitor starts
        // the one-key login page.
        vip.findViewById(R.id.tv_open).performClick();
        Android.settle();

        Activity page = Android.launchStarted();
        ((CheckBox) page.findViewById(com.qiniu.qlogin.R.id.qn_checkbox_privacy_status)).setChecked(true);
        page.findViewById(com.qiniu.qlogin.R.id.qn_btn_one_key_login).performClick();
        Android.await(() -> AppUnderTest.SIM_NUMBER.equals(UserBean.getInstance().getPhone()));
        assertEquals(AppUnderTest.SIM_NUMBER, UserBean.getInstance().getPhone());
        // Logged in, the payment goes on to WeChat.
        Intent pay = null;
        // Polls for up to 5 seconds, letting queued work run each round, since the payment screen
        // starts only after the login completes; if nothing starts, pay stays null and the
        // assertion below throws.
        for (long end = System.currentTimeMillis() + 5000; pay == null && System.currentTimeMillis() < end; ) {
            Android.settle();
            pay = Android.nextStartedActivity();
        }
        assertEquals(WXPayEntryActivity.class.getName(), pay.getComponent().getClassName());
    }
}

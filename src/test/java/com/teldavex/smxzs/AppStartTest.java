/*
 * Drives the splash screen's privacy consent flow under Robolectric. Each test starts the StandIn
 * server, resets process state and gives the device a new id, then builds SplashActivity and
 * answers its privacy dialog by clicking buttons. Results are read from the saved allow_privacy
 * flag, the analytics and OAID state, the per-path request counts the server reports, and the
 * activities the splash started.
 */
package com.teldavex.smxzs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.teldavex.core.utils.SPUtil;
import com.teldavex.smxzs.activity.MainActivity;
import com.teldavex.smxzs.activity.SplashActivity;
import com.teldavex.smxzs.activity.VipActivity;
import com.teldavex.thirdsdk.oaid.OAIDManager;
import com.umeng.commonsdk.UMConfigure;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.Android;
import testsupport.FreshProcess;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() {
        StandIn.start();
        FreshProcess.reset();
        // A hex nanoTime value gives each test its own device id.
        FreshProcess.device(Long.toHexString(System.nanoTime()));
    }

    @After
    public void tearDown() {
        FreshProcess.restoreInstrumentation();
    }

    /**
     * Returns the latest dialog and asserts by its title that it is the privacy dialog. Callers
     * fetch it again after each click, because a refusal shows a new dialog.
     */
    private static Dialog privacyDialog(SplashActivity splash) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        TextView title = dialog.findViewById(com.teldavex.core.R.id.tv_title);
        assertEquals(splash.getString(R.string.friendly_tips), title.getText().toString());
        return dialog;
    }

    /**
     * The server reports hits as a JSON object keyed by path, and a path never requested is absent
     * and counts as 0. Gson reads untyped JSON numbers as Double, hence the cast to Number.
     */
    private static int hits(String path) {
        Map<?, ?> hits = new com.google.gson.Gson().fromJson(StandIn.get("/standin/hits"), Map.class);
        Object count = hits.get(path);
        return count == null ? 0 : ((Number) count).intValue();
    }

    @Test
    public void agreeingStartsTheSdksRegistersAndLeadsToTheMainScreen() {
        // Counts are taken before the splash starts, so the +1 checks below hold however many
        // earlier tests used the same server.
        int visitors = hits("/api/aisaomiao/v1/user/visitor");
        int launches = hits("/active/huo.php");
        int versions = hits("/api/aisaomiao/v1/user/checkversion");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView hint = privacyDialog(splash).findViewById(com.teldavex.core.R.id.tv_hint);
        assertTrue(hint.getText().toString().contains("《用户协议》"));
        privacyDialog(splash).findViewById(com.teldavex.core.R.id.tv_positive).performClick();

        // The ad SDK has no ad, so the 3 s countdown leads on.
        Android.await(splash::isFinishing);
        assertTrue(SPUtil.getBoolean("allow_privacy", false));
        assertTrue(UMConfigure.isInit());
        assertFalse(OAIDManager.getInstance().getOaid().isEmpty());
        // Each of the three endpoints must be hit exactly once per agreed start, not once per
        // screen.
        assertEquals(launches + 1, hits("/active/huo.php"));
        assertEquals(visitors + 1, hits("/api/aisaomiao/v1/user/visitor"));
        assertEquals(versions + 1, hits("/api/aisaomiao/v1/user/checkversion"));
        // A visitor who is no VIP also gets the VIP page over the main screen.
        assertEquals(List.of(MainActivity.class.getName(), VipActivity.class.getName()), Android.startedActivities());
    }

    @Test
    public void refusingTwiceLeavesAndAConsentIsRemembered() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A first refusal must not close the splash. Instead it shows a second dialog with a
        // different hint.
        privacyDialog(splash).findViewById(com.teldavex.core.R.id.tv_negative).performClick();
        Dialog second = privacyDialog(splash);
        TextView hint = second.findViewById(com.teldavex.core.R.id.tv_hint);
        assertEquals(splash.getString(R.string.privacy_policy_tips_after_refuse), hint.getText().toString());
        assertFalse(splash.isFinishing());
        second.findViewById(com.teldavex.core.R.id.tv_negative).performClick();
        // The second refusal closes the splash, and no consent is saved.
        assertTrue(splash.isFinishing());
        assertFalse(SPUtil.getBoolean("allow_privacy", false));

        // Once agreed, a later start asks no more.
        SPUtil.put("allow_privacy", true);
        // The latest dialog is kept so that an unchanged latest dialog after the next start proves
        // no new dialog was shown.
        Dialog before = ShadowDialog.getLatestDialog();
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(before, ShadowDialog.getLatestDialog());
        Android.await(again::isFinishing);
        // contains rather than an exact list, so other screens started along with the main one do
        // not fail the check.
        assertTrue(Android.startedActivities().contains(MainActivity.class.getName()));
    }
}

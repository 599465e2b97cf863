/*
 * Checks the main screen against the server started through StandIn. It covers tab switching, the
 * Home and Tool feature lists and the screens they open, VIP-only measuring for a visitor and for
 * a paying user, and the Mine page with its settings and account-removal screens. setUp gives each
 * test a new device id, so the server sees a new visitor, and grants camera, phone-state and
 * storage permissions before any screen opens. openMain must be called first in each test: it
 * builds MainActivity and waits until the user, VIP state and version are loaded. Most started
 * screens are checked only by the intent that started them.
 */
package com.teldavex.smxzs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quatemex.ar.ArPreviewActivity;
import com.teldavex.core.network.ApiClient;
import com.teldavex.core.utils.DeviceIdUtil;
import com.teldavex.core.utils.GlobalUtil;
import com.teldavex.core.view.WebActivity;
import com.teldavex.smxzs.activity.DocConvertActivity;
import com.teldavex.smxzs.activity.MainActivity;
import com.teldavex.smxzs.activity.PreviewActivity;
import com.teldavex.smxzs.activity.SettingActivity;
import com.teldavex.smxzs.activity.UnregisterActivity;
import com.teldavex.smxzs.activity.VipActivity;
import com.teldavex.smxzs.api.WebApi;
import com.teldavex.smxzs.api.request.UserRegRequest;
import com.teldavex.smxzs.api.request.WepayOrderRequest;
import com.teldavex.smxzs.bean.UserBean;
import com.teldavex.smxzs.fragment.HomeFragment;
import com.teldavex.smxzs.fragment.MineFragment;
import com.teldavex.smxzs.fragment.ToolFragment;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import testsupport.Android;
import testsupport.FreshProcess;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private MainActivity main;

    @Before
    public void setUp() {
        StandIn.start();
        FreshProcess.reset();
        // Each test is a new device, so a new user on the server.
        FreshProcess.device(Long.toHexString(System.nanoTime()));
        Application app = RuntimeEnvironment.getApplication();
        // Granted before any screen is built, so the app's checks for these four permissions
        // succeed.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Must run before any test reads main.
     */
    private void openMain() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The main screen loads the visitor, the VIP state and the version from the server.
        Android.await(() -> UserBean.getInstance().getUid() != null && UserBean.getInstance().isLoadVersionFinished()
                && UserBean.getInstance().isLoadVipFinished());
        // Reading the started activities drains them, so later checks of Android.startedActivities
        // see only what the test's own taps start, one list per read.
        Android.startedActivities();
    }

    @After
    public void tearDown() {
        FreshProcess.restoreInstrumentation();
    }

    /**
     * Returns the first visible fragment, or null if none is visible; the instanceof checks then
     * fail instead of throwing.
     */
    private Fragment shown() {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * A RecyclerView creates no item views until it is measured and laid out, so the list is laid
     * out 1080 px wide and at most 6000 px tall before the holder is looked up. A position outside
     * the laid-out items has no holder, and the click then throws.
     */
    private static void clickItem(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void tabsShowTheirPagesAndMarkTheSelectedOne() {
        openMain();
        assertTrue(shown() instanceof HomeFragment);
        // Selection moves with the tab: the tapped tab is selected and the one shown before it is
        // not.
        assertTrue(main.findViewById(R.id.tv_home).isSelected());
        main.findViewById(R.id.tv_tool).performClick();
        assertTrue(shown() instanceof ToolFragment);
        assertTrue(main.findViewById(R.id.tv_tool).isSelected());
        assertFalse(main.findViewById(R.id.tv_home).isSelected());
        main.findViewById(R.id.tv_mine).performClick();
        assertTrue(shown() instanceof MineFragment);
        assertTrue(main.findViewById(R.id.tv_mine).isSelected());
        assertFalse(main.findViewById(R.id.tv_tool).isSelected());
    }

    @Test
    public void homeFeaturesComeFromTheAssetsAndOpenTheirScreens() {
        openMain();
        Android.await(() -> ((RecyclerView) main.findViewById(R.id.rv_general)).getAdapter().getItemCount() > 0);
        RecyclerView general = main.findViewById(R.id.rv_general);
        // Home lists 8 general features; positions 0, 5 and 7 are checked below.
        assertEquals(8, general.getAdapter().getItemCount());

        clickItem(general, 0);
        Intent preview = Android.nextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The feature reaches the preview screen as the from extra, here the text recognition id;
        // 0 is only the default for a missing extra.
        assertEquals(R.id.text_recognize, preview.getIntExtra("from", 0));
        clickItem(general, 5);
        assertEquals(List.of(DocConvertActivity.class.getName()), Android.startedActivities());
        // Measuring is for VIPs: a visitor is sent to the VIP page.
        clickItem(general, 7);
        assertEquals(List.of(VipActivity.class.getName()), Android.startedActivities());

        // The left hot banner opens the same preview screen.
        main.findViewById(R.id.view_hot_left).performClick();
        assertEquals(List.of(PreviewActivity.class.getName()), Android.startedActivities());
    }

    @Test
    public void toolGroupsComeFromTheAssetsAndOpenTheirScreens() {
        openMain();
        main.findViewById(R.id.tv_tool).performClick();
        // The outer list of 4 groups is laid out before its first group is read; that group's
        // nested list, under the same rv_content id, holds 4 scan items.
        RecyclerView groups = shown().getView().findViewById(R.id.rv_content);
        Android.await(() -> groups.getAdapter().getItemCount() > 0);
        assertEquals(4, groups.getAdapter().getItemCount());
        groups.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
        groups.layout(0, 0, 1080, groups.getMeasuredHeight());
        RecyclerView scan = groups.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_content);
        TextView group = groups.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title);
        assertEquals("扫描识别", group.getText().toString());
        assertEquals(4, scan.getAdapter().getItemCount());
        clickItem(scan, 0);
        Intent intent = Android.nextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), intent.getComponent().getClassName());
        // The first scan item opens the preview screen with the document-scan id as its from
        // extra.
        assertEquals(R.id.doc_scan, intent.getIntExtra("from", 0));
    }

    @Test
    public void aVipMeasuresFromHomeAndTool() {
        // This device's user bought a year of VIP, which the payment provider confirmed.
        WebApi api = ApiClient.getApi(WebApi.class);
        UserRegRequest device = new UserRegRequest();
        device.setAndrodid(DeviceIdUtil.getDeviceId());
        // Registers this device with the server under the id the app itself sends, to learn the
        // user id the app will get.
        String uid = String.valueOf(api.userReg(device).blockingFirst().getData().getUser_info().getId());
        WepayOrderRequest order = new WepayOrderRequest();
        order.setUser_id(uid);
        // A year plan at 68. The order number from the reply is then marked paid through StandIn,
        // all before openMain, so the app loads the VIP state at start.
        order.setCode("year");
        order.setMoney("68");
        StandIn.get("/standin/pay?order_num=" + api.wepayOrder(order).blockingFirst().getData().getOrder_num());
        openMain();
        assertTrue(UserBean.getInstance().isVip());

        RecyclerView general = main.findViewById(R.id.rv_general);
        Android.await(() -> general.getAdapter().getItemCount() > 0);
        // For a VIP, position 7 and the right hot banner both open the AR preview instead of the
        // VIP page.
        clickItem(general, 7);
        Intent measure = Android.nextStartedActivity();
        assertEquals(ArPreviewActivity.class.getName(), measure.getComponent().getClassName());
        main.findViewById(R.id.view_hot_right).performClick();
        assertEquals(List.of(ArPreviewActivity.class.getName()), Android.startedActivities());
    }

    @Test
    public void mineShowsTheUserAndOpensItsOptions() {
        openMain();
        main.findViewById(R.id.tv_mine).performClick();
        View mine = shown().getView();
        TextView name = mine.findViewById(R.id.tv_username);
        // A visitor's name is the user id in the nickname format, and the state line shows the
        // mine_vip_desc text.
        assertEquals(main.getString(R.string.user_nickname, UserBean.getInstance().getUid()), name.getText().toString());
        TextView state = mine.findViewById(R.id.tv_state);
        assertEquals(main.getString(R.string.mine_vip_desc), state.getText().toString());

        mine.findViewById(R.id.view_protocol).performClick();
        Intent page = Android.nextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        // Protocol and privacy go to the web screen with their titles in KEY_TITLE; customer
        // service is a URL containing wapchat in KEY_URL.
        assertEquals(main.getString(R.string.user_protocol), page.getStringExtra("KEY_TITLE"));
        mine.findViewById(R.id.view_privacy).performClick();
        assertEquals(main.getString(R.string.privacy_policy), Android.nextStartedActivity().getStringExtra("KEY_TITLE"));
        mine.findViewById(R.id.view_service).performClick();
        assertTrue(Android.nextStartedActivity().getStringExtra("KEY_URL").contains("wapchat"));
        mine.findViewById(R.id.view_upgrade).performClick();
        // The version check answers later, so the test waits for the already-latest toast before
        // asserting it.
        Android.await(() -> main.getString(R.string.already_last_version).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(main.getString(R.string.already_last_version), ShadowToast.getTextOfLatestToast());

        mine.findViewById(R.id.view_setting).performClick();
        // Settings is actually launched so its views can be read; it shows the app name and
        // version V1.0.3.
        Activity settings = Android.launchStarted();
        assertTrue(settings instanceof SettingActivity);
        assertEquals(GlobalUtil.getAppName(), ((TextView) settings.findViewById(R.id.tv_name)).getText().toString());
        View version = settings.findViewById(R.id.view_version);
        assertEquals("V1.0.3", ((TextView) version.findViewById(R.id.tv_desc)).getText().toString());

        settings.findViewById(R.id.tv_unregister).performClick();
        Activity unregister = Android.launchStarted();
        assertTrue(unregister instanceof UnregisterActivity);
        TextView reason = unregister.findViewById(R.id.tv_reason_two);
        assertEquals(main.getString(R.string.account_unregister_reason_two, GlobalUtil.getAppName()), reason.getText().toString());
        // Tapping reason three's row ticks its box and leaves reason one clear.
        unregister.findViewById(R.id.cl_reason_three).performClick();
        assertTrue(((android.widget.CheckBox) unregister.findViewById(R.id.cb_reason_three)).isChecked());
        assertFalse(((android.widget.CheckBox) unregister.findViewById(R.id.cb_reason_one)).isChecked());
        // Unregistering from this screen opens the same wapchat service URL.
        unregister.findViewById(R.id.tv_unregister).performClick();
        assertTrue(Android.nextStartedActivity().getStringExtra("KEY_URL").contains("wapchat"));
    }
}

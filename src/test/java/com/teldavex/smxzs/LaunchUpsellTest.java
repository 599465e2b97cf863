/*
 * Follows the VIP upsell flows under Robolectric: a visitor's launch chain of VIP page, discount
 * dialog and storage permission prompt, and a yearly VIP's upgrade dialog and its payment. Payment
 * is steered through the static WXAPIFactory.cashier hook. It is either a lambda that asks the
 * StandIn server to mark the order paid and returns 0, or UNPAID, and tearDown puts UNPAID back
 * for later tests. Dialogs are found among Robolectric's shown dialogs, and results are read from
 * the UserBean singleton and the events MobclickAgent recorded.
 */
package com.teldavex.smxzs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.teldavex.smxzs.activity.MainActivity;
import com.teldavex.smxzs.activity.VipActivity;
import com.teldavex.smxzs.bean.UserBean;
import com.teldavex.smxzs.dialog.VipDiscountDialog;
import com.teldavex.smxzs.dialog.VipUpgradeDialog;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.Android;
import testsupport.AppUnderTest;
import testsupport.FreshProcess;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class LaunchUpsellTest {

    @After
    public void tearDown() {
        WXAPIFactory.cashier = WXAPIFactory.UNPAID;
        FreshProcess.restoreInstrumentation();
    }

    /**
     * Searches every shown dialog rather than only the latest, since another dialog may have
     * opened after it; returns null if there is none.
     */
    private static Dialog upgradeDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof VipUpgradeDialog) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void aVisitorSeesTheVipPageThenTheDiscountDialogOncePerRun() {
        MainActivity main = AppUnderTest.start();
        // The splash opened the VIP page before the main screen: that step is done.
        assertTrue(UserBean.getInstance().isShowVipOnLaunch());
        // The discount dialog shows up after start returns, so the test waits for it before
        // reading it.
        Android.await(() -> ShadowDialog.getLatestDialog() instanceof VipDiscountDialog);
        Dialog discount = ShadowDialog.getLatestDialog();
        assertTrue(discount instanceof VipDiscountDialog);
        TextView amount = discount.findViewById(R.id.tv_discount);
        assertEquals("￥ 20", amount.getText().toString());
        discount.findViewById(R.id.iv_close).performClick();

        // Back on the main screen: the chain's last step asks for the storage permission, once.
        ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class).setup();
        Android.settle();
        Dialog permission = ShadowDialog.getLatestDialog();
        TextView title = permission.findViewById(com.teldavex.core.R.id.tv_title);
        assertEquals(main.getString(R.string.open_permission, main.getString(R.string.storage_permission)),
                title.getText().toString());
        // Pausing and resuming must not show another dialog or start any screen, so the prompt
        // appears once.
        again.pause().resume();
        Android.settle();
        assertSame(permission, ShadowDialog.getLatestDialog());
        assertEquals(0, Android.startedActivities().size());
    }

    @Test
    public void aVipForAYearIsOfferedTheUpgradeAndPaysForIt() {
        MainActivity main = AppUnderTest.start();
        // A year of VIP bought on the VIP page.
        WXAPIFactory.cashier = req -> {
            // The order number is the prepay id without its first two characters.
            StandIn.get("/standin/pay?order_num=" + req.prepayId.substring(2));
            return 0;
        };
        main.findViewById(R.id.tv_mine).performClick();
        main.findViewById(R.id.cl_vip).performClick();
        VipActivity vip = Android.launchStarted();
        // Buying is possible only once the price list has loaded at least one row.
        Android.await(() -> vip.findViewById(R.id.rv_price) != null
                && ((androidx.recyclerview.widget.RecyclerView) vip.findViewById(R.id.rv_price)).getAdapter().getItemCount() > 0);
        ((CheckBox) vip.findViewById(R.id.cb_protocol)).setChecked(true);
        vip.findViewById(R.id.tv_open).performClick();
        Android.settle();
        // Builds whatever screen the purchase started, so the payment can complete and the VIP
        // page can finish.
        Android.launchStarted();
        Android.await(vip::isFinishing);

        // Now a VIP, not for ever: the upgrade dialog, once.
        Android.await(() -> upgradeDialog() != null);
        Dialog upgrade = upgradeDialog();
        assertTrue(upgrade.isShowing());
        // The first upgrade attempt goes unpaid. It must end in the pay_cancel toast and leave the
        // user not a VIP for ever.
        WXAPIFactory.cashier = WXAPIFactory.UNPAID;
        upgrade.findViewById(R.id.tv_open).performClick();
        Android.settle();
        Android.launchStarted();
        Android.await(() -> main.getString(R.string.pay_cancel).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(main.getString(R.string.pay_cancel), ShadowToast.getTextOfLatestToast());
        assertTrue(!UserBean.getInstance().isForeverVip());

        // Paid: the upgrade makes a VIP for ever.
        WXAPIFactory.cashier = req -> {
            StandIn.get("/standin/pay?order_num=" + req.prepayId.substring(2));
            return 0;
        };
        main.findViewById(R.id.tv_home).performClick();
        // A new main screen must reuse the same upgrade dialog rather than show a second one.
        Robolectric.buildActivity(MainActivity.class).setup();
        Android.settle();
        assertSame(upgrade, upgradeDialog());
        upgrade.findViewById(R.id.tv_open).performClick();
        Android.settle();
        Android.launchStarted();
        Android.await(() -> UserBean.getInstance().isForeverVip());
        assertTrue(UserBean.getInstance().isForeverVip());
        List<MobclickAgent.Event> events = MobclickAgent.getReportedEvents();
        MobclickAgent.Event become = null;
        // Keeps the last become_vip event marked as an upgrade. If none exists, become stays null
        // and the assertions below throw.
        for (MobclickAgent.Event event : events) {
            if (event.id.equals("become_vip") && Boolean.TRUE.equals(event.params.get("is_upgrade"))) {
                become = event;
            }
        }
        assertEquals("upgrade_alert", become.params.get("source_page"));
        assertEquals("sjyj", become.params.get("code"));
    }
}

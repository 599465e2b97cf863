/*
 * Drives the VIP purchase screen end to end. Each test starts the app, reaches the VIP page
 * through the mine tab and the VIP entry, waits for the price list and lays it out so its rows
 * exist. Payment outcomes come from the static cashier hooks on WXAPIFactory and PayTask: left at
 * UNPAID they end in a cancel, while buyersPay installs hooks that report the order paid to the
 * server and answer success. tearDown puts both hooks back, so a paying test does not carry into
 * the next one. Results are read from view selection, the latest toast or dialog, the activity
 * result code, reported become_vip events and UserBean.
 */
package com.teldavex.smxzs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.teldavex.core.utils.SPUtil;
import com.teldavex.smxzs.activity.MainActivity;
import com.teldavex.smxzs.activity.VipActivity;
import com.teldavex.smxzs.bean.UserBean;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.Android;
import testsupport.AppUnderTest;
import testsupport.FreshProcess;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class VipTest {
    /**
     * The main screen, started fresh for each test; openVip always navigates from it.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        main = AppUnderTest.start();
    }

    @After
    public void tearDown() {
        // The billing stand-ins go back to unpaid.
        WXAPIFactory.cashier = WXAPIFactory.UNPAID;
        PayTask.cashier = PayTask.UNPAID;
        FreshProcess.restoreInstrumentation();
    }

    /** A buyer who pays: the provider confirms the order to the server, then answers paid. */
    private static void buyersPay() {
        // Takes the prepayId without its first two characters as the order number, so "px42"
        // becomes "42", reports that order paid to the server, then returns 0, which the paid test
        // expects to count as a payment.
        WXAPIFactory.cashier = req -> {
            StandIn.get("/standin/pay?order_num=" + req.prepayId.substring(2));
            return 0;
        };
        PayTask.cashier = orderInfo -> {
            // Pulls the order number from the out_trade_no field; \w+ stops at the next "&", so
            // "a=1&out_trade_no=A1B2&b=2" gives "A1B2", and find() must run before group(1) can be
            // read.
            Matcher order = Pattern.compile("out_trade_no=(\\w+)").matcher(orderInfo);
            order.find();
            StandIn.get("/standin/pay?order_num=" + order.group(1));
            // The "9000" result is what the paying test expects the app to treat as a successful
            // Alipay payment.
            return PayTask.result("9000", "支付成功");
        };
    }

    /**
     * Prices load asynchronously, so this waits until the adapter has items and then lays the list
     * out; without the layout no row holders exist to click or inspect. Each call starts another
     * VipActivity from the main screen.
     */
    private VipActivity openVip() {
        main.findViewById(R.id.tv_mine).performClick();
        main.findViewById(R.id.cl_vip).performClick();
        VipActivity vip = Android.launchStarted();
        RecyclerView prices = vip.findViewById(R.id.rv_price);
        Android.await(() -> prices.getAdapter().getItemCount() > 0);
        layout(prices);
        return vip;
    }

    /**
     * A RecyclerView binds rows only after measure and layout, so the list is measured exactly
     * 1080 wide and at most 4000 tall, then laid out at its measured height; rows below 4000 px
     * would get no holder.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    /**
     * Lays out again before every lookup because a click can rebind the rows; an unbound position
     * gives a null holder, and reading itemView would then throw.
     */
    private static View price(VipActivity vip, int position) {
        RecyclerView prices = vip.findViewById(R.id.rv_price);
        layout(prices);
        return prices.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Scans from the newest event backwards, so after two purchases in one test the later
     * become_vip is returned.
     */
    private static MobclickAgent.Event lastBecomeVip() {
        List<MobclickAgent.Event> events = MobclickAgent.getReportedEvents();
        for (int i = events.size() - 1; i >= 0; i--) {
            if (events.get(i).id.equals("become_vip")) {
                return events.get(i);
            }
        }
        throw new AssertionError("no become_vip reported");
    }

    /**
     * Ticking the protocol first sends the open click straight to payment instead of the consent
     * dialog the first test checks.
     */
    private static void pay(VipActivity vip) {
        ((CheckBox) vip.findViewById(R.id.cb_protocol)).setChecked(true);
        vip.findViewById(R.id.tv_open).performClick();
    }

    @Test
    public void thePageShowsPrivilegesPricesDiscountAndProtocol() {
        // Stores the offer's countdown end time before the page opens, so the page reads it and
        // the later wait for "09" follows from it.
        SPUtil.put("vip_countdown_endtime", 1000L);
        VipActivity vip = openVip();
        RecyclerView privileges = vip.findViewById(R.id.rv_privilege);
        // The title row and the six privileges of the assets.
        assertEquals(7, privileges.getAdapter().getItemCount());
        // Month, year and forever; the upgrade offer is kept apart, the year is chosen.
        assertEquals(3, ((RecyclerView) vip.findViewById(R.id.rv_price)).getAdapter().getItemCount());
        // Position 1, the year plan, starts selected; clicking position 0 moves the selection, so
        // only one price row is selected at a time.
        assertTrue(price(vip, 1).findViewById(R.id.cl_container).isSelected());
        price(vip, 0).performClick();
        assertTrue(price(vip, 0).findViewById(R.id.cl_container).isSelected());
        assertFalse(price(vip, 1).findViewById(R.id.cl_container).isSelected());
        // WeChat Pay is the default method, and choosing Alipay clears it.
        assertTrue(vip.findViewById(R.id.tv_wepay).isSelected());
        vip.findViewById(R.id.tv_alipay).performClick();
        assertTrue(vip.findViewById(R.id.tv_alipay).isSelected());
        assertFalse(vip.findViewById(R.id.tv_wepay).isSelected());
        assertEquals("20", ((TextView) vip.findViewById(R.id.tv_discount_price)).getText().toString());

        // The last second of the offer runs out; the offer is fetched again and its ten minutes run.
        TextView minutes = vip.findViewById(R.id.tv_countdown_minute);
        // Waits for the page to fetch the offer again and show the minute digits of the new
        // countdown.
        Android.await(() -> "09".equals(minutes.getText().toString()));
        assertEquals("09", minutes.getText().toString());

        // Without the protocol ticked, paying asks for consent first.
        vip.findViewById(R.id.tv_open).performClick();
        Dialog consent = ShadowDialog.getLatestDialog();
        TextView title = consent.findViewById(com.teldavex.core.R.id.tv_title);
        // Keeps only the 《…》 title from the dialog text so the wording around it does not matter;
        // with several titles the greedy leading .* makes it keep the last one.
        assertEquals("《会员服务协议》", title.getText().toString().replaceAll(".*(《.*》).*", "$1"));
        // Accepting consent ticks the protocol box for the user.
        consent.findViewById(com.teldavex.core.R.id.tv_positive).performClick();
        assertTrue(((CheckBox) vip.findViewById(R.id.cb_protocol)).isChecked());
    }

    @Test
    public void unpaidPaymentsLeaveTheUserWithoutVip() {
        VipActivity vip = openVip();
        pay(vip);
        // Runs pending work so the WeChat pay activity has been requested before it is launched.
        Android.settle();
        Activity wepay = Android.launchStarted();
        Android.await(() -> vip.getString(R.string.pay_cancel).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(vip.getString(R.string.pay_cancel), ShadowToast.getTextOfLatestToast());
        // With the unpaid hook the pay activity finishes itself and the page shows the cancel
        // toast.
        assertTrue(wepay.isFinishing());

        // Both methods show the same cancel text, so the toast is cleared first; otherwise the
        // Alipay wait would pass on the WeChat toast.
        ShadowToast.reset();
        vip.findViewById(R.id.tv_alipay).performClick();
        vip.findViewById(R.id.tv_open).performClick();
        Android.await(() -> vip.getString(R.string.pay_cancel).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(vip.getString(R.string.pay_cancel), ShadowToast.getTextOfLatestToast());
        // A cancelled payment leaves the VIP page open and the user without VIP.
        assertFalse(vip.isFinishing());
        assertFalse(UserBean.getInstance().isVip());
    }

    @Test
    public void paidWechatAndAlipayPaymentsMakeAVip() {
        // The paying hooks must be in place before the page opens and pays.
        buyersPay();
        VipActivity vip = openVip();
        pay(vip);
        Android.settle();
        Android.launchStarted();
        Android.await(vip::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(vip).getResultCode());
        assertEquals(vip.getString(R.string.pay_success), ShadowToast.getTextOfLatestToast());
        MobclickAgent.Event become = lastBecomeVip();
        // Expected because the page was reached from the mine tab, the default year plan was
        // bought and the retain dialog played no part.
        assertEquals("user_center", become.params.get("source_page"));
        assertEquals("year", become.params.get("code"));
        assertEquals(false, become.params.get("is_retain"));
        // The sticky event has the main screen check the VIP state again.
        Android.await(() -> UserBean.getInstance().isVip());
        assertTrue(UserBean.getInstance().isVip());
        assertFalse(UserBean.getInstance().isForeverVip());

        // Alipay for the forever plan, chosen in the retain dialog on leaving.
        VipActivity again = openVip();
        again.findViewById(R.id.tv_alipay).performClick();
        ((CheckBox) again.findViewById(R.id.cb_protocol)).setChecked(true);
        again.onBackPressed();
        Dialog retain = ShadowDialog.getLatestDialog();
        assertNotNull(retain);
        retain.findViewById(R.id.tv_open).performClick();
        Android.await(again::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(again).getResultCode());
        assertEquals("yongjiu", lastBecomeVip().params.get("code"));
        // The retain purchase is the forever plan, code "yongjiu", flagged as coming from the
        // retain dialog.
        assertEquals(true, lastBecomeVip().params.get("is_retain"));
        Android.await(() -> UserBean.getInstance().isForeverVip());
        assertTrue(UserBean.getInstance().isForeverVip());

        // A forever VIP is told so instead of paying again.
        VipActivity third = openVip();
        // Once the user is a forever VIP, pay only shows a toast instead of starting a purchase.
        pay(third);
        assertEquals(third.getString(R.string.already_forever_vip), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closingTheRetainDialogLeavesCancelled() {
        VipActivity vip = openVip();
        // Leaving an unpaid page offers the forever plan in the retain dialog; closing it finishes
        // the page with RESULT_CANCELED.
        vip.onBackPressed();
        Dialog retain = ShadowDialog.getLatestDialog();
        TextView forever = retain.findViewById(R.id.tv_type);
        assertTrue(forever.getText().toString().contains("永久会员"));
        retain.findViewById(R.id.iv_close).performClick();
        assertTrue(vip.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(vip).getResultCode());
    }
}

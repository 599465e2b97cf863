package testsupport;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.teldavex.core.network.ApiClient;
import com.teldavex.core.utils.SPUtil;
import com.teldavex.smxzs.activity.MainActivity;
import com.teldavex.smxzs.activity.SplashActivity;
import com.teldavex.smxzs.activity.VipActivity;
import com.teldavex.smxzs.api.WebApi;
import com.teldavex.smxzs.api.request.UseRecordRequest;
import com.teldavex.smxzs.dialog.VipDiscountDialog;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.teldavex.smxzs.bean.UserBean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The app as a user who agreed to the privacy policy earlier starts it: a new device with a SIM,
 * the splash (SDKs, visitor registration), then the main screen with the user loaded.
 */
public final class AppUnderTest {
    public static final String SIM_NUMBER = "13912345678";

    private AppUnderTest() {
    }

    /**
     * The user buys a year of VIP on the VIP page, paying for it (the one test-only cashier that
     * pays), and is back on the main screen.
     */
    public static void becomeVip(MainActivity main) {
        WXAPIFactory.cashier = req -> {
            StandIn.get("/standin/pay?order_num=" + req.prepayId.substring(2));
            return 0;
        };
        try {
            main.findViewById(com.teldavex.smxzs.R.id.tv_mine).performClick();
            main.findViewById(com.teldavex.smxzs.R.id.cl_vip).performClick();
            VipActivity vip = Android.launchStarted();
            RecyclerView prices = vip.findViewById(com.teldavex.smxzs.R.id.rv_price);
            Android.await(() -> prices.getAdapter().getItemCount() > 0);
            ((CheckBox) vip.findViewById(com.teldavex.smxzs.R.id.cb_protocol)).setChecked(true);
            vip.findViewById(com.teldavex.smxzs.R.id.tv_open).performClick();
            Android.settle();
            Android.launchStarted();
            Android.await(() -> UserBean.getInstance().isVip());
            main.findViewById(com.teldavex.smxzs.R.id.tv_home).performClick();
        } finally {
            WXAPIFactory.cashier = WXAPIFactory.UNPAID;
        }
    }

    /**
     * The visitor has used the free tries up (through the backend, as other screens would), then
     * leaves the VIP page that screen opened unpaid and closes the discount offer: the screen
     * tries the operation and is refused.
     */
    public static void leaveVipPagePastFreeUses(Activity screen, Intent vipPage) {
        UseRecordRequest use = new UseRecordRequest();
        use.setUser_id(UserBean.getInstance().getUid());
        for (int i = 0; i < 3; i++) {
            ApiClient.getApi(WebApi.class).saveUseRecord(use).blockingFirst();
        }
        Shadows.shadowOf(screen).receiveResult(vipPage, Activity.RESULT_CANCELED, null);
        Android.await(() -> ShadowDialog.getLatestDialog() instanceof VipDiscountDialog);
        ShadowDialog.getLatestDialog().findViewById(com.teldavex.smxzs.R.id.iv_close).performClick();
        String refused = screen.getString(com.teldavex.smxzs.R.string.over_try_count_limit);
        Android.await(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps the item at this position of the Home screen's list of tools. */
    public static void tapHomeItem(MainActivity main, int position) {
        RecyclerView general = main.findViewById(com.teldavex.smxzs.R.id.rv_general);
        Android.await(() -> general.getAdapter().getItemCount() > 0);
        general.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST));
        general.layout(0, 0, 1080, general.getMeasuredHeight());
        general.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    public static MainActivity start() {
        StandIn.start();
        FreshProcess.reset();
        FreshProcess.device(Long.toHexString(System.nanoTime()));
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        Shadows.shadowOf(telephony).setSimOperator("46000");
        Shadows.shadowOf(telephony).setLine1Number(SIM_NUMBER);
        SPUtil.put("allow_privacy", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Android.await(splash::isFinishing);
        Android.startedActivities();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Android.await(() -> UserBean.getInstance().getUid() != null && UserBean.getInstance().isLoadVipFinished());
        Android.startedActivities();
        return main;
    }
}

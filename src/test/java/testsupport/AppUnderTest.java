package testsupport;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.teldavex.core.utils.SPUtil;
import com.teldavex.smxzs.activity.MainActivity;
import com.teldavex.smxzs.activity.SplashActivity;
import com.teldavex.smxzs.bean.UserBean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The app as a user who agreed to the privacy policy earlier starts it: a new device with a SIM,
 * the splash (SDKs, visitor registration), then the main screen with the user loaded.
 */
public final class AppUnderTest {
    public static final String SIM_NUMBER = "13912345678";

    private AppUnderTest() {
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

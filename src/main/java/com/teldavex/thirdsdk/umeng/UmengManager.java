package com.teldavex.thirdsdk.umeng;

import android.content.Context;
import android.text.TextUtils;

import com.teldavex.core.constants.Constants;
import com.teldavex.core.utils.GlobalUtil;
import com.teldavex.core.utils.SPUtil;
import com.teldavex.thirdsdk.hume.HumeManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.Map;

import timber.log.Timber;

/**
 * Singleton around Umeng analytics: preInit in the Application, init after privacy consent, then
 * event reports.
 */
public class UmengManager {

    private static volatile UmengManager sInstance;

    private static final String APP_KEY = "YOUR_UMENG_APP_KEY";

    private UmengManager() {
    }

    public static UmengManager getInstance() {
        if (sInstance == null) {
            synchronized (UmengManager.class) {
                if (sInstance == null) {
                    sInstance = new UmengManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Collects nothing yet: allowed before the user agrees to the privacy policy.
     */
    public void preInit(Context context) {
        UMConfigure.preInit(context, APP_KEY, GlobalUtil.getChannel());
    }

    public void init(Context context) {
        UMConfigure.init(context, APP_KEY, HumeManager.getInstance().getChannel(), UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    public void onEventReport(String eventId) {
        Timber.d("event: %s", eventId);
        MobclickAgent.onEvent(GlobalUtil.getAppContext(), eventId);
    }

    public void onEventReport(String eventId, Map<String, Object> params) {
        Timber.d("event: %s, params: %s", eventId, params);
        MobclickAgent.onEventObject(GlobalUtil.getAppContext(), eventId, params);
    }

    /**
     * Asks Umeng for the OAID and stores a non-empty one under SP "oaid", where OAIDManager reads
     * it.
     */
    public void getOaid() {
        UMConfigure.getOaid(GlobalUtil.getAppContext(), oaid -> {
            Timber.d("umeng oaid: %s", oaid);
            if (!TextUtils.isEmpty(oaid)) {
                SPUtil.put(Constants.SP_KEY_OAID, oaid);
            }
        });
    }
}

// Stand-in for the Umeng analytics SDK's configuration (an analytics service, not rebuilt): it
// records that it started and answers the device's OAID.
package com.umeng.commonsdk;

import android.content.Context;
import android.provider.Settings;

import com.umeng.umsdk.OnGetOaidListener;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    private static boolean sInitialized;

    private UMConfigure() {
    }

    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        preInit(context, appKey, channel);
        sInitialized = true;
    }

    public static boolean isInit() {
        return sInitialized;
    }

    /** The device's OAID, the same one the device's identifier service gives. */
    public static void getOaid(Context context, OnGetOaidListener listener) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        listener.onGetOaid(androidId == null ? null
                : UUID.nameUUIDFromBytes(("oaid:" + androidId).getBytes(StandardCharsets.UTF_8)).toString());
    }
}

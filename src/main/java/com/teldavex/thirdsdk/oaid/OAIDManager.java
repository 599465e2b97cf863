/*
 * Obtains the device OAID through the MSA SDK and keeps it in memory and in shared preferences for
 * later reads. The native library is loaded in a static initializer and skipped on emulators. init
 * installs the certificate from assets, then starts the SDK with only OAID requested, and its
 * callback stores any non-empty OAID. If the certificate or SDK start fails, it falls back to
 * UmengManager.getOaid. getOaid reads memory first, then preferences with an empty default.
 */
package com.teldavex.thirdsdk.oaid;

import android.content.Context;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.teldavex.core.constants.Constants;
import com.teldavex.core.utils.AssetsUtil;
import com.teldavex.core.utils.SPUtil;
import com.teldavex.core.utils.SystemUtil;
import com.teldavex.thirdsdk.umeng.UmengManager;

import timber.log.Timber;

public class OAIDManager {

    private static volatile OAIDManager sInstance;

    /**
     * These flags go straight to InitSdk to pick which identifiers are fetched; only OAID is
     * requested.
     */
    private static final boolean IS_GET_OAID = true;
    private static final boolean IS_GET_VAID = false;
    private static final boolean IS_GET_AAID = false;

    private static final String CERT_FILENAME = "com.teldavex.smxzs.cert.pem";

    private String mOaid;

    private OAIDManager() {
    }

    public static OAIDManager getInstance() {
        if (sInstance == null) {
            synchronized (OAIDManager.class) {
                if (sInstance == null) {
                    sInstance = new OAIDManager();
                }
            }
        }
        return sInstance;
    }

    static {
        // Runs once when the class is first used, before getInstance or init can reach the SDK.
        if (!SystemUtil.isEmulator()) {
            System.loadLibrary("msaoaidsec");
        } else {
            Timber.d("emulator");
        }
    }

    public void init(Context context) {
        boolean cert = MdidSdkHelper.InitCert(context, AssetsUtil.readPemFileContent(CERT_FILENAME));
        if (!cert) {
            Timber.d("init cert failed.");
            // 由于OAID无法获取，改为端取OAID
            UmengManager.getInstance().getOaid();
            return;
        }
        // mOaid is set inside this callback rather than by init itself, so getOaid called right
        // after init may still see the older value.
        int errCode = MdidSdkHelper.InitSdk(context, false, IS_GET_OAID, IS_GET_VAID, IS_GET_AAID, idSupplier -> {
            Timber.d("oaid: %s, vaid: %s, aaid: %s, isSupport: %b, isLimit: %b", idSupplier.getOAID(),
                    idSupplier.getVAID(), idSupplier.getAAID(), idSupplier.isSupported(), idSupplier.isLimited());
            mOaid = idSupplier.getOAID();
            // An empty OAID is not persisted, so a value stored by an earlier run is kept.
            if (!TextUtils.isEmpty(mOaid)) {
                SPUtil.put(Constants.SP_KEY_OAID, mOaid);
            }
        });
        Timber.d("init sdk result: %d", errCode);
        // Any result other than OK triggers the Umeng fallback; mOaid is left to whatever the
        // callback may set.
        if (errCode != MdidSdkHelper.INIT_INFO_RESULT_OK) {
            // 整个流程走不通，就尝试端取OAID
            UmengManager.getInstance().getOaid();
        }
    }

    public String getOaid() {
        // Empty counts as missing, so each call reads preferences again until a non-empty value is
        // cached.
        if (!TextUtils.isEmpty(mOaid)) {
            Timber.d("get oaid from memory: %s", mOaid);
            return mOaid;
        }
        mOaid = SPUtil.getString(Constants.SP_KEY_OAID, "");
        Timber.d("get oaid from sp: %s", mOaid);
        return mOaid;
    }
}

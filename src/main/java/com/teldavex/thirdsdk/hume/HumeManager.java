/*
 * Resolves the app's channel string once and caches it in memory and in shared preferences, so
 * later calls skip the SDK lookup. getChannel tries, in order, the in-memory field, the stored
 * preference, HumeSDK on the app context, then GlobalUtil's channel, and writes the resolved value
 * back to preferences.
 */
package com.teldavex.thirdsdk.hume;

import android.text.TextUtils;

import com.bytedance.hume.readapk.HumeSDK;
import com.teldavex.core.constants.Constants;
import com.teldavex.core.utils.GlobalUtil;
import com.teldavex.core.utils.SPUtil;

import timber.log.Timber;

public class HumeManager {

    private static volatile HumeManager sInstance;

    private String mChannel;

    private HumeManager() {
    }

    public static HumeManager getInstance() {
        if (sInstance == null) {
            synchronized (HumeManager.class) {
                // The second null check inside the lock stops two threads that both passed the
                // first check from each creating an instance; volatile on sInstance makes the
                // finished object visible to other threads.
                if (sInstance == null) {
                    sInstance = new HumeManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 获取渠道
     */
    public String getChannel() {
        // An empty string counts as missing here, so an empty cached value falls through to the
        // next source.
        if (!TextUtils.isEmpty(mChannel)) {
            Timber.d("get flavor from memory: %s", mChannel);
            return mChannel;
        }
        mChannel = SPUtil.getString(Constants.SP_KEY_CHANNEL, "");
        if (!TextUtils.isEmpty(mChannel)) {
            Timber.d("get flavor from sp: %s", mChannel);
            return mChannel;
        }
        mChannel = HumeSDK.getChannel(GlobalUtil.getAppContext());
        if (TextUtils.isEmpty(mChannel)) {
            mChannel = GlobalUtil.getChannel();
        }
        Timber.d("get flavor from config: %s", mChannel);
        // The value from the last source is persisted, so later launches are answered from
        // preferences at the step above.
        SPUtil.put(Constants.SP_KEY_CHANNEL, mChannel);
        return mChannel;
    }
}

// Stand-in for ByteDance's Hume channel reader (a device service, not rebuilt): the real SDK reads
// a channel that its packaging tool writes into the APK's signing block. No APK is packed here, so
// no channel is written and it answers none, as the SDK does for such an APK.
package com.bytedance.hume.readapk;

import android.content.Context;

public final class HumeSDK {
    private HumeSDK() {
    }

    public static String getChannel(Context context) {
        return null;
    }
}

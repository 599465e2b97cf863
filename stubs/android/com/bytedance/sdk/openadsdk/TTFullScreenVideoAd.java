// Stand-in for a GroMore full-screen video ad.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public interface TTFullScreenVideoAd {
    /**
     * Only onAdClose is declared here, unlike the SDK's listener, which also has show, bar-click,
     * video-complete and skip callbacks.
     */
    interface FullScreenVideoAdInteractionListener {
        void onAdClose();
    }

    void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener);

    void showFullScreenVideoAd(Activity activity);
}

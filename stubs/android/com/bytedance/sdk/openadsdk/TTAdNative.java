// Stand-in for the GroMore ad SDK's ad loader.
package com.bytedance.sdk.openadsdk;

public interface TTAdNative {
    /** The error code for "no ad to fill this slot". */
    int NO_AD = 20001;

    interface SplashAdListener {
        void onSplashAdLoad(TTSplashAd ad);

        void onError(int code, String message);

        void onTimeout();
    }

    interface FullScreenVideoAdListener {
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onError(int code, String message);
    }

    void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout);

    void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener);
}

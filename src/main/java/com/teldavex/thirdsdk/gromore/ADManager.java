/*
 * Wraps the GroMore ad SDK behind a lazily created singleton. Each show method builds an AdSlot,
 * asks the SDK to load, and turns the SDK's listener callbacks into the caller's abstract
 * observer. The observer gets onClose when an ad has ended or been skipped, and onError with the
 * SDK's message when loading fails. The SDK's numeric error codes go only to the log, never to the
 * observer.
 */
package com.teldavex.thirdsdk.gromore;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.teldavex.core.utils.GlobalUtil;
import com.teldavex.core.utils.UIUtil;

import timber.log.Timber;

/**
 * Singleton around the GroMore ad SDK: init, the splash ad and the full-screen ad. Each observer
 * is called back exactly once.
 */
public class ADManager {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile ADManager sInstance;

    private static final String APP_ID = "YOUR_GROMORE_APP_ID";
    private static final String SPLASH_CODE_ID = "YOUR_SPLASH_CODE_ID";
    private static final String FULL_SCREEN_CODE_ID = "YOUR_FULL_SCREEN_CODE_ID";
    /**
     * Passed to loadSplashAd as its timeout; if the SDK reaches it before an ad loads, onTimeout
     * reports an error to the observer.
     */
    private static final int SPLASH_TIMEOUT = 3500;

    private ADManager() {
    }

    public static ADManager getInstance() {
        if (sInstance == null) {
            synchronized (ADManager.class) {
                if (sInstance == null) {
                    sInstance = new ADManager();
                }
            }
        }
        return sInstance;
    }

    public void init(Context context, AdInitObserver observer) {
        TTAdConfig config = new TTAdConfig.Builder()
                .appId(APP_ID)
                .appName(GlobalUtil.getAppName())
                .debug(false)
                .build();
        TTAdSdk.init(context, config, new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                observer.onSuccess();
            }

            @Override
            public void fail(int code, String msg) {
                Timber.d("ad init failed, code: %d, msg: %s", code, msg);
                // Only msg reaches the observer; the numeric code is kept in the log alone.
                observer.onFailed(new Throwable(msg));
            }
        });
    }

    /**
     * Shows the splash ad in the container; onClose when it is skipped or over, onError when none
     * can be shown.
     */
    public void showSplashAd(ViewGroup container, AdStateObserver observer) {
        // Asks for creatives sized to the full screen width and height that UIUtil reports.
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(SPLASH_CODE_ID)
                .setImageAcceptedSize(UIUtil.getScreenWidth(), UIUtil.getScreenHeight())
                .build();
        TTAdSdk.getAdManager().createAdNative(container.getContext()).loadSplashAd(slot,
                new TTAdNative.SplashAdListener() {
                    @Override
                    public void onSplashAdLoad(TTSplashAd ad) {
                        // Cleared first so the ad's view is the container's only child.
                        container.removeAllViews();
                        container.addView(ad.getSplashView());
                        // Only skip and time-over reach the observer, and both become onClose.
                        ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                            @Override
                            public void onAdSkip() {
                                observer.onClose();
                            }

                            @Override
                            public void onAdTimeOver() {
                                observer.onClose();
                            }
                        });
                    }

                    @Override
                    public void onError(int code, String message) {
                        Timber.d("splash ad error, code: %d, msg: %s", code, message);
                        observer.onError(new Throwable(message));
                    }

                    @Override
                    public void onTimeout() {
                        // A load that runs past SPLASH_TIMEOUT ends as an error with message
                        // "timeout", so a caller can treat it like any other failure.
                        observer.onError(new Throwable("timeout"));
                    }
                }, SPLASH_TIMEOUT);
    }

    public void showFullScreenAd(Activity activity, AdStateObserver observer) {
        // No image size is given for the full-screen slot, unlike the splash slot.
        AdSlot slot = new AdSlot.Builder().setCodeId(FULL_SCREEN_CODE_ID).build();
        TTAdSdk.getAdManager().createAdNative(activity).loadFullScreenVideoAd(slot,
                new TTAdNative.FullScreenVideoAdListener() {
                    @Override
                    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                        // The listener is set before the ad is shown, so the close callback is in
                        // place once the video is up; closing is the only event passed on.
                        ad.setFullScreenVideoAdInteractionListener(observer::onClose);
                        // The ad is shown in the same activity that was used to load it.
                        ad.showFullScreenVideoAd(activity);
                    }

                    @Override
                    public void onError(int code, String message) {
                        Timber.d("full screen ad error, code: %d, msg: %s", code, message);
                        observer.onError(new Throwable(message));
                    }
                });
    }

    /**
     * Abstract classes with protected hooks: callers subclass them, and ADManager invokes the
     * hooks from within its own package.
     */
    public abstract static class AdInitObserver {
        protected abstract void onSuccess();

        protected abstract void onFailed(Throwable tr);
    }

    /**
     * For a loaded ad the observer hears onClose; for a failed load it hears onError.
     */
    public abstract static class AdStateObserver {
        protected abstract void onClose();

        protected abstract void onError(Throwable tr);
    }
}

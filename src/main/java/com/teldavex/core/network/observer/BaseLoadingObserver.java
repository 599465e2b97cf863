package com.teldavex.core.network.observer;

/**
 * A BaseObserver that shows its loading indicator (which may be null) from subscription until the
 * request completes or fails.
 */
public abstract class BaseLoadingObserver<T> extends BaseObserver<T> {
    private final ILoading mLoading;

    public BaseLoadingObserver(ILoading loading) {
        mLoading = loading;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mLoading != null && !mLoading.isShowing()) {
            mLoading.showLoading();
        }
    }

    @Override
    public void onComplete() {
        hideLoading();
        super.onComplete();
    }

    @Override
    public void onError(Throwable e) {
        hideLoading();
        super.onError(e);
    }

    private void hideLoading() {
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.hideLoading();
        }
    }
}

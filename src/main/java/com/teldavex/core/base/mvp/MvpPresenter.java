package com.teldavex.core.base.mvp;

import java.lang.ref.WeakReference;

/**
 * Holds its view weakly, so a presenter whose screen is gone does not keep it alive.
 */
public class MvpPresenter<V extends IMvpView> implements IMvpPresenter<V> {
    private WeakReference<V> mViewRef;

    @Override
    public void bindView(V view) {
        mViewRef = new WeakReference<>(view);
    }

    @Override
    public void unbindView() {
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
    }

    /**
     * Null when no view is bound.
     */
    public V getView() {
        return mViewRef == null ? null : mViewRef.get();
    }
}

package com.teldavex.core.base.mvp;

import android.app.Activity;

/**
 * MVP 视图
 */
public interface IMvpView {
    /**
     * The activity that shows this view; null once a fragment is detached.
     */
    Activity getAttachActivity();
}

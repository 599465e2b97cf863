/*
 * Pairs a presenter with a view: bindView is called once the screen's view exists, and unbindView
 * when that view goes away.
 */
package com.teldavex.core.base.mvp;

/**
 * MVP 控制器
 */
public interface IMvpPresenter<V extends IMvpView> {
    void bindView(V view);

    void unbindView();
}

/*
 * Single callback telling the splash page its countdown has finished.
 */
package com.teldavex.smxzs.mvp.view;

import com.teldavex.core.base.mvp.IMvpView;

/**
 * 启动页
 */
public interface SplashView extends IMvpView {
    void finishCountDown();
}

/*
 * Callbacks for the profile page: user and VIP loading, logins, and a no-newer-version result.
 */
package com.teldavex.smxzs.mvp.view;

import com.teldavex.core.base.mvp.IMvpView;

/**
 * 我的
 */
public interface MineView extends IMvpView {
    void onLoadUserFinish();

    void onCheckVipFinish();

    void oneKeyLoginSuccess();

    void wechatLoginSuccess();

    void checkNoNewVersion();
}

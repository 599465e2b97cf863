/*
 * Callbacks for sign-in: countdown ticks of the code timer and each login method's success.
 */
package com.teldavex.smxzs.mvp.view;

import com.teldavex.core.base.mvp.IMvpView;

/**
 * 登录
 */
public interface LoginView extends IMvpView {
    void updateTimer(int time);

    void phoneLoginSuccess();

    void wechatLoginSuccess();

    void oneKeyLoginSuccess();
}

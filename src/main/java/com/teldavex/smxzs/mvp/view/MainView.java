/*
 * Callback delivering the fetched VersionInfo once the version check finishes.
 */
package com.teldavex.smxzs.mvp.view;

import com.teldavex.core.base.mvp.IMvpView;
import com.teldavex.smxzs.api.response.VersionInfo;

/**
 * 主页
 */
public interface MainView extends IMvpView {
    void checkVersionFinish(VersionInfo info);
}

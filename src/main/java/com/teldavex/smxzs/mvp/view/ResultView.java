package com.teldavex.smxzs.mvp.view;

import com.teldavex.core.base.mvp.IMvpView;

/**
 * 识别结果
 */
public interface ResultView extends IMvpView {
}

package com.teldavex.smxzs.mvp.view;

import com.teldavex.core.base.mvp.IMvpView;

/**
 * 拍照预览
 */
public interface PreviewView extends IMvpView {
}

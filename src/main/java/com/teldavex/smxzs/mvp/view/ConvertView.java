/*
 * Callbacks a presenter uses to hand back a converted document's path.
 */
package com.teldavex.smxzs.mvp.view;

import com.teldavex.core.base.mvp.IMvpView;

/**
 * 文档转换
 */
public interface ConvertView extends IMvpView {
    void pdfToWordSuccess(String path);

    void wordToPdfSuccess(String path);
}

/*
 * Callbacks for image cropping: the compressed and rotated file's path or its error, then the crop
 * result info.
 */
package com.teldavex.smxzs.mvp.view;

import com.teldavex.core.base.mvp.IMvpView;
import com.teldavex.smxzs.api.response.CropAndEnhanceInfo;

/**
 * 图片裁剪
 */
public interface CropView extends IMvpView {
    void compressAndRotateSuccess(String path);

    void compressAndRotateFailed(Throwable throwable);

    void cropImageFinish(CropAndEnhanceInfo info);
}

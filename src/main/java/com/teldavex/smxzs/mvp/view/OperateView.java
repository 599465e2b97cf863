/*
 * Callbacks delivering each image operation's result: enhanced crop info, recognised text, images
 * with handwriting or watermark removed, and lists of plant or animal matches. Each operation has
 * its own method, so a presenter calls the one matching its request.
 */
package com.teldavex.smxzs.mvp.view;

import com.teldavex.core.base.mvp.IMvpView;
import com.teldavex.smxzs.api.response.CropAndEnhanceInfo;
import com.teldavex.smxzs.api.response.ImageInfo;
import com.teldavex.smxzs.api.response.ObjectRecognizeInfo;
import com.teldavex.smxzs.api.response.TextInfo;

import java.util.List;

/**
 * 图片处理
 */
public interface OperateView extends IMvpView {
    void enhanceImageFinish(CropAndEnhanceInfo info);

    void recognizeTextFinish(TextInfo info);

    void eraseHandwritingFinish(ImageInfo info);

    void removeWatermarkFinish(ImageInfo info);

    void plantRecognizeFinish(List<ObjectRecognizeInfo> infos);

    void animalRecognizeFinish(List<ObjectRecognizeInfo> infos);
}

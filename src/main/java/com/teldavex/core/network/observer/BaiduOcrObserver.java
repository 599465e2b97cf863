/*
 * Rewrites OCR responses for the shared success check. A result with code 0 and an empty or null
 * message gets the success code and message "Success" before the parent onNext runs.
 */
package com.teldavex.core.network.observer;

import android.text.TextUtils;

import com.teldavex.core.constants.NetworkConstants;
import com.teldavex.core.network.bean.CommonResult;

/**
 * @synopsis 百度OCR接口
 */
public abstract class BaiduOcrObserver<T> extends BaseLoadingObserver<T> {

    public BaiduOcrObserver(ILoading iLoading) {
        super(iLoading);
    }

    @Override
    public void onNext(CommonResult<T> result) {
        // A code of 0 with a non-empty message passes on unchanged.
        if (0 == result.getCode() && TextUtils.isEmpty(result.getMsg())) {
            result.setCode(NetworkConstants.SUCCESS);
            result.setMsg("Success");
        }
        super.onNext(result);
    }
}

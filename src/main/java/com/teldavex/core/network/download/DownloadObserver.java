/*
 * Turns the download stream into callbacks: each result's percentage goes to onProgress, errors to
 * onFail, and completion to onFinish with the saved path.
 */
package com.teldavex.core.network.download;

import android.text.TextUtils;

import io.reactivex.observers.DisposableObserver;

import java.io.IOException;

/**
 * 下载观察者类，封装事件回调
 */
public abstract class DownloadObserver extends DisposableObserver<DownloadResult> {
    private static final String TAG = "DownloadObserver";

    /**
     * Last result received; onComplete reads its saved path.
     */
    private DownloadResult mResult;

    /**
     * Called once, by DisposableObserver, when the download is subscribed.
     */
    @Override
    protected abstract void onStart();

    @Override
    public void onNext(DownloadResult result) {
        mResult = result;
        onProgress(result.getPercentNumber());
    }

    @Override
    public void onError(Throwable e) {
        onFail(e);
    }

    @Override
    public void onComplete() {
        // Completion with no earlier result, or with no path, is reported as a failure, not a
        // finish.
        if (mResult != null && !TextUtils.isEmpty(mResult.getSavedPath())) {
            onFinish(mResult.getSavedPath());
        } else {
            onFail(new IOException("Save file failed."));
        }
    }

    /**
     * 异常回调
     */
    protected abstract void onFail(Throwable e);

    /**
     * 正在下载进度百分比
     */
    protected abstract void onProgress(int value);

    /**
     * 下载完成
     *
     * @param savedPath 下载完成的文件本地完整路径
     */
    protected abstract void onFinish(String savedPath);
}

/*
 * Downloads one URL into a temporary file named by the MD5 of the URL, resuming from that file's
 * size, then renames it to the target file. start() runs the request on the IO scheduler and, if
 * savePath gave no target, takes the file name from the response URL. It streams the body into the
 * temporary file while emitting progress, and delivers sampled results to a DownloadObserver on
 * the main thread. Disposing the observer stops the copy and keeps the partial file for a later
 * helper on the same URL.
 */
package com.teldavex.core.network.download;

import android.text.TextUtils;

import com.teldavex.core.utils.CollectionUtil;
import com.teldavex.core.utils.FileUtil;
import com.teldavex.core.utils.MD5Util;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.ResponseBody;

import retrofit2.HttpException;

/**
 * 文件下载辅助工具类，支持断点续传
 */
public class DownloadHelper {
    private static final String KEY_FILENAME = "filename";
    private static final String TMP_SUFFIX = ".tmp";
    private static final String TMP_DIR = FileUtil.getDir("tmp/");
    private static final String DOWNLOAD_DIR = FileUtil.getDir("download/");

    private final String mUrl;
    private final File mTmpFile; // 临时文件
    private long mStartPos;
    private final String mRange;
    private File mSavedFile; // 保存路径

    private DownloadHelper(String url) {
        mUrl = url;
        // A URL always maps to the same temporary name, which is how a later helper finds the
        // partial data.
        mTmpFile = new File(TMP_DIR, MD5Util.stringToMD5(mUrl) + TMP_SUFFIX);
        // Resume point is the size of the partial file. For example, 4096 bytes on disk gives
        // "bytes=4096-". This is fixed at construction, so call with() for each download. A
        // reply that is not partial (200) ignored the range, and the file is written from 0.
        mStartPos = (mTmpFile.exists() ? mTmpFile.length() : 0);
        mRange = "bytes=" + mStartPos + "-";
    }

    public static DownloadHelper with(String url) {
        return new DownloadHelper(url);
    }

    public DownloadHelper savePath(String dstPath) {
        // A null or empty path leaves mSavedFile null, so start() derives the name from the
        // response.
        if (!TextUtils.isEmpty(dstPath)) {
            mSavedFile = new File(dstPath);
        }
        return this;
    }

    public Disposable start(DownloadObserver observer) {
        // LATEST keeps only the newest progress when the consumer lags. sample with emitLast true
        // forwards at most one value per 15 ms but still delivers the final one before completion,
        // so the observer's last result holds the full size and path.
        return DownloadClient.getApi().downloadFile(mRange, mUrl)

                // 在IO线程订阅，在IO线程取消订阅
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())

                // 处理HTTP响应结果
                .map(response -> {
                    // Non-2xx codes become an HttpException, which reaches the observer's onFail.
                    if (!response.isSuccessful()) {
                        throw new HttpException(response);
                    }
                    ResponseBody body = response.body();
                    if (body == null) {
                        throw new IOException("Body is null.");
                    }
                    if (response.code() != 206) {
                        mStartPos = 0;
                    }
                    // 校验文件名称的合法性
                    if (mSavedFile == null) {
                        // This is the request that produced the response, which can differ from
                        // mUrl after redirects. Example: a path ending in files/report.pdf with no
                        // filename parameter gives report.pdf; the segment stays percent-encoded.
                        HttpUrl realUrl = response.raw().request().url();
                        String filename = realUrl.queryParameter(KEY_FILENAME);
                        if (TextUtils.isEmpty(filename)) {
                            List<String> segments = realUrl.encodedPathSegments();
                            if (!CollectionUtil.isEmpty(segments)) {
                                filename = segments.get(segments.size() - 1);
                            }
                        }
                        if (!checkFileNameValid(filename)) {
                            // The body is never handed downstream on this path, so it is closed
                            // here.
                            body.close();
                            throw new IOException("Unsupported file type.");
                        }
                        mSavedFile = new File(DOWNLOAD_DIR, filename);
                    }
                    return body;
                })
                // 写入文件流，同时回调下载进度
                .flatMap(body -> Flowable.<DownloadResult>create(emitter -> {
                    InputStream is = null;
                    RandomAccessFile rar = null;
                    DownloadResult downloadResult = null;
                    try {
                        // A 206 reply's length covers only the remaining bytes, so the offset is
                        // added back. Example: 4096 bytes on disk and 6000 remaining give 10096.
                        long totalSize = body.contentLength() + mStartPos;
                        long downloadSize = mStartPos;
                        downloadResult = new DownloadResult(downloadSize, totalSize, mSavedFile.getAbsolutePath());
                        // A saved file of exactly the total size counts as done, and the body is
                        // never read.
                        if (mSavedFile.exists() && mSavedFile.length() == totalSize) {
                            downloadResult.setDownloadSize(totalSize);
                            emitter.onNext(downloadResult);
                            emitter.onComplete();
                        } else if (mTmpFile.exists() && mTmpFile.length() == totalSize) {
                            if (mSavedFile.exists()) {
                                mSavedFile.delete();
                            }
                            if (mTmpFile.renameTo(mSavedFile)) {
                                mTmpFile.delete();
                                downloadResult.setDownloadSize(totalSize);
                                emitter.onNext(downloadResult);
                                emitter.onComplete();
                            } else {
                                emitter.onError(new Throwable("Save file failed."));
                            }
                        } else {
                            is = body.byteStream();
                            // Mode "rwd" writes each chunk's content through to storage, so the
                            // bytes on disk match the next resume offset.
                            rar = new RandomAccessFile(mTmpFile, "rwd");
                            rar.seek(mStartPos);
                            byte[] buffer = new byte[8192];
                            int len = 0;
                            // The same DownloadResult is updated and re-emitted for each read of
                            // up to 8192 bytes. If the observer is disposed, the loop ends and
                            // neither completion nor error is emitted.
                            while (!observer.isDisposed() && (len = is.read(buffer)) != -1) {
                                rar.write(buffer, 0, len);
                                downloadSize += len;
                                downloadResult.setDownloadSize(downloadSize);
                                emitter.onNext(downloadResult);
                            }
                            if (!observer.isDisposed()) {
                                if (mTmpFile.renameTo(mSavedFile)) {
                                    mTmpFile.delete();
                                    emitter.onComplete();
                                } else {
                                    emitter.onError(new Throwable("Save file failed."));
                                }
                            }
                        }
                    } finally {
                        // Runs on every path, including the two early branches that never open the
                        // stream or file.
                        body.close();
                        if (is != null) {
                            is.close();
                        }
                        if (rar != null) {
                            rar.close();
                        }
                    }
                }, BackpressureStrategy.LATEST))
                .toObservable()
                .sample(15, TimeUnit.MILLISECONDS, true)   // 进度回调时间间隔
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()) // 主线程回调
                .subscribeWith(observer);
    }

    // 校验文件名称的合法性
    private boolean checkFileNameValid(String filename) {
        // Requires a dot after the first character and no directory part. Example: report.pdf
        // passes; readme, .pdf and a/b.pdf fail.
        return filename != null && filename.indexOf(".") > 0
                && new File(filename).getName().equals(filename);
    }
}

/*
 * Prepares and crops document images. startCompressAndRotateImage runs on an io thread: it loads
 * an image from disk at a bounded size, rotates it by the degree ImageUtil reads from the file,
 * and saves it as a JPEG copy. The new path is then reported to the view on the main thread.
 * cropImage first saves a use record and checks the usage limit. It then sends corner points and a
 * path to OCRModel.cropImage and hands the CropAndEnhanceInfo result to the view.
 */
package com.teldavex.smxzs.mvp.presenter;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.teldavex.core.base.BaseRxPresenter;
import com.teldavex.core.constants.NetworkConstants;
import com.teldavex.core.network.observer.BaseLoadingObserver;
import com.teldavex.core.utils.FileUtil;
import com.teldavex.core.utils.ImageUtil;
import com.teldavex.core.utils.UIUtil;
import com.teldavex.core.view.LoadingDialog;
import com.teldavex.smxzs.R;
import com.teldavex.smxzs.api.response.CropAndEnhanceInfo;
import com.teldavex.smxzs.api.response.UseRecordInfo;
import com.teldavex.smxzs.bean.UserBean;
import com.teldavex.smxzs.mvp.model.OCRModel;
import com.teldavex.smxzs.mvp.view.CropView;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

public class CropPresenter extends BaseRxPresenter<CropView> {
    /**
     * The points array goes to the model unchanged. If the used count is above the valid count,
     * the chain ends with the VIP or trial limit message before any crop request is made.
     */
    public void cropImage(float[] points, String path) {
        addDisposable(OCRModel.saveUseRecord().flatMap(use -> {
            if (use.getCode() != NetworkConstants.SUCCESS) {
                return Observable.error(new Throwable(use.getMsg()));
            }
            UseRecordInfo useResult = use.getData();
            if (useResult == null) {
                return Observable.error(new Throwable(NetworkConstants.DATA_IS_NULL_DESC));
            }
            Timber.d("use count: %d, valid count: %d", useResult.getUsed_counts(), useResult.getValid_counts());
            if (useResult.getUsed_counts() > useResult.getValid_counts()) {
                if (UserBean.getInstance().isVip()) {
                    return Observable.error(new Throwable(UIUtil.getString(R.string.over_use_count_limit)));
                }
                return Observable.error(new Throwable(UIUtil.getString(R.string.over_try_count_limit)));
            }
            return OCRModel.cropImage(points, path);
        }).subscribeWith(new BaseLoadingObserver<CropAndEnhanceInfo>(createLoading()) {
            @Override
            public void onSuccess(CropAndEnhanceInfo data) {
                if (getView() != null) {
                    getView().cropImageFinish(data);
                }
            }
        }));
    }

    private LoadingDialog createLoading() {
        if (getView() == null || getView().getAttachActivity() == null){
            return null;
        }
        return new LoadingDialog.Builder(getView().getAttachActivity()).build();
    }

    /**
     * Each failure ends in compressAndRotateFailed with its own message: an empty path, a bitmap
     * that cannot be loaded, or a failed save.
     */
    public void startCompressAndRotateImage(String oriPath) {
        addDisposable(Observable.create((ObservableOnSubscribe<String>) emitter -> {
            if (TextUtils.isEmpty(oriPath)) {
                emitter.onError(new Throwable("path is null."));
                return;
            }
            int degree = ImageUtil.getImageDegree(oriPath);
            Timber.d("degree: %d", degree);
            // The bitmap is loaded within bounds of 1280 by 960. A null result sends the "compress
            // error." failure.
            Bitmap oriBitmap = ImageUtil.loadBitmap(oriPath, 1280F, 960F);
            if (oriBitmap != null) {
                Bitmap bitmap = ImageUtil.rotateBitmapByDegree(oriBitmap, degree);
                // When rotation returns null, the unrotated bitmap is saved instead.
                if (bitmap == null) {
                    bitmap = oriBitmap;
                }
                String compressPath = FileUtil.getSpecialImgPathByOri(oriPath, "image/compress/", "_compress");
                boolean isSuccess = ImageUtil.storeJPEGImage(bitmap, compressPath);
                Timber.d("compressPath: %s, isSuccess: %b", compressPath, isSuccess);
                // The bitmaps are recycled once the JPEG is written; only the saved path goes
                // downstream.
                oriBitmap.recycle();
                bitmap.recycle();
                if (isSuccess) {
                    emitter.onNext(compressPath);
                    emitter.onComplete();
                } else {
                    emitter.onError(new Throwable("save error."));
                }
            } else {
                emitter.onError(new Throwable("compress error."));
            }
        }).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(data -> {
            if (getView() != null) {
                getView().compressAndRotateSuccess(data);
            }
        }, e -> {
            if (getView() != null) {
                getView().compressAndRotateFailed(e);
            }
        }));
    }
}

/*
 * Runs two document conversions, PDF to Word and Word to PDF, each as one Rx chain. First a use
 * record is saved, and its reply is checked against the usage limit; only then is the conversion
 * request made. The result comes back as a Base64 string. FileUtil.base64ToFile writes it to a
 * timestamped file under the "word/" directory, and the view receives that file's path. Both
 * chains are registered with addDisposable. A loading dialog is shown when the view has an
 * attached activity.
 */
package com.teldavex.smxzs.mvp.presenter;

import com.teldavex.core.base.BaseRxPresenter;
import com.teldavex.core.constants.NetworkConstants;
import com.teldavex.core.network.observer.BaseLoadingObserver;
import com.teldavex.core.utils.DateUtil;
import com.teldavex.core.utils.FileUtil;
import com.teldavex.core.utils.UIUtil;
import com.teldavex.core.view.LoadingDialog;
import com.teldavex.smxzs.R;
import com.teldavex.smxzs.api.response.UseRecordInfo;
import com.teldavex.smxzs.bean.UserBean;
import com.teldavex.smxzs.mvp.model.OCRModel;
import com.teldavex.smxzs.mvp.view.ConvertView;

import io.reactivex.Observable;

import java.io.File;

import timber.log.Timber;

public class ConvertPresenter extends BaseRxPresenter<ConvertView> {
    /**
     * Every early stop in the chain becomes an Observable.error with a message: a non-success
     * code, null data or an exceeded limit. So these cases reach the BaseLoadingObserver's failure
     * handling and never onSuccess.
     */
    public void pdfToWord(String path) {
        addDisposable(OCRModel.saveUseRecord().flatMap(use -> {
            if (use.getCode() != NetworkConstants.SUCCESS) {
                return Observable.error(new Throwable(use.getMsg()));
            }
            UseRecordInfo useResult = use.getData();
            if (useResult == null) {
                return Observable.error(new Throwable(NetworkConstants.DATA_IS_NULL_DESC));
            }
            Timber.d("use count: %d, valid count: %d", useResult.getUsed_counts(), useResult.getValid_counts());
            // The test is strictly greater-than. With 5 used and 5 valid the conversion still
            // runs; with 6 used it stops. VIP users get the use-limit message and everyone else
            // gets the trial-limit message.
            if (useResult.getUsed_counts() > useResult.getValid_counts()) {
                if (UserBean.getInstance().isVip()) {
                    return Observable.error(new Throwable(UIUtil.getString(R.string.over_use_count_limit)));
                }
                return Observable.error(new Throwable(UIUtil.getString(R.string.over_try_count_limit)));
            }
            return OCRModel.pdfToWord(path);
        }).subscribeWith(new BaseLoadingObserver<String>(createLoading()) {
            @Override
            public void onSuccess(String data) {
                // The current timestamp in the file name keeps successive outputs apart. The Word
                // result is stored with a .docx extension.
                String outPath = FileUtil.getDir("word/") + File.separator + "pdf_to_word_" + DateUtil.getCurTimestamp() + ".docx";
                boolean isFileWrite = FileUtil.base64ToFile(data, outPath);
                if (isFileWrite) {
                    if (getView() != null) {
                        getView().pdfToWordSuccess(outPath);
                    }
                } else {
                    // A failed write goes through the observer's failure path with UNKNOWN_ERROR, so
                    // the view hears nothing from pdfToWordSuccess.
                    onFail(NetworkConstants.UNKNOWN_ERROR, NetworkConstants.UNKNOWN_ERROR_DESC);
                }
            }
        }));
    }

    /**
     * Uses the same gate as pdfToWord. Only the model call, the file prefix and extension, and the
     * view callback differ.
     */
    public void wordToPdf(String path) {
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
            return OCRModel.wordToPdf(path);
        }).subscribeWith(new BaseLoadingObserver<String>(createLoading()) {
            @Override
            public void onSuccess(String data) {
                // The PDF output also goes under the "word/" directory.
                String outPath = FileUtil.getDir("word/") + File.separator + "word_to_pdf_" + DateUtil.getCurTimestamp() + ".pdf";
                boolean isFileWrite = FileUtil.base64ToFile(data, outPath);
                if (isFileWrite) {
                    if (getView() != null) {
                        getView().wordToPdfSuccess(outPath);
                    }
                } else {
                    onFail(NetworkConstants.UNKNOWN_ERROR, NetworkConstants.UNKNOWN_ERROR_DESC);
                }
            }
        }));
    }

    /**
     * Returns null when there is no view or no attached activity, and that null is what the
     * observer receives. Otherwise each call builds a new dialog.
     */
    private LoadingDialog createLoading() {
        if (getView() == null || getView().getAttachActivity() == null){
            return null;
        }
        return new LoadingDialog.Builder(getView().getAttachActivity()).build();
    }
}

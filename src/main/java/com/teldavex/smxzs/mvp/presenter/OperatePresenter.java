/*
 * Runs the image features: scan enhancement, text recognition, handwriting erasure, watermark
 * removal, and plant and animal recognition. Each feature first calls OCRModel.saveUseRecord,
 * whose response carries used and valid counts. The feature endpoint is chained only when that
 * response has a success code, non-null data, and a used count not above the valid count. Plant
 * and animal results are reordered before delivery so that one qualifying entry comes first. Each
 * result reaches the view through its own finish callback, with a loading dialog per request.
 */
package com.teldavex.smxzs.mvp.presenter;

import android.text.TextUtils;

import com.teldavex.core.base.BaseRxPresenter;
import com.teldavex.core.constants.NetworkConstants;
import com.teldavex.core.network.observer.BaiduOcrObserver;
import com.teldavex.core.network.observer.BaseLoadingObserver;
import com.teldavex.core.utils.CollectionUtil;
import com.teldavex.core.utils.UIUtil;
import com.teldavex.core.view.LoadingDialog;
import com.teldavex.smxzs.R;
import com.teldavex.smxzs.api.response.CropAndEnhanceInfo;
import com.teldavex.smxzs.api.response.ImageInfo;
import com.teldavex.smxzs.api.response.ObjectRecognizeInfo;
import com.teldavex.smxzs.api.response.TextInfo;
import com.teldavex.smxzs.bean.UserBean;
import com.teldavex.smxzs.mvp.model.OCRModel;
import com.teldavex.smxzs.mvp.view.OperateView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class OperatePresenter extends BaseRxPresenter<OperateView> {

    public OperatePresenter() {
        super();
    }

    /**
     * The count check and the feature request form one chain, so a single subscription and a
     * single loading dialog cover both calls.
     */
    public void docScan(String imagePath) {
        addDisposable(
                OCRModel.saveUseRecord()
                        .flatMap(response -> {
                            // The checks run in order. A non-success code fails with the server's
                            // message, null data fails with DATA_IS_NULL_DESC, and only then are
                            // the counts compared.
                            if (response.getCode() != NetworkConstants.SUCCESS) {
                                return Observable.error(new Throwable(response.getMsg()));
                            } else if (response.getData() == null) {
                                return Observable.error(new Throwable(NetworkConstants.DATA_IS_NULL_DESC));
                            } else {
                                Timber.d("use count: %d, valid count: %d",
                                        response.getData().getUsed_counts(), response.getData().getValid_counts());
                                // The comparison is strict. With used 5 and valid 5 the feature
                                // still runs, and with used 6 and valid 5 it fails.
                                if (response.getData().getUsed_counts() > response.getData().getValid_counts()) {
                                    // The VIP flag is whatever UserBean holds at this moment. It
                                    // only chooses the message text, and both branches end the
                                    // chain with an error.
                                    if (com.teldavex.smxzs.bean.UserBean.getInstance().isVip()) {
                                        return Observable.error(new Throwable(UIUtil.getString(R.string.over_use_count_limit)));
                                    } else {
                                        return Observable.error(new Throwable(UIUtil.getString(R.string.over_try_count_limit)));
                                    }
                                } else {
                                    // The feature Observable replaces the count response, so the
                                    // observer is typed on the feature's result.
                                    return OCRModel.enhanceImage(imagePath);
                                }
                            }
                        })
                        .subscribeWith(new BaseLoadingObserver<CropAndEnhanceInfo>(createLoading()) {
                            @Override
                            public void onSuccess(CropAndEnhanceInfo cropAndEnhanceInfo) {
                                // The view may be gone when the result arrives. In that case the
                                // result is dropped.
                                if (getView() != null) {
                                    getView().enhanceImageFinish(cropAndEnhanceInfo);
                                }
                            }
                        })
        );
    }

    /**
     * Same count check as docScan, followed by OCRModel.recognizeText.
     */
    public void textRecognize(String imagePath) {
        addDisposable(
                OCRModel.saveUseRecord()
                        .flatMap(response -> {
                            if (response.getCode() != NetworkConstants.SUCCESS) {
                                return Observable.error(new Throwable(response.getMsg()));
                            } else if (response.getData() == null) {
                                return Observable.error(new Throwable(NetworkConstants.DATA_IS_NULL_DESC));
                            } else {
                                Timber.d("use count: %d, valid count: %d",
                                        response.getData().getUsed_counts(), response.getData().getValid_counts());
                                // Used 3 with valid 3 passes, and used 4 with valid 3 fails with a
                                // message chosen by VIP state.
                                if (response.getData().getUsed_counts() > response.getData().getValid_counts()) {
                                    if (com.teldavex.smxzs.bean.UserBean.getInstance().isVip()) {
                                        return Observable.error(new Throwable(UIUtil.getString(R.string.over_use_count_limit)));
                                    } else {
                                        return Observable.error(new Throwable(UIUtil.getString(R.string.over_try_count_limit)));
                                    }
                                } else {
                                    return OCRModel.recognizeText(imagePath);
                                }
                            }
                        })
                        .subscribeWith(new BaseLoadingObserver<TextInfo>(createLoading()) {
                            @Override
                            public void onSuccess(TextInfo textInfo) {
                                if (getView() != null) {
                                    // Receives the TextInfo returned by recognizeText, with no
                                    // processing in between.
                                    getView().recognizeTextFinish(textInfo);
                                }
                            }
                        })
        );
    }

    /**
     * Same count check as docScan, followed by OCRModel.eraseHandwriting.
     */
    public void eraseHandwriting(String imagePath) {
        addDisposable(
                OCRModel.saveUseRecord()
                        .flatMap(response -> {
                            if (response.getCode() != NetworkConstants.SUCCESS) {
                                return Observable.error(new Throwable(response.getMsg()));
                            } else if (response.getData() == null) {
                                return Observable.error(new Throwable(NetworkConstants.DATA_IS_NULL_DESC));
                            } else {
                                Timber.d("use count: %d, valid count: %d",
                                        response.getData().getUsed_counts(), response.getData().getValid_counts());
                                // The strict greater-than allows a request while used equals
                                // valid.
                                if (response.getData().getUsed_counts() > response.getData().getValid_counts()) {
                                    if (UserBean.getInstance().isVip()) {
                                        return Observable.error(new Throwable(UIUtil.getString(R.string.over_use_count_limit)));
                                    } else {
                                        return Observable.error(new Throwable(UIUtil.getString(R.string.over_try_count_limit)));
                                    }
                                } else {
                                    return OCRModel.eraseHandwriting(imagePath);
                                }
                            }
                        })
                        .subscribeWith(new BaseLoadingObserver<ImageInfo>(createLoading()) {
                            @Override
                            public void onSuccess(ImageInfo imageInfo) {
                                if (getView() != null) {
                                    // The view gets the ImageInfo from eraseHandwriting as
                                    // returned.
                                    getView().eraseHandwritingFinish(imageInfo);
                                }
                            }
                        })
        );
    }

    /**
     * Same count check as docScan, followed by OCRModel.removeWatermark. It shares the ImageInfo
     * result type with eraseHandwriting.
     */
    public void removeWatermark(String imagePath) {
        addDisposable(
                OCRModel.saveUseRecord()
                        .flatMap(response -> {
                            if (response.getCode() != NetworkConstants.SUCCESS) {
                                return Observable.error(new Throwable(response.getMsg()));
                            } else if (response.getData() == null) {
                                return Observable.error(new Throwable(NetworkConstants.DATA_IS_NULL_DESC));
                            } else {
                                Timber.d("use count: %d, valid count: %d",
                                        response.getData().getUsed_counts(), response.getData().getValid_counts());
                                // The strict greater-than allows a request while used equals
                                // valid.
                                if (response.getData().getUsed_counts() > response.getData().getValid_counts()) {
                                    if (UserBean.getInstance().isVip()) {
                                        return Observable.error(new Throwable(UIUtil.getString(R.string.over_use_count_limit)));
                                    } else {
                                        return Observable.error(new Throwable(UIUtil.getString(R.string.over_try_count_limit)));
                                    }
                                } else {
                                    return OCRModel.removeWatermark(imagePath);
                                }
                            }
                        })
                        .subscribeWith(new BaseLoadingObserver<ImageInfo>(createLoading()) {
                            @Override
                            public void onSuccess(ImageInfo imageInfo) {
                                if (getView() != null) {
                                    // The view gets the ImageInfo from removeWatermark as
                                    // returned.
                                    getView().removeWatermarkFinish(imageInfo);
                                }
                            }
                        })
        );
    }

    /**
     * Same count check as docScan. The recognition response is then reordered in doOnNext before
     * it reaches BaiduOcrObserver, so the view sees the reordered list.
     */
    public void plantRecognize(String imagePath) {
        addDisposable(
                OCRModel.saveUseRecord()
                        .flatMap(response -> {
                            if (response.getCode() != NetworkConstants.SUCCESS) {
                                return Observable.error(new Throwable(response.getMsg()));
                            } else if (response.getData() == null) {
                                return Observable.error(new Throwable(NetworkConstants.DATA_IS_NULL_DESC));
                            } else {
                                Timber.d("use count: %d, valid count: %d",
                                        response.getData().getUsed_counts(), response.getData().getValid_counts());
                                if (response.getData().getUsed_counts() > response.getData().getValid_counts()) {
                                    if (UserBean.getInstance().isVip()) {
                                        return Observable.error(new Throwable(UIUtil.getString(R.string.over_use_count_limit)));
                                    } else {
                                        return Observable.error(new Throwable(UIUtil.getString(R.string.over_try_count_limit)));
                                    }
                                } else {
                                    return OCRModel.plantRecognize(imagePath);
                                }
                            }
                        })
                        .doOnNext(response -> {
                            // 加工数据，将baike_info非空的那个放在前面
                            if (response.getCode() == 0
                                    && !CollectionUtil.isEmpty(response.getData())
                                    && response.getData().size() > 1) {
                                // Reached only for code 0 with two or more entries. An empty list
                                // or a single entry passes through unchanged.
                                List<ObjectRecognizeInfo> list = response.getData();
                                // The reordered copy is put into the response with setData, so the
                                // list sent on is this new one.
                                List<ObjectRecognizeInfo> newList = new ArrayList<>(list.size());
                                ObjectRecognizeInfo info = null;
                                float score;
                                for (ObjectRecognizeInfo recognizeInfo : list) {
                                    // 如果已经找到满足条件的junior，则其他放在newList中
                                    if (info != null) {
                                        newList.add(recognizeInfo);
                                        continue;
                                    }
                                    // 如果还未找到满足条件的junior，则判断是否满足条件，
                                    // 不满足则放在newList中，满足则将这个元素作为junior，不放在list中
                                    try {
                                        // A score that cannot be parsed counts as 0, so that entry
                                        // never qualifies.
                                        score = Float.parseFloat(recognizeInfo.getScore());
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                        score = 0;
                                    }
                                    // score 必须不小于 0.3
                                    if (score < 0.3) {
                                        // Entries that fail a test keep their relative order in
                                        // newList.
                                        newList.add(recognizeInfo);
                                        continue;
                                    }
                                    // 存在不为空的baike_info，这样的元素才满足条件；
                                    ObjectRecognizeInfo.BaikeInfoDTO baikeInfo = recognizeInfo.getBaike_info();
                                    // An entry qualifies when its baike_info is present and at
                                    // least one of description, image URL or baike URL is
                                    // non-empty.
                                    if (baikeInfo == null ||
                                            (TextUtils.isEmpty(baikeInfo.getDescription())
                                                    && TextUtils.isEmpty(baikeInfo.getImage_url())
                                                    && TextUtils.isEmpty(baikeInfo.getBaike_url()))) {
                                        newList.add(recognizeInfo);
                                        continue;
                                    }

                                    // 剩下的为有满足条件的junior
                                    info = recognizeInfo;
                                }
                                // 将junior顶置
                                if (info != null) {
                                    // For example, take A (score 0.9, empty baike_info), B (0.5,
                                    // description set) and C (0.8, image URL set). B is the first
                                    // to qualify, C is copied after it, and the result is [B, A,
                                    // C]. If none qualifies, the order is unchanged.
                                    newList.add(0, info);
                                }
                                // 替换为新的数组
                                response.setData(newList);
                            }
                        })
                        .subscribeWith(new BaiduOcrObserver<List<ObjectRecognizeInfo>>(createLoading()) {
                            // doOnNext runs before this observer, so onSuccess receives the
                            // reordered list.
                            @Override
                            public void onSuccess(List<ObjectRecognizeInfo> list) {
                                if (getView() != null) {
                                    getView().plantRecognizeFinish(list);
                                }
                            }
                        })
        );
    }

    /**
     * Same count check and reordering as plantRecognize. Only the endpoint and the view callback
     * differ.
     */
    public void animalRecognize(String imagePath) {
        addDisposable(
                OCRModel.saveUseRecord()
                        .flatMap(response -> {
                            if (response.getCode() != NetworkConstants.SUCCESS) {
                                return Observable.error(new Throwable(response.getMsg()));
                            } else if (response.getData() == null) {
                                return Observable.error(new Throwable(NetworkConstants.DATA_IS_NULL_DESC));
                            } else {
                                Timber.d("use count: %d, valid count: %d",
                                        response.getData().getUsed_counts(), response.getData().getValid_counts());
                                // The strict greater-than allows a request while used equals
                                // valid.
                                if (response.getData().getUsed_counts() > response.getData().getValid_counts()) {
                                    if (UserBean.getInstance().isVip()) {
                                        return Observable.error(new Throwable(UIUtil.getString(R.string.over_use_count_limit)));
                                    } else {
                                        return Observable.error(new Throwable(UIUtil.getString(R.string.over_try_count_limit)));
                                    }
                                } else {
                                    return OCRModel.animalRecognize(imagePath);
                                }
                            }
                        })
                        .doOnNext(response -> {
                            // 加工数据，将baike_info非空的那个放在前面
                            if (response.getCode() == 0
                                    && !CollectionUtil.isEmpty(response.getData())
                                    && response.getData().size() > 1) {
                                // Reordering runs only for code 0 with two or more entries, and
                                // the new list replaces the response data.
                                List<ObjectRecognizeInfo> list = response.getData();
                                List<ObjectRecognizeInfo> newList = new ArrayList<>(list.size());
                                ObjectRecognizeInfo info = null;
                                float score;
                                for (ObjectRecognizeInfo recognizeInfo : list) {
                                    // 如果已经找到满足条件的junior，则其他放在newList中
                                    if (info != null) {
                                        newList.add(recognizeInfo);
                                        continue;
                                    }
                                    // 如果还未找到满足条件的junior，则判断是否满足条件，
                                    // 不满足则放在newList中，满足则将这个元素作为junior，不放在list中
                                    try {
                                        // An unparsable score becomes 0, which is below the 0.3
                                        // threshold.
                                        score = Float.parseFloat(recognizeInfo.getScore());
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                        score = 0;
                                    }
                                    // score 必须不小于 0.3
                                    if (score < 0.3) {
                                        newList.add(recognizeInfo);
                                        continue;
                                    }
                                    // 存在不为空的baike_info，这样的元素才满足条件；
                                    ObjectRecognizeInfo.BaikeInfoDTO baikeInfo = recognizeInfo.getBaike_info();
                                    if (baikeInfo == null ||
                                            (TextUtils.isEmpty(baikeInfo.getDescription())
                                                    && TextUtils.isEmpty(baikeInfo.getImage_url())
                                                    && TextUtils.isEmpty(baikeInfo.getBaike_url()))) {
                                        // An entry with null baike_info, or with all three of its
                                        // fields empty, never moves to the front.
                                        newList.add(recognizeInfo);
                                        continue;
                                    }

                                    // 剩下的为有满足条件的junior
                                    info = recognizeInfo;
                                }
                                // 将junior顶置
                                if (info != null) {
                                    // Only the first qualifying entry moves to index 0. A later
                                    // qualifying entry stays in its original order.
                                    newList.add(0, info);
                                }
                                // 替换为新的数组
                                response.setData(newList);
                            }
                        })
                        .subscribeWith(new BaiduOcrObserver<List<ObjectRecognizeInfo>>(createLoading()) {
                            @Override
                            public void onSuccess(List<ObjectRecognizeInfo> list) {
                                if (getView() != null) {
                                    // Receives the list after doOnNext has reordered it.
                                    getView().animalRecognizeFinish(list);
                                }
                            }
                        })
        );
    }

    /**
     * Evaluated once per request while the chain is built. It returns null when no view or no
     * activity is attached.
     */
    private LoadingDialog createLoading() {
        if (getView() != null && getView().getAttachActivity() != null) {
            return new LoadingDialog.Builder(getView().getAttachActivity()).build();
        }
        return null;
    }
}

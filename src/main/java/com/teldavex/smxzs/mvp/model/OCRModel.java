/*
 * Sends images and documents to the WebApi processing endpoints (crop, enhance, text recognition,
 * handwriting erasing, watermark removal, PDF and Word conversion, plant and animal recognition)
 * and records a use. The file-based methods send the file at path as an application/octet-stream
 * body along with a string map of options. The recognition methods instead send the image
 * Base64-encoded inside a form body. Every option is fixed in code, except the crop coordinates,
 * which come from the caller. Each method returns the WebApi Observable, with work and disposal on
 * the IO scheduler and results on the main thread.
 */
package com.teldavex.smxzs.mvp.model;

import com.teldavex.core.network.ApiClient;
import com.teldavex.core.network.bean.CommonResult;
import com.teldavex.core.utils.ImageUtil;
import com.teldavex.core.utils.StringUtil;
import com.teldavex.smxzs.api.WebApi;
import com.teldavex.smxzs.api.request.UseRecordRequest;
import com.teldavex.smxzs.api.response.CropAndEnhanceInfo;
import com.teldavex.smxzs.api.response.ImageInfo;
import com.teldavex.smxzs.api.response.ObjectRecognizeInfo;
import com.teldavex.smxzs.api.response.TextInfo;
import com.teldavex.smxzs.api.response.UseRecordInfo;
import com.teldavex.smxzs.bean.UserBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import timber.log.Timber;

public class OCRModel {

    /**
     * The position string is "0,0" followed by one comma-separated entry per element of value,
     * each formatted with the pattern "%.1f". An empty array sends just "0,0"; a four-element
     * array sends six entries. A null array throws in the loop, at call time.
     */
    public static Observable<CommonResult<CropAndEnhanceInfo>> cropImage(float[] value, String path) {
        StringBuilder builder = new StringBuilder("0,0"); //先设置文件的起始坐标
        for (float position : value) {
            builder.append(",").append(StringUtil.format("%.1f", position));
        }
        Timber.d("size_and_positon: %s", builder.toString());
        Map<String, String> map = new HashMap<>();
        // The map key is spelled size_and_positon, so renaming it changes the field name that is
        // sent.
        map.put("enhance_mode", String.valueOf(-1));
        map.put("size_and_positon", builder.toString());
        // OkHttp's file body reads the file when the request is written, not here, so the file at
        // path must still exist when the IO thread sends it.
        RequestBody file = RequestBody.create(new File(path), MediaType.parse("application/octet-stream"));

        return ApiClient.getApi(WebApi.class).cropAndEnhanceImage(map, file)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Uses the same cropAndEnhanceImage endpoint as cropImage, but with crop_image "0",
     * enhance_mode "5" and no position string.
     */
    public static Observable<CommonResult<CropAndEnhanceInfo>> enhanceImage(String path) {
        Map<String, String> map = new HashMap<>();
        map.put("crop_image", String.valueOf(0));
        map.put("enhance_mode", String.valueOf(5));
        RequestBody file = RequestBody.create(new File(path), MediaType.parse("application/octet-stream"));

        return ApiClient.getApi(WebApi.class).cropAndEnhanceImage(map, file)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The options map is empty but still passed, because the WebApi method takes a map and a file;
     * removeWatermark, pdfToWord and wordToPdf follow the same pattern.
     */
    public static Observable<CommonResult<TextInfo>> recognizeText(String path) {
        Map<String, String> map = new HashMap<>();
        RequestBody file = RequestBody.create(new File(path), MediaType.parse("application/octet-stream"));

        return ApiClient.getApi(WebApi.class).textRecognize(map, file)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<CommonResult<ImageInfo>> eraseHandwriting(String path) {
        Map<String, String> map = new HashMap<>();
        map.put("output_image_format", "jpg"); //输出图片的格式
        RequestBody file = RequestBody.create(new File(path), MediaType.parse("application/octet-stream"));

        return ApiClient.getApi(WebApi.class).eraseHandwriting(map, file)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<CommonResult<ImageInfo>> removeWatermark(String path) {
        Map<String, String> map = new HashMap<>();
        RequestBody file = RequestBody.create(new File(path), MediaType.parse("application/octet-stream"));

        return ApiClient.getApi(WebApi.class).removeWatermark(map, file)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The result is CommonResult<String> rather than ImageInfo; wordToPdf below has the same
     * shape.
     */
    public static Observable<CommonResult<String>> pdfToWord(String path) {
        Map<String, String> map = new HashMap<>();
        RequestBody file = RequestBody.create(new File(path), MediaType.parse("application/octet-stream"));

        return ApiClient.getApi(WebApi.class).pdfToWord(map, file)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<CommonResult<String>> wordToPdf(String path) {
        Map<String, String> map = new HashMap<>();
        RequestBody file = RequestBody.create(new File(path), MediaType.parse("application/octet-stream"));

        return ApiClient.getApi(WebApi.class).wordToPdf(map, file)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<CommonResult<List<ObjectRecognizeInfo>>> plantRecognize(String path) {
        FormBody.Builder builder = new FormBody.Builder();
        // imageToBase64 runs here, on the caller's thread when the method is called, not on the IO
        // scheduler. A large image is therefore encoded before the Observable exists, and a read
        // failure throws to the caller instead of reaching onError.
        builder.add("image", ImageUtil.imageToBase64(path));
        builder.add("baike_num", String.valueOf(3));

        return ApiClient.getApi(WebApi.class).plantRecognize(builder.build())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same form as plantRecognize plus a top_num field; both send baike_num "3".
     */
    public static Observable<CommonResult<List<ObjectRecognizeInfo>>> animalRecognize(String path) {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("image", ImageUtil.imageToBase64(path));
        builder.add("top_num", String.valueOf(3));
        builder.add("baike_num", String.valueOf(3));

        return ApiClient.getApi(WebApi.class).animalRecognize(builder.build())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The request carries only user_id, taken from UserBean at call time.
     */
    public static Observable<CommonResult<UseRecordInfo>> saveUseRecord() {
        UseRecordRequest request = new UseRecordRequest();
        request.setUser_id(UserBean.getInstance().getUid());
        return ApiClient.getApi(WebApi.class).saveUseRecord(request)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}

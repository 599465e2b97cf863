/*
 * Declares the app's HTTP endpoints for Retrofit, which generates the implementation at runtime.
 * Each method returns an RxJava Observable, so no request is sent until something subscribes.
 * Paths that start with a slash resolve against the host of the configured base URL. Methods
 * annotated with a full URL ignore the base URL and go to that host. Calls to the app's own server
 * post a request object that the Retrofit converter serializes, and they get back a CommonResult
 * wrapper. The recognition and conversion calls instead take an OkHttp body built by the caller.
 */
package com.teldavex.smxzs.api;

import com.teldavex.core.network.bean.CommonResult;
import com.teldavex.smxzs.api.request.AlipayOrderRequest;
import com.teldavex.smxzs.api.request.AlipayResultRequest;
import com.teldavex.smxzs.api.request.CheckVipRequest;
import com.teldavex.smxzs.api.request.OneKeyLoginRequest;
import com.teldavex.smxzs.api.request.PhoneLoginRequest;
import com.teldavex.smxzs.api.request.UseRecordRequest;
import com.teldavex.smxzs.api.request.UserRegRequest;
import com.teldavex.smxzs.api.request.UserTypeRequest;
import com.teldavex.smxzs.api.request.VerifyCodeRequest;
import com.teldavex.smxzs.api.request.VersionRequest;
import com.teldavex.smxzs.api.request.VipPriceRequest;
import com.teldavex.smxzs.api.request.WechatLoginRequest;
import com.teldavex.smxzs.api.request.WepayOrderRequest;
import com.teldavex.smxzs.api.request.WepayResultRequest;
import com.teldavex.smxzs.api.response.AlipayOrderInfo;
import com.teldavex.smxzs.api.response.AlipayResultInfo;
import com.teldavex.smxzs.api.response.CheckVipInfo;
import com.teldavex.smxzs.api.response.CropAndEnhanceInfo;
import com.teldavex.smxzs.api.response.ImageInfo;
import com.teldavex.smxzs.api.response.ObjectRecognizeInfo;
import com.teldavex.smxzs.api.response.TextInfo;
import com.teldavex.smxzs.api.response.UseRecordInfo;
import com.teldavex.smxzs.api.response.UserInfo;
import com.teldavex.smxzs.api.response.UserTypeInfo;
import com.teldavex.smxzs.api.response.VerifyInfo;
import com.teldavex.smxzs.api.response.VersionInfo;
import com.teldavex.smxzs.api.response.VipDiscountInfo;
import com.teldavex.smxzs.api.response.VipPriceInfo;
import com.teldavex.smxzs.api.response.VipProtocolInfo;
import com.teldavex.smxzs.api.response.WepayOrderInfo;
import com.teldavex.smxzs.api.response.WepayResultInfo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Retrofit reads only each method's annotations and signature, so the order of methods here has no
 * effect on behaviour.
 */
public interface WebApi {
    /**
     * Posts the UserRegRequest fields and decodes the payload of the reply into UserInfo inside
     * CommonResult.
     */
    @POST("/api/aisaomiao/v1/user/visitor")
    Observable<CommonResult<UserInfo>> userReg(@Body UserRegRequest request);

    @POST("/api/aisaomiao/v1/user/checkversion")
    Observable<CommonResult<VersionInfo>> checkVersion(@Body VersionRequest request);

    @POST("/api/aisaomiao/v1/user/saveUseRecord")
    Observable<CommonResult<UseRecordInfo>> saveUseRecord(@Body UseRecordRequest request);

    @POST("/api/aisaomiao/v1/user/checkUserVip")
    Observable<CommonResult<CheckVipInfo>> checkVip(@Body CheckVipRequest request);

    /**
     * The login calls declare their payload as Object, so the converter yields an untyped
     * structure (for Gson, maps, lists, strings and doubles); callers should rely only on
     * CommonResult's own fields or cast with care.
     */
    @POST("/api/aisaomiao/v1/user/wxlogin")
    Observable<CommonResult<Object>> wechatLogin(@Body WechatLoginRequest request);

    @POST("/api/aisaomiao/v1/user/mobileautologin")
    Observable<CommonResult<Object>> onKeyLogin(@Body OneKeyLoginRequest request);

    @POST("/api/aisaomiao/v1/user/getusertype")
    Observable<CommonResult<UserTypeInfo>> getUserType(@Body UserTypeRequest request);

    @POST("/api/aisaomiao/v1/user/getsmscode")
    Observable<CommonResult<VerifyInfo>> getVerifyCode(@Body VerifyCodeRequest request);

    @POST("/api/aisaomiao/v1/user/userphonelogin")
    Observable<CommonResult<Object>> phoneLogin(@Body PhoneLoginRequest request);

    /**
     * Takes no parameters, so every call to this method requests the same URL.
     */
    @GET("/api/aisaomiao/v1/user/getmember")
    Observable<CommonResult<VipDiscountInfo>> getVipDiscountInfo();

    @GET("/api/aisaomiao/v1/pay/getconfig")
    Observable<CommonResult<List<VipPriceInfo>>> getVipPriceInfo(@Query("user_id") String user_id);

    @GET("/api/aisaomiao/v3/user/getwordsInfo")
    Observable<CommonResult<VipProtocolInfo>> getVipProtocolInfo();

    /**
     * Returns the same list shape as getVipPriceInfo, but sends the user and device fields of
     * VipPriceRequest in a POST body instead of one query parameter.
     */
    @POST("/api/aisaomiao/v3/user/getConfig")
    Observable<CommonResult<List<VipPriceInfo>>> getVipPriceInfoV3(@Body VipPriceRequest request);

    /**
     * The order call and the result call each have their own request and response types; the
     * result call below takes a WepayResultRequest, not the WepayOrderInfo returned here.
     */
    @POST("/api/aisaomiao/v1/wxpay/createorder")
    Observable<CommonResult<WepayOrderInfo>> wepayOrder(@Body WepayOrderRequest request);
    @POST("/api/aisaomiao/v1/wxpay/paysucess")
    Observable<CommonResult<WepayResultInfo>> wepayResult(@Body WepayResultRequest request);

    /**
     * AlipayOrderInfo returns order_num and buy_app_id, which are the same field names that
     * AlipayResultRequest sends to alipayResult.
     */
    @POST("/api/aisaomiao/v1/alipay/createorder")
    Observable<CommonResult<AlipayOrderInfo>> alipayOrder(@Body AlipayOrderRequest request);
    @POST("/api/aisaomiao/v1/alipay/paysucess")
    Observable<CommonResult<AlipayResultInfo>> alipayResult(@Body AlipayResultRequest request);

    /**
     * These three calls are not wrapped in CommonResult and are typed Object, so the converter
     * only has to accept the body and nothing in it is checked.
     */
    @GET("https://stats.example/active/in.php")
    Observable<Object> navToHome();

    @GET("https://stats.example/active/huo.php")
    Observable<Object> launchApp();

    /**
     * Every map entry becomes a query parameter; Retrofit throws IllegalArgumentException on a
     * null key or value, so callers must drop null entries before calling.
     */
    @GET("https://stats.example/active/v.php")
    Observable<Object> eventReport(@QueryMap Map<String, String> objectMap);

    /**
     * No converter runs on the RequestBody: it is sent exactly as the caller built it, with its
     * own content type, and the query map is appended to the full URL.
     */
    @POST("https://api.textin.com/ai/service/v2/recognize")
    Observable<CommonResult<TextInfo>> textRecognize(@QueryMap Map<String, String> objectMap, @Body RequestBody requestBody);

    @POST("https://api.textin.com/ai/service/v1/image/watermark_remove")
    Observable<CommonResult<ImageInfo>> removeWatermark(@QueryMap Map<String, String> objectMap, @Body RequestBody requestBody);

    @POST("https://api.textin.com/ai/service/v1/handwritten_erase")
    Observable<CommonResult<ImageInfo>> eraseHandwriting(@QueryMap Map<String, String> objectMap, @Body RequestBody requestBody);

    @POST("https://api.textin.com/ai/service/v1/crop_enhance_image")
    Observable<CommonResult<CropAndEnhanceInfo>> cropAndEnhanceImage(@QueryMap Map<String, String> objectMap, @Body RequestBody requestBody);

    /**
     * Both file conversions declare CommonResult<String>, so the result arrives as one string
     * inside the wrapper and not as a raw byte stream.
     */
    @POST("https://api.textin.com/ai/service/v1/file-convert/pdf-to-word")
    Observable<CommonResult<String>> pdfToWord(@QueryMap Map<String, String> objectMap, @Body RequestBody requestBody);

    @POST("https://api.textin.com/ai/service/v1/file-convert/word-to-pdf")
    Observable<CommonResult<String>> wordToPdf(@QueryMap Map<String, String> objectMap, @Body RequestBody requestBody);

    /**
     * FormBody is an OkHttp RequestBody, so it too is sent unchanged as form-encoded fields. Both
     * classifiers decode their reply into a list of ObjectRecognizeInfo.
     */
    @POST("https://aip.baidubce.com/rest/2.0/image-classify/v1/animal")
    Observable<CommonResult<List<ObjectRecognizeInfo>>> animalRecognize(@Body FormBody formBody);

    @POST("https://aip.baidubce.com/rest/2.0/image-classify/v1/plant")
    Observable<CommonResult<List<ObjectRecognizeInfo>>> plantRecognize(@Body FormBody formBody);
}

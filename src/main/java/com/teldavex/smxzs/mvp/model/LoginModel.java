/*
 * Builds the request objects for each login route (SMS verification code, phone plus SMS code,
 * one-key token, WeChat code) and hands them to the WebApi service from ApiClient. Each method
 * returns an Observable that runs the request on the IO scheduler and delivers the result on the
 * Android main thread. Every request carries the uid from the UserBean singleton. Request fields
 * are read when the method is called, not when the Observable is subscribed, so a uid that changes
 * in between is not picked up.
 */
package com.teldavex.smxzs.mvp.model;

import com.teldavex.core.network.ApiClient;
import com.teldavex.core.network.bean.CommonResult;
import com.teldavex.core.utils.DeviceIdUtil;
import com.teldavex.core.utils.GlobalUtil;
import com.teldavex.smxzs.api.WebApi;
import com.teldavex.smxzs.api.request.OneKeyLoginRequest;
import com.teldavex.smxzs.api.request.PhoneLoginRequest;
import com.teldavex.smxzs.api.request.VerifyCodeRequest;
import com.teldavex.smxzs.api.request.WechatLoginRequest;
import com.teldavex.smxzs.api.response.VerifyInfo;
import com.teldavex.smxzs.bean.UserBean;
import com.teldavex.thirdsdk.hume.HumeManager;
import com.teldavex.thirdsdk.oaid.OAIDManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LoginModel {

    public static Observable<CommonResult<VerifyInfo>> getVerifyCode(String phoneNum) {
        VerifyCodeRequest request = new VerifyCodeRequest();
        request.setUser_id(UserBean.getInstance().getUid());
        request.setPhone_num(phoneNum);

        // subscribeOn puts the call on the IO scheduler and unsubscribeOn keeps disposal there
        // too. observeOn moves onNext and onError to the main thread, so the subscriber may touch
        // views. Every method below repeats these three steps.
        return ApiClient.getApi(WebApi.class).getVerifyCode(request)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * smsCode and phoneNum go into the request as given, with no empty or format check here, so an
     * empty code is still sent.
     */
    public static Observable<CommonResult<Object>> phoneLogin(String phoneNum, String smsCode) {
        PhoneLoginRequest request = new PhoneLoginRequest();
        request.setUser_id(UserBean.getInstance().getUid());
        request.setPhone_num(phoneNum);
        request.setSms_code(smsCode);

        return ApiClient.getApi(WebApi.class).phoneLogin(request)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends the caller's token plus package name, OAID and device id instead of a phone number;
     * the WebApi method it calls is named onKeyLogin.
     */
    public static Observable<CommonResult<Object>> oneKeyLogin(String qiniuToken) {
        OneKeyLoginRequest request = new OneKeyLoginRequest();
        request.setQiniu_token(qiniuToken);
        request.setUser_id(UserBean.getInstance().getUid());
        request.setPackageName(GlobalUtil.getPackageName());
        request.setOaid(OAIDManager.getInstance().getOaid());
        request.setAndrodid(DeviceIdUtil.getDeviceId());

        return ApiClient.getApi(WebApi.class).onKeyLogin(request)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Fills the same device fields as oneKeyLogin, plus the channel from HumeManager.
     */
    public static Observable<CommonResult<Object>> wechatLogin(String wxCode) {
        WechatLoginRequest request = new WechatLoginRequest();
        request.setWx_code(wxCode);
        request.setChannel(HumeManager.getInstance().getChannel());
        request.setUser_id(UserBean.getInstance().getUid());
        request.setPackageName(GlobalUtil.getPackageName());
        request.setOaid(OAIDManager.getInstance().getOaid());
        request.setAndrodid(DeviceIdUtil.getDeviceId());

        return ApiClient.getApi(WebApi.class).wechatLogin(request)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}

/*
 * Wraps the start-up and account calls to WebApi: device registration, VIP check, user type,
 * version check, two calls with no arguments, and an event report. Each method fills a request
 * object or map at call time from global helpers (device id, OAID, package name, channel, device
 * model, app version, uid). It then returns the WebApi Observable, with work and disposal on the
 * IO scheduler and results on the main thread. The class holds no state of its own; every input
 * comes from those helpers and the UserBean singleton.
 */
package com.teldavex.smxzs.mvp.model;

import com.teldavex.core.network.ApiClient;
import com.teldavex.core.network.bean.CommonResult;
import com.teldavex.core.utils.DeviceIdUtil;
import com.teldavex.core.utils.GlobalUtil;
import com.teldavex.core.utils.SystemUtil;
import com.teldavex.smxzs.api.WebApi;
import com.teldavex.smxzs.api.request.CheckVipRequest;
import com.teldavex.smxzs.api.request.UserRegRequest;
import com.teldavex.smxzs.api.request.UserTypeRequest;
import com.teldavex.smxzs.api.request.VersionRequest;
import com.teldavex.smxzs.api.response.CheckVipInfo;
import com.teldavex.smxzs.api.response.UserInfo;
import com.teldavex.smxzs.api.response.UserTypeInfo;
import com.teldavex.smxzs.api.response.VersionInfo;
import com.teldavex.smxzs.bean.UserBean;
import com.teldavex.thirdsdk.hume.HumeManager;
import com.teldavex.thirdsdk.oaid.OAIDManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class MainModel {

    /**
     * Sends only device and install identifiers and no uid, so this request does not depend on
     * what UserBean holds; the reply is typed UserInfo.
     */
    public static Observable<CommonResult<UserInfo>> loadUserInfo() {
        UserRegRequest request = new UserRegRequest();
        request.setAndrodid(DeviceIdUtil.getDeviceId());
        request.setOaid(OAIDManager.getInstance().getOaid());
        request.setPackageName(GlobalUtil.getPackageName());
        request.setChannel(HumeManager.getInstance().getChannel());

        return ApiClient.getApi(WebApi.class).userReg(request)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The uid is read from UserBean here, so the server receives whatever uid is set at call time,
     * empty or not.
     */
    public static Observable<CommonResult<CheckVipInfo>> checkVip() {
        CheckVipRequest request = new CheckVipRequest();
        request.setUser_id(UserBean.getInstance().getUid());
        request.setPackageName(GlobalUtil.getPackageName());

        return ApiClient.getApi(WebApi.class).checkVip(request)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Like loadUserInfo it sends device identifiers without a uid, and it adds the device model
     * from SystemUtil.
     */
    public static Observable<CommonResult<UserTypeInfo>> getUserType() {
        UserTypeRequest request = new UserTypeRequest();
        request.setAndrodid(DeviceIdUtil.getDeviceId());
        request.setOaid(OAIDManager.getInstance().getOaid());
        request.setPackageName(GlobalUtil.getPackageName());
        request.setModel(SystemUtil.getDeviceModel());

        return ApiClient.getApi(WebApi.class).getUserType(request)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends the package name and the app's version name.
     */
    public static Observable<CommonResult<VersionInfo>> checkVersion() {
        VersionRequest request = new VersionRequest();
        request.setPackageName(GlobalUtil.getPackageName());
        request.setVersion(GlobalUtil.getAppVersionName());

        return ApiClient.getApi(WebApi.class).checkVersion(request)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Passes no arguments and has an untyped Object result; navToHome below has the same shape.
     */
    public static Observable<Object> launchApp() {
        return ApiClient.getApi(WebApi.class).launchApp()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<Object> navToHome() {
        return ApiClient.getApi(WebApi.class).navToHome()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Builds a fresh three-key map on each call: "pos" and "datatype" are fixed literals, and
     * "sid" is the current uid, read at call time.
     */
    public static Observable<Object> reportEnter() {
        Map<String, String> map = new HashMap<>();
        map.put("pos", "first_enter_scan");
        map.put("datatype", "展现");
        map.put("sid", UserBean.getInstance().getUid());

        return ApiClient.getApi(WebApi.class).eventReport(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}

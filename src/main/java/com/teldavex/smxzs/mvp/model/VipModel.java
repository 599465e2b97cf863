/*
 * Wraps the VIP and payment calls: discount, protocol and price info, a local privilege list read
 * from a JSON asset, order creation for WeChat Pay and Alipay, and order-result queries. The order
 * methods copy code and money from the price item the caller chose and add the uid, the channel
 * and a fixed pricetype. The result queries send an order number supplied by the caller. Each
 * method returns an Observable that does its work on the IO scheduler and delivers on the main
 * thread.
 */
package com.teldavex.smxzs.mvp.model;

import com.google.gson.reflect.TypeToken;
import com.teldavex.core.network.ApiClient;
import com.teldavex.core.network.bean.CommonResult;
import com.teldavex.core.utils.AssetsUtil;
import com.teldavex.core.utils.DeviceIdUtil;
import com.teldavex.core.utils.GlobalUtil;
import com.teldavex.core.utils.GsonUtil;
import com.teldavex.core.utils.SystemUtil;
import com.teldavex.smxzs.api.WebApi;
import com.teldavex.smxzs.api.request.AlipayOrderRequest;
import com.teldavex.smxzs.api.request.AlipayResultRequest;
import com.teldavex.smxzs.api.request.VipPriceRequest;
import com.teldavex.smxzs.api.request.WepayOrderRequest;
import com.teldavex.smxzs.api.request.WepayResultRequest;
import com.teldavex.smxzs.api.response.AlipayOrderInfo;
import com.teldavex.smxzs.api.response.AlipayResultInfo;
import com.teldavex.smxzs.api.response.VipDiscountInfo;
import com.teldavex.smxzs.api.response.VipPriceInfo;
import com.teldavex.smxzs.api.response.VipProtocolInfo;
import com.teldavex.smxzs.api.response.WepayOrderInfo;
import com.teldavex.smxzs.api.response.WepayResultInfo;
import com.teldavex.smxzs.bean.UserBean;
import com.teldavex.smxzs.bean.VipPrivilegeBean;
import com.teldavex.thirdsdk.hume.HumeManager;
import com.teldavex.thirdsdk.oaid.OAIDManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class VipModel {
    private static final String FILENAME_VIP_CONTENT = "json/VipPrivilege.json";

    /**
     * Passes no arguments to WebApi; getVipProtocolInfo below has the same shape.
     */
    public static Observable<CommonResult<VipDiscountInfo>> getVipDiscountInfo() {
        return ApiClient.getApi(WebApi.class).getVipDiscountInfo()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<CommonResult<VipProtocolInfo>> getVipProtocolInfo() {
        return ApiClient.getApi(WebApi.class).getVipProtocolInfo()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Passes only the uid as a plain argument, read at call time.
     */
    public static Observable<CommonResult<List<VipPriceInfo>>> getVipPriceInfo() {
        return ApiClient.getApi(WebApi.class).getVipPriceInfo(UserBean.getInstance().getUid())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends a request object instead of a bare uid, adding device id, OAID, package name and
     * device model.
     */
    public static Observable<CommonResult<List<VipPriceInfo>>> getVipPriceInfoV3() {
        VipPriceRequest request = new VipPriceRequest();
        request.setUser_id(UserBean.getInstance().getUid());
        request.setAndrodid(DeviceIdUtil.getDeviceId());
        request.setOaid(OAIDManager.getInstance().getOaid());
        request.setPackageName(GlobalUtil.getPackageName());
        request.setModel(SystemUtil.getDeviceModel());

        return ApiClient.getApi(WebApi.class).getVipPriceInfoV3(request)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<List<VipPrivilegeBean>> getVipContent() {
        // Same asset chain as ToolModel: the file is read and parsed on the IO scheduler, and a
        // read failure, parse failure or null result arrives as onError.
        return Observable.just(FILENAME_VIP_CONTENT)
                .map(AssetsUtil::readFileContent)
                .map(content -> GsonUtil.jsonToList(content, new TypeToken<List<VipPrivilegeBean>>() {}))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * item must not be null: its code and money are read here, so a null item throws at call time,
     * before any Observable is returned. pricetype is always "1", and alipayOrder fills its
     * request the same way.
     */
    public static Observable<CommonResult<WepayOrderInfo>> wepayOrder(VipPriceInfo item) {
        WepayOrderRequest request = new WepayOrderRequest();
        request.setUser_id(UserBean.getInstance().getUid());
        request.setChannel(HumeManager.getInstance().getChannel());
        request.setPricetype("1");
        request.setCode(item.getCode());
        request.setMoney(item.getMoney());

        return ApiClient.getApi(WebApi.class).wepayOrder(request)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<CommonResult<AlipayOrderInfo>> alipayOrder(VipPriceInfo item) {
        AlipayOrderRequest request = new AlipayOrderRequest();
        request.setUser_id(UserBean.getInstance().getUid());
        request.setChannel(HumeManager.getInstance().getChannel());
        request.setPricetype("1");
        request.setCode(item.getCode());
        request.setMoney(item.getMoney());

        return ApiClient.getApi(WebApi.class).alipayOrder(request)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Queries a WeChat Pay order's result using the given order number and the current uid.
     */
    public static Observable<CommonResult<WepayResultInfo>> wepayResult(String orderNum) {
        WepayResultRequest request = new WepayResultRequest();
        request.setUser_id(UserBean.getInstance().getUid());
        request.setOrder_num(orderNum);

        return ApiClient.getApi(WebApi.class).wepayResult(request)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Like wepayResult, but appId is also sent as buy_app_id.
     */
    public static Observable<CommonResult<AlipayResultInfo>> alipayResult(String orderNum, String appId) {
        AlipayResultRequest request = new AlipayResultRequest();
        request.setUser_id(UserBean.getInstance().getUid());
        request.setOrder_num(orderNum);
        request.setBuy_app_id(appId);

        return ApiClient.getApi(WebApi.class).alipayResult(request)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}

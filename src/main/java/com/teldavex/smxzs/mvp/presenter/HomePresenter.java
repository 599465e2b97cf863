/*
 * Drives the home screen: it loads the general list, relays event-bus messages to the view, and
 * runs the WeChat Pay and Alipay purchase flows. An EventSubscriber is registered in bindView and
 * removed in unbindView, so events reach the view only between those calls. Each payment chain
 * works in four steps. It creates an order on the server, launches the payment SDK, and queries
 * the server for the order's trade state until it reports success. Finally it posts a sticky
 * EVENT_REFRESH_VIP. The order from the latest chain is kept in a field so the later polling stage
 * can read its order number.
 */
package com.teldavex.smxzs.mvp.presenter;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.teldavex.core.base.BaseRxPresenter;
import com.teldavex.core.constants.Constants;
import com.teldavex.core.constants.NetworkConstants;
import com.teldavex.core.event.EventHelper;
import com.teldavex.core.event.EventMessage;
import com.teldavex.core.event.EventSubscriber;
import com.teldavex.core.network.observer.BaseLoadingObserver;
import com.teldavex.core.utils.GsonUtil;
import com.teldavex.core.utils.UIUtil;
import com.teldavex.core.view.LoadingDialog;
import com.teldavex.smxzs.R;
import com.teldavex.smxzs.api.response.AlipayOrderInfo;
import com.teldavex.smxzs.api.response.AlipayResultInfo;
import com.teldavex.smxzs.api.response.VipPriceInfo;
import com.teldavex.smxzs.api.response.WepayOrderInfo;
import com.teldavex.smxzs.api.response.WepayResultInfo;
import com.teldavex.smxzs.mvp.model.ToolModel;
import com.teldavex.smxzs.mvp.model.VipModel;
import com.teldavex.smxzs.mvp.view.HomeView;
import com.teldavex.thirdsdk.alipay.AlipayManager;
import com.teldavex.thirdsdk.wechat.WechatManager;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.Map;

import timber.log.Timber;

public class HomePresenter extends BaseRxPresenter<HomeView> {
    /**
     * Created lazily in registerSubscriber and set back to null on unregister, so each bind after
     * an unbind builds a fresh subscriber.
     */
    private EventSubscriber mSubscriber;
    /**
     * Order from the most recent startWepay call, read by the result-polling stage. It is reset to
     * null at the start of each call.
     */
    private WepayOrderInfo mWepayOrderInfo;
    /**
     * Order from the most recent startAlipay call. Like the WeChat field, it is cleared at the
     * start of each call and read when polling.
     */
    private AlipayOrderInfo mAlipayOrderInfo;

    private void registerSubscriber() {
        if (mSubscriber == null) {
            mSubscriber = new EventSubscriber() {
                @Override
                public void onReceiveEvent(EventMessage<?> messageEvent) {
                    // Only the four types below reach the view. Every other event type is ignored.
                    if (messageEvent.getType() == Constants.EVENT_CHECK_VIP_SUCCESS) {
                        if (getView() != null) {
                            getView().onCheckVipFinish();
                        }
                    } else if(messageEvent.getType() == Constants.EVENT_CHECK_VERSION_SUCCESS) {
                        if (getView() != null) {
                            getView().onCheckVersionFinish();
                        }
                    }  else if(messageEvent.getType() == Constants.EVENT_LOAD_VIP_DISCOUNT_SUCCESS) {
                        if (getView() != null) {
                            getView().onGetVipDiscountFinish();
                        }
                    } else if(messageEvent.getType() == Constants.EVENT_LOAD_VIP_UPGRADE_SUCCESS) {
                        if (getView() != null) {
                            getView().onGetVipUpgradeFinish();
                        }
                    }
                }
            };
        }
        EventHelper.register(mSubscriber);
    }

    private void unregisterSubscriber() {
        if (mSubscriber != null) {
            EventHelper.unregister(mSubscriber);
            mSubscriber = null;
        }
    }

    @Override
    public void bindView(HomeView view) {
        super.bindView(view);
        registerSubscriber();
    }

    /**
     * Pairs with bindView: the subscriber is unregistered and dropped, so an unbound presenter
     * keeps no event registration.
     */
    @Override
    public void unbindView() {
        super.unbindView();
        unregisterSubscriber();
    }

    /**
     * Success and failure both go straight to the view, and no loading dialog is shown.
     */
    public void getGeneralList() {
        addDisposable(ToolModel.getHomeGeneralList().subscribe(data -> {
            if (getView() != null) {
                getView().getGeneralListSuccess(data);
            }
        }, e -> {
            if (getView() != null) {
                getView().getGeneralListFailed(e);
            }
        }));
    }

    /**
     * The order field is cleared first. If this new order request fails, polling can then never
     * use an order number left from an earlier call.
     */
    public void startWepay(VipPriceInfo info) {
        WepayOrderInfo wepayOrder = null;
        mWepayOrderInfo = wepayOrder;
        addDisposable(VipModel.wepayOrder(info).flatMap(order -> {
            // A non-success code or missing order data fails the chain with the server message.
            if (order.getCode() != NetworkConstants.SUCCESS || order.getData() == null) {
                return Observable.error(new Throwable(order.getMsg()));
            }
            mWepayOrderInfo = order.getData();
            WepayOrderInfo payInfo = order.getData();
            //获取统一下单的参数，并使用SDK请求支付。
            Map<String, String> param = GsonUtil.jsonToMap(GsonUtil.objToJson(payInfo), new TypeToken<Map<String, String>>() {});
            return WechatManager.getInstance().sendPayRequest(param);
        }).flatMap(data -> {
            Timber.d("wepay result: %s", data.getStatus());
            // 成功，查询后台订单结果
            if (TextUtils.equals(data.getStatus(), "success") && mWepayOrderInfo != null) {
                // doOnNext throws an IOException in three cases: a bad code, null data, or a
                // trade_state other than "SUCCESS". That throw triggers the retry below, which
                // resubscribes to the result query.
                return VipModel.wepayResult(mWepayOrderInfo.getOrder_num()).doOnNext(result -> {
                    if (result.getCode() != NetworkConstants.SUCCESS) {
                        throw new IOException(result.getMsg());
                    }
                    WepayResultInfo payResult = result.getData();
                    if (payResult == null) {
                        throw new IOException(NetworkConstants.DATA_IS_NULL_DESC);
                    }
                    if (!TextUtils.equals(payResult.getTrade_state(), "SUCCESS")) {
                        throw new IOException(payResult.getTrade_state());
                    }
                }).retry(e -> {
                    if (e != null) {
                        Timber.d("get wepay result retry: %s", e.getMessage());
                        return true;
                    }
                    return false;
                });
            } else {
                if (TextUtils.equals(data.getStatus(), "user_cancel")) {
                    return Observable.error(new Throwable(UIUtil.getString(R.string.pay_cancel)));
                }
                return Observable.error(new Throwable(data.getStatus()));
            }
        }).subscribeWith(new BaseLoadingObserver<WepayResultInfo>(createLoading()) {
            @Override
            public void onSuccess(WepayResultInfo data) {
                if (getView() != null) {
                    getView().wepaySuccess();
                }
                // EVENT_REFRESH_VIP is posted even when the view has already gone.
                EventHelper.postSticky(Constants.EVENT_REFRESH_VIP);
            }
        }));
    }

    /**
     * Follows the same flow as startWepay. Here the order's body and the attached activity are
     * passed to the Alipay SDK.
     */
    public void startAlipay(VipPriceInfo info) {
        AlipayOrderInfo alipayOrderInfo = null;
        mAlipayOrderInfo = alipayOrderInfo;
        addDisposable(VipModel.alipayOrder(info).flatMap(order -> {
            // A missing view or activity also fails the chain here, because startPay needs the
            // activity. In that case the error text is still the order response's message.
            if (order.getCode() != NetworkConstants.SUCCESS || order.getData() == null || getView() == null || getView().getAttachActivity() == null) {
                return Observable.error(new Throwable(order.getMsg()));
            }
            mAlipayOrderInfo = order.getData();
            //获取统一下单的参数，并使用SDK请求支付。
            return AlipayManager.getInstance().startPay(getView().getAttachActivity(), mAlipayOrderInfo.getBody());
        }).flatMap(data -> {
            Timber.d("wepay result: %s", data.getStatus());
            // 成功，查询后台订单结果
            if (TextUtils.equals(data.getStatus(), "success") && mAlipayOrderInfo != null) {
                // The result query also needs the buy app id. A trade_status other than
                // "TRADE_SUCCESS" throws and is retried without limit, as in the WeChat flow.
                return VipModel.alipayResult(mAlipayOrderInfo.getOrder_num(), mAlipayOrderInfo.getBuy_app_id()).doOnNext(result -> {
                    if (result.getCode() != NetworkConstants.SUCCESS) {
                        throw new IOException(result.getMsg());
                    }
                    AlipayResultInfo payResult = result.getData();
                    if (payResult == null) {
                        throw new IOException(NetworkConstants.DATA_IS_NULL_DESC);
                    }
                    if (!TextUtils.equals(payResult.getTrade_status(), "TRADE_SUCCESS")) {
                        throw new IOException(payResult.getTrade_status());
                    }
                }).retry(e -> {
                    if (e != null) {
                        Timber.d("get alipay result retry: %s", e.getMessage());
                        return true;
                    }
                    return false;
                });
            } else {
                if (TextUtils.equals(data.getStatus(), "user_cancel")) {
                    return Observable.error(new Throwable(UIUtil.getString(R.string.pay_cancel)));
                }
                return Observable.error(new Throwable(data.getStatus()));
            }
        }).subscribeWith(new BaseLoadingObserver<AlipayResultInfo>(createLoading()) {
            @Override
            public void onSuccess(AlipayResultInfo data) {
                if (getView() != null) {
                    getView().alipaySuccess();
                }
                // Posted sticky whether or not the view is still attached.
                EventHelper.postSticky(Constants.EVENT_REFRESH_VIP);
            }
        }));
    }

    /**
     * Returns null when no activity is attached, and the payment chain then runs with that null
     * passed to the observer.
     */
    private LoadingDialog createLoading() {
        if (getView() == null || getView().getAttachActivity() == null){
            return null;
        }
        return new LoadingDialog.Builder(getView().getAttachActivity()).build();
    }
}

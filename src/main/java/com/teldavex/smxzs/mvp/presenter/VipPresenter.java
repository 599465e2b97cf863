/*
 * Backs the VIP screen: it loads user, VIP, user-type, version, price, discount, protocol and
 * benefit data, runs WeChat and Alipay purchases, handles one-key and WeChat login, and drives a
 * millisecond countdown. Loaded data goes into the UserBean singleton with finished and reload
 * flags, and results go to the bound view when one is attached. Each payment is one chain: place
 * an order, pass it to the payment SDK, then poll the server for the trade state until it reports
 * success. The current order is held in a field so that the polling step can query it.
 */
package com.teldavex.smxzs.mvp.presenter;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.teldavex.core.base.BaseRxPresenter;
import com.teldavex.core.constants.Constants;
import com.teldavex.core.constants.NetworkConstants;
import com.teldavex.core.event.EventHelper;
import com.teldavex.core.network.observer.BaseLoadingObserver;
import com.teldavex.core.network.observer.BaseObserver;
import com.teldavex.core.utils.CollectionUtil;
import com.teldavex.core.utils.GsonUtil;
import com.teldavex.core.utils.UIUtil;
import com.teldavex.core.view.LoadingDialog;
import com.teldavex.smxzs.R;
import com.teldavex.smxzs.api.response.AlipayOrderInfo;
import com.teldavex.smxzs.api.response.AlipayResultInfo;
import com.teldavex.smxzs.api.response.CheckVipInfo;
import com.teldavex.smxzs.api.response.UserInfo;
import com.teldavex.smxzs.api.response.UserTypeInfo;
import com.teldavex.smxzs.api.response.VersionInfo;
import com.teldavex.smxzs.api.response.VipDiscountInfo;
import com.teldavex.smxzs.api.response.VipPriceInfo;
import com.teldavex.smxzs.api.response.VipProtocolInfo;
import com.teldavex.smxzs.api.response.WepayOrderInfo;
import com.teldavex.smxzs.api.response.WepayResultInfo;
import com.teldavex.smxzs.bean.UserBean;
import com.teldavex.smxzs.mvp.model.LoginModel;
import com.teldavex.smxzs.mvp.model.MainModel;
import com.teldavex.smxzs.mvp.model.VipModel;
import com.teldavex.smxzs.mvp.view.VipView;
import com.teldavex.thirdsdk.alipay.AlipayManager;
import com.teldavex.thirdsdk.wechat.WechatManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * @Description: VipPresenter
 */
public class VipPresenter extends BaseRxPresenter<VipView> {

	/**
	 * WeChat order of the purchase in progress; cleared when each purchase starts and read by the
	 * polling step.
	 */
	private WepayOrderInfo mWepayOrderInfo;
	/**
	 * Alipay order of the purchase in progress; its order number and buy app id feed the result
	 * query.
	 */
	private AlipayOrderInfo mAlipayOrderInfo;

	/**
	 * 查询用户信息
	 */
	public void loadUserInfo() {
		addDisposable(MainModel.loadUserInfo()
				.subscribeWith(new BaseObserver<UserInfo>() {
					@Override
					public void onSuccess(UserInfo data) {
						UserBean.getInstance().setLoadUserFinished(true);
						// Unlike the splash flow, an invalid user here also tells the view that
						// the load failed.
						if (data.getUser_info().getId() <= 0) {
							UserBean.getInstance().setNeedUserReload(true);
							if (getView() != null) {
								getView().loadUserInfoFailed();
							}
						} else {
							UserBean.getInstance().setInfo(data.getUser_info());
							// The VIP and type queries start only after a valid user has been
							// stored.
							checkVipState();
							getUserType();
						}
					}

					@Override
					public void onFail(int code, String msg) {
						UserBean.getInstance().setLoadUserFinished(true);
						UserBean.getInstance().setNeedUserReload(true);
						if (getView() != null) {
							getView().loadUserInfoFailed();
						}
					}
				}));
	}

	/**
	 * 查询VIP信息
	 */
	public void checkVipState() {
		addDisposable(MainModel.checkVip()
				.subscribeWith(new BaseObserver<CheckVipInfo>() {
					@Override
					public void onSuccess(CheckVipInfo data) {
						UserBean.getInstance().setLoadVipFinished(true);
						UserBean.getInstance().updateVip(data);
						// Both outcomes are reported to the view as well as stored in UserBean.
						if (getView() != null) {
							getView().checkVipStateSuccess();
						}
					}

					@Override
					public void onFail(int code, String msg) {
						UserBean.getInstance().setLoadVipFinished(true);
						UserBean.getInstance().setNeedVipReload(true);
						if (getView() != null) {
							getView().checkVipStateFailed();
						}
					}
				}));
	}

	/**
	 * 获取用户类型信息
	 */
	public void getUserType() {
		addDisposable(MainModel.getUserType()
				.subscribeWith(new BaseObserver<UserTypeInfo>() {
					@Override
					public void onSuccess(UserTypeInfo data) {
						UserBean.getInstance().setLoadTypeFinished(true);
						UserBean.getInstance().updateUserType(data.getUser_type());
					}

					@Override
					public void onFail(int code, String msg) {
						UserBean.getInstance().setLoadTypeFinished(true);
						UserBean.getInstance().setNeedTypeReload(true);
					}
				}));
	}

	/**
	 * 检查APP版本
	 */
	public void checkVersion() {
		addDisposable(MainModel.checkVersion()
				.subscribeWith(new BaseObserver<VersionInfo>() {
					@Override
					public void onSuccess(VersionInfo data) {
						UserBean.getInstance().setLoadVersionFinished(true);
						UserBean.getInstance().setVersionInfo(data);
					}

					@Override
					public void onFail(int code, String msg) {
						UserBean.getInstance().setLoadVersionFinished(true);
						UserBean.getInstance().setNeedVersionReload(true);
					}
				}));
	}

	/**
	 * 获取VIP权益内容列表
	 */
	public void getVipContent() {
		addDisposable(VipModel.getVipContent()
				.subscribe(result -> {
					// The view is called only when CollectionUtil.isEmpty says the list has
					// entries.
					if (getView() != null && !CollectionUtil.isEmpty(result)) {
						getView().getVipContentSuccess(result);
					}
				}));
	}

	/**
	 * 获取VIP价格信息列表
	 */
	public void getVipPriceInfo() {
		addDisposable(VipModel.getVipPriceInfoV3()
				.subscribeWith(new BaseLoadingObserver<List<VipPriceInfo>>(createLoading()) {
					@Override
					public void onSuccess(List<VipPriceInfo> data) {
						// Splits the price list: the entry with code "sjyj" is kept aside as the
						// upgrade option, and all the others go to the view. For example, codes
						// [a, sjyj, b] give the view [a, b] and store the sjyj entry; if several
						// entries match, the last one is kept.
						List<VipPriceInfo> result = new ArrayList<>();
						VipPriceInfo upgradeInfo = null;
						for (VipPriceInfo info : data) {
							// 过滤处理升级VIP的数据
							if (TextUtils.equals(info.getCode(), "sjyj")) {
								upgradeInfo = info;
							} else {
								result.add(info);
							}
						}
						// Without an upgrade entry the load still counts as finished, but it is
						// flagged for reload.
						UserBean.getInstance().setLoadVipUpgradeFinished(true);
						if (upgradeInfo != null) {
							UserBean.getInstance().setVipUpgradeInfo(upgradeInfo);
						} else {
							UserBean.getInstance().setNeedVipUpgradeReload(true);
						}
						if (getView() != null) {
							getView().getVipPriceInfoSuccess(result);
						}
					}

					@Override
					public void onFail(int code, String msg) {
						// The view gets no call on failure; only the base handling runs, and the
						// upgrade data is flagged for reload.
						super.onFail(code, msg);
						UserBean.getInstance().setLoadVipUpgradeFinished(true);
						UserBean.getInstance().setNeedVipUpgradeReload(true);
					}
				}));
	}

	/**
	 * 获取购买VIP折扣信息
	 */
	public void getVipDiscountInfo() {
		addDisposable(VipModel.getVipDiscountInfo()
				.subscribeWith(new BaseLoadingObserver<VipDiscountInfo>(createLoading()) {
					@Override
					public void onSuccess(VipDiscountInfo data) {
						UserBean.getInstance().setLoadVipDiscountFinished(true);
						UserBean.getInstance().setVipDiscountInfo(data);
						if (getView() != null) {
							getView().getVipDiscountInfoSuccess(data);
						}
					}

					@Override
					public void onFail(int code, String msg) {
						super.onFail(code, msg);
						UserBean.getInstance().setLoadVipDiscountFinished(true);
						UserBean.getInstance().setNeedVipDiscountReload(true);
					}
				}));
	}

	/**
	 * 获取VIP服务协议内容
	 */
	public void getVipProtocolInfo() {
		addDisposable(VipModel.getVipProtocolInfo()
				.subscribeWith(new BaseLoadingObserver<VipProtocolInfo>(createLoading()) {
					@Override
					public void onSuccess(VipProtocolInfo data) {
						if (getView() != null) {
							getView().getVipProtocolInfoSuccess(data);
						}
					}
				}));
	}
	
	/**
	 * 启动微信支付
	 * @param info VIP价格信息
	 */
	public void startWepay(VipPriceInfo info) {
		// Cleared first, so an order from an earlier purchase cannot be polled if this one fails
		// before storing its own.
		mWepayOrderInfo = null;
		addDisposable(VipModel.wepayOrder(info)
				.flatMap(result -> {
					// A non-success code or null data ends the chain with the server message as
					// the error, which goes to the loading observer's failure handling.
					if (result.getCode() == NetworkConstants.SUCCESS && result.getData() != null) {
						mWepayOrderInfo = result.getData();
						WepayOrderInfo wepayOrderInfo = result.getData();
						// A JSON round trip turns the order object into a string map, which is the
						// form passed to the WeChat pay request.
						Map<String, String> info2 = GsonUtil.jsonToMap(GsonUtil.objToJson(wepayOrderInfo), new TypeToken<Map<String, String>>() {});
						
						return WechatManager.getInstance().sendPayRequest(info2);
					} else {
						return Observable.error(new Throwable(result.getMsg()));
					}
				})
				.flatMap(result -> {
					Timber.d("wepay result: %s", result.getStatus());
					// The chain moves on to the server query only when the SDK status is "success"
					// and an order has been stored.
					if (TextUtils.equals(result.getStatus(), "success") && mWepayOrderInfo != null) {
						// 获取微信支付结果
						return VipModel.wepayResult(mWepayOrderInfo.getOrder_num())
								.doOnNext(result1 -> {
									// Any reply that is not a success code with trade_state
									// SUCCESS throws, so the retry below subscribes again and
									// queries again; the chain emits only once the trade is
									// confirmed.
									if (result1.getCode() == NetworkConstants.SUCCESS) {
										WepayResultInfo data = result1.getData();
										if (data != null) {
											if (!TextUtils.equals(data.getTrade_state(), "SUCCESS")) {
												// 抛异常自动重试
												throw new IOException(data.getTrade_state());
											}
										} else {
											// 抛异常自动重试
											throw new IOException(NetworkConstants.DATA_IS_NULL_DESC);
										}
									} else {
										// 抛异常自动重试
										throw new IOException(result1.getMsg());
									}
								})
								.retry(throwable -> {
									// Every non-null error triggers another query, with no count
									// limit or delay; the loop ends on success or when the
									// subscription is disposed.
									if (throwable != null) {
										Timber.d("get wepay result retry: %s", throwable.getMessage());
										return true;
									}
									return false;
								});
					} else if (TextUtils.equals(result.getStatus(), "user_cancel")) {
						// A user cancel becomes the localized cancel text; any other status
						// becomes the error message as it stands.
						return Observable.error(new Throwable(UIUtil.getString(R.string.pay_cancel)));
					}
					return Observable.error(new Throwable(result.getStatus()));
				})
				.subscribeWith(new BaseLoadingObserver<WepayResultInfo>(createLoading()) {
					@Override
					public void onSuccess(WepayResultInfo data) {
						if (getView() != null) {
							getView().wepaySuccess();
						}
						// The sticky VIP refresh event is posted whether or not a view is still
						// bound.
						EventHelper.postSticky(Constants.EVENT_REFRESH_VIP);
					}
				}));
	}

	/**
	 * 启动阿里支付
	 * @param info VIP价格信息
	 */
	public void startAlipay(VipPriceInfo info) {
		mAlipayOrderInfo = null;
		addDisposable(VipModel.alipayOrder(info)
				.flatMap(result -> {
					if (result.getCode() == NetworkConstants.SUCCESS && result.getData() != null) {
						// Alipay needs the attached activity; without a view or an activity the
						// chain fails with the server message, even on a success code.
						if (getView() != null && getView().getAttachActivity() != null) {
							mAlipayOrderInfo = result.getData();
							return AlipayManager.getInstance().startPay(getView().getAttachActivity(), mAlipayOrderInfo.getBody());
						}
					}
					return Observable.error(new Throwable(result.getMsg()));
				})
				.flatMap(result -> {
					Timber.d("wepay result: %s", result.getStatus());
					// Polls the same way as WeChat, but the query also takes the buy app id and
					// waits for trade_status TRADE_SUCCESS.
					if (TextUtils.equals(result.getStatus(), "success") && mAlipayOrderInfo != null) {
						// 获取阿里支付结果
						return VipModel.alipayResult(mAlipayOrderInfo.getOrder_num(), mAlipayOrderInfo.getBuy_app_id())
								.doOnNext(result1 -> {
									if (result1.getCode() == NetworkConstants.SUCCESS) {
										AlipayResultInfo data = result1.getData();
										if (data != null) {
											if (!TextUtils.equals(data.getTrade_status(), "TRADE_SUCCESS")) {
												// 抛异常自动重试
												throw new IOException(data.getTrade_status());
											}
										} else {
											// 抛异常自动重试
											throw new IOException(NetworkConstants.DATA_IS_NULL_DESC);
										}
									} else {
										// 抛异常自动重试
										throw new IOException(result1.getMsg());
									}
								})
								.retry(throwable -> {
									if (throwable != null) {
										Timber.d("get alipay result retry: %s", throwable.getMessage());
										return true;
									}
									return false;
								});
					} else if (TextUtils.equals(result.getStatus(), "user_cancel")) {
						return Observable.error(new Throwable(UIUtil.getString(R.string.pay_cancel)));
					}
					return Observable.error(new Throwable(result.getStatus()));
				})
				.subscribeWith(new BaseLoadingObserver<AlipayResultInfo>(createLoading()) {
					@Override
					public void onSuccess(AlipayResultInfo data) {
						if (getView() != null) {
							getView().alipaySuccess();
						}
						EventHelper.postSticky(Constants.EVENT_REFRESH_VIP);
					}
				}));
	}

	/**
	 * 一键登录
	 * @param token 登录token
	 */
	public void oneKeyLogin(String token) {
		// On success a non-sticky user-info refresh event is posted first, and then the view is
		// notified.
		addDisposable(LoginModel.oneKeyLogin(token)
				.subscribeWith(new BaseLoadingObserver<Object>(createLoading()) {
					@Override
					public void onSuccess(Object data) {
						// 通知页面已经登录完成
						EventHelper.post(Constants.EVENT_REFRESH_USERINFO);
						if (getView() != null) {
							getView().oneKeyLoginSuccess();
						}
					}
				}));
	}

	/**
	 * 微信登录
	 */
	public void wechatLogin() {
		addDisposable(WechatManager.getInstance().sendAuthRequest()
				.map(result -> {
					// 校验微信授权结果
					Timber.d("status: %s", result.getStatus());
					// Only a success status with a non-empty auth result is passed on to the login
					// call; a cancel or any other status throws and ends in the observer's failure
					// handling.
					if (TextUtils.equals(result.getStatus(), "success") && !TextUtils.isEmpty(result.getResult())) {
						return result.getResult();
					} else if (TextUtils.equals(result.getStatus(), "user_cancel")) {
						throw new IOException(UIUtil.getString(R.string.login_cancel));
					}
					throw new IOException(result.getStatus());
				})
				.flatMap(LoginModel::wechatLogin)
				.subscribeWith(new BaseLoadingObserver<Object>(createLoading()) {
					@Override
					public void onSuccess(Object data) {
						// 通知页面已经登录完成
						EventHelper.post(Constants.EVENT_REFRESH_USERINFO);
						if (getView() != null) {
							getView().wechatLoginSuccess();
						}
					}
				}));
	}

	/**
	 * 创建加载进度对话框
	 *
	 * @return 加载进度对话框实例
	 */
	private LoadingDialog createLoading() {
		// Returns null when no view or no attached activity is present, so the loading observers
		// then get no dialog.
		if (getView() != null && getView().getAttachActivity() != null) {
			return new LoadingDialog.Builder(getView().getAttachActivity()).build();
		} else {
			return null;
		}
	}

	/**
	 * Handle of the running countdown; it is null when none was started, after completion, or
	 * after stopCountdown.
	 */
	private Disposable mCountdownTask;
	/**
	 * Milliseconds left, as last reported to the view; set to 0 on completion.
	 */
	private long mCurEndTime;

	/**
	 * 开启倒计时任务
	 * @param times 倒计时时长
	 */
	public void startCountdown(long times) {
		// A countdown that is already running is left alone, so a second call does not restart it.
		if (isStartedCountdown()) {
			return;
		}
		mCurEndTime = times;
		// Clears a handle that was disposed but never nulled, before a new one replaces it.
		stopCountdown();
		// Ticks every 90 ms from the start, times / 90 ticks in all. For times = 1000 that is 11
		// ticks, counts 0 to 10, reporting 1000 down to 100, and then completion reports 0. For
		// times from 0 to 89 there are no ticks, and it ends at once.
		addDisposable(mCountdownTask = Observable.intervalRange(0, times / 90, 0, 90, TimeUnit.MILLISECONDS, Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnNext(count -> {
					mCurEndTime = times - count * 90;
					if (getView() != null) {
						getView().onTimeUpdate(mCurEndTime);
					}
				})
				.doOnComplete(() -> {
					mCurEndTime = 0;
					// Nulled on completion, so isStartedCountdown turns false and a new countdown
					// can start.
					mCountdownTask = null;
					if (getView() != null) {
						getView().onTimeUpdate(mCurEndTime);
						getView().onTimeEnd();
					}
				})
				.doOnDispose(() -> {
					// Runs when the countdown is disposed before it finishes, and tells the view
					// how much time was left at that point.
					if (getView() != null) {
						getView().onTimeStop(mCurEndTime);
					}
				})
				.subscribe());
	}

	/**
	 * 停止倒计时任务
	 */
	public void stopCountdown() {
		if (mCountdownTask != null) {
			// Removed through removeDisposable and then disposed directly, which triggers the
			// onTimeStop callback above.
			removeDisposable(mCountdownTask);
			mCountdownTask.dispose();
			mCountdownTask = null;
		}
	}

	/**
	 * 是否启动了倒计时
	 */
	public boolean isStartedCountdown() {
		return mCountdownTask != null && !mCountdownTask.isDisposed();
	}
}

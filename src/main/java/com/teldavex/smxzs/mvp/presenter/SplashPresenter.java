/*
 * Drives startup work on the splash screen: it fetches user, VIP, user-type and version data,
 * sends fire-and-forget launch and enter reports, and runs a three-second timer. Each request
 * records its outcome in the UserBean singleton instead of calling the view; it marks the load
 * finished and, on failure, sets a matching reload flag. A successful user load starts the VIP and
 * type queries only once a user id above zero has been seen. Only the countdown reports back to
 * the view.
 */
package com.teldavex.smxzs.mvp.presenter;

import com.teldavex.core.base.BaseRxPresenter;
import com.teldavex.core.constants.Constants;
import com.teldavex.core.network.observer.BaseObserver;
import com.teldavex.core.utils.SPUtil;
import com.teldavex.smxzs.api.response.CheckVipInfo;
import com.teldavex.smxzs.api.response.UserInfo;
import com.teldavex.smxzs.api.response.UserTypeInfo;
import com.teldavex.smxzs.api.response.VersionInfo;
import com.teldavex.smxzs.bean.UserBean;
import com.teldavex.smxzs.mvp.model.MainModel;
import com.teldavex.smxzs.mvp.view.SplashView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.EOFException;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * @Description: SplashPresenter
 */
public class SplashPresenter extends BaseRxPresenter<SplashView> {

	/**
	 * 查询用户信息
	 */
	public void loadUserInfo() {
		// No subscribeOn or observeOn is applied here, so callbacks run on whatever thread
		// MainModel's stream emits on.
		addDisposable(MainModel.loadUserInfo()
				.subscribeWith(new BaseObserver<UserInfo>() {
					@Override
					public void onSuccess(UserInfo data) {
						// Finished is set before the id check, so it is true whether or not the
						// user turns out to be usable.
						UserBean.getInstance().setLoadUserFinished(true);
						// An id of zero or below counts as no valid user: only the reload flag is
						// set, and the report, VIP and type calls are skipped.
						if (data.getUser_info().getId() <= 0) {
							UserBean.getInstance().setNeedUserReload(true);
						} else {
							UserBean.getInstance().setInfo(data.getUser_info());
							// The enter report is sent on each valid user load until a report has
							// once been recorded as sent; reportEnter stores that flag.
							if (!SPUtil.getBoolean(Constants.SP_IS_UPLOAD_ACTIVE, false)) {
								reportEnter();
							}
							checkVipState();
							getUserType();
						}
					}

					@Override
					public void onFail(int code, String msg) {
						// On failure the load is still marked finished, and it is also flagged for
						// reload.
						UserBean.getInstance().setLoadUserFinished(true);
						UserBean.getInstance().setNeedUserReload(true);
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
					}

					@Override
					public void onFail(int code, String msg) {
						UserBean.getInstance().setLoadVipFinished(true);
						UserBean.getInstance().setNeedVipReload(true);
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
	 * 启动定时器倒计时
	 */
	public void startCountDown() {
		// Emits once after three seconds; the view is told from the completion callback, which is
		// observed on the main thread.
		addDisposable(Observable.timer(3L, TimeUnit.SECONDS)
				.subscribeOn(Schedulers.io())
				.unsubscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnComplete(() -> {
					if (getView() != null) {
						getView().finishCountDown();
					}
				})
				.subscribe());
	}

	/**
	 * 启动APP
	 */
	public void launchApp() {
		// The launch result is only logged, on both success and error.
		addDisposable(MainModel.launchApp()
				.subscribe(result -> {
					Timber.d("launchApp success");
				}, error -> {
					Timber.d("launchApp failed, msg: %s", error.getMessage());
				}));
	}

	/**
	 * 上报进入APP
	 */
	public void reportEnter() {
		addDisposable(MainModel.reportEnter()
				.subscribe(result -> {
					Timber.d("reportEnter success");
					SPUtil.put(Constants.SP_IS_UPLOAD_ACTIVE, true);
				}, error -> {
					// An EOFException is handled like success, so the active flag is stored and
					// later user loads skip the report.
					if (error instanceof EOFException) {
						Timber.d("reportEnter success");
						SPUtil.put(Constants.SP_IS_UPLOAD_ACTIVE, true);
					} else {
						Timber.d("reportEnter failed, msg: %s", error.getMessage());
					}
				}));
	}
}

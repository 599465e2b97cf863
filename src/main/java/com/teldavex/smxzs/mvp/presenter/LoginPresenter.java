/*
 * Handles sign-in by phone verification code, by one-key token and by WeChat authorisation. It
 * also runs the 60-second countdown shown after a code is requested. Each successful login posts
 * EVENT_REFRESH_USERINFO and then notifies the view. The countdown is a single Disposable held in
 * a field and also registered with addDisposable. For that reason stopCountDown removes it from
 * both before a new countdown starts.
 */
package com.teldavex.smxzs.mvp.presenter;

import android.text.TextUtils;

import com.teldavex.core.base.BaseRxPresenter;
import com.teldavex.core.constants.Constants;
import com.teldavex.core.constants.NetworkConstants;
import com.teldavex.core.event.EventHelper;
import com.teldavex.core.network.observer.BaseLoadingObserver;
import com.teldavex.core.utils.UIUtil;
import com.teldavex.core.view.LoadingDialog;
import com.teldavex.smxzs.R;
import com.teldavex.smxzs.api.response.VerifyInfo;
import com.teldavex.smxzs.mvp.model.LoginModel;
import com.teldavex.smxzs.mvp.view.LoginView;
import com.teldavex.thirdsdk.wechat.WechatManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class LoginPresenter extends BaseRxPresenter<LoginView> {
    /**
     * The running countdown subscription, or null when no countdown is active.
     */
    private Disposable mCountDown;

    public void getVerifyCode(String phone) {
        addDisposable(LoginModel.getVerifyCode(phone).subscribeWith(new BaseLoadingObserver<VerifyInfo>(createLoading()) {
            @Override
            public void onSuccess(VerifyInfo data) {
                // The countdown starts only once the server accepts the code request.
                startCountDown();
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                super.onFail(errorCode, errorMsg);
                // A code already sent still starts the countdown, after the base failure handling has run.
                if (errorCode == NetworkConstants.VERIFY_HAS_SEND) {
                    startCountDown();
                }
            }
        }));
    }

    public void phoneLogin(String phone, String code) {
        addDisposable(LoginModel.phoneLogin(phone, code).subscribeWith(new BaseLoadingObserver<Object>(createLoading()) {
            @Override
            public void onSuccess(Object data) {
                // EVENT_REFRESH_USERINFO is posted before the view callback, so it goes out even
                // when the view is detached.
                EventHelper.post(Constants.EVENT_REFRESH_USERINFO);
                if (getView() != null) {
                    getView().phoneLoginSuccess();
                }
            }
        }));
    }

    public void oneKeyLogin(String token) {
        addDisposable(LoginModel.oneKeyLogin(token).subscribeWith(new BaseLoadingObserver<Object>(createLoading()) {
            @Override
            public void onSuccess(Object data) {
                EventHelper.post(Constants.EVENT_REFRESH_USERINFO);
                if (getView() != null) {
                    getView().oneKeyLoginSuccess();
                }
            }
        }));
    }

    public void wechatLogin() {
        // The WeChat auth result is reduced to its code string. A "success" status with a
        // non-empty result passes on to LoginModel.wechatLogin. "user_cancel" becomes the
        // login-cancel message, and any other status becomes the error text.
        addDisposable(WechatManager.getInstance().sendAuthRequest().map(result -> {
            if (TextUtils.equals(result.getStatus(), "success")
                    && !TextUtils.isEmpty(result.getResult())) {
                return result.getResult();
            } else if (TextUtils.equals(result.getStatus(), "user_cancel")) {
                throw new IOException(UIUtil.getString(R.string.login_cancel));
            } else {
                throw new IOException(result.getStatus());
            }
        }).flatMap(LoginModel::wechatLogin).subscribeWith(new BaseLoadingObserver<Object>(createLoading()) {
            @Override
            public void onSuccess(Object data) {
                EventHelper.post(Constants.EVENT_REFRESH_USERINFO);
                if (getView() != null) {
                    getView().wechatLoginSuccess();
                }
            }
        }));
    }

    /**
     * Any running countdown is cancelled first, so repeated calls never leave two timers updating
     * the view.
     */
    public void startCountDown() {
        stopCountDown();
        final long total = 60;
        // intervalRange emits 0 through 60, which is 61 values, one second apart and starting at
        // once. The view therefore shows 60, 59, down to 0; for example, tick 15 shows 45.
        mCountDown = Observable.intervalRange(0, total + 1, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(tick -> {
                    if (getView() != null) {
                        int tickText = (int) (total - tick);
                        getView().updateTimer(tickText);
                    }
                }).subscribe();
        // Tracked with the presenter's other subscriptions as well as in mCountDown.
        addDisposable(mCountDown);
    }

    public void stopCountDown() {
        if (mCountDown != null) {
            // Removed from the tracked set before it is disposed, so the set keeps no stale entry
            // once the field is cleared.
            removeDisposable(mCountDown);
            mCountDown.dispose();
            mCountDown = null;
        }
    }

    private LoadingDialog createLoading() {
        if (getView() == null || getView().getAttachActivity() == null){
            return null;
        }
        return new LoadingDialog.Builder(getView().getAttachActivity()).build();
    }
}

/*
 * Drives the profile screen's login and manual update check. Both login paths, one-key token and
 * WeChat authorization, finish by posting EVENT_REFRESH_USERINFO and then telling the view.
 * Reloading the account data is left to whoever handles that event. A bus listener is tied to
 * bindView and unbindView, and each request is given a loading dialog built from the view's
 * activity when one is attached.
 */
package com.teldavex.smxzs.mvp.presenter;

import android.text.TextUtils;

import com.teldavex.core.base.BaseRxPresenter;
import com.teldavex.core.constants.Constants;
import com.teldavex.core.event.EventHelper;
import com.teldavex.core.event.EventMessage;
import com.teldavex.core.event.EventSubscriber;
import com.teldavex.core.network.observer.BaseLoadingObserver;
import com.teldavex.core.utils.UIUtil;
import com.teldavex.core.view.LoadingDialog;
import com.teldavex.smxzs.R;
import com.teldavex.smxzs.api.response.VersionInfo;
import com.teldavex.smxzs.bean.UserBean;
import com.teldavex.smxzs.mvp.model.LoginModel;
import com.teldavex.smxzs.mvp.model.MainModel;
import com.teldavex.smxzs.mvp.view.MineView;
import com.teldavex.thirdsdk.wechat.WechatManager;

import java.io.IOException;

import timber.log.Timber;

/**
 * Presenter for the "mine" screen. It forwards EVENT_LOAD_USERINFO_SUCCESS and
 * EVENT_CHECK_VIP_SUCCESS to the view; MainPresenter posts these after storing user info and VIP
 * state. It also starts the login flows.
 */
public class MinePresenter extends BaseRxPresenter<MineView> {

    /**
     * Created on first registration and reset to null on unregistration, so each bind cycle gets a
     * new listener.
     */
    private EventSubscriber mSubscriber;

    public MinePresenter() {
        super();
    }

    private void registerSubscriber() {
        if (mSubscriber == null) {
            mSubscriber = new EventSubscriber() {
                @Override
                public void onReceiveEvent(EventMessage<?> message) {
                    // 加载用户信息完毕
                    if (message.getType() == Constants.EVENT_LOAD_USERINFO_SUCCESS) {
                        // Events can arrive while no view is bound, so each branch checks the view
                        // before calling it.
                        if (getView() != null) {
                            getView().onLoadUserFinish();
                        }
                    } else if (message.getType() == Constants.EVENT_CHECK_VIP_SUCCESS) {
                        if (getView() != null) {
                            getView().onCheckVipFinish();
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
            // Clearing the field keeps a later bindView from reusing an unregistered listener.
            mSubscriber = null;
        }
    }

    @Override
    public void bindView(MineView view) {
        super.bindView(view);

        // Registered after the view is bound, so forwarded events find a view to call.
        registerSubscriber();
    }

    @Override
    public void unbindView() {
        super.unbindView();

        // Runs after super.unbindView. Once it returns, this presenter no longer forwards account
        // events.
        unregisterSubscriber();
    }

    /**
     * Posting EVENT_REFRESH_USERINFO makes MainPresenter reload user info, and the view is told
     * afterwards. Failure handling is not overridden here.
     */
    public void oneKeyLogin(String token) {
        addDisposable(LoginModel.oneKeyLogin(token)
                .subscribeWith(new BaseLoadingObserver<Object>(createLoading()) {
                    @Override
                    public void onSuccess(Object data) {
                        EventHelper.post(Constants.EVENT_REFRESH_USERINFO);
                        // notify view login success
                        if (getView() != null) {
                            getView().oneKeyLoginSuccess();
                        }
                    }
                }));

    }

    /**
     * The WeChat authorization runs first and the server login second. If map throws, the chain
     * ends before LoginModel.wechatLogin is called.
     */
    public void wechatLogin() {
        addDisposable(WechatManager.getInstance().sendAuthRequest()
                .map(result -> {
                    Timber.d("status: %s", result.getStatus());
                    // Success needs both the "success" status and a non-empty result. A "success"
                    // status with an empty result falls to the last branch, and the status text
                    // becomes the error message.
                    if (TextUtils.equals(result.getStatus(), "success")
                            && !TextUtils.isEmpty(result.getResult())) {
                        return result.getResult();
                    } else if (TextUtils.equals(result.getStatus(), "user_cancel")) {
                        // A cancellation gets a localized message instead of the raw status.
                        // Throwing a checked IOException is allowed because RxJava's map function
                        // may throw.
                        throw new IOException(UIUtil.getString(R.string.login_cancel));
                    } else {
                        throw new IOException(result.getStatus());
                    }
                })
                .flatMap(LoginModel::wechatLogin)
                .subscribeWith(new BaseLoadingObserver<Object>(createLoading()) {
                    @Override
                    public void onSuccess(Object obj) {
                        EventHelper.post(Constants.EVENT_REFRESH_USERINFO);
                        // notify view login success
                        if (getView() != null) {
                            getView().wechatLoginSuccess();
                        }
                    }
                })
        );
    }

    /**
     * Uses the same endpoint as the version check in MainPresenter and stores the result in
     * UserBean the same way. Unlike that check, it posts no bus event and shows a loading dialog.
     */
    public void checkUpdate() {
        addDisposable(MainModel.checkVersion()
                .subscribeWith(new BaseLoadingObserver<VersionInfo>(createLoading()) {
                    @Override
                    public void onSuccess(VersionInfo versionInfo) {
                        UserBean.getInstance().setLoadVersionFinished(true);
                        UserBean.getInstance().setVersionInfo(versionInfo);
                        if (getView() != null) {
                            getView().checkNoNewVersion();
                        }
                    }
                }));
    }

    /**
     * Returns null when no view or no activity is attached. That value goes straight into the
     * observer's constructor, and a new dialog is built for each request.
     */
    private LoadingDialog createLoading() {
        if (getView() != null && getView().getAttachActivity() != null) {
            return new LoadingDialog.Builder(getView().getAttachActivity()).build();
        }
        return null;
    }

}

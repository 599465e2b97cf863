/*
 * Loads the signed-in user's account data and publishes each outcome to the shared UserBean
 * singleton and to the event bus. Each account request follows the same pattern: set its finished
 * flag, then either store the result or set its need-reload flag, then post a success or failure
 * event. A successful user load starts the VIP check and the user-type request, and the VIP check
 * then picks between the discount and upgrade price requests. The bus listener is registered in
 * bindView and removed in unbindView, so refresh events start reloads only while a view is bound.
 */
package com.teldavex.smxzs.mvp.presenter;

import android.text.TextUtils;

import com.teldavex.core.base.BaseRxPresenter;
import com.teldavex.core.constants.Constants;
import com.teldavex.core.event.EventHelper;
import com.teldavex.core.event.EventMessage;
import com.teldavex.core.event.EventSubscriber;
import com.teldavex.core.network.observer.BaseObserver;
import com.teldavex.smxzs.api.response.CheckVipInfo;
import com.teldavex.smxzs.api.response.UserInfo;
import com.teldavex.smxzs.api.response.UserTypeInfo;
import com.teldavex.smxzs.api.response.VersionInfo;
import com.teldavex.smxzs.api.response.VipDiscountInfo;
import com.teldavex.smxzs.api.response.VipPriceInfo;
import com.teldavex.smxzs.bean.UserBean;
import com.teldavex.smxzs.mvp.model.MainModel;
import com.teldavex.smxzs.mvp.model.VipModel;
import com.teldavex.smxzs.mvp.view.MainView;

import java.util.List;

import timber.log.Timber;

public class MainPresenter extends BaseRxPresenter<MainView> {

    /**
     * Bus listener built lazily by registerSubscriber and reset to null by unregisterSubscriber.
     */
    private EventSubscriber mSubscriber;

    public MainPresenter() {
        super();
    }

    public void loadUserInfo() {
        // Root of the account chain. The subscription goes to BaseRxPresenter through
        // addDisposable, like every request here.
        addDisposable(MainModel.loadUserInfo()
                .subscribeWith(new BaseObserver<UserInfo>() {
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        // The finished flag is set first on both paths, so it only means the
                        // request returned. The need-reload flag is what tells success from
                        // failure.
                        UserBean.getInstance().setLoadUserFinished(true);
                        // an invalid user id means the user info has to be reloaded
                        if (userInfo.getUser_info().getId() <= 0) {
                            UserBean.getInstance().setNeedUserReload(true);
                            // An id of 0 or below posts the same event as a network failure, so
                            // listeners cannot tell the two cases apart.
                            EventHelper.post(Constants.EVENT_LOAD_USERINFO_FAILED);
                        } else {
                            // The info is stored before EVENT_LOAD_USERINFO_SUCCESS is posted, so
                            // subscribers reading UserBean see the new user.
                            UserBean.getInstance().setInfo(userInfo.getUser_info());
                            EventHelper.post(Constants.EVENT_LOAD_USERINFO_SUCCESS);
                            // load success then load vip info
                            checkVipState();
                            // load success then load user type info
                            getUserType();
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // On failure the stored user info is left as it was, and neither the VIP
                        // check nor the user-type request is started.
                        UserBean.getInstance().setLoadUserFinished(true);
                        UserBean.getInstance().setNeedUserReload(true);
                        EventHelper.post(Constants.EVENT_LOAD_USERINFO_FAILED);
                    }
                }));
    }

    /**
     * Also runs on its own through the sticky EVENT_REFRESH_VIP, without a user reload.
     */
    public void checkVipState() {
        addDisposable(MainModel.checkVip()
                .subscribeWith(new BaseObserver<CheckVipInfo>() {
                    @Override
                    public void onSuccess(CheckVipInfo checkVipInfo) {
                        UserBean.getInstance().setLoadVipFinished(true);
                        // This must run before EVENT_CHECK_VIP_SUCCESS is posted and before the
                        // isVip checks below, which read the updated state.
                        UserBean.getInstance().updateVip(checkVipInfo);
                        EventHelper.post(Constants.EVENT_CHECK_VIP_SUCCESS);
                        // At most one follow-up runs. A non-VIP user gets discount pricing, a
                        // time-limited VIP gets upgrade pricing, and a forever VIP gets neither.
                        if (!UserBean.getInstance().isVip()) {
                            // load when not vip
                            getVipDiscountInfo();
                        } else if (!UserBean.getInstance().isForeverVip()) {
                            // load when vip is not forever
                            getVipUpgradeInfo();
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // On failure no price request is started, so the discount and upgrade data
                        // stay as they were.
                        UserBean.getInstance().setLoadVipFinished(true);
                        UserBean.getInstance().setNeedVipReload(true);
                        EventHelper.post(Constants.EVENT_CHECK_VIP_FAILED);
                    }
                }));
    }

    /**
     * Called after a successful user load and when EVENT_REFRESH_USERTYPE arrives.
     */
    public void getUserType() {
        addDisposable(MainModel.getUserType()
                .subscribeWith(new BaseObserver<UserTypeInfo>() {
                    @Override
                    public void onSuccess(UserTypeInfo userTypeInfo) {
                        UserBean.getInstance().setLoadTypeFinished(true);
                        // Only the user_type part of the response is passed to UserBean.
                        UserBean.getInstance().updateUserType(userTypeInfo.getUser_type());
                        EventHelper.post(Constants.EVENT_LOAD_USERTYPE_SUCCESS);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        UserBean.getInstance().setLoadTypeFinished(true);
                        UserBean.getInstance().setNeedTypeReload(true);
                        EventHelper.post(Constants.EVENT_LOAD_USERTYPE_FAILED);
                    }
                }));
    }

    /**
     * Only success reaches the view. A failure is reported through EVENT_CHECK_VERSION_FAILED and
     * the reload flag alone.
     */
    public void checkVersion() {
        addDisposable(MainModel.checkVersion()
                .subscribeWith(new BaseObserver<VersionInfo>() {
                    @Override
                    public void onSuccess(VersionInfo versionInfo) {
                        UserBean.getInstance().setLoadVersionFinished(true);
                        UserBean.getInstance().setVersionInfo(versionInfo);
                        EventHelper.post(Constants.EVENT_CHECK_VERSION_SUCCESS);
                        // The view may be unbound by the time the response arrives. The null check
                        // then skips the callback, while the bus event still reaches other
                        // listeners.
                        if (getView() != null) {
                            getView().checkVersionFinish(versionInfo);
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        UserBean.getInstance().setLoadVersionFinished(true);
                        UserBean.getInstance().setNeedVersionReload(true);
                        EventHelper.post(Constants.EVENT_CHECK_VERSION_FAILED);
                    }
                }));
    }

    /**
     * Uses the first entry whose code is "sjyj". An empty list, or one without that entry, is
     * treated exactly like a failed request: the reload flag is set and
     * EVENT_LOAD_VIP_UPGRADE_FAILED is posted.
     */
    public void getVipUpgradeInfo() {
        addDisposable(VipModel.getVipPriceInfoV3()
                .subscribeWith(new BaseObserver<List<VipPriceInfo>>() {
                    @Override
                    public void onSuccess(List<VipPriceInfo> vipPriceInfoList) {
                        // This is set before the list is searched, so the flag is already true
                        // when the failure event is posted for a list without the entry.
                        UserBean.getInstance().setLoadVipUpgradeFinished(true);
                        // code=sjyj is upgrade price
                        VipPriceInfo vipInfo = null;
                        for (VipPriceInfo info : vipPriceInfoList) {
                            // TextUtils.equals accepts null, so an entry with a null code is
                            // skipped. The break keeps the first match and ignores later entries
                            // with the same code.
                            if (TextUtils.equals(info.getCode(), "sjyj")) {
                                vipInfo = info;
                                break;
                            }
                        }
                        if (vipInfo != null) {
                            UserBean.getInstance().setVipUpgradeInfo(vipInfo);
                            EventHelper.post(Constants.EVENT_LOAD_VIP_UPGRADE_SUCCESS);
                        } else {
                            UserBean.getInstance().setNeedVipUpgradeReload(true);
                            EventHelper.post(Constants.EVENT_LOAD_VIP_UPGRADE_FAILED);
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        UserBean.getInstance().setLoadVipUpgradeFinished(true);
                        UserBean.getInstance().setNeedVipUpgradeReload(true);
                        EventHelper.post(Constants.EVENT_LOAD_VIP_UPGRADE_FAILED);
                    }
                }));
    }

    /**
     * Within this file it is started only by checkVipState, for users who are not VIP.
     */
    public void getVipDiscountInfo() {
        addDisposable(VipModel.getVipDiscountInfo()
                .subscribeWith(new BaseObserver<VipDiscountInfo>() {
                    @Override
                    public void onSuccess(VipDiscountInfo vipDiscountInfo) {
                        UserBean.getInstance().setLoadVipDiscountFinished(true);
                        UserBean.getInstance().setVipDiscountInfo(vipDiscountInfo);
                        EventHelper.post(Constants.EVENT_LOAD_VIP_DISCOUNT_SUCCESS);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        UserBean.getInstance().setLoadVipDiscountFinished(true);
                        UserBean.getInstance().setNeedVipDiscountReload(true);
                        EventHelper.post(Constants.EVENT_LOAD_VIP_DISCOUNT_FAILED);
                    }
                }));
    }

    /**
     * The result is only logged. No UserBean flag or event is touched, and the error lambda
     * consumes failures so they do not end as unhandled errors.
     */
    public void navToHome() {
        addDisposable(MainModel.navToHome()
                .subscribe(
                        obj -> Timber.d( "navToHome success"),
                        throwable -> Timber.d("navToHome failed, msg: %s", throwable.getMessage())
                )
        );
    }

    /**
     * The subscriber object is built once and reused, while registration runs on every call.
     * EVENT_REFRESH_USERINFO is posted by MinePresenter after a successful login.
     * EVENT_REFRESH_VIP arrives through the sticky-event callback, not the plain one.
     */
    private void registerSubscriber() {
        if (mSubscriber == null) {
            mSubscriber = new EventSubscriber() {
                @Override
                public void onReceiveEvent(EventMessage<?> message) {
                    // 登录成功，则需要重新加载用户信息
                    if (message.getType() == Constants.EVENT_REFRESH_USERINFO) {
                        // A login restarts the whole account chain, including the VIP and
                        // user-type follow-ups.
                        loadUserInfo();
                    } else if (message.getType() == Constants.EVENT_REFRESH_USERTYPE) {
                        getUserType();
                    } else if (message.getType() == Constants.EVENT_REFRESH_VERSION) {
                        checkVersion();
                    }
                }

                @Override
                public void onReceiveStickyEvent(EventMessage<?> message) {
                    if (message.getType() == Constants.EVENT_REFRESH_VIP) {
                        checkVipState();
                    }
                }
            };
        }
        EventHelper.register(mSubscriber);
    }

    private void unregisterSubscriber() {
        // Clearing the field makes the next bindView build a new listener instead of reusing the
        // removed one.
        if (mSubscriber != null) {
            EventHelper.unregister(mSubscriber);
            mSubscriber = null;
        }
    }

    @Override
    public void bindView(MainView view) {
        // super.bindView runs first, so getView() is set before the listener can deliver any
        // event.
        super.bindView(view);

        registerSubscriber();
    }

    @Override
    public void unbindView() {
        // Request subscriptions stay with BaseRxPresenter. This only removes the bus listener, so
        // refresh events stop starting reloads.
        super.unbindView();

        unregisterSubscriber();
    }
}

/*
 * Callbacks for the home page: the general list or its error, completion of the VIP, version,
 * discount and upgrade checks, and each payment's success.
 */
package com.teldavex.smxzs.mvp.view;

import com.teldavex.core.base.mvp.IMvpView;
import com.teldavex.smxzs.bean.HomeGeneralBean;

import java.util.List;

/**
 * 首页
 */
public interface HomeView extends IMvpView {
    void getGeneralListSuccess(List<HomeGeneralBean> list);

    void getGeneralListFailed(Throwable throwable);

    void onCheckVipFinish();

    void onCheckVersionFinish();

    void onGetVipDiscountFinish();

    void onGetVipUpgradeFinish();

    void wepaySuccess();

    void alipaySuccess();
}

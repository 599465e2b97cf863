/*
 * Callbacks for the tool page: the ToolBean groups or a load error, and completion of the VIP and
 * discount checks.
 */
package com.teldavex.smxzs.mvp.view;

import com.teldavex.core.base.mvp.IMvpView;
import com.teldavex.smxzs.bean.ToolBean;

import java.util.List;

/**
 * 工具页
 */
public interface ToolView extends IMvpView {
    void getToolListSuccess(List<ToolBean> list);

    void getToolListFailed(Throwable throwable);

    void onCheckVipFinish();

    void onGetVipDiscountFinish();
}

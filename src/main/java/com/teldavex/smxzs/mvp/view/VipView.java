/*
 * Callbacks for the membership page: privilege, price, discount and protocol data; a countdown
 * reported by onTimeUpdate, onTimeEnd and onTimeStop; success or failure of the VIP and user
 * checks; and login and payment results.
 */
package com.teldavex.smxzs.mvp.view;

import com.teldavex.core.base.mvp.IMvpView;
import com.teldavex.smxzs.api.response.VipDiscountInfo;
import com.teldavex.smxzs.api.response.VipPriceInfo;
import com.teldavex.smxzs.api.response.VipProtocolInfo;
import com.teldavex.smxzs.bean.VipPrivilegeBean;

import java.util.List;

/**
 * 会员
 */
public interface VipView extends IMvpView {
    void getVipContentSuccess(List<VipPrivilegeBean> list);

    void getVipPriceInfoSuccess(List<VipPriceInfo> list);

    void getVipDiscountInfoSuccess(VipDiscountInfo info);

    void getVipProtocolInfoSuccess(VipProtocolInfo info);

    void onTimeUpdate(long time);

    void onTimeEnd();

    void onTimeStop(long time);

    void checkVipStateSuccess();

    void loadUserInfoFailed();

    void checkVipStateFailed();

    void oneKeyLoginSuccess();

    void wechatLoginSuccess();

    void wepaySuccess();

    void alipaySuccess();
}

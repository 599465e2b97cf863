/*
 * Keeps the current user's state for the whole process in one lazily created shared instance. Data
 * arrives in pieces. setInfo fills identity and login kind from the user-info response, and
 * updateVip stores VIP status and end date. updateUserType stores the user type, setVersionInfo
 * the review status and price flag, and separate setters hold the discount and upgrade price
 * objects. Until the matching setter runs, each getter reports the field's default. The rest is
 * plain state that other code sets and reads: flags for what to show at launch and, for each
 * loaded data kind, a finished and needs-reload pair.
 */
package com.teldavex.smxzs.bean;

import android.text.TextUtils;

import com.teldavex.core.constants.Constants;
import com.teldavex.core.utils.DateUtil;
import com.teldavex.core.utils.SPUtil;
import com.teldavex.smxzs.api.response.CheckVipInfo;
import com.teldavex.smxzs.api.response.UserInfo;
import com.teldavex.smxzs.api.response.VersionInfo;
import com.teldavex.smxzs.api.response.VipDiscountInfo;
import com.teldavex.smxzs.api.response.VipPriceInfo;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class UserBean {

    /**
     * Volatile so that a thread seeing a non-null reference in getInstance's unlocked check also
     * sees the finished constructor's writes.
     */
    private volatile static UserBean userBean;

    private String uid;
    private String phone;
    private String nickname;
    private boolean isVip = false;
    private String vipDate;
    private boolean isThirdLogin = false;
    private boolean isPhoneLogin = false;
    /**
     * Stays 0 until updateUserType runs, so isNatureUser is true by default.
     */
    private int userType = 0;
    /**
     * Defaults to 0, which isChecking treats as checking, so it reports true until setVersionInfo
     * stores a status.
     */
    private int checkState;
    private boolean isSpecialPrice = false;
    private VipPriceInfo vipUpgradeInfo;
    private VipDiscountInfo vipDiscountInfo;

    /**
     * Launch-time display flags, only stored and returned here; what they trigger depends on the
     * callers that set them.
     */
    private boolean isFirstLaunch = false;
    private boolean isShowVipOnLaunch = false;
    private boolean isShowVipDiscountDialogOnLaunch = false;
    private boolean isShowVipUpgradeDialogOnLaunch = false;
    private boolean isShowAdOnLaunch = false;
    private boolean isShowPermissionOnLaunch = false;

    /**
     * Each data kind has a finished flag and a needs-reload flag; this class never changes them
     * itself.
     */
    private boolean isLoadUserFinished = false;
    private boolean isNeedUserReload = false;
    private boolean isLoadVipFinished = false;
    private boolean isNeedVipReload = false;
    private boolean isLoadVipUpgradeFinished = false;
    private boolean isNeedVipUpgradeReload = false;
    private boolean isLoadVipDiscountFinished = false;
    private boolean isNeedVipDiscountReload = false;
    private boolean isLoadTypeFinished = false;
    private boolean isNeedTypeReload = false;
    private boolean isLoadVersionFinished = false;
    private boolean isNeedVersionReload = false;


    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private UserBean() {
    }

    public static UserBean getInstance() {
        // The unlocked check skips the lock once the instance exists; the second check inside the
        // lock stops two threads that both saw null from each creating one.
        if (userBean == null) {
            synchronized (UserBean.class) {
                if (userBean == null) {
                    userBean = new UserBean();
                }
            }
        }
        return userBean;
    }

    /**
     * Copies identity from a user-info response and derives the login kind; VIP, type and version
     * data come through their own setters and are left untouched here.
     */
    public void setInfo(UserInfo.UserInfoDTO userInfo) {
        uid = String.valueOf(userInfo.getId());
        phone = userInfo.getPhone();
        nickname = userInfo.getNickname();
        // The two flags are independent, so an account with both an openid and a phone counts as
        // both, and isLogin is true if either is.
        isThirdLogin = !TextUtils.isEmpty(userInfo.getOpenid());
        isPhoneLogin = !TextUtils.isEmpty(userInfo.getPhone());
        // The flag defaults to true when absent, so the first call after a fresh install records
        // the current timestamp and then clears the flag; later calls skip this, even after
        // signing in with another account.
        if (SPUtil.getBoolean(Constants.SP_KEY_FIRST_REG, true)) {
            Timber.d("first reg app");
            SPUtil.put(Constants.SP_KEY_FIRST_REG_TIME, DateUtil.getCurTimestamp());
            SPUtil.put(Constants.SP_KEY_FIRST_REG, false);

        }
    }

    /**
     * Both values are replaced together from the response; an empty date makes isForeverVip return
     * false.
     */
    public void updateVip(CheckVipInfo info) {
        isVip = info.getIs_vip();
        vipDate = info.getVip_date();
    }

    public void updateUserType(int type) {
        this.userType = type;
    }

    /**
     * Only the status and the city_price flag are kept; isChecking reads status 0 as checking.
     */
    public void setVersionInfo(VersionInfo info) {
        checkState = info.getStatus();
        isSpecialPrice = info.isCity_price();
    }


    public String getUid() {
        return uid;
    }

    public String getPhone() {
        return phone;
    }

    public String getNickname() {
        return nickname;
    }

    public String getVipDate() {
        return vipDate;
    }

    public boolean isThirdLogin() {
        return isThirdLogin;
    }

    public boolean isPhoneLogin() {
        return isPhoneLogin;
    }

    /**
     * True when the last setInfo call saw an openid or a phone; both flags are false before any
     * setInfo call.
     */
    public boolean isLogin() {
        return isThirdLogin || isPhoneLogin;
    }

    public boolean isVip() {
        return isVip;
    }

    /**
     * Parses vipDate as yyyy-MM-dd, asks DateUtil for the interval between now and that date in
     * whole hours, and compares it with an eight-year threshold.
     */
    public boolean isForeverVip() {
        boolean isForeverVip = false;
        // A null or empty date skips parsing and leaves the result false.
        if (!TextUtils.isEmpty(vipDate)) {
            long vipTime = DateUtil.string2Timestamp(vipDate, "yyyy-MM-dd");
            long vipInterval = DateUtil.getCurInterval(DateUtil.getCurTimestamp(), vipTime, TimeUnit.HOURS);
            //大于等于8年，认定为永久会员
            if (vipInterval >= 70080) {
                isForeverVip = true;
            }
        }
        return isForeverVip;
    }

    public boolean isNatureUser() {
        return userType == 0;
    }

    public boolean isChecking() {
        return checkState == 0;
    }

    public boolean isSpecialPrice() {
        return isSpecialPrice;
    }

    public VipDiscountInfo getVipDiscountInfo() {
        return vipDiscountInfo;
    }

    public void setVipDiscountInfo(VipDiscountInfo vipDiscountInfo) {
        this.vipDiscountInfo = vipDiscountInfo;
    }

    public VipPriceInfo getVipUpgradeInfo() {
        return vipUpgradeInfo;
    }

    public void setVipUpgradeInfo(VipPriceInfo vipUpgradeInfo) {
        this.vipUpgradeInfo = vipUpgradeInfo;
    }

    public boolean isFirstLaunch() {
        return isFirstLaunch;
    }

    public void setFirstLaunch(boolean firstLaunch) {
        isFirstLaunch = firstLaunch;
    }

    public boolean isShowVipOnLaunch() {
        return isShowVipOnLaunch;
    }

    public void setShowVipOnLaunch(boolean showVipOnLaunch) {
        isShowVipOnLaunch = showVipOnLaunch;
    }

    public boolean isShowVipDiscountDialogOnLaunch() {
        return isShowVipDiscountDialogOnLaunch;
    }

    public void setShowVipDiscountDialogOnLaunch(boolean showVipDiscountDialogOnLaunch) {
        isShowVipDiscountDialogOnLaunch = showVipDiscountDialogOnLaunch;
    }

    public boolean isShowVipUpgradeDialogOnLaunch() {
        return isShowVipUpgradeDialogOnLaunch;
    }

    public void setShowVipUpgradeDialogOnLaunch(boolean showVipUpgradeDialogOnLaunch) {
        isShowVipUpgradeDialogOnLaunch = showVipUpgradeDialogOnLaunch;
    }

    public boolean isShowAdOnLaunch() {
        return isShowAdOnLaunch;
    }

    public void setShowAdOnLaunch(boolean showAdOnLaunch) {
        isShowAdOnLaunch = showAdOnLaunch;
    }

    public boolean isShowPermissionOnLaunch() {
        return isShowPermissionOnLaunch;
    }

    public void setShowPermissionOnLaunch(boolean showPermissionOnLaunch) {
        isShowPermissionOnLaunch = showPermissionOnLaunch;
    }

    public boolean isLoadUserFinished() {
        return isLoadUserFinished;
    }

    public void setLoadUserFinished(boolean loadUserFinished) {
        isLoadUserFinished = loadUserFinished;
    }

    public boolean isNeedUserReload() {
        return isNeedUserReload;
    }

    public void setNeedUserReload(boolean needUserReload) {
        isNeedUserReload = needUserReload;
    }

    public boolean isLoadVipFinished() {
        return isLoadVipFinished;
    }

    public void setLoadVipFinished(boolean loadVipFinished) {
        isLoadVipFinished = loadVipFinished;
    }

    public boolean isNeedVipReload() {
        return isNeedVipReload;
    }

    public void setNeedVipReload(boolean needVipReload) {
        isNeedVipReload = needVipReload;
    }

    public boolean isLoadVipUpgradeFinished() {
        return isLoadVipUpgradeFinished;
    }

    public void setLoadVipUpgradeFinished(boolean loadVipUpgradeFinished) {
        isLoadVipUpgradeFinished = loadVipUpgradeFinished;
    }

    public boolean isNeedVipUpgradeReload() {
        return isNeedVipUpgradeReload;
    }

    public void setNeedVipUpgradeReload(boolean needVipUpgradeReload) {
        isNeedVipUpgradeReload = needVipUpgradeReload;
    }

    public boolean isLoadVipDiscountFinished() {
        return isLoadVipDiscountFinished;
    }

    public void setLoadVipDiscountFinished(boolean loadVipDiscountFinished) {
        isLoadVipDiscountFinished = loadVipDiscountFinished;
    }

    public boolean isNeedVipDiscountReload() {
        return isNeedVipDiscountReload;
    }

    public void setNeedVipDiscountReload(boolean needVipDiscountReload) {
        isNeedVipDiscountReload = needVipDiscountReload;
    }

    public boolean isLoadTypeFinished() {
        return isLoadTypeFinished;
    }

    public void setLoadTypeFinished(boolean loadTypeFinished) {
        isLoadTypeFinished = loadTypeFinished;
    }

    public boolean isNeedTypeReload() {
        return isNeedTypeReload;
    }

    public void setNeedTypeReload(boolean needTypeReload) {
        isNeedTypeReload = needTypeReload;
    }

    public boolean isLoadVersionFinished() {
        return isLoadVersionFinished;
    }

    public void setLoadVersionFinished(boolean loadVersionFinished) {
        isLoadVersionFinished = loadVersionFinished;
    }

    public boolean isNeedVersionReload() {
        return isNeedVersionReload;
    }

    public void setNeedVersionReload(boolean needVersionReload) {
        isNeedVersionReload = needVersionReload;
    }

}

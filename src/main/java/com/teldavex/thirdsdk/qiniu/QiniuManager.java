/*
 * Wraps the QAuth one-tap mobile login. init registers the app credentials, preAuth starts the
 * number pre-fetch with a timeout of 5, and openAuth builds a dialog-style login page from a
 * PageBuilder, applies it, and opens the auth page. The builder given to openAuth is kept in
 * mBuilder so CustomOtherLoginView can read its type flags, icons and click listener. closeAuth
 * dismisses the page.
 */
package com.teldavex.thirdsdk.qiniu;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import com.qiniu.qlogin.QAuth;
import com.qiniu.qlogin_core.DialogStyleConfig;
import com.qiniu.qlogin_core.LoginPage;
import com.qiniu.qlogin_core.Privacy;
import com.qiniu.qlogin_core.PrivacyClickListener;
import com.qiniu.qlogin_core.QCallback;
import com.qiniu.qlogin_core.QUIConfig;
import com.teldavex.core.utils.UIUtil;
import com.teldavex.thirdsdk.R;

import java.util.ArrayList;

import timber.log.Timber;

public class QiniuManager {

    private static volatile QiniuManager sInstance;

    /**
     * Holds the builder from the most recent openAuth; it is null before the first call, which
     * CustomOtherLoginView checks for.
     */
    private PageBuilder mBuilder;

    private static final String APP_ID = "YOUR_QINIU_APP_ID";
    private static final String APP_SECRET = "YOUR_QINIU_APP_SECRET";

    // 其他登录方式的类型，用于控制显示哪些方式，不同方式间用 | 分割可以达到同时显示的目的
    public static final int TYPE_SHOW_WECHAT = 1; // 微信登录方式
    /**
     * Each value is a distinct power of two, so WECHAT | ALIPAY is 3 and each option tests as its
     * own bit.
     */
    public static final int TYPE_SHOW_ALIPAY = 2; // 支付宝登陆方式
    public static final int TYPE_SHOW_PHONE = 4; // 手机号登录方式
    public static final int TYPE_NULL = 0; // 不做展示

    public static final int USER_CANCEL = 1011;

    private QiniuManager() {
    }

    public static QiniuManager getInstance() {
        if (sInstance == null) {
            synchronized (QiniuManager.class) {
                if (sInstance == null) {
                    sInstance = new QiniuManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 初始化七牛云
     */
    public void init(Context context) {
        QAuth.setDebug(false);
        QAuth.init(context, APP_ID, APP_SECRET);
    }

    /**
     * 预授权
     */
    public void preAuth() {
        // The result is only logged, so callers are never told whether pre-login succeeded.
        QAuth.setTimeOutForPreLogin(5);
        QAuth.preMobile(new QCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Timber.d("pre mobile success");
            }

            @Override
            public void onError(int code, String msg) {
                Timber.d("pre mobile error, code: %d, msg: %s", code, msg);
            }
        });
    }

    /**
     * 开始授权
     *
     * @param context Activity
     */
    public void openAuth(Activity context, PageBuilder builder) {
        // The UI config and mBuilder must be set before the page opens, because the custom layout
        // reads mBuilder when it is built.
        configAuthUI(builder);
        // Closes any auth page that is already open before opening a new one.
        QAuth.closeAuthActivity();
        // Login results go to the builder's callback; a builder without setCallback passes null.
        QAuth.openLoginAuth(true, context, builder.callback);
    }

    private void configAuthUI(PageBuilder builder) {
        mBuilder = builder;
        QUIConfig qUIConfig = new QUIConfig();
        // 设置登录界面样式
        LoginPage loginPage = new LoginPage();
        loginPage.customLayoutID = R.layout.view_one_key_login;
        // 设置弹窗样式
        DialogStyleConfig dialogStyleConfig = new DialogStyleConfig();
        // Width is the screen width minus 80, e.g. 360 gives 280; the height is fixed at 400.
        dialogStyleConfig.dialogWidth = UIUtil.getScreenWidthDp() - 80;
        dialogStyleConfig.dialogHeight = 400;
        dialogStyleConfig.dialogDimAmount = 0.3f;
        loginPage.dialogStyleConfig = dialogStyleConfig;
        // 未勾选协议时的提示文字
        loginPage.checkTipText = builder.tipText;
        // 隐私协议文字
        loginPage.privacyTextTip = builder.privacyText;
        //设置自定义隐私协议
        if (!TextUtils.isEmpty(builder.otherPrivacyText) && !TextUtils.isEmpty(builder.otherPrivacyUrl)) {
            loginPage.privacyList = new ArrayList<>();
            loginPage.privacyList.add(new Privacy(builder.otherPrivacyText, builder.otherPrivacyColor, builder.otherPrivacyUrl));
        }
        // 隐私协议点击事件监听
        loginPage.privacyClickListener = builder.privacyListener;
        qUIConfig.loginPage = loginPage;
        // QAuth keeps this config statically, so it applies to the next openLoginAuth call.
        QAuth.setUIConfig(qUIConfig);
    }

    /**
     * 关闭授权页
     */
    public void closeAuth() {
        QAuth.closeAuthActivity();
    }

    public PageBuilder getBuilder() {
        return mBuilder;
    }

    /**
     * Fluent setters return this so calls can be chained. QiniuManager reads the private fields
     * directly, while the view uses the getters, which cover only type, icons and otherListener.
     */
    public static class PageBuilder {

        /**
         * Bit mask of TYPE_SHOW_* values; it stays 0 unless set, which hides the alternative login
         * row.
         */
        private int type;

        private String tipText;
        private String privacyText;
        private String otherPrivacyText;
        private String otherPrivacyUrl;
        private int otherPrivacyColor;

        private int iconPhone;
        private int iconWechat;
        private int iconAlipay;

        // 自定义点击事件监听
        private OnOtherViewClickListener otherListener;
        // 隐私协议点击监听
        private PrivacyClickListener privacyListener;
        // 校验回调
        private QCallback<String> callback;

        public PageBuilder setType(int type) {
            this.type = type;
            return this;
        }

        public PageBuilder setTipText(String tipText) {
            this.tipText = tipText;
            return this;
        }

        public PageBuilder setPrivacyText(String privacyText) {
            this.privacyText = privacyText;
            return this;
        }

        public PageBuilder setOtherPrivacyText(String otherPrivacyText) {
            this.otherPrivacyText = otherPrivacyText;
            return this;
        }

        public PageBuilder setOtherPrivacyUrl(String otherPrivacyUrl) {
            this.otherPrivacyUrl = otherPrivacyUrl;
            return this;
        }

        public PageBuilder setOtherPrivacyColor(@ColorInt int otherPrivacyColor) {
            this.otherPrivacyColor = otherPrivacyColor;
            return this;
        }

        public PageBuilder setIconPhone(@DrawableRes int iconPhone) {
            this.iconPhone = iconPhone;
            return this;
        }

        public PageBuilder setIconAlipay(@DrawableRes int iconAlipay) {
            this.iconAlipay = iconAlipay;
            return this;
        }

        public PageBuilder setIconWechat(@DrawableRes int iconWechat) {
            this.iconWechat = iconWechat;
            return this;
        }

        public PageBuilder setOtherListener(OnOtherViewClickListener otherListener) {
            this.otherListener = otherListener;
            return this;
        }

        public PageBuilder setPrivacyListener(PrivacyClickListener privacyListener) {
            this.privacyListener = privacyListener;
            return this;
        }

        public PageBuilder setCallback(QCallback<String> callback) {
            this.callback = callback;
            return this;
        }

        public int getType() {
            return type;
        }

        public int getIconPhone() {
            return iconPhone;
        }

        public int getIconWechat() {
            return iconWechat;
        }

        public int getIconAlipay() {
            return iconAlipay;
        }

        public OnOtherViewClickListener getOtherListener() {
            return otherListener;
        }
    }

    public interface OnOtherViewClickListener {
        /**
         * allow is the privacy checkbox state at the moment of the click.
         */
        void onClick(View v, boolean allow);
    }
}

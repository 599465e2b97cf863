/*
 * Runs the launch screen. Until the user accepts the privacy terms, it shows a consent dialog, and
 * on refusal a second one that can close the app. Once consent is stored, startEnter initializes
 * the third-party SDKs, records the launch, and asks the presenter for user info and a version
 * check. Ad SDK initialization then picks the exit route: a splash ad whose close calls
 * finishCountDown, or the presenter's countdown when initialization or the ad fails.
 * finishCountDown opens MainActivity, may stack VipActivity on top, and finishes the splash.
 */
package com.teldavex.smxzs.activity;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;

import com.google.ar.core.ArCoreApk;
import com.teldavex.core.base.BaseActivity;
import com.teldavex.core.constants.Constants;
import com.teldavex.core.utils.DateUtil;
import com.teldavex.core.utils.DeviceIdUtil;
import com.teldavex.core.utils.GlobalUtil;
import com.teldavex.core.utils.SPUtil;
import com.teldavex.core.utils.SpanUtil;
import com.teldavex.core.utils.StringUtil;
import com.teldavex.core.utils.SystemUIUtil;
import com.teldavex.core.utils.UIUtil;
import com.teldavex.core.view.AlterDialog;
import com.teldavex.core.view.WebActivity;
import com.teldavex.smxzs.R;
import com.teldavex.smxzs.bean.UserBean;
import com.teldavex.smxzs.databinding.ActivitySplashBinding;
import com.teldavex.smxzs.mvp.presenter.SplashPresenter;
import com.teldavex.smxzs.mvp.view.SplashView;
import com.teldavex.thirdsdk.gromore.ADManager;
import com.teldavex.thirdsdk.oaid.OAIDManager;
import com.teldavex.thirdsdk.qiniu.QiniuManager;
import com.teldavex.thirdsdk.umeng.UmengManager;
import com.teldavex.thirdsdk.wechat.WechatManager;

import timber.log.Timber;

public class SplashActivity extends BaseActivity<ActivitySplashBinding, SplashView, SplashPresenter> implements SplashView {

    @Override
    protected void initWindow() {
        super.initWindow();
        SystemUIUtil.setHideNavigation(getWindow());
        SystemUIUtil.setStatusBarColor(getWindow(), Color.TRANSPARENT, false);
        SystemUIUtil.setStatusBarTextMode(getWindow(), true);
    }

    @Override
    protected void initView() {
        super.initView();
        mBinding.tvName.setText(GlobalUtil.getAppName());
    }

    @Override
    protected void initData() {
        super.initData();
        // 隐私警示
        if (SPUtil.getBoolean(Constants.SP_KEY_ALLOW_PRIVACY, false)) {
            startEnter();
        } else {
            showPrivacyRequestDialog();
        }
    }

    private void startEnter() {
        // 初始化三方sdk
        initThirdSDK();
        // 应用启动上传
        uploadLaunch();
        // 初始化用户信息
        mPresenter.loadUserInfo();
        // 检查版本更新
        mPresenter.checkVersion();
    }

    private void initThirdSDK() {
        // 初始化设备号
        DeviceIdUtil.getDeviceId();
        // 初始化OAID
        OAIDManager.getInstance().init(GlobalUtil.getAppContext());
        // 初始化Umeng
        UmengManager.getInstance().init(GlobalUtil.getAppContext());
        // 初始化微信
        WechatManager.getInstance().init(GlobalUtil.getAppContext());
        // 初始化七牛云
        QiniuManager.getInstance().init(GlobalUtil.getAppContext());
        // 初始化广告
        ADManager.getInstance().init(GlobalUtil.getAppContext(), new ADManager.AdInitObserver() {
            @Override
            protected void onSuccess() {
                loadSplashAd();
            }

            @Override
            protected void onFailed(Throwable tr) {
                mPresenter.startCountDown();
            }
        });
        // 检查AR是否可用
        ArCoreApk.getInstance().checkAvailability(GlobalUtil.getAppContext());
    }

    /**
     * The first-launch flag defaults to true and is flipped to false inside the block. Because it
     * is persisted, the install time is written once per install, while the launch call and the
     * "open_app" event run on every start.
     */
    private void uploadLaunch() {
        if (SPUtil.getBoolean(Constants.SP_KEY_FIRST_LAUNCH, true)) {
            Timber.d("first launch app");
            // 标记首次安装
            UserBean.getInstance().setFirstLaunch(true);
            // 记录安装时间
            SPUtil.put(Constants.SP_KEY_FIRST_REG_TIME, DateUtil.getCurTimestamp());
            // 标记非首次安装
            SPUtil.put(Constants.SP_KEY_FIRST_LAUNCH, false);
        }
        mPresenter.launchApp();
        UmengManager.getInstance().onEventReport("open_app");
    }

    private void loadSplashAd() {
        ADManager.getInstance().showSplashAd(mBinding.flContainer, new ADManager.AdStateObserver() {
            @Override
            protected void onClose() {
                finishCountDown();
            }

            @Override
            protected void onError(Throwable tr) {
                mPresenter.startCountDown();
            }
        });
    }

    private void showPrivacyRequestDialog() {
        showTipsDialog(StringUtil.format(R.string.privacy_policy_tips, GlobalUtil.getAppName()),
                UIUtil.getString(R.string.out_of_use), UIUtil.getString(R.string.agree), false);
    }

    private void showPrivacyRefuseDialog() {
        showTipsDialog(UIUtil.getString(R.string.privacy_policy_tips_after_refuse),
                UIUtil.getString(R.string.disagree), UIUtil.getString(R.string.agree_and_use), true);
    }

    /**
     * The clickable ranges are found from the Chinese title brackets in hint. The first pair
     * becomes click type 0 and the last pair becomes type 1. For example, in "read 《A》 and 《B》"
     * the first range is 5 to 8 and the second is 13 to 16, each ending one past the closing
     * bracket. finish selects what the negative button does.
     */
    private void showTipsDialog(String hint, String negative, String positive, boolean finish) {
        int colorSubject = UIUtil.getColor(com.teldavex.core.R.color.subject);
        String clickOne = "《", clickOneTwo = "》";
        int indexOneStart = hint.indexOf(clickOne), indexOneStartEnd = hint.indexOf(clickOneTwo) + 1,
                indexOneEnd = hint.lastIndexOf(clickOne), indexOneEndEnd = hint.lastIndexOf(clickOneTwo) + 1;
        SpannableStringBuilder span = SpanUtil.clickSpan(hint, colorSubject, false,
                new int[]{indexOneStart, indexOneEnd}, new int[]{indexOneStartEnd, indexOneEndEnd},
                (view, clickType) -> {
                    // Type 0, the first bracketed title, opens the user agreement. Any other type
                    // opens the privacy policy, each with its own string resource as the title.
                    if (clickType == 0) {
                        String title = UIUtil.getString(R.string.user_protocol);
                        WebActivity.start(getAttachActivity(), "https://docs.example/app/user_agreement.html", title);
                    } else {
                        String title = UIUtil.getString(R.string.privacy_policy);
                        WebActivity.start(getAttachActivity(), "https://docs.example/app/privacy.html", title);
                    }
                });
        new AlterDialog.Builder(this)
                .setCancelable(false)
                .setShowClose(false)
                .setShowIcon(false)
                .setShowHint(true)
                .setShowBottom(true)
                .setTitle(UIUtil.getString(R.string.friendly_tips))
                .setHintSpanBuilder(span)
                .setNegative(negative, (dialog, view) -> {
                    dialog.dismiss();
                    // The first dialog, with finish false, escalates to the refusal dialog.
                    // Declining that second dialog closes the splash instead.
                    if (!finish) {
                        showPrivacyRefuseDialog();
                    } else {
                        finish();
                    }
                })
                .setPositive(positive, (dialog, view) -> {
                    dialog.dismiss();
                    // Consent is saved before startEnter, so later launches skip the dialog.
                    SPUtil.put(Constants.SP_KEY_ALLOW_PRIVACY, true);
                    startEnter();
                })
                .show();
    }

    @Override
    public void finishCountDown() {
        // MainActivity always opens. VipActivity is added on top only when the version and VIP
        // loads have both finished, no reload is pending, no check is running, and the user is not
        // a VIP.
        MainActivity.start(this);
        if (UserBean.getInstance().isLoadVersionFinished()
                && !UserBean.getInstance().isNeedVersionReload()
                && !UserBean.getInstance().isChecking()
                && UserBean.getInstance().isLoadVipFinished()
                && !UserBean.getInstance().isNeedVipReload()
                && !UserBean.getInstance().isVip()) {
            // Records that the VIP page was shown on this launch before opening it with the
            // "launch_cold" source.
            UserBean.getInstance().setShowVipOnLaunch(true);
            VipActivity.start(getAttachActivity(), "launch_cold");
        }
        finish();
    }


    @Override
    protected SplashPresenter createPresenter() {
        return new SplashPresenter();
    }

    @Override
    protected ActivitySplashBinding initBinding(LayoutInflater inflater) {
        return ActivitySplashBinding.inflate(inflater);
    }

    @Override
    protected SplashView createView() {
        return this;
    }
}

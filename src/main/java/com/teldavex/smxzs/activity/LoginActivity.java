/*
 * Login screen offering phone-and-code, WeChat and one-key login. Each is handed to
 * LoginPresenter, which reports back through the LoginView methods. Local checks run before any
 * request: a code request needs a phone number; phone login needs the phone, the code and the
 * privacy checkbox; WeChat needs only the checkbox. One-key login goes through the one-key auth
 * manager, whose token is passed to the presenter while a loading dialog is shown. The presenter
 * drives the code button through updateTimer, and each successful login sets RESULT_OK and
 * finishes.
 */
package com.teldavex.smxzs.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;

import com.qiniu.qlogin_core.QCallback;
import com.teldavex.core.base.BaseActivity;
import com.teldavex.core.utils.GlobalUtil;
import com.teldavex.core.utils.SpanUtil;
import com.teldavex.core.utils.StringUtil;
import com.teldavex.core.utils.SystemUIUtil;
import com.teldavex.core.utils.ToastUtil;
import com.teldavex.core.utils.UIUtil;
import com.teldavex.core.view.LoadingDialog;
import com.teldavex.core.view.WebActivity;
import com.teldavex.smxzs.R;
import com.teldavex.smxzs.databinding.ActivityLoginBinding;
import com.teldavex.smxzs.mvp.presenter.LoginPresenter;
import com.teldavex.smxzs.mvp.view.LoginView;
import com.teldavex.thirdsdk.qiniu.QiniuManager;

import timber.log.Timber;

public class LoginActivity extends BaseActivity<ActivityLoginBinding, LoginView, LoginPresenter> implements LoginView {

    /**
     * Built on first use by showLoading and then reused. It stays null until then, which
     * hideLoading allows for.
     */
    private LoadingDialog mLoading;
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initWindow() {
        super.initWindow();
        SystemUIUtil.setStatusBarMode(getWindow(),true, Color.WHITE);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle();
        initPrivacy();

        mBinding.tvTimer.setOnClickListener(v -> {
            getVerifyCode();
        });
        mBinding.tvLogin.setOnClickListener(v -> {
            startLogin();
        });
        mBinding.tvWechat.setOnClickListener(v -> {
            startWechatLogin();
        });
        mBinding.tvOneKey.setOnClickListener(v -> {
            startOneKeyLogin();
        });
    }

    private void setTitle() {
        mBinding.viewTitle.ivBack.setOnClickListener(v -> finish());
        mBinding.viewTitle.tvTitle.setVisibility(View.GONE);
    }

    private void initPrivacy() {
        String otherPrivacy = StringUtil.format(R.string.user_protocol_quote_format, GlobalUtil.getAppName());
        String privacyProtocol = UIUtil.getString(R.string.privacy_policy_quote);
        String privacy = StringUtil.format(R.string.login_privacy_protocol, otherPrivacy, privacyProtocol);
        int subjectColor = UIUtil.getColor(com.teldavex.core.R.color.subject);
        int startOther = privacy.indexOf("\u300a");
        int endOther = privacy.indexOf("\u300b") + 1;
        int startPrivacy = privacy.lastIndexOf("\u300a");
        int endPrivacy = privacy.lastIndexOf("\u300b") + 1;
        SpannableStringBuilder clickPrivacy = SpanUtil.clickSpan(privacy, subjectColor, false,
                new int[]{startOther, startPrivacy},
                new int[]{endOther, endPrivacy}, (widget, position) -> {
                    // position is the index into the start and end arrays. 0 is the user-agreement
                    // span and any other value is the privacy span; each opens its page in
                    // WebActivity with its own title.
                    if (position == 0) {
                        WebActivity.start(getAttachActivity(), "https://company.example/app/tools/android/aism/user_agreement.html", UIUtil.getString(R.string.user_protocol));
                    } else {
                        WebActivity.start(getAttachActivity(), "https://company.example/app/tools/android/aism/privacy.html", UIUtil.getString(R.string.privacy_policy));
                    }
                });
        // The transparent highlight hides the tap highlight on the links. LinkMovementMethod is
        // what makes the TextView pass clicks on to the clickable spans.
        mBinding.tvPrivacy.setHighlightColor(android.graphics.Color.TRANSPARENT);
        mBinding.tvPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
        mBinding.tvPrivacy.setText(clickPrivacy);
    }

    private void getVerifyCode() {
        if (!checkPhone()) {
            return;
        }
        // checkPhone has just confirmed that the field text is non-null and that the trimmed
        // number is valid.
        mPresenter.getVerifyCode(mBinding.etPhone.getText().toString().trim());
    }

    /**
     * Fails with a toast when the text is null, blank after trimming, or rejected by StringUtil.
     * The first test that fails decides which message appears.
     */
    private boolean checkPhone() {
        if (mBinding.etPhone.getText() == null) {
            ToastUtil.showToast(R.string.please_input_phone);
            return false;
        }
        String phone = mBinding.etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(R.string.please_input_phone);
            return false;
        }
        if (!StringUtil.isPhoneValid(phone)) {
            ToastUtil.showToast(R.string.please_input_correct_phone);
            return false;
        }
        return true;
    }

    /**
     * Applies the same three checks as checkPhone to the code field, with the code-specific
     * messages.
     */
    private boolean checkVerify() {
        if (mBinding.etCode.getText() == null) {
            ToastUtil.showToast(R.string.please_input_verify);
            return false;
        }
        String code = mBinding.etCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showToast(R.string.please_input_verify);
            return false;
        }
        if (!StringUtil.isVerifyCodeValid(code)) {
            ToastUtil.showToast(R.string.please_input_correct_code);
            return false;
        }
        return true;
    }

    private boolean checkPrivacy() {
        if (!mBinding.cbAllow.isChecked()) {
            ToastUtil.showToast(R.string.please_check_privacy);
            return false;
        }
        return true;
    }

    /**
     * Checks run in the order phone, code, privacy, so a user with an empty phone and an unchecked
     * box sees only the phone message.
     */
    private void startLogin() {
        if (!checkPhone()) {
            return;
        }
        if (!checkVerify()) {
            return;
        }
        if (!checkPrivacy()){
            return;
        }
        mPresenter.phoneLogin(mBinding.etPhone.getText().toString().trim(), mBinding.etCode.getText().toString().trim());
    }

    /**
     * WeChat login needs only privacy consent; the phone and code fields are not read.
     */
    private void startWechatLogin() {
        if (!checkPrivacy()){
            return;
        }
        mPresenter.wechatLogin();
    }

    private void startOneKeyLogin() {
        // Nothing in onSuccess hides this dialog. It is hidden by onError or by onPause, and a
        // successful login finishes the screen.
        showLoading();
        QiniuManager.getInstance()
                .openAuth(getAttachActivity(),
                        new QiniuManager.PageBuilder()
                                .setType(0)
                                .setTipText(UIUtil.getString(R.string.please_check_privacy))
                                .setPrivacyText(UIUtil.getString(R.string.login_privacy_protocol))
                                .setOtherPrivacyText(StringUtil.format(R.string.user_protocol_quote_format, GlobalUtil.getAppName()))
                                .setOtherPrivacyColor(UIUtil.getColor(com.teldavex.core.R.color.subject))
                                .setOtherPrivacyUrl("https://company.example/app/tools/android/aism/user_agreement.html")
                                .setPrivacyListener((context, url, title) -> {
                                    if ("https://company.example/app/tools/android/aism/user_agreement.html".equals(url)) {
                                        WebActivity.start(context, url, UIUtil.getString(R.string.user_protocol));
                                    } else {
                                        WebActivity.start(context, url, title.replace("\u300a", "")
                                                .replace("\u300b", ""));
                                    }
                                    return true;

                                })
                                .setCallback(new QCallback<String>() {
                                    @Override
                                    public void onSuccess(String token) {
                                        Timber.d("token received");
                                        // Only the token is handed on; the result comes back
                                        // through oneKeyLoginSuccess.
                                        mPresenter.oneKeyLogin(token);
                                    }

                                    @Override
                                    public void onError(int code, String msg) {
                                        Timber.d("onError, code: %d, msg: %s", code, msg);
                                        hideLoading();
                                        // Every SDK error except the user's cancel shows the
                                        // failure toast. A cancel only closes the loading dialog.
                                        if (code != QiniuManager.USER_CANCEL) {
                                            ToastUtil.showToast(R.string.one_key_login_failed);
                                        }
                                    }
                                }));
    }

    /**
     * Builds the dialog once and skips the show call if it is already visible, so repeated one-key
     * taps do not show it again.
     */
    private void showLoading() {
        if (mLoading == null) {
            mLoading = new LoadingDialog.Builder(getAttachActivity())
                    .build();
        }
        if (!mLoading.isShowing()) {
            mLoading.showLoading();
        }
    }

    private void hideLoading() {
        if (mLoading != null) {
            mLoading.hideLoading();
        }
    }

    /**
     * time is the remaining count from the presenter. For 5, the button shows the count_down text
     * with 5 and ignores clicks; at 0 or below it shows the regain text and accepts clicks again.
     */
    @Override
    public void updateTimer(int time) {
        if (time > 0) {
            mBinding.tvTimer.setText(StringUtil.format(R.string.count_down, time));
            mBinding.tvTimer.setClickable(false);
        } else {
            mBinding.tvTimer.setText(R.string.regain);
            mBinding.tvTimer.setClickable(true);
        }
    }

    @Override
    public void phoneLoginSuccess() {
        ToastUtil.showToast(R.string.login_success);
        // RESULT_OK tells a caller that started this screen for a result that login succeeded.
        setResult(Activity.RESULT_OK);
        finish();

    }

    @Override
    public void wechatLoginSuccess() {
        ToastUtil.showToast(R.string.login_success);
        setResult(Activity.RESULT_OK);
        finish();

    }

    @Override
    public void oneKeyLoginSuccess() {
        ToastUtil.showToast(R.string.login_success);
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing dismisses any loading dialog, so it is not left on screen when this activity is
        // covered or the user comes back.
        hideLoading();
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected ActivityLoginBinding initBinding(LayoutInflater inflater) {
        return ActivityLoginBinding.inflate(inflater);
    }

    @Override
    protected LoginView createView() {
        return this;
    }
}

/*
 * Builds the profile tab: a title bar padded to the status bar height, rows that open web pages,
 * settings, customer service and the update check, plus a username line and a VIP card. The
 * username line and the VIP card are both filled from the UserBean singleton. Tapping a username
 * that is not a phone number opens a one-key auth page, and its token goes to the presenter. The
 * presenter answers through the MineView callbacks, which re-read UserBean. Purchases run through
 * an activity-result launcher registered in initArgs. A discount dialog follows an unsuccessful
 * return, but not after a purchase page that was opened from that dialog.
 */
package com.teldavex.smxzs.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.qiniu.qlogin_core.QCallback;
import com.teldavex.core.base.BaseFragment;
import com.teldavex.core.utils.GlobalUtil;
import com.teldavex.core.utils.StringUtil;
import com.teldavex.core.utils.SystemUIUtil;
import com.teldavex.core.utils.ToastUtil;
import com.teldavex.core.utils.UIUtil;
import com.teldavex.core.view.LoadingDialog;
import com.teldavex.core.view.WebActivity;
import com.teldavex.smxzs.R;
import com.teldavex.smxzs.activity.LoginActivity;
import com.teldavex.smxzs.activity.SettingActivity;
import com.teldavex.smxzs.activity.VipActivity;
import com.teldavex.smxzs.bean.UserBean;
import com.teldavex.smxzs.databinding.FragmentMineBinding;
import com.teldavex.smxzs.dialog.VipDiscountDialog;
import com.teldavex.smxzs.mvp.presenter.MinePresenter;
import com.teldavex.smxzs.mvp.view.MineView;
import com.teldavex.thirdsdk.qiniu.QiniuManager;

import timber.log.Timber;

public class MineFragment extends BaseFragment<FragmentMineBinding, MineView, MinePresenter> implements MineView {

  /**
   * Built lazily by showLoading and set back to null by hideLoading, so each login attempt gets a
   * new dialog instance.
   */
  private LoadingDialog mLoading;
  private ActivityResultLauncher<Intent> mVipLauncher;
  /**
   * Written by startVipActivity before every launch and read in backFromVip once the purchase page
   * returns.
   */
  private boolean isOpenVipFromDialog;

  @Override
  protected void initArgs(Bundle bundle) {
    super.initArgs(bundle);
    // Registered during argument setup because the activity-result API requires registration
    // before the fragment reaches STARTED.
    mVipLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::backFromVip);
  }

  @Override
  protected void initView() {
    super.initView();
    setTitle();
    initOption();
    updateUserInfo();
    updateVip();
  }

  private void setTitle() {
    // The status bar height needs a context, so when the fragment is detached the whole title
    // setup is skipped.
    if (getContext() == null) {
      return;
    }

    // Sets the spacer view's height to the status bar height, so the title row starts below the
    // system bar area.
    ViewGroup.LayoutParams layoutParams = mBinding.statusBar.getLayoutParams();
    layoutParams.height = SystemUIUtil.getStatusBarHeight(getContext());
    mBinding.statusBar.setLayoutParams(layoutParams);
    mBinding.viewTitle.ivBack.setVisibility(View.GONE);
    mBinding.viewTitle.tvTitle.setText(R.string.personal_profile);
  }

  private void initOption() {
    mBinding.viewProtocol.tvTitle.setText(R.string.user_protocol);
    mBinding.viewProtocol.tvTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_protocol, 0, 0, 0);
    // Each row sets its own title text, start icon and click target. The agreement and privacy
    // rows open WebActivity titled with the row's own string.
    mBinding.viewProtocol.getRoot().setOnClickListener(v -> WebActivity.start(getAttachActivity(), "https://vendor.example/app/tools/android/aism/user_agreement.html", UIUtil.getString(R.string.user_protocol)));

    mBinding.viewPrivacy.tvTitle.setText(R.string.privacy_policy);
    mBinding.viewPrivacy.tvTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_privacy, 0, 0, 0);
    mBinding.viewPrivacy.getRoot().setOnClickListener(v -> WebActivity.start(getAttachActivity(), "https://vendor.example/app/tools/android/aism/privacy.html", UIUtil.getString(R.string.privacy_policy)));

    mBinding.viewService.tvTitle.setText(R.string.contact_service);
    mBinding.viewService.tvTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_chat, 0, 0, 0);
    mBinding.viewService.getRoot().setOnClickListener(v -> startServiceActivity());

    mBinding.viewSetting.tvTitle.setText(R.string.setting);
    mBinding.viewSetting.tvTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_setting, 0, 0, 0);
    mBinding.viewSetting.getRoot().setOnClickListener(v -> startSettingActivity());

    mBinding.viewUpgrade.tvTitle.setText(R.string.check_upgrade);
    mBinding.viewUpgrade.tvTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_upgrade, 0, 0, 0);
    mBinding.viewUpgrade.getRoot().setOnClickListener(v -> startCheckUpdate());
  }

  /**
   * Shows the first non-empty value among phone, nickname and uid. For example, with an empty
   * phone and the nickname "Tom", the nickname format is shown. Tapping it then opens the auth
   * page with type 4 if isThirdLogin, otherwise 5.
   */
  private void updateUserInfo() {
    String phone = UserBean.getInstance().getPhone();
    String nickname = UserBean.getInstance().getNickname();
    String uid = UserBean.getInstance().getUid();

    // A known phone number means the user is already logged in by phone, so the line is made
    // non-clickable.
    if (!TextUtils.isEmpty(phone)) {
      mBinding.tvUsername.setText(StringUtil.format(R.string.user_nickname, StringUtil.formatPhone(phone)));
      mBinding.tvUsername.setClickable(false);
    } else if (!TextUtils.isEmpty(nickname)) {
      mBinding.tvUsername.setText(StringUtil.format(R.string.user_nickname, nickname));
      mBinding.tvUsername.setOnClickListener(v -> {
        if (UserBean.getInstance().isThirdLogin()) {
          startOneKeyLogin(4);
        } else {
          startOneKeyLogin(5);
        }
      });
    } else if (!TextUtils.isEmpty(uid)) {
      mBinding.tvUsername.setText(StringUtil.format(R.string.user_nickname, uid));
      mBinding.tvUsername.setOnClickListener(v -> startOneKeyLogin(5));
    } else {
      mBinding.tvUsername.setText(R.string.not_login);
      mBinding.tvUsername.setClickable(false);
    }
  }

  /**
   * Also re-run from onCheckVipFinish, so the card follows UserBean after the presenter's VIP
   * check.
   */
  private void updateVip() {
    if (UserBean.getInstance().isVip()) {
      mBinding.ivVip.setVisibility(View.VISIBLE);
      mBinding.clVip.setBackgroundResource(R.drawable.image_mine_vip_opened);
      mBinding.tvOpen.setText(R.string.renew_vip);

      String vipTime = UserBean.getInstance().getVipDate();
      // A lifetime VIP shows the "forever" string in place of the expiry date inside the same
      // format.
      String time = UserBean.getInstance().isForeverVip() ? UIUtil.getString(R.string.forever) : vipTime;
      mBinding.tvState.setText(StringUtil.format(R.string.vip_expired_format, time));
    } else {
      mBinding.ivVip.setVisibility(View.GONE);
      mBinding.clVip.setBackgroundResource(R.drawable.image_mine_vip_unopened);
      mBinding.tvOpen.setText(R.string.open_immediately);
      mBinding.tvState.setText(R.string.mine_vip_desc);
    }

    // The listener is reset on every refresh. It always launches with isOpenVipFromDialog false
    // and the "user_center" source.
    mBinding.clVip.setOnClickListener(v -> startVipActivity(false, "user_center"));
  }

  private void startVipActivity(boolean isOpenVipFromDialog, String from) {
    this.isOpenVipFromDialog = isOpenVipFromDialog;
    VipActivity.start(mVipLauncher, getAttachActivity(), from);
  }

  private void backFromVip(ActivityResult result) {
    // For example, the user taps the card, closes the purchase page without RESULT_OK and is still
    // not VIP, so the discount dialog appears. A launch from the dialog skips it, so a second
    // cancel does not reopen the dialog.
    if (result.getResultCode() == Activity.RESULT_OK || isOpenVipFromDialog || UserBean.getInstance().isVip()) {
      return;
    }

    showVipDiscountDialog();
  }

  private void showVipDiscountDialog() {
    VipDiscountDialog dialog = new VipDiscountDialog(getAttachActivity(), UserBean.getInstance().getVipDiscountInfo());
    dialog.setOnActionClickListener((menuDialog, viewId) -> {
      // Only the tv_open view continues; any other action view is ignored by this listener.
      if (viewId.getId() != R.id.tv_open) {
        return;
      }

      menuDialog.dismiss();
      // Passing true marks this launch, so backFromVip will not offer the dialog again when it
      // returns.
      startVipActivity(true, "redpackage_alert");
    });
    dialog.show();
  }

  private void startOneKeyLogin(int clickId) {
    // Shown before the auth page opens. onError and onPause hide it, while onSuccess leaves it up.
    showLoading();
    QiniuManager.getInstance().openAuth(getAttachActivity(), new QiniuManager.PageBuilder()
      .setType(clickId)
      .setIconPhone(R.drawable.icon_phone_login)
      .setIconWechat(R.drawable.icon_wechat_login)
      .setTipText(UIUtil.getString(R.string.please_check_privacy))
      .setPrivacyText(UIUtil.getString(R.string.login_privacy_protocol))
      .setOtherPrivacyText(StringUtil.format(R.string.user_protocol_quote_format, GlobalUtil.getAppName()))
      .setOtherPrivacyColor(UIUtil.getColor(com.teldavex.core.R.color.subject))
      .setOtherPrivacyUrl("https://vendor.example/app/tools/android/aism/user_agreement.html")
      .setOtherListener((v, privacyChecked) -> {
        // The WeChat icon passes on the page's privacy checkbox state, and the phone icon closes
        // the page and opens LoginActivity.
        if (v.getId() == com.teldavex.thirdsdk.R.id.iv_wechat) {
          startWechatLogin(privacyChecked);
        } else if (v.getId() == com.teldavex.thirdsdk.R.id.iv_phone) {
          startLoginActivity();
        }
      })
      .setPrivacyListener((context, url, title) -> {
        // The user agreement gets the app's own title string. Other links use the page-supplied
        // title with its 《 》 brackets stripped, so "《Terms》" becomes "Terms".
        if ("https://vendor.example/app/tools/android/aism/user_agreement.html".equals(url)) {
          WebActivity.start(context, url, UIUtil.getString(R.string.user_protocol));
        } else {
          WebActivity.start(context, url, title.replace("《", "").replace("》", ""));
        }
        return true;
      })
      .setCallback(new QCallback<String>() {
        @Override
        public void onSuccess(String token) {
          Timber.d("one key login token received");
          // Only the token is forwarded here; the toast comes back later through
          // oneKeyLoginSuccess.
          mPresenter.oneKeyLogin(token);
        }

        @Override
        public void onError(int code, String msg) {
          hideLoading();
          // the user's cancel is not reported as a failure
          if (code != QiniuManager.USER_CANCEL) {
            ToastUtil.showToast(R.string.one_key_login_failed);
            // Every error except the cancel falls back to the regular login screen after the toast.
            startLoginActivity();
          }
        }
      }));
  }

  private void startWechatLogin(boolean privacyChecked) {
    // Without the privacy box checked, the user gets a toast and the auth page stays open.
    if (!privacyChecked) {
      ToastUtil.showToast(R.string.please_check_privacy);
      return;
    }

    // The auth page is closed before the presenter starts its login.
    QiniuManager.getInstance().closeAuth();
    mPresenter.wechatLogin();
  }

  private void startLoginActivity() {
    QiniuManager.getInstance().closeAuth();
    LoginActivity.start(getAttachActivity());
  }

  private void showLoading() {
    if (mLoading == null) {
      mLoading = new LoadingDialog.Builder(getAttachActivity()).build();
    }

    // Guards against showing the dialog twice when a login tap repeats while it is still visible.
    if (!mLoading.isShowing()) {
      mLoading.showLoading();
    }
  }

  private void hideLoading() {
    if (mLoading != null) {
      mLoading.hideLoading();
      // Dropping the reference makes the next showLoading build a new dialog, not reuse a
      // dismissed one.
      mLoading = null;
    }
  }

  private void startServiceActivity() {
    // Opens the customer-service web chat inside WebActivity, titled with the contact_service
    // string.
    WebActivity.start(getAttachActivity(), "https://ykf-webchat.7moor.com/wapchat.html?accessId=YOUR_ACCESS_ID&fromUrl=http://vendor-site.example/&urlTitle=AI%E6%89%AB%E6%8F%8F%E5%B0%8F%E5%8A%A9%E6%89%8B&language=ZHCN&otherParams={%22agent%22:%228000%22,%22peerId%22:%22YOUR_PEER_ID%22}", UIUtil.getString(R.string.contact_service));
  }

  private void startSettingActivity() {
    SettingActivity.start(getAttachActivity());
  }

  private void startCheckUpdate() {
    // The presenter reports the no-update case through checkNoNewVersion, which shows a toast.
    mPresenter.checkUpdate();
  }

  @Override
  public void onLoadUserFinish() {
    updateUserInfo();
  }

  @Override
  public void onCheckVipFinish() {
    updateVip();
  }

  @Override
  public void oneKeyLoginSuccess() {
    ToastUtil.showToast(R.string.login_success);
  }

  @Override
  public void wechatLoginSuccess() {
    ToastUtil.showToast(R.string.login_success);
  }

  @Override
  public void checkNoNewVersion() {
    ToastUtil.showToast(R.string.already_last_version);
  }

  @Override
  public void onPause() {
    super.onPause();
    // When the auth page or the login screen covers the fragment, the pause removes the loading
    // dialog, so it cannot outlive the attempt.
    hideLoading();
  }

  @Override
  protected MinePresenter createPresenter() {
    return new MinePresenter();
  }

  @Override
  protected FragmentMineBinding initBinding(LayoutInflater inflater, ViewGroup container) {
    return FragmentMineBinding.inflate(inflater, container, false);
  }

  @Override
  protected MineView createView() {
    // The fragment itself serves as the MineView that the presenter calls back.
    return this;
  }
}

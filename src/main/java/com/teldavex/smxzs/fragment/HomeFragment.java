/*
 * Runs the app's home screen: a VIP banner, two large feature tiles and a two-column grid of tools
 * whose items come from HomePresenter. Taps go to camera preview, document conversion or AR
 * measurement, after checking permissions and, for measurement, VIP status. On each resume and on
 * each presenter callback about version, VIP, discount or upgrade data, it runs a launch chain
 * that shows at most one prompt: the VIP page, a discount dialog, an upgrade dialog, a full-screen
 * ad or a permission dialog. Each prompt sets a one-shot flag on the shared UserBean singleton.
 * The fields mFrom and isOpenVipFromDialog carry state from a VIP launch to its result in
 * backFromVip.
 */
package com.teldavex.smxzs.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quatemex.ar.ArPreviewActivity;
import com.google.ar.core.ArCoreApk;
import com.google.ar.core.exceptions.UnavailableDeviceNotCompatibleException;
import com.google.ar.core.exceptions.UnavailableUserDeclinedInstallationException;
import com.teldavex.core.base.BaseFragment;
import com.teldavex.core.list.GridDecoration;
import com.teldavex.core.utils.GlobalUtil;
import com.teldavex.core.utils.PermissionUtil;
import com.teldavex.core.utils.SpanUtil;
import com.teldavex.core.utils.StringUtil;
import com.teldavex.core.utils.SystemUIUtil;
import com.teldavex.core.utils.SystemUtil;
import com.teldavex.core.utils.ToastUtil;
import com.teldavex.core.utils.UIUtil;
import com.teldavex.core.view.AlterDialog;
import com.teldavex.core.view.WebActivity;
import com.teldavex.smxzs.BuildConfig;
import com.teldavex.smxzs.R;
import com.teldavex.smxzs.activity.DocConvertActivity;
import com.teldavex.smxzs.activity.PreviewActivity;
import com.teldavex.smxzs.activity.VipActivity;
import com.teldavex.smxzs.api.response.VipPriceInfo;
import com.teldavex.smxzs.bean.HomeGeneralBean;
import com.teldavex.smxzs.bean.UserBean;
import com.teldavex.smxzs.databinding.FragmentHomeBinding;
import com.teldavex.smxzs.dialog.VipDiscountDialog;
import com.teldavex.smxzs.dialog.VipUpgradeDialog;
import com.teldavex.smxzs.mvp.presenter.HomePresenter;
import com.teldavex.smxzs.mvp.view.HomeView;
import com.teldavex.thirdsdk.gromore.ADManager;
import com.teldavex.thirdsdk.umeng.UmengManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * Serves as its own HomeView, as createView returns this, so presenter results such as list
 * loading, payments and check completions come back to this fragment.
 */
public class HomeFragment extends BaseFragment<FragmentHomeBinding, HomeView, HomePresenter> implements HomeView{
    /**
     * Created in initGeneral; its data is swapped wholesale when the presenter delivers the tool
     * list.
     */
    private BaseQuickAdapter<HomeGeneralBean, BaseViewHolder> mAdapter;
    /**
     * Registered once during argument setup and reused by every startVipActivity call, so every
     * VIP result it launches comes back to backFromVip.
     */
    private ActivityResultLauncher<Intent> mVipLauncher;
    /**
     * Holds R.id.measure_distance or R.id.measure_height when a non-VIP taps a measuring tool.
     * backFromVip reads it to decide whether a successful purchase should open the AR screen
     * directly.
     */
    private int mFrom;//测距和测高的入口来源，-1表示其他入口
    /**
     * True when the VIP page was opened from the discount dialog; backFromVip then does not show
     * that dialog again when the user backs out.
     */
    private boolean isOpenVipFromDialog;

    @Override
    protected void initArgs(Bundle arguments) {
        super.initArgs(arguments);
        // Every VIP page launched through mVipLauncher reports its result to backFromVip.
        mVipLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::backFromVip);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle();
        initHeader();
        initHot();
        initGeneral();
    }

    private void setTitle() {
        Context context = getContext();
        // The status bar height lookup needs a Context, so the whole title setup is skipped when
        // the fragment is detached.
        if (context == null) {
            return;
        }
        //设置状态栏的高度
        ViewGroup.LayoutParams layoutParams = mBinding.statusBar.getLayoutParams();
        layoutParams.height = SystemUIUtil.getStatusBarHeight(context);
        mBinding.statusBar.setLayoutParams(layoutParams);
        mBinding.ivLogo.setImageResource(BuildConfig.APP_NAME_DRAWABLE_ID);
        mBinding.ivVip.setOnClickListener(v -> {
            // -1 sends backFromVip down its general branch, where a cancelled purchase may bring
            // up the discount dialog.
            mFrom = -1;
            startVipActivity(false, "home_right_icon");
        });
    }

    private void initHeader() {
        //header的显示和隐藏
        if (UserBean.getInstance().getVipDiscountInfo() != null) {
            // Discount info may not be loaded yet; onGetVipDiscountFinish fills the price in when
            // it arrives.
            mBinding.viewVip.tvPrice.setText(UserBean.getInstance().getVipDiscountInfo().getRight1_desc());
        }
        // Banner is hidden for VIPs; onCheckVipFinish recomputes this once the VIP check
        // completes.
        mBinding.viewVip.getRoot().setVisibility(UserBean.getInstance().isVip() ? View.GONE : View.VISIBLE);
        mBinding.viewVip.getRoot().setOnClickListener(v -> {
            mFrom = -1;
            startVipActivity(false, "home_banner");
        });
    }

    private void initHot() {
        //左侧扫描文档
        mBinding.viewHotLeft.tvTitle.setText(R.string.doc_scan);
        mBinding.viewHotLeft.tvDesc.setText(R.string.doc_scan_desc);
        mBinding.viewHotLeft.ivIcon.setImageResource(R.drawable.image_home_doc_scan);
        mBinding.viewHotLeft.clContainer.setBackgroundResource(R.drawable.shape_bg_home_hot_left);
        //左侧扫描文档点击
        mBinding.viewHotLeft.getRoot().setOnClickListener(v -> {
            UmengManager.getInstance().onEventReport("doc_scan");
            // Scanning passes through startPreviewActivity, so it needs both the common
            // permissions and the camera.
            startPreviewActivity(R.id.doc_scan);
        });
        mBinding.viewHotRight.tvTitle.setText(R.string.measure_distance);
        mBinding.viewHotRight.tvDesc.setText(R.string.measure_distance_desc);
        mBinding.viewHotRight.ivIcon.setImageResource(R.drawable.image_home_measure_distance);
        mBinding.viewHotRight.clContainer.setBackgroundResource(R.drawable.shape_bg_home_hot_right);
        //右侧测量距离
        mBinding.viewHotRight.getRoot().setOnClickListener(v -> {
            UmengManager.getInstance().onEventReport("measure_distance");
            // Distance measuring is VIP-gated; non-VIPs are sent to the VIP page first.
            startArOrVipActivity(R.id.measure_distance);
        });
    }

    private void initGeneral() {
        mAdapter = new BaseQuickAdapter<HomeGeneralBean, BaseViewHolder>(R.layout.item_home_general) {
            @Override
            protected void convert(BaseViewHolder holder, HomeGeneralBean item) {
                // Background and icon arrive as names and are resolved to resource ids by UIUtil
                // before binding.
                holder.setBackgroundResource(R.id.cl_container, UIUtil.getColorId(item.getBackground()));
                holder.setText(R.id.tv_title, item.getTitle());
                holder.setText(R.id.tv_desc, item.getDesc());
                holder.setImageResource(R.id.iv_icon, UIUtil.getDrawableId(item.getIcon()));
            }
        };
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            HomeGeneralBean item = (HomeGeneralBean) adapter.getItem(position);
            // The item's id is turned into an R.id value so one listener can dispatch all tools.
            // An id that matches none of the branches does nothing and reports no event.
            int id = UIUtil.getId(item.getId());
            // The recognition and erasing tools all open the camera preview with the tool's id as
            // the source.
            if (id == R.id.text_recognize) {
                UmengManager.getInstance().onEventReport("text_recognize");
                startPreviewActivity(id);
            } else if (id == R.id.plant_recognize) {
                UmengManager.getInstance().onEventReport("plant_recognize");
                startPreviewActivity(id);
            } else if (id == R.id.animal_recognize) {
                UmengManager.getInstance().onEventReport("animal_recognize");
                startPreviewActivity(id);
            } else if (id == R.id.erase_handwriting) {
                UmengManager.getInstance().onEventReport("erase_handwriting");
                startPreviewActivity(id);
            } else if (id == R.id.remove_watermark) {
                UmengManager.getInstance().onEventReport("remove_watermark");
                startPreviewActivity(id);
            } else if (id == R.id.pdf_to_word) {
                UmengManager.getInstance().onEventReport("pdf_to_word");
                startDocConvertActivity(id);
            } else if (id == R.id.word_to_pdf) {
                UmengManager.getInstance().onEventReport("word_to_pdf");
                startDocConvertActivity(id);
            } else if (id == R.id.measure_height) {
                UmengManager.getInstance().onEventReport("measure_height");
                startArOrVipActivity(id);
            }
        });
        // Spaces grid cells 10dp apart horizontally and vertically.
        mBinding.rvGeneral.addItemDecoration(new GridDecoration(-1, UIUtil.dip2Px(10),
                UIUtil.dip2Px(10), false, false, false, false));
        mBinding.rvGeneral.setLayoutManager(new GridLayoutManager(getAttachActivity(), 2));
        mBinding.rvGeneral.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // Loads asynchronously; the list arrives through getGeneralListSuccess.
        mPresenter.getGeneralList();
    }

    @Override
    public void getGeneralListSuccess(List<HomeGeneralBean> generalBeans) {
        // Replaces the whole list rather than appending.
        mAdapter.setNewInstance(generalBeans);
    }

    @Override
    public void getGeneralListFailed(Throwable throwable) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-running the chain on every resume lets the next prompt appear once the user returns
        // from the previous one. Steps run in a fixed priority, and the first that shows something
        // stops the chain. Example: a non-VIP on cold start without discount info gets the VIP
        // page first. On the next resume the discount step is skipped (no info) and the upgrade
        // step is skipped (not VIP), so the ad shows. Later, the permission dialog shows if
        // permissions are still missing.
        showViewOnLaunch();
    }

    //显示页面
    private void showViewOnLaunch() {
        //启动时显示VIP购买页面
        if (showVipOnLaunch()) return;
        //启动时显示VIP优惠弹窗
        if (showVipDiscountDialogOnLaunch()) return;
        //启动时显示VIP升级弹窗
        if (showVipUpgradeDialogOnLaunch()) return;
        //启动时显示全屏广告
        if (showFullScreenAdOnLaunch()) return;
        //启动时显示权限弹窗
        showPermissionDialogOnLaunch();
    }

    //启动时显示VIP购买页面，仅初始版本号结束、检查版本号和VIP结束、不是VIP且未显示过的时候才能显示
    private boolean showVipOnLaunch() {
        // Any pending version or VIP load makes this step return false. The finish callbacks
        // re-run the chain, so a step skipped now can still show later.
        if (!UserBean.getInstance().isLoadVersionFinished() || UserBean.getInstance().isNeedVersionReload()
                || UserBean.getInstance().isChecking() || !UserBean.getInstance().isLoadVipFinished()
                || UserBean.getInstance().isNeedVipReload() || UserBean.getInstance().isVip() || UserBean.getInstance().isShowVipOnLaunch()) {
            return false;
        }

        // The flag is set before launching, so backing out of the VIP page does not bring it up
        // again on the next resume.
        UserBean.getInstance().setShowVipOnLaunch(true);
        // Started without mVipLauncher, so this launch's result never reaches backFromVip.
        VipActivity.start(getAttachActivity(), "launch_cold");
        return true;
    }

    //启动时显示VIP优惠弹窗，仅初始版本号结束、检查版本号和VIP结束、不是VIP、有优惠信息的时候才能显示
    private boolean showVipDiscountDialogOnLaunch() {
        // Same readiness gates as the VIP page step, plus discount info must exist.
        if (!UserBean.getInstance().isLoadVersionFinished() || UserBean.getInstance().isNeedVersionReload()
                || UserBean.getInstance().isChecking() || !UserBean.getInstance().isLoadVipFinished()
                || UserBean.getInstance().isNeedVipReload() || UserBean.getInstance().isVip()
                || UserBean.getInstance().getVipDiscountInfo() == null || UserBean.getInstance().isShowVipDiscountDialogOnLaunch()) {
            return false;
        }

        // One-shot flag, so the dialog appears at most once per launch sequence even though the
        // chain runs often.
        UserBean.getInstance().setShowVipDiscountDialogOnLaunch(true);
        showVipDiscountDialog();
        return true;
    }

    //启动时显示VIP升级弹窗，仅初始版本号结束、检查版本号和VIP结束、是VIP、不是永久vip、有升级信息的时候才能显示
    private boolean showVipUpgradeDialogOnLaunch() {
        // Only non-permanent VIPs with upgrade info qualify, which makes this step exclusive with
        // the two non-VIP steps above.
        if (!UserBean.getInstance().isLoadVersionFinished() || UserBean.getInstance().isNeedVersionReload()
                || UserBean.getInstance().isChecking() || !UserBean.getInstance().isLoadVipFinished()
                || UserBean.getInstance().isNeedVipReload() || !UserBean.getInstance().isVip()
                || UserBean.getInstance().isForeverVip() || UserBean.getInstance().getVipUpgradeInfo() == null
                || UserBean.getInstance().isShowVipUpgradeDialogOnLaunch()) {
            return false;
        }

        UserBean.getInstance().setShowVipUpgradeDialogOnLaunch(true);
        showVipUpgradeDialog();
        return true;
    }

    //启动时显示全屏广告，仅VIP结束、不是VIP的时候才能显示
    private boolean showFullScreenAdOnLaunch() {
        // Depends only on VIP state, not on the version check, so the ad can appear before version
        // loading ends.
        if (!UserBean.getInstance().isLoadVipFinished() || UserBean.getInstance().isNeedVipReload()
                || UserBean.getInstance().isVip() || UserBean.getInstance().isShowAdOnLaunch()) {
            return false;
        }

        UserBean.getInstance().setShowAdOnLaunch(true);
        loadFullScreenAd();
        return true;
    }

    //启动时显示权限弹窗，仅初始版本号结束、检查版本号结束、没权限的时候才显示
    private boolean showPermissionDialogOnLaunch() {
        if (!UserBean.getInstance().isLoadVersionFinished() || UserBean.getInstance().isNeedVersionReload()
                || UserBean.getInstance().isChecking() || UserBean.getInstance().isShowPermissionOnLaunch()
                || PermissionUtil.checkAllPermissions(getAttachActivity(), PermissionUtil.PERMISSIONS_COMMON)) {
            return false;
        }

        UserBean.getInstance().setShowPermissionOnLaunch(true);
        showPermissionsCommonDialog();
        return true;
    }

    @Override
    public void onCheckVipFinish() {//检测VIP完成，显示内容
        // VIP state may have changed, so banner visibility is refreshed before the chain runs.
        mBinding.viewVip.getRoot().setVisibility(UserBean.getInstance().isVip() ? View.GONE : View.VISIBLE);
        showViewOnLaunch();
    }

    @Override
    public void onCheckVersionFinish() {//检测版本完成，显示内容
        showViewOnLaunch();
    }

    @Override
    public void onGetVipDiscountFinish() {//检测VIP打折信息完成，显示内容
        // Fills in the banner price that initHeader could not set while the info was missing.
        mBinding.viewVip.tvPrice.setText(UserBean.getInstance().getVipDiscountInfo().getRight1_desc());
        showViewOnLaunch();
    }

    @Override
    public void onGetVipUpgradeFinish() {//检测VIP升级信息完成，显示内容
        showViewOnLaunch();
    }

    private void startVipActivity(boolean openVipFromDialog, String from) {
        // Recorded before launch for backFromVip to read when the result returns.
        isOpenVipFromDialog = openVipFromDialog;
        VipActivity.start(mVipLauncher, getAttachActivity(), from);
    }

    private void backFromVip(ActivityResult result) {
        // Local copy shadows the field for the checks below.
        int mFrom = this.mFrom;
        // For the measuring entries, RESULT_OK opens AR directly, and a cancel offers the discount
        // unless the page came from the dialog. Example: a non-VIP taps distance and backs out,
        // and the discount dialog shows. They tap open there, which sets isOpenVipFromDialog to
        // true, and back out again, so no dialog reappears. For other entries the dialog is
        // offered only if the user is still not VIP.
        if (mFrom == R.id.measure_distance || mFrom == R.id.measure_height) {
            if (result.getResultCode() == Activity.RESULT_OK) {//成为VIP
                //直接打开AR测量
                startArActivity(mFrom);
            } else if (!isOpenVipFromDialog) {
                showVipDiscountDialog();
            }
        } else if (result.getResultCode() != Activity.RESULT_OK && !isOpenVipFromDialog && !UserBean.getInstance().isVip()) {
            //没选择，也没从VIP弹窗点进来的，自动弹窗提示
            showVipDiscountDialog();
        }
    }

    private void loadFullScreenAd() {
        // Shows the ad over the attached activity.
        ADManager.getInstance().showFullScreenAd(getAttachActivity(), new ADManager.AdStateObserver() {
            @Override
            public void onError(Throwable error) {

            }

            @Override
            protected void onClose() {

            }
        });
    }

    private void startPreviewActivity(int from) {
        // Common permissions are checked before the camera; each missing step shows its own
        // explanatory dialog before any system request.
        if (PermissionUtil.checkAllPermissions(getAttachActivity(), PermissionUtil.PERMISSIONS_COMMON)) {
            if (PermissionUtil.checkPermission(getAttachActivity(), Manifest.permission.CAMERA)) {
                PreviewActivity.start(getAttachActivity(), from);
            } else {
                showPermissionsCameraDialog();
            }
        } else {
            showPermissionsCommonDialog();
        }
    }

    private void startDocConvertActivity(int from) {
        if (PermissionUtil.checkAllPermissions(getAttachActivity(), PermissionUtil.PERMISSIONS_COMMON)) {
            // Conversion opens once common permissions are held; no camera check.
            DocConvertActivity.start(getAttachActivity(), from);
        } else {
            showPermissionsCommonDialog();
        }
    }

    private void startArOrVipActivity(int from) {
        // VIPs skip the purchase page. Otherwise mFrom is stored, and only the two measuring ids
        // start the VIP page; any other id launches nothing.
        if (UserBean.getInstance().isVip()) {//已经是VIP
            startArActivity(from);
        } else {//不是VIP，启动VIP界面
            mFrom = from;
            if (from == R.id.measure_distance) {
                startVipActivity(false, "measure_distance");
            } else if (from == R.id.measure_height) {
                startVipActivity(false, "measure_height");
            }
        }
    }

    private void startArActivity(int from) {
        if (PermissionUtil.checkAllPermissions(getAttachActivity(), PermissionUtil.PERMISSIONS_COMMON)) {
            if (PermissionUtil.checkPermission(getAttachActivity(), Manifest.permission.CAMERA)) {
                //判断是否支持AR
                ArCoreApk.Availability availability = ArCoreApk.getInstance().checkAvailability(GlobalUtil.getAppContext());
                Timber.d("availability: %s, is support: %b", availability.name(), availability.isSupported());
                // Only SUPPORTED_INSTALLED proceeds. A transient UNKNOWN_CHECKING asks again
                // shortly; every other state, "not installed" and "too old" among them, goes to
                // the unsupported dialog.
                if (availability == ArCoreApk.Availability.SUPPORTED_INSTALLED) {
                    //支持AR
                    ArPreviewActivity.start(getAttachActivity(), from);
                } else if (availability == ArCoreApk.Availability.UNKNOWN_CHECKING) {
                    // UNKNOWN_CHECKING resolves asynchronously, so this retries the whole method,
                    // permission checks included, every 200ms until a final state is reached.
                    mBinding.getRoot().postDelayed(() -> startArActivity(from), 200);
                } else {//不支持AR，下载插件
                    // The source id chooses the AR feature name shown in the dialog.
                    showUnsupportedARDeviceDialog(from);
                }
            } else {
                showPermissionsCameraDialog();
            }
        } else {
            showPermissionsCommonDialog();
        }
    }

    private void showVipDiscountDialog() {
        VipDiscountDialog dialog = new VipDiscountDialog(getAttachActivity(), UserBean.getInstance().getVipDiscountInfo());
        dialog.setOnActionClickListener((dlg, actionView) -> {
            // Open dismisses and launches the VIP page marked as coming from the dialog. Close
            // falls through to the ad step, whose one-shot flag keeps the ad to a single showing.
            if (actionView.getId() == R.id.tv_open) {
                dlg.dismiss();
                startVipActivity(true, "redpackage_alert");
            } else if (actionView.getId() == R.id.iv_close) {
                showFullScreenAdOnLaunch();
            }
        });
        dialog.show();
    }

    private void showVipUpgradeDialog() {
        VipUpgradeDialog dialog = new VipUpgradeDialog(getAttachActivity(), UserBean.getInstance().getVipUpgradeInfo());
        dialog.setOnActionClickListener((dlg, actionView) -> {
            if (actionView.getId() == R.id.tv_open) {//支付
                dlg.dismiss();
                // The tapped view's tag carries the pay type; startPay treats 0 as WeChat Pay and
                // any other value as Alipay.
                startPay((Integer) (actionView.getTag()));
            } else if (actionView.getId() == R.id.iv_close) {
                showFullScreenAdOnLaunch();
            }
        });
        dialog.show();
    }

    private void showPermissionsCommonDialog() {
        String appName = GlobalUtil.getAppName();
        String permissionName = UIUtil.getString(R.string.storage_permission);
        String feature = UIUtil.getString(R.string.feature_file_read_write);
        String tips = StringUtil.format(R.string.open_permission_tips, appName, permissionName, feature);
        // Finds the first occurrence of the permission name in the formatted tips so only that
        // span is tinted.
        int startIndex = tips.indexOf(permissionName);
        int endIndex = startIndex + permissionName.length();
        SpannableStringBuilder builder = SpanUtil.colorSpan(tips, com.teldavex.core.R.color.subject,
                startIndex, endIndex);
        // Not cancelable, so the user leaves through the close button or the grant action.
        new AlterDialog.Builder(getAttachActivity()).setCancelable(false)
                .setShowIcon(true).setShowClose(true).setShowHint(true).setShowBottom(true)
                .setIcon(UIUtil.getDrawable(R.drawable.icon_locking))
                .setTitle(StringUtil.format(R.string.open_permission, permissionName))
                .setHintSpanBuilder(builder)
                .setPositive(UIUtil.getString(R.string.granted_immediately),
                        (dlg, actionView) -> {
                            dlg.dismiss();
                            // Request code 1000 separates the common-permission request from the
                            // camera request, which uses 1001.
                            PermissionUtil.requestPermissions(this, 1000, PermissionUtil.PERMISSIONS_COMMON);
                        })
                .show();
    }

    private void showPermissionsCameraDialog() {
        String appName = GlobalUtil.getAppName();
        String permissionName = UIUtil.getString(R.string.camera_permission);
        String feature = UIUtil.getString(R.string.feature_preview_photo);
        String tips = StringUtil.format(R.string.open_permission_tips, appName, permissionName, feature);
        int startIndex = tips.indexOf(permissionName);
        int endIndex = startIndex + permissionName.length();
        SpannableStringBuilder builder = SpanUtil.colorSpan(tips, com.teldavex.core.R.color.subject,
                startIndex, endIndex);
        new AlterDialog.Builder(getAttachActivity()).setCancelable(false)
                .setShowIcon(true).setShowClose(true).setShowHint(true).setShowBottom(true)
                .setIcon(UIUtil.getDrawable(R.drawable.icon_locking))
                .setTitle(StringUtil.format(R.string.open_permission, permissionName))
                .setHintSpanBuilder(builder)
                .setPositive(UIUtil.getString(R.string.granted_immediately),
                        (dlg, actionView) -> {
                            dlg.dismiss();
                            // Requests only the camera, since the common permissions were already
                            // granted on the way here.
                            PermissionUtil.requestPermissions(this, 1001, Manifest.permission.CAMERA);
                        })
                .show();
    }

    private void showUnsupportedARDeviceDialog(int from) {
        String ar = "";
        if (from == R.id.measure_distance) {
            ar = UIUtil.getString(R.string.ar_measure_distance);
        } else if (from == R.id.measure_height) {
            ar = UIUtil.getString(R.string.ar_measure_height);
        }
        // The device model fills the first placeholder and the same AR feature name fills the next
        // four.
        String tips = StringUtil.format(R.string.unsupported_ar_devices_tips,
                SystemUtil.getDeviceModel(), ar, ar, ar, ar);

        new AlterDialog.Builder(getAttachActivity()).setCancelable(false).setShowIcon(false)
                .setShowClose(true).setShowHint(true).setShowBottom(true)
                .setTitle(UIUtil.getString(R.string.friendly_tips))
                .setHint(tips)
                .setNegative(UIUtil.getString(R.string.download_plugin), (dlg, actionView) -> {
                    // Offers ARCore installation; the positive button opens the support chat
                    // instead.
                    dlg.dismiss();
                    startDownloadARPlugin(from);
                })
                .setPositive(UIUtil.getString(R.string.contact_service), (dlg, actionView) -> {
                    dlg.dismiss();
                    startServiceActivity();
                })
                .show();
    }

    private void startDownloadARPlugin(int from) {
        try {
            // With userRequestedInstall true, ARCore either reports INSTALLED or starts its
            // install flow and returns INSTALL_REQUESTED. Only INSTALLED continues straight to AR
            // here; otherwise the user has to tap the tool again afterwards.
            ArCoreApk.InstallStatus installStatus = ArCoreApk.getInstance().requestInstall(getAttachActivity(), true);
            if (installStatus == ArCoreApk.InstallStatus.INSTALLED) {
                //启动AR
                startArActivity(from);
            }
        } catch (UnavailableDeviceNotCompatibleException | UnavailableUserDeclinedInstallationException e) {
            e.printStackTrace();
            ToastUtil.showToast(R.string.download_ar_plugin_error);
        }
    }

    private void startServiceActivity() {
        String url = "https://ykf-webchat.7moor.com/wapchat.html?accessId=YOUR_ACCESS_ID" +
                "&fromUrl=http://demo.example/&urlTitle=AI%E6%89%AB%E6%8F%8F%E5%B0%8F%E5%8A%A9%E6%89%8B" +
                "&language=ZHCN&otherParams={%22agent%22:%228000%22,%22peerId%22:%22YOUR_PEER_ID%22}";
        // Opens the support chat page inside WebActivity, titled with the contact-service string.
        WebActivity.start(getAttachActivity(), url, UIUtil.getString(R.string.contact_service));
    }

    //开始支付
    private void startPay(int payType) {
        // The upgrade price info is handed to the presenter for either payment channel.
        VipPriceInfo priceInfo = UserBean.getInstance().getVipUpgradeInfo();
        if (payType == 0) {
            mPresenter.startWepay(priceInfo);
        } else {
            mPresenter.startAlipay(priceInfo);
        }
    }

    @Override
    public void wepaySuccess() {
        // Both payment callbacks report the purchase and confirm with the same toast.
        reportBecomeVip();
        ToastUtil.showToast(R.string.pay_success);
    }

    @Override
    public void alipaySuccess() {
        reportBecomeVip();
        ToastUtil.showToast(R.string.pay_success);
    }

    //上报成为VIP
    private void reportBecomeVip() {
        // Payments on this screen come only from the upgrade dialog, so the source is fixed and
        // is_upgrade is always true.
        String from = "upgrade_alert";
        // Code and money come from the same upgrade info that was paid for.
        String code = UserBean.getInstance().getVipUpgradeInfo().getCode();
        String money = UserBean.getInstance().getVipUpgradeInfo().getMoney();
        Timber.d("from: %s, code: %s, money: %s", from, code, money);
        Map<String, Object> map = new HashMap<>();
        map.put("source_page", from);
        map.put("code", code);
        map.put("money", money);
        map.put("is_upgrade", true);
        UmengManager.getInstance().onEventReport("become_vip", map);
    }

    @Override
    protected HomePresenter createPresenter() {
        // Base-class hook supplying a fresh presenter for this fragment.
        return new HomePresenter();
    }

    @Override
    protected FragmentHomeBinding initBinding(@NonNull LayoutInflater inflater, ViewGroup container) {
        // Inflates without attaching to the container; the fragment machinery adds the root view
        // itself.
        return FragmentHomeBinding.inflate(inflater, container, false);
    }

    @Override
    protected HomeView createView() {
        // The fragment is its own HomeView, so presenter callbacks reach the methods above.
        return this;
    }
}

/*
 * Shows tool shortcuts grouped into sections and sends each tap to a camera preview screen, a
 * document conversion screen, or an AR measuring screen. Each route is checked first against
 * permissions, and measuring is also checked against VIP status. The presenter loads the groups in
 * initData and returns them through getToolListSuccess to an outer list; each row of that list
 * holds a two-column inner grid. Non-VIP users reach the VIP page through one launcher registered
 * in initArgs, and its result goes to backFromVip. That method reads the mFrom and
 * isOpenVipFromDialog fields set before the launch to decide whether to open AR or offer the
 * discount dialog.
 */
package com.teldavex.smxzs.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quatemex.ar.ArPreviewActivity;
import com.google.ar.core.ArCoreApk;
import com.google.ar.core.exceptions.UnavailableDeviceNotCompatibleException;
import com.google.ar.core.exceptions.UnavailableUserDeclinedInstallationException;
import com.teldavex.core.base.BaseFragment;
import com.teldavex.core.list.GridDecoration;
import com.teldavex.core.list.LinearDecoration;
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
import com.teldavex.smxzs.R;
import com.teldavex.smxzs.activity.DocConvertActivity;
import com.teldavex.smxzs.activity.PreviewActivity;
import com.teldavex.smxzs.activity.VipActivity;
import com.teldavex.smxzs.bean.ToolBean;
import com.teldavex.smxzs.bean.UserBean;
import com.teldavex.smxzs.databinding.FragmentToolBinding;
import com.teldavex.smxzs.dialog.VipDiscountDialog;
import com.teldavex.smxzs.mvp.presenter.ToolPresenter;
import com.teldavex.smxzs.mvp.view.ToolView;
import com.teldavex.thirdsdk.umeng.UmengManager;

import java.util.List;

import timber.log.Timber;

public class ToolFragment extends BaseFragment<FragmentToolBinding, ToolView, ToolPresenter> implements ToolView {
    /**
     * Outer adapter with one row per ToolBean group; the presenter's result replaces its data.
     */
    private BaseQuickAdapter<ToolBean, BaseViewHolder> mAdapter;
    /**
     * Set on every startVipActivity call. When true, a cancelled return from the VIP page does not
     * show the discount dialog again, so turning down the offer the dialog led to does not reopen
     * the dialog.
     */
    private boolean isOpenVipFromDialog;//是否从开通会员弹框进去开通的会员
    /**
     * Holds the measuring tool id that sent a non-VIP user to the VIP page, or -1 when the banner
     * did. backFromVip opens AR only for the two measuring ids. The field starts at 0, and the
     * discount dialog's button leaves it unchanged.
     */
    private int mFrom;//会员窗口调到会员页
    /**
     * Single launcher for the VIP page, shared by the banner, the measuring tools and the discount
     * dialog; every result lands in backFromVip.
     */
    private ActivityResultLauncher<Intent> mVipLauncher;

    @Override
    protected void initArgs(Bundle arguments) {
        super.initArgs(arguments);
        // Activity result launchers must be registered while the fragment is being created, and
        // AndroidX throws if this happens after it has moved past that state, so this cannot be
        // done lazily on click.
        mVipLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                this::backFromVip);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle();
        initHeader();
        initRecyclerView();
    }

    private void setTitle() {
        // Returns early when no Context is attached, because the status bar height lookup needs
        // one.
        if (getContext() == null) return;
        // Sizes the spacer view to the status bar height so the title bar is drawn below the
        // system status bar.
        ViewGroup.LayoutParams layoutParams = mBinding.statusBar.getLayoutParams();
        layoutParams.height = SystemUIUtil.getStatusBarHeight(getContext());
        mBinding.statusBar.setLayoutParams(layoutParams);
        // The shared title layout's back arrow is hidden on this screen.
        mBinding.viewTitle.ivBack.setVisibility(View.GONE);
        mBinding.viewTitle.tvTitle.setText(R.string.tool);
    }

    private void initHeader() {
        // Discount text is filled in only if the discount info is already loaded; otherwise
        // onGetVipDiscountFinish sets it later.
        if (UserBean.getInstance().getVipDiscountInfo() != null) {
            mBinding.viewVip.tvPrice.setText(UserBean.getInstance().getVipDiscountInfo().getRight1_desc());
        }
        // The banner is visible only to non-VIP users.
        mBinding.viewVip.getRoot().setVisibility(UserBean.getInstance().isVip() ? View.GONE : View.VISIBLE);
        mBinding.viewVip.getRoot().setOnClickListener(v -> {
            // -1 matches neither measuring id, so backFromVip takes its general branch and may
            // offer the discount after a cancelled return.
            mFrom = -1;
            startVipActivity(false, "tool_icon");
        });
    }

    private void initRecyclerView() {
        // Each outer row shows a group title above a nested grid of that group's items.
        mAdapter = new BaseQuickAdapter<ToolBean, BaseViewHolder>(R.layout.item_tool_group) {
            @Override
            protected void convert(BaseViewHolder holder, ToolBean bean) {
                holder.setText(R.id.tv_title, bean.getGroup());
                RecyclerView recyclerView = holder.getView(R.id.rv_content);
                // The inner adapter is attached once per holder in onItemViewHolderCreated. Here
                // it only swaps in the current group's items, so a recycled row reuses its grid
                // and adapter.
                if (recyclerView.getAdapter() != null) {
                    ((BaseQuickAdapter<ToolBean.ItemsDTO, BaseViewHolder>) (recyclerView.getAdapter())).setNewInstance(bean.getItems());
                }
            }

            @Override
            protected void onItemViewHolderCreated(BaseViewHolder holder, int viewType) {
                super.onItemViewHolderCreated(holder, viewType);
                BaseQuickAdapter<ToolBean.ItemsDTO, BaseViewHolder> adapter = new BaseQuickAdapter<ToolBean.ItemsDTO, BaseViewHolder>(R.layout.item_tool) {
                    @Override
                    protected void convert(BaseViewHolder holder, ToolBean.ItemsDTO bean) {
                        ((CardView) holder.itemView).setCardBackgroundColor(UIUtil.getColor(UIUtil.getColorId(bean.getBackground())));
                        holder.setImageResource(R.id.iv_icon, UIUtil.getDrawableId(bean.getIcon()));
                        holder.setText(R.id.tv_title, bean.getTitle());
                    }
                };
                // The listener captures this inner adapter, so position indexes the group the
                // holder is currently showing.
                adapter.setOnItemClickListener((a, v, position) -> {
                    ToolBean.ItemsDTO item = adapter.getItem(position);
                    // Item ids arrive as resource-id names and are turned into R.id values for
                    // comparison. An id matching none of the ten branches does nothing.
                    int id = UIUtil.getId(item.getId());
                    // The six camera tools go to the preview screen, the two conversions go to the
                    // document screen, and the two measuring tools go through the VIP check. Each
                    // branch first reports an analytics event named after its tool.
                    if (id == R.id.doc_scan) {
                        UmengManager.getInstance().onEventReport("doc_scan");
                        startPreviewActivity(id);
                    } else if (id == R.id.text_recognize) {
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
                    } else if (id == R.id.measure_distance) {
                        UmengManager.getInstance().onEventReport("measure_distance");
                        startArOrVipActivity(id);
                    } else if (id == R.id.measure_height) {
                        UmengManager.getInstance().onEventReport("measure_height");
                        startArOrVipActivity(id);
                    }
                });
                RecyclerView recyclerView = holder.getView(R.id.rv_content);
                // Adds 10dp gaps between cells of the inner grid.
                recyclerView.addItemDecoration(new GridDecoration(-1, UIUtil.dip2Px(10),
                        UIUtil.dip2Px(10), false, false, false, false));
                // The inner grid has two columns.
                recyclerView.setLayoutManager(new GridLayoutManager(getAttachActivity(), 2));
                recyclerView.setAdapter(adapter);
            }
        };
        // Adds 30dp vertical spacing between group rows.
        mBinding.rvContent.addItemDecoration(new LinearDecoration(-1,
                UIUtil.dip2Px(30), StaggeredGridLayoutManager.VERTICAL, false, false));
        mBinding.rvContent.setLayoutManager(new LinearLayoutManager(getAttachActivity()));
        mBinding.rvContent.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // The result comes back through getToolListSuccess or getToolListFailed.
        mPresenter.getToolList();
    }

    @Override
    public void getToolListSuccess(List<ToolBean> itemList) {
        // Replaces the whole group list, and each row then binds its own items in convert.
        mAdapter.setNewInstance(itemList);
    }

    @Override
    public void getToolListFailed(Throwable e) {

    }

    @Override
    public void onCheckVipFinish() {
        // Called after VIP status is refreshed; it hides the banner once the user is VIP.
        if (UserBean.getInstance().isVip()) {
            mBinding.viewVip.getRoot().setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetVipDiscountFinish() {
        // Updates the banner's price text after the discount info has been fetched.
        mBinding.viewVip.tvPrice.setText(UserBean.getInstance().getVipDiscountInfo().getRight1_desc());
    }

    /**
     * 进入会员开通页
     */
    private void startVipActivity(boolean isOpenVipFromDialog, String from) {
        // Saved before the launch because backFromVip reads it when the VIP page returns.
        this.isOpenVipFromDialog = isOpenVipFromDialog;
        VipActivity.start(mVipLauncher, getAttachActivity(), from);
    }

    /**
     * 从会员开通页返回
     *
     */
    private void backFromVip(ActivityResult result) {
        // Measuring path. For example, a non-VIP tap on measure height sets mFrom to
        // measure_height, and a RESULT_OK return then calls startArActivity(measure_height), which
        // still applies the permission and ARCore checks.
        if (mFrom == R.id.measure_distance || mFrom == R.id.measure_height) {
            if (result.getResultCode() == Activity.RESULT_OK) {
                startArActivity(mFrom);
            } else if (!isOpenVipFromDialog) {
                showVipDiscountDialog();
            }
        } else {
            if (result.getResultCode() != Activity.RESULT_OK) {
                // This path also checks live VIP status, so the discount is not offered to a user
                // who is already VIP even without RESULT_OK.
                if (!isOpenVipFromDialog && !UserBean.getInstance().isVip()) {//返回且没有开通会员
                    showVipDiscountDialog();//弹出优惠弹框
                }
            }
        }
    }

    /**
     * 显示会员优惠弹框
     */
    private void showVipDiscountDialog() {
        VipDiscountDialog dialog = new VipDiscountDialog(getAttachActivity(), UserBean.getInstance().getVipDiscountInfo());
        dialog.setOnActionClickListener((d, v) -> {
            // Only the open button acts. It relaunches the VIP page with isOpenVipFromDialog true
            // and keeps mFrom, so a purchase that began from a measuring tool still opens AR on
            // RESULT_OK.
            if (v.getId() == R.id.tv_open) {
                d.dismiss();
                startVipActivity(true, "redpackage_alert");
            }
        });
        dialog.show();
    }

    private void startPreviewActivity(int action) {
        // Storage-type permissions are checked before the camera permission. The preview needs
        // both, and each missing one shows its own explanation dialog instead of a direct system
        // request.
        if (PermissionUtil.checkAllPermissions(getAttachActivity(), PermissionUtil.PERMISSIONS_COMMON)) {
            if (PermissionUtil.checkPermission(getAttachActivity(), Manifest.permission.CAMERA)) {
                PreviewActivity.start(getAttachActivity(), action);
            } else {
                showPermissionsCameraDialog();
            }
        } else {
            showPermissionsCommonDialog();
        }
    }

    private void startDocConvertActivity(int action) {
        if (PermissionUtil.checkAllPermissions(getAttachActivity(), PermissionUtil.PERMISSIONS_COMMON)) {
            // Document conversion needs only the common permissions, not the camera.
            DocConvertActivity.start(getAttachActivity(), action);
        } else {
            showPermissionsCommonDialog();
        }
    }

    private void startArOrVipActivity(int id) {
        // VIP users go straight to AR. mFrom is set only on the non-VIP path so backFromVip knows
        // which tool to open afterwards.
        if (UserBean.getInstance().isVip()) {
            startArActivity(id);
        } else {
            mFrom = id;
            if (id == R.id.measure_distance) {
                startVipActivity(false, "measure_distance");
            } else if (id == R.id.measure_height) {
                startVipActivity(false, "measure_height");
            }
        }
    }

    private void startArActivity(int action) {
        if (PermissionUtil.checkAllPermissions(getAttachActivity(), PermissionUtil.PERMISSIONS_COMMON)) {
            if (PermissionUtil.checkPermission(getAttachActivity(), Manifest.permission.CAMERA)) {
                //判断设备是否支持AR
                ArCoreApk.Availability availability = ArCoreApk.getInstance().checkAvailability(GlobalUtil.getAppContext());
                Timber.d("availability: %s, is support: %b", availability.name(), availability.isSupported());
                if (availability == ArCoreApk.Availability.SUPPORTED_INSTALLED) {
                    ArPreviewActivity.start(getAttachActivity(), action);
                } else {
                    showUnsupportedARDeviceDialog(action);
                }
            } else {
                showPermissionsCameraDialog();
            }
        } else {
            showPermissionsCommonDialog();
        }
    }

    /**
     * 显示读写权限权限提示弹窗
     */
    private void showPermissionsCommonDialog() {
        String permission = UIUtil.getString(R.string.storage_permission);
        String permissionTips = StringUtil.format(R.string.open_permission_tips, GlobalUtil.getAppName(), permission,
                UIUtil.getString(R.string.feature_file_read_write));
        // Finds the permission name inside the formatted tip so only that word is coloured. The
        // span range assumes the tip contains the name.
        int start = permissionTips.indexOf(permission);
        int end = start + permission.length();
        SpannableStringBuilder builder = SpanUtil.colorSpan(permissionTips, com.teldavex.core.R.color.subject, start, end);
        new AlterDialog.Builder(getAttachActivity())
                .setCancelable(false)
                .setShowIcon(true)
                .setShowClose(true)
                .setShowHint(true)
                .setShowBottom(true)
                .setIcon(UIUtil.getDrawable(R.drawable.icon_locking))
                .setTitle(StringUtil.format(R.string.open_permission, permission))
                .setHintSpanBuilder(builder)
                .setPositive(UIUtil.getString(R.string.granted_immediately), (dialog, view) -> {
                    dialog.dismiss();
                    // Request code 1000 marks the storage request; the camera dialog uses 1001.
                    PermissionUtil.requestPermissions(this,
                            1000,
                            PermissionUtil.PERMISSIONS_COMMON);
                }).show();
    }

    /**
     * 显示摄像头权限提示弹窗
     */
    private void showPermissionsCameraDialog() {
        String permission = UIUtil.getString(R.string.camera_permission);
        String permissionTips = StringUtil.format(R.string.open_permission_tips, GlobalUtil.getAppName(), permission,
                UIUtil.getString(R.string.feature_preview_photo));
        int start = permissionTips.indexOf(permission);
        int end = start + permission.length();
        SpannableStringBuilder builder = SpanUtil.colorSpan(permissionTips, com.teldavex.core.R.color.subject, start, end);
        new AlterDialog.Builder(getAttachActivity())
                .setCancelable(false)
                .setShowIcon(true)
                .setShowClose(true)
                .setShowHint(true)
                .setShowBottom(true)
                .setIcon(UIUtil.getDrawable(R.drawable.icon_locking))
                .setTitle(StringUtil.format(R.string.open_permission, permission))
                .setHintSpanBuilder(builder)
                .setPositive(UIUtil.getString(R.string.granted_immediately), (dialog, view) -> {
                    dialog.dismiss();
                    PermissionUtil.requestPermissions(this,
                            1001,
                            Manifest.permission.CAMERA);
                }).show();
    }

    /**
     * 显示不支持AR功能提示弹窗
     *
     * @param id 功能id
     */
    private void showUnsupportedARDeviceDialog(int id) {
        // Stays empty when the id matches neither measuring tool.
        String action = "";
        if (id == R.id.measure_distance) {
            action = UIUtil.getString(R.string.ar_measure_distance);
        } else if (id == R.id.measure_height) {
            action = UIUtil.getString(R.string.ar_measure_height);
        }
        // The format string takes the device model followed by the feature name four times.
        String tips = StringUtil.format(R.string.unsupported_ar_devices_tips, SystemUtil.getDeviceModel(),
                action, action, action, action);
        new AlterDialog.Builder(getAttachActivity())
                .setCancelable(false)
                .setShowIcon(false)
                .setShowClose(true)
                .setShowHint(true)
                .setShowBottom(true)
                .setTitle(UIUtil.getString(R.string.friendly_tips))
                .setHint(tips)
                .setNegative(UIUtil.getString(R.string.download_plugin), (dialog, view) -> {
                    dialog.dismiss();
                    startDownloadARPlugin(id);
                })
                .setPositive(UIUtil.getString(R.string.contact_service), (dialog, v) -> {
                    dialog.dismiss();
                    startServiceActivity();
                })
                .show();
    }

    private void startDownloadARPlugin(int id) {
        try {
            // With the user-requested flag set to true, INSTALLED means ARCore is already present,
            // so the AR flow is retried at once. Any other status starts ARCore's own install
            // flow, and nothing in this method resumes AR afterwards.
            if (ArCoreApk.getInstance().requestInstall(getAttachActivity(), true) == ArCoreApk.InstallStatus.INSTALLED) {
                startArActivity(id);
            }
        } catch (UnavailableDeviceNotCompatibleException | UnavailableUserDeclinedInstallationException e) {
            // An incompatible device or a declined install ends with an error toast.
            e.printStackTrace();
            ToastUtil.showToast(R.string.download_ar_plugin_error);
        }
    }

    private void startServiceActivity() {
        //客服链接
        String url = "https://ykf-webchat.7moor.com/wapchat.html?accessId=YOUR_ACCESS_ID&fromUrl=http://app.example/&urlTitle=AI%E6%89%AB%E6%8F%8F%E5%B0%8F%E5%8A%A9%E6%89%8B&language=ZHCN&otherParams={%22agent%22:%228000%22,%22peerId%22:%22YOUR_PEER_ID%22}";
        // Opens the customer service chat in the in-app web screen, titled with the contact
        // service string.
        WebActivity.start(getAttachActivity(), url, UIUtil.getString(R.string.contact_service));
    }

    @Override
    protected ToolPresenter createPresenter() {
        return new ToolPresenter();
    }

    @Override
    protected FragmentToolBinding initBinding(LayoutInflater inflater, ViewGroup container) {
        // Passing false for attachToParent leaves attaching the root view to the fragment
        // framework.
        return FragmentToolBinding.inflate(inflater, container, false);
    }

    @Override
    protected ToolView createView() {
        // The fragment itself implements ToolView, so the presenter's callbacks arrive on this
        // instance.
        return this;
    }
}

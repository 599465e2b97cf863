/*
 * Shows one image picked on another screen and runs one of six operations on it, chosen by the
 * "from" view id in the launching intent. The footer button runs the operation for VIP users and
 * opens the VIP flow for everyone else, and the OperateView callbacks below receive the results.
 * Image results are decoded into a file and replace the preview. Text results open
 * ImageResultActivity, and plant or animal results fill a panel that is scrolled up under a
 * resized header. setTitle must read mFrom before initFooter and startOperate use it, and
 * scrollMinHeight is measured only after the first layout.
 */
package com.teldavex.smxzs.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.teldavex.core.base.BaseActivity;
import com.teldavex.core.utils.CollectionUtil;
import com.teldavex.core.utils.FileUtil;
import com.teldavex.core.utils.ImageLoadUtil;
import com.teldavex.core.utils.ImageUtil;
import com.teldavex.core.utils.MediaUtil;
import com.teldavex.core.utils.StringUtil;
import com.teldavex.core.utils.SystemUIUtil;
import com.teldavex.core.utils.ToastUtil;
import com.teldavex.core.utils.UIUtil;
import com.teldavex.core.view.WebActivity;
import com.teldavex.smxzs.R;
import com.teldavex.smxzs.api.response.CropAndEnhanceInfo;
import com.teldavex.smxzs.api.response.ImageInfo;
import com.teldavex.smxzs.api.response.ObjectRecognizeInfo;
import com.teldavex.smxzs.api.response.TextInfo;
import com.teldavex.smxzs.bean.UserBean;
import com.teldavex.smxzs.databinding.ActivityImageOperateBinding;
import com.teldavex.smxzs.dialog.VipDiscountDialog;
import com.teldavex.smxzs.mvp.presenter.OperatePresenter;
import com.teldavex.smxzs.mvp.view.OperateView;

import java.util.List;

import timber.log.Timber;

public class ImageOperateActivity extends BaseActivity<ActivityImageOperateBinding, OperateView, OperatePresenter> implements OperateView {

    /**
     * Holds one of the six feature view ids. It defaults to R.id.doc_scan when the intent has no
     * "from" extra, and any other id leaves the titles unset and makes the operation a no-op.
     */
    private int mFrom; // 从哪个功能跳转过来的

    private String mOriPath; // 原始图片路径
    /**
     * Once this is non-empty, the footer click saves instead of running the operation again.
     */
    private String mResultPath; // 结果图片路径
    /**
     * Caches the first successful album copy, so later save taps only repeat the success toast
     * instead of copying again.
     */
    private String mSavePath; // 另存的路径

    /**
     * Set only by startVipActivity. It lets backFromVip tell a cancel after the discount dialog
     * from a first cancel.
     */
    private boolean isOpenVipFromDialog;

    private ActivityResultLauncher<Intent> mVipLauncher;

    /**
     * Distance from the top of the layout to the result content, measured once after layout.
     * adjustHeaderHeight uses it to size the header.
     */
    private int scrollMinHeight = 0;

    /**
     * The two extras set here are read back by setTitle ("from") and initData ("image_path").
     */
    public static void start(Context context, int from, String imagePath) {
        Intent intent = new Intent(context, ImageOperateActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("image_path", imagePath);
        context.startActivity(intent);
    }

    @Override
    protected void initWindow() {
        super.initWindow();
        SystemUIUtil.setStatusBarMode(getWindow(), true, Color.WHITE);
    }

    @Override
    protected void initView() {
        super.initView();
        // The order matters because initFooter and later steps branch on mFrom, which setTitle
        // assigns.
        setTitle();
        initFooter();
        initScrollView();
    }

    private void setTitle() {
        mBinding.viewTitle.getRoot().setBackgroundColor(Color.WHITE);
        mBinding.viewTitle.ivBack.setOnClickListener(v -> finish());

        mBinding.viewTitle.tvMenu.setVisibility(View.VISIBLE);
        mBinding.viewTitle.tvMenu.setText(R.string.rotate);
        mBinding.viewTitle.tvMenu.setOnClickListener(v -> startRotate());

        mFrom = getIntent().getIntExtra("from", R.id.doc_scan);
        if (mFrom == R.id.doc_scan) {
            mBinding.viewTitle.tvTitle.setText(R.string.doc_scan);
        } else if (mFrom == R.id.text_recognize) {
            mBinding.viewTitle.tvTitle.setText(R.string.text_recognize);
        } else if (mFrom == R.id.erase_handwriting) {
            mBinding.viewTitle.tvTitle.setText(R.string.erase_handwriting);
        } else if (mFrom == R.id.remove_watermark) {
            mBinding.viewTitle.tvTitle.setText(R.string.remove_watermark);
        } else if (mFrom == R.id.plant_recognize) {
            mBinding.viewTitle.tvTitle.setText(R.string.plant_recognize);
        } else if (mFrom == R.id.animal_recognize) {
            mBinding.viewTitle.tvTitle.setText(R.string.animal_recognize);
        }
    }

    private void initFooter() {
        if (mFrom == R.id.doc_scan) {
            mBinding.viewFooter.tvGoto.setText(R.string.doc_scan);
        } else if (mFrom == R.id.text_recognize) {
            mBinding.viewFooter.tvGoto.setText(R.string.text_recognize);
        } else if (mFrom == R.id.erase_handwriting) {
            mBinding.viewFooter.tvGoto.setText(R.string.erase_handwriting);
        } else if (mFrom == R.id.remove_watermark) {
            mBinding.viewFooter.tvGoto.setText(R.string.remove_watermark);
        } else if (mFrom == R.id.plant_recognize) {
            mBinding.viewFooter.tvGoto.setText(R.string.plant_recognize);
        } else if (mFrom == R.id.animal_recognize) {
            mBinding.viewFooter.tvGoto.setText(R.string.animal_recognize);
        }
        // One button has two roles: it runs the operation until a result file exists, then saves
        // that file.
        mBinding.viewFooter.clGoto.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(mResultPath)) {
                showShareOrSaveDialog();
            } else {
                startOperate();
            }
        });
    }

    private void initScrollView() {
        // Posting defers the read until the view has been laid out, so getTop returns a real
        // position. The panel is hidden only after that measurement.
        mBinding.nsvResult.post(() -> {
            int contentTop = mBinding.clResultContent.getTop();
            int contentBottom = mBinding.clResultContent.getBottom();
            Timber.d("result content top: %d, bottom: %d", contentTop, contentBottom);
            scrollMinHeight = contentTop;

            mBinding.nsvResult.setVisibility(View.GONE);
        });
    }

    @Override
    protected void initData() {
        super.initData();

        // Registered here so startVipActivity can launch VipActivity and receive its outcome in
        // backFromVip.
        mVipLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::backFromVip
        );

        mOriPath = getIntent().getStringExtra("image_path");
        loadImage(mOriPath);
    }

    private void loadImage(String imagePath) {
        // With no path nothing is shown; doOperate later rejects the empty path with a toast.
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }
        Bitmap bitmap = ImageUtil.getBitmap(imagePath);
        mBinding.rvImage.setImageBitmap(bitmap);
    }

    private void startOperate() {
        if (UserBean.getInstance().isVip()) {
            doOperate();
        } else {
            // The string names the source feature for VipActivity; a mFrom outside the six ids
            // opens nothing.
            if (mFrom == R.id.doc_scan) {
                startVipActivity(false, "doc_scan");
            } else if (mFrom == R.id.text_recognize) {
                startVipActivity(false, "text_recognize");
            } else if (mFrom == R.id.erase_handwriting) {
                startVipActivity(false, "erase_handwriting");
            } else if (mFrom == R.id.remove_watermark) {
                startVipActivity(false, "remove_watermark");
            } else if (mFrom == R.id.plant_recognize) {
                startVipActivity(false, "plant_recognize");
            } else if (mFrom == R.id.animal_recognize) {
                startVipActivity(false, "animal_recognize");
            }
        }
    }

    /**
     * Checks run in order: a non-empty path, a rotate bitmap that exists and is not recycled, and
     * a non-zero original width and height. Only then does it dispatch to the presenter method
     * matching mFrom.
     */
    private void doOperate() {
        if (TextUtils.isEmpty(mOriPath)) {
            ToastUtil.showToast(R.string.image_is_null);
            return;
        }

        if (mBinding.rvImage.getRotateBitmap() == null || mBinding.rvImage.getRotateBitmap().isRecycled()) {
            ToastUtil.showToast(R.string.image_invalid);
            return;
        }

        int oriWidth = mBinding.rvImage.getRotateBitmap().getOriWidth();
        int oriHeight = mBinding.rvImage.getRotateBitmap().getOriHeight();
        if (oriWidth == 0 || oriHeight == 0) {
            ToastUtil.showToast(R.string.image_invalid);
            return;
        }

        if (mFrom == R.id.doc_scan) {
            mPresenter.docScan(mOriPath);
        } else if (mFrom == R.id.text_recognize) {
            mPresenter.textRecognize(mOriPath);
        } else if (mFrom == R.id.erase_handwriting) {
            mPresenter.eraseHandwriting(mOriPath);
        } else if (mFrom == R.id.remove_watermark) {
            mPresenter.removeWatermark(mOriPath);
        } else if (mFrom == R.id.plant_recognize) {
            mPresenter.plantRecognize(mOriPath);
        } else if (mFrom == R.id.animal_recognize) {
            mPresenter.animalRecognize(mOriPath);
        }
    }

    private void startVipActivity(boolean fromDialog, String from) {
        isOpenVipFromDialog = fromDialog;
        VipActivity.start(mVipLauncher, getAttachActivity(), from);
    }

    /**
     * A purchase (RESULT_OK) runs the operation. A first cancel shows the discount dialog instead.
     * If the user then opens VIP from the dialog and cancels again, isOpenVipFromDialog is true,
     * so the operation still runs and the dialog is not shown a second time.
     */
    private void backFromVip(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            doOperate();
        } else {
            if (isOpenVipFromDialog) {
                doOperate();
            } else {
                showVipDiscountDialog();
            }
        }
    }

    private void showVipDiscountDialog() {
        VipDiscountDialog dialog = new VipDiscountDialog(getAttachActivity(),
                UserBean.getInstance().getVipDiscountInfo());
        // The open button dismisses the dialog and reopens VIP with fromDialog true. Any other
        // action runs the operation directly, without dismissing the dialog here.
        dialog.setOnActionClickListener((d, view) -> {
            if (view.getId() == R.id.tv_open) {
                d.dismiss();
                startVipActivity(true, "redpackage_alert");
            } else {
                doOperate();
            }
        });
        dialog.show();
    }

    @Override
    public void enhanceImageFinish(CropAndEnhanceInfo cropAndEnhanceInfo) {
        // Only the first image in the list is used. An empty list, an empty image string or a
        // failed base64 write leaves the screen unchanged and shows no message.
        if (!CollectionUtil.isEmpty(cropAndEnhanceInfo.getImage_list())) {
            CropAndEnhanceInfo.ImageListDTO imageListDTO = cropAndEnhanceInfo.getImage_list().get(0);
            if (!TextUtils.isEmpty(imageListDTO.getImage())) {
                // The result path is derived from the original path, so repeated runs on the same
                // image write to the same file.
                String enhancePath = FileUtil.getSpecialImgPathByOri(mOriPath, "image/result/", "_result");
                Timber.d("enhancePath: %s", enhancePath);
                boolean result = FileUtil.base64ToFile(imageListDTO.getImage(), enhancePath);
                if (result) {
                    updateOperateFinish(enhancePath);
                }
            }
        }
    }

    @Override
    public void recognizeTextFinish(TextInfo textInfo) {
        // If no lines were recognized, nothing happens and the screen stays open.
        if (!CollectionUtil.isEmpty(textInfo.getLines())) {
            startRecognizeTextResult(textInfo);

            // Finishing after the hand-off means going back from the result screen skips this one.
            finish();
        }
    }

    private void startRecognizeTextResult(TextInfo textInfo) {
        ImageResultActivity.start(getAttachActivity(), mOriPath, textInfo);
    }

    @Override
    public void eraseHandwritingFinish(ImageInfo imageInfo) {
        // Same flow as enhanceImageFinish: decode the base64 image to a file derived from
        // mOriPath, then show it only if the write succeeded.
        if (!TextUtils.isEmpty(imageInfo.getImage())) {
            String erasePath = FileUtil.getSpecialImgPathByOri(mOriPath, "image/result/", "_result");
            Timber.d("erasePath: %s", erasePath);
            boolean result = FileUtil.base64ToFile(imageInfo.getImage(), erasePath);
            if (result) {
                updateOperateFinish(erasePath);
            }
        }
    }

    @Override
    public void removeWatermarkFinish(ImageInfo imageInfo) {
        // Same decode-and-show flow as the other image results; an empty image or a failed write
        // is silently ignored.
        if (!TextUtils.isEmpty(imageInfo.getImage())) {
            String removePath = FileUtil.getSpecialImgPathByOri(mOriPath, "image/result/", "_result");
            Timber.d("removePath: %s", removePath);
            boolean result = FileUtil.base64ToFile(imageInfo.getImage(), removePath);
            if (result) {
                updateOperateFinish(removePath);
            }
        }
    }

    private void updateOperateFinish(String resultPath) {
        mResultPath = resultPath;
        // The current rotation is passed along, so the result appears in the orientation the user
        // set with the rotate button. The footer then switches to saving.
        mBinding.rvImage.setImageBitmap(ImageUtil.getBitmap(resultPath), mBinding.rvImage.getRotateBitmap().getRotation());
        mBinding.viewFooter.tvGoto.setText(R.string.save);
    }

    @Override
    public void plantRecognizeFinish(List<ObjectRecognizeInfo> infos) {
        // Order matters: the header is resized first, then the panel is filled and made visible,
        // and only then is the view scrolled to reveal it.
        adjustHeaderHeight();

        showObjectResult(infos, R.id.plant_recognize);

        expandResultContent();
    }

    @Override
    public void animalRecognizeFinish(List<ObjectRecognizeInfo> infos) {
        adjustHeaderHeight();

        showObjectResult(infos, R.id.animal_recognize);

        expandResultContent();
    }

    private void adjustHeaderHeight() {
        // The header becomes root height minus scrollMinHeight. For example, a 2000 px root with
        // content top at 600 gives a 1400 px header.
        int scrollTop = mBinding.getRoot().getTop();
        int scrollBottom = mBinding.getRoot().getBottom();
        int scrollHeight = mBinding.getRoot().getHeight();
        Timber.d("scroll top: %d, bottom: %d, height: %d", scrollTop, scrollBottom, scrollHeight);
        int appBarNewHeight = scrollHeight - scrollMinHeight;
        Timber.d("new app bar height: %d", appBarNewHeight);
        ViewGroup.LayoutParams layoutParams = mBinding.ablHeader.getLayoutParams();
        layoutParams.height = appBarNewHeight;
        mBinding.ablHeader.setLayoutParams(layoutParams);
    }

    private void showObjectResult(List<ObjectRecognizeInfo> infos, int from) {
        // The panel is made visible before either branch, so a missing result still shows the
        // no-result message.
        mBinding.nsvResult.setVisibility(View.VISIBLE);

        if (CollectionUtil.isEmpty(infos)) {
            showNoResult(from);
            return;
        }

        // 只显示第一个识别结果
        ObjectRecognizeInfo info = infos.get(0);

        String name = info.getName();
        ObjectRecognizeInfo.BaikeInfoDTO baikeInfo = info.getBaike_info();

        // A name equal to one of the placeholder strings counts as no result, as does a missing
        // encyclopedia entry.
        if (!isValidTarget(name) || baikeInfo == null) {
            showNoResult(from);
            return;
        }

        // A panel left by an earlier call shows its details again.
        mBinding.ivNoResult.setVisibility(View.GONE);
        mBinding.tvNoResult.setVisibility(View.GONE);
        for (View view : new View[]{mBinding.tvResultName, mBinding.tvResultLabel, mBinding.clResultContent,
                mBinding.tvResultDesc, mBinding.ivResultIcon, mBinding.tvResultLink}) {
            view.setVisibility(View.VISIBLE);
        }
        mBinding.tvResultName.setText(name);
        String desc = baikeInfo.getDescription();
        String iconUrl = baikeInfo.getImage_url();
        String link = baikeInfo.getBaike_url();

        if (!TextUtils.isEmpty(desc)) {
            mBinding.tvResultDesc.setText(desc);
        } else {
            // Without a description, the icon loses its left margin so it sits at the panel's left
            // edge.
            mBinding.tvResultDesc.setVisibility(View.GONE);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mBinding.ivResultIcon.getLayoutParams();
            params.leftMargin = 0;
            mBinding.ivResultIcon.setLayoutParams(params);
        }

        if (!TextUtils.isEmpty(iconUrl)) {
            ImageLoadUtil.loadRoundCornerImage(this, iconUrl, mBinding.ivResultIcon, UIUtil.dip2Px(20));
        } else {
            mBinding.ivResultIcon.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(link)) {
            mBinding.tvResultLink.setText(link);
            // The link opens WebActivity with the recognized name passed along with the URL.
            mBinding.tvResultLink.setOnClickListener(view -> {
                WebActivity.start(this, link, info.getName());
            });
        } else {
            mBinding.tvResultLink.setVisibility(View.GONE);
        }

        // The detail label is hidden when the description, icon and link are all hidden, so it
        // never stands alone.
        if (mBinding.tvResultDesc.getVisibility() == View.GONE
                && mBinding.ivResultIcon.getVisibility() == View.GONE
                && mBinding.tvResultLink.getVisibility() == View.GONE) {
            mBinding.tvResultLabel.setVisibility(View.GONE);
        }
    }

    private boolean isValidTarget(String name) {
        // Compares against the localized placeholder strings, so a name matching one of them in
        // the current language is rejected.
        return !TextUtils.isEmpty(name) && !name.equals(UIUtil.getString(R.string.not_plant)) &&
                !name.equals(UIUtil.getString(R.string.not_animal)) && !name.equals(UIUtil.getString(R.string.no_result));
    }

    /**
     * Hides the detail views and shows the no-result image and text. The text is chosen by the
     * feature, with a generic fallback for any other id.
     */
    private void showNoResult(int from) {
        mBinding.tvResultName.setVisibility(View.GONE);
        mBinding.tvResultLabel.setVisibility(View.GONE);
        mBinding.clResultContent.setVisibility(View.GONE);
        mBinding.tvResultLink.setVisibility(View.GONE);

        mBinding.ivNoResult.setVisibility(View.VISIBLE);
        mBinding.tvNoResult.setVisibility(View.VISIBLE);

        if (from == R.id.plant_recognize) {
            mBinding.tvNoResult.setText(R.string.not_plant);
        } else if (from == R.id.animal_recognize) {
            mBinding.tvNoResult.setText(R.string.not_animal);
        } else {
            mBinding.tvNoResult.setText(R.string.no_result);
        }
    }

    private void expandResultContent() {
        // Posted so that the heights read here reflect the resized header and the now-visible
        // panel.
        mBinding.ablHeader.post(() -> {
            // 头部与结果区域的总高度
            int maxScrollY = (int) (mBinding.ablHeader.getHeight() + mBinding.nsvResult.getHeight());
            // The header is pushed up by the overflow, which is header height plus panel height
            // minus root height. For example, 1400 + 900 - 2000 = 300 px.
            int mAppBarScrollY = maxScrollY - mBinding.getRoot().getHeight();
            Timber.d("canScrollY: %d", mAppBarScrollY);
            // 获取布局的Behavior
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) mBinding.ablHeader.getLayoutParams();
            CoordinatorLayout.Behavior behavior = params.getBehavior();
            if (behavior != null) {
                // 调用 onNestedPreScroll方法，把头部向上推 mAppBarScrollY，使结果区域显示出来
                // TYPE_NON_TOUCH = 1
                behavior.onNestedPreScroll(mBinding.getRoot(), mBinding.ablHeader, mBinding.nsvResult, 0, mAppBarScrollY, new int[]{0, 0}, 1);
            }
        });
    }

    private void startRotate() {
        // Each tap adds 90 degrees; updateOperateFinish keeps this rotation when showing a result.
        mBinding.rvImage.rotateImage(90);
    }

    private void showShareOrSaveDialog() {
        // Currently this only saves to the album; no share option is offered.
        saveImageToAlbum();
    }

    private void saveImageToAlbum() {
        if (!TextUtils.isEmpty(mSavePath)) {
            ToastUtil.showLongToast(StringUtil.format(R.string.save_success, mSavePath));
            return;
        }

        // An empty or null returned path is treated as a failed copy and leaves mSavePath unset,
        // so the next tap tries again.
        String savePath = MediaUtil.copyImageToAlbum(mResultPath, true);
        Timber.d("save path: %s", savePath);
        if (!TextUtils.isEmpty(savePath)) {
            mSavePath = savePath;
            ToastUtil.showLongToast(StringUtil.format(R.string.save_success, mSavePath));
        } else {
            ToastUtil.showToast(R.string.save_failed);
        }
    }

    @Override
    protected OperatePresenter createPresenter() {
        return new OperatePresenter();
    }

    @Override
    protected ActivityImageOperateBinding initBinding(LayoutInflater inflater) {
        return ActivityImageOperateBinding.inflate(inflater);
    }

    @Override
    protected OperateView createView() {
        // The activity is its own OperateView, so the presenter's result callbacks arrive at the
        // Finish methods above.
        return this;
    }
}

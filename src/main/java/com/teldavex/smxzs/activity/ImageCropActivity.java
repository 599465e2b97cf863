/*
 * Takes an image path and a source feature id from the intent and has the presenter compress and
 * rotate the image. It then shows the result in a crop view where the user can rotate it, switch
 * between the full frame and their own selection, and confirm. Confirming sends non-VIP users to
 * the VIP screen first; the VIP result or the discount dialog then leads on to doImageCrop.
 * doImageCrop checks the region and asks the presenter to crop only if the region has moved. It
 * then saves the returned image and opens ImageOperateActivity. mLastCropPosition and mCropPath
 * remember the last request, so confirming an unchanged region reuses the earlier result.
 */
package com.teldavex.smxzs.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.teldavex.core.base.BaseActivity;
import com.teldavex.core.utils.CollectionUtil;
import com.teldavex.core.utils.FileUtil;
import com.teldavex.core.utils.ImageUtil;
import com.teldavex.core.utils.SystemUIUtil;
import com.teldavex.core.utils.ToastUtil;
import com.teldavex.smxzs.R;
import com.teldavex.smxzs.api.response.CropAndEnhanceInfo;
import com.teldavex.smxzs.bean.UserBean;
import com.teldavex.smxzs.databinding.ActivityImageCropBinding;
import com.teldavex.smxzs.dialog.VipDiscountDialog;
import com.teldavex.smxzs.mvp.presenter.CropPresenter;
import com.teldavex.smxzs.mvp.view.CropView;

import timber.log.Timber;

public class ImageCropActivity extends BaseActivity<ActivityImageCropBinding, CropView, CropPresenter> implements CropView {

    /**
     * Source feature id. startCrop uses it to choose the VIP action string, and it is passed on to
     * ImageOperateActivity.
     */
    private int mFrom;
    private String mOriPath;
    /**
     * Set by whichever presenter callback fires. It stays null until then, and doImageCrop rejects
     * a null or empty value.
     */
    private String mCompressPath;

    /**
     * Non-null only while the full-frame area is shown. It holds the user's selection so the next
     * toggle can restore it.
     */
    private float[] mLastSelectPosition;
    /**
     * The region last sent for cropping. When null, doImageCrop compares against the view's
     * original position instead.
     */
    private float[] mLastCropPosition;
    private String mCropPath;

    private ActivityResultLauncher<Intent> mVipLauncher;
    /**
     * True when the VIP screen was opened from the discount dialog. A cancelled result then goes
     * straight to cropping instead of showing the dialog again.
     */
    private boolean isOpenVipFromDialog;

    /**
     * The extra keys "from" and "image_path" must match what initData reads.
     */
    public static void start(Context context, int fromId, String imagePath) {
        Intent intent = new Intent(context, ImageCropActivity.class);
        intent.putExtra("from", fromId);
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
        setTitle();
        mBinding.tvConfirm.setOnClickListener(v -> startCrop());
        mBinding.tvFull.setOnClickListener(v -> switchCropArea());
    }

    private void setTitle() {
        mBinding.viewTitle.tvTitle.setText(R.string.crop_area);
        mBinding.viewTitle.ivBack.setOnClickListener(v -> finish());
        mBinding.viewTitle.tvMenu.setVisibility(View.VISIBLE);
        mBinding.viewTitle.tvMenu.setText(R.string.rotate);
        mBinding.viewTitle.tvMenu.setOnClickListener(v -> startRotate());
    }

    @Override
    protected void initData() {
        super.initData();
        mFrom = getIntent().getIntExtra("from", R.id.doc_scan);
        mOriPath = getIntent().getStringExtra("image_path");

        // AndroidX only allows registering the launcher before the activity reaches STARTED, and
        // startVipActivity needs it to exist.
        mPresenter.startCompressAndRotateImage(mOriPath);
        mVipLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::backFromVip);
    }

    @Override
    public void compressAndRotateSuccess(String path) {
        mCompressPath = path;
        mBinding.cvImage.setBitmap(ImageUtil.getBitmap(mCompressPath));
    }

    @Override
    public void compressAndRotateFailed(Throwable throwable) {
        // Falls back to the uncompressed original so the user can still crop.
        mCompressPath = mOriPath;
        mBinding.cvImage.setBitmap(ImageUtil.getBitmap(mCompressPath));
    }

    private void startRotate() {
        // Each tap turns the image a further 90 degrees.
        mBinding.cvImage.rotate(90);
    }

    /**
     * Toggles the area. The first call saves the current selection and expands to the full photo;
     * the next call restores it and clears the saved value.
     */
    private void switchCropArea() {
        if (mLastSelectPosition == null) {
            mLastSelectPosition = mBinding.cvImage.getCropPositionOnPhoto();
            mBinding.cvImage.setCropFull();
        } else {
            mBinding.cvImage.setCropPosition(mLastSelectPosition, true);
            mLastSelectPosition = null;
        }
    }

    /**
     * A source id not listed here does nothing for a non-VIP user.
     */
    private void startCrop() {
        if (UserBean.getInstance().isVip()) {
            doImageCrop();
        } else {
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
     * Checks the path, the bitmap size and the region, in that order. Each failure shows a toast
     * and stops before any crop request.
     */
    private void doImageCrop() {
        if (TextUtils.isEmpty(mCompressPath)) {
            ToastUtil.showToast(R.string.image_is_null);
            return;
        }

        int width = mBinding.cvImage.getBitmapWidth();
        int height = mBinding.cvImage.getBitmapHeight();
        if (width == 0 || height == 0) {
            ToastUtil.showToast(R.string.image_invalid);
            return;
        }

        float[] currentPosition = mBinding.cvImage.getCropPositionOnPhoto();
        //检查裁剪区域是否无效
        if (checkPositionInvalid(currentPosition)) {
            return;
        }

        boolean requestCrop;
        //如果这是第一次用户没有选择，就使用原始的裁剪区域
        if (mLastCropPosition == null) {
            // If every corner is within 20 of the original position, no crop is requested, and
            // with mCropPath still empty the compressed image opens as it is.
            requestCrop = compareLastCropPosition(currentPosition, mBinding.cvImage.getOriPosition());
        } else {//不是第一次用户选择了其他区域，但是如果和上一次的区域类似就不需要再进行一次裁剪了
            requestCrop = compareLastCropPosition(currentPosition, mLastCropPosition);

        }
        if (requestCrop) {//区域发生变化，进行图像裁剪
            // Stored before the request; cropImageFinish clears it when no crop could be saved.
            mLastCropPosition = currentPosition;
            mPresenter.cropImage(currentPosition, mCompressPath);
        } else if (TextUtils.isEmpty(mCropPath)) {
            startOperateActivity(mCompressPath);
        } else {
            startOperateActivity(mCropPath);
        }
    }

    /**
     * Returns true at the first corner whose x or y differs by more than 20. For example, 120
     * against 100 gives a difference of 20 and counts as unchanged, but 121 counts as moved. Both
     * arrays need at least eight values.
     */
    private boolean compareLastCropPosition(float[] selectPosition, float[] oriPosition) {
        for (int i = 0; i < 4; i++) {
            float selectX = selectPosition[i * 2];
            float selectY = selectPosition[i * 2 + 1];

            float oriX = oriPosition[i * 2];
            float oriY = oriPosition[i * 2 + 1];

            Timber.d("curX: %f, curY: %f, lastX: %f, lastY: %f", selectX, selectY, oriX, oriY);
            if (Math.abs(selectX - oriX) > 20 || Math.abs(selectY - oriY) > 20) {
                return true;
            }
        }

        return false;
    }

    private void startVipActivity(boolean fromDialog, String action) {
        isOpenVipFromDialog = fromDialog;
        VipActivity.start(mVipLauncher, getAttachActivity(), action);
    }

    /**
     * RESULT_OK means the user now has VIP, so cropping continues. Otherwise the first decline
     * shows the discount dialog, and a decline after the dialog crops anyway.
     */
    private void backFromVip(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {//用户开通了vip，继续进行图像裁剪
            doImageCrop();
        } else {
            if (isOpenVipFromDialog) {
                doImageCrop();
            } else {
                showVipDiscountDialog();
            }
        }
    }

    //VIP优惠提示对话框
    private void showVipDiscountDialog() {
        // The tv_open button dismisses the dialog and reopens VIP with fromDialog set. Any other
        // action goes on to doImageCrop.
        VipDiscountDialog dialog = new VipDiscountDialog(getAttachActivity(), UserBean.getInstance().getVipDiscountInfo());
        dialog.setOnActionClickListener((dlg, v) -> {
            if (v.getId() == R.id.tv_open) {
                dlg.dismiss();
                startVipActivity(true, "redpackage_alert");
            } else {
                doImageCrop();
            }
        });
        dialog.show();
    }

    /**
     * Values are x,y pairs for four corners. Corners 0 and 3 form the left edge, 1 and 2 the
     * right, 0 and 1 the top, and 2 and 3 the bottom.
     */
    private boolean checkPositionInvalid(float[] position) {
        if (position == null || position.length != 8) {
            ToastUtil.showToast(R.string.crop_area_invalide);
            return true;
        }
        // Counts corners sitting at (0,0); three or more mean the view gave no real region.
        int count = 0;
        for (int i = 0; i < 4; i++) {
            if (position[i * 2] == 0 && position[i * 2 + 1] == 0) {
                count++;
            }
        }
        if (count > 2) {//超过两个点都是0，认为裁剪区域无效
            ToastUtil.showToast(R.string.crop_area_invalide);
            return true;
        }
        // Width is the mean right x minus the mean left x, and height is the mean bottom y minus
        // the mean top y. A 300 by 300 square gives exactly 90000 and passes; a 299 square gives
        // 89401 and is rejected.
        float area = ((position[2] + position[4]) / 2 - (position[0] + position[6]) / 2)
                * ((position[5] + position[7]) / 2 - (position[1] + position[3]) / 2);
        Timber.d("area: %.2f", area);
        if (area < 90000f) {//裁剪区域过小
            ToastUtil.showToast(R.string.crop_area_too_small);
            return true;
        }
        return false;
    }

    @Override
    public void cropImageFinish(CropAndEnhanceInfo response) {
        if (!CollectionUtil.isEmpty(response.getImage_list())) {
            CropAndEnhanceInfo.ImageListDTO image = response.getImage_list().get(0);
            if (!TextUtils.isEmpty(image.getImage())) {

                String cropPath = FileUtil.getSpecialImgPathByOri(mOriPath, "image/trim/", "_crop");
                Timber.d("cropPath: %s", cropPath);
                boolean saveResult = FileUtil.base64ToFile(image.getImage(), cropPath);
                if (saveResult) {
                    mCropPath = cropPath;
                    startOperateActivity(cropPath);
                    return;
                }
            }
        }
        // Without a saved crop, the next confirm asks again.
        mLastCropPosition = null;
    }

    /**
     * Passes mFrom so the next screen knows which feature started the flow.
     */
    private void startOperateActivity(String path) {
        ImageOperateActivity.start(this, mFrom, path);
    }

    @Override
    protected CropPresenter createPresenter() {
        return new CropPresenter();
    }

    @Override
    protected ActivityImageCropBinding initBinding(LayoutInflater layoutInflater) {
        return ActivityImageCropBinding.inflate(layoutInflater);
    }

    /**
     * Returning this lets presenter callbacks such as compressAndRotateSuccess and cropImageFinish
     * reach this activity.
     */
    @Override
    protected CropView createView() {
        return this;
    }
}

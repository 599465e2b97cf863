/*
 * Shows a recognized image next to its extracted text, and lets the user edit and copy that text.
 * start puts the image path in an intent extra and passes the TextInfo through a static field.
 * initData reads the path, moves the static TextInfo into mData and clears the static, then loads
 * the bitmap and joins the text lines into the edit box. The close button shows or hides the
 * image, the title menu rotates it, and the positive button copies the edited text to the
 * clipboard.
 */
package com.teldavex.smxzs.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.teldavex.core.base.BaseActivity;
import com.teldavex.core.utils.CollectionUtil;
import com.teldavex.core.utils.GlobalUtil;
import com.teldavex.core.utils.ImageUtil;
import com.teldavex.core.utils.SystemUIUtil;
import com.teldavex.core.utils.ToastUtil;
import com.teldavex.core.view.imageeditor.ImageRectView;
import com.teldavex.core.view.imageeditor.MagicRectInterface;
import com.teldavex.smxzs.R;
import com.teldavex.smxzs.api.response.TextInfo;
import com.teldavex.smxzs.databinding.ActivityImageResultBinding;
import com.teldavex.smxzs.mvp.presenter.ResultPresenter;
import com.teldavex.smxzs.mvp.view.ResultView;

import java.util.List;

public class ImageResultActivity extends BaseActivity<ActivityImageResultBinding, ResultView, ResultPresenter> implements ResultView {

    private String mOriPath;
    private TextInfo mData;
    /**
     * Carries the recognition result from start to the new instance without putting it in the
     * intent. initData reads it once and resets it to null, so a later launch does not pick up an
     * old result.
     */
    private static TextInfo sTextinfo;

    /**
     * localPath goes in the "image_path" extra, which initData reads back by the same key.
     * textinfo may be null, and then the text box keeps whatever the layout gives it.
     */
    public static void start(Context context, String localPath, TextInfo textinfo) {
        Intent intent = new Intent(context, ImageResultActivity.class);
        intent.putExtra("image_path", localPath);
        context.startActivity(intent);
        sTextinfo = textinfo;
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
        initImageRectView();
        // The button's selected state records whether the image is hidden, so each click flips it:
        // an unselected button calls closeImage(true), a selected one calls closeImage(false).
        mBinding.tvClose.setOnClickListener(v -> {
            closeImage(!mBinding.tvClose.isSelected());
        });

        mBinding.tvPositive.setOnClickListener(v -> {
            copyText();
        });
    }

    private void setTitle() {
        mBinding.viewTitle.ivBack.setOnClickListener(v -> finish());
        mBinding.viewTitle.tvTitle.setText(R.string.recognize_result);
        mBinding.viewTitle.tvMenu.setVisibility(View.VISIBLE);
        mBinding.viewTitle.tvMenu.setText(R.string.rotate);
        mBinding.viewTitle.tvMenu.setOnClickListener(v -> startRotate());
    }

    private void initImageRectView() {
        mBinding.rvImage.setListener(new ImageRectView.OnRectEventListener() {
            @Override
            public void onRectCreate(MagicRectInterface rectInterface, int position) {

            }

            @Override
            public void onRectDelete(MagicRectInterface rectInterface, int position) {

            }

            @Override
            public void onRectClick(MagicRectInterface rectInterface, int position) {

            }

            @Override
            public void onRectChange(MagicRectInterface rectInterface, MagicRectInterface oldInterface, int position, int type) {

            }

            @Override
            public void onRectRangeChange(MagicRectInterface rectInterface, int position) {

            }

        });
    }

    @Override
    protected void initData() {
        super.initData();
        mOriPath = getIntent().getStringExtra("image_path");
        mData = sTextinfo;
        sTextinfo = null;
        loadImage(mOriPath);
        loadText(mData);
    }

    private void loadImage(String path) {
        // A null or empty path leaves the image view blank instead of asking ImageUtil to decode
        // it.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        mBinding.rvImage.setImageBitmap(ImageUtil.getBitmap(path));
    }

    /**
     * Joins the non-empty line texts with newlines and drops empty lines. For lines "a", "", "b",
     * index 0 appends "a\n", index 1 is skipped, and index 2 appends "b" with no separator because
     * it is the last index, giving "a\nb". With null data or no lines, the text box is not
     * touched.
     */
    private void loadText(TextInfo data) {
        if (data != null && !CollectionUtil.isEmpty(data.getLines())) {
            StringBuilder content = new StringBuilder();
            List<TextInfo.LinesDTO> lines = data.getLines();
            for (int i = 0; i < lines.size(); i++) {
                String text = lines.get(i).getText();
                if (!TextUtils.isEmpty(text)) {
                    content.append(text);
                    if (i != lines.size() - 1) {
                        content.append("\n");
                    }
                }
            }
            mBinding.etContent.setText(content.toString());
            // Removing focus after filling the box means the text is not left focused for editing.
            mBinding.etContent.clearFocus();
        }
    }

    private void startRotate() {
        // Each tap turns the image by another 90 degrees through the view's own rotation.
        mBinding.rvImage.rotateImage(90);
    }

    /**
     * true hides the image and the rotate menu, shows the divider, and relabels the button to
     * offer the original again. false restores the image and the menu and hides the divider. The
     * selected flag is set first so the next click passes the opposite value.
     */
    private void closeImage(boolean isClose) {
        mBinding.tvClose.setSelected(isClose);
        if (isClose) {
            mBinding.viewTitle.tvMenu.setVisibility(View.GONE);
            mBinding.rvImage.setVisibility(View.GONE);
            mBinding.viewDivider.setVisibility(View.VISIBLE);
            mBinding.tvClose.setText(R.string.check_origin_image);
        } else {
            mBinding.viewTitle.tvMenu.setVisibility(View.VISIBLE);
            mBinding.rvImage.setVisibility(View.VISIBLE);
            mBinding.viewDivider.setVisibility(View.GONE);
            mBinding.tvClose.setText(R.string.close_origin_image);
        }
    }

    private void copyText() {
        Editable text = mBinding.etContent.getText();
        // Copies only when the text holds something other than whitespace, but the clipboard gets
        // the untrimmed text. A success toast follows each copy.
        if (text != null && !TextUtils.isEmpty(text.toString().trim())) {
            GlobalUtil.putTextIntoClip("copy", mBinding.etContent.getText().toString());
            ToastUtil.showToast(R.string.copy_success);
        }
    }

    private void saveResult() {
        ToastUtil.showToast(R.string.save_success);
    }

    @Override
    protected ResultPresenter createPresenter() {
        return new ResultPresenter();
    }

    @Override
    protected ActivityImageResultBinding initBinding(LayoutInflater inflater) {
        return ActivityImageResultBinding.inflate(inflater);
    }

    @Override
    protected ResultView createView() {
        // The activity serves as its own ResultView for the presenter.
        return this;
    }
}

/*
 * Loading dialog with a spinning image, built through a nested Builder and driven through the
 * ILoading interface. initView sets the image, falling back to R.drawable.icon_loading, and the
 * optional text, then creates the rotation animator from AnimUtil. onStart starts the animator and
 * onStop ends it, so the animation follows the dialog's visible lifetime. showLoading and
 * hideLoading map straight to the dialog's show and dismiss.
 */
package com.teldavex.core.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.teldavex.core.R;
import com.teldavex.core.base.BaseDialog;
import com.teldavex.core.databinding.DialogLoadingBinding;
import com.teldavex.core.network.observer.ILoading;
import com.teldavex.core.utils.AnimUtil;
import com.teldavex.core.utils.UIUtil;

/**
 * 加载弹窗
 */
public class LoadingDialog extends BaseDialog<DialogLoadingBinding> implements ILoading {
    private final Builder mBuilder;
    /**
     * Set in initView; onStart and onStop use it without a null check, so initView must have run
     * before the dialog starts.
     */
    private ObjectAnimator mAnim;

    private LoadingDialog(Builder builder) {
        super(builder.context);
        setCancelable(builder.cancelable);
        this.mBuilder = builder;
    }

    @Override
    protected void initView() {
        super.initView();

        if (mBuilder.image != null) {
            mBinding.ivLoadingImage.setImageDrawable(mBuilder.image);
        } else {
            mBinding.ivLoadingImage.setImageResource(R.drawable.icon_loading);
        }

        // Null or empty text hides the label, leaving only the image.
        if (!TextUtils.isEmpty(mBuilder.text)) {
            mBinding.tvLoadingText.setVisibility(View.VISIBLE);
            mBinding.tvLoadingText.setText(mBuilder.text);
        } else {
            mBinding.tvLoadingText.setVisibility(View.GONE);
        }

        mAnim = AnimUtil.rotation(mBinding.ivLoadingImage);
    }

    @Override
    public void showLoading() {
        super.show();
    }

    /**
     * Dismisses rather than hides, which triggers onStop and so ends the animation.
     */
    @Override
    public void hideLoading() {
        super.dismiss();
    }

    @Override
    public boolean isShowing() {
        return super.isShowing();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mAnim.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mAnim.end();
    }

    @Override
    protected DialogLoadingBinding initBinding(LayoutInflater inflater) {
        return DialogLoadingBinding.inflate(inflater);
    }

    /**
     * A dim amount of 0.01 leaves the screen behind almost undimmed, and both dimensions wrap the
     * image and text.
     */
    @Override
    protected Config getConfig() {
        return new Config()
                .setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setDimAmount(0.01f);
    }

    public static class Builder {
        private final Context context;
        private Drawable image;
        private String text;
        private boolean cancelable;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Resource overloads resolve through UIUtil at call time, so the builder stores only the
         * resulting Drawable or String.
         */
        public Builder setImage(@DrawableRes int resId) {
            return setImage(UIUtil.getDrawable(resId));
        }

        public Builder setImage(Drawable drawable) {
            this.image = drawable;
            return this;
        }

        public Builder setText(@StringRes int resId) {
            return setText(UIUtil.getString(resId));
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public LoadingDialog build() {
            return new LoadingDialog(this);
        }

        /**
         * Creates a fresh dialog on every call and shows it through showLoading; keep the returned
         * dialog to call hideLoading.
         */
        public LoadingDialog show() {
            LoadingDialog dialog = new LoadingDialog(this);
            dialog.showLoading();
            return dialog;
        }
    }
}

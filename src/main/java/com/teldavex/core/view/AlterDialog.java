/*
 * Builds a prompt dialog from a nested Builder that collects an icon, a title, a plain or
 * spannable hint, two button labels with click callbacks, and visibility flags. build() passes the
 * builder to the private constructor, which applies cancelable at once and keeps the builder.
 * initView later reads the builder's fields to show, fill or hide each bound view, and getConfig
 * sizes the window. Buttons hand their listener this dialog and the tapped view. The close icon is
 * the only control here that dismisses the dialog by itself.
 */
package com.teldavex.core.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldavex.core.base.BaseDialog;
import com.teldavex.core.databinding.DialogAlterBinding;
import com.teldavex.core.utils.UIUtil;

/**
 * 提示弹窗
 */
public class AlterDialog extends BaseDialog<DialogAlterBinding> {
    /**
     * Held by reference, not copied, and is the single source of every value initView displays.
     */
    private final Builder mBuilder;

    /**
     * Private, so instances come only from Builder.build() or Builder.show(); cancelable is
     * applied here rather than in initView.
     */
    private AlterDialog(Builder builder) {
        super(builder.context);
        setCancelable(builder.cancelable);
        this.mBuilder = builder;
    }

    @Override
    protected void initView() {
        super.initView();

        // Both the flag and a drawable are needed: setIcon alone leaves the icon gone, because
        // showIcon defaults to false.
        if (mBuilder.showIcon && mBuilder.icon != null) {
            mBinding.ivIcon.setVisibility(View.VISIBLE);
            mBinding.ivIcon.setImageDrawable(mBuilder.icon);
        } else {
            mBinding.ivIcon.setVisibility(View.GONE);
        }

        if (mBuilder.showClose) {
            mBinding.ivClose.setVisibility(View.VISIBLE);
            mBinding.ivClose.setOnClickListener(v -> dismiss());
        } else {
            mBinding.ivClose.setVisibility(View.GONE);
        }

        // TextUtils.isEmpty treats null and "" alike, so an unset title hides the view instead of
        // showing a blank line.
        if (!TextUtils.isEmpty(mBuilder.title)) {
            mBinding.tvTitle.setVisibility(View.VISIBLE);
            mBinding.tvTitle.setText(mBuilder.title);
        } else {
            mBinding.tvTitle.setVisibility(View.GONE);
        }

        // Shown only when showHint is true and there is some content; when both hint and
        // hintSpanBuilder are set, the spannable wins and the plain hint is ignored.
        if (mBuilder.showHint && (!TextUtils.isEmpty(mBuilder.hint) || mBuilder.hintSpanBuilder != null)) {
            mBinding.tvHint.setVisibility(View.VISIBLE);
            // Zero, the unset default, keeps the layout's own gravity; a positive value such as
            // Gravity.CENTER is applied.
            if (mBuilder.hintTextGravity > 0) {
                mBinding.tvHint.setGravity(mBuilder.hintTextGravity);
            }
            if (mBuilder.hintSpanBuilder != null) {
                // LinkMovementMethod makes ClickableSpans in the spannable respond to taps, and
                // the transparent highlight hides the colored background drawn behind a pressed
                // link.
                mBinding.tvHint.setHighlightColor(Color.TRANSPARENT);
                mBinding.tvHint.setMovementMethod(LinkMovementMethod.getInstance());
                mBinding.tvHint.setText(mBuilder.hintSpanBuilder);
            } else {
                mBinding.tvHint.setText(mBuilder.hint);
            }
        } else {
            mBinding.tvHint.setVisibility(View.GONE);
        }

        if (mBuilder.showBottom) {
            // Each button is decided separately by its text; a label with a null listener still
            // shows but has no click handler set here.
            if (!TextUtils.isEmpty(mBuilder.negativeText)) {
                mBinding.tvNegative.setVisibility(View.VISIBLE);
                mBinding.tvNegative.setText(mBuilder.negativeText);
                if (mBuilder.negativeClickListener != null) {
                    // The listener gets this dialog and the tapped view; the dialog stays open
                    // unless the listener dismisses it.
                    mBinding.tvNegative.setOnClickListener(v -> mBuilder.negativeClickListener.onClick(this, mBinding.tvNegative));
                }
            } else {
                mBinding.tvNegative.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(mBuilder.positiveText)) {
                mBinding.tvPositive.setVisibility(View.VISIBLE);
                mBinding.tvPositive.setText(mBuilder.positiveText);
                if (mBuilder.positiveClickListener != null) {
                    mBinding.tvPositive.setOnClickListener(v -> mBuilder.positiveClickListener.onClick(this, mBinding.tvPositive));
                }
            } else {
                mBinding.tvPositive.setVisibility(View.GONE);
            }
        } else {
            // Hiding the whole row overrides any texts given to setPositive or setNegative.
            mBinding.llBottom.setVisibility(View.GONE);
        }
    }

    @Override
    protected DialogAlterBinding initBinding(LayoutInflater inflater) {
        return DialogAlterBinding.inflate(inflater);
    }

    /**
     * Width is the screen width minus UIUtil.dip2Px(80); if that returns 240 on a 1080-pixel-wide
     * screen, the dialog is 840 wide, and height follows the content.
     */
    @Override
    protected Config getConfig() {
        return new Config()
                .setWidth(UIUtil.getScreenWidth() - UIUtil.dip2Px(80))
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Every flag starts false, so a bare Builder yields a dialog that cannot be cancelled and has
     * no icon, close button, hint or button row.
     */
    public static class Builder {
        private final Context context;
        private Drawable icon;
        private String title;
        private String hint;
        private int hintTextGravity;
        private SpannableStringBuilder hintSpanBuilder;
        private boolean showHint;
        private String positiveText;
        private String negativeText;
        private boolean cancelable;
        private boolean showIcon;
        private boolean showClose;
        private boolean showBottom;
        private OnActionClickListener positiveClickListener;
        private OnActionClickListener negativeClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setShowIcon(boolean showIcon) {
            this.showIcon = showIcon;
            return this;
        }

        public Builder setShowClose(boolean showClose) {
            this.showClose = showClose;
            return this;
        }

        public Builder setShowHint(boolean showHint) {
            this.showHint = showHint;
            return this;
        }

        public Builder setHintGravity(int hintGravity) {
            this.hintTextGravity = hintGravity;
            return this;
        }

        public Builder setShowBottom(boolean showBottom) {
            this.showBottom = showBottom;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setIcon(Drawable icon) {
            this.icon = icon;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public Builder setHintSpanBuilder(SpannableStringBuilder hintSpanBuilder) {
            this.hintSpanBuilder = hintSpanBuilder;
            return this;
        }

        /**
         * Text decides visibility: a null or empty text hides the button even when a listener is
         * passed.
         */
        public Builder setNegative(String text, OnActionClickListener listener) {
            this.negativeText = text;
            this.negativeClickListener = listener;
            return this;
        }

        public Builder setPositive(String text, OnActionClickListener listener) {
            this.positiveText = text;
            this.positiveClickListener = listener;
            return this;
        }

        public AlterDialog build() {
            return new AlterDialog(this);
        }

        /**
         * Builds a new dialog and shows it at once; each call creates a separate dialog, and the
         * returned one is needed to dismiss it later.
         */
        public AlterDialog show() {
            AlterDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}

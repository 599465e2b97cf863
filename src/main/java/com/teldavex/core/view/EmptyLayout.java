/*
 * Wraps one ViewGroup child of a FrameLayout with an inflated state panel and switches between
 * four states: hidden (content shown), loading, empty and error. init inflates the panel, looks up
 * its progress bar, image, text and action views, and adds it. The overridden two-argument addView
 * records the single content child and calls hide() to show it. Setters only store text, image and
 * listener; the public state methods store values and then call changeState, which toggles the
 * content and panel views. changeState does nothing until content exists.
 */
package com.teldavex.core.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.appcompat.content.res.AppCompatResources;

import com.teldavex.core.R;

public class EmptyLayout extends FrameLayout {
    public static final int STATE_HIDE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_EMPTY = 2;
    public static final int STATE_ERROR = 3;
    /**
     * -1 matches none of the four states, so the first hide() from addView is not skipped as a
     * repeat.
     */
    private int mState = -1;

    private String mStateText;
    private String mActionText;
    private Drawable mStateDrawable;

    private View mContentView;
    private View mEmptyView;
    private ProgressBar progress;
    private ImageView ivState;
    private TextView tvState;
    private TextView tvAction;
    /**
     * Shared by all states, but only the action view calls it, passing the state that is current
     * at the tap.
     */
    private OnActionClickListener mListener;

    public interface OnActionClickListener {
        void onActionClick(int state);
    }

    public EmptyLayout(Context context) {
        this(context, null);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        // A child with the panel's id passes through untouched, so it is neither counted as
        // content nor subject to the check below.
        if (child.getId() == R.id.view_empty) {
            return;
        }

        // A second content child, or one that is not a ViewGroup, throws IllegalStateException
        // after super.addView has already attached it.
        if (this.mContentView != null || !(child instanceof ViewGroup)) {
            throw new IllegalStateException("Content view can only be less than or equal to 1 and can only be ViewGroup");
        }
        this.mContentView = child;
        hide();
    }

    private void init() {
        // Inflated without a parent, so the panel root's XML layout attributes are dropped and
        // addView gives it FrameLayout's default params.
        mEmptyView = LayoutInflater.from(getContext()).inflate(R.layout.view_empty_layout, null);
        progress = mEmptyView.findViewById(R.id.progress);
        ivState = mEmptyView.findViewById(R.id.iv_state);
        tvState = mEmptyView.findViewById(R.id.tv_state);
        tvAction = mEmptyView.findViewById(R.id.tv_action);

        // The listener is read at tap time, so a later setOnActionClickListener or error() call
        // replaces the target without rebinding.
        tvAction.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onActionClick(mState);
            }
        });

        addView(mEmptyView);
    }

    public void setStateImage(@DrawableRes int drawableRes) {
        setStateImage(AppCompatResources.getDrawable(getContext(), drawableRes));
    }

    public void setStateImage(Drawable drawable) {
        mStateDrawable = drawable;
    }

    public void setStateText(@StringRes int textRes) {
        setStateText(getResources().getString(textRes));
    }

    public void setStateText(String text) {
        mStateText = text;
    }

    public void setActionText(@StringRes int textRes) {
        setActionText(getResources().getString(textRes));
    }

    public void setActionText(String text) {
        mActionText = text;
    }

    public void setOnActionClickListener(OnActionClickListener listener) {
        mListener = listener;
    }

    public void hide() {
        changeState(STATE_HIDE);
    }

    /**
     * Stores the text before switching; calling this again while already loading leaves the old
     * text shown, because changeState returns early for the same state.
     */
    public void loading(String text) {
        setStateText(text);
        changeState(STATE_LOADING);
    }

    public void empty(@DrawableRes int imageRes, String text) {
        setStateImage(imageRes);
        setStateText(text);
        changeState(STATE_EMPTY);
    }

    public void error(@DrawableRes int imageRes, String text, String action, OnActionClickListener listener) {
        setStateImage(imageRes);
        setStateText(text);
        setActionText(action);
        setOnActionClickListener(listener);
        changeState(STATE_ERROR);
    }

    private void changeState(int state) {
        // Returns early for a repeat of the current state; a state requested before a content
        // child is attached is dropped, not deferred.
        if (mState == state || mContentView == null || mEmptyView == null) {
            return;
        }
        mState = state;

        switch (mState) {
            case STATE_HIDE:
                mEmptyView.setVisibility(View.GONE);
                mContentView.setVisibility(View.VISIBLE);

                break;
            case STATE_LOADING:
                mContentView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
                ivState.setVisibility(View.GONE);
                tvAction.setVisibility(View.GONE);

                tvState.setVisibility(View.VISIBLE);
                progress.setVisibility(View.VISIBLE);
                // Blank text leaves whatever tvState showed before, such as an earlier state's
                // message, rather than clearing it.
                if (!TextUtils.isEmpty(mStateText)) {
                    tvState.setGravity(Gravity.CENTER);
                    tvState.setText(mStateText);
                }

                break;
            case STATE_EMPTY:
                mContentView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);
                ivState.setVisibility(View.VISIBLE);
                tvState.setVisibility(View.VISIBLE);
                tvAction.setVisibility(View.GONE);

                // A null drawable keeps the image from a previous state instead of clearing it.
                if (mStateDrawable != null) {
                    ivState.setImageDrawable(mStateDrawable);
                }
                if (!TextUtils.isEmpty(mStateText)) {
                    tvState.setGravity(Gravity.CENTER);
                    tvState.setText(mStateText);
                }

                break;
            case STATE_ERROR:
                mContentView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);
                ivState.setVisibility(View.VISIBLE);
                tvState.setVisibility(View.VISIBLE);
                tvAction.setVisibility(View.VISIBLE);

                if (mStateDrawable != null) {
                    ivState.setImageDrawable(mStateDrawable);
                }
                if (!TextUtils.isEmpty(mStateText)) {
                    // Error text is aligned start and top, unlike the centered text of loading and
                    // empty, and this is the only state that makes the action view visible.
                    tvState.setGravity(Gravity.START | Gravity.TOP);
                    tvState.setText(mStateText);
                }
                if (!TextUtils.isEmpty(mActionText)) {
                    tvAction.setText(mActionText);
                }

                break;
            default:
                break;
        }
    }
}

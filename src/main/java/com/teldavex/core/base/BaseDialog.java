/*
 * Builds a dialog's content from a view binding and sizes its window from a Config. onCreate runs
 * initWindow, sets the binding's root as content, applies getConfig's size and dim, and then calls
 * initView and initData. Subclasses supply the binding and may override the hooks. The action
 * listener is stored for subclasses to call.
 */
package com.teldavex.core.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.teldavex.core.R;

/**
 * Base dialog. Nothing is built in the constructor: the binding, initView and initData run in
 * onCreate, on the first show(), so subclasses may set their fields after super(context).
 */
public abstract class BaseDialog<B extends ViewBinding> extends Dialog {
    protected B mBinding;
    protected OnActionClickListener mListener;

    public BaseDialog(@NonNull Context context) {
        // Every dialog starts from the Dialog_Common style; a Config overrides only its size and
        // dim.
        super(context, R.style.Dialog_Common);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
        mBinding = initBinding(getLayoutInflater());
        setContentView(mBinding.getRoot());
        // A null Config, or a window that is not there, leaves the theme's size and dim unchanged.
        applyConfig(getConfig());
        initView();
        initData();
    }

    private void applyConfig(Config config) {
        Window window = getWindow();
        if (window == null || config == null) {
            return;
        }
        window.setLayout(config.width, config.height);
        // Only a non-negative value turns dimming on. For example, 0.6f adds FLAG_DIM_BEHIND and
        // dims to 0.6, while the default -1 leaves the window flags as they are.
        if (config.dimAmount >= 0) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(config.dimAmount);
        }
    }

    protected void initWindow() {
    }

    protected abstract B initBinding(LayoutInflater inflater);

    protected void initView() {
    }

    protected void initData() {
    }

    /**
     * Wraps its content unless a subclass says otherwise.
     */
    protected Config getConfig() {
        return new Config();
    }

    public void setOnActionClickListener(OnActionClickListener listener) {
        mListener = listener;
    }

    /**
     * The setters return this so that calls chain, e.g. new
     * Config().setWidth(MATCH_PARENT).setDimAmount(0.5f).
     */
    public static class Config {
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Negative keeps the theme's dim amount.
        private float dimAmount = -1f;

        /**
         * Pixels, or ViewGroup.LayoutParams.WRAP_CONTENT / MATCH_PARENT.
         */
        public Config setWidth(int width) {
            this.width = width;
            return this;
        }

        public Config setHeight(int height) {
            this.height = height;
            return this;
        }

        public Config setDimAmount(float dimAmount) {
            this.dimAmount = dimAmount;
            return this;
        }
    }

    /**
     * Receives the dialog itself along with the tapped view.
     */
    public interface OnActionClickListener {
        void onClick(BaseDialog<?> dialog, View view);
    }
}

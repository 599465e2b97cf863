package com.teldavex.core.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.teldavex.core.base.mvp.IMvpPresenter;
import com.teldavex.core.base.mvp.IMvpView;
import com.teldavex.core.utils.SystemUIUtil;

/**
 * Base screen: binds the layout, then the presenter to the view, then calls initView and initData,
 * all in onCreate.
 */
public abstract class BaseActivity<B extends ViewBinding, V extends IMvpView, P extends IMvpPresenter<V>>
        extends AppCompatActivity {
    protected B mBinding;
    protected P mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
        mBinding = initBinding(getLayoutInflater());
        setContentView(mBinding.getRoot());
        mPresenter = createPresenter();
        V view = createView();
        if (mPresenter != null && view != null) {
            mPresenter.bindView(view);
        }
        initView();
        initData();
    }

    /**
     * The window draws under a transparent status bar; subclasses set its text mode after this.
     */
    protected void initWindow() {
        SystemUIUtil.setImmersiveStatus(getWindow(), false);
    }

    protected abstract B initBinding(LayoutInflater inflater);

    protected abstract P createPresenter();

    protected abstract V createView();

    protected void initView() {
    }

    protected void initData() {
    }

    public Activity getAttachActivity() {
        return this;
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.unbindView();
        }
        super.onDestroy();
    }
}

/*
 * Inflates a page through a binding from the subclass and ties its MVP presenter to the fragment's
 * view rather than to the fragment. Each time onViewCreated runs, a new presenter is created and
 * bound, so a view rebuilt from the back stack gets a fresh presenter. onDestroyView unbinds that
 * presenter.
 */
package com.teldavex.core.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.teldavex.core.base.mvp.IMvpPresenter;
import com.teldavex.core.base.mvp.IMvpView;

/**
 * Base page: initArgs in onCreate (before the fragment starts), the binding in onCreateView, the
 * presenter, initView and initData once the view exists; the presenter is unbound with the view.
 */
public abstract class BaseFragment<B extends ViewBinding, V extends IMvpView, P extends IMvpPresenter<V>>
        extends Fragment {
    protected B mBinding;
    protected P mPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initArgs(getArguments());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The container supplies layout params only. The fragment manager adds the returned root
        // itself, so the subclass must inflate without attaching.
        mBinding = initBinding(inflater, container);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Creating the presenter here ties it to this view instance. mBinding is already set by
        // the time initView runs.
        mPresenter = createPresenter();
        V mvpView = createView();
        // If either factory returns null, binding is skipped; mPresenter may then be set but have
        // no view.
        if (mPresenter != null && mvpView != null) {
            mPresenter.bindView(mvpView);
        }
        initView();
        initData();
    }

    /**
     * The arguments may be null.
     */
    protected void initArgs(@Nullable Bundle args) {
    }

    protected abstract B initBinding(LayoutInflater inflater, ViewGroup container);

    protected abstract P createPresenter();

    protected abstract V createView();

    protected void initView() {
    }

    protected void initData() {
    }

    public Activity getAttachActivity() {
        // getActivity returns null before attach and after detach, which matches IMvpView's
        // contract.
        return getActivity();
    }

    @Override
    public void onDestroyView() {
        // The presenter is unbound before super, so a BaseRxPresenter disposes its tracked work
        // before the view is torn down.
        if (mPresenter != null) {
            mPresenter.unbindView();
        }
        super.onDestroyView();
    }
}

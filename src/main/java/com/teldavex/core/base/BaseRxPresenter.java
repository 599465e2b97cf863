package com.teldavex.core.base;

import com.teldavex.core.base.mvp.IMvpView;
import com.teldavex.core.base.mvp.MvpPresenter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * A presenter that disposes the requests it tracks when its view is unbound.
 */
public class BaseRxPresenter<V extends IMvpView> extends MvpPresenter<V> {
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    public BaseRxPresenter() {
        super();
    }

    protected void addDisposable(Disposable disposable) {
        mDisposables.add(disposable);
    }

    /**
     * Stops tracking the disposable without disposing it.
     */
    protected void removeDisposable(Disposable disposable) {
        mDisposables.delete(disposable);
    }

    @Override
    public void unbindView() {
        // clear() keeps the container usable for a view that binds again later.
        mDisposables.clear();
        super.unbindView();
    }
}

/*
 * Binds the preview view to BaseRxPresenter and adds no behavior of its own.
 */
package com.teldavex.smxzs.mvp.presenter;

import com.teldavex.core.base.BaseRxPresenter;
import com.teldavex.smxzs.mvp.view.PreviewView;

public class PreviewPresenter extends BaseRxPresenter<PreviewView> {

    public PreviewPresenter() {
        super();
    }

}

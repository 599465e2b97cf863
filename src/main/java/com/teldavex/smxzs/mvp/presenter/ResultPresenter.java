/*
 * Binds the result view to BaseRxPresenter and adds no behavior of its own.
 */
package com.teldavex.smxzs.mvp.presenter;

import com.teldavex.core.base.BaseRxPresenter;
import com.teldavex.smxzs.mvp.view.ResultView;

public class ResultPresenter extends BaseRxPresenter<ResultView> {

    public ResultPresenter() {
        super();
    }

}

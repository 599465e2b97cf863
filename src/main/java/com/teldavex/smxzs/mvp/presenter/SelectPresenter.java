/*
 * Runs a document search for the bound view: the model's stream is subscribed on the io scheduler,
 * delivered on the Android main thread, and consumed by a loading observer that gets a dialog when
 * an activity is attached. Results or failure reach the view only if one is still bound, and the
 * subscription is registered through addDisposable.
 */
package com.teldavex.smxzs.mvp.presenter;

import com.teldavex.core.base.BaseRxPresenter;
import com.teldavex.core.doc.DocBean;
import com.teldavex.core.doc.DocType;
import com.teldavex.core.network.observer.BaseLoadingObserver;
import com.teldavex.core.view.LoadingDialog;
import com.teldavex.smxzs.mvp.model.SelectModel;
import com.teldavex.smxzs.mvp.view.SelectView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * @Description: SelectPresenter
 */
public class SelectPresenter extends BaseRxPresenter<SelectView> {

	/**
	 * 搜索文档
	 * @param type 搜索的类型
	 * @param keyword 关键字
	 */
	public void searchDoc(DocType type, String keyword) {
		// The search runs on io, and results arrive on the main thread, where the view callbacks
		// below run.
		addDisposable(SelectModel.searchDoc(type, keyword)
				.subscribeOn(Schedulers.io())
				.unsubscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeWith(new BaseLoadingObserver<List<DocBean>>(createLoading()) {
					@Override
					public void onSuccess(List<DocBean> list) {
						if (getView() != null) {
							getView().searchDocSuccess(list);
						}
					}

					@Override
					public void onFail(int code, String msg) {
						// The base observer's failure handling runs before the view hears of the
						// failure.
						super.onFail(code, msg);
						if (getView() != null) {
							getView().searchDocFailed();
						}
					}
				}));
	}

	/**
	 * 创建加载进度对话框
	 *
	 * @return 加载进度对话框实例
	 */
	private LoadingDialog createLoading() {
		// With no view or no attached activity this returns null, so the observer gets no dialog;
		// the builder needs the activity.
		if (getView() != null && getView().getAttachActivity() != null) {
			return new LoadingDialog.Builder(getView().getAttachActivity()).build();
		} else {
			return null;
		}
	}
}

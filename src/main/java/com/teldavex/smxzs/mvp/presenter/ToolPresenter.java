/*
 * Feeds a tool view with its grid list and refreshes it on two event-bus messages. An event
 * subscriber is built lazily and registered on bindView. On unbindView it is unregistered and
 * dropped, so events reach the view only while it is bound, and every handler still checks for a
 * null view.
 */
package com.teldavex.smxzs.mvp.presenter;

import com.teldavex.core.base.BaseRxPresenter;
import com.teldavex.core.constants.Constants;
import com.teldavex.core.event.EventHelper;
import com.teldavex.core.event.EventMessage;
import com.teldavex.core.event.EventSubscriber;
import com.teldavex.smxzs.mvp.model.ToolModel;
import com.teldavex.smxzs.mvp.view.ToolView;

/**
 * @Description: ToolPresenter
 */
public class ToolPresenter extends BaseRxPresenter<ToolView> {

	private EventSubscriber mSubscriber;

	/**
	 * 订阅Event消息
	 */
	private void registerSubscriber() {
		// An existing subscriber is reused; registration itself still runs on every bind.
		if (mSubscriber == null) {
			mSubscriber = new EventSubscriber() {
				@Override
				public void onReceiveEvent(EventMessage<?> event) {
					if (event.getType() == Constants.EVENT_CHECK_VIP_SUCCESS) {
						// 查询VIP信息完成后通知页面刷新
						if (getView() != null) {
							getView().onCheckVipFinish();
						}
					} else if (event.getType() == Constants.EVENT_LOAD_VIP_DISCOUNT_SUCCESS) {
						// 获取VIP折扣信息完成后通知页面刷新
						if (getView() != null) {
							getView().onGetVipDiscountFinish();
						}
					}
				}
			};
		}

		EventHelper.register(mSubscriber);
	}

	/**
	 * 取消订阅Event消息
	 */
	private void unregisterSubscriber() {
		if (mSubscriber != null) {
			EventHelper.unregister(mSubscriber);
			// Clearing the field makes the next bind build and register a fresh subscriber.
			mSubscriber = null;
		}
	}

	@Override
	public void bindView(ToolView view) {
		super.bindView(view);
		registerSubscriber();
	}

	@Override
	public void unbindView() {
		super.unbindView();
		// Events that arrive between unbinding and unregistering are ignored by the null checks on
		// getView().
		unregisterSubscriber();
	}

	/**
	 * 获取工具宫格列表
	 */
	public void getToolList() {
		addDisposable(ToolModel.getToolList()
				.subscribe(result -> {
					if (getView() != null) {
						getView().getToolListSuccess(result);
					}
				}, error -> {
					if (getView() != null) {
						getView().getToolListFailed(error);
					}
				}));
	}
}

package com.teldavex.core.view.imageeditor;

/**
 * Action a touch performs on an editor item; ACTION_NONE does nothing.
 */
public enum ActionTypeEnum {

	/**
	 * 新建涂鸦(文本)
	 */
	ACTION_CREATE,
	/**
	 * 点中
	 */
	ACTION_TOUCH,
	/**
	 * 移动
	 */
	ACTION_TRANSLATE,
	/**
	 * 缩放旋转
	 */
	ACTION_ZOOM,
	/**
	 * 删除
	 */
	ACTION_DELETE,
	/**
	 * 什么也不干
	 */
	ACTION_NONE
}

/*
 * Callbacks for the document search: the matched DocBean list, or a failure without detail.
 */
package com.teldavex.smxzs.mvp.view;

import com.teldavex.core.base.mvp.IMvpView;
import com.teldavex.core.doc.DocBean;

import java.util.List;

/**
 * 文档选择
 */
public interface SelectView extends IMvpView {
    void searchDocSuccess(List<DocBean> list);

    void searchDocFailed();
}

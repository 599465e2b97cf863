/*
 * Searches local documents of a single DocType by keyword through DocUtil and wraps the list in a
 * CommonResult with the success code and message, so it has the same envelope as network results.
 */
package com.teldavex.smxzs.mvp.model;

import com.teldavex.core.constants.NetworkConstants;
import com.teldavex.core.doc.DocBean;
import com.teldavex.core.doc.DocType;
import com.teldavex.core.doc.DocUtil;
import com.teldavex.core.network.bean.CommonResult;

import io.reactivex.Observable;

import java.util.Collections;
import java.util.List;

public class SelectModel {

    public static Observable<CommonResult<List<DocBean>>> searchDoc(DocType type, String keyword) {
        // No schedulers are applied, so the search runs on whichever thread subscribes. An
        // exception from the search reaches onError through Observable.create.
        return Observable.create(emitter -> {
            List<DocBean> list = DocUtil.searchDocListByType(Collections.singletonList(type), keyword);
            CommonResult<List<DocBean>> result = new CommonResult<>();
            result.setCode(NetworkConstants.SUCCESS);
            result.setMsg(NetworkConstants.SUCCESS_DESC);
            result.setData(list);
            emitter.onNext(result);
            emitter.onComplete();
        });
    }
}

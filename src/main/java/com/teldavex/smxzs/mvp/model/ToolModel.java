/*
 * Loads the home general list and the tool list from JSON asset files and parses each with Gson
 * into a bean list, emitted once on the main thread.
 */
package com.teldavex.smxzs.mvp.model;

import com.google.gson.reflect.TypeToken;
import com.teldavex.core.utils.AssetsUtil;
import com.teldavex.core.utils.GsonUtil;
import com.teldavex.smxzs.bean.HomeGeneralBean;
import com.teldavex.smxzs.bean.ToolBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ToolModel {
    private static final String FILENAME_TOOL = "json/ToolList.json";
    private static final String FILENAME_HOME_GENERAL = "json/HomeGeneralList.json";

    public static Observable<List<HomeGeneralBean>> getHomeGeneralList() {
        // just emits the fixed asset path. Because of subscribeOn, both map steps (read, then
        // parse) run on the IO scheduler. A read or parse failure, or a null from either step,
        // reaches subscribers as onError, since RxJava 2 rejects null items. The anonymous
        // TypeToken subclass keeps the List element type for Gson.
        return Observable.just(FILENAME_HOME_GENERAL)
                .map(AssetsUtil::readFileContent)
                .map(content -> GsonUtil.jsonToList(content, new TypeToken<List<HomeGeneralBean>>() {}))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<List<ToolBean>> getToolList() {
        // Same chain as getHomeGeneralList, with a different asset path and element type.
        return Observable.just(FILENAME_TOOL)
                .map(AssetsUtil::readFileContent)
                .map(content -> GsonUtil.jsonToList(content, new TypeToken<List<ToolBean>>() {}))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}

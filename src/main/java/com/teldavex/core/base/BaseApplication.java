/*
 * Registers the application with GlobalUtil in both attachBaseContext and onCreate. It then plants
 * one Timber tree: the debug tree for debuggable builds, TimberUtil's setup otherwise.
 */
package com.teldavex.core.base;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.teldavex.core.utils.GlobalUtil;
import com.teldavex.core.utils.TimberUtil;

import timber.log.Timber;

/**
 * Makes the application context known to the utils before anything else runs.
 */
public class BaseApplication extends Application {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        GlobalUtil.init(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        GlobalUtil.init(this);
        // A tree that is already planted means logging is set up, so no second tree is added.
        if (Timber.treeCount() > 0) {
            return;
        }
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            Timber.plant(new Timber.DebugTree());
        } else {
            TimberUtil.init();
        }
    }
}

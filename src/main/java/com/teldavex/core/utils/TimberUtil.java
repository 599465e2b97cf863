/*
 * Routes Timber logging through a tree that drops everything below ERROR and passes only the
 * throwable, not the message, to a DebugTree.
 */
package com.teldavex.core.utils;

import android.util.Log;

import timber.log.Timber;

public class TimberUtil {
    public static void init() {
        Timber.plant(new ReleaseTree());
        Timber.tag("ScanAssistant");
    }

    /**
     * 只输出错误级别日志的异常
     */
    private static class ReleaseTree extends Timber.Tree {

        private final Timber.Tree mDefaultTree = new Timber.DebugTree();

        @Override
        protected void log(int priority, String tag, String message, Throwable t) {
            if (priority >= Log.ERROR) mDefaultTree.e(t);
        }
    }
}

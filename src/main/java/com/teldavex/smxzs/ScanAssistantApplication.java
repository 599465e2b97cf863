/*
 * Application startup: runs the base application's setup, then pre-initializes the Umeng manager
 * singleton with this application.
 */
package com.teldavex.smxzs;

import com.teldavex.core.base.BaseApplication;
import com.teldavex.thirdsdk.umeng.UmengManager;

public class ScanAssistantApplication extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        // Called after super.onCreate(), so the base setup has finished first.
        preInitUmeng();
    }

    private void preInitUmeng() {
        UmengManager.getInstance().preInit(this);
    }
}

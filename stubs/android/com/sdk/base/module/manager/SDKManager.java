// Stand-in for China Unicom's SDK manager (a sign-in service, not rebuilt).
package com.sdk.base.module.manager;

public final class SDKManager {
    private static volatile boolean sDebug;

    private SDKManager() {
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }
}

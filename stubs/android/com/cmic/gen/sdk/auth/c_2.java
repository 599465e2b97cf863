// Stand-in for China Mobile's sign-in SDK log switch.
package com.cmic.gen.sdk.auth;

public final class c_2 {
    private static volatile boolean sDebug;

    private c_2() {
    }

    public static void setDebugMode(boolean debug) {
        sDebug = debug;
    }
}

package core;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Timing and failure flags of the login task.
 */
public class SdkGlobals {
    public static volatile long startUptime;
    public static final AtomicBoolean exceptionFlag = new AtomicBoolean(false);
}

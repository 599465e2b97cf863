package common;

/**
 * When the SDK was initialised and its version, for its reports.
 */
public class SdkGlobals {
    public static volatile long initTime;
    public static volatile int sdkVersion = 2353;
}

package common;

/**
 * When the SDK was initialised, for its reports.
 */
public class SdkGlobals {
    public static volatile long initTime;
}

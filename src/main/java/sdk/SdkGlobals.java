package sdk;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The login SDK's state: 1 once initialised.
 */
public class SdkGlobals {
    public static volatile int initState;
    public static final AtomicBoolean initInProgress = new AtomicBoolean(false);
    public static volatile boolean debug;
    /** Seconds. */
    public static volatile int preLoginTimeout = 5;
}

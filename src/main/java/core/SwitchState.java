package core;

import auth.LibSwitchHandler;

/**
 * The library switch being timed, for its report.
 */
public class SwitchState implements LibSwitchHandler.SwitchListener {
    public String taskId;
    public final Timing timing = new Timing();

    public static class Timing {
        public String startTimestamp;
    }
}

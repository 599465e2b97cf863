/*
 * Holds one lazily created singleton owning a single-thread executor, so tasks given to threadPool
 * run one at a time in submission order. SwitchTask formats its fields into one log line when
 * built and only writes it when run.
 */
package auth;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import util.Logger;

/**
 * Runs the SDK's report tasks off the caller's thread.
 */
public class SdkTaskExecutor {
    public static volatile SdkTaskExecutor instance;

    public final Executor threadPool = Executors.newSingleThreadExecutor();

    public static SdkTaskExecutor getInstance() {
        if (instance == null) {
            synchronized (SdkTaskExecutor.class) {
                if (instance == null) {
                    instance = new SdkTaskExecutor();
                }
            }
        }
        return instance;
    }

    /**
     * Logs the outcome of a library switch.
     */
    public static class SwitchTask implements Runnable {
        private final String report;

        public SwitchTask(SdkTaskExecutor executor, String taskId, boolean isRetry, int type, String flag,
                          String startTimestamp, long elapsed, long total, String result, int switchType,
                          String info, String status, String detail, boolean upload) {
            // Only taskId, switchType, result, startTimestamp, elapsed and info go into the line,
            // and it is fixed at construction, so later changes to those sources do not reach the
            // log.
            report = "switch " + taskId + " type=" + switchType + " result=" + result + " start=" + startTimestamp
                    + " elapsed=" + elapsed + " info=" + info;
        }

        @Override
        public void run() {
            Logger.info("NetworkFenroNiaLogger", report);
        }
    }
}

package core;

/**
 * A carrier's status as the SDK's inner code text.
 */
public class ErrorCodes {
    public static String mapCode(int status, String fallback) {
        return status != 0 ? String.valueOf(status) : fallback;
    }
}

package report;

/**
 * The result message of an exception caught while logging in.
 */
public class ExceptionFormatter {
    public static String format(Exception e, StringBuilder prefix, int code, String simpleName) {
        return core.ExceptionFormatter.format(e, prefix, code, simpleName);
    }
}

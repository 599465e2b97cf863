package core;

import util.ResultUtils;

/**
 * The result message of an exception caught in a task.
 */
public class ExceptionFormatter {
    public static String format(Exception e, StringBuilder prefix, int code, String simpleName) {
        return ResultUtils.build(code, simpleName, prefix.append(e).toString());
    }
}

package auth;

import android.content.Context;

/**
 * The login page's name for OperatorHelper.
 */
public class AuthHelper {
    private static final AuthHelper INSTANCE = new AuthHelper();

    public static AuthHelper instance() {
        return INSTANCE;
    }

    public String getOperatorType(Context context) {
        return OperatorHelper.getInstance().getOperatorType(context);
    }
}

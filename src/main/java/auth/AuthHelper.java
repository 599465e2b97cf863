package auth;

import android.content.Context;

/**
 * The login page's name for OperatorHelper.
 */
public class AuthHelper {
    public static volatile AuthHelper instance;

    public static AuthHelper instance() {
        if (instance == null) {
            synchronized (AuthHelper.class) {
                if (instance == null) {
                    instance = new AuthHelper();
                }
            }
        }
        return instance;
    }

    public String getOperatorType(Context context) {
        return OperatorHelper.getInstance().getOperatorType(context);
    }
}

/*
 * Keeps the one shared LoginManager, created under the class lock only by the first call that
 * finds none.
 */
package sdk;

/**
 * Entry of the login SDK.
 */
public class LoginManager {
    private static volatile LoginManager instance;

    public static LoginManager getInstance() {
        if (instance == null) {
            synchronized (LoginManager.class) {
                if (instance == null) {
                    instance = new LoginManager();
                }
            }
        }
        return instance;
    }
}

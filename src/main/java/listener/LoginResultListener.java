package listener;

/**
 * Result of the login page: 1000 with {"token": …} as msg, else the failure.
 */
public interface LoginResultListener {
    void onResult(int code, String msg);
}

package listener;

/**
 * State of the login page: 1000 when it opened, another code when it could not.
 */
public interface LoginAuthListener {
    void onResult(int code, String msg);
}

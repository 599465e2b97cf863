package listener;

/**
 * Result of the one-key token request: 2000 with {"token": …} as msg.
 */
public interface TokenListener {
    void onResult(int code, String msg);
}

package listener;

/**
 * Result of the number pre-fetch: 1022 when the number is known.
 */
public interface PreMobileListener {
    void onResult(int code, String msg);
}

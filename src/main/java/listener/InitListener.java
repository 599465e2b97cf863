package listener;

/**
 * Result of the SDK's initialisation: 1022 when it is ready.
 */
public interface InitListener {
    void onResult(int code, String msg);
}

package auth;

/**
 * Base of the SDK's library switches.
 */
public abstract class SwitchBase {
}

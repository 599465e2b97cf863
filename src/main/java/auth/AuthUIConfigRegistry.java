/*
 * Keeps up to three AuthUIConfig slots in one lazily created, process-wide instance. setChannels
 * fills all three at once, getActive returns the preferred slot or else the fallback, and release
 * closes and clears every slot that is not null.
 */
package auth;

public class AuthUIConfigRegistry {
    public static volatile AuthUIConfigRegistry instance;

    public AuthUIConfig fallback;
    public AuthUIConfig backup = null;
    public AuthUIConfig preferred = null;

    public static AuthUIConfigRegistry getInstance() {
        // Double-checked locking: the volatile field lets the first check skip the lock once
        // another thread has published the instance.
        if (instance == null) {
            synchronized (AuthUIConfigRegistry.class) {
                if (instance == null) {
                    instance = new AuthUIConfigRegistry();
                }
            }
        }
        return instance;
    }

    
    public void setChannels(AuthUIConfig preferred, AuthUIConfig backup, AuthUIConfig fallback) {
        this.fallback = fallback;
        this.preferred = preferred;
        this.backup = backup;
    }

    
    /**
     * Returns the fallback, which may be null, whenever preferred is unset; backup is never
     * returned here.
     */
    public AuthUIConfig getActive() {
        if (preferred != null) {
            return preferred;
        }

        return fallback;
    }

    /**
     * Each slot is set to null after closing, so calling release again closes nothing twice.
     */
    public void release() {
        //fallback
        if (fallback != null) {
            fallback.close();
            fallback = null;
        }

        //backup
        if (backup != null) {
            backup.close();
            backup = null;
        }

        // preferred
        if (preferred != null) {
            preferred.close();
            preferred = null;
        }
    }

}

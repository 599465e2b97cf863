package auth;

public class CallbackRegistry {
    public static volatile CallbackRegistry instance;

    public CloseableResource fallback;
    public CloseableResource backup = null;
    public CloseableResource preferred = null;

    public static CallbackRegistry getInstance() {
        if (instance == null) {
            synchronized (CallbackRegistry.class) {
                if (instance == null) {
                    instance = new CallbackRegistry();
                }
            }
        }
        return instance;
    }

    
    /**
     * Argument order differs from field order: first is preferred, second backup, third fallback.
     */
    public void setChannels(CloseableResource closeableResource, CloseableResource closeableResource2, CloseableResource closeableResource3) {
        fallback = closeableResource3;
        preferred = closeableResource;
        backup = closeableResource2;
    }

    
    /**
     * Only preferred and fallback are returned; backup is never handed out here.
     */
    public CloseableResource getActive() {
        if (preferred != null) {
            return preferred;
        }

        return fallback;
    }

    /**
     * Closes and clears all three, so a second call does nothing.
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

package com.teldavex.core.camera.open;

/**
 * Enumeration of supported camera facing values: back and front.
 *
 */
public enum CameraFacing {
    /**
     * Declaration order fixes ordinal(): BACK is 0 and FRONT is 1.
     */
    BACK, FRONT
}

// Stand-in for an ARCore session on a device whose camera looks straight down at a floor 1 m
// below, with a 90 degree view: the floor seen is 2 m across the view's height. The floor is found
// after FRAMES_TO_FIND_FLOOR frames.
package com.google.ar.core;

import java.util.Collections;

public class Session {
    public static final float FLOOR_DISTANCE = 1f;
    static final int FRAMES_TO_FIND_FLOOR = 10;

    private final Plane floor = new Plane(-FLOOR_DISTANCE);
    private int frames;

    public Frame update() {
        if (++frames >= FRAMES_TO_FIND_FLOOR) {
            floor.setTrackingState(TrackingState.TRACKING);
        }
        return new Frame(Collections.singletonList(floor));
    }

    public Plane getFloor() {
        return floor;
    }

    /**
     * The point of the floor under a view pixel: x to the right, z towards the view's bottom; null
     * while the floor is not found.
     */
    public HitResult hitTest(float x, float y, int viewWidth, int viewHeight) {
        if (floor.getTrackingState() != TrackingState.TRACKING || viewHeight <= 0) {
            return null;
        }
        float metersPerPixel = 2 * FLOOR_DISTANCE / viewHeight;
        return new HitResult(new Pose(new float[]{(x - viewWidth / 2f) * metersPerPixel, -FLOOR_DISTANCE,
                (y - viewHeight / 2f) * metersPerPixel}, new float[]{0, 0, 0, 1}));
    }
}

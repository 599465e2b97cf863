// Stand-in for an ARCore plane: the device's one floor, found after a short scan.
package com.google.ar.core;

public class Plane {
    public enum Type {
        HORIZONTAL_UPWARD_FACING, HORIZONTAL_DOWNWARD_FACING, VERTICAL
    }

    private final float height;
    private TrackingState state = TrackingState.PAUSED;

    public Plane(float height) {
        this.height = height;
    }

    public Type getType() {
        return Type.HORIZONTAL_UPWARD_FACING;
    }

    public TrackingState getTrackingState() {
        return state;
    }

    public void setTrackingState(TrackingState state) {
        this.state = state;
    }

    public Pose getCenterPose() {
        return new Pose(new float[]{0, height, 0}, new float[]{0, 0, 0, 1});
    }
}

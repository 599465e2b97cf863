// Stand-in for ARCore's pose: a position (no turn is needed here).
package com.google.ar.core;

public class Pose {
    private final float[] translation;

    public Pose(float[] translation, float[] rotation) {
        this.translation = translation.clone();
    }

    public float tx() {
        return translation[0];
    }

    public float ty() {
        return translation[1];
    }

    public float tz() {
        return translation[2];
    }

    @Override
    public String toString() {
        return "t:[x:" + tx() + ", y:" + ty() + ", z:" + tz() + "]";
    }
}

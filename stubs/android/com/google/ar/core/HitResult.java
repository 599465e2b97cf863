// Stand-in for ARCore's hit result: where a tap's ray meets a plane.
package com.google.ar.core;

public class HitResult {
    private final Pose hitPose;

    public HitResult(Pose hitPose) {
        this.hitPose = hitPose;
    }

    public Anchor createAnchor() {
        return new Anchor(hitPose);
    }
}

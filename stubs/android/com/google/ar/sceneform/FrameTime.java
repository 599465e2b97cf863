// Stand-in for Sceneform's frame clock: a frame's tick, handed to each node's onUpdate.
package com.google.ar.sceneform;

public class FrameTime {
}

// Stand-in for Sceneform's camera node, at the world origin.
package com.google.ar.sceneform;

public class Camera extends Node {
}

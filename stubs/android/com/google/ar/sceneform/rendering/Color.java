// Stand-in for Sceneform's colour (a renderer, not rebuilt: nothing is drawn in it).
package com.google.ar.sceneform.rendering;

public class Color {
    public Color(float r, float g, float b) {
    }
}

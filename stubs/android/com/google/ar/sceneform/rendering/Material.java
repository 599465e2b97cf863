// Stand-in for a Sceneform material (a renderer, not rebuilt): nothing is drawn with it.
package com.google.ar.sceneform.rendering;

public class Material {
    Material() {
    }
}

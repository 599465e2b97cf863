// Stand-in for a Sceneform model (a renderer, not rebuilt: nothing is drawn).
package com.google.ar.sceneform.rendering;

public class ModelRenderable extends Renderable {
    ModelRenderable() {
    }
}

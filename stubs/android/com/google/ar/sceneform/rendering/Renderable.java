// Stand-in for a Sceneform renderable (a renderer, not rebuilt: nothing is drawn, so no shadow).
package com.google.ar.sceneform.rendering;

public abstract class Renderable {
    public void setShadowCaster(boolean shadowCaster) {
    }
}

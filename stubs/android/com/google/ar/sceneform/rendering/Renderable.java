// Stand-in for a Sceneform renderable (a renderer, not rebuilt: nothing is drawn).
package com.google.ar.sceneform.rendering;

public abstract class Renderable {
    private boolean shadowCaster = true;

    public void setShadowCaster(boolean shadowCaster) {
        this.shadowCaster = shadowCaster;
    }

    public boolean isShadowCaster() {
        return shadowCaster;
    }
}

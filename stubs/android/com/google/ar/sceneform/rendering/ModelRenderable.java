// Stand-in for a Sceneform model: a shape's size and material.
package com.google.ar.sceneform.rendering;

import com.google.ar.sceneform.math.Vector3;

public class ModelRenderable extends Renderable {
    private final Vector3 size;
    private final Material material;

    ModelRenderable(Vector3 size, Material material) {
        this.size = size;
        this.material = material;
    }

    public Vector3 getSize() {
        return size;
    }

    public Material getMaterial() {
        return material;
    }
}

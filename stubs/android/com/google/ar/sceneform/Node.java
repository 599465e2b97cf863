// Stand-in for a Sceneform node: a position and turn in the scene graph, with a renderable that
// nothing draws.
package com.google.ar.sceneform;

import com.google.ar.sceneform.math.Quaternion;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.Renderable;

public class Node extends NodeParent {
    private NodeParent parent;
    private Vector3 localPosition = Vector3.zero();
    private Quaternion localRotation = new Quaternion();
    private Renderable renderable;

    public void setParent(NodeParent newParent) {
        if (parent != null) {
            parent.detach(this);
        }
        parent = newParent;
        if (newParent != null) {
            newParent.attach(this);
        }
    }

    public Scene getScene() {
        NodeParent p = parent;
        while (p instanceof Node) {
            p = ((Node) p).parent;
        }
        return p instanceof Scene ? (Scene) p : null;
    }

    public void setLocalPosition(Vector3 position) {
        localPosition = position;
    }

    public void setLocalRotation(Quaternion rotation) {
        localRotation = rotation;
    }

    /**
     * Because this stub has no scale, world position ignores it, while Sceneform also applies each
     * parent's scale.
     */
    public Vector3 getWorldPosition() {
        if (!(parent instanceof Node)) {
            return localPosition;
        }
        Node p = (Node) parent;
        return Vector3.add(p.getWorldPosition(), Quaternion.rotateVector(p.getWorldRotation(), localPosition));
    }

    public void setWorldPosition(Vector3 position) {
        if (!(parent instanceof Node)) {
            localPosition = position;
            return;
        }
        Node p = (Node) parent;
        localPosition = Quaternion.rotateVector(p.getWorldRotation().inverted(),
                Vector3.subtract(position, p.getWorldPosition()));
    }

    public Quaternion getWorldRotation() {
        return parent instanceof Node ? Quaternion.multiply(((Node) parent).getWorldRotation(), localRotation)
                : localRotation;
    }

    public void setWorldRotation(Quaternion rotation) {
        localRotation = parent instanceof Node
                ? Quaternion.multiply(((Node) parent).getWorldRotation().inverted(), rotation) : rotation;
    }

    /** Nothing is drawn, so showing or hiding a node changes nothing here. */
    public void setEnabled(boolean enabled) {
    }

    public void setRenderable(Renderable renderable) {
        this.renderable = renderable;
    }

    public Renderable getRenderable() {
        return renderable;
    }

    /** Called on each frame while the node is in a scene. */
    public void onUpdate(FrameTime frameTime) {
    }

    /**
     * Disabled nodes still get onUpdate in this stub, while Sceneform updates only active, enabled
     * nodes.
     */
    void dispatchUpdate(FrameTime frameTime) {
        onUpdate(frameTime);
        for (Node child : getChildren().toArray(new Node[0])) {
            child.dispatchUpdate(frameTime);
        }
    }
}

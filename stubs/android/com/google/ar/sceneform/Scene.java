// Stand-in for Sceneform's scene: the node graph and its per-frame update.
package com.google.ar.sceneform;

import java.util.ArrayList;
import java.util.List;

public class Scene extends NodeParent {
    public interface OnUpdateListener {
        void onUpdate(FrameTime frameTime);
    }

    private final List<OnUpdateListener> listeners = new ArrayList<>();
    private final Camera camera = new Camera();

    public Camera getCamera() {
        return camera;
    }

    public void addOnUpdateListener(OnUpdateListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnUpdateListener(OnUpdateListener listener) {
        listeners.remove(listener);
    }

    /** One frame: the listeners, then every node. */
    public void dispatchUpdate(FrameTime frameTime) {
        for (OnUpdateListener listener : listeners.toArray(new OnUpdateListener[0])) {
            listener.onUpdate(frameTime);
        }
        for (Node node : getChildren().toArray(new Node[0])) {
            node.dispatchUpdate(frameTime);
        }
    }
}

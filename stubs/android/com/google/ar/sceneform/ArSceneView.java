// Stand-in for Sceneform's AR view: it shows nothing, runs the session's frames into the scene and
// turns a tap on the found floor into a point on it.
package com.google.ar.sceneform;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.google.ar.core.Frame;
import com.google.ar.core.HitResult;
import com.google.ar.core.Session;

public class ArSceneView extends FrameLayout {
    /** What a tap on a found plane hands on. */
    public interface OnPlaneTapListener {
        void onPlaneTap(HitResult hit, MotionEvent event);
    }

    private final Scene scene = new Scene();
    private Session session;
    private Frame frame;
    private OnPlaneTapListener tapListener;

    public ArSceneView(Context context) {
        super(context);
    }

    public Scene getScene() {
        return scene;
    }

    public void setupSession(Session session) {
        this.session = session;
    }

    public Session getSession() {
        return session;
    }

    public Frame getArFrame() {
        return frame;
    }

    public void setOnPlaneTapListener(OnPlaneTapListener listener) {
        tapListener = listener;
    }

    /** Takes the session's next camera frame and updates the scene with it. */
    public void nextFrame(FrameTime time) {
        if (session != null) {
            frame = session.update();
            scene.dispatchUpdate(time);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && session != null && tapListener != null) {
            HitResult hit = session.hitTest(event.getX(), event.getY(), getWidth(), getHeight());
            if (hit != null) {
                tapListener.onPlaneTap(hit, event);
            }
        }
        return true;
    }
}

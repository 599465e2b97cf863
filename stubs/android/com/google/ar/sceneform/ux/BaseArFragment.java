// Stand-in for Sceneform's AR fragment (a renderer and device service, not rebuilt). It starts an
// ARCore session when resumed, runs camera frames into the scene about 30 times a second, and hands
// taps on the found floor to its tap listener.
package com.google.ar.sceneform.ux;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.ar.core.ArCoreApk;
import com.google.ar.core.HitResult;
import com.google.ar.core.Plane;
import com.google.ar.core.Session;
import com.google.ar.core.exceptions.UnavailableDeviceNotCompatibleException;
import com.google.ar.sceneform.ArSceneView;
import com.google.ar.sceneform.FrameTime;

public abstract class BaseArFragment extends Fragment {
    public interface OnARStateChangeListener {
        void onSessionInitSuccess(Session session);

        void onSessionInitError(Throwable t);

        void onARStart();

        void onARStop();

        void onARDestroy();
    }

    public interface OnTapArPlaneListener {
        void onTapPlane(HitResult hitResult, Plane plane, MotionEvent motionEvent);
    }

    private static final long FRAME_MS = 33;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ArSceneView sceneView;
    private OnARStateChangeListener stateListener;
    private OnTapArPlaneListener tapListener;

    /**
     * Ticks every 33 ms on the main looper; Sceneform drives frames from the display's frame
     * callbacks instead.
     */
    private final Runnable frameLoop = new Runnable() {
        @Override
        public void run() {
            sceneView.nextFrame(new FrameTime());
            handler.postDelayed(this, FRAME_MS);
        }
    };

    public void setOnARStateChangeListener(OnARStateChangeListener listener) {
        stateListener = listener;
    }

    public void setOnTapArPlaneListener(OnTapArPlaneListener listener) {
        tapListener = listener;
    }

    public ArSceneView getArSceneView() {
        return sceneView;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        sceneView = new ArSceneView(inflater.getContext());
        sceneView.setOnPlaneTapListener((hit, event) -> {
            if (tapListener != null) {
                tapListener.onTapPlane(hit, sceneView.getSession().getFloor(), event);
            }
        });
        return sceneView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // No camera permission request or ARCore install prompt happens here, unlike Sceneform's
        // fragment, which asks for both before it creates a session.
        if (sceneView.getSession() == null) {
            if (!ArCoreApk.getInstance().checkAvailability(requireContext()).isSupported()) {
                if (stateListener != null) {
                    stateListener.onSessionInitError(new UnavailableDeviceNotCompatibleException());
                }
                return;
            }
            sceneView.setupSession(new Session());
            if (stateListener != null) {
                stateListener.onSessionInitSuccess(sceneView.getSession());
            }
        }
        if (stateListener != null) {
            stateListener.onARStart();
        }
        handler.post(frameLoop);
    }

    @Override
    public void onPause() {
        // Only the frame loop stops; Sceneform's fragment also pauses the scene view and its
        // session.
        handler.removeCallbacks(frameLoop);
        if (stateListener != null) {
            stateListener.onARStop();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (stateListener != null) {
            stateListener.onARDestroy();
        }
        super.onDestroy();
    }
}

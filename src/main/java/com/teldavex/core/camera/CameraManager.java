/*
 * Wraps the legacy android.hardware.Camera for one screen. openDriver picks and opens a camera and
 * sets the preview size, picture size and orientation. startPreview and stopPreview track whether
 * frames flow, and the focus and capture requests report back through a Handler. Every public
 * method locks the manager and shares mCamera, mCameraId and mPreviewing. Focus and capture are
 * ignored unless the camera is open and previewing, so the order is openDriver, startPreview, then
 * requests, and closeDriver last.
 */
package com.teldavex.core.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.teldavex.core.camera.open.CameraFacing;

import java.io.IOException;
import java.util.List;

import timber.log.Timber;

/**
 * 相机管理: opens the back camera on a surface, shows its preview upright, and answers focus and
 * picture requests as messages to a handler (the JPEG bytes in msg.obj).
 */
@SuppressWarnings("deprecation")
public final class CameraManager {
    private final Context mContext;
    private Camera mCamera;
    /**
     * Stays -1 until openDriver picks a camera; displayRotation reads the info for this id.
     */
    private int mCameraId = -1;
    /**
     * Tells whether startPreview has run since the last stop, capture or close, so a repeated
     * start or stop does nothing.
     */
    private boolean mPreviewing;

    public CameraManager(Context context) {
        mContext = context;
    }

    public synchronized boolean isOpen() {
        return mCamera != null;
    }

    /**
     * Opens the back camera (else the first one) and shows its preview on the holder, sized
     * closest to the view's shape.
     */
    public synchronized void openDriver(SurfaceHolder holder, int viewWidth, int viewHeight) throws IOException {
        // A second call on an open camera skips opening and only applies the surface and
        // parameters again, e.g. after the surface changes size.
        if (mCamera == null) {
            mCameraId = findCamera(CameraFacing.BACK);
            if (mCameraId < 0) {
                throw new IOException("No camera");
            }
            mCamera = Camera.open(mCameraId);
            if (mCamera == null) {
                throw new IOException("Camera.open() failed to return object from driver");
            }
        }
        mCamera.setPreviewDisplay(holder);
        int rotation = displayRotation();
        mCamera.setDisplayOrientation(rotation);
        Camera.Parameters parameters = mCamera.getParameters();
        // Preview sizes are listed in the sensor's landscape frame, so at 90 or 270 degrees the
        // view's sides are swapped before matching. For example, a 1080x1920 view at rotation 90
        // looks for a 1920:1080 size.
        boolean portrait = rotation % 180 != 0;
        Camera.Size preview = closest(parameters.getSupportedPreviewSizes(),
                portrait ? viewHeight : viewWidth, portrait ? viewWidth : viewHeight);
        if (preview != null) {
            parameters.setPreviewSize(preview.width, preview.height);
        }
        // The picture size is the largest supported by area, whatever the preview's shape.
        Camera.Size picture = largest(parameters.getSupportedPictureSizes());
        if (picture != null) {
            parameters.setPictureSize(picture.width, picture.height);
        }
        // The picture's EXIF orientation matches what the screen shows.
        parameters.setRotation(rotation);
        mCamera.setParameters(parameters);
    }

    public synchronized void closeDriver() {
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
            mPreviewing = false;
        }
    }

    public synchronized void startPreview() {
        if (mCamera != null && !mPreviewing) {
            mCamera.startPreview();
            mPreviewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (mCamera != null && mPreviewing) {
            mCamera.stopPreview();
            mPreviewing = false;
        }
    }

    public synchronized void setTorch(boolean on) {
        if (mCamera == null) {
            return;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        List<String> modes = parameters.getSupportedFlashModes();
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
            mCamera.setParameters(parameters);
        }
    }

    /**
     * Sends what to the handler when focusing ends, whether or not it succeeded.
     */
    public synchronized void requestAutoFocus(Handler handler, int what) {
        if (mCamera == null || !mPreviewing) {
            return;
        }
        try {
            // The handler receives success as a Boolean in msg.obj.
            mCamera.autoFocus((success, camera) -> handler.obtainMessage(what, success).sendToTarget());
        } catch (RuntimeException e) {
            Timber.w(e, "auto focus failed");
            // When autoFocus throws, the message still goes out, but with a null obj instead of a
            // Boolean.
            handler.sendEmptyMessage(what);
        }
    }

    /**
     * Sends what to the handler with the picture's JPEG bytes in obj (null when none came).
     */
    public synchronized void requestTakePicture(Handler handler, int what) {
        if (mCamera == null || !mPreviewing) {
            return;
        }
        // Only the JPEG callback is given; the shutter and raw callbacks are null.
        mCamera.takePicture(null, null, (data, camera) -> {
            // The preview stops after a capture. The callback runs after the request method has
            // returned, so the flag is reset here under the manager's lock, and startPreview is
            // needed before the next shot.
            synchronized (CameraManager.this) {
                mPreviewing = false;
            }
            handler.obtainMessage(what, data).sendToTarget();
        });
    }

    private static int findCamera(CameraFacing facing) {
        int count = Camera.getNumberOfCameras();
        int wanted = facing == CameraFacing.BACK ? Camera.CameraInfo.CAMERA_FACING_BACK
                : Camera.CameraInfo.CAMERA_FACING_FRONT;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == wanted) {
                return i;
            }
        }
        // If no camera has the wanted facing, camera 0 is used when any camera exists; -1 means
        // there is none.
        return count > 0 ? 0 : -1;
    }

    /**
     * Degrees to turn the camera's image to stand upright on the screen.
     */
    private int displayRotation() {
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int degrees;
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                degrees = 0;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(mCameraId, info);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // The front camera's image is mirrored, so the sum is subtracted from 360. For
            // example, sensor orientation 270 at display rotation 0 gives (360 - 270) % 360 = 90.
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        // For a back camera, sensor orientation 90 gives 90 at display rotation 0 and (90 - 90 +
        // 360) % 360 = 0 at rotation 90.
        return (info.orientation - degrees + 360) % 360;
    }

    private static Camera.Size closest(List<Camera.Size> sizes, int width, int height) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        // A height of zero or less falls back to a 4:3 target ratio.
        double ratio = height > 0 ? (double) width / height : 4.0 / 3;
        Camera.Size best = sizes.get(0);
        for (Camera.Size size : sizes) {
            // A size wins if its aspect ratio is nearer the target, or if it has the same ratio as
            // the current best and more pixels. For example, with a 16:9 target, 1920x1080
            // replaces 1280x720.
            if (Math.abs((double) size.width / size.height - ratio) < Math.abs((double) best.width / best.height - ratio)
                    || (size.width * size.height > best.width * best.height
                    && (double) size.width / size.height == (double) best.width / best.height)) {
                best = size;
            }
        }
        return best;
    }

    private static Camera.Size largest(List<Camera.Size> sizes) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        Camera.Size best = sizes.get(0);
        for (Camera.Size size : sizes) {
            // On a tie, the earlier size in the list stays.
            if (size.width * size.height > best.width * best.height) {
                best = size;
            }
        }
        return best;
    }
}

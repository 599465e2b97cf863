/*
 * Runs the camera capture screen. The picture can come from the camera or from the album, and
 * either way its file path goes to ImageCropActivity. onResume creates a CameraManager and opens
 * the camera once a preview surface exists, either right away or from surfaceCreated. Opening the
 * camera creates a PreviewHandler, which starts the preview. A capture tap triggers autofocus,
 * then the focus message requests a picture, and the picture bytes arrive in handlePicture to be
 * saved as a JPEG. onPause stops the handler before it closes the camera, so the capture chain
 * holds no state from one resume to the next.
 */
package com.teldavex.smxzs.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

import com.teldavex.core.base.BaseActivity;
import com.teldavex.core.camera.CameraManager;
import com.teldavex.core.doc.DocUtil;
import com.teldavex.core.utils.DateUtil;
import com.teldavex.core.utils.FileUtil;
import com.teldavex.core.utils.SystemUIUtil;
import com.teldavex.core.view.LoadingDialog;
import com.teldavex.smxzs.R;
import com.teldavex.smxzs.databinding.ActivityPreviewBinding;
import com.teldavex.smxzs.mvp.presenter.PreviewPresenter;
import com.teldavex.smxzs.mvp.view.PreviewView;

import java.io.File;
import java.io.IOException;

import timber.log.Timber;

public class PreviewActivity extends BaseActivity<ActivityPreviewBinding, PreviewView, PreviewPresenter> implements PreviewView, SurfaceHolder.Callback {

    /* 当前来自 */
    public static final String FROM = "from";
    /* 裁剪图片数据 */
    public static final String IMAGE_PATH = "image_path";

    /**
     * The caller passes the id of the feature that opened the screen. initData reads it back, and
     * it is forwarded unchanged to the crop screen.
     */
    public static void start(Context context, @IdRes int from) {
        Intent intent = new Intent(context, PreviewActivity.class);
        intent.putExtra(FROM, from);
        context.startActivity(intent);
    }

    /**
     * Holds the origin id from the start intent, or R.id.doc_scan when the extra is absent. Both
     * capture paths hand it to ImageCropActivity.
     */
    private int mFrom;

    private LoadingDialog mLoading;
    private CameraManager mCameraManager;
    private PreviewHandler mHandler;
    /**
     * True between surfaceCreated and surfaceDestroyed. onResume uses it to choose between opening
     * the camera now and waiting for the callback. onPause uses it to decide whether to unregister
     * that callback.
     */
    private boolean hasSurface;
    /**
     * Registered in initData with the GetContent contract. Each picked item is delivered to
     * handleImage.
     */
    private ActivityResultLauncher<String> mLauncher;

    @Override
    protected void initWindow() {
        super.initWindow();
        // Keeps the display awake for as long as the live preview is on screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        SystemUIUtil.setStatusBarMode(getWindow(), false, Color.BLACK);
    }

    @Override
    protected void initView() {
        super.initView();
        mBinding.tvCancel.setOnClickListener(v -> finish());
        // The button's selected state is the flash state, so each tap asks for its opposite.
        mBinding.tvFlash.setOnClickListener(v -> switchFlash(!mBinding.tvFlash.isSelected()));
        mBinding.tvAlbum.setOnClickListener(v -> startAlbum());
        mBinding.ivCapture.setOnClickListener(v -> startCapture());
    }

    @Override
    protected void initData() {
        super.initData();
        mFrom = getIntent().getIntExtra(FROM, R.id.doc_scan);
        mLauncher = registerForActivityResult(
                new ActivityResultContracts.GetContent(), this::handleImage);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause closes the driver, so each resume builds a fresh CameraManager and hands the
        // same instance to the render view.
        mCameraManager = new CameraManager(this);
        mBinding.fvRender.setCameraManager(mCameraManager);
        SurfaceHolder surfaceHolder = mBinding.svPreview.getHolder();
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the camera.
            surfaceHolder.addCallback(this);
        }
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Timber.d("surfaceCreated");
        // Ignores a repeated surfaceCreated so the camera is not opened twice for one surface.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // do nothing
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Timber.d("surfaceDestroyed");
        // Clearing the flag makes the next onResume install the callback again instead of opening
        // the camera on a surface that is gone.
        hasSurface = false;
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            Timber.w("initCamera() surface holder is null");
            return;
        }
        // A late surface callback can arrive after the camera was already opened from onResume,
        // and this guard ignores it.
        if (mCameraManager.isOpen()) {
            Timber.w("initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        try {
            // The driver is sized to the preview view's current width and height.
            mCameraManager.openDriver(surfaceHolder, mBinding.svPreview.getWidth(),
                    mBinding.svPreview.getHeight());
            // Creating the handler starts the preview, which can also throw a RuntimeException.
            if (mHandler == null) {
                mHandler = new PreviewHandler();
            }
            // The new camera takes the torch state that the flash button shows.
            mCameraManager.setTorch(mBinding.tvFlash.isSelected());
        } catch (IOException ioe) {
            // If openDriver or the handler's constructor throws, mHandler stays null after the
            // last onPause, so startCapture remains a no-op.
            Timber.w(ioe);
            showOpenCameraFailedDialog();
        } catch (RuntimeException e) {
            Timber.w(e, "Unexpected error initializing camera");
            showOpenCameraFailedDialog();
        }
    }

    private void showOpenCameraFailedDialog() {

    }

    /**
     * The button is updated first, so a later initCamera copies the same torch state onto a new
     * camera.
     */
    private void switchFlash(boolean newState) {
        mBinding.tvFlash.setSelected(newState);
        mCameraManager.setTorch(newState);
    }

    private void startAlbum() {
        mLauncher.launch("image/*");
    }

    /**
     * An empty or null path from the URI conversion ends silently without opening the crop screen.
     */
    private void handleImage(Uri result) {
        String path = DocUtil.getPathFromUri(result);
        Timber.d("result: %s, \npath: %s", result, path);
        if (!TextUtils.isEmpty(path)) {
            enterResultOrCropActivity(path);
        }
    }

    private void startCapture() {
        // Capture is chained. Focus ends with AUTO_FOCUS, which requests the picture. The CAPTURE
        // message then carries the bytes to handlePicture, where the loading dialog is hidden.
        // Without an open camera there is no handler and nothing to capture.
        if (mHandler == null) {
            return;
        }
        showLoading();
        mHandler.autoFocus();
    }

    /**
     * Runs on the main looper, so focus and picture results posted back by CameraManager are
     * handled on the UI thread. Its state field gates every camera request, and the constructor
     * starts the preview.
     */
    private final class PreviewHandler extends Handler {
        /**
         * Message codes handed to CameraManager, which sends them back to this handler when focus
         * or the picture completes.
         */
        public static final int AUTO_FOCUS = 0x3002;
        public static final int CAPTURE = 0x3003;

        /**
         * restartPreview moves INIT to PREVIEW, stopPreview moves PREVIEW to INIT, and
         * quitSynchronously sets DONE. No method leaves DONE, so after a quit every request here
         * does nothing.
         */
        private State state = State.INIT;

        public PreviewHandler() {
            super(Looper.getMainLooper());
            restartPreview();
        }

        @Override
        public void handleMessage(@NonNull Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case AUTO_FOCUS:
                    capture();
                    break;
                case CAPTURE:
                    handlePicture((byte[]) message.obj);
                    break;
            }
        }

        private void restartPreview() {
            if (state == State.INIT) {
                state = State.PREVIEW;
                mCameraManager.startPreview();
            }
        }

        private void stopPreview() {
            if (state == State.PREVIEW) {
                state = State.INIT;
                mCameraManager.stopPreview();
            }
        }

        private void autoFocus() {
            // Focus is requested only during a live preview. After handlePicture has stopped the
            // preview, a tap does not reach the camera.
            if (state == State.PREVIEW) {
                mCameraManager.requestAutoFocus(this, AUTO_FOCUS);
            }
        }

        private void capture() {
            if (state == State.PREVIEW) {
                mCameraManager.requestTakePicture(this, CAPTURE);
            }
        }

        /**
         * Removes any pending focus or picture messages so that a queued result cannot reach
         * capture or handlePicture after the screen has paused.
         */
        public void quitSynchronously() {
            state = State.DONE;
            mCameraManager.stopPreview();
            removeMessages(AUTO_FOCUS);
            removeMessages(CAPTURE);
        }
    }

    /**
     * The preview is stopped before saving, so the state drops to INIT. The file is named
     * FileUtil.getDir("image/pic/") plus a separator plus the current timestamp plus
     * "_picOri.jpg". If the data is empty or the write fails, restartPreview returns to PREVIEW so
     * the user can shoot again. On success the preview stays stopped while the crop screen opens.
     */
    private void handlePicture(byte[] data) {
        hideLoading();
        mHandler.stopPreview();
        if (data != null && data.length > 0) {
            String fileName = FileUtil.getDir("image/pic/") + File.separator +
                    DateUtil.getCurTimestamp() + "_picOri.jpg";
            if (FileUtil.writeFile(data, fileName)) {
                enterResultOrCropActivity(fileName);
                return;
            }
        }
        mHandler.restartPreview();
    }

    /**
     * The camera and album paths both end here with the same origin id.
     */
    private void enterResultOrCropActivity(String fileName) {
        ImageCropActivity.start(getAttachActivity(), mFrom, fileName);
    }

    /**
     * The dialog is built once and reused. The isShowing check keeps repeated capture taps from
     * stacking a second show.
     */
    private void showLoading() {
        if (mLoading == null) {
            mLoading = new LoadingDialog.Builder(this).build();
        }
        if (!mLoading.isShowing()) {
            mLoading.showLoading();
        }
    }

    private void hideLoading() {
        if (mLoading != null) {
            mLoading.hideLoading();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The handler quits before closeDriver, so no focus or picture request outlives the
        // camera, and a capture in progress ends with its loading dialog.
        if (mHandler != null) {
            mHandler.quitSynchronously();
            mHandler = null;
        }
        hideLoading();
        mCameraManager.closeDriver();
        // When the surface still exists the callback stays registered, so surfaceDestroyed can
        // still clear hasSurface. The callback is removed only when it is still waiting for a
        // surface.
        if (!hasSurface) {
            SurfaceHolder surfaceHolder = mBinding.svPreview.getHolder();
            surfaceHolder.removeCallback(this);
        }
    }

    @Override
    protected PreviewPresenter createPresenter() {
        return new PreviewPresenter();
    }

    @Override
    protected ActivityPreviewBinding initBinding(LayoutInflater inflater) {
        return ActivityPreviewBinding.inflate(inflater);
    }

    @Override
    protected PreviewView createView() {
        return this;
    }


    /**
     * Lifecycle of PreviewHandler. DONE is terminal for a handler instance, and onPause then drops
     * that instance.
     */
    private enum State {
        INIT,
        PREVIEW,
        DONE
    }
}

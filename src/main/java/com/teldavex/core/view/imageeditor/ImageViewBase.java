/*
 * Shows a bitmap through a matrix built from two parts: a base matrix that fits the rotated bitmap
 * into the view and centres it, and a supplementary matrix holding the user's zoom and pan.
 * Setting a bitmap rebuilds the base, can reset the supplementary matrix, and recomputes the zoom
 * limit. It waits for the first layout if the view has no width yet. Zoom and pan change only the
 * supplementary matrix and then re-centre the image. They return the shift they applied so a
 * subclass can move overlays the same way.
 */
package com.teldavex.core.view.imageeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

public abstract class ImageViewBase extends AppCompatImageView {

    private Recycler mRecycler;

    /**
     * The display matrix is the base followed by the supplementary matrix; the invert matrix is
     * rebuilt from it on request.
     */
    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDisplayMatrix = new Matrix();
    private final Matrix mInvertMatrix = new Matrix();

    /**
     * Upper bound for the supplementary scale in zoomTo; the lower bound there is always 1.
     */
    private float mMaxZoom;
    private final float[] mMatrixValues = new float[9];
    /**
     * Pending bitmap setup saved when the view has zero width; it is cleared before running in
     * onLayout so it runs only once.
     */
    private Runnable mInitRunnable;

    /**
     * The single RotateBitmap that getRotateBitmap returns; new images are copied into it, not
     * substituted for it.
     */
    private final RotateBitmap mBitmapDisplayed = new RotateBitmap(null);

    public ImageViewBase(Context context) {
        this(context, null);
    }

    public ImageViewBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageViewBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mInitRunnable != null) {
            Runnable ra = mInitRunnable;
            mInitRunnable = null;
            ra.run();
        }
    }

    public void setRecycler(Recycler recycler) {
        mRecycler = recycler;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        this.setImageBitmap(bitmap, 0);
    }

    public void setImageBitmap(Bitmap image, int degress) {
        this.setImageBitmap(image, degress, true);
    }

    public void setImageBitmap(Bitmap image, boolean ignoreCurrentMatrix) {
        this.setImageBitmap(image, 0, ignoreCurrentMatrix);
    }

    /**
     * Without a degree argument the rotation is 0, and without the flag the user's zoom and pan
     * are reset; passing false keeps them.
     */
    public void setImageBitmap(Bitmap image, int degress, boolean ignoreCurrentMatrix) {
        setImageRotateBitmap(new RotateBitmap(image, degress), ignoreCurrentMatrix);
    }

    public void setImageRotateBitmap(RotateBitmap image) {
        this.setImageRotateBitmap(image, true);
    }

    public void setImageRotateBitmap(RotateBitmap image, boolean ignoreCurrentMatrix) {
        setImageRotateBitmapResetBase(image, ignoreCurrentMatrix);
    }

    public RotateBitmap getRotateBitmap() {
        return mBitmapDisplayed;
    }

    public Matrix getBaseMatrix() {
        return mBaseMatrix;
    }

    public Matrix getSuppMatrix() {
        return mSuppMatrix;
    }

    public void resetSuppMatrix(Matrix mMatrix) {
        mSuppMatrix.set(mMatrix);
        setImageMatrix(getImageViewMatrix());
    }

    protected void setImageBitmapResetBase(final Bitmap bitmap, final boolean resetSupp) {
        setImageRotateBitmapResetBase(new RotateBitmap(bitmap), resetSupp);
    }

    protected void setImageRotateBitmapResetBase(final RotateBitmap bitmap, final boolean resetSupp) {
        final int viewWidth = getWidth();
        if (viewWidth <= 0) {
            mInitRunnable = () -> setImageRotateBitmapResetBase(bitmap, resetSupp);
            return;
        }
        setBaseMatrix(bitmap, mBaseMatrix);
        if (resetSupp) {
            mSuppMatrix.reset();
        }
        setRotateBitmap(bitmap);
        setImageMatrix(getImageViewMatrix());
        setMaxZoom();
    }

    protected void setBaseMatrix(RotateBitmap bitmap, Matrix matrix) {
        matrix.reset();
        if (bitmap == null || bitmap.getBitmap() == null) {
            return;
        }
        float viewWidth = getWidth();
        float viewHeight = getHeight();

        final float w = bitmap.getWidth();
        final float h = bitmap.getHeight();
        // Fit-to-view scale, capped at 3 for upscaling. Example: a 100x100 bitmap in a 1080x1920
        // view gets min(10.8, 3) and min(19.2, 3), so scale 3, then a shift of (390, 810) to
        // centre it.
        final float widthScale = Math.min(viewWidth / w, 3.0f);
        final float heightScale = Math.min(viewHeight / h, 3.0f);
        float scale = Math.min(widthScale, heightScale);
        // The rotation is applied first, so the scale and centring act on the rotated image.
        matrix.postConcat(bitmap.getRotateMatrix());
        matrix.postScale(scale, scale);

        matrix.postTranslate((viewWidth - w * scale) / 2f, (viewHeight - h * scale) / 2f);
    }

    protected void setRotateBitmap(RotateBitmap bitmap) {
        final Bitmap oldBitmap = mBitmapDisplayed.getBitmap();
        if (bitmap != null) {
            mBitmapDisplayed.setBitmap(bitmap.getBitmap());
            mBitmapDisplayed.setRotation(bitmap.getRotation());
        } else {
            mBitmapDisplayed.setBitmap(null);
            mBitmapDisplayed.setRotation(0);
        }

        super.setImageBitmap(mBitmapDisplayed.getBitmap());
        // The old bitmap goes to the recycler only if it actually changed; postRotate passes the
        // displayed bitmap itself, so a rotation never recycles it.
        if (oldBitmap != null && oldBitmap != mBitmapDisplayed.getBitmap() && mRecycler != null) {
            mRecycler.recycle(oldBitmap);
        }
    }

    /**
     * Returns a shared matrix that is rebuilt on every call, so a caller must not keep it across
     * calls.
     */
    protected Matrix getImageViewMatrix() {
        mDisplayMatrix.set(mBaseMatrix);
        mDisplayMatrix.postConcat(mSuppMatrix);
        return mDisplayMatrix;
    }

    /**
     * If the display matrix cannot be inverted, the reset leaves the identity in place.
     */
    protected Matrix getImageViewInvertMatrix() {
        mInvertMatrix.reset();
        getImageViewMatrix().invert(mInvertMatrix);
        return mInvertMatrix;
    }

    protected void setMaxZoom() {
        if (mBitmapDisplayed.getBitmap() == null) {
            mMaxZoom = 1f;
            return;
        }
        // The limit is four times the bitmap-to-view ratio: a 4000x3000 bitmap in a 1000x2000 view
        // gives max(4, 1.5) * 4 = 16. If the result is 1 or less, as for 200x200 in 1000x1000
        // (0.8), the limit becomes 3.
        float max = Math.max(
                (float) mBitmapDisplayed.getWidth() / (float) getWidth(),
                (float) mBitmapDisplayed.getHeight() / (float) getHeight()) * 4;
        if (max <= 1f) {
            max = 3.0f;
        }
        mMaxZoom = max;
    }

    protected float getScale() {
        return getScale(mSuppMatrix);
    }

    protected float getScale(Matrix matrix) {
        return getValue(matrix, Matrix.MSCALE_X);
    }

    protected float getTranslateX() {
        return getTranslateX(mSuppMatrix);
    }

    private float getTranslateX(Matrix matrix) {
        return getValue(matrix, Matrix.MTRANS_X);
    }

    protected float getTranslateY() {
        return getTranslateY(mSuppMatrix);
    }

    private float getTranslateY(Matrix matrix) {
        return getValue(matrix, Matrix.MTRANS_Y);
    }

    /**
     * Uses a shared buffer that is overwritten on every call.
     */
    protected float getValue(Matrix matrix, int whichValue) {
        matrix.getValues(mMatrixValues);
        return mMatrixValues[whichValue];
    }

    protected float[] zoomBy(float mScale) {
        return zoomTo(getScale() * mScale);
    }

    protected float[] zoomTo(float mScale) {
        final float cx = getWidth() / 2F;
        final float cy = getHeight() / 2F;

        return zoomTo(mScale, cx, cy);
    }

    /**
     * The lower bound is checked last, so it wins. Example: scale 2 zoomed by 1.5 asks for 3; with
     * a limit of 2.5 the delta is 2.5 / 2 = 1.25. It returns the delta plus the centring shift.
     */
    protected float[] zoomTo(float scale, float centerX, float centerY) {
        if (scale > mMaxZoom) {
            scale = mMaxZoom;
        }

        if (scale < 1f) {
            scale = 1f;
        }

        float oldScale = getScale();
        final float deltaScale = scale / oldScale;

        mSuppMatrix.postScale(deltaScale, deltaScale, centerX, centerY);

        float[] center = center(true, true);
        return new float[]{deltaScale, center[0], center[1]};
    }

    /**
     * An axis smaller than the view is centred; a larger one has any gap at an edge closed.
     * Example: view height 1000 with image height 800 at top 50 gives deltaY 100 - 50 = 50; height
     * 1200 at top 30 gives -30.
     */
    protected float[] center(boolean horizontal, boolean vertical) {
        if (mBitmapDisplayed.getBitmap() == null) {
            return new float[2];
        }

        RectF rect = getDisplayBounds();

        final float height = rect.height();
        final float width = rect.width();

        float deltaX = 0;
        float deltaY = 0;

        if (vertical) {
            int viewHeight = getHeight();
            if (height < viewHeight) {
                deltaY = (viewHeight - height) / 2 - rect.top;
            } else if (rect.top > 0) {
                deltaY = -rect.top;
            } else if (rect.bottom < viewHeight) {
                deltaY = viewHeight - rect.bottom;
            }
        }

        if (horizontal) {
            int viewWidth = getWidth();
            if (width < viewWidth) {
                deltaX = (viewWidth - width) / 2 - rect.left;
            } else if (rect.left > 0) {
                deltaX = -rect.left;
            } else if (rect.right < viewWidth) {
                deltaX = viewWidth - rect.right;
            }
        }

        mSuppMatrix.postTranslate(deltaX, deltaY);
        setImageMatrix(getImageViewMatrix());
        return new float[]{deltaX, deltaY};
    }

    /**
     * The returned values are the centring correction, which may undo part or all of the requested
     * shift.
     */
    protected float[] postTranslate(float deltaX, float deltaY) {
        mSuppMatrix.postTranslate(deltaX, deltaY);
        return center(true, true);
    }

    /**
     * The new rotation is kept on the displayed bitmap, and the base is rebuilt with the zoom and
     * pan reset.
     */
    protected void postRotate(int degrees) {
        if (mBitmapDisplayed.getBitmap() == null) {
            return;
        }
        mBitmapDisplayed.setRotation(mBitmapDisplayed.getRotation() + degrees);
        setImageRotateBitmapResetBase(mBitmapDisplayed, true);
    }

    /**
     * The image's bounds in view coordinates, from the unrotated size mapped through the full
     * display matrix; it is an empty rect when there is no bitmap.
     */
    protected RectF getDisplayBounds() {
        if (mBitmapDisplayed.getBitmap() == null) {
            return new RectF(0, 0, 0, 0);
        }
        RectF rectF = getOriBounds();
        getImageViewMatrix().mapRect(rectF);
        return rectF;
    }

    protected RectF getOriBounds() {
        if (mBitmapDisplayed.getBitmap() == null) {
            return new RectF(0, 0, 0, 0);
        }
        final int width = mBitmapDisplayed.getOriWidth();
        final int height = mBitmapDisplayed.getOriHeight();
        return new RectF(0, 0, width, height);
    }

    /**
     * Passing true resets the zoom and pan. With no bitmap the base becomes identity and the zoom
     * limit becomes 1, unless the view has no width yet and the call is deferred.
     */
    protected void clear() {
        setImageBitmap((Bitmap) null, true);
    }

    public interface Recycler {
        void recycle(Bitmap b);
    }

}

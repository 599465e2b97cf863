/*
 * Pairs a bitmap with a rotation normalized into 0 to 359 degrees. It reports the width and height
 * the bitmap has once rotated, and builds a matrix that draws it rotated inside a box of that size
 * at the origin. A null bitmap gives sizes of 0 and an identity matrix.
 */
package com.teldavex.core.view.imageeditor;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * 封装Bitmap及其旋转角度，提供和图片旋转相关的操作
 */
public class RotateBitmap {
    private int mRotation;
    private Bitmap mBitmap;

    /**
     * 初始化RotateBitmap对象，不需要旋转
     *
     * @param bitmap 原始的Bitmap对象
     */
    public RotateBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        setRotation(0);
    }

    /**
     * 初始化RotateBitmap对象，并且指定旋转角度
     *
     * @param bitmap   原始的Bitmap对象
     * @param rotation 旋转角度
     */
    public RotateBitmap(Bitmap bitmap, int rotation) {
        mBitmap = bitmap;
        setRotation(rotation);
    }

    public void setRotation(int rotation) {
        // Adding 360 before the second modulo keeps negative input in range: -90 becomes 270, and
        // 450 becomes 90.
        mRotation = (rotation % 360 + 360) % 360;
    }

    public int getRotation() {
        return mRotation;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public boolean isRecycled() {
        // A missing bitmap counts as recycled, so one check covers both cases.
        return mBitmap == null || mBitmap.isRecycled();
    }

    public Matrix getRotateMatrix() {
        // By default this is an identity matrix
        Matrix matrix = new Matrix();
        if (mRotation != 0 && mBitmap != null) {
            // The matrix moves the bitmap center to the origin, rotates, then moves to the center
            // of the rotated size; a 200x100 bitmap at 90 degrees ends up filling 0 to 100 across
            // and 0 to 200 down.
            int cx = mBitmap.getWidth() / 2;
            int cy = mBitmap.getHeight() / 2;
            matrix.preTranslate(-cx, -cy);
            matrix.postRotate(mRotation);
            matrix.postTranslate(getWidth() / 2f, getHeight() / 2f);
        }
        return matrix;
    }


    public boolean isOrientationChanged() {
        // True for 90 and 270; integer division makes 45 count as unturned and 135 as turned.
        return (mRotation / 90) % 2 != 0;
    }

    public int getHeight() {
        if (mBitmap == null) {
            return 0;
        }
        return isOrientationChanged() ? mBitmap.getWidth() : mBitmap.getHeight();
    }

    public int getWidth() {
        if (mBitmap == null) {
            return 0;
        }
        return isOrientationChanged() ? mBitmap.getHeight() : mBitmap.getWidth();
    }

    public int getOriWidth() {
        if (mBitmap == null) {
            return 0;
        }
        return mBitmap.getWidth();
    }

    public int getOriHeight() {
        if (mBitmap == null) {
            return 0;
        }
        return mBitmap.getHeight();
    }

    public void recycle() {
        if (null != mBitmap) {
            mBitmap.recycle();
            // The reference is dropped so later size queries return 0 and isRecycled stays true.
            mBitmap = null;
        }
    }
}

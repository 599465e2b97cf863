/*
 * Draws the overlay over the camera preview: four translucent bands around a centred frame, and
 * white L-shaped marks at the frame's corners. Nothing is drawn until a camera manager is set, and
 * setting one invalidates the view so the overlay appears. The frame is worked out again from the
 * view's size on every draw.
 */
package com.teldavex.core.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * 取景框: dims the preview outside a centred document frame and marks the frame's corners.
 */
public final class ViewfinderView extends View {
    /**
     * ARGB black with alpha 0x60, about 38% opaque.
     */
    private static final int MASK_COLOR = 0x60000000;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mFrame = new Rect();
    private CameraManager mCameraManager;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCameraManager(CameraManager cameraManager) {
        mCameraManager = cameraManager;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (mCameraManager == null || width == 0 || height == 0) {
            return;
        }
        // A frame of A4 shape, 85% of the width, in the middle.
        int frameWidth = width * 85 / 100;
        // 1.414 is the A4 height-to-width ratio, and the height is capped at 85% of the view. For
        // example, a 1000x1600 view gives frameWidth 850 and frameHeight min(1360, 1201) = 1201.
        int frameHeight = Math.min(height * 85 / 100, (int) (frameWidth * 1.414f));
        mFrame.set((width - frameWidth) / 2, (height - frameHeight) / 2,
                (width + frameWidth) / 2, (height + frameHeight) / 2);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(MASK_COLOR);
        // The four bands cover the areas above, left of, right of and below the frame without
        // overlapping, so the mask is even everywhere.
        canvas.drawRect(0, 0, width, mFrame.top, mPaint);
        canvas.drawRect(0, mFrame.top, mFrame.left, mFrame.bottom, mPaint);
        canvas.drawRect(mFrame.right, mFrame.top, width, mFrame.bottom, mPaint);
        canvas.drawRect(0, mFrame.bottom, width, height, mPaint);
        mPaint.setColor(Color.WHITE);
        int corner = frameWidth / 10;
        // An arm is a tenth of the frame width long, and its thickness is an eighth of that but at
        // least 4 px. For example, frameWidth 850 gives corner 85 and stroke max(4, 10) = 10.
        int stroke = Math.max(4, corner / 8);
        // Each entry holds a corner point and the x and y signs that point into the frame, so both
        // arms grow inward.
        int[][] corners = {{mFrame.left, mFrame.top, 1, 1}, {mFrame.right, mFrame.top, -1, 1},
                {mFrame.right, mFrame.bottom, -1, -1}, {mFrame.left, mFrame.bottom, 1, -1}};
        for (int[] c : corners) {
            int x = c[0];
            int y = c[1];
            // min and max keep each rectangle's left at or below its right and its top at or below
            // its bottom, whichever way the arm runs. The horizontal arm is drawn first, then the
            // vertical one.
            canvas.drawRect(Math.min(x, x + c[2] * corner), Math.min(y, y + c[3] * stroke),
                    Math.max(x, x + c[2] * corner), Math.max(y, y + c[3] * stroke), mPaint);
            canvas.drawRect(Math.min(x, x + c[2] * stroke), Math.min(y, y + c[3] * corner),
                    Math.max(x, x + c[2] * stroke), Math.max(y, y + c[3] * corner), mPaint);
        }
    }
}

/*
 * Draws an editable rectangle with an optional delete icon on its top-right corner and an optional
 * resize icon on its bottom-right corner, and maps touch points to actions. onCreate stores a
 * normalized rectangle as both the start bounds and the current bounds. Each translate, scale or
 * rotate call adds to one shared matrix and rebuilds the current bounds from the start bounds, so
 * the gestures build on each other. onDraw picks colors by focus and select state and also records
 * the icon hit boxes that getActionType tests, so icon hit testing uses the positions from the
 * latest draw.
 */
package com.teldavex.core.view.imageeditor;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.teldavex.core.R;
import com.teldavex.core.utils.UIUtil;

public class MagicRect implements MagicRectInterface {

    /**
     * One paint serves both the fill pass and the stroke pass, so the style and color are set
     * again before each draw call.
     */
    private Paint mPaint;

    /**
     * Colors used when the rectangle is neither focused nor selected; init replaces these field
     * defaults with resource colors.
     */
    private int mFillColor = 0;
    private int mStrokeColor = Color.WHITE;

    /**
     * Focus colors take precedence over select colors when both flags are set.
     */
    private int mFocusFillColor = 0;
    private int mFocusStrokeColor = Color.WHITE;

    private int mSelectFillColor = 0;
    private int mSelectStrokeColor = Color.WHITE;

    /**
     * Stroke width in pixels; drawAreaBound insets the outline by half of it so the stroke stays
     * inside the bounds.
     */
    private int mStrokeWidth = 5;
    /**
     * Side length in pixels of the square icon area, which is centered on its corner.
     */
    private int mControlSize = 50;

    private Drawable mDeleteDrawable;
    private Drawable mControlDrawable;

    private boolean isFocus;
    private boolean isSelect;

    private boolean isShowDelete;
    private boolean isShowControl;

    /**
     * The start bounds change only in onCreate; the current bounds are always the start bounds
     * mapped through mTransformMatrix, or a copy of them right after onCreate.
     */
    private RectF mStartRectBounds;
    private RectF mRectBounds;
    /**
     * These hit boxes are written only by the draw methods, so they stay empty until an icon has
     * been drawn at least once.
     */
    private RectF mDeleteBounds;
    private RectF mControlBounds;
    /**
     * Holds every translate, scale and rotate since construction or the last onDelete; onCreate
     * does not reset it.
     */
    private final Matrix mTransformMatrix = new Matrix();

    public MagicRect() {
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);

        // Resource colors and dp sizes are resolved once at construction, so later resource
        // changes are not picked up.
        mFillColor = UIUtil.getColor(R.color.transparent);
        mStrokeColor = UIUtil.getColor(R.color.subject);

        mFocusFillColor = UIUtil.getColor(R.color.white_alpha_20);
        mFocusStrokeColor = UIUtil.getColor(R.color.red);

        mSelectFillColor = UIUtil.getColor(R.color.white_alpha_20);
        mSelectStrokeColor = UIUtil.getColor(R.color.subject);

        mStrokeWidth = UIUtil.dip2Px(1);
        mPaint.setStrokeWidth(mStrokeWidth);
        mControlSize = UIUtil.dip2Px(20);

        mStartRectBounds = new RectF();
        mRectBounds = new RectF();
        mDeleteBounds = new RectF();
        mControlBounds = new RectF();
    }

    @Override
    public void onDraw(Canvas canvas) {
        //绘制区域
        drawAreaBound(canvas);
        //绘制删除区域
        drawDeleteDrawable(canvas);
        //绘制缩放区域
        drawControlDrawable(canvas);
    }

    private void drawAreaBound(Canvas canvas) {
        // A stroke is centered on its path, so for a 4 px stroke and left 100 the path sits at 102
        // and the stroke covers 100 to 104, inside the bounds.
        float left = mRectBounds.left + mStrokeWidth / 2f;
        float top = mRectBounds.top + mStrokeWidth / 2f;
        float right = mRectBounds.right - mStrokeWidth / 2f;
        float bottom = mRectBounds.bottom - mStrokeWidth / 2f;
        //左上右下顺时针绘制
        Path path = new Path();
        path.moveTo(left, top);
        path.lineTo(right, top);
        path.lineTo(right, bottom);
        path.lineTo(left, bottom);
        path.lineTo(left, top);
        int fillColor = mFillColor;
        int strokeColor = mStrokeColor;
        // Focus is checked first, so a rectangle that is both focused and selected uses the focus
        // colors.
        if (isFocus) {
            fillColor = mFocusFillColor;
            strokeColor = mFocusStrokeColor;
        } else if (isSelect) {
            fillColor = mSelectFillColor;
            strokeColor = mSelectStrokeColor;
        }
        // The fill is drawn before the stroke so the outline stays visible on top of a
        // semi-transparent fill.
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(fillColor);
        canvas.drawPath(path, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(strokeColor);
        canvas.drawPath(path, mPaint);
    }

    private void drawDeleteDrawable(Canvas canvas) {
        if (isShowDelete && null != mDeleteDrawable) {
            //删除区域，右上角
            float x = mRectBounds.right - mStrokeWidth / 2f;
            // The icon is centered on the outline's corner, so half of it overhangs the rectangle;
            // with a control size of 60 and x at 300 it spans 270 to 330.
            float y = mRectBounds.top + mStrokeWidth / 2f;
            float left = x - mControlSize / 2f;
            float top = y - mControlSize / 2f;
            float right = x + mControlSize / 2f;
            float bottom = y + mControlSize / 2f;
            // The float box is kept for hit testing, while the drawable gets truncated int bounds
            // that can differ by under one pixel.
            mDeleteBounds.set(left, top, right, bottom);
            mDeleteDrawable.setBounds((int) left, (int) top, (int) right, (int) bottom);
            mDeleteDrawable.draw(canvas);
        }
    }

    private void drawControlDrawable(Canvas canvas) {
        if (isShowControl && null != mControlDrawable) {
            //控制缩放区域，右下角
            float x = mRectBounds.right - mStrokeWidth / 2f;
            float y = mRectBounds.bottom - mStrokeWidth / 2f;
            float left = x - mControlSize / 2f;
            float top = y - mControlSize / 2f;
            float right = x + mControlSize / 2f;
            float bottom = y + mControlSize / 2f;
            mControlBounds.set(left, top, right, bottom);
            mControlDrawable.setBounds((int) left, (int) top, (int) right, (int) bottom);
            mControlDrawable.draw(canvas);
        }
    }

    @Override
    public void setShowDeleteDrawable(boolean show, int drawable) {
        isShowDelete = show;
        // A drawable id of -1 keeps the current drawable and only updates the flag; with no
        // drawable loaded nothing is drawn even when show is true.
        if (drawable != -1) {
            mDeleteDrawable = UIUtil.getDrawable(drawable);
        }
    }


    @Override
    public void setShowControlDrawable(boolean show, int drawable) {
        isShowControl = show;
        if (drawable != -1) {
            mControlDrawable = UIUtil.getDrawable(drawable);
        }
    }

    @Override
    public void onCreate(RectF rect) {
        //左上右下
        float startX;
        float endX;
        // Corners are ordered so that left <= right and top <= bottom; a drag from (200,300) to
        // (100,50) gives (100,50,200,300).
        if (rect.left < rect.right) {
            startX = rect.left;
            endX = rect.right;
        } else {
            startX = rect.right;
            endX = rect.left;
        }

        float startY;
        float endY;
        if (rect.top < rect.bottom) {
            startY = rect.top;
            endY = rect.bottom;
        } else {
            startY = rect.bottom;
            endY = rect.top;
        }

        // Both bounds get the normalized rectangle; the next transform call maps these start
        // bounds through the full accumulated matrix.
        mStartRectBounds.set(startX, startY, endX, endY);
        mRectBounds.set(startX, startY, endX, endY);
    }

    @Override
    public void onFocus(boolean focus) {
        isFocus = focus;
    }

    @Override
    public void onSelect(boolean select) {
        isSelect = select;
    }

    @Override
    public void onTranslate(float distanceX, float distanceY) {
        // postTranslate applies the move after the earlier transforms, and the bounds are
        // recomputed from the start bounds rather than shifted in place.
        mTransformMatrix.postTranslate(distanceX, distanceY);
        mTransformMatrix.mapRect(mRectBounds, mStartRectBounds);
    }

    @Override
    public void onScale(float scaleX, float scaleY, float focusX, float focusY) {
        // Scaling is about the focus point; with an identity matrix, scale 2 about (0,0) maps
        // (10,10,20,20) to (20,20,40,40).
        mTransformMatrix.postScale(scaleX, scaleY, focusX, focusY);
        mTransformMatrix.mapRect(mRectBounds, mStartRectBounds);
    }

    @Override
    public void onRotate(float rotate, float focusX, float focusY) {
        // mapRect returns the axis-aligned box around the rotated rectangle, so a 100 by 100
        // square turned 45 degrees gets bounds about 141 wide, and the outline is still drawn
        // unrotated.
        mTransformMatrix.postRotate(rotate, focusX, focusY);
        mTransformMatrix.mapRect(mRectBounds, mStartRectBounds);
    }

    @Override
    public void onDelete() {
        // Clearing both drawables stops the icons from being drawn and stops getActionType from
        // reporting zoom or delete; the current bounds are kept.
        mTransformMatrix.reset();
        mDeleteDrawable = null;
        mControlDrawable = null;
    }

    @Override
    public ActionTypeEnum getActionType(PointF pointF) {
        // The zoom box is tested first, then delete, then the body; because the icons overhang, a
        // touch just outside a corner can still hit an icon.
        if (isShowControl && null != mControlDrawable && mControlBounds.contains(pointF.x, pointF.y)) {
            return ActionTypeEnum.ACTION_ZOOM;
        } else if (isShowDelete && null != mDeleteDrawable && mDeleteBounds.contains(pointF.x, pointF.y)) {
            return ActionTypeEnum.ACTION_DELETE;
        } else if (mRectBounds.contains(pointF.x, pointF.y)) {
            return ActionTypeEnum.ACTION_TOUCH;
        }
        return ActionTypeEnum.ACTION_NONE;
    }

    @Override
    public RectF getRectBounds() {
        // Returns the internal RectF itself, so a caller that changes it changes what is drawn and
        // hit-tested.
        return mRectBounds;
    }
}

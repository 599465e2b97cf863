/*
 * Lets the user drag four corner handles over a displayed bitmap to mark a four-sided crop area,
 * then cuts that area out as a new bitmap. The corners live in mVectorPoint in the order top-left,
 * top-right, bottom-right, bottom-left. resetView rebuilds them, and their square hit areas in
 * mTouchArea, from the display bounds or from a position passed to setCropPosition. onTouchEvent
 * moves one selected corner, and onDraw paints the mask, outline, handles and a magnifier from the
 * same points. cutPhoto maps the outline into bitmap coordinates to clip the result, so resetView
 * must have run after a bitmap was set before any of this has points to work with.
 */
package com.teldavex.core.view.imageeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.teldavex.core.R;
import com.teldavex.core.utils.UIUtil;

import java.util.Arrays;

import timber.log.Timber;

public class ImageCropView extends ImageViewBase {

    /**
     * Crop corners in view coordinates, clockwise from top-left; they stay null until resetView
     * first runs with a bitmap present.
     */
    private final PointF[] mVectorPoint = new PointF[4];

    /**
     * Square hit areas of side areaWidth centred on each corner, same index order as mVectorPoint,
     * offset together with their corner while dragging.
     */
    private final RectF[] mTouchArea = new RectF[4];

    /**
     * Closed outline through the four corners, rebuilt on every draw and reused by cutPhoto, so it
     * reflects the corners as of the last onDraw.
     */
    private final Path mCutterClipPath = new Path();

    /**
     * Shared paint for every shape; created lazily in resetView, and onDraw draws no crop frame
     * while it is still null.
     */
    private Paint mSelectorRectPointPaint = null;

    /**
     * Index into mVectorPoint of the dragged corner, or -1 when none is held; it also selects
     * which corner the magnifier shows.
     */
    private int mSelectedPoint = -1;

    /**
     * Side of each square touch area in pixels; init replaces this default with a dp-converted
     * value.
     */
    private int areaWidth = 200;

    /**
     * Last touch position used to compute per-move deltas; null outside a gesture.
     */
    private PointF mPrevTouchPos = null;

    /**
     * Raw action of the latest touch event, read by onDraw to hide the magnifier once the finger
     * lifts.
     */
    private int mCurrentAction = MotionEvent.ACTION_UP;

    /**
     * 蒙层颜色
     */
    private int maskColor = Color.TRANSPARENT;

    /**
     * 裁剪框边框颜色
     */
    private int cropStrokeColor = Color.WHITE;

    /**
     * 裁剪框边框粗细
     */
    private int cropStrokeWidth = 6;

    /**
     * Reused rectangle for drawing each corner handle, avoiding an allocation per handle per
     * frame.
     */
    private final RectF mPointRectF = new RectF();

    /**
     * 选择角颜色
     */
    private int pointColor = Color.WHITE;

    private int pointStrokeColor = Color.WHITE;

    /**
     * 选择角边长
     */
    private int pointSize = 30;

    private int pointStrokeWidth = 6;

    private final Path mScopePath = new Path();

    private final RectF mScopeRectF = new RectF();

    private final Matrix mScopeMatrix = new Matrix();

    /**
     * Selected corner mapped into bitmap coordinates, filled in place by mapPoints on each draw.
     */
    private final float[] mScopeStartPoint = new float[2];

    private int scopeRadius = 36;

    private int scopeOffset = 20;

    private int scopeStrokeColor = Color.WHITE;

    private int scopeStrokeWidth = 6;

    private int scopeLineColor = Color.WHITE;

    private int scopeLineWidth = 6;

    private int scopeLineLength = 30;

    /**
     * Pending user crop corners, eight floats x,y clockwise from top-left; consumed and cleared by
     * resetView.
     */
    private float[] mCropPositionByUser = null;

    /**
     * Whether mCropPositionByUser holds bitmap coordinates (true) or view coordinates (false).
     */
    private boolean isOnPhoto = false;

    public ImageCropView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ImageCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageCropView(Context context) {
        super(context);
    }

    /**
     * Signed angle in degrees at mp1 between the vectors to base and to mp2, from atan2(cross,
     * dot), so in (-180, 180]. Example: mp1 (0,0), base (1,0), mp2 (0,1) gives D = 1, a = 0,
     * result 90.
     */
    private double linesAngle(PointF base, PointF mp1, PointF mp2) {
        /**
         * (x1, y1) 是线段1的终点，起点在原点
         * (x2, y2) 是线段2的终点，起点在原点
         */
        double x1 = base.x - mp1.x;
        double y1 = base.y - mp1.y;
        double x2 = mp2.x - mp1.x;
        double y2 = mp2.y - mp1.y;
        /**
         * D = x1 * y2 - x2 * y1
         * 叉积的符号表示两线段的旋转方向，D = 0 时共线
         */
        double D = x1 * y2 - x2 * y1;
        /**
         * a = x1 * x2 + y1 * y2
         * 点积
         * a > 0 小于 90 度
         * a = 0 等于 90 度
         * a < 0 大于 90 度
         */
        double a = x1 * x2 + y1 * y2;
        return Math.atan2(D, a) / Math.PI * 180;
    }

    /**
     * Builds a copy of the corners with only the selected one shifted, then checks the angle sign
     * at all four corners, since moving one corner also changes its neighbours' angles. For the
     * rectangle (0,0),(10,0),(10,10),(0,10) corner 0 gives 90 and the other three give -90, which
     * all pass; a collinear corner (0 degrees) also passes, while a crossed or folded shape flips
     * a sign and is rejected.
     */
    private boolean willAngleFit(final float addX, final float addY) {
        PointF[] willPointF = new PointF[mVectorPoint.length];
        for (int i = 0; i < willPointF.length; i++) {
            willPointF[i] = new PointF();
            willPointF[i].x = mVectorPoint[i].x + (mSelectedPoint == i ? addX : 0);
            willPointF[i].y = mVectorPoint[i].y + (mSelectedPoint == i ? addY : 0);
        }
        if (linesAngle(willPointF[1], willPointF[0], willPointF[3]) < 0) return false;
        if (linesAngle(willPointF[0], willPointF[1], willPointF[2]) > 0) return false;
        if (linesAngle(willPointF[1], willPointF[2], willPointF[3]) > 0) return false;
        return !(linesAngle(willPointF[2], willPointF[3], willPointF[0]) > 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Stored before the switch so onDraw sees every action, including the final up.
        mCurrentAction = event.getAction();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //多点触控时不响应
                if (event.getPointerCount() > 1) return true;
                // Hit areas are tested in index order, so where two overlap the lower-index corner
                // wins; a touch outside all of them leaves mSelectedPoint at -1.
                for (int i = 0; i < mTouchArea.length; i++) {
                    if (mTouchArea[i] != null && mTouchArea[i].contains(event.getX(), event.getY())) {
                        mSelectedPoint = i;
                        mPrevTouchPos = new PointF(event.getX(), event.getY());
                        break;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mPrevTouchPos != null && mSelectedPoint != -1) {
                    // Delta is measured from the last accepted position.
                    final float addX = event.getX() - mPrevTouchPos.x;
                    final float addY = event.getY() - mPrevTouchPos.y;
                    //点在图片内，且不是“倒角”
                    if (!getDisplayBounds().contains(mVectorPoint[mSelectedPoint].x + addX, mVectorPoint[mSelectedPoint].y + addY))
                        break;
                    // Both rejections break before mPrevTouchPos is updated, so the refused motion
                    // accumulates into the next delta rather than being lost.
                    if (!willAngleFit(addX, addY)) break;
                    // Hit area and corner are offset by the same amount so the handle stays
                    // grabbable at its new place.
                    mTouchArea[mSelectedPoint].offset(addX, addY);
                    mVectorPoint[mSelectedPoint].offset(addX, addY);
                    invalidate();
                }
                mPrevTouchPos = new PointF(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing the selection here, including on cancel, also hides the magnifier on
                // the next draw.
                mSelectedPoint = -1;
                mPrevTouchPos = null;
                invalidate();
                break;
            default:
                break;
        }
        // Every event is consumed, so the view keeps receiving the rest of each gesture even when
        // no corner was hit.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // init resets the corners to the display bounds, so each layout change discards any
        // dragged crop unless a position is pending.
        if (changed) init();
    }

    private void init() {
        //使用软件绘制
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        areaWidth = UIUtil.dip2Px(100);
        maskColor = UIUtil.getColor(R.color.white_alpha_60);
        cropStrokeColor = UIUtil.getColor(R.color.subject);
        cropStrokeWidth = UIUtil.dip2Px(2);
        pointColor = UIUtil.getColor(R.color.white);
        pointStrokeColor = UIUtil.getColor(R.color.subject);
        pointSize = UIUtil.dip2Px(10);
        pointStrokeWidth = UIUtil.dip2Px(2);
        scopeRadius = UIUtil.dip2Px(36);
        scopeOffset = UIUtil.dip2Px(20);
        scopeStrokeColor = UIUtil.getColor(R.color.subject);
        scopeStrokeWidth = UIUtil.dip2Px(2);
        scopeLineColor = UIUtil.getColor(R.color.subject);
        scopeLineWidth = UIUtil.dip2Px(2);
        scopeLineLength = UIUtil.dip2Px(10);
        resetView();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getRotateBitmap() == null || getRotateBitmap().isRecycled()) {
            Timber.w("图片为空");
            return;
        }
        if (mSelectorRectPointPaint != null) {
            final RectF displayBounds = getDisplayBounds();

            mCutterClipPath.reset();
            for (int i = 0; i < mVectorPoint.length; i++) {
                final PointF pointF = mVectorPoint[i];
                if (i == 0) {
                    mCutterClipPath.moveTo(pointF.x, pointF.y);
                } else {
                    mCutterClipPath.lineTo(pointF.x, pointF.y);
                }
            }
            // Returning to corner 0 closes the outline so the stroke and both clips see a closed
            // shape.
            mCutterClipPath.lineTo(mVectorPoint[0].x, mVectorPoint[0].y);

            mSelectorRectPointPaint.setStyle(Paint.Style.FILL);
            mSelectorRectPointPaint.setColor(maskColor);
            canvas.save();
            // Clipping out the crop shape makes the mask fill only the part of the display bounds
            // outside the crop area.
            canvas.clipPath(mCutterClipPath, Region.Op.DIFFERENCE);
            canvas.drawRect(displayBounds, mSelectorRectPointPaint);
            canvas.restore();

            mSelectorRectPointPaint.setStyle(Paint.Style.STROKE);
            mSelectorRectPointPaint.setColor(cropStrokeColor);
            mSelectorRectPointPaint.setStrokeWidth(cropStrokeWidth);
            canvas.drawPath(mCutterClipPath, mSelectorRectPointPaint);
            // 按角画点
            for (PointF pointF : mVectorPoint) {
                mPointRectF.set(pointF.x - pointSize / 2f, pointF.y - pointSize / 2f, pointF.x + pointSize / 2f, pointF.y + pointSize / 2f);
                mSelectorRectPointPaint.setStyle(Paint.Style.FILL);
                mSelectorRectPointPaint.setColor(pointColor);
                canvas.drawRect(mPointRectF, mSelectorRectPointPaint);

                mSelectorRectPointPaint.setStyle(Paint.Style.STROKE);
                mSelectorRectPointPaint.setColor(pointStrokeColor);
                mSelectorRectPointPaint.setStrokeWidth(pointStrokeWidth);
                canvas.drawRect(mPointRectF, mSelectorRectPointPaint);
            }

            //画放大镜
            if (mSelectedPoint < 0 || mSelectedPoint >= mVectorPoint.length
                    || mVectorPoint[mSelectedPoint] == null || MotionEvent.ACTION_UP == mCurrentAction)
                return;
            PointF currentPoint = mVectorPoint[mSelectedPoint];
            //设置显示位置，与屏幕头部保持距离
            mScopeRectF.set(scopeOffset, scopeOffset, scopeOffset + scopeRadius * 2f, scopeOffset + scopeRadius * 2f);
            if (mScopeRectF.contains(currentPoint.x, currentPoint.y)) {
                //若已选点位于放大镜后方，则放大镜镜位置反显，位于另一侧
                mScopeRectF.set(getWidth() - mScopeRectF.right, mScopeRectF.top, getWidth() - mScopeRectF.left, mScopeRectF.bottom);
            }

            //将已选点的坐标映射做原图中的坐标
            mScopeStartPoint[0] = currentPoint.x;
            mScopeStartPoint[1] = currentPoint.y;
            getImageViewInvertMatrix().mapPoints(mScopeStartPoint);
            mScopeMatrix.reset();
            //此时已获得已选点在原图中位置
            mScopeMatrix.postTranslate(-mScopeStartPoint[0] + mScopeRectF.centerX(), -mScopeStartPoint[1] + mScopeRectF.centerY());
            // Rotates about the magnifier centre so the magnified content follows the bitmap's
            // rotation.
            mScopeMatrix.postRotate(getRotateBitmap().getRotation(), mScopeRectF.centerX(), mScopeRectF.centerY());
            mScopePath.reset();
            mScopePath.addCircle(mScopeRectF.centerX(), mScopeRectF.centerY(), scopeRadius, Path.Direction.CCW);
            canvas.save();
            canvas.clipPath(mScopePath);
            // Black backing fills any part of the circle the bitmap does not cover, such as near
            // its edges.
            canvas.drawColor(0xFF000000);
            canvas.drawBitmap(getRotateBitmap().getBitmap(), mScopeMatrix, null);
            canvas.restore();

            mSelectorRectPointPaint.setStyle(Paint.Style.STROKE);
            mSelectorRectPointPaint.setColor(scopeStrokeColor);
            mSelectorRectPointPaint.setStrokeWidth(scopeStrokeWidth);
            canvas.drawPath(mScopePath, mSelectorRectPointPaint);

            mSelectorRectPointPaint.setStyle(Paint.Style.FILL);
            mSelectorRectPointPaint.setColor(scopeLineColor);
            canvas.drawLine(mScopeRectF.centerX() - scopeLineLength / 2f, mScopeRectF.centerY(), mScopeRectF.centerX() + scopeLineLength / 2f, mScopeRectF.centerY(), mSelectorRectPointPaint);
            canvas.drawLine(mScopeRectF.centerX(), mScopeRectF.centerY() - scopeLineLength / 2f, mScopeRectF.centerX(), mScopeRectF.centerY() + scopeLineLength / 2f, mSelectorRectPointPaint);
        }
    }

    public void setBitmap(Bitmap bitmap) {
        setBitmap(bitmap, 0);
    }

    /**
     * Null or recycled bitmaps are logged and ignored, leaving the current image and corners as
     * they were.
     */
    public void setBitmap(Bitmap bitmap, int rotate) {
        if (bitmap == null || bitmap.isRecycled()) {
            Timber.w("图片载入错误");
            return;
        }
        setImageRotateBitmapResetBase(new RotateBitmap(bitmap, rotate), true);
        resetView();
    }

    /**
     * Arrays that are null or shorter than eight are ignored. Only the first eight values are
     * copied, so resetView's in-place mapPoints never alters the caller's array.
     */
    public void setCropPosition(float[] position, boolean isOnPhoto) {
        if (position != null && position.length >= 8) {
            this.isOnPhoto = isOnPhoto;
            mCropPositionByUser = new float[8];
            System.arraycopy(position, 0, mCropPositionByUser, 0, mCropPositionByUser.length);
            resetView();
        }
    }

    /**
     * Works because resetView clears mCropPositionByUser after each use, so the corners fall back
     * to the full display bounds.
     */
    public void setCropFull() {
        resetView();
    }

    /**
     * 在发生图片内容改变之后重置View
     */
    private void resetView() {
        if (getRotateBitmap() == null || getRotateBitmap().isRecycled()) {
            Timber.w("init:图片为空");
            return;
        }
        // The local only serves the null check; the paint is created once and kept for later
        // resets.
        final Paint rectPaint = mSelectorRectPointPaint;
        if (rectPaint == null) {
            mSelectorRectPointPaint = new Paint();
            mSelectorRectPointPaint.setAntiAlias(true);
        }
        // 获取原始图片的显示区域
        final RectF displayBounds = getDisplayBounds();
        Timber.d("display bounds: %s", displayBounds);
        // 初始化4个角坐标
        mVectorPoint[0] = new PointF(displayBounds.left, displayBounds.top);
        mVectorPoint[1] = new PointF(displayBounds.right, displayBounds.top);
        mVectorPoint[2] = new PointF(displayBounds.right, displayBounds.bottom);
        mVectorPoint[3] = new PointF(displayBounds.left, displayBounds.bottom);

        if (mCropPositionByUser != null) {

            if (isOnPhoto) {
                //将图片坐标转化为View坐标
                getImageViewMatrix().mapPoints(mCropPositionByUser);
                Timber.d("corp position base view: %s", Arrays.toString(mCropPositionByUser));
                //根据当前旋转角度变换View坐标
                mCropPositionByUser = transformPosition(mCropPositionByUser, -getRotateBitmap().getRotation());
                Timber.d("transform corp position base view: %s", Arrays.toString(mCropPositionByUser));
            }

            // Each user corner is taken only if it is not outside the display bounds on its two
            // outer sides (left and top for corner 0, right and top for corner 1, and so on);
            // otherwise that corner keeps its bound while the others may still be taken.
            if (!(mCropPositionByUser[0] < mVectorPoint[0].x) && !(mCropPositionByUser[1] < mVectorPoint[0].y)) {
                mVectorPoint[0].x = mCropPositionByUser[0];
                mVectorPoint[0].y = mCropPositionByUser[1];
            }
            if (!(mCropPositionByUser[2] > mVectorPoint[1].x) && !(mCropPositionByUser[3] < mVectorPoint[1].y)) {
                mVectorPoint[1].x = mCropPositionByUser[2];
                mVectorPoint[1].y = mCropPositionByUser[3];
            }
            if (!(mCropPositionByUser[4] > mVectorPoint[2].x) && !(mCropPositionByUser[5] > mVectorPoint[2].y)) {
                mVectorPoint[2].x = mCropPositionByUser[4];
                mVectorPoint[2].y = mCropPositionByUser[5];
            }
            if (!(mCropPositionByUser[6] < mVectorPoint[3].x) && !(mCropPositionByUser[7] > mVectorPoint[3].y)) {
                mVectorPoint[3].x = mCropPositionByUser[6];
                mVectorPoint[3].y = mCropPositionByUser[7];
            }
            // Cleared so later resets, such as after a layout change, fall back to the display
            // bounds.
            mCropPositionByUser = null;
        }
        // 初始化四个点的选区
        mTouchArea[0] = new RectF(mVectorPoint[0].x - areaWidth / 2f, mVectorPoint[0].y - areaWidth / 2f, mVectorPoint[0].x + areaWidth / 2f, mVectorPoint[0].y + areaWidth / 2f);
        mTouchArea[1] = new RectF(mVectorPoint[1].x - areaWidth / 2f, mVectorPoint[1].y - areaWidth / 2f, mVectorPoint[1].x + areaWidth / 2f, mVectorPoint[1].y + areaWidth / 2f);
        mTouchArea[2] = new RectF(mVectorPoint[2].x - areaWidth / 2f, mVectorPoint[2].y - areaWidth / 2f, mVectorPoint[2].x + areaWidth / 2f, mVectorPoint[2].y + areaWidth / 2f);
        mTouchArea[3] = new RectF(mVectorPoint[3].x - areaWidth / 2f, mVectorPoint[3].y - areaWidth / 2f, mVectorPoint[3].x + areaWidth / 2f, mVectorPoint[3].y + areaWidth / 2f);

        invalidate();
    }

    /**
     * Corners of getOriBounds in the same clockwise order and eight-float layout used by
     * setCropPosition.
     */
    public float[] getOriPosition() {
        final float[] position = new float[8];
        final RectF oriBounds = getOriBounds();
        position[0] = oriBounds.left;
        position[1] = oriBounds.top;
        position[2] = oriBounds.right;
        position[3] = oriBounds.top;
        position[4] = oriBounds.right;
        position[5] = oriBounds.bottom;
        position[6] = oriBounds.left;
        position[7] = oriBounds.bottom;
        return position;
    }

    /**
     * 得到View坐标
     *
     * @return 裁剪框的边界点，左上->右上->右下->左下
     */
    public float[] getCropPositionOnView() {
        // Corners still null, before resetView has run, come back as zeros.
        float[] cropPosition = new float[8];
        for (int i = 0; i < mVectorPoint.length; i++) {
            if (mVectorPoint[i] != null) {
                cropPosition[i * 2] = mVectorPoint[i].x;
                cropPosition[i * 2 + 1] = mVectorPoint[i].y;
            }
        }
        Timber.d("crop position base view: %s", Arrays.toString(cropPosition));
        return cropPosition;
    }

    /**
     * 得到图片坐标
     *
     * @return 边界点在对应图片中的位置，已按当前旋转角度调整顺序
     */
    public float[] getCropPositionOnPhoto() {
        //将View坐标转化为图片坐标
        float[] cropPosition = getCropPositionOnView();
        // getImageViewInvertMatrix carries view points into bitmap coordinates; mapPoints
        // overwrites the fresh array in place.
        getImageViewInvertMatrix().mapPoints(cropPosition);
        Timber.d("corp position base origin: %s", Arrays.toString(cropPosition));
        //根据当前旋转角度变换图片坐标
        if (getRotateBitmap() != null) {
            cropPosition = transformPosition(cropPosition, getRotateBitmap().getRotation());
            Timber.d("transform position base origin: %s", Arrays.toString(cropPosition));
        }
        return cropPosition;
    }

    /**
     * Reorders corners by a rotation in whole quarter turns, returning a new array; null,
     * wrong-length input or angles not divisible by 90 come back unchanged. Output corner i takes
     * input corner (i + k) % 4, where k = (angle + 360) % 360 / 90. Example: 90 gives k = 1, so
     * output top-left is input top-right; -90 gives k = 3.
     */
    private float[] transformPosition(final float[] position, final int angle) {
        if (position == null || position.length != 8) return position;
        if (angle % 90 != 0) {//暂不支持非90度的任意旋转
            return position;
        }
        float[] cropPosition = new float[position.length];
        //将旋转角度归零，并转换为90的系数
        int newAngle = (angle + 360) % 360 / 90;
        for (int i = 0; i < 4; i++) {
            cropPosition[i * 2] = position[(i + newAngle) % 4 * 2];
            cropPosition[i * 2 + 1] = position[(i + newAngle) % 4 * 2 + 1];
        }
        return cropPosition;
    }

    /**
     * Returns 0 when no usable bitmap is loaded.
     */
    public int getBitmapWidth() {
        if (getRotateBitmap() == null || getRotateBitmap().isRecycled()) {
            return 0;
        }
        return getRotateBitmap().getOriWidth();
    }

    public int getBitmapHeight() {
        if (getRotateBitmap() == null || getRotateBitmap().isRecycled()) {
            return 0;
        }
        return getRotateBitmap().getOriHeight();
    }

    public void rotate(final int rotate) {
        if (getRotateBitmap() == null || getRotateBitmap().isRecycled()) {
            Timber.w("图片为空");
            return;
        }
        // Angles not divisible by 90 are ignored silently, matching transformPosition's limit.
        if (rotate % 90 != 0) return;
        // The crop is read in bitmap coordinates before rotating, because postRotate changes the
        // view mapping; passing it back with isOnPhoto true re-maps it through the new matrix.
        float[] rotatePos = getCropPositionOnPhoto();
        postRotate(rotate);
        setCropPosition(rotatePos, true);
    }

    /**
     * 裁剪图片
     *
     * @return 裁剪后的图片
     */
    public Bitmap cutPhoto() {
        if (getRotateBitmap() == null || getRotateBitmap().isRecycled()) {
            Timber.w("当前没有图片");
            return null;
        }
        if (mVectorPoint == null) {
            Timber.w("当前没有初始化选择点");
            return null;
        }
        if (mCutterClipPath == null) {
            Timber.w("当前没有用户裁剪path");
            return null;
        }
        //得到图片位置的真实坐标点
        float[] result = getCropPositionOnPhoto();
        //按图片坐标确定裁剪位置
        float left = Math.min(result[0], result[6]);
        float top = Math.min(result[1], result[3]);
        Bitmap bitmap = Bitmap.createBitmap((int) (Math.max(result[2], result[4]) - left), (int) (Math.max(result[5], result[7]) - top), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.TRANSPARENT);
        // The outline is copied so the transform leaves the on-screen path unchanged; it is taken
        // into bitmap coordinates, then shifted so the box's top-left lands at the canvas origin.
        Path path = new Path(mCutterClipPath);
        Matrix matrix = new Matrix();
        matrix.postConcat(getImageViewInvertMatrix());
        //使裁剪点与画布坐标系一致
        matrix.postTranslate(-left, -top);
        path.transform(matrix);
        canvas.clipPath(path);
        //将选择的区域映射至画布上
        matrix = new Matrix();
        // Only the same shift is applied to the bitmap, with no rotation, so the clip keeps the
        // selected pixels and leaves everything outside transparent.
        matrix.setTranslate(-left, -top);
        canvas.drawBitmap(getRotateBitmap().getBitmap(), matrix, null);
        return bitmap;
    }
}

/*
 * Draws an arc-shaped progress bar: a background arc and, over it, a progress arc whose sweep is
 * progress/maxProgress of the full sweep. The constructor reads XML attributes and builds the
 * paints, and onMeasure fixes a square size and the arc rectangle. Progress changes through
 * updateProgress, setMaxProgress or the CircleBarAnim frames, and each of these requests a redraw.
 * getAngleX and getAngleY map a fraction of the arc to view coordinates.
 */
package com.teldavex.core.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.teldavex.core.R;

import timber.log.Timber;

/**
 * 圆弧型进度条
 */
public class CircleBarView extends View {

    /**
     * 整个圆弧所占的背景色
     */
    private int bgColor;

    /**
     * 圆弧的进度的颜色
     */
    private int progressColor;

    /**
     * 最大值
     */
    private float maxProgress;

    /**
     * 当前进度
     */
    private float progress;

    /**
     * 背景圆弧扫过的角度
     */
    private float sweepAngle;

    /**
     * 滑块背景颜色
     */
    private int anchorBgColor;

    /**
     * 滑块颜色
     */
    private int anchorColor;

    /**
     * 滑块半径
     */
    private float anchorRadius;

    /**
     * 滑块背景半径
     */
    private float anchorBgRadius;

    /**
     * 圆弧线条宽度
     */
    private float barWidth;

    /**
     * 圆弧宽度
     */
    private float circleWidth;

    /**
     * 圆弧高度
     */
    private float circleHeight;


    /**
     * 开始绘制角度
     */
    private int startAngle;

    /**
     * Arc bounds, inset by half the bar width. It stays empty until a measure gives a side of at
     * least twice the bar width.
     */
    private RectF mRectF;

    /**
     * 控件默认大小
     */
    private int defaultSize;

    /***
     * 画整个圆弧的画笔
     */
    private Paint bgPaint;

    /***
     * 画圆弧进度的画笔
     */
    private Paint progressPaint;

    /***
     * 画滑块背景的画笔
     */
    private Paint anchorBgPaint;

    /**
     * 画滑块小圆点的画笔
     */
    private Paint anchorPaint;

    private CircleBarAnim anim;

    /**
     * Called on each animation frame when non-null.
     */
    private OnAnimationListener onAnimationListener;


    /**
     * Recomputed on every draw from the current progress.
     */
    private float progressSweepAngle;

    /**
     * X坐标偏移x时的距离
     */
    private float xDiff;

    //渐变色
    private int[] progressColors;

    //渐变画笔
    private Paint rPaint;

    //渐变扫描--着色器
    private SweepGradient sweepGradient;

    //渐变--着色器
    private LinearGradient linearGradient;

    public CircleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleBarView);

        //初始化颜色，未设置的颜色沿用前一个颜色
        int color1 = typedArray.getColor(R.styleable.CircleBarView_progress_color1, Color.RED);
        // Each unset gradient color falls back to the previous one, so setting only color1 yields
        // four equal entries.
        int color2 = typedArray.getColor(R.styleable.CircleBarView_progress_color2, color1);
        int color3 = typedArray.getColor(R.styleable.CircleBarView_progress_color3, color2);
        progressColors = new int[]{color1, color1, color2, color3};

        progressColor = typedArray.getColor(R.styleable.CircleBarView_progress_color, Color.WHITE);
        bgColor = typedArray.getColor(R.styleable.CircleBarView_bg_color, Color.GRAY);

        //初始化宽高
        barWidth = typedArray.getDimension(R.styleable.CircleBarView_bar_width, dip2px(context, 10));
        circleWidth = typedArray.getDimension(R.styleable.CircleBarView_circle_width, dip2px(context, 200));
        circleHeight = typedArray.getDimension(R.styleable.CircleBarView_circle_height, dip2px(context, 80));

        anchorRadius = typedArray.getDimension(R.styleable.CircleBarView_anchor_radius, dip2px(context, 5));
        anchorBgRadius = typedArray.getDimension(R.styleable.CircleBarView_anchor_bg_radius, dip2px(context, 8.5f));
        anchorColor = typedArray.getColor(R.styleable.CircleBarView_anchor_color, Color.RED);
        anchorBgColor = typedArray.getColor(R.styleable.CircleBarView_anchor_bg_color, Color.GREEN);


        // Read as int but stored as float, so the division in onDraw keeps fractions.
        maxProgress = typedArray.getInt(R.styleable.CircleBarView_progress_max, 100);
        progress = typedArray.getInt(R.styleable.CircleBarView_progress, 0);
        // Angles use Canvas convention: degrees clockwise from the positive x axis. Start 0 with
        // sweep 180 draws the lower half circle.
        startAngle = typedArray.getInt(R.styleable.CircleBarView_start_angle, 0);
        sweepAngle = typedArray.getInt(R.styleable.CircleBarView_sweep_angle, 180);

        // All attribute reads must come before this recycle.
        typedArray.recycle();

        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setColor(bgColor);
        bgPaint.setStrokeWidth(barWidth);
        // The round cap extends each arc end by half the bar width beyond its sweep.
        bgPaint.setStrokeCap(Paint.Cap.ROUND);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(progressColor);
        progressPaint.setStrokeWidth(barWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        mRectF = new RectF();

        // Used when the measure spec is UNSPECIFIED, or when an AT_MOST bound is larger.
        defaultSize = dip2px(context, 200);

        anim = new CircleBarAnim();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The background goes first so the progress arc paints over it.
        canvas.drawArc(mRectF, startAngle, sweepAngle, false, bgPaint);

        // Example: sweep 180, progress 25, max 100 gives 45 degrees.
        progressSweepAngle = sweepAngle * progress / maxProgress;

        canvas.drawArc(mRectF, startAngle, progressSweepAngle, false, progressPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = measureSize(defaultSize, widthMeasureSpec);
        int height = measureSize(defaultSize, heightMeasureSpec);
        // The smaller side wins. Example: width AT_MOST 300, height EXACTLY 150 and a default of
        // 600 give 300 and 150, so the view is 150 square.
        int realSize = Math.min(width, height);
        setMeasuredDimension(realSize, realSize);

        //圆环上bar中心距框的距离为bar宽度的一半
        if (realSize < barWidth * 2) {
            // A view too small for the stroke keeps its previous rectangle.
            return;
        }
        // The stroke is centred on the path, so the half-width inset keeps it inside the view. A
        // side of 300 with bar width 30 gives (15,15,285,285).
        mRectF.set(barWidth / 2, barWidth / 2, realSize - barWidth / 2, realSize - barWidth / 2);
    }

    private int measureSize(int defaultSize, int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int value = MeasureSpec.getSize(measureSpec);
        // UNSPECIFIED matches no case and returns the default.
        switch (mode) {
            case MeasureSpec.AT_MOST:
                defaultSize = Math.min(defaultSize, value);
                break;
            case MeasureSpec.EXACTLY:
                defaultSize = value;
                break;
        }

        return defaultSize;
    }

    /**
     * 开始自动更新进度
     */
    public void startAutoUpdate(int maxProgress, int duration) {
        anim.setDuration(duration);
        // startAnimation only schedules frames, so the maxProgress set below is already in place
        // when the first frame runs.
        startAnimation(anim);
        this.maxProgress = maxProgress;
    }

    /**
     * 设置新的最大值
     *
     * @param maxProgress
     */
    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        // Lowering the max pulls progress down with it, so the arc never exceeds the full sweep.
        if (progress > this.maxProgress) {
            progress = this.maxProgress;
        }
        postInvalidate();
    }

    public void updateProgress(int p) {
        // Clamps to 0..maxProgress.
        if (p < 0) {
            p = 0;
        }
        if (p > maxProgress) {
            // Truncates a fractional max to int.
            p = (int) maxProgress;
        }

        progress = p;
        postInvalidate();
    }

    public class CircleBarAnim extends Animation {

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {

            super.applyTransformation(interpolatedTime, t);

            // Example: max 100 at time 0.456 gives 45. Going through updateProgress applies
            // clamping and a redraw.
            int p = (int) (maxProgress * interpolatedTime);

            updateProgress(p);


            if (null != onAnimationListener) {
                onAnimationListener.notifyProgress(interpolatedTime, progress, maxProgress);
            }
        }
    }


    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds positive values to the nearest pixel: 10dp at density 2.75 gives 27.5
        // + 0.5, so 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public interface OnAnimationListener {

        /**
         * @param interpolatedTime {0.0f -> 1.0f}
         * @param progress
         * @param maxProgress
         */
        void notifyProgress(float interpolatedTime, float progress, float maxProgress);
    }


    /**
     * 计算圆弧上某一比例位置的x坐标，offset为半径额外增加的dp值
     */
    public float getAngleX(float fraction, int offset) {
        // Rect width is realSize minus the bar width, so r equals half the view side.
        float r = mRectF.width() / 2 + barWidth / 2;
        // Since -cos(a-180) = cos(a), this is the x of the point at angle startAngle +
        // fraction*sweepAngle on a circle of radius r plus offset around (r, r), shifted by
        // anchorBgRadius - barWidth/2 and then by -xDiff.
        float anchorX = (float) (anchorBgRadius - barWidth / 2 + r
                - Math.cos(Math.toRadians(startAngle - 180 + fraction * sweepAngle)) * (r + dip2px(getContext(), offset))
                - xDiff);
        Timber.i("x=%.2f", anchorX);
        return anchorX;
    }

    /**
     * 计算圆弧上某一比例位置的y坐标，offset为半径额外增加的dp值
     */
    public float getAngleY(float fraction, int offset) {
        float r = mRectF.width() / 2 + barWidth / 2;
        float anchorOffset = anchorBgRadius - barWidth / 2;
        float coordA = startAngle - 180 + fraction * sweepAngle;
        Timber.i("coordA=%.2f", coordA);
        // sin(a-180) = -sin(a). Example: start 0, sweep 180, fraction 0.5 gives coordA -90 and
        // coordY -(r+offset).
        float coordY = (float) Math.sin(Math.toRadians(coordA)) * (dip2px(getContext(), offset) + r);
        Timber.i("coordY=%.2f", coordY);
        float tempR = r + anchorOffset;
        Timber.i("tempR=%.2f,=%.2f", tempR, circleWidth);
        Timber.i("mRectF.width()/2=%.2f", mRectF.width() / 2);

        // Y grows downward, so the sine term is subtracted. In the example above this puts the
        // point at the bottom: 2r + anchorOffset + offset.
        float anchorY = tempR - coordY;
        Timber.i("y=%.2f", anchorY);
        return anchorY;
    }
}

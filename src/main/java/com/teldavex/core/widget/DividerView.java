/*
 * Draws one dashed line through the centre of the view, horizontal or vertical as chosen by an XML
 * attribute. The constructor reads every attribute and configures a single paint, which onDraw
 * reuses.
 */
package com.teldavex.core.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.teldavex.core.R;

public class DividerView extends View {

    //虚线的方向：水平0/垂直1
    public final static int ORIENTATION_HORIZONTAL = 0;
    public final static int ORIENTATION_VERTICAL = 1;

    //虚线的粗细
    private float mDashThickness;
    //虚线的长度
    private float mDashLength;
    //虚线间隔
    private float mDashGap;
    //虚线的颜色
    private int mDividerColor;
    private Paint mPaint;
    //控制方向
    private int mDividerOrientation;

    public DividerView(Context context) {
        this(context, null);
    }

    public DividerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DividerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //获取自定义属性
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DividerView, defStyleAttr, 0);
        // Defaults are raw pixels, not dp: 3px thick, 5px dashes and 5px gaps.
        mDashThickness = ta.getDimensionPixelSize(R.styleable.DividerView_dash_thickness, 3);
        mDashLength = ta.getDimensionPixelSize(R.styleable.DividerView_dash_length, 5);
        mDashGap = ta.getDimensionPixelSize(R.styleable.DividerView_dash_gap, 5);
        mDividerColor = ta.getColor(R.styleable.DividerView_divider_color, Color.BLACK);
        // Any value other than 0 takes the vertical branch in onDraw.
        mDividerOrientation = ta.getInt(R.styleable.DividerView_divider_orientation, ORIENTATION_HORIZONTAL);
        ta.recycle();

        //初始化画笔
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(mDividerColor);
        mPaint.setStrokeWidth(mDashThickness);
        //间隔数组：先实线长度，后空白长度
        mPaint.setPathEffect(new DashPathEffect(new float[]{mDashLength, mDashGap}, 0f));
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sizing is left to View, whose default treats wrap_content like the available space.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y, x;
        if (mDividerOrientation == ORIENTATION_HORIZONTAL) {
            //绘制水平分隔线
            y = getHeight() * 0.5f;
            canvas.drawLine(0, y, getWidth(), y, mPaint);
        } else {
            //绘制竖直分隔线
            x = getWidth() * 0.5f;
            canvas.drawLine(x, 0, x, getHeight(), mPaint);
        }
    }


}

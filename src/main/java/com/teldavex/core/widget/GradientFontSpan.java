/*
 * Draws a span of text in a horizontal linear gradient. getSize measures the text and stores its
 * width in mSize, and draw uses that width to place the gradient's end. draw therefore relies on a
 * prior getSize, and one instance reused over several ranges uses the width measured last.
 */
package com.teldavex.core.widget;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class GradientFontSpan extends ReplacementSpan {
    private final int mStartColor;
    private final int mEndColor;
    private int mSize;

    public GradientFontSpan(int startColor, int endColor) {
        this.mStartColor = startColor;
        this.mEndColor = endColor;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence charSequence, int start, int end, @Nullable Paint.FontMetricsInt fontMetricsInt) {
        // Width rounded to whole pixels, e.g. 52.4 becomes 52.
        mSize = Math.round(paint.measureText(charSequence, start, end));

        Paint.FontMetricsInt metricsInt = paint.getFontMetricsInt();
        // The paint's own metrics are copied so the line keeps the same height as unspanned text.
        if (fontMetricsInt != null) {
            fontMetricsInt.top = metricsInt.top;
            fontMetricsInt.ascent = metricsInt.ascent;
            fontMetricsInt.descent = metricsInt.descent;
            fontMetricsInt.bottom = metricsInt.bottom;
        }

        return mSize;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        // The gradient runs under the text, from mStartColor at x to mEndColor at x + mSize.
        paint.setShader(new LinearGradient(x, 0
                , x + mSize, 0
                , mStartColor, mEndColor
                , Shader.TileMode.CLAMP));

        // CLAMP keeps the end colors beyond the gradient range, and y is the baseline supplied by
        // layout.
        canvas.drawText(text, start, end, x
                , y
                , paint);
    }
}

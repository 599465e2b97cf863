/*
 * Builds a new SpannableStringBuilder from a plain string and styles chosen character ranges with
 * one effect: absolute text size, foreground color, a clickable region, strikethrough or an inline
 * image. Each single-range overload wraps its start and end into one-element arrays, or loads the
 * drawable, and passes them to the fullest overload of the same name. That overload applies the
 * effect to each range. Sizes, colors and drawables are resolved through UIUtil, so the app
 * context held by GlobalUtil must be set before any of these are called. Each call returns a fresh
 * builder, so styles from separate calls do not stack on one text.
 */
package com.teldavex.core.utils;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IntRange;
import androidx.annotation.Size;

public class SpanUtil {
    public static SpannableStringBuilder sizeSpan(String text,
                                                  @IntRange(from = 0) int sp,
                                                  @IntRange(from = 0) int spanStart,
                                                  @IntRange(from = 1) int spanEnd) {
        return sizeSpan(text, sp, new int[]{spanStart}, new int[]{spanEnd});
    }

    /**
     * Pairs spanStarts[i] with spanEnds[i] and stops at the shorter array, so entries left over in
     * the longer array are ignored. For example, starts {0, 5, 9} with ends {3, 7} style only
     * [0,3) and [5,7). The sp value goes through UIUtil.sp2Px, so AbsoluteSizeSpan receives
     * pixels, not sp.
     */
    public static SpannableStringBuilder sizeSpan(String text,
                                                  @IntRange(from = 0) int sp,
                                                  @Size(min = 1) @IntRange(from = 0) int[] spanStarts,
                                                  @Size(min = 1) @IntRange(from = 1) int[] spanEnds) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(text);
        int min = Math.min(spanStarts.length, spanEnds.length);
        for (int i = 0; i < min; i++) {
            // A new span object is made for each range because setting the same instance again
            // would only move it to the new range. EXCLUSIVE_EXCLUSIVE means text inserted later
            // at either edge of a range is not styled.
            stringBuilder.setSpan(new AbsoluteSizeSpan(UIUtil.sp2Px(sp)), spanStarts[i],
                    spanEnds[i], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return stringBuilder;
    }

    public static SpannableStringBuilder colorSpan(String text,
                                                   @ColorRes int textColor,
                                                   @IntRange(from = 0) int spanStart,
                                                   @IntRange(from = 1) int spanEnd) {
        return colorSpan(text, textColor, new int[]{spanStart}, new int[]{spanEnd});
    }

    /**
     * Uses the same index pairing as sizeSpan. Here textColor is a color resource id, which
     * UIUtil.getColor turns into a color value on each pass of the loop.
     */
    public static SpannableStringBuilder colorSpan(String text,
                                                   @ColorRes int textColor,
                                                   @Size(min = 1) @IntRange(from = 0) int[] spanStarts,
                                                   @Size(min = 1) @IntRange(from = 1) int[] spanEnds) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(text);
        int min = Math.min(spanStarts.length, spanEnds.length);
        for (int i = 0; i < min; i++) {
            stringBuilder.setSpan(new ForegroundColorSpan(UIUtil.getColor(textColor)),
                    spanStarts[i], spanEnds[i], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return stringBuilder;
    }

    /**
     * This shorthand passes false for isUnderline. Unlike colorSpan, textColor here is already a
     * color value and not a resource id.
     */
    public static SpannableStringBuilder clickSpan(String text,
                                                   @IntRange(from = 0) int textColor,
                                                   @IntRange(from = 0) int spanStart,
                                                   @IntRange(from = 1) int spanEnd,
                                                   OnTextClickListener listener) {
        return clickSpan(text, textColor, false, new int[]{spanStart},
                new int[]{spanEnd}, listener);
    }

    public static SpannableStringBuilder clickSpan(String text,
                                                   @IntRange(from = 0) int textColor,
                                                   boolean isUnderline,
                                                   @IntRange(from = 0) int spanStart,
                                                   @IntRange(from = 1) int spanEnd,
                                                   OnTextClickListener listener) {
        return clickSpan(text, textColor, isUnderline, new int[]{spanStart},
                new int[]{spanEnd}, listener);
    }

    /**
     * When a range is tapped, the listener receives the view and that range's index i. With starts
     * {0, 10}, a tap inside the second range reports position 1. A null listener leaves the ranges
     * styled but does nothing on a tap.
     */
    public static SpannableStringBuilder clickSpan(String text,
                                                   @IntRange(from = 0) int textColor,
                                                   boolean isUnderline,
                                                   @Size(min = 1) @IntRange(from = 0) int[] spanStarts,
                                                   @Size(min = 1) @IntRange(from = 1) int[] spanEnds,
                                                   OnTextClickListener listener) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(text);
        int min = Math.min(spanStarts.length, spanEnds.length);
        for (int i = 0; i < min; i++) {
            // A copy of the loop index that the anonymous span captures, so each span keeps its
            // own position value.
            final int position = i;
            stringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (listener != null) {
                        listener.onClick(widget, position);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(textColor);
                    ds.setUnderlineText(isUnderline);
                }
            }, spanStarts[i], spanEnds[i], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return stringBuilder;
    }

    public static SpannableStringBuilder deleteLineSpan(String text,
                                                        @IntRange(from = 0) int spanStart,
                                                        @IntRange(from = 1) int spanEnd) {
        return deleteLineSpan(text, new int[]{spanStart}, new int[]{spanEnd});
    }

    /**
     * Pairs ranges the same way as sizeSpan and draws a line through each range's characters.
     */
    public static SpannableStringBuilder deleteLineSpan(String text,
                                                        @Size(min = 1) @IntRange(from = 0) int[] spanStarts,
                                                        @Size(min = 1) @IntRange(from = 1) int[] spanEnds) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(text);
        int min = Math.min(spanStarts.length, spanEnds.length);
        for (int i = 0; i < min; i++) {
            stringBuilder.setSpan(new StrikethroughSpan(), spanStarts[i],
                    spanEnds[i], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return stringBuilder;
    }

    /**
     * Loads the drawable from the app context and gives it its intrinsic size.
     */
    public static SpannableStringBuilder imageSpan(String text,
                                                   @DrawableRes int drawableRes,
                                                   @IntRange(from = 0) int spanStart,
                                                   @IntRange(from = 1) int spanEnd) {
        return imageSpan(text, UIUtil.getDrawable(drawableRes), spanStart, spanEnd);
    }

    public static SpannableStringBuilder imageSpan(String text,
                                                   Drawable drawable,
                                                   @IntRange(from = 0) int spanStart,
                                                   @IntRange(from = 1) int spanEnd) {
        return imageSpan(text, drawable, null, spanStart, spanEnd);
    }

    public static SpannableStringBuilder imageSpan(String text,
                                                   @DrawableRes int drawableRes,
                                                   Rect bounds,
                                                   @IntRange(from = 0) int spanStart,
                                                   @IntRange(from = 1) int spanEnd) {
        return imageSpan(text, UIUtil.getDrawable(drawableRes), bounds, spanStart, spanEnd);
    }

    /**
     * This changes the bounds of the drawable object passed in, so the same object used elsewhere
     * changes size there too. With null bounds the intrinsic width and height are used; otherwise
     * the Rect's four edges are copied. The image is drawn in place of the characters from
     * spanStart to spanEnd, and those characters are not shown.
     */
    public static SpannableStringBuilder imageSpan(String text,
                                                   Drawable drawable,
                                                   Rect bounds,
                                                   @IntRange(from = 0) int spanStart,
                                                   @IntRange(from = 1) int spanEnd) {
        if (bounds == null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        } else {
            drawable.setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
        }
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(text);
        stringBuilder.setSpan(new ImageSpan(drawable), spanStart, spanEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return stringBuilder;
    }

    /**
     * Callback for clickSpan. position is the index, in the starts and ends arrays, of the range
     * that was tapped.
     */
    public interface OnTextClickListener {
        void onClick(View widget, int position);
    }
}

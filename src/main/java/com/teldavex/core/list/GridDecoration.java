/*
 * Gives each item an offset rectangle based on its column and row. When a colour was given, onDraw
 * reuses those same offsets to paint the gaps around every visible child. The column is the
 * adapter position modulo the span count, which assumes each item takes one span. Without a
 * GridLayoutManager the span count is 1.
 */
package com.teldavex.core.list;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldavex.core.utils.UIUtil;

/**
 * 网格间隔 for a vertical GridLayoutManager: inner gaps of the given sizes, and outer gaps on the
 * edges that are asked for; filled with a colour resource, or empty when the colour is -1.
 */
public class GridDecoration extends RecyclerView.ItemDecoration {
    private final int mHorizontalSpace;
    private final int mVerticalSpace;
    private final boolean mLeftEdge;
    private final boolean mTopEdge;
    private final boolean mRightEdge;
    private final boolean mBottomEdge;
    private final Paint mPaint;

    public GridDecoration(int colorRes, int horizontalSpace, int verticalSpace, boolean leftEdge,
                          boolean topEdge, boolean rightEdge, boolean bottomEdge) {
        mHorizontalSpace = horizontalSpace;
        mVerticalSpace = verticalSpace;
        mLeftEdge = leftEdge;
        mTopEdge = topEdge;
        mRightEdge = rightEdge;
        mBottomEdge = bottomEdge;
        if (colorRes != -1) {
            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setColor(UIUtil.getColor(colorRes));
        } else {
            mPaint = null;
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Items that have no adapter position, such as ones being removed, get no offsets.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }
        int count = state.getItemCount();
        int column = position % spanCount;
        boolean firstRow = position < spanCount;
        // Example: 7 items in 3 columns gives (7 - 1) / 3 = 2, so position 6 lies in the last row
        // and position 5 (row 1) does not.
        boolean lastRow = position / spanCount == (count - 1) / spanCount;

        // Each gap is split between its two neighbours, so every column keeps the same width.
        int left;
        int right;
        // Example with 3 columns, 30 px and both edges: the columns get left/right of 30/10, 20/20
        // and 10/30. Each column loses 40 px, and each inner gap adds up to 30.
        if (mLeftEdge || mRightEdge) {
            left = mLeftEdge ? mHorizontalSpace - column * mHorizontalSpace / spanCount : 0;
            right = mRightEdge ? (column + 1) * mHorizontalSpace / spanCount : 0;
        } else {
            // With no edges, the same numbers give 0/20, 10/10 and 20/0. Each column loses 20 px,
            // and each inner gap is still 30.
            left = column * mHorizontalSpace / spanCount;
            right = mHorizontalSpace - (column + 1) * mHorizontalSpace / spanCount;
        }
        int top = firstRow ? (mTopEdge ? mVerticalSpace : 0) : 0;
        // Every row except the last carries the gap below it, so rows are separated by exactly one
        // vertical gap.
        int bottom = lastRow ? (mBottomEdge ? mVerticalSpace : 0) : mVerticalSpace;
        outRect.set(left, top, right, bottom);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (mPaint == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Rect offsets = new Rect();
            // Recomputing the offsets makes the painted areas match the space that getItemOffsets
            // reserved.
            getItemOffsets(offsets, child, parent, state);
            // Paints the top, bottom, left and right bands. The top and bottom bands also span the
            // side offsets, so the corners are filled too.
            c.drawRect(child.getLeft() - offsets.left, child.getTop() - offsets.top,
                    child.getRight() + offsets.right, child.getTop(), mPaint);
            c.drawRect(child.getLeft() - offsets.left, child.getBottom(),
                    child.getRight() + offsets.right, child.getBottom() + offsets.bottom, mPaint);
            c.drawRect(child.getLeft() - offsets.left, child.getTop(), child.getLeft(), child.getBottom(), mPaint);
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + offsets.right, child.getBottom(), mPaint);
        }
    }
}

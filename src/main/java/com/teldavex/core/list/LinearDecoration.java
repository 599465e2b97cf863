package com.teldavex.core.list;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teldavex.core.utils.UIUtil;

/**
 * 线性列表间隔: a gap of size px between items (and before the first / after the last item when
 * asked), filled with a colour resource, or left empty when the colour is -1.
 */
public class LinearDecoration extends RecyclerView.ItemDecoration {
    private final int mSize;
    private final int mOrientation;
    private final boolean mShowFirst;
    private final boolean mShowLast;
    private final Paint mPaint;

    /**
     * @param colorRes    colour resource of the gap, -1 for none
     * @param size        gap in px
     * @param orientation RecyclerView.HORIZONTAL (0) or VERTICAL (1)
     * @param showFirst   a gap before the first item
     * @param showLast    a gap after the last item
     */
    public LinearDecoration(int colorRes, int size, int orientation, boolean showFirst, boolean showLast) {
        mSize = size;
        mOrientation = orientation;
        mShowFirst = showFirst;
        mShowLast = showLast;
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
        int count = state.getItemCount();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int before = position == 0 && mShowFirst ? mSize : 0;
        int after = position < count - 1 || mShowLast ? mSize : 0;
        if (mOrientation == RecyclerView.HORIZONTAL) {
            outRect.set(before, 0, after, 0);
        } else {
            outRect.set(0, before, 0, after);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (mPaint == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Rect offsets = new Rect();
            getItemOffsets(offsets, child, parent, state);
            if (mOrientation == RecyclerView.HORIZONTAL) {
                c.drawRect(child.getLeft() - offsets.left, child.getTop(), child.getLeft(), child.getBottom(), mPaint);
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + offsets.right, child.getBottom(), mPaint);
            } else {
                c.drawRect(child.getLeft(), child.getTop() - offsets.top, child.getRight(), child.getTop(), mPaint);
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + offsets.bottom, mPaint);
            }
        }
    }
}

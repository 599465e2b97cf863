/*
 * Caps how far an AppBarLayout collapses under nested scrolling by shrinking the dy passed to the
 * default behavior. The limit is computed on the first nested pre-scroll and kept in a field,
 * while a running total tracks what has been passed on. The app bar itself never intercepts
 * touches.
 */
package com.teldavex.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import timber.log.Timber;

/**
 * 限制AppBarLayout随嵌套滚动折叠的距离
 */
public class AdaptiveBehavior extends AppBarLayout.Behavior {

    /**
     * Running total of dy passed on while the scrolling view was at its top, clamped to
     * 0..canScrollY.
     */
    private int scrollY = 0;

    private int canScrollY = 0;

    public AdaptiveBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        // 不拦截触摸事件
        return false;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        // A result of 0 counts as not yet computed, so it is computed again on the next call.
        if (canScrollY == 0) {
            //header可以动的距离:滚动视图高度+appbarlayout高度-CoordinatorLayout高度
            canScrollY = target.getHeight() + child.getHeight() - coordinatorLayout.getHeight();
            Timber.d("onNestedPreScroll, coordinatorLayout height: %d, appBarLayout height: %d, view height: %d, can scroll y: %d",
                    coordinatorLayout.getHeight(),
                    child.getHeight(),
                    target.getHeight(),
                    canScrollY);
        }
        // Only while the target sits at its top is dy counted and limited; otherwise it reaches
        // the default behavior unchanged.
        if (target.getScrollY() <= 0) {
            scrollY += dy;
            if (dy > 0 && scrollY > canScrollY) {
                // Example: limit 300, total 280, dy 50 gives total 330, so dy becomes 20 and the
                // total is pinned at 300.
                dy += canScrollY - scrollY;
                scrollY = canScrollY;
            }
            // An upward dy that takes the total to 0 or below is dropped whole: a total of 10 with
            // dy -30 passes nothing on.
            if (dy < 0 && scrollY <= 0) {
                dy = 0;
                scrollY = 0;
            }
        }

        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
    }
}

/*
 * Draws a list of rectangles on top of a zoomable, pannable image and lets the user select,
 * create, move, resize, tap and delete them by touch. Each touch goes first to a scale detector,
 * which zooms the image and moves every rectangle with it. When no pinch is in progress, the touch
 * goes to a gesture detector. Its down handler picks a mode for the whole gesture and stores it in
 * mCurrentModel. Scroll, tap and up/cancel handlers act on that mode and on the shared selection
 * (mLastRect, mLastIndex), and report changes through OnRectEventListener.
 */
package com.teldavex.core.view.imageeditor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ImageRectView extends ImageViewBase implements View.OnTouchListener {

    private ScaleGestureDetectorProxy mScaleDetector;

    private GestureDetectorProxy mGestureDetector;

    /**
     * List order is both the draw order in onDraw and the index reported to the listener, so
     * removing an entry shifts the indices of all later ones.
     */
    private final List<MagicRectInterface> mRectList = new ArrayList<>();

    /**
     * Non-null only while a create drag is in progress; the rectangle is already in mRectList but
     * the listener hears of it only on finger up.
     */
    private MagicRectInterface mCreatingRect = null;

    /**
     * Currently selected rectangle, kept paired with mLastIndex; null with index -1 means nothing
     * is selected.
     */
    private MagicRectInterface mLastRect = null;

    /**
     * Mode chosen on finger down; it stays in force until a single tap, up or cancel resets it to
     * ACTION_NONE.
     */
    private ActionTypeEnum mCurrentModel;

    private int mLastIndex = -1;

    private boolean canCreate;

    private boolean canTranslate;

    private OnRectEventListener mListener;

    public ImageRectView(Context context) {
        this(context, null);
    }

    public ImageRectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageRectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mScaleDetector = new ScaleGestureDetectorProxy(context, new CustomScaleGestureListener());
        mGestureDetector = new GestureDetectorProxy(context, new CustomGestureListener());
        setOnTouchListener(this);
    }

    public void setCanCreate(boolean canCreate) {
        this.canCreate = canCreate;
    }

    public void setCanTranslate(boolean canTranslate) {
        this.canTranslate = canTranslate;
    }

    public void setListener(OnRectEventListener mListener) {
        this.mListener = mListener;
    }

    /**
     * The listener gets onRectCreate with the new last index before any selection change, so with
     * show set, onRectChange follows it.
     */
    public void addRect(MagicRectInterface rect, boolean show) {
        if (rect == null) {
            return;
        }
        mRectList.add(rect);
        if (mListener != null) {
            mListener.onRectCreate(rect, mRectList.size() - 1);
        }
        if (show) {
            setOperateRect(rect, mRectList.size() - 1);
        }
        invalidate();
    }

    /**
     * Deletes every current rectangle, firing the delete callbacks, then adds each new one without
     * selecting it; each one still fires onRectCreate.
     */
    public void setRectList(List<MagicRectInterface> list) {
        if (list == null) {
            return;
        }
        deleteAllRect();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            addRect(list.get(i), false);
        }
    }

    public void deleteCurRect() {
        deleteRect(mLastIndex);
    }

    public void deleteRect(int index) {
        if (index < 0 || index >= mRectList.size()) {
            return;
        }
        MagicRectInterface mri = mRectList.remove(index);
        // The selection is cleared before listeners hear of the deletion, so onRectChange fires
        // ahead of onRectDelete. A selection after the removed one moves down with the list.
        if (mri == mLastRect) {
            setOperateRect(null, -1);
        } else if (index < mLastIndex) {
            mLastIndex--;
        }
        if (mListener != null) {
            mListener.onRectDelete(mri, index);
        }
        mri.onDelete();
        invalidate();
    }

    /**
     * Always removes the last entry, so the remaining indices never shift; a list of three reports
     * deletes at indices 2, 1 and 0 in that order.
     */
    public void deleteAllRect() {
        int size = mRectList .size();
        for (int i = 0; i < size; i++) {
            deleteRect(mRectList.size() - 1);
        }
    }

    public void setOperateRect(int index) {
        if (index < 0 || index >= mRectList.size()) {
            return;
        }
        setOperateRect(mRectList.get(index), index);
    }

    /**
     * Any multiple of 90 passes, including 0 and negative values such as -90; other angles are
     * ignored.
     */
    public void rotateImage(int angle) {
        if (getRotateBitmap() == null || getRotateBitmap().isRecycled()) {
            return;
        }
        if (angle % 90 != 0) {
            return;
        }
        postRotate(angle);
    }

    /**
     * Maps the rectangle's view coordinates back through the inverse display matrix into bitmap
     * pixel coordinates; the result is a new RectF, so the rectangle's own bounds stay unchanged.
     */
    public RectF getRectBoundOnPhoto(MagicRectInterface rect) {
        if (rect == null) {
            return null;
        }
        RectF rectF = new RectF(rect.getRectBounds());
        Matrix imageViewInvertMatrix = getImageViewInvertMatrix();
        imageViewInvertMatrix.mapRect(rectF);
        return rectF;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The scale detector sees every event so it can spot a second finger; single-finger
        // gestures are skipped while a pinch runs, and the event is always consumed.
        mScaleDetector.onTouchEvent(event);
        if (!mScaleDetector.isInProgress()) {
            mGestureDetector.onTouchEvent(event);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (MagicRectInterface rect : mRectList) {
            rect.onDraw(canvas);
        }
    }

    /**
     * The selected rectangle is hit-tested first, so it wins over others that overlap it; a hit on
     * another rectangle makes that one the selection.
     */
    private ActionTypeEnum getActionType(PointF touchPointF) {
        ActionTypeEnum type = ActionTypeEnum.ACTION_NONE;
        if (mLastRect != null) {
            type = mLastRect.getActionType(touchPointF);
            if (ActionTypeEnum.ACTION_NONE != type) {
                return type;
            }
        }
        int size = mRectList.size();
        for (int i = 0; i < size; i++) {
            MagicRectInterface rect = mRectList.get(i);
            if (rect == mLastRect) {
                continue;
            }
            type = rect.getActionType(touchPointF);
            if (ActionTypeEnum.ACTION_NONE != type) {
                setOperateRect(rect, i);
                return type;
            }
        }
        if (canCreate && getDisplayBounds().contains(touchPointF.x, touchPointF.y)) {
            type = ActionTypeEnum.ACTION_CREATE;
        }
        // The selection is cleared even when the result is ACTION_CREATE, so a new drag starts
        // with nothing selected.
        setOperateRect(null, -1);
        return type;
    }

    /**
     * Does nothing when both rectangle and index are unchanged, so re-touching the selected
     * rectangle fires no onRectChange. Otherwise it hides the old handles, shows the new ones and
     * then notifies.
     */
    private void setOperateRect(MagicRectInterface rect, int index) {
        if (rect == mLastRect && index == mLastIndex) {
            return;
        }
        MagicRectInterface oldRect = mLastRect;
        int oldIndex = mLastIndex;
        mLastRect = rect;
        mLastIndex = index;
        if (oldRect != null) {
            oldRect.setShowDeleteDrawable(false, -1);
            oldRect.setShowControlDrawable(false, -1);
        }
        if (mLastRect != null) {
            mLastRect.setShowDeleteDrawable(true, -1);
            mLastRect.setShowControlDrawable(true, -1);
        }
        invalidate();
        if (mListener != null) {
            mListener.onRectChange(oldRect, mLastRect, oldIndex, mLastIndex);
        }
    }

    private class ScaleGestureDetectorProxy extends ScaleGestureDetector {
        public ScaleGestureDetectorProxy(Context context, CustomScaleGestureListener listener) {
            super(context, listener);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return super.onTouchEvent(event);
        }
    }

    private class CustomScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // zoomBy returns {deltaScale, dx, dy}; each rectangle repeats the same scale about the
            // view centre and then the centring shift, so it stays aligned with the image.
            float[] result = zoomBy(detector.getScaleFactor());
            for (MagicRectInterface rect : mRectList) {
                rect.onScale(result[0], result[0], getWidth() / 2f, getHeight() / 2f);
                rect.onTranslate(result[1], result[2]);
            }
            return true;
        }
    }

    /**
     * Adds up and cancel hooks, which GestureDetector's listener does not offer.
     */
    private class GestureDetectorProxy extends GestureDetector {
        private final CustomGestureListener mListener;

        public GestureDetectorProxy(Context context, CustomGestureListener listener) {
            super(context, listener);
            mListener = listener;
            // With long press off, a finger held still still ends in onSingleTapUp or onScroll.
            setIsLongpressEnabled(false);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // The base detector runs first, so onSingleTapUp sees mCurrentModel before onUp resets
            // it.
            boolean handled = super.onTouchEvent(event);
            boolean valid;
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_UP:
                    valid = mListener.onUp(event);
                    handled |= valid;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    valid = mListener.onCancel(event);
                    handled |= valid;
                    break;
                default:
                    break;
            }
            return handled;
        }
    }

    private class CustomGestureListener extends GestureDetector.SimpleOnGestureListener {
        private final PointF mDownPoint = new PointF();
        private final RectF mRect = new RectF();

        @Override
        public boolean onDown(MotionEvent e) {
            mDownPoint.x = e.getX();
            mDownPoint.y = e.getY();
            // The return value does not matter for event delivery, because onTouch always consumes
            // the event.
            mCurrentModel = getActionType(mDownPoint);
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // A touch on a rectangle's body becomes a move on the first scroll only when moving is
            // allowed.
            if (canTranslate && ActionTypeEnum.ACTION_TOUCH == mCurrentModel) {
                mCurrentModel = ActionTypeEnum.ACTION_TRANSLATE;
            }
            if (ActionTypeEnum.ACTION_CREATE == mCurrentModel) {
                // The new rectangle is appended on the first scroll, so a tap without movement
                // creates nothing.
                if (mCreatingRect == null) {
                    mCreatingRect = new MagicRect();
                    mRectList.add(mCreatingRect);
                }
                float newX = e2.getX();
                float newY = e2.getY();
                RectF rectF = getDisplayBounds();
                if (newX < rectF.left) {
                    newX = rectF.left;
                } else if (newX > rectF.right) {
                    newX = rectF.right;
                }
                if (newY < rectF.top) {
                    newY = rectF.top;
                } else if (newY > rectF.bottom) {
                    newY = rectF.bottom;
                }
                // The down point is not clamped, but CREATE is chosen only when it lies inside the
                // image. The corners are passed in drag order, so dragging up-left gives left
                // greater than right.
                mRect.set(mDownPoint.x, mDownPoint.y, newX, newY);
                mCreatingRect.onCreate(mRect);
            } else if (ActionTypeEnum.ACTION_TRANSLATE == mCurrentModel) {
                RectF rectBound = mLastRect.getRectBounds();
                RectF bounds = getDisplayBounds();
                // distanceX is the previous position minus the current one, so the rectangle moves
                // by -distanceX. Example: right edge at 385 and image right at 400 with distanceX
                // -30 is clamped to -15, so the rectangle stops flush at 400.
                if (distanceX < 0) {
                    distanceX = Math.max(distanceX, rectBound.right - bounds.right);
                } else {
                    distanceX = Math.min(distanceX, rectBound.left - bounds.left);
                }
                if (distanceY < 0) {
                    distanceY = Math.max(distanceY, rectBound.bottom - bounds.bottom);
                } else {
                    distanceY = Math.min(distanceY, rectBound.top - bounds.top);
                }
                mLastRect.onTranslate(-distanceX, -distanceY);
            } else if (ActionTypeEnum.ACTION_ZOOM == mCurrentModel) {
                RectF rectBound = mLastRect.getRectBounds();
                RectF imgBounds = getDisplayBounds();
                if (distanceX < 0) {
                    distanceX = Math.max(distanceX, rectBound.right - imgBounds.right);
                } else {
                    // Shrinking is capped so width and height never drop below 10; width 50 with
                    // distanceX 45 becomes 40.
                    distanceX = Math.min(distanceX, rectBound.right - rectBound.left - 10);
                }
                if (distanceY < 0) {
                    distanceY = Math.max(distanceY, rectBound.bottom - imgBounds.bottom);
                } else {
                    distanceY = Math.min(distanceY, rectBound.bottom - rectBound.top - 10);
                }
                // Continuing that case, scaleX = (50 - 40) / 50 = 0.2, giving width 10. Scaling
                // about the top-left corner keeps that corner fixed while the right and bottom
                // edges follow the finger.
                float scaleX = (rectBound.width() - distanceX) / rectBound.width();
                float scaleY = (rectBound.height() - distanceY) / rectBound.height();
                mLastRect.onScale(scaleX, scaleY, rectBound.left, rectBound.top);
            } else {
                // In this branch the mode is none of create, move or resize, so onUp only resets
                // it to ACTION_NONE and fires no callback.
                onUp(e2);
                // postTranslate returns the correction that centring applied after the pan.
                // Rectangles get the raw pan plus that correction, so a drag of 20 to the right
                // that centring fully undoes leaves them where they were.
                float[] translateData = postTranslate(-distanceX, -distanceY);
                for (MagicRectInterface rect : mRectList) {
                    rect.onTranslate(-distanceX, -distanceY);
                    rect.onTranslate(translateData[0], translateData[1]);
                }
            }
            invalidate();
            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Only a tap whose down landed on a delete or body hit zone acts; other taps just
            // reset the mode.
            if (ActionTypeEnum.ACTION_DELETE == mCurrentModel) {
                deleteCurRect();
            } else if (ActionTypeEnum.ACTION_TOUCH == mCurrentModel) {
                if (mListener != null) {
                    mListener.onRectClick(mLastRect, mLastIndex);
                }
            }
            mCurrentModel = ActionTypeEnum.ACTION_NONE;
            return false;
        }

        /**
         * Finishes the gesture. A create drag reports onRectCreate with the last index and then
         * selects the new rectangle; a move or resize reports onRectRangeChange once, not on every
         * scroll step.
         */
        public boolean onUp(MotionEvent e) {
            if (ActionTypeEnum.ACTION_CREATE == mCurrentModel) {
                if (mCreatingRect != null) {
                    if (mListener != null) {
                        mListener.onRectCreate(mCreatingRect, mRectList.size() - 1);
                    }
                    setOperateRect(mCreatingRect, mRectList.size() - 1);
                    mCreatingRect = null;
                }
            } else if (ActionTypeEnum.ACTION_TRANSLATE == mCurrentModel || ActionTypeEnum.ACTION_ZOOM == mCurrentModel) {
                if (mListener != null) {
                    mListener.onRectRangeChange(mLastRect, mLastIndex);
                }
            }
            mCurrentModel = ActionTypeEnum.ACTION_NONE;
            return false;
        }

        public boolean onCancel(MotionEvent e) {
            return onUp(e);
        }
    }

    /**
     * Indices are positions in the rectangle list at the moment of the callback; onRectChange uses
     * -1 for no selection.
     */
    public interface OnRectEventListener {
        void onRectClick(MagicRectInterface rect, int index);
        void onRectCreate(MagicRectInterface rect, int index);
        void onRectDelete(MagicRectInterface rect, int index);
        void onRectRangeChange(MagicRectInterface rect, int index);
        void onRectChange(MagicRectInterface oldRect, MagicRectInterface newRect, int oldIndex, int newIndex);
    }

}

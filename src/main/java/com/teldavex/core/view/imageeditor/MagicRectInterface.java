/*
 * Contract for a touch-editable rectangle: build it from a RectF, toggle focus, select and corner
 * icons, apply translate, scale and rotate gestures, draw it, and classify a touch point as an
 * ActionTypeEnum.
 */
package com.teldavex.core.view.imageeditor;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;

public interface MagicRectInterface {
    void onDraw(Canvas canvas);

    void setShowDeleteDrawable(boolean show, int drawable);

    void setShowControlDrawable(boolean show, int drawable);

    void onCreate(RectF rect);

    void onFocus(boolean focus);

    void onSelect(boolean select);

    void onTranslate(float distanceX, float distanceY);

    void onScale(float scaleX, float scaleY, float focusX, float focusY);

    void onRotate(float rotate, float focusX, float focusY);

    void onDelete();

    ActionTypeEnum getActionType(PointF pointF);

    RectF getRectBounds();
}

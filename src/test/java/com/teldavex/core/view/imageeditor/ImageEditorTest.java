/*
 * Exercises two image editing views under Robolectric, each measured and laid out at 400 × 400 px
 * before a bitmap is set. ImageCropView keeps a four-corner selection in picture coordinates; the
 * test checks it through cropping, a quarter turn, an out-of-range corner and a reset to the full
 * area. ImageRectView maps rectangles given in view space onto an 800 px picture. It reports each
 * create, selection change and delete to a listener whose recorded events are compared in order at
 * the end.
 */
package com.teldavex.core.view.imageeditor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageEditorTest {
    /**
     * Only supplies a Context for the views under test.
     */
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * EXACTLY specs force 400 × 400 whatever the content asks for, and layout fixes the bounds the
     * views map coordinates against.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 400);
    }

    /**
     * Allows half a pixel of error, since corners pass between view and picture coordinates in
     * floating point; the actual array becomes the failure message.
     */
    private static void assertPoints(float[] expected, float[] actual) {
        assertArrayEquals(Arrays.toString(actual), expected, actual, 0.5f);
    }

    @Test
    public void cropViewKeepsCornersInBitmapSpaceThroughRotation() {
        ImageCropView view = new ImageCropView(activity);
        layout(view);
        view.setBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        // The default selection is the whole picture, clockwise from the top-left corner.
        assertPoints(new float[]{0, 0, 200, 0, 200, 100, 0, 100}, view.getCropPositionOnPhoto());

        // Corners are x,y pairs listed clockwise from the top-left corner, and the readback equals
        // the input, so they are taken as given.
        float[] corners = {20, 10, 180, 10, 180, 90, 20, 90};
        view.setCropPosition(corners, true);
        assertPoints(corners, view.getCropPositionOnPhoto());
        Bitmap cut = view.cutPhoto();
        // The cut is the selected region: 180 − 20 = 160 wide and 90 − 10 = 80 high.
        assertEquals(160, cut.getWidth());
        assertEquals(80, cut.getHeight());

        // A quarter turn keeps the same region of the picture, its corners listed from the new
        // top-left.
        view.rotate(90);
        assertPoints(new float[]{20, 10, 180, 10, 180, 90, 20, 90}, view.getCropPositionOnPhoto());
        float[] onView = view.getCropPositionOnView();
        // On screen the region now stands upright: taller than wide.
        assertEquals(true, Math.abs(onView[5] - onView[1]) > Math.abs(onView[2] - onView[0]));

        // A corner outside the picture is not taken; the full area comes back on request.
        view.setCropPosition(new float[]{-50, -50, 180, 10, 180, 90, 20, 90}, true);
        // The earlier first corner was 20, 10, whose smaller coordinate is 10, so a result of 0
        // shows the −50, −50 input changed the selection rather than being ignored or kept as
        // given.
        assertEquals(0f, Math.min(view.getCropPositionOnPhoto()[0], view.getCropPositionOnPhoto()[1]), 0.5f);
        view.setCropFull();
        float[] full = view.getCropPositionOnPhoto();
        // Maxima across all four x values and all four y values are used, so the check holds
        // whatever order the corners come back in after the rotation; they must reach the bitmap's
        // 200 × 100 size.
        assertEquals(200f, Math.max(Math.max(full[0], full[2]), Math.max(full[4], full[6])), 0.5f);
        assertEquals(100f, Math.max(Math.max(full[1], full[3]), Math.max(full[5], full[7])), 0.5f);
    }

    @Test
    public void rectViewAddsSelectsMapsAndDeletesRectangles() {
        ImageRectView view = new ImageRectView(activity);
        layout(view);
        // An 800 × 800 bitmap in a 400 px view shows at half size.
        view.setImageBitmap(Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888));
        List<String> events = new ArrayList<>();
        // Each callback appends a short string, so the order and indices of all events can be
        // asserted at once.
        view.setListener(new ImageRectView.OnRectEventListener() {
            @Override
            public void onRectClick(MagicRectInterface rect, int index) {
                events.add("click" + index);
            }

            @Override
            public void onRectCreate(MagicRectInterface rect, int index) {
                events.add("create" + index);
            }

            @Override
            public void onRectDelete(MagicRectInterface rect, int index) {
                events.add("delete" + index);
            }

            @Override
            public void onRectRangeChange(MagicRectInterface rect, int index) {
                events.add("range" + index);
            }

            @Override
            public void onRectChange(MagicRectInterface oldRect, MagicRectInterface newRect, int oldIndex, int newIndex) {
                events.add("change" + oldIndex + ">" + newIndex);
            }
        });

        MagicRect first = new MagicRect();
        first.onCreate(new RectF(100, 100, 200, 150));
        MagicRect second = new MagicRect();
        second.onCreate(new RectF(0, 0, 40, 40));
        // With true, the added rectangle becomes the selected one, which is logged as change −1>0.
        // With false, only create is logged.
        view.addRect(first, true);
        view.addRect(second, false);

        // The 800 px picture fits the 400 px view at half size, so view px map to twice as many.
        RectF onPhoto = view.getRectBoundOnPhoto(first);
        // The view bounds 100,100–200,150 double to 200,200–400,300, with 1 px of tolerance.
        assertEquals(200f, onPhoto.left, 1f);
        assertEquals(200f, onPhoto.top, 1f);
        assertEquals(400f, onPhoto.right, 1f);
        assertEquals(300f, onPhoto.bottom, 1f);
        assertNull(view.getRectBoundOnPhoto(null));

        // With the third selected, removing the first moves the selection down to index 1.
        view.addRect(new MagicRect(), false);
        view.setOperateRect(2);
        view.deleteRect(0);
        view.deleteCurRect();
        view.deleteRect(5);
        view.deleteAllRect();
        // Trace: create2 and then the selection of index 2 give change0>2. deleteRect(0) logs
        // delete0 and moves the selection from 2 to 1 without an event. deleteCurRect logs
        // change1>−1 and then delete1. deleteRect(5) is out of range and logs nothing.
        // deleteAllRect logs delete0 for the one rectangle left.
        assertEquals(List.of("create0", "change-1>0", "create1", "create2", "change0>2", "delete0",
                "change1>-1", "delete1", "delete0"), events);
        // A rotated bitmap is still returned after every rectangle is gone.
        assertNotNull(view.getRotateBitmap());
    }
}

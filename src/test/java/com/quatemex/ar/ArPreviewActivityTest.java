/*
 * Checks the AR preview end to end under Robolectric. The host starts it through start, and the
 * test builds the activity from the intent that start fired. It then advances the main looper so
 * the floor is found, and taps the scene view at fractions of its height. Next it reads the
 * distance labels from the scene's renderable nodes. Last, it undoes the lines one by one until
 * the exit dialog appears.
 */
package com.quatemex.ar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.ar.sceneform.ArSceneView;
import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.Scene;
import com.google.ar.sceneform.rendering.ViewRenderable;
import com.google.ar.sceneform.ux.ArFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ArPreviewActivityTest {

    private static void tap(View view, float x, float y) {
        // Down and up come at the same point and time, so the view gets a single tap with no
        // movement.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void runFrames(int millis) {
        // Advances the main looper's clock by this many milliseconds and runs what falls due,
        // which lets the scene process its frames.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static List<String> labels(Node node, List<String> out) {
        // Walks the whole node tree depth first, taking the tv_distance text from every node that
        // renders a view, so labels nested in a line's children are found too.
        if (node.getRenderable() instanceof ViewRenderable) {
            TextView text = ((ViewRenderable) node.getRenderable()).getView().findViewById(R.id.tv_distance);
            out.add(text.getText().toString());
        }
        for (Node child : node.getChildren()) {
            labels(child, out);
        }
        return out;
    }

    private static List<String> labels(Scene scene) {
        List<String> out = new ArrayList<>();
        for (Node node : scene.getChildren()) {
            labels(node, out);
        }
        return out;
    }

    @Test
    public void twoTapsOnTheFoundFloorShowTheirDistance() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ArPreviewActivity.start(host, com.teldavex.smxzs.R.id.measure_distance);
        // start only fires an intent; the activity under test is built from that captured intent.
        Intent intent = Shadows.shadowOf(host).getNextStartedActivity();
        ArPreviewActivity activity = Robolectric.buildActivity(ArPreviewActivity.class, intent).setup().get();
        TextView tips = activity.findViewById(R.id.tv_tips);
        assertEquals(activity.getString(R.string.surface_detection), tips.getText().toString());

        // The device finds the floor after a short scan.
        runFrames(1000);
        assertEquals(activity.getString(R.string.select_start), tips.getText().toString());

        ArFragment fragment = (ArFragment) activity.getSupportFragmentManager().findFragmentByTag("ar_fragment");
        ArSceneView view = fragment.getArSceneView();
        int width = view.getWidth();
        int height = view.getHeight();
        // The view must be laid out, or every tap computed from the height would land at the top
        // edge.
        assertTrue(height > 0);
        tap(view, width / 2f, height / 2f);
        assertEquals(activity.getString(R.string.select_end), tips.getText().toString());
        // The floor seen is 2 m across the view's height: a quarter of it apart is 50 cm.
        tap(view, width / 2f, height * 3 / 4f);
        assertEquals(View.GONE, tips.getVisibility());
        Scene scene = view.getScene();
        // One finished line leaves two top-level nodes in the scene.
        assertEquals(2, scene.getChildren().size());
        assertEquals(List.of("50.0cm"), labels(scene));

        // A second line, across and down: 3-4-5 in eighths of the height.
        tap(view, width / 2f - height * 3 / 16f, height / 4f);
        // Each end is 3/16 of the height off centre, so the line spans 3/8 across and 4/8 down,
        // which is 5/8 of the height; at 200 cm per height that is 125 cm.
        tap(view, width / 2f + height * 3 / 16f, height / 4f + height / 2f);
        List<String> both = labels(scene);
        // The new label joins the first one, 50.0cm.
        assertEquals(2, both.size());
        // Built with the default locale's format, which gives "125.0cm".
        assertTrue(both.contains(String.format("%.1fcm", 125.0)));

        // Undo takes the newest line away, then the first; with none left it asks to leave.
        activity.findViewById(R.id.iv_repeal).performClick();
        assertEquals(List.of("50.0cm"), labels(scene));
        activity.findViewById(R.id.iv_repeal).performClick();
        // Removing the first line as well leaves the scene empty, and the tip goes back to asking
        // for a start point.
        assertEquals(0, scene.getChildren().size());
        assertEquals(activity.getString(R.string.select_start), tips.getText().toString());
        activity.findViewById(R.id.iv_repeal).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        TextView title = dialog.findViewById(com.teldavex.core.R.id.tv_title);
        assertEquals(activity.getString(R.string.confirm_exit), title.getText().toString());
        // Pressing the negative button of the exit dialog closes the activity.
        dialog.findViewById(com.teldavex.core.R.id.tv_negative).performClick();
        assertTrue(activity.isFinishing());
    }
}

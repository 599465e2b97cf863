/*
 * Tests the core dialog and state views under Robolectric against a plain Activity: AlterDialog
 * built through its Builder, LoadingDialog and EmptyLayout. Each test builds or shows the view and
 * finds its children by the core R ids. It then checks visibility and text, and that clicks reach
 * the listeners given to the builder or method.
 */
package com.teldavex.core.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.teldavex.core.R;
import com.teldavex.core.utils.SpanUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CoreDialogsTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void alterDialogButtonsAndSpanReachTheirListeners() {
        List<String> calls = new ArrayList<>();
        String hint = "请阅读《用户协议》";
        // The span covers the hint from index 3 to its end, and every listener logs into calls, so
        // the final list also proves the order of clicks.
        AlterDialog dialog = new AlterDialog.Builder(activity)
                .setTitle("温馨提示")
                .setShowHint(true)
                .setHintSpanBuilder(SpanUtil.clickSpan(hint, 0xFF3D7BFF, 3, hint.length(),
                        (view, index) -> calls.add("span" + index)))
                .setShowBottom(true)
                .setNegative("不同意", (d, v) -> calls.add("negative:" + ((TextView) v).getText()))
                .setPositive("同意", (d, v) -> {
                    calls.add("positive");
                    d.dismiss();
                })
                .show();
        // show() returns the dialog it put on screen.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        TextView title = dialog.findViewById(R.id.tv_title);
        assertEquals("温馨提示", title.getText().toString());
        // Icon and close button stay hidden since the builder did not ask for them.
        assertEquals(View.GONE, dialog.findViewById(R.id.iv_icon).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.iv_close).getVisibility());

        TextView hintView = dialog.findViewById(R.id.tv_hint);
        Spanned text = (Spanned) hintView.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, spans.length);
        // The span's onClick is called directly, with no touch event; its listener gets index 0
        // for this, the only span.
        spans[0].onClick(hintView);

        dialog.findViewById(R.id.tv_negative).performClick();
        // The negative listener does not dismiss and the dialog stays up, so a button closes it
        // only when its listener does, as the positive one does.
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_positive).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("span0", "negative:不同意", "positive"), calls);
    }

    @Test
    public void alterDialogWithoutBottomHidesButtonsAndCloseDismisses() {
        AlterDialog dialog = new AlterDialog.Builder(activity).setShowClose(true).setHint("x").show();
        // Without setShowBottom(true) the button row is hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_bottom).getVisibility());
        // setHint alone, without setShowHint(true), keeps the hint hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_hint).getVisibility());
        // The close button dismisses on its own, with no listener given.
        dialog.findViewById(R.id.iv_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void loadingDialogShowsSpinsAndHides() {
        // build() creates the dialog without showing it; showLoading and hideLoading then open and
        // close it.
        LoadingDialog dialog = new LoadingDialog.Builder(activity).setText("识别中").build();
        assertFalse(dialog.isShowing());
        dialog.showLoading();
        assertTrue(dialog.isShowing());
        TextView text = dialog.findViewById(R.id.tv_loading_text);
        assertEquals("识别中", text.getText().toString());
        ImageView image = dialog.findViewById(R.id.iv_loading_image);
        // The loading image has a drawable set once shown.
        assertTrue(image.getDrawable() != null);
        dialog.hideLoading();
        assertFalse(dialog.isShowing());

        // show() builds and shows in one step; with no text set, the text view is hidden.
        LoadingDialog plain = new LoadingDialog.Builder(activity).show();
        assertTrue(plain.isShowing());
        assertEquals(View.GONE, plain.findViewById(R.id.tv_loading_text).getVisibility());
    }

    @Test
    public void emptyLayoutSwitchesBetweenLoadingEmptyErrorAndContent() {
        EmptyLayout layout = new EmptyLayout(activity);
        FrameLayout content = new FrameLayout(activity);
        // As the layout inflater adds a child: with layout params.
        layout.addView(content, new FrameLayout.LayoutParams(-1, -1));
        // The state view and its children belong to EmptyLayout itself, found alongside the added
        // content child.
        View empty = layout.findViewById(R.id.view_empty);
        ProgressBar progress = layout.findViewById(R.id.progress);
        ImageView state = layout.findViewById(R.id.iv_state);
        TextView stateText = layout.findViewById(R.id.tv_state);
        TextView action = layout.findViewById(R.id.tv_action);

        // loading swaps the content for the state view with the spinner and message.
        layout.loading("加载中");
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, content.getVisibility());
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals("加载中", stateText.getText().toString());

        // empty hides the spinner and shows the image, and with no action given it hides the
        // action text.
        layout.empty(R.drawable.icon_loading, "没有数据");
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(View.VISIBLE, state.getVisibility());
        assertEquals("没有数据", stateText.getText().toString());
        assertEquals(View.GONE, action.getVisibility());

        List<Integer> clicks = new ArrayList<>();
        // error adds an action, and clicking it passes STATE_ERROR to the listener.
        layout.error(R.drawable.icon_loading, "网络错误", "重试", clicks::add);
        assertEquals(View.VISIBLE, action.getVisibility());
        assertEquals("重试", action.getText().toString());
        action.performClick();
        assertEquals(List.of(EmptyLayout.STATE_ERROR), clicks);

        // hide brings the content back and hides the state view.
        layout.hide();
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(View.VISIBLE, content.getVisibility());
    }
}

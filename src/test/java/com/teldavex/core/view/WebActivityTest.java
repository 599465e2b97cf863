/*
 * Checks under Robolectric that WebActivity.start builds an intent that opens the page with the
 * given URL and title, and how the open page then behaves. Each test first captures that intent
 * from a plain host activity and then builds WebActivity from it. The WebView's shadow is then
 * used to read loaded URLs, to set back history and to call the chrome client's progress callback.
 * The back key goes through the key listener set on the WebView, which is read out by reflection.
 */
package com.teldavex.core.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void startOpensPageWithTitleAndGoesBackThroughHistory() {
        Intent launched = startAndCapture("https://docs.example/app/privacy.html", "隐私政策");

        // setup() runs create, start and resume, so the content view and its WebView exist before
        // the lookups below.
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, launched).setup().get();
        android.webkit.WebView webView = activity.findViewById(com.teldavex.core.R.id.wv_content);
        android.widget.TextView title = activity.findViewById(com.teldavex.core.R.id.tv_title);
        assertEquals("隐私政策", title.getText().toString());
        // The shadow records each loadUrl call, so the last loaded URL shows what the activity
        // loaded from the intent's extras.
        ShadowWebView shadow = Shadows.shadowOf(webView);
        assertEquals("https://docs.example/app/privacy.html", shadow.getLastLoadedUrl());

        // A second page: back walks the web history instead of leaving.
        webView.loadUrl("https://docs.example/app/next.html");
        // canGoBack is set through the shadow. When it is true, the listener must consume the key
        // and call goBack exactly once. When it is false, the listener must return false so that
        // back is left to the activity.
        shadow.setCanGoBack(true);
        assertTrue(dispatchBack(webView));
        assertEquals(1, shadow.getGoBackInvocations());
        shadow.setCanGoBack(false);
        assertFalse(dispatchBack(webView));

        // The back arrow closes the page.
        activity.findViewById(com.teldavex.core.R.id.iv_back).performClick();
        // isFinishing turns true only once finish() has been called, so the click must close the
        // screen at once.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void progressBarFollowsLoadingAndHidesWhenDone() {
        // With a null URL and a null title the activity must still open and must load nothing, as
        // the null last URL below shows.
        Intent intent = startAndCapture(null, null);
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        android.webkit.WebView webView = activity.findViewById(com.teldavex.core.R.id.wv_content);
        android.widget.ProgressBar progress = activity.findViewById(com.teldavex.core.R.id.progress);
        assertEquals(null, Shadows.shadowOf(webView).getLastLoadedUrl());

        // The chrome client the activity registered is called directly. At 40 the bar stays
        // visible and shows that value; at 100 it is GONE, not just INVISIBLE.
        Shadows.shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 40);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(40, progress.getProgress());
        Shadows.shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.GONE, progress.getVisibility());
    }

    /**
     * Calls start from a plain host activity and takes the intent Robolectric recorded instead of
     * launching it. It asserts that the intent targets WebActivity, and callers build the activity
     * from it so the extras set by start reach it.
     */
    private static Intent startAndCapture(String url, String title) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WebActivity.start(host, url, title);
        Intent intent = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The back key as the focused WebView hands it to its key listener. */
    private static boolean dispatchBack(android.webkit.WebView webView) {
        // Reads View's private listener holder and then its key listener field. The result is
        // whatever the listener returns, which is whether it consumed the key.
        Object listenerInfo = ReflectionHelpers.getField(webView, "mListenerInfo");
        View.OnKeyListener listener = ReflectionHelpers.getField(listenerInfo, "mOnKeyListener");
        return listener.onKey(webView, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }
}

/*
 * On click, steps the page screen's WebView back through its history while it has entries, and
 * finishes the activity once history runs out or no WebView exists.
 */
package fenronia.ui;

import android.view.View;
import android.webkit.WebView;

public class WebBackClickListener implements View.OnClickListener {
    public final WebPageActivity activity;

    public WebBackClickListener(WebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WebView webView = activity.webView;
        if (webView != null) {
            if (webView.canGoBack()) {
                activity.webView.goBack();
            } else {
                activity.finish();
            }
        } else {
            activity.finish();
        }
    }
}

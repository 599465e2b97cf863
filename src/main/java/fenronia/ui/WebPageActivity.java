package fenronia.ui;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * The login SDK's agreement page: a web view of the agreement's address.
 */
public class WebPageActivity extends Activity {
    public static final String EXTRA_URL = "url";

    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        new WebBackClickListener(this).onClick(webView);
    }
}

package fenronia.ui;

import android.app.Activity;
import android.webkit.WebView;

/**
 * The login SDK's agreement page: a web view of the agreement's address.
 */
public class WebPageActivity extends Activity {
    public WebView webView;
}

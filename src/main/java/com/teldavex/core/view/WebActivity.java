/*
 * Shows a web page inside the app. start() packs a URL and a title into intent extras; initView
 * styles the white title bar and sets up the WebView's settings, clients and back-key handling;
 * initData loads the URL when one was passed. The activity uses no MVP layer, so both factory
 * methods return null. Lifecycle callbacks forward resume and pause to the WebView, and onDestroy
 * tears it down before calling super.
 */
package com.teldavex.core.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.teldavex.core.R;
import com.teldavex.core.base.BaseActivity;
import com.teldavex.core.base.mvp.IMvpView;
import com.teldavex.core.base.mvp.MvpPresenter;
import com.teldavex.core.databinding.ActivityWebBinding;
import com.teldavex.core.utils.SystemUIUtil;
import com.teldavex.core.utils.UIUtil;

import timber.log.Timber;

public class WebActivity extends BaseActivity<ActivityWebBinding, IMvpView, MvpPresenter<IMvpView>> {
    /**
     * Extra keys shared by start() and the reads in setTitle and initData; changing one side alone
     * breaks the hand-off.
     */
    private static final String KEY_URL = "KEY_URL";
    private static final String KEY_TITLE = "KEY_TITLE";

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected void initWindow() {
        super.initWindow();

        // White matches the background that setTitle gives the title bar.
        SystemUIUtil.setStatusBarMode(getWindow(), true, Color.WHITE);
    }

    @Override
    protected ActivityWebBinding initBinding(LayoutInflater inflater) {
        return ActivityWebBinding.inflate(inflater);
    }

    @Override
    protected MvpPresenter<IMvpView> createPresenter() {
        return null;
    }

    @Override
    protected IMvpView createView() {
        return null;
    }

    /**
     * Settings and clients must be in place before the loadUrl in initData so the first page
     * already uses them.
     */
    @Override
    protected void initView() {
        setTitle();
        setWebView();
        setWebViewClient();
        setWebChromeClient();
        setWebKeyEventListener();
    }

    @Override
    protected void initData() {
        String url = getIntent().getStringExtra(KEY_URL);
        // A null or empty URL loads nothing, leaving a blank WebView under the title bar.
        if (!TextUtils.isEmpty(url)) {
            mBinding.wvContent.loadUrl(url);
        }
    }

    private void setTitle() {
        mBinding.viewTitle.getRoot().setBackgroundColor(Color.WHITE);

        // The back icon is tinted with the same main text color as the title text.
        Drawable backIcon = UIUtil.getDrawable(R.drawable.icon_back);
        backIcon.setTint(UIUtil.getColor(R.color.main_textColor));
        mBinding.viewTitle.ivBack.setImageDrawable(backIcon);
        mBinding.viewTitle.tvTitle.setTextColor(UIUtil.getColor(R.color.main_textColor));
        mBinding.viewTitle.tvTitle.setText(getIntent().getStringExtra(KEY_TITLE));

        mBinding.viewTitle.ivBack.setOnClickListener(v -> finish());
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setWebView() {
        WebSettings settings = mBinding.wvContent.getSettings();
        // 网页自适应
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        // 网页缩放
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);

        // js支持
        settings.setJavaScriptEnabled(true);
        settings.setSupportMultipleWindows(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(false);

        // 文件权限
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);

        // 图片加载
        settings.setLoadsImagesAutomatically(true);
        settings.setBlockNetworkImage(false);
        settings.setBlockNetworkLoads(false);

        // 缓存处理
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // 编码格式
        settings.setDefaultTextEncodingName("UTF-8");

        // Compatibility mode lets an HTTPS page load some HTTP subresources, such as images,
        // instead of blocking all mixed content.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    private void setWebViewClient() {
        mBinding.wvContent.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Timber.d("url: %s", request.getUrl().toString());

                super.shouldOverrideUrlLoading(view, request);
                return false;
            }
        });
    }

    private void setWebChromeClient() {
        mBinding.wvContent.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                // Hides the bar at completion and shows it otherwise, so a value of 40 shows the
                // bar at 40 until the page reaches 100.
                if (newProgress == 100) {
                    mBinding.progress.setVisibility(View.GONE);
                } else {
                    mBinding.progress.setVisibility(View.VISIBLE);
                    mBinding.progress.setProgress(newProgress);
                }

                super.onProgressChanged(view, newProgress);
            }
        });
    }

    private void setWebKeyEventListener() {
        mBinding.wvContent.setOnKeyListener((view, keyCode, keyEvent) -> {
            // Back first walks the page history; with no history this returns false, so the key
            // falls through to the activity's usual back handling.
            if (keyCode == KeyEvent.KEYCODE_BACK && mBinding.wvContent.canGoBack()) {
                mBinding.wvContent.goBack();
                return true;
            }

            return false;
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        webViewResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webViewPause();
    }

    @Override
    protected void onDestroy() {
        webViewDestroy();
        super.onDestroy();
    }

    private void webViewResume() {
        mBinding.wvContent.onResume();
    }

    private void webViewPause() {
        mBinding.wvContent.onPause();
    }

    private void webViewDestroy() {
        // Clearing the chrome client stops progress callbacks from touching the binding during
        // teardown, and loading an empty page replaces the current content before caches, form
        // data, history and matches are cleared.
        mBinding.wvContent.setWebChromeClient(null);
        mBinding.wvContent.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        mBinding.wvContent.clearCache(true);
        mBinding.wvContent.clearFormData();
        mBinding.wvContent.clearHistory();
        mBinding.wvContent.clearMatches();
        ((ViewGroup) mBinding.wvContent.getParent()).removeView(mBinding.wvContent);
        // The WebView is removed from its parent first because destroy() is meant to be called
        // only on a WebView that is detached from the view hierarchy.
        mBinding.wvContent.destroy();
    }
}

/*
 * Shows a web page with a title bar, such as a privacy agreement. start passes the URL and title
 * as "uri" and "title" extras. onCreate takes the orientation, status bar and layout from
 * qUIConfig.privacyPage, wires the two client objects and loads the URL. The webView field is
 * shared by onCreate, onKeyDown and onDestroy. The clients move progressBar as pages load.
 */
package com.qiniu.qlogin_core

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.qiniu.qlogin.R

import ui.util.StatusBarUtils

class PrivacyActivity : AppCompatActivity() {

    /**
     * Stays empty when the intent lacks the extra.
     */
    private var url = ""
    private var title = ""
    /**
     * Assigned in onCreate; onKeyDown and onDestroy rely on that having run.
     */
    private lateinit var webView:WebView
    private lateinit var progressBar:ProgressBar

    companion object {
        fun start(context : Context, uri: String, title: String) {
            val intent = Intent(context, PrivacyActivity::class.java)
            intent.putExtra("uri", uri)
            intent.putExtra("title", title)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val isPorPrivacy = qUIConfig?.privacyPage?.isVerticalActivity
        // Landscape only when isVerticalActivity is explicitly false. A null config, a null
        // privacyPage or true all give portrait.
        if (isPorPrivacy != null && !isPorPrivacy) {
            if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
        } else {
            if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }

        // Applied before super.onCreate and before the content view is set.
        qUIConfig?.privacyPage?.statusBarConfig?.let {
            StatusBarUtils.setStatusBarColor(this, it.statusBarColor)
            // A light status bar colour (isLightColor true) turns dark mode off, and a dark colour
            // turns it on.
            StatusBarUtils.setStatusBarDarkMode(this, !it.isLightColor)
        }
        super.onCreate(savedInstanceState)
        // -1 marks that no custom layout is configured. Any custom layout must still contain the
        // four view ids looked up below, because their results are used without null checks.
        val customLayoutID = qUIConfig?.privacyPage?.customLayoutID?: -1
        // The !! reads are reached only when customLayoutID was not -1, which needs both qUIConfig
        // and privacyPage to be non-null.
        setContentView(if (customLayoutID == -1) R.layout.qlogin_activity_privacy else qUIConfig!!.privacyPage!!.customLayoutID)
        url = intent.getStringExtra("uri")?: ""
        title = intent.getStringExtra("title")?: ""
        findViewById<View>(R.id.qn_iv_navigationbar_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.qn_tv_tittle).text = title
        webView = findViewById(R.id.webView)
        progressBar = findViewById(R.id.progressBar)
        webView.webChromeClient = webChromeClient
        webView.webViewClient = webViewClient
        val webSettings = webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.setSupportZoom(true)
        webSettings.builtInZoomControls = true
        // Loads whatever the uri extra held; with no extra, the URL is the empty string.
        webView.loadUrl(url)
    }
    override fun onDestroy() {
        super.onDestroy()
        // webView is lateinit, so this relies on onCreate having assigned it.
        webView.destroy()
    }
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        Log.i("qlogin_web","是否有上一个页面:"+webView.canGoBack())
        // Back first walks the WebView history. Returning true consumes the key; otherwise the
        // default handling closes the activity.
        if (webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            webView.goBack()//返回上个页面
            return true
        }
        return super.onKeyDown(keyCode, event)//退出H5界面
    }

    /**
     * Property initialisers run when the activity is constructed, so both client objects already
     * exist when onCreate assigns them.
     */
    private val webViewClient = object : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            Log.i("qlogin_web","拦截url:$url")
            // Only logs; loading is left to the default behaviour.
            return super.shouldOverrideUrlLoading(view, url)
        }
        override fun onPageFinished(view: WebView, url: String) {
            // The bar stays visible from onPageStarted until this point.
            progressBar.visibility = View.GONE
        }
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            progressBar.visibility = View.VISIBLE
        }
    }
    private val webChromeClient = object : WebChromeClient() {
        override fun onReceivedTitle(view: WebView, title: String) {
            super.onReceivedTitle(view, title)
            Log.i("qlogin_web", "网页标题:$title")
        }
        override fun onJsAlert(
            webView: WebView,
            url: String,
            message: String,
            result: JsResult
        ): Boolean { // 支持js
            // Returning false leaves the alert to the WebView's default handling.
            return false
        }
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            // Mirrors the WebView's 0 to 100 load progress.
            progressBar.progress = newProgress
        }
    }
}

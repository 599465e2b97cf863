package com.qiniu.qloin_cmcc

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.cmic.gen.sdk.view.GenLoginClickListener
import org.json.JSONObject

/**
 * Shows the page's loading view while the login button's token request runs.
 */
class LoadingViewHolder(private val loadingView: ViewGroup) : GenLoginClickListener {
    override fun onLoginClickStart(context: Context, jsonObject: JSONObject) {
        loadingView.visibility = View.VISIBLE
    }

    override fun onLoginClickComplete(context: Context, jsonObject: JSONObject) {
        loadingView.visibility = View.GONE
    }
}

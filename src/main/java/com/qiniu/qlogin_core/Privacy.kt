package com.qiniu.qlogin_core

import android.content.Context

/**
 * One privacy term: its title in the privacy line, colour and page.
 */
open class Privacy(val text: String, val color: Int, val url: String) {
    fun len(): Int = text.length
}

/**
 * Returns true when it handled the tap, so the built-in privacy page does not open.
 */
fun interface PrivacyClickListener {
    fun onPrivacyClick(context: Context, url: String, text: String): Boolean
}

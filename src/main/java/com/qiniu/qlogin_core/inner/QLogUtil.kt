/*
 * Logs through android.util.Log only while a switch, on by default, is enabled.
 */
package com.qiniu.qlogin_core.inner

import android.util.Log

object QLogUtil {
    private val tag = "QOneKeyLogin"

    private var isLogAble = true

    fun d(msg: String) {
        if (isLogAble) {
            // Logs at error level, unlike the two-argument form.
            Log.e(tag, msg)
        }
    }

    fun d(tag: String, msg: String) {
        if (isLogAble) {
            Log.d(tag, msg)
        }
    }


    fun isLogAble(): Boolean {
        return isLogAble
    }

    fun setLogAble(isLogAble: Boolean) {
        this.isLogAble = isLogAble
    }
}

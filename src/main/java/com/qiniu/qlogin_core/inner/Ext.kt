/*
 * Launches a job configured through CoroutineScopeWrap on GlobalScope, on the main dispatcher by
 * default, and turns failures into numeric error codes. The block configures the wrapper before
 * work runs, and complete runs last from the finally clause.
 */
package com.qiniu.qlogin_core.inner

import com.qiniu.qlogin_core.inner.http.NetBzException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

fun backGround(
    dispatcherContext: CoroutineDispatcher = Dispatchers.Main,
    block: CoroutineScopeWrap.() -> Unit
) {
    GlobalScope.launch(dispatcherContext) {
        CoroutineScopeWrap().also(block).let {
            try {
                // Only Exception is caught; any other Throwable skips error, but complete still
                // runs.
                it.work(this)
            } catch (error: Exception) {
                error.printStackTrace()
                it.error(error)
            } finally {
                it.complete()
            }
        }
    }
}

fun Throwable.getCode(): Int {
    return if (this is QOneKeyException) {
        this.code
    } else if (this is NetBzException) {
        // A successful HTTP response carries a business code, reported with an offset
        if (this.httpCode == 200) {
            // For example, bzCode 5 becomes 20000005.
            this.bzCode + 20000000
        } else {
            this.httpCode
        }
    } else if (this is SocketTimeoutException) {
        // Timeouts and unknown hosts share this code.
        10001007
    } else if (this is UnknownHostException) {
        10001007
    } else {
        -1
    }
}

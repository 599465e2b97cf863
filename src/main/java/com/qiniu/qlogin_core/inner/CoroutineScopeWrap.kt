/*
 * Collects a suspend work block, an error handler and a finally action, each a no-op by default.
 */
package com.qiniu.qlogin_core.inner

import kotlinx.coroutines.CoroutineScope

class CoroutineScopeWrap() {
    var work: suspend CoroutineScope.() -> Unit = {}
    var error: (Throwable) -> Unit = {}
    var complete: () -> Unit = {}

    /**
     * Each setter overwrites; only the last block given is kept.
     */
    fun catchError(error: (Throwable) -> Unit) {
        this.error = error
    }

    fun doWork(call: suspend CoroutineScope.() -> Unit) {
        this.work = call
    }

    fun onFinally(call: () -> Unit) {
        this.complete = call
    }
}

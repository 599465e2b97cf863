/*
 * Runs provider setup for OneKeyManager inside a coroutine wrapper, logs a debug line after setup,
 * and prints the stack trace of any error.
 */
package onekey

import com.qiniu.qlogin_core.inner.CoroutineScopeWrap
import com.qiniu.qlogin_core.inner.QLogUtil

internal class InitBackgroundBlock(private val manager: OneKeyManager) :
    (CoroutineScopeWrap) -> Unit {
    override fun invoke(wrap: CoroutineScopeWrap) {
        wrap.doWork {
            manager.initProviders()
            QLogUtil.d(" OneKeyManager init(context: Context")
        }
        wrap.catchError(PrintStackTraceHandler)
    }
}

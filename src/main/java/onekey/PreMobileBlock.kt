/*
 * Runs the pre-mobile step on both providers after setup, then reports success with null or passes
 * the error's code and message to the callback.
 */
package onekey

import com.qiniu.qlogin_core.QCallback
import com.qiniu.qlogin_core.inner.CoroutineScopeWrap
import com.qiniu.qlogin_core.inner.getCode

internal class PreMobileBlock(
    private val manager: OneKeyManager,
    private val callback: QCallback<Void?>?
) : (CoroutineScopeWrap) -> Unit {
    override fun invoke(wrap: CoroutineScopeWrap) {
        wrap.doWork {
            manager.initProviders()
            manager.cmccLogin.preMobile()
            manager.chuanglanLogin.preMobile()
            // Runs only after both preMobile calls return without throwing.
            callback?.onSuccess(null)
        }
        wrap.catchError { t ->
            callback?.onError(t.getCode(), t.message ?: "")
        }
    }
}

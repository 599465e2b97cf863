/*
 * Fetches a mobile auth result from the manager's current login, then passes either that result or
 * the error's code and message to an optional callback.
 */
package onekey

import com.qiniu.qlogin_core.QCallback
import com.qiniu.qlogin_core.inner.CoroutineScopeWrap
import com.qiniu.qlogin_core.inner.getCode

internal class MobileAuthBlock(
    private val manager: OneKeyManager,
    private val callback: QCallback<String>?
) : (CoroutineScopeWrap) -> Unit {
    override fun invoke(wrap: CoroutineScopeWrap) {
        wrap.doWork {
            manager.initProviders()
            // The `!!` throws if currentLogin is still null after initProviders.
            val data = manager.currentLogin!!.mobileAuth()
            callback?.onSuccess(data)
        }
        wrap.catchError { t ->
            callback?.onError(t.getCode(), t.message ?: "")
        }
    }
}

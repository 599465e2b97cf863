/*
 * Opens the login screen through the manager's current login once provider setup is done, and
 * passes any error's code and message to the optional callback.
 */
package onekey

import android.app.Activity
import com.qiniu.qlogin_core.QCallback
import com.qiniu.qlogin_core.closeActivityCall
import com.qiniu.qlogin_core.inner.CoroutineScopeWrap
import com.qiniu.qlogin_core.inner.getCode

internal class OpenLoginBlock(
    private val manager: OneKeyManager,
    private val closeActivity: Boolean,
    private val activity: Activity,
    private val callback: QCallback<String>?
) : (CoroutineScopeWrap) -> Unit {
    override fun invoke(wrap: CoroutineScopeWrap) {
        wrap.doWork {
            manager.initProviders()
            manager.currentLogin!!.openLoginAuth(closeActivity, activity, callback)
        }
        wrap.catchError { t ->
            callback?.onError(t.getCode(), t.message ?: "")
            // When closing was requested, a failure also runs the shared close hook, if one is
            // set.
            if (closeActivity) {
                closeActivityCall?.invoke()
            }
        }
    }
}

/*
 * Adapts a carrier one-key login SDK to the IOneKeyLogin interface, turning its callback results
 * into suspend functions or QCallback calls. init must run first, because it sets the lateinit
 * helper and the sdkInfo whose app_id and app_key each token request sends. The token and
 * pre-login listeners resume their coroutine with the token or Unit when resultCode is "103000",
 * and otherwise throw QOneKeyException carrying the callback code and the full JSON. openLoginAuth
 * builds its page theme from the shared qUIConfig, and login-button clicks reach whatever listener
 * the companion object holds at that moment.
 */
package onekey

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.cmic.gen.sdk.auth.GenAuthnHelper
import com.cmic.gen.sdk.auth.GenTokenListener
import com.cmic.gen.sdk.view.GenAuthThemeConfig
import com.cmic.gen.sdk.view.GenLoginClickListener
import com.qiniu.qlogin_core.IOneKeyLogin
import com.qiniu.qlogin_core.OperatorType
import com.qiniu.qlogin_core.QCallback
import com.qiniu.qlogin_core.qUIConfig
import com.qiniu.qlogin_core.inner.QOneKeyException
import com.qiniu.qlogin_core.inner.mode.SDKInfo
import org.json.JSONObject
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class GenOneKeyLogin : IOneKeyLogin {
    override suspend fun init(context: Context, sdkInfo: SDKInfo) {
        this.mGenAuthnHelper = GenAuthnHelper.getInstance(context)
        this.sdkInfo = sdkInfo
    }

    override var sdkInfo: SDKInfo? = null

    override fun setDebug(isDebug: Boolean) {
        GenAuthnHelper.setDebugMode(isDebug)
    }

    /**
     * Set only by init, so any method that touches the helper before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mGenAuthnHelper: GenAuthnHelper

    override fun getOperatorType(context: Context): String {
        val jsonObject = mGenAuthnHelper.getNetworkType(context)
        // A null network result or an unlisted code falls to UNKNOWN_OPERATOR; for example "2"
        // becomes CUCC and is returned as the string "CUCC".
        val type = when (jsonObject?.optString("operatortype")) {
            "1" -> OperatorType.CMCC
            "2" -> OperatorType.CUCC
            "3" -> OperatorType.CTCC
            else -> OperatorType.UNKNOWN_OPERATOR
        }
        return type.name
    }

    class TokenContinuationListener(
        private val continuation: Continuation<String>
    ) : GenTokenListener {
        override fun onGetTokenComplete(code: Int, jsonObject: JSONObject) {
            // "103000" is the SDK's success result code
            if (jsonObject.opt("resultCode") == "103000") {
                continuation.resume(jsonObject.optString("token"))
            } else {
                continuation.resumeWithException(QOneKeyException(code, jsonObject.toString()))
            }
        }
    }

    /**
     * The caller stays suspended until the SDK calls the listener, which either returns the token
     * or throws.
     */
    override suspend fun mobileAuth(): String = suspendCoroutine {
        mGenAuthnHelper.mobileAuth(
            sdkInfo!!.app_id, sdkInfo!!.app_key, TokenContinuationListener(
                it
            )
        )
    }

    class PreLoginContinuationListener(
        private val continuation: Continuation<Unit>
    ) : GenTokenListener {
        override fun onGetTokenComplete(code: Int, jsonObject: JSONObject) {
            if (jsonObject.opt("resultCode") == "103000") {
                continuation.resume(Unit)
            } else {
                continuation.resumeWithException(QOneKeyException(code, jsonObject.toString()))
            }
        }
    }

    override suspend fun preMobile() {
        return suspendCoroutine {
            // Without sdkInfo, pre-login finishes at once and the SDK is never asked for phone
            // info.
            if (sdkInfo == null) {
                it.resume(Unit)
                return@suspendCoroutine
            }
            mGenAuthnHelper.getPhoneInfo(
                sdkInfo!!.app_id, sdkInfo!!.app_key, PreLoginContinuationListener(
                    it
                )
            )
        }
    }

    override fun clearScripCache(context: Context) {
        if (sdkInfo == null) {
            return
        }
        mGenAuthnHelper.delScrip()
    }

    override fun setTimeOutForPreLogin(timeOut: Int) {
        if (sdkInfo == null) {
            return
        }
        // The timeout arrives in seconds and the SDK takes milliseconds, so 5 becomes 5000.
        mGenAuthnHelper.setOverTime(timeOut * 1000L)
    }

    class LoginClickForwarder : GenLoginClickListener {
        /**
         * The listener is read when each click happens, so setting it later still takes effect,
         * and null drops the event.
         */
        override fun onLoginClickComplete(ctx: Context, jsonObject: JSONObject) {
            loginClickListener?.onLoginClickComplete(ctx, jsonObject)
        }

        override fun onLoginClickStart(ctx: Context, jsonObject: JSONObject) {
            loginClickListener?.onLoginClickStart(ctx, jsonObject)
        }
    }

    override fun openLoginAuth(
        quitAuth: Boolean, activity: Activity, cb: QCallback<String>?
    ) {
        val authThemeConfig = GenAuthThemeConfig.Builder().apply {
            // With no qUIConfig the builder keeps its defaults, and neither the privacy state nor
            // the click forwarder is set.
            qUIConfig?.let { quiConfig ->
                quiConfig.loginPage?.let {
                    // When either animation name is non-empty, both names are passed together.
                    if (!TextUtils.isEmpty(it.actInAnimalResName)) {
                        setAuthPageActIn(
                            it.actInAnimalResName, it.actOutAnimalResName
                        )
                    }
                    if (!TextUtils.isEmpty(it.actOutAnimalResName)) {
                        setAuthPageActIn(
                            it.actInAnimalResName, it.actOutAnimalResName
                        )
                    }
                }
                setPrivacyState(true)
                setLogBtnClickListener(LoginClickForwarder())
            }
        }.build()
        mGenAuthnHelper.setAuthThemeConfig(authThemeConfig)
        mGenAuthnHelper.loginAuth(
            sdkInfo!!.app_id, sdkInfo!!.app_key
        ) { code, jobj ->
            if (jobj.opt("resultCode") == "103000") {
                cb?.onSuccess(jobj.optString("token"))
            } else {
                // 200020 is the user leaving the page, which the app knows as cancel (1011).
                cb?.onError(if (jobj.optString("resultCode") == "200020") 1011 else code, jobj.toString())
            }
            // The auth page is closed after success or failure, but only when the caller asked for
            // it.
            if (quitAuth) {
                mGenAuthnHelper.quitAuthActivity()
            }
        }
    }

    companion object {
        /**
         * This field belongs to the class, so all instances share it, and it must be set before
         * the login button is pressed.
         */
        var loginClickListener: GenLoginClickListener? = null
    }
}

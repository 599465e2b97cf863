/*
 * Implements IOneKeyLogin by driving the shared AuthCore singleton through carrier one-key login:
 * init, then preMobile, then either mobileAuth for a bare token or openLoginAuth for the
 * authorization page. Each suspend method wraps a one-shot listener in suspendCoroutine and stores
 * it on AuthCore. It then checks its step with PermissionUtils and starts the work, and the
 * listener later resumes with success on one fixed code or with a QOneKeyException from
 * createException. Exceptions thrown while starting are routed back through the same listener with
 * code 1014. State shared between steps lives on AuthCore (context, executor, listeners, UI
 * config), in SdkGlobals and in sdkInfo.
 */
package app.login

import android.app.Activity
import android.content.Context
import android.os.SystemClock

import com.cmic.gen.sdk.auth.GenAuthnHelper
import com.qiniu.qlogin_core.IOneKeyLogin
import com.qiniu.qlogin_core.QCallback
import com.qiniu.qlogin_core.qUIConfig
import com.qiniu.qlogin_core.inner.QLogUtil
import com.qiniu.qlogin_core.inner.QOneKeyException
import com.qiniu.qlogin_core.inner.mode.SDKInfo
import com.sdk.base.module.manager.SDKManager
import com.unikuwei.mianmi.account.shield.UniAccountHelper

import auth.AuthUIConfig
import auth.LoginAuth
import auth.OperatorHelper
import auth.PackageUtils
import auth.PhoneInfoCollector
import auth.MobileAuthRequest

import sdk.LoginManager
import sdk.SdkGlobals

import core.AuthCore
import core.AuthTask

import listener.InitListener
import listener.LoginAuthListener
import listener.LoginResultListener
import listener.PreMobileListener
import listener.TokenListener

import util.Logger
import util.PermissionUtils
import util.ResultUtils

import java.util.concurrent.Executors

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

import org.json.JSONObject

/**
 * Holds no state of its own besides sdkInfo; every call reads or writes the AuthCore and
 * SdkGlobals singletons, so separate instances share one login flow.
 */
class OneKeyLoginImpl : IOneKeyLogin {

    override fun clearScripCache(context: Context) {
        LoginManager.getInstance()
        AuthCore.getInstance().clearCache(context)
    }


    /**
     * The coroutine resumes only through initListener, which also hears a failed step check and
     * a caught exception. A call made while another init runs hears that init's result too.
     */
    override suspend fun init(context: Context, sdkInfo: SDKInfo): Unit =
        suspendCoroutine { continuation ->
            this.sdkInfo = sdkInfo
            LoginManager.getInstance()
            // app_id is the key handed to AuthCore.prepare and written to the start log.
            val key = sdkInfo.app_id
            val running = AuthCore.getInstance().initListener
            val initListener = InitListener { code, msg ->
                running?.onResult(code, msg)
                // Only code 1022 counts as success; any other code, such as 1014 from the catch
                // below, resumes with a QOneKeyException whose code createException derives.
                if (code != 1022) {
                    continuation.resumeWithException(createException(code, msg))
                } else {
                    continuation.resume(Unit)
                }
            }
            val authCore = AuthCore.getInstance()
            val applicationContext = context.applicationContext
            try {
                Logger.info("ProcessFenroNiaLogger", "initialization")
                // Later steps read this context back from AuthCore, so init has to run before
                // preMobile and mobileAuth.
                authCore.initListener = initListener
                authCore.context = applicationContext
                // The init state is reset to 0 on every call, before the step check and before any
                // task is queued.
                SdkGlobals.initState = 0
                if (PermissionUtils.checkStep(1, applicationContext)) {
                    Logger.info(
                        "ProcessFenroNiaLogger",
                        "initialization start_version", "2.3.5.3", "_appId", key,
                        "_packageSign", PackageUtils.getAppSignatureMd5(applicationContext),
                        "_packageName", PackageUtils.getPackageName(applicationContext)
                    )
                    // The executor is created once and kept on AuthCore; mobileAuth passes this
                    // same single-thread executor to MobileAuthRequest, so tasks from different
                    // steps run one after another.
                    if (authCore.executor == null) {
                        authCore.executor = Executors.newSingleThreadExecutor()
                    }
                    authCore.prepare(applicationContext, key)
                    // AuthTask is built with step number 1, the same number checkStep was given
                    // above.
                    val task = AuthTask(authCore, 1)
                    // only one initialization task may run at a time
                    if (!SdkGlobals.initInProgress.getAndSet(true)) {
                        authCore.executor.execute(task)
                    } else {
                        Logger.error("ExceptionFenroNiaTask", "initialization is in progress")
                    }
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
                Logger.error("ExceptionFenroNiaTask", "initialization Exception_e", exception)
                // The caught exception is routed through deliverInit with code 1014, which the
                // init listener treats as a failing code.
                authCore.deliverInit(
                    1014, ResultUtils.build(1014, "initialization Exception_e", exception.toString())
                )
            }
        }

    override suspend fun preMobile(): Unit = suspendCoroutine { continuation ->
        if (sdkInfo == null) {
            continuation.resume(Unit)
            return@suspendCoroutine
        }
        LoginManager.getInstance()
        // Same contract as init: 1022 resumes normally and any other code throws.
        val preMobileListener = PreMobileListener { code, msg ->
            if (code != 1022) {
                continuation.resumeWithException(createException(code, msg))
            } else {
                continuation.resume(Unit)
            }
        }
        val authCore = AuthCore.getInstance()
        try {
            Logger.info("ProcessFenroNiaLogger", "getPhoneInfo")
            authCore.preMobileListener = preMobileListener
            val collector = PhoneInfoCollector.getInstance()
            // Context and GenAuthnHelper are taken from AuthCore as init left them, and retryCount
            // is reset so each call starts counting from zero.
            val appContext = authCore.context
            val helper = authCore.genAuthnHelper
            collector.context = appContext
            collector.genAuthnHelper = helper
            collector.retryCount = 0
            if (PermissionUtils.checkStep(2, appContext)) {
                // Step 2 is started with both a monotonic uptime stamp and a wall-clock stamp, and
                // the permission list is checked against the stored context afterwards.
                authCore.startTask(2, null, SystemClock.uptimeMillis(), System.currentTimeMillis())
                PermissionUtils.checkPermissions(
                    authCore.context,
                    arrayOf(
                        "android.permission.ACCESS_NETWORK_STATE",
                        "android.permission.ACCESS_WIFI_STATE",
                        "android.permission.CHANGE_NETWORK_STATE",
                        "android.permission.CHANGE_WIFI_STATE",
                        "android.permission.READ_PHONE_STATE"
                    )
                )
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
            Logger.error("ExceptionFenroNiaTask", "getPhoneInfo Exception", exception)
            authCore.deliverPreMobile(
                1014, ResultUtils.build(1014, "getPhoneInfo Exception", exception.toString())
            )
        }
    }

    override suspend fun mobileAuth(): String = suspendCoroutine { continuation ->
        LoginManager.getInstance()
        // Success here is code 2000, not 1022; msg is then parsed as JSON and its token field
        // becomes the return value.
        val tokenListener = TokenListener { code, msg ->
            if (code != 2000) {
                continuation.resumeWithException(createException(code, msg))
            } else {
                continuation.resume(JSONObject(msg).optString("token"))
            }
        }
        val authCore = AuthCore.getInstance()
        try {
            Logger.info("ProcessFenroNiaLogger", "startAuthentication")
            authCore.tokenListener = tokenListener
            // Uses step 3, the same step openLoginAuth checks.
            if (PermissionUtils.checkStep(3, authCore.context)) {
                // Runs on the executor created during init, passing uptime and wall-clock start
                // times.
                MobileAuthRequest.getInstance().start(
                    authCore.executor,
                    SystemClock.uptimeMillis(),
                    System.currentTimeMillis()
                )
                PermissionUtils.checkPermissions(
                    authCore.context,
                    arrayOf(
                        "android.permission.ACCESS_NETWORK_STATE",
                        "android.permission.ACCESS_WIFI_STATE",
                        "android.permission.CHANGE_NETWORK_STATE",
                        "android.permission.CHANGE_WIFI_STATE",
                        "android.permission.READ_PHONE_STATE"
                    )
                )
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
            Logger.error("ExceptionFenroNiaTask", "startAuthentication Exception", exception)
            // Caught exceptions reach tokenListener as code 1014, which fails the coroutine.
            authCore.deliverToken(
                1014, ResultUtils.build(1014, "startAuthentication Exception", exception.toString())
            )
        }
    }

    override fun openLoginAuth(
        isDialog: Boolean,
        activity: Activity,
        callback: QCallback<String>?
    ) {
        // The page config is built from the global qUIConfig; when qUIConfig is null the builder
        // keeps its defaults and configured is not set.
        val builder = AuthUIConfig.Builder()

        qUIConfig?.run {
            // A dialog style in the config sets builder.isDialog to true regardless of the
            // isDialog argument, which is stored separately on AuthCore below.
            loginPage?.dialogStyleConfig?.run {
                builder.dimAmount = dialogDimAmount
                builder.isDialog = true
                builder.dialogWidth = dialogWidth
                builder.dialogHeight = dialogHeight
                builder.dialogX = dialogX
                builder.dialogY = dialogY
                builder.isDialogBottom = isDialogBottom
            }
            loginPage?.let {
                // animations are only applied when at least one of them is configured
                if (!it.actInAnimalResName.isNullOrEmpty() || !it.actOutAnimalResName.isNullOrEmpty()) {
                    // Both names are copied together, so when only one is configured the other is
                    // copied as it stands.
                    builder.enterAnim = it.actInAnimalResName
                    builder.exitAnim = it.actOutAnimalResName
                }

            }
            builder.configured = true
        }

        val uiConfig = AuthUIConfig(builder)
        LoginManager.getInstance()
        Logger.info("UIFenroNiaTask", "setAuthThemeConfig shanPortraitYanUIConfig", uiConfig.toString())
        val themeCore = AuthCore.getInstance()
        // Both orientation-specific configs are cleared, so only the uiConfig built here is set on
        // AuthCore.
        themeCore.portraitConfig = null
        themeCore.landscapeConfig = null
        themeCore.uiConfig = uiConfig

        LoginManager.getInstance()
        // Two listeners feed the same callback: LoginAuthListener only reports failures, while
        // LoginResultListener reports the token or an error, and code 1000 is the success code for
        // both.
        val loginAuthListener = LoginAuthListener { code, msg ->
            handleLoginResult(callback, code, msg)
        }
        val loginResultListener = LoginResultListener { code, msg ->
            handleTokenResult(callback, code, msg)
        }
        val authCore = AuthCore.getInstance()
        try {
            Logger.info("ProcessFenroNiaLogger", "openLoginAuth")
            authCore.isDialog = isDialog
            authCore.loginAuthListener = loginAuthListener
            authCore.loginResultListener = loginResultListener
            // Opening the page depends on step 3 as mobileAuth does; exceptions while starting go
            // to loginAuthListener with code 1014.
            if (PermissionUtils.checkStep(3, authCore.context)) {
                LoginAuth.getInstance().start()
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
            Logger.error("ExceptionFenroNiaTask", "openLoginAuth Exception", exception)
            authCore.deliverLoginAuth(
                1014, ResultUtils.build(1014, "openLoginAuth Exception", exception.toString())
            )
        }
    }


    override fun setDebug(isDebug: Boolean) {
        LoginManager.getInstance()
        SdkGlobals.debug = isDebug
        // The same flag is pushed into SdkGlobals and into SDKManager, UniAccountHelper and
        // GenAuthnHelper.
        SDKManager.setDebug(isDebug)
        UniAccountHelper.getInstance().setLogEnable(isDebug)
        GenAuthnHelper.setDebugMode(isDebug)
    }

    override fun setTimeOutForPreLogin(timeout: Int) {
        LoginManager.getInstance()
        Logger.info("ProcessFenroNiaLogger", "setTimeOutForPreLogin", timeout)
        // The value is only stored, without a range check, for later readers of
        // SdkGlobals.preLoginTimeout.
        SdkGlobals.preLoginTimeout = timeout
    }

    override fun getOperatorType(context: Context): String {
        LoginManager.getInstance()
        Logger.info("ProcessFenroNiaLogger", "getOperatorType")
        // Operator detection is left entirely to OperatorHelper, using the caller's context.
        return OperatorHelper.getInstance().getOperatorType(context)
    }

    fun createException(code: Int, msg: String): QOneKeyException {
        // Starts from the listener code offset by 10000000, so code 1014 gives 10001014; this
        // value is kept whenever msg is not valid JSON.
        var e = QOneKeyException(10000000 + code, msg)
        return try {

            val json = JSONObject(msg)
            // optInt yields 0 when innerCode is absent, so a JSON message without that field gives
            // an exception with code 0.
            val innerCode = json.optInt("innerCode")
            e = QOneKeyException(innerCode, msg)
            e
        } catch (exception: Exception) {
            exception.printStackTrace()
            e
        } finally {
            // The finally block logs the original code and message on both the JSON and the
            // fallback path.
            QLogUtil.d("QOneKeyException-origin-error $code $msg")
        }
    }

    /**
     * Set by init and read by preMobile; the setter is public through the interface.
     */
    override var sdkInfo: SDKInfo? = null

    private fun handleLoginResult(
        callback: QCallback<String>?,
        code: Int,
        msg: String
    ) {
        // Code 1000 is ignored here because the token arrives through handleTokenResult; every
        // other code becomes onError with the derived exception code.
        if (code == 1000) return
        callback?.onError(createException(code, msg).code, msg)
    }


    private fun handleTokenResult(
        callback: QCallback<String>?,
        code: Int,
        msg: String
    ) {
        if (code == 1000) {
            // The token field of the JSON message is handed to onSuccess.
            callback?.onSuccess(JSONObject(msg).optString("token"))
        } else {
            callback?.onError(createException(code, msg).code, msg)
        }
    }
}

/*
 * Static entry point for Java callers that forwards every login request to one shared
 * OneKeyManager. init is the only method here that puts the app credentials and context on that
 * manager. It also swaps the process Instrumentation for a LoginActivityInstrumentation wrapper
 * and runs InitBackgroundBlock on the IO dispatcher. mobileAuth, openLoginAuth and preMobile each
 * wrap the same manager in a block and hand it to backGround. Cache clearing and operator lookup
 * go to the chuanglanLogin and cmccLogin providers, each only when that provider's sdkInfo is set.
 * UI hooks travel through the top-level variables in Config.kt.
 */
package com.qiniu.qlogin

import android.app.Activity
import android.app.Instrumentation
import android.content.Context

import com.qiniu.qlogin_core.QCallback
import com.qiniu.qlogin_core.QUIConfig
import com.qiniu.qlogin_core.closeActivityCall
import com.qiniu.qlogin_core.qUIConfig
import com.qiniu.qlogin_core.setPrivacyCheckBoxCall
import com.qiniu.qlogin_core.inner.QLogUtil
import com.qiniu.qlogin_core.inner.backGround

import onekey.InitBackgroundBlock
import onekey.LoginActivityInstrumentation
import onekey.MobileAuthBlock
import onekey.OneKeyManager
import onekey.OpenLoginBlock
import onekey.PreMobileBlock

import kotlinx.coroutines.Dispatchers

object QAuth {

    @JvmStatic
    fun closeAuthActivity() {
        // Does nothing until some code assigns closeActivityCall.
        closeActivityCall?.invoke()
    }

    @JvmStatic
    fun setPrivacyCheckBoxValue(value: Boolean) {
        // Silently ignored while setPrivacyCheckBoxCall is null.
        setPrivacyCheckBoxCall?.invoke(value)
    }

    /**
     * Because QAuth is an object, this one manager and the state set on it (credentials, context,
     * lastCheckTime) last as long as QAuth itself.
     */
    private val loginInner = OneKeyManager()


    /**
     * 设置是否开启调试模式
     */
    @JvmStatic
    fun setDebug(debug: Boolean) {
        // Only the chuanglanLogin provider gets the debug flag; cmccLogin is not told.
        loginInner.chuanglanLogin.setDebug(debug)
        QLogUtil.setLogAble(debug)
    }


    @JvmStatic
    fun setUIConfig(config: QUIConfig?) {
        // PrivacyActivity reads qUIConfig in onCreate, so a change affects only pages opened
        // afterwards.
        qUIConfig = config
    }

    /**
     * 执行登录前的初始化
     * @param context
     */
    @JvmStatic
    fun init(context: Context, appID : String, appKey : String) {
        // The appKey argument is stored in the manager's appSecret field.
        loginInner.appSecret = appKey
        loginInner.appId = appID
        // 替换 ActivityThread 的 Instrumentation
        try {
            // currentActivityThread is static, so the receiver passed to invoke is ignored and the
            // current ActivityThread instance comes back.
            val forName = Class.forName("android.app.ActivityThread")
            val currentActivityThreadMethod = forName.getDeclaredMethod("currentActivityThread")
            currentActivityThreadMethod.isAccessible = true
            val currentActivityThread = currentActivityThreadMethod.invoke(forName)

            //获取mInstrumentation字段
            val mInstrumentationField = forName.getDeclaredField("mInstrumentation")
            mInstrumentationField.isAccessible = true
            //获取ActivityThread实例并设置
            val origin = mInstrumentationField[currentActivityThread] as Instrumentation
            // The original Instrumentation is handed to the wrapper together with the context
            // before the wrapper is installed in its place.
            mInstrumentationField[currentActivityThread] =
                LoginActivityInstrumentation(origin, context)
        } catch (e: Exception) {
            // If any reflection step fails, the error is only printed and init goes on without the
            // wrapper.
            e.printStackTrace()
        }
        loginInner.context = context
        // The context is assigned before the block is launched, so the background initialisation
        // can read it.
        backGround(block = InitBackgroundBlock(loginInner), dispatcherContext = Dispatchers.IO)
    }



    /**
     * 本机号码一键登录
     * @param callback
     */
    @JvmStatic
    fun mobileAuth(callback: QCallback<String>?) {
        backGround(block = MobileAuthBlock(loginInner, callback))
    }

    /**
     * 本机号码一键登录
     * @param callback
     */
    @JvmStatic
    fun openLoginAuth(isDestroyWhenCallback: Boolean?, activity: Activity, callback: QCallback<String>?) {
        // A null isDestroyWhenCallback throws NullPointerException here, before any block is
        // scheduled.
        backGround(block = OpenLoginBlock(loginInner, isDestroyWhenCallback!!, activity, callback))
    }


    /**
     * 预取号
     * @param callback
     */
    @JvmStatic
    fun preMobile(callback: QCallback<Void?>?) {
        backGround(block = PreMobileBlock(loginInner, callback))
    }

    /**
     * 清除协议缓存
     * @param context
     */
    @JvmStatic
    fun clearScripCache(context: Context) {
        if (loginInner.chuanglanLogin.sdkInfo != null) {
            loginInner.chuanglanLogin.clearScripCache(context)
        }
        if (loginInner.cmccLogin.sdkInfo != null) {
            loginInner.cmccLogin.clearScripCache(context)
        }
        // Reset to 0 even when neither provider has sdkInfo and no cache was cleared.
        loginInner.lastCheckTime = 0L
    }

    /**
     * 查询运营商网络类型
     * @param context
     * @return
     */
    @JvmStatic
    fun getOperatorType(context: Context): String {
        // The chuanglan provider wins when both are available. Returns an empty string when
        // neither has sdkInfo.
        return if (loginInner.chuanglanLogin.sdkInfo != null) {
            loginInner.chuanglanLogin.getOperatorType(context)
        } else if (loginInner.cmccLogin.sdkInfo != null) {
            loginInner.cmccLogin.getOperatorType(context)
        } else ""
    }

    /**
     * 设置预取号超时时间
     * @param time
     */
    @JvmStatic
    fun setTimeOutForPreLogin(time: Int) {
        // Unlike clearScripCache, the timeout is sent to both providers whether or not their
        // sdkInfo is set.
        loginInner.cmccLogin.setTimeOutForPreLogin(time)
        loginInner.chuanglanLogin.setTimeOutForPreLogin(time)
    }
}

package com.qiniu.qlogin_core

import android.app.Activity
import android.content.Context

import com.qiniu.qlogin_core.inner.mode.SDKInfo

/**
 * 一键登录SDK抽象类
 *
 */
interface IOneKeyLogin {
    /**
     * QAuth reads a null sdkInfo as "provider unavailable". It then skips this provider for cache
     * clearing and operator lookup.
     */
    var sdkInfo:SDKInfo?
    fun setDebug(debug: Boolean)

    /**
     * QAuth always calls this on both providers with the same value.
     */
    fun setTimeOutForPreLogin(time: Int)
    /**
     * 执行登錄前的初始化
     * @param context
     * @param sdkInfo
     */
    suspend fun init(context: Context, sdkInfo: SDKInfo)

    /**
     * 本机号码一键登录
     */
    suspend fun mobileAuth(): String

    /**
     * 本机号码一键登录
     * @param callback
     */
    fun openLoginAuth(
        isDestroyWhenCallback: Boolean,
        activity: Activity,
        callback: QCallback<String>?
    )

    /**
     * 预取号
     */
    suspend fun preMobile()

    /**
     * 清除协议缓存
     * @param context
     */
    fun clearScripCache(context: Context)

    /**
     * 查询运营商网络类型
     * @param context
     * @return
     */
    fun getOperatorType(context: Context): String
}

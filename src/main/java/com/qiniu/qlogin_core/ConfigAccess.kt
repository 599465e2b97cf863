package com.qiniu.qlogin_core

/**
 * Function-style access to the hooks of Config.kt, as the login pages call them.
 */
fun getQUIConfig(): QUIConfig? = qUIConfig

fun setCloseActivityCall(call: (() -> Unit)?) {
    closeActivityCall = call
}

fun setSetPrivacyCheckBoxCall(call: ((Boolean) -> Unit)?) {
    setPrivacyCheckBoxCall = call
}

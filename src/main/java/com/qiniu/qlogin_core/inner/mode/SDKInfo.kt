package com.qiniu.qlogin_core.inner.mode

/**
 * One login provider from the init answer: its name, credentials, and whether it is the one to use.
 */
class SDKInfo {
    var provider: String = ""
    var app_id: String = ""
    var app_key: String = ""
    var current: Boolean = false
}

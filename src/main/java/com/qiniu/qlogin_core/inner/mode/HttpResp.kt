package com.qiniu.qlogin_core.inner.mode

/**
 * A reply of the login service: HTTP status, business code and message, and the data text.
 */
class HttpResp {
    var httpCode: Int = 0
    var bzCode: Int = 0
    var message: String = ""
    var requestID: String = ""
    var data: String = ""
}

/*
 * Carries a failed call's HTTP status and business code beside its message.
 */
package com.qiniu.qlogin_core.inner.http

internal class NetBzException : RuntimeException {

    constructor(detailMessage: String) : super(detailMessage)
    private constructor() : super()

    var httpCode = 0
    var bzCode = 0
}

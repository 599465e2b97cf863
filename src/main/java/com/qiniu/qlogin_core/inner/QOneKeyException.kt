package com.qiniu.qlogin_core.inner

/**
 * A one-key login failure with the code reported to QCallback.onError.
 */
class QOneKeyException(val code: Int, msg: String) : Exception(msg)

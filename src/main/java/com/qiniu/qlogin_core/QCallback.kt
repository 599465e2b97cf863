package com.qiniu.qlogin_core

/**
 * Receives results of QAuth calls: onSuccess with the data, or onError with a code and a message.
 */
interface QCallback<T> {
    /**
     * 成功回调
     * @param data
     */
    fun onSuccess(data: T)

    /**
     * 错误回调
     * @param code
     * @param msg
     */
    fun onError(code: Int, msg: String)
}

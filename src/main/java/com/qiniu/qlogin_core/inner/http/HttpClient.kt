/*
 * Runs JSON HTTP calls over HttpURLConnection on a shared thread pool and exposes them as suspend
 * functions. Each public verb (get, post, put, delete) hands a blocking call to request on a pool
 * thread and resumes the coroutine with the result or the exception. request calls req, which does
 * the exchange and parses a 200 body into HttpResp, then turns any outcome other than HTTP 200
 * with business code 0 or 200 into NetBzException. The shared token is sent as the Authorization
 * header on each call unless a caller header of the same name replaces it.
 */
package com.qiniu.qlogin_core.inner.http

import com.teldavex.core.network.HostRedirect
import com.qiniu.qlogin_core.inner.QLogUtil
import com.qiniu.qlogin_core.inner.mode.HttpResp
import org.json.JSONObject
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

internal object HttpClient {

    /**
     * The queue is unbounded, so tasks past the 8 core threads wait in the queue instead of
     * starting new threads; the 100 maximum and 60 ms keep-alive apply only to threads above the
     * core.
     */
    private val mExecutorService =
        ThreadPoolExecutor(8, 100, 60, TimeUnit.MILLISECONDS, LinkedBlockingQueue())

    /**
     * Read on pool threads at request time, so set it before starting calls that need it.
     */
    var token: String = ""

    private fun req(
        method: String,
        path: String,
        jsonString: String,
        headers: Map<String, String>? = null

    ): HttpResp {
        // URL throws on a malformed redirected path before the try block, so there is nothing to
        // close at that point.
        val uri = URL(HostRedirect.apply(path))
        val conn = uri.openConnection() as HttpURLConnection
        var response: StringBuffer

        QLogUtil.d("QLiveHttpService", " req $method $path $jsonString")

        var stringReader: BufferedReader? = null
        var netWriter: BufferedWriter? = null
        var iStream: InputStream? = null
        var result = ""
        var code = 0
        var resultMsg = ""
        try {
            //设置request请求头
            conn.connectTimeout = 2000
            // Either 2000 ms limit raises an exception that leaves req after the finally block and
            // reaches the suspend caller through resumeWithException.
            conn.readTimeout = 2000
            conn.useCaches = true
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8")
            conn.addRequestProperty("Connection", "Keep-Alive")
            conn.setRequestProperty("Authorization", token)


            //设置附加请求头
            headers?.let {
                // Applied after the defaults, so a caller's Content-Type or Authorization
                // overrides them.
                it.forEach { (key, value) ->
                    conn.setRequestProperty(key, value)
                }
            }

            //设置请求类型
            conn.requestMethod = method
            if (method != "GET") {
                // doOutput must be set before outputStream is requested; GET sends no body, so the
                // "{}" passed by get is ignored.
                conn.doOutput = true
            }

            //设置发送的请求体数据
            if (method != "GET") {
                netWriter = BufferedWriter(OutputStreamWriter(conn.outputStream, "UTF-8"))
                netWriter.write(jsonString)
                netWriter.flush()
            }

            //获取响应数据
            code = conn.responseCode
            resultMsg = conn.responseMessage

            QLogUtil.d(" response  code-> $code resultMsg-> $resultMsg")
            // Only exactly 200 reads a body; any other status, including other 2xx codes, leaves
            // result empty and becomes a failure below.
            if (code == 200) {
                iStream = conn.inputStream
                stringReader = BufferedReader(InputStreamReader(iStream, "UTF-8"))

                response = StringBuffer()
                var readLine = stringReader.readLine()
                while (readLine != null) {
                    // Line breaks are rewritten as "\r\n"; JSONObject ignores that surrounding
                    // whitespace.
                    response.append(readLine).append("\r\n")
                    readLine = stringReader.readLine()
                }
                result = response.toString()
            }
        } finally {
            // Each close has its own try, so one failing close does not skip the others, and
            // disconnect still runs.
            try {
                netWriter?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

            try {
                stringReader?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

            try {
                iStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            conn.disconnect()
        }

        QLogUtil.d(" response -> $method $path $jsonString   $code resultStr-> $result")

        val resp = HttpResp()

        if (code == 200) {
            // Throws JSONException if a 200 body is not a JSON object. optInt returns 0 when
            // "code" is absent, which request treats as success. optString returns a nested "data"
            // object as its JSON text.
            val obj = JSONObject(result)
            resp.httpCode = 200
            resp.bzCode = obj.optInt("code")
            resp.message = obj.optString("message")
            resp.requestID = obj.optString("request_id")
            resp.data = obj.optString("data")
        } else {
            resp.httpCode = code
            // -1 is outside the accepted set {0, 200}, so request always throws for a non-200
            // status.
            resp.bzCode = -1
            resp.message = "httpCode-> ${resp.httpCode} msg->$resultMsg"
        }

        return resp
    }


    internal fun request(
        method: String,
        path: String,
        jsonString: String,
        headers: Map<String, String>? = null
    ): HttpResp {
        val resp = req(method, path, jsonString, headers)
        // For example, HTTP 200 with body code 401 throws NetBzException carrying the body's
        // message, httpCode 200 and bzCode 401.
        if (resp.httpCode == 200 && (resp.bzCode == 0 || resp.bzCode == 200)) {
            return resp
        } else {
            NetBzException(resp.message).run {
                httpCode = resp.httpCode
                bzCode = resp.bzCode
                throw this
            }
        }
    }


    suspend fun get(
        path: String,
        map: Map<String, String>? = null,
        headers: Map<String, String>? = null
    ): HttpResp {

        var param = ""
        // For {a: "1", b: "x y"} this builds "?a=1&b=x+y", since URLEncoder encodes a space as
        // "+"; an empty map leaves just "?".
        map?.let {
            param = "?"
            it.entries.forEachIndexed { index, m ->
                param += (if (index == 0) "" else "&") + URLEncoder.encode(m.key, "UTF-8") + "=" +
                    URLEncoder.encode(m.value, "UTF-8")
            }
        }
        // The caller suspends until the pool thread calls resume or resumeWithException exactly
        // once.
        return suspendCoroutine { c ->
            mExecutorService.execute {
                try {
                    val resp = request("GET", path + param, "{}", headers)
                    c.resume(resp)
                } catch (e: Exception) {
                    c.resumeWithException(e)
                }
            }
        }
    }

    suspend fun get(
        path: String,
        map: Map<String, String>? = null
    ): HttpResp {
        var param = ""
        map?.let {
            param = "?"
            it.entries.forEachIndexed { index, m ->
                param += (if (index == 0) "" else "&") + URLEncoder.encode(m.key, "UTF-8") + "=" +
                    URLEncoder.encode(m.value, "UTF-8")
            }
        }
        return suspendCoroutine { c ->
            mExecutorService.execute {
                try {
                    val resp = request("GET", path + param, "{}")
                    c.resume(resp)
                } catch (e: Exception) {
                    c.resumeWithException(e)
                }
            }
        }
    }

    suspend fun post(path: String, jsonString: String): HttpResp {
        return suspendCoroutine { c ->
            mExecutorService.execute {
                try {
                    // jsonString is written verbatim as the UTF-8 body; it is not validated as
                    // JSON.
                    val resp = request("POST", path, jsonString)
                    c.resume(resp)
                } catch (e: Exception) {
                    c.resumeWithException(e)
                }
            }
        }
    }

    suspend fun put(path: String, jsonString: String): HttpResp {
        return suspendCoroutine { c ->
            mExecutorService.execute {
                try {
                    val resp = request("PUT", path, jsonString)
                    c.resume(resp)
                } catch (e: Exception) {
                    c.resumeWithException(e)
                }
            }
        }
    }

    suspend fun delete(path: String, jsonString: String): HttpResp {
        return suspendCoroutine { c ->
            mExecutorService.execute {
                try {
                    // DELETE also sends jsonString as a body, because req skips the body only for
                    // GET.
                    val resp = request("DELETE", path, jsonString)
                    c.resume(resp)
                } catch (e: Exception) {
                    c.resumeWithException(e)
                }
            }
        }
    }
}

/*
 * Chooses and initialises a one-key login provider from a server-sent list. initProviders holds
 * the mutex, needs appId, and skips the request if a provider was picked within the last 60
 * seconds. Otherwise it signs a request with HMAC-SHA256 keyed by appSecret. It hex-decodes and
 * AES-CBC-decrypts the response with key material from the MD5 of appSecret, then parses a JSON
 * array of provider entries. Providers are initialised only while ready is false; the entry
 * flagged current becomes currentLogin, and its provider name goes into the shared
 * currentProvider. context, appId and appSecret must be set before calling.
 */
package onekey

import android.content.Context
import app.login.OneKeyLoginImpl
import com.qiniu.qlogin_core.IOneKeyLogin
import com.qiniu.qlogin_core.inner.QLogUtil
import com.qiniu.qlogin_core.inner.QOneKeyException
import com.qiniu.qlogin_core.inner.http.HttpClient
import com.qiniu.qlogin_core.inner.mode.SDKInfo
import java.security.MessageDigest
import java.util.Formatter
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.json.JSONArray
import org.json.JSONObject

class OneKeyManager {
    /**
     * Must be non-null before the first fetch; init is passed context!!, which throws otherwise.
     */
    var context: Context? = null
    var chuanglanLogin: IOneKeyLogin = OneKeyLoginImpl()
    var cmccLogin: IOneKeyLogin = GenOneKeyLogin()
    /**
     * Stays null until an entry flagged current is parsed, and while null the 60-second throttle
     * never applies.
     */
    var currentLogin: IOneKeyLogin? = null
    val mutex = Mutex()
    /**
     * Written before the request. Even so, a failed first attempt leaves currentLogin null, so the
     * next call fetches again at once.
     */
    var lastCheckTime = 0L
    /**
     * Becomes true after the first full parse; later refreshes only choose currentLogin again and
     * do not re-run init.
     */
    var ready: Boolean = false
    var appId = ""
    var appSecret = ""

    // One caller at a time: init and an early preMobile must not fetch and init providers twice.
    suspend fun initProviders() = mutex.withLock {
        if (appId.isEmpty()) {
            throw QOneKeyException(
                10001016,
                "appid isEmpty"
            )
        }
        val now = System.currentTimeMillis()
        // Example: a provider was picked at t=0. A call at t=30000 returns early, and one at
        // t=60000 fetches again.
        if (currentLogin != null && now - lastCheckTime < 60_000L) {
            QLogUtil.d("checkAppConfig return")
        } else {
            lastCheckTime = now
            // The same seconds value goes into both the body and signText, and the two must match.
            val timestamp = now / 1000
            val body = JSONObject()
            body.put("sdk_version", "1.0.2")
            body.put("app_id", appId)
            body.put("timestamp", timestamp)

            // Signed text lists the body's fields in alphabetical key order with the same values.
            val signText = "app_id=$appId&sdk_version=1.0.2&timestamp=$timestamp"
            var sign = ""
            try {
                val secretKey = SecretKeySpec(appSecret.toByteArray(), "HmacSHA256")
                val mac = Mac.getInstance("HmacSHA256")
                mac.init(secretKey)
                val bytes: ByteArray = mac.doFinal(signText.toByteArray())
                val formatter = Formatter()
                // Each byte becomes two lowercase hex digits, with negative bytes formatted modulo
                // 256, then the result is uppercased. Example: 0x0A becomes "0a" and then "0A"; 32
                // bytes give 64 characters.
                for (b in bytes) {
                    formatter.format("%02x", b)
                }
                sign = formatter.toString().uppercase()
                formatter.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            body.put("sign", sign)
            val httpResp = HttpClient.post(
                "https://ums-api.qiniu.com/v1/verification/init",
                body.toString()
            )

            // The response data is a hex string of the encrypted provider list
            val hex = httpResp.data
            // Each pair of hex characters makes one byte. Example: "3F" gives (3 shl 4) + 15 = 63.
            val data = ByteArray(hex.length / 2)
            var index = 0
            while (index < hex.length) {
                data[index / 2] =
                    ((Character.digit(hex[index], 16) shl 4) + Character.digit(
                        hex[index + 1],
                        16
                    )).toByte()
                index += 2
            }
            // The 16-byte digest becomes 32 uppercase hex characters. The first 16, as ASCII
            // bytes, form an AES-128 key, and the last 16 form the IV.
            val messageDigest = MessageDigest.getInstance("MD5")
            val digest: ByteArray = messageDigest.digest(appSecret.toByteArray(charset = Charsets.UTF_8))
            val sb = StringBuilder(digest.size * 2)
            for (b in digest) {
                sb.append(String.format("%02X", b))
            }
            val md5 = sb.toString().uppercase()

            // Key and IV are the two halves of the upper-case MD5 hex of the app secret
            val key: ByteArray = md5.substring(0, 16).toByteArray()
            val iv: ByteArray = md5.substring(16).toByteArray()

            // NoPadding leaves padding in the output, so it is stripped by hand below.
            val cipherType = "AES/CBC/NoPadding"
            val cipher: Cipher = Cipher.getInstance(cipherType)
            //步骤2.初始化
            cipher.init(
                Cipher.DECRYPT_MODE,
                SecretKeySpec(key, "AES"),
                IvParameterSpec(iv)
            )
            //步骤3.解密
            val decrypted = cipher.doFinal(data)

            val lastByte = decrypted[decrypted.size - 1]
            // A last byte from 1 to 16 is taken as a pad count. Example: a last byte of 4 drops 4
            // bytes; any other value drops nothing.
            val paddingLength = if (lastByte in 1..16) lastByte else 0.toByte()
            val plainText = String(decrypted.copyOfRange(0, decrypted.size - paddingLength))

            QLogUtil.d("httpResp received")

            val jsonArray = JSONArray(plainText)
            var i = 0
            val len = jsonArray.length()
            // Any provider other than "chuanglan" goes to cmccLogin. If several entries are
            // flagged current, the last one wins.
            while (i < len) {
                val jsonObject = jsonArray[i] as JSONObject
                val sdkInfo = SDKInfo()
                sdkInfo.provider = jsonObject.optString("provider")
                sdkInfo.app_id = jsonObject.optString("app_id")
                sdkInfo.app_key = jsonObject.optString("app_key")
                sdkInfo.current = jsonObject.optBoolean("current")
                if (sdkInfo.provider == "chuanglan") {
                    if (!ready) {
                        chuanglanLogin.init(context!!, sdkInfo)
                        QLogUtil.d(" chuanglanLogin.init(")
                    }
                    if (sdkInfo.current) {
                        currentLogin = chuanglanLogin
                        QLogUtil.d(" currentLogin = chuanglanLogin")
                    }
                } else {
                    if (!ready) {
                        cmccLogin.init(context!!, sdkInfo)
                        QLogUtil.d(" cmccLogin.init(")
                    }
                    if (sdkInfo.current) {
                        currentLogin = cmccLogin
                        QLogUtil.d(" currentLogin = cmccLogin")
                    }
                }
                i += 1
            }
            // With no current entry ever chosen this throws, and ready stays false; withLock still
            // releases the mutex.
            currentProvider = currentLogin!!.sdkInfo?.provider ?: ""
            ready = true
        }
    }

    companion object {
        /**
         * Exposed as a static field for Java callers; it holds "chuanglan" until the first
         * successful fetch.
         */
        @JvmField
        var currentProvider = "chuanglan"
    }
}

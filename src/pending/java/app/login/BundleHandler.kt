/*
 * Turns JSON server replies into a nonce or a LoginResponse, loads native libraries by name, and
 * offers stateless static helpers for hex encoding, MD5 file digests, React Native message maps
 * and NaN checks. md5OfFile hashes a file and passes the digest to toHexString, and
 * ApiResponseHandler calls parseLoginResponse on a login reply body.
 */
package app.login

import android.os.Build
import android.util.Log

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.ximalaya.audalgs.hisound.LibLoader
import com.ximalaya.pubsubsdk.http.AddressInfo
import com.ximalaya.pubsubsdk.http.LoginResponse

import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest

import org.json.JSONException
import org.json.JSONObject

import app.network.ResponseParser

class BundleHandler : ResponseParser, LibLoader {

    // Returns the nonce when the response reports success (ret == 0), otherwise null.
    @Throws(JSONException::class)
    override fun parse(param1String: String): Any? {
        val jSONObject = JSONObject(param1String)
        return if (jSONObject.optInt("ret") == 0) jSONObject.optString("nonce") else null
    }

    override fun loadLibrary(name: String) {

        // The log is written before loading, so the ABI and name are recorded even when
        // System.loadLibrary throws.
        Log.i("Pipeline", "ABI " + Build.CPU_ABI + " libName " + name)
        System.loadLibrary(name)
    }

    companion object {
        @JvmStatic
        @Throws(JSONException::class)
        fun parseLoginResponse(text: String?): LoginResponse {
            // A null text skips parsing and gives ret -1, no address list and userId 0.
            if (text == null) {
                return LoginResponse(-1, null, 0L)
            }
            // Text that is not a JSON object throws JSONException to the caller.
            val jSONObject = JSONObject(text)
            val optJSONObject = jSONObject.optJSONObject("data")
            val ret = jSONObject.optInt("ret", -1)
            // Without a "data" object the reply's ret is kept, defaulting to -1, but the list is
            // null rather than empty.
            if (optJSONObject == null) {
                return LoginResponse(ret, null, 0L)
            }
            val userId = optJSONObject.optLong("userId", 0L)
            // The address array sits inside the "data" object under the same key; when it is
            // absent the list is empty, not null.
            val optJSONArray = optJSONObject.optJSONArray("data")
            val list = optJSONArray?.let {
                buildList {
                    for (index in 0 until it.length()) {
                        // Entries that are not objects are skipped, while a missing ip or port
                        // keeps "" or -1, so [{"port":80}, 5] yields one AddressInfo("", 80).
                        val item = it.optJSONObject(index)
                        item?.let { entry -> AddressInfo(entry.optString("ip", ""), Integer.valueOf(entry.optInt("port", -1))) }?.let { info ->
                            add(info)
                        }
                    }
                }
            } ?: emptyList()
            return LoginResponse(ret, list, userId)
        }

        @JvmStatic
        fun toHexString(digest: ByteArray): String {
            val builder = StringBuilder()
            for (i in digest.indices) {
                var n = digest[i].toInt()
                val arr = arrayOf("0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f")
                // Bytes are signed, so -1 becomes 255 and prints "ff"; 10 prints "0a". Each byte
                // yields exactly two digits, so a 16-byte MD5 gives 32 characters.
                if (n < 0) {
                    n += 256
                }
                // For example, n = 171 gives d = 10 and d2 = 11, which prints "ab".
                val d = n / 16
                val d2 = n % 16
                builder.append(arr[d] + arr[d2])
            }
            return builder.toString()
        }

        @JvmStatic
        fun createMessageMap(message: String?): WritableMap {
            val map = Arguments.createMap()
            // A null message is stored as a null value under "message".
            map.putString("message", message)
            return map
        }

        @JvmStatic
        fun isNotANumber(f: Float): Boolean {
            // Float.compare treats NaN as equal to itself, which == never does.
            return java.lang.Float.compare(f, Float.NaN) == 0
        }

        // Hex MD5 of the file's content, or null if it cannot be read.
        @JvmStatic
        fun md5OfFile(file: File?): String? {
            try {
                val messageDigest = MessageDigest.getInstance("MD5")
                messageDigest.reset()
                // A null file makes this constructor throw, and the catch turns that into null.
                FileInputStream(file).use { fileInputStream ->
                    val bArr = ByteArray(4096)
                    while (true) {
                        val read = fileInputStream.read(bArr, 0, 4096)
                        if (read == -1) {
                            break
                        }
                        // Only the bytes just read are hashed, so a short final chunk adds no
                        // stale data from the buffer.
                        messageDigest.update(bArr, 0, read)
                    }
                }
                return toHexString(messageDigest.digest())
            } catch (e: Exception) {
                // Any failure, such as a missing file or a read error, makes the result null.
                e.printStackTrace()
                return null
            }
        }
    }
}

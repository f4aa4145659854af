/*
 * Holds two untyped fields whose contents depend on which constructor built the object, and each
 * method casts them back to what its constructor stored. parseStream reads an architecture id and
 * a list of names from a binary stream into the ABI-and-libraries form. Built from a channel
 * writer and message, the object acts as a WriteCallback. It logs the write result and clears the
 * channel's sending flag. On success it also dispatches the next pending message and reposts the
 * drain task. Built from an AI context and init parameters, signParams adds common request fields
 * to a sorted map and signs them into a query string.
 */
package com.facebook.soloader

import android.util.Base64
import com.ximalaya.ting.android.car.sdk.ai.AIInitParams
import com.ximalaya.ting.android.car.sdk.ai_extension.AIContext
import java.io.DataInputStream
import java.io.IOException
import java.io.InputStream
import java.nio.charset.StandardCharsets
import java.security.InvalidKeyException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Collections
import java.util.TreeMap
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import playback.ChannelMessage
import playback.ChannelWriter
import app.playback.DebugLog
import app.playback.DelayedTask
import app.playback.EventBus
import playback.MsgChannel
import playback.MsgObserver
import app.playback.ResultSink
import playback.WriteCallback
import tasks.SinkNotify

class SignedRequest : WriteCallback {
    /**
     * context and params are typed Any? because each constructor stores different types in them,
     * so a method only works on an object built by the constructor whose types it casts to.
     */
    @JvmField
    val context: Any?

    @JvmField
    val params: Any?

    constructor(aiContext: AIContext, params: AIInitParams) {
        context = aiContext
        this.params = params
    }

    /**
     * params gets a new empty list rather than the argument, and the observers list goes into
     * context.
     */
    constructor(observers: CopyOnWriteArrayList<*>?) {
        params = CopyOnWriteArrayList<Any?>()
        context = observers
    }

    constructor(writer: ChannelWriter?, msg: ChannelMessage?) {
        params = writer
        context = msg
    }

    /**
     * libraries is wrapped in a read-only view, so a null list throws NullPointerException here.
     */
    constructor(abi: String?, libraries: ArrayList<String>?) {
        context = abi
        params = Collections.unmodifiableList(libraries)
    }

    companion object {
        // Reads an arch id byte followed by a length-prefixed list of UTF-8 names.
        @JvmStatic
        @Throws(IOException::class)
        fun parseStream(stream: InputStream): SignedRequest {
            val input: DataInputStream
            input = DataInputStream(stream)
            val archId: Byte = input.readByte()
            val abi: String
            // Ids 1 to 4 map to four ABI names. Any other byte, such as 0 or 5, throws before the
            // name list is read.
            if (archId.toInt() == 1) {
                abi = "arm64-v8a"
            } else if (archId.toInt() == 2) {
                abi = "armeabi-v7a"
            } else if (archId.toInt() == 3) {
                abi = "x86_64"
            } else {
                if (archId.toInt() != 4) {
                    throw RuntimeException("Unrecognized arch id: " + archId)
                }
                abi = "x86"
            }
            // The count is unsigned 16-bit: bytes FF FF make readShort return -1, and masking with
            // 0xffff turns that into 65535.
            val count: Int = input.readShort().toInt() and 0xffff
            val names: ArrayList<String> = ArrayList()
            for (index in 0 until count) {
                // Each name has its own unsigned 16-bit byte length. readFully throws EOFException
                // if the stream ends before that many bytes arrive.
                val bytes = ByteArray(input.readShort().toInt() and 0xffff)
                input.readFully(bytes)
                names.add(String(bytes, StandardCharsets.UTF_8))
            }
            return SignedRequest(abi, names)
        }
    }

    /**
     * The casts assume the writer-and-message constructor; an object built any other way throws
     * ClassCastException. A failed write only logs and resets the sending flag, leaving
     * pendingMsgs and pendingById untouched.
     */
    override fun onFail(code: Int, reason: String?) {
        val writer: ChannelWriter = params as ChannelWriter
        val channel: MsgChannel = writer.channel
        val tag = channel.tag
        val builder = StringBuilder()
        builder.append("s4. Write MsgContent To IOWriter Fail! By ")
        builder.append(reason)
        builder.append(" MsgUniqueId=")
        val msg: ChannelMessage = context as ChannelMessage
        builder.append(msg.uniqueId)
        builder.append(" MsgName: ")
        builder.append(msg.name)
        DebugLog.e(tag, builder.toString())
        channel.sending.set(false)
    }

    /**
     * Like onFail, this needs the writer-and-message constructor. After clearing sending, it takes
     * the head of pendingMsgs and drops the finished message's id from pendingById.
     */
    override fun onSuccess() {
        val writer: ChannelWriter = params as ChannelWriter
        val channel: MsgChannel = writer.channel
        val tag = channel.tag
        val msg: ChannelMessage = context as ChannelMessage
        val uniqueId: Long = msg.uniqueId
        val builder = StringBuilder()
        builder.append("s4. Write MsgContent To IOWriter Done! MsgUniqueId=")
        builder.append(uniqueId)
        builder.append(" MsgName: ")
        builder.append(msg.name)
        DebugLog.e(tag, builder.toString())
        channel.sending.set(false)
        val next: ChannelMessage? = channel.pendingMsgs.pollFirst() as ChannelMessage?
        channel.pendingById.remove(uniqueId)
        // The polled message is handled by its type. Type 0 goes to every observer. Type 1 posts a
        // SinkNotify only when a sink is set, and is logged either way. Types 2 and 3 post a
        // DelayedTask only with a sink. Any other type gets nothing.
        if (next != null) {
            val type: Int = next.type
            if (type == 0) {
                for (observer in channel.observers.items) {
                    (observer as MsgObserver).onMessage(next)
                }
            } else {
                val sink: ResultSink? = next.sink
                if (type == 1) {
                    if (sink != null) {
                        EventBus.post(SinkNotify(next, 2))
                    }
                    val notifyBuilder = StringBuilder()
                    notifyBuilder.append("Send NotifyMsg Is Done! Success,  MsgUniqueId=")
                    notifyBuilder.append(next.uniqueId)
                    notifyBuilder.append(" MsgName: ")
                    notifyBuilder.append(next.name)
                    DebugLog.e(channel.tag, notifyBuilder.toString())
                } else if ((type == 2 || type == 3) && sink != null) {
                    EventBus.post(DelayedTask(next, 0))
                }
            }
        }
        // While messages remain queued, the drain task is removed and then posted again, even when
        // one message was just polled above.
        if (!channel.pendingMsgs.isEmpty()) {
            EventBus.remove(channel.drainTask)
            EventBus.post(channel.drainTask)
        }
    }

    // Adds the common request fields and an HmacSHA1+MD5 signature, then returns the sorted query string.
    fun signParams(map: TreeMap<String, String?>): String {
        // Needs the AI-context constructor, since context and params are cast to AIContext and
        // AIInitParams. A null or blank access token throws IllegalStateException before the map
        // is touched.
        val accessToken: String? = (context as AIContext).environment.accessToken
        if (accessToken != null && !accessToken.isBlank()) {
            val initParams: AIInitParams = params as AIInitParams
            val loginStatus: String
            if (initParams.isLogin) {
                loginStatus = "1"
            } else {
                loginStatus = "0"
            }
            // Common fields overwrite any caller entries with the same keys, and the caller's map
            // is changed in place. Because it is a TreeMap, keys iterate in sorted order, so the
            // signed string does not depend on insertion order.
            map.put("app_key", initParams.appKey)
            val deviceId: String? = initParams.deviceId
            map.put("device_id", deviceId ?: "")
            map.put("device_id_type", "UUID")
            map.put("client_os_type", "2")
            map.put("login_xima_status", loginStatus)
            map.put("access_token", accessToken)
            // A fresh random nonce and a millisecond timestamp make each call's query and
            // signature differ, even for identical input.
            val nonce: String = UUID.randomUUID().toString()
            map.put("nonce", nonce)
            val appVersion: String? = initParams.appVersion
            map.put("version", appVersion ?: "")
            map.put("timestamp", System.currentTimeMillis().toString())
            map.put("os", "android")
            val appSecret: String = initParams.appSecret
            val builder = StringBuilder()
            // Joins every entry as key=value&, and a null value is appended as the text null.
            // setLength then drops the trailing ampersand, which is always present because fields
            // were just added.
            for (key in map.keys) {
                builder.append(key)
                builder.append("=")
                builder.append(map.get(key))
                builder.append("&")
            }
            builder.setLength(builder.length - 1)
            val query: String = builder.toString()
            // The HMAC input is the Base64 text of the UTF-8 query rather than the raw query,
            // keyed by the UTF-8 app secret.
            val queryBytes: ByteArray = query.toByteArray(Charsets.UTF_8)
            val param64: String = Base64.encodeToString(queryBytes, 2)
            val paramBytes: ByteArray = param64.toByteArray(Charsets.UTF_8)
            val secretBytes: ByteArray = appSecret.toByteArray(Charsets.UTF_8)
            var hmac: ByteArray?
            try {
                val keySpec = SecretKeySpec(secretBytes, "HmacSHA1")
                val mac: Mac = Mac.getInstance("HmacSHA1")
                mac.init(keySpec)
                hmac = mac.doFinal(paramBytes)
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
                hmac = null
            } catch (e: InvalidKeyException) {
                e.printStackTrace()
                hmac = null
            }

            var sig = ""
            try {
                val md5: MessageDigest = MessageDigest.getInstance("MD5")
                md5.update(hmac)
                val digest: ByteArray = md5.digest()
                val hex = StringBuilder()

                // Each digest byte is masked to 0..255 and written as two lowercase hex digits, so
                // the 16 MD5 bytes give 32 characters. For example, 0x0a gives a, padded to 0a,
                // and -1 gives ff.
                for (index in digest.indices) {
                    val part: String = Integer.toHexString(digest[index].toInt() and 0xff)
                    if (part.length == 1) {
                        hex.append('0')
                    }

                    hex.append(part)
                }

                sig = hex.toString()
            } catch (e: NoSuchAlgorithmException) {
                // the signature stays empty
            }

            // sig is added after signing, so the signature does not cover it. A caller-supplied
            // sig entry is signed and then overwritten. In sorted order it falls between os and
            // timestamp.
            map.put("sig", sig)
            val result = StringBuilder()
            for (key in map.keys) {
                result.append(key)
                result.append("=")
                result.append(map.get(key))
                result.append("&")
            }

            // Drops the final ampersand, leaving every sorted key=value pair with sig included.
            result.setLength(result.length - 1)
            return result.toString()
        } else {
            throw IllegalStateException("has not access token")
        }
    }
}

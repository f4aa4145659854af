/*
 * Supplies settings to the log manager. The encryption key comes from EncryptUtil. The HTTP client
 * and the upload permission come from the global SdkContextHolder reference. The device id and uid
 * come from the SdkContext given at construction.
 */
package app.playback

import android.content.Context
import com.ximalaya.ting.android.encryptservice.EncryptUtil
import com.ximalaya.ting.android.xmlogmanager.uploadlog.Global
import com.ximalaya.ting.android.xmlogmanager.uploadlog.ICreateGlobalFactory
import okhttp3.OkHttpClient

class CarUploadConfig(
    context: Context,
    private val carContext: SdkContext,
) : ICreateGlobalFactory {
    /**
     * Reads the key while holding a lock on the EncryptUtil class; any Throwable gives an empty
     * key instead of propagating.
     */
    override fun getCommEncryptKey(): String = try {
            synchronized(EncryptUtil::class.java) {
                EncryptUtil.a_2.a
            }.a()
        } catch (e: Throwable) {
            e.printStackTrace()
            ""
        }

    /**
     * Null whenever the held reference, its context, or the context's session config is missing.
     */
    override fun getOkHttpClient(): OkHttpClient? = SdkContextHolder.contextRef?.get()?.sessionConfig?.httpClient

    override fun canUpload(): Boolean {
        // Uploading stays off unless a live context exists.
        return SdkContextHolder.contextRef?.get() != null
    }

    override fun createGlobalFactory(): Global {
        return Global().apply {
            ext = mapOf("carDeviceId" to carContext.deviceInfo.deviceId)
        }
    }

    /**
     * Adds "uid" only when loginUid is non-blank, so the map can be empty. The xlog id and token
     * are not used.
     */
    override fun xlogHeadExpend(xlogId: String?, xlogToken: String?): Map<String, Any> {
        return mutableMapOf<String, String>().apply {
            carContext.deviceInfo.loginUid?.takeIf { it.isNotBlank() }?.let { put("uid", it) }
        }
    }
}

package app.playback

import android.content.Context
import app.loader.GlobalFactoryProvider
import com.ximalaya.ting.android.encryptservice.EncryptUtil
import com.ximalaya.ting.android.xmlogmanager.uploadlog.Global
import okhttp3.OkHttpClient

class CarUploadConfig(
    context: Context,
    private val carContext: SdkContext,
) : GlobalFactoryProvider {
    override val commEncryptKey: String
        get() = try {
            // Reads are serialized on the EncryptUtil class lock. Any Throwable yields an empty
            // key.
            synchronized(EncryptUtil::class.java) {
                EncryptUtil.a_2.a
            }.a()
        } catch (e: Throwable) {
            e.printStackTrace()
            ""
        }

    override val okHttpClient: OkHttpClient?
        get() = ContextHolder.sdkContextRef?.get()?.sessionConfig?.okHttpClient

    override fun canUpload(): Boolean {
        // Uploading stays off unless a live context has upload state with uploads not disabled.
        return ContextHolder.sdkContextRef?.get()
            ?.sessionConfig?.uploadState
            ?.let { !it.uploadDisabled }
            ?: false
    }

    override fun createGlobalFactory(): Global {
        return Global().apply {
            ext = mapOf("carDeviceId" to carContext.deviceInfo.deviceId())
        }
    }

    override fun xlogHeadExpend(xlogId: String, xlogToken: String): Map<String, String> {
        return mutableMapOf<String, String>().apply {
            // uid is added only when non-null and non-blank. Otherwise the returned map is empty.
            carContext.deviceInfo.uid()?.takeIf { it.isNotBlank() }?.let { put("uid", it) }
        }
    }
}

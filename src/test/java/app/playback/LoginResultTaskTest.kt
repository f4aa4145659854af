package app.playback

import XMC.Base.Interface.UserLoginRsp
import com.ximalaya.pubsubsdk.http.RequestResult
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.ByteArrayOutputStream
import java.util.zip.GZIPOutputStream
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext

/**
 * The pubsub login reply as the client reads it: MessageDecoder finds the registered wire adapter by
 * message type (gunzipping when "compressType" is "1"), and LoginResultTask turns the reply into
 * success or the server's error.
 */
class LoginResultTaskTest {

    private fun reply(rsp: UserLoginRsp, gzip: Boolean): RequestResult<*> {
        ProtoAdapterRegistry.register(UserLoginRsp::class.java, UserLoginRsp.ADAPTER)
        val bytes = if (gzip) ByteArrayOutputStream().also { out -> GZIPOutputStream(out).use { it.write(rsp.encode()) } }.toByteArray() else rsp.encode()
        val request = DecodeRequest(UserLoginRsp::class.java.name, bytes)
        if (gzip) request.headers = mapOf("compressType" to "1".toByteArray())
        var result: RequestResult<*>? = null
        runBlocking { LoginResultTask(request, Continuation(EmptyCoroutineContext) { result = it.getOrThrow() }).run() }
        return result!!
    }

    @Test
    fun loginReplyDecodesToSuccessOrTheServersError() {
        val ok = reply(UserLoginRsp.Builder().code(0).msg("ok").build(), gzip = true)
        assertTrue(ok is SuccessResult<*> && ok.value == true)
        val refused = reply(UserLoginRsp.Builder().code(101100).msg("invalid token").build(), gzip = false)
        assertTrue(refused is DecodeError)
        assertEquals(101100, (refused as DecodeError).code)
        assertEquals("invalid token", refused.message)
    }
}

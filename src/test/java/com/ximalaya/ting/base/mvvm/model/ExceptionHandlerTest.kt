/*
 * Checks how ExceptionHandler.handleException maps failures to ApiException. Timeouts, unknown
 * hosts and Gson parse errors get their ERROR codes. Anything else gets ERROR.UNKNOWN's code and
 * message.
 */
package com.ximalaya.ting.base.mvvm.model

import com.google.gson.JsonParseException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class ExceptionHandlerTest {

    @Test
    fun failuresMapToApiExceptionCodes() {
        assertEquals(ERROR.TIMEOUT_ERROR.code, ExceptionHandler.handleException(SocketTimeoutException()).errCode)
        assertEquals(ERROR.NETWORK_ERROR.code, ExceptionHandler.handleException(UnknownHostException()).errCode)
        assertEquals(ERROR.PARSE_ERROR.code, ExceptionHandler.handleException(JsonParseException("x")).errCode)
        val unknown = ExceptionHandler.handleException(IllegalStateException())
        assertEquals(ERROR.UNKNOWN.code, unknown.errCode)
        assertEquals(ERROR.UNKNOWN.errMsg, unknown.errMsg)
        // An ApiException already carries its own code and text, so the same instance must come
        // back unwrapped.
        val server = ApiException(401, "token expired")
        assertSame(server, ExceptionHandler.handleException(server))
    }
}

package app.playback

import com.ximalaya.pubsubsdk.http.RequestResult

/**
 * A failed pubsub request: the error code and its message.
 */
class DecodeError(val code: Int, val message: String) : RequestResult<Nothing>()

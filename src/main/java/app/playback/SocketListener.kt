package app.playback

import java.io.InputStream
import java.io.OutputStream
import java.net.Socket

/**
 * Told when an IM socket has joined, with its streams.
 */
interface SocketListener {
    fun onConnected(socket: Socket?, input: InputStream?, output: OutputStream?)
}

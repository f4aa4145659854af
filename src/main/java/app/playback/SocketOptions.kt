package app.playback

/**
 * Settings of one IM socket connection: the heartbeat check intervals (ms), whether any inbound
 * frame resets the check, and whether a joined socket must answer a ping first.
 */
class SocketOptions {
    @JvmField
    var backInterval = 0

    @JvmField
    var frontInterval = 0

    @JvmField
    var resetByMsg = true

    @JvmField
    var needPingPong = true

    /** True while the caller is still filling in the fields. */
    @JvmField
    var configuring = false
}

package com.ximalaya.pubsubsdk.model

import androidx.annotation.Keep

/**
 * Keep stops the shrinker from renaming or removing this class.
 */
@Keep
data class ChannelMessage(
    var topic: String?,
    var channel: String?,
    var messageName: String?,
    var content: ByteArray
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChannelMessage) return false

        if (topic != other.topic) return false
        if (channel != other.channel) return false
        if (messageName != other.messageName) return false
        // content is compared by value
        if (!content.contentEquals(other.content)) return false

        return true
    }

    /**
     * Content is hashed by value, which agrees with equals, since equal contents always have one
     * content hash.
     */
    override fun hashCode(): Int {
        var result = topic?.hashCode() ?: 0
        result = 31 * result + (channel?.hashCode() ?: 0)
        result = 31 * result + (messageName?.hashCode() ?: 0)
        result = 31 * result + content.contentHashCode()
        return result
    }
}

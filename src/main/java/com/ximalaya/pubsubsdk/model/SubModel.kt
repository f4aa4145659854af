/*
 * Pairs a non-null topic with a non-null channel; two instances are equal only when both strings
 * match.
 */
package com.ximalaya.pubsubsdk.model

data class SubModel(
    var topic: String,
    var channel: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubModel) return false

        if (topic != other.topic) return false
        if (channel != other.channel) return false

        return true
    }

    override fun hashCode(): Int {
        // For topic "a" and channel "b": 31 * 97 + 98 = 3105.
        var result = topic.hashCode()
        result = 31 * result + channel.hashCode()
        return result
    }
}

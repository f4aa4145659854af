/*
 * Holds a seqNo, bizId, type and msg, all nullable, and defines equality and hashing over all four
 * so that null matches null.
 */
package com.ximalaya.pubsubsdk.model

import androidx.annotation.Keep

@Keep
data class SignalMsg(
    var seqNo: Long?,
    var bizId: Int?,
    var type: Int?,
    var msg: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SignalMsg) return false

        if (seqNo != other.seqNo) return false
        if (bizId != other.bizId) return false
        if (type != other.type) return false
        if (msg != other.msg) return false

        return true
    }

    /**
     * A field that is null adds 0, so with every field null the hash is 0.
     */
    override fun hashCode(): Int {
        var result = seqNo?.hashCode() ?: 0
        result = 31 * result + (bizId?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (msg?.hashCode() ?: 0)
        return result
    }
}

/*
 * Wraps the value of a successful request.
 */
package app.playback

import com.ximalaya.pubsubsdk.http.RequestResult

class SuccessResult<out T>(val value: T?) : RequestResult<Any>() {
    /**
     * Equality and hash depend only on value, so two results with equal values, including two
     * nulls, compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SuccessResult<*>) return false

        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        // A null value hashes to 0.
        return value?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "Success(value=$value)"
    }
}

package app.playback

import android.os.SystemClock

/**
 * 描述错误对象
 *
 * @property code Int
 * @property message String
 */
data class SdkError internal constructor(
    val code: Int,
    val message: String,
    //创建时间
    val createTime: Long = SystemClock.elapsedRealtime(),
    var showBufferingBeforeError: Boolean = false
) {
    /**
     * Equality ignores createTime and showBufferingBeforeError, so errors with the same code and
     * message match even when created at different times.
     */
    override fun equals(other: Any?): Boolean {
        // 检查 other 是否是 SdkError 类型，如果是，则比较 code 和 message
        return if (other is SdkError) {
            this.code == other.code && this.message == other.message
        } else false
    }

    // 与 equals 保持一致，只使用 code 和 message
    override fun hashCode(): Int {
        return code.hashCode() * 31 + message.hashCode()
    }

    override fun toString(): String {
        return "SDKError(code=$code, message=$message, createTime=$createTime, showBufferingBeforeError=$showBufferingBeforeError)"
    }
}

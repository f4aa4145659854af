/*
 * Holds an Android Context together with app, client, device and user identifiers, a token,
 * optional extend and cookie strings and an hbInterval value. userId and hbInterval default to 0
 * when omitted. Equality and hashing both cover all eleven fields, so two instances match only
 * when every field matches.
 */
package com.ximalaya.pubsubsdk.model

import android.content.Context

data class RtcLoginInfo(
    var context: Context,
    var appId: Int,
    var appVersion: String,
    var clientType: Int,
    var deviceId: String,
    var userId: Long = 0,
    var nickname: String,
    var token: String,
    var extend: String?,
    var cookie: String?,
    var hbInterval: Int = 0
) {
    /**
     * Compares field by field using each field's own equals; extend and cookie count as equal when
     * both sides are null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RtcLoginInfo) return false

        if (context != other.context) return false
        if (appId != other.appId) return false
        if (appVersion != other.appVersion) return false
        if (clientType != other.clientType) return false
        if (deviceId != other.deviceId) return false
        if (userId != other.userId) return false
        if (nickname != other.nickname) return false
        if (token != other.token) return false
        if (extend != other.extend) return false
        if (cookie != other.cookie) return false
        if (hbInterval != other.hbInterval) return false

        return true
    }

    /**
     * Folds each field into the running result as 31 * result + fieldHash, with a null extend or
     * cookie adding 0, so it agrees with equals above.
     */
    override fun hashCode(): Int {
        var result = context.hashCode()
        result = 31 * result + appId
        result = 31 * result + appVersion.hashCode()
        result = 31 * result + clientType
        result = 31 * result + deviceId.hashCode()
        result = 31 * result + userId.hashCode()
        result = 31 * result + nickname.hashCode()
        result = 31 * result + token.hashCode()
        result = 31 * result + (extend?.hashCode() ?: 0)
        result = 31 * result + (cookie?.hashCode() ?: 0)
        result = 31 * result + hbInterval.hashCode()
        return result
    }
}

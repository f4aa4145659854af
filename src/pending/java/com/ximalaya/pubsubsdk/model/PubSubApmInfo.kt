/*
 * Collects timing and outcome values for a connect or send process: host and port, start and end
 * timestamps, durations, a success flag, the message type name, an error code and message, and a
 * record id. It can start empty or be filled from an ApmEvent, and toString renders the values as
 * one pipe-separated line.
 */
package com.ximalaya.pubsubsdk.model

import androidx.annotation.Keep

import app.playback.ApmEvent

@Keep
class PubSubApmInfo {
    var processTag: String? = null

    /**
     * 当前连接接入点
     */
    var currentHost: String? = null
    var currentPort = 0

    /**
     * 连接开始时间戳
     */
    var connectStartTime: Long = 0

    /**
     * 连接完成时间戳
     */
    var connectEndTime: Long = 0

    /**
     * 连接时长
     */
    var connectTime: Long = 0

    /**
     * 发送开始时间戳
     */
    var sendStartTime: Long = 0

    /**
     * 发送完成时间戳
     */
    var sendEndTime: Long = 0

    /**
     * 发送时长
     */
    var sendProcessTime: Long = 0

    /**
     * 是否成功
     */
    var isSuccess = false

    /**
     * 发送消息类型
     */
    var sendMsgTypeName: String? = null

    /**
     * 错误码
     */
    var errCode = 0

    /**
     * 错误描述
     */
    var errMessage: String? = null

    /**
     * 发送消息唯一id
     */
    var recordUniqueId: Long = 0

    /**
     * Copies twelve fields from the event; errMessage and recordUniqueId are not copied and stay
     * null and 0.
     */
    constructor(apmInfo: ApmEvent) {
        processTag = apmInfo.processTag
        currentHost = apmInfo.currentHost
        currentPort = apmInfo.currentPort
        connectStartTime = apmInfo.connectStartTime
        connectEndTime = apmInfo.connectEndTime
        connectTime = apmInfo.connectTime
        sendStartTime = apmInfo.sendStartTime
        sendEndTime = apmInfo.sendEndTime
        sendProcessTime = apmInfo.sendProcessTime
        isSuccess = apmInfo.isSuccess
        sendMsgTypeName = apmInfo.sendMsgTypeName
        errCode = apmInfo.errCode
    }

    constructor()

    /**
     * A null sendMsgTypeName prints as None, while a null processTag, currentHost or errMessage
     * prints as null; connectTime and sendProcessTime are left out of the line.
     */
    override fun toString(): String {
        return "IM_Apm NetReport!" +
                " process:" + processTag +
                "|currentHost:" + currentHost +
                "|currentPort:" + currentPort +
                "|isSuccess:" + isSuccess +
                "|connectStartTime:" + connectStartTime +
                "|connectEndTime:" + connectEndTime +
                "|sendMsgTypeName:" + (sendMsgTypeName ?: "None") +
                "|sendStartTime:" + sendStartTime +
                "|sendEndTime:" + sendEndTime +
                "|recordUniqueId:" + recordUniqueId +
                "|errCode:" + errCode +
                "|errMessage:" + errMessage
    }

    /**
     * String tags for the send, join and connect processes.
     */
    companion object {
        const val TAG_SEND = "process_send"
        const val TAG_JOIN = "process_join"
        const val TAG_CONN = "process_connect"
    }
}

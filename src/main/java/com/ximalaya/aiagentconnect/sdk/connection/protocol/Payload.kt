package com.ximalaya.aiagentconnect.sdk.connection.protocol

import java.io.Serializable

/**
 * 承载Event内容的数据对象
 */
interface Payload : Serializable

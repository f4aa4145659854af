package com.ximalaya.ting.android.car.sdk.ai_extension.dto.events

import kotlinx.serialization.Serializable

/**
 * agent 场景，取决于agentId
 */
@Serializable
data class AgentScene(
    val agentId: String? = "3",            /* 某个智能体的Id */
    val functionAgentId: String? = null,   /* 某个智能体的某个功能Id */
    val scene: String? = null,             /* 更加细分的一个场景 */
    val radioId: String? = null,           /* 电台Id */
    val forbidWelcomeWords: Boolean? = null, /* 是否禁止欢迎语 */
    val expectReplyType: String? = null,
    val isAiFmCreateDialog: Boolean? = null,
) : IPayload by EmptyPayload("ChatXmly","AgentScene")

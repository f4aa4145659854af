package com.ximalaya.ting.common.model

/**
 * 代理搜索建议
 */
data class AgentSugModel(val sug: String? = "")

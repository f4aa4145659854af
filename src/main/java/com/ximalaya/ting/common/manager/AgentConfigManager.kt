/*
 * Holds the AI agent config in memory and mirrors it as JSON in MMKV, together with a local
 * disable flag that overrides the server. initAgentConfig should run first: it loads the stored
 * config, reconciles the flag with storage and writes the result back, and until then the getters
 * return their built-in defaults. setAgentConfig replaces the config with a server copy, and
 * resetAgentFloatBallDefaultEnable sets or clears the local flag. isAgentEnable reads the flag
 * first, then the per-channel list, then the global switch.
 */
package com.ximalaya.ting.common.manager

import com.google.gson.reflect.TypeToken
import com.ximalaya.ting.base.utils.AppUtil
import com.ximalaya.ting.base.utils.MMKVUtils
import com.ximalaya.ting.base.utils.ext.fromJson
import com.ximalaya.ting.base.utils.ext.toJson
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.common.manager.config.AgentConfigModel

/**
 * 代理配置管理器
 * 
 * 管理从服务端获取的AI代理功能配置，包括开关状态、样式配置等
 */
object AgentConfigManager {

    /**
     * 代理配置数据
     */
    private var mAgentConfig: AgentConfigModel? = null

    var mAgentFloatBallDefaultEnable = true
    /**
     * 本地禁用标志，手动编辑，不经服务端
     * null = 无手动配置（完全走服务端）
     * false = 未禁用
     * true = 手动关闭（覆盖服务端）
     */
    private var mLocalDisableFlag: Boolean? = null

    /**
     * MMKV keys: one for the config JSON, one for the local disable flag.
     */
    private const val CONFIG_KEY = "agentConfig"
    private const val LOCAL_DISABLE_KEY = "agentConfig_local_disable"
    private const val TAG = "AgentConfigManager"

    /**
     * 初始化代理配置，从本地存储或默认配置读取
     */
    fun initAgentConfig() {
        // Null when nothing has been stored yet, which falls back to a default model.
        val agentConfigStr = MMKVUtils.getString(CONFIG_KEY)

        mAgentConfig = if (agentConfigStr != null){
            val type = object : TypeToken<AgentConfigModel?>() {}.type
            // JSON that parses to null also falls back to a default model.
            agentConfigStr.fromJson<AgentConfigModel>(type) ?: AgentConfigModel()
        } else{
            AgentConfigModel()
        }

        // 初始化 mLocalDisableFlag
        // 优先使用手动设置的值，如果没有，则从MMKV读取
        if (mLocalDisableFlag != null) {
            // 手动设置的值优先使用
            if (mLocalDisableFlag == true) {
                // A flag set in memory before init, for example by
                // resetAgentFloatBallDefaultEnable, wins over the stored value and is persisted.
                MMKVUtils.putBoolean(LOCAL_DISABLE_KEY, true)
            } else {
                // 手动开启，删除本地标志，完全走服务端
                MMKVUtils.remove(LOCAL_DISABLE_KEY)
            }
        } else {
            // 没有手动设置，从MMKV读取
            mLocalDisableFlag = if(MMKVUtils.contains(LOCAL_DISABLE_KEY))
                // Only read when the key exists, so a missing key keeps the flag null and leaves
                // control to the server.
                MMKVUtils.getBoolean(LOCAL_DISABLE_KEY, false)
            else
                null
        }
        
        // 如果本地禁用标志为true，禁用代理功能
        if (mLocalDisableFlag == true) {
            // 修改内存中的配置，禁用代理功能
            mAgentConfig?.enableAgent = false
            // 同步到MMKV以保持一致性
            mAgentConfig?.let { MMKVUtils.put(CONFIG_KEY, it.toJson()) }
        } else {
            // 正常情况：保存到MMKV
            mAgentConfig?.let { MMKVUtils.put(CONFIG_KEY, it.toJson()) }
        }
    }

    /**
     * 判断AI代理功能是否启用
     *
     * @return true表示启用，false表示禁用
     */
    fun isAgentEnable(): Boolean {
        // 如果有本地禁用标志，直接返回false
        if (mLocalDisableFlag == true) {
            XMLog.d(TAG, "isAgentEnable: locally disabled, return false")
            // The local flag short-circuits before any channel or global setting is consulted.
            return false
        }

        XMLog.d(TAG, "isAgentEnable: mAgentConfig=$mAgentConfig")

        // With a non-empty channel list, the first entry whose name equals the app channel
        // decides. For example, the list [A:false] returns false on channel A, while on channel B
        // it returns the global enableAgent, or true if that is null.
        return if (mAgentConfig?.channelList.isNullOrEmpty().not()) {
            var result = mAgentConfig?.enableAgent ?: true
            mAgentConfig?.channelList?.let { channels ->
                val channel = AppUtil.getChannel()
                // 遍历查找匹配当前渠道的配置
                for (channelConfig in channels) {
                    if (channelConfig.channelName == channel) {
                        // 找到匹配的渠道配置，使用其enableAgent值
                        result = channelConfig.enableAgent
                        break
                    }
                }
            }
            result
        } else {
            mAgentConfig?.enableAgent ?: true
        }
    }

    /**
     * 重置悬浮球默认开关配置
     * 
     * @param enable true表示开启代理功能，false表示关闭代理功能
     */
    fun resetAgentFloatBallDefaultEnable(enable: Boolean){

        if(mAgentConfig == null)
            // Creating a default model lets this work before initAgentConfig has loaded one.
            mAgentConfig = AgentConfigModel()
        mAgentConfig?.enableAgent = enable

        if(enable){
            // 开启代理功能，不需要设置mLocalDisableFlag，让服务端控制
            mLocalDisableFlag = null
            // 删除本地标志，完全走服务端
            try {
                // MMKV calls are guarded because this may run before MMKV is initialized; the
                // in-memory state is still updated.
                MMKVUtils.remove(LOCAL_DISABLE_KEY)
            } catch (e: IllegalStateException) {
                // MMKV未初始化时忽略
                XMLog.w(TAG, "MMKV not initialized, skip remove agentConfig_local_disable")
            }
        } else {
            // 手动关闭，设置为true
            mLocalDisableFlag = true
            // 保存本地禁用标志
            try {
                MMKVUtils.putBoolean(LOCAL_DISABLE_KEY, true)
            } catch (e: IllegalStateException) {
                XMLog.w(TAG, "MMKV not initialized, skip putBoolean agentConfig_local_disable")
            }
        }
        
        // 更新内存中的配置并保存到MMKV
        try {
            mAgentConfig?.let { MMKVUtils.put(CONFIG_KEY, it.toJson()) }
        } catch (e: IllegalStateException) {
            XMLog.w(TAG, "MMKV not initialized, skip put agentConfig")
        }
    }

    /**
     * 获取第一条文案
     * 
     * @return 文案内容，默认返回"推荐一些小说"
     */
    fun getFirstText(): String = mAgentConfig?.firstText ?: "推荐一些小说"

    /**
     * 获取推荐文案
     * 
     * @return 文案内容，默认返回"推荐一些儿童故事"
     */
    fun getRecommendText(): String = mAgentConfig?.recommendText ?: "推荐一些儿童故事"

    /**
     * 获取展示日期
     * 
     * @return 展示日期，默认返回空字符串
     */
    fun getShowDate(): String = mAgentConfig?.showDate ?: ""

    /**
     * 获取显示次数配置
     * 
     * @return 次数，默认返回3
     */
    fun getFrequency(): Int = mAgentConfig?.frequency ?: 3
    
    /**
     * 设置代理配置（服务端返回后保存）
     * 优先级：手动设置 > 服务端配置 > 默认配置
     *
     * @param agentConfig 代理配置模型
     */
    fun setAgentConfig(agentConfig: AgentConfigModel) {
        // 更新内存中的配置
        mAgentConfig = agentConfig
        // 如果有手动设置的值且为true（手动关闭），覆盖服务端配置
        if (mLocalDisableFlag == true) {
            // agentConfig and mAgentConfig are the same object, so the forced false is also what
            // gets saved below.
            mAgentConfig?.enableAgent = false
        }
        // 保存到MMKV（使用Json格式）
        MMKVUtils.put(CONFIG_KEY, agentConfig.toJson())
    }

}

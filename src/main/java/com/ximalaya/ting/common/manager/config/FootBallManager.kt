/*
 * Fetches three named config sections in one background request and passes each one to its
 * manager. applyConfig splits the emitted FootBallConfig and parses every section on its own. A
 * failed request is only logged. A missing or unparsable section is skipped while the others still
 * apply.
 */
package com.ximalaya.ting.common.manager.config

import com.ximalaya.ting.base.utils.ext.fromJsonOrNull
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.common.manager.AgentConfigManager
import com.ximalaya.ting.common.manager.AutoPlayManager
import com.ximalaya.ting.common.manager.ReactNativeConfigManager
import com.ximalaya.ting.common.repository.remote.IotCommonBridgeService
import com.ximalaya.ting.sdk.helper.CarServiceManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

/**
 * 拉取服务端下发的客户端配置（自动播放、React Native、智能体），每段是一个 JSON 字符串，解析后交给对应的 manager；
 * 请求失败或某段缺失时各 manager 保留已保存的配置。
 */
object FootBallManager {
    private const val TAG = "FootBallManager"

    fun initConfig() {
        CoroutineScope(Dispatchers.IO).launch {
            // The flow is collected on the IO dispatcher, so the manager setters in applyConfig
            // are called from that background thread.
            CarServiceManager.create(IotCommonBridgeService::class.java)
                .getFootballConfig(mapOf("items" to "auto_play_config,reactNativeConfig,agentConfig"))
                .catch { XMLog.e(TAG, "getFootballConfig failed", it) }
                .collect { applyConfig(it) }
        }
    }

    private fun applyConfig(config: FootBallConfig) {
        // A null section or a null parse result skips only this manager's update. The next two
        // lines run either way.
        config.autoPlayConfig?.fromJsonOrNull<AutoPlayConfigModel>()?.let { AutoPlayManager.setAutoPlayConfig(it) }
        config.reactNativeConfig?.fromJsonOrNull<ReactNativeConfigModel>()?.let { ReactNativeConfigManager.setReactNativeConfig(it) }
        config.agentConfig?.fromJsonOrNull<AgentConfigModel>()?.let { AgentConfigManager.setAgentConfig(it) }
    }
}

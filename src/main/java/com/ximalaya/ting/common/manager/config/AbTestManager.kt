/*
 * Starts a background request for the A/B test result and saves each emitted string under one MMKV
 * key, replacing the last one. On failure the error is only logged and the stored value is left as
 * it was.
 */
package com.ximalaya.ting.common.manager.config

import com.ximalaya.ting.base.utils.MMKVUtils
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.common.repository.remote.IotCommonBridgeService
import com.ximalaya.ting.sdk.helper.CarServiceManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

/**
 * 拉取 A/B 实验命中结果（JSON 字符串）并保存；请求失败时保留上次保存的结果
 */
object AbTestManager {
    private const val TAG = "AbTestManager"
    private const val KEY_AB_TEST_CONFIG = "key_ab_test_config"

    fun fetchAbTestConfig() {
        // Each call creates its own scope on the IO dispatcher and does not keep the launched job,
        // so repeated calls run independently.
        CoroutineScope(Dispatchers.IO).launch {
            CarServiceManager.create(IotCommonBridgeService::class.java)
                .getAbTestConfig(emptyMap())
                .catch { XMLog.e(TAG, "getAbTestConfig failed", it) }
                .collect { MMKVUtils.putString(KEY_AB_TEST_CONFIG, it) }
        }
    }
}

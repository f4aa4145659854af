/*
 * Maps AIInitParams and a Context onto a new XiaoYaConnectionConfig on every call; nothing is
 * cached between calls.
 */
package ai.connection

import android.content.Context
import android.os.Build
import com.ximalaya.aiagentconnect.sdk.connection.config.XiaoYaConnectionConfig
import com.ximalaya.ting.android.car.sdk.ai.AIInitParams

/** Builds the hub's config from the SDK's init params: both channels, over WebSocket. */
object ConnectionConfigFactory {
    /**
     * osVersion is the numeric API level as text, for example "33", not the release name.
     * workDirPath is the app's private files directory.
     */
    fun create(params: AIInitParams, context: Context): XiaoYaConnectionConfig = XiaoYaConnectionConfig(
        productId = params.appKey,
        productSecret = params.appSecret,
        sn = params.deviceId,
        osVersion = Build.VERSION.SDK_INT.toString(),
        appVersion = params.appVersion,
        workDirPath = context.filesDir.absolutePath,
        env = XiaoYaConnectionConfig.ONLINE,
        packageName = params.packageName,
        channelMode = XiaoYaConnectionConfig.CHANNEL_ALL,
    )
}

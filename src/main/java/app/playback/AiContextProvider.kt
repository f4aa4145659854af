package app.playback

import com.ximalaya.ting.android.car.sdk.ai.AIEnvironment
import com.ximalaya.ting.android.car.sdk.ai.IAiContext

/**
 * SdkContext.aiContext: the AI extension over this SdkContext's environment, loaded by name on
 * first use; null when the extension is not in the build (callers answer "ai extension not found").
 */
class AiContextProvider(private val sdkContext: SdkContext) : () -> IAiContext? {
    override fun invoke(): IAiContext? = AIEnvironment(sdkContext).getAIContextInstance()
}

package app.playback

internal class CollectSharedFlowJob(
    private val owner: SoundEffectManager
) {
    suspend fun run() {
        // Suspends while the flow keeps emitting; each account change goes to CacheEvictingCollector.
        owner.sdkContext.deviceInfo.tokenEvents.collect(CacheEvictingCollector(owner))
    }
}

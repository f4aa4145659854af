package app.playback

class CollectSharedFlowJob(
    private val owner: SoundEffectController
) {
    suspend fun run() {
        // Suspends while the flow keeps emitting; each event goes to DeviceEventCollector.
        owner.sdkContext.deviceInfo.eventFlow.collect(DeviceEventCollector(owner))
    }
}

package app.playback

class ProviderNameGetter(
    provider: AccountManager,
) : () -> String? {
    private val provider: AccountManager = provider

    override fun invoke(): String? {
        // Returns getDeviceId2 through the AccountManager interface type.
        return provider.deviceId
    }
}

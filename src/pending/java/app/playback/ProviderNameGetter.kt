package app.playback

class ProviderNameGetter(
    provider: AccountManagerImpl,
) : () -> Any? {
    private val provider: AccountManager = provider

    override fun invoke(): Any? {
        // Returns getDeviceId2 through the AccountManager interface type.
        return provider.getDeviceId2()
    }
}

package app.playback

/**
 * Reads the app secret on each call instead of capturing it once.
 */
class AppSecretSupplier(
	private val instance: AccountManager
) : () -> String? {

	override fun invoke(): String? {
		return instance.appSecret
	}
}

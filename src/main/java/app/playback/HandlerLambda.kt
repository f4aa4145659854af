package app.playback

/**
 * Reads accessToken on each call instead of capturing it once.
 */
class HandlerLambda(
	private val instance: AccountManager
) : () -> String? {

	override fun invoke(): String? {
		return instance.appSecret
	}
}

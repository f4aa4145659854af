package app.playback

/**
 * Reads accessToken on each call instead of capturing it once.
 */
class HandlerLambda(
	private val instance: AccountManager2
) : () -> String? {

	override fun invoke(): String? {
		return instance.accessToken
	}
}

/*
 * Notifies the LoginListener of success by calling its onSuccess.
 */
package app.playback

class SuccessCallbackAction(private val target: LoginListener) {
  fun invoke() {
    target.onSuccess()
  }
}

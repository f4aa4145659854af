/*
 * Supplies a fixed English message describing an idle-state player error without play intent.
 */
package app.playback

internal object IdleErrorMessage : () -> String {
    override fun invoke() = "player has error with idle state but user has not play intent"
}

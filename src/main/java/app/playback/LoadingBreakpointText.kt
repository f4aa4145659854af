/*
 * Supplies a fixed user-facing loading message as a String provider.
 */
package app.playback

object LoadingBreakpointText : () -> String {
    override fun invoke(): String {
        return "正在加载断点"
    }
}

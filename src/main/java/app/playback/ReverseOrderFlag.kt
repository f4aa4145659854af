/*
 * Returns true only when the config bundle sets the reverse-order key to true. A missing bundle or
 * key gives false.
 */
package app.playback

internal class ReverseOrderFlag(
    private val config: ServiceLocator,
) : () -> Boolean {
    override fun invoke(): Boolean =
        ServiceLocator.getBundle(config)?.getBoolean(
            "XMSDK_REVERSE_ORDER_NUMBER_WHEN_RECORDS_DESC",
        ) == true
}

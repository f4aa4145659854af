/*
 * Reads the day count from the metadata, defaulting to 1, and clamps it, so 0 gives 1 and 5 gives
 * 3.
 */
package app.playback

/**
 * Radio 初始加载的天数，取值限制在 [1, 3]。
 */
internal class RadioInitialLoadDays(private val service: SdkContext) : () -> Int {
    override fun invoke(): Int {
        val metaData = service.metaData
        val days = metaData?.getInt("XMSDK_RADIO_INITIAL_LOAD_DAYS", 1) ?: 1
        return days.coerceIn(1..3)
    }
}

package app.playback

/** Whether the Xuid SDK was started in this process (SdkContext.initAnalytics, under this lock). */
object XuidInitializer {
    var initialized = false
}

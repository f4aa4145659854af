package app.playback

/** Play records of one kind of content (tag), kept until they can be uploaded: uploads wait for a signed-in user. */
class ContentLogger(sdkContext: SdkContext, tag: String) : RecordHistoryManager(sdkContext, tag) {
    override fun canUpload(): Boolean = sdkContext.deviceInfo.isLoggedIn()
}

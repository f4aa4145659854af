package app.playback

import com.ximalaya.xuid.IOptionProvider

/** The options SdkContext hands the Xuid SDK at its one init per process. */
class XuidOptionProvider : IOptionProvider

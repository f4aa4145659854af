package app.playback

import android.util.LruCache
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiTrack

/** What the session keeps of the content it played: tracks fetched by id, and albums' last subscription change. */
class CacheHolder(val sdkContext: SdkContext) {
    val lruCache = LruCache<Long, SmartApiTrack>(50)

    val subscriptionCache = LruCache<Long, Boolean>(100)
}

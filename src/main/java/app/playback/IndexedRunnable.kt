package app.playback

import com.ximalaya.ting.android.car.sdk.obfuscation.SoundPatchManager

/**
 * The sound patch manager's posted work, by index: 0 reports the patch's play time once a second while it plays;
 * 19 opens the patch file cache on the io thread, whose looper the cache checks its callers against.
 */
class IndexedRunnable(private val owner: SoundPatchManager, private val index: Int) : Runnable {
    override fun run() {
        when (index) {
            0 -> {
                owner.historyManager.onTimeUpdate(owner.player.currentPosition)
                owner.callbackHandler.postDelayed(this, 1000)
            }
            19 -> owner.trackCache = FileLruCache(owner.sdkContext, owner.ioHandler.looper)
        }
    }
}

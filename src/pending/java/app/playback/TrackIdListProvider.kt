package app.playback

import java.util.concurrent.CopyOnWriteArrayList

class TrackIdListProvider(private val owner: OnDemandMode) :
    () -> List<IdInstanceHolder> {
        /**
         * Builds a new copy-on-write list each call, which is empty when tracks is null.
         */
        override fun invoke(): List<IdInstanceHolder> {
            val list: MutableList<IdInstanceHolder> = CopyOnWriteArrayList()
            owner.tracks?.forEach {
                list.add(IdInstanceHolder(it))
            }
            return list
        }
    }

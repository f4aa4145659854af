/*
 * Wraps each of the loader's track ids in a holder and puts them in a new copy-on-write list. If
 * the loader has no ids, the list is empty.
 */
package app.playback

import java.util.concurrent.CopyOnWriteArrayList

internal class TrackIdListProvider(private val owner: PlayListLoader) :
    () -> MutableList<IdInstanceHolder> {
        override fun invoke(): MutableList<IdInstanceHolder> {
            val list: MutableList<IdInstanceHolder> = CopyOnWriteArrayList()
            owner.trackIds?.forEach {
                list.add(IdInstanceHolder(it))
            }
            return list
        }
    }

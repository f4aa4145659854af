/*
 * Hands a list of parcelables across processes in size-limited chunks over a Binder. The owner
 * builds a PlaylistBinder from the list, and a reader calls readList with the IBinder it received.
 * readList copies the list directly when the binder is local. Otherwise it repeatedly transacts
 * CODE_GET_LIST, sending how many items it already has. onTransact answers with flagged items
 * starting at that position and ends the reply with a flag that tells whether more remain.
 */
package com.ximalaya.ting.android.car.sdk.utils

import android.os.Binder
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable

import app.playback.PlaylistCacheRef

class PlaylistBinder(list: List<Parcelable>) : Binder() {

    companion object {

        private const val FLAG_ITEM = 0
        private const val FLAG_END_OF_BATCH = 1 shl 0
        private const val FLAG_END_OF_ALL = 1 shl 1
        private const val CODE_GET_LIST = 1
        private const val CODE_RELEASE = 2
        /**
         * Once a reply grows past 64 KiB, no further items are added, but the item that crossed
         * the limit stays in the reply.
         */
        private const val SUGGESTED_MAX_IPC_SIZE = 1024 * 64
        private fun dLog(msg: String) {
            XSDKLog.i("XMSDK-PlaylistBinder", msg)
        }

        fun readList(binder: IBinder): List<Parcelable> {
            val list = mutableListOf<Parcelable>()
            if (binder is PlaylistBinder) {
                dLog("同一进程，直接取值")
                list.addAll(binder.mList)
                return list
            }
            try {
                // Each round reads only the first flag of the reply, so it gains one item and the
                // next request starts again at the new count. With three items, the reader sends
                // 0, 1 and 2 and gets an item each time, then sends 3 and gets FLAG_END_OF_ALL.
                while (true) {
                    val outData = Parcel.obtain()
                    val inData = Parcel.obtain()
                    try {
                        outData.writeInt(list.size)
                        binder.transact(CODE_GET_LIST, outData, inData, 0)
                        when (inData.readInt()) {
                            FLAG_ITEM -> {
                                inData.readParcelable<Parcelable>(
                                    Companion::class.java.classLoader
                                )?.let {
                                    list.add(it)
                                }
                            }
                            FLAG_END_OF_BATCH -> {
                                continue
                            }
                            FLAG_END_OF_ALL -> {
                                break
                            }
                        }
                    } finally {
                        inData.recycle()
                        outData.recycle()
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            return list
        }
    }

    private val mList = mutableListOf<Parcelable>()

    init {
        PlaylistCacheRef(this)
        mList.addAll(list)
    }

    override fun getInterfaceDescriptor(): String {
        return "com.ximalaya.ting.android.car.sdk.utils.PlaylistBinder"
    }

    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        when (code) {
            CODE_GET_LIST -> {
                var pos = data.readInt()
                while (pos < mList.size) {
                    reply?.writeInt(FLAG_ITEM)
                    reply?.writeParcelable(mList[pos++], 0)
                    if ((reply?.dataSize() ?: 0) > SUGGESTED_MAX_IPC_SIZE) {
                        break
                    }
                }
                if (pos < mList.size) {
                    reply?.writeInt(FLAG_END_OF_BATCH)
                } else {
                    reply?.writeInt(FLAG_END_OF_ALL)
                }
            }
            CODE_RELEASE -> {

            }
            else -> return super.onTransact(code, data, reply, flags)
        }
        return true
    }

}

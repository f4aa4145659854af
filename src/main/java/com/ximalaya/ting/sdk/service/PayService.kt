/*
 * Sends the album id, the prior login result and a FlowResultReceiver to the media advance API,
 * and returns that receiver as a Flow of Int and Bundle pairs.
 */
package com.ximalaya.ting.sdk.service

import android.os.Bundle

import com.ximalaya.ting.base.utils.AppUtil
import com.ximalaya.ting.sdk.CarSDK
import com.ximalaya.ting.sdk.helper.FlowResultReceiver

import kotlinx.coroutines.flow.Flow

object PayService : IPayService {

    override fun getAlbumPresaleInfo(albumMediaId: String): Flow<Pair<Int, Bundle?>> {
        return FlowResultReceiver().apply {
            // A missing mediaAdvanceApi throws here; the exception is caught below and closes the
            // receiver's channel instead of reaching the caller.
            try {
                (CarSDK.instance.mediaAdvanceApi ?: throw NullPointerException()).setFavorite(
                    albumMediaId,
                    AppUtil.getPriorLoginResult(),
                    this
                )
            } catch (e: Exception) {
                e.printStackTrace()
                channel.close(e)
            }
        }
    }

}

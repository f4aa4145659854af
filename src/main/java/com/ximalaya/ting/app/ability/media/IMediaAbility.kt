package com.ximalaya.ting.app.ability.media

import android.os.Bundle
import android.os.RemoteException
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import com.ximalaya.ting.sdk.service.IPlayerStatusListener

/**
 *
 * @description 通用音频能力
 */
interface IMediaAbility {

    /**
     * [service process]设置播放倍速
     */
    fun setPlaySpeed(speed: Float)

    /**
     * [service process]播放
     */
    fun play(): Boolean

    /**
     * [service process]是否正在播放
     */
    fun isPlaying(): Boolean

    /**
     * [service process]获取当前播放状态
     */
    fun getCurrentPlayStatus(): Int

    /**
     * [service process]停止
     */
    fun stop(): Boolean

    /**
     * [service process]暂停
     */
    fun pause(): Boolean

    /**
     * [service process]上一首
     */
    fun playPrevious(): Boolean

    /**
     * [service process]下一首
     */
    fun playNext(): Boolean

    /**
     * [service process]根据媒体ID播放
     */
    fun playFromMediaId(mediaId: String): Boolean

    /**
     * [service process]是否有下一首
     */
    fun hasNext(): Boolean

    /**
     * [service process]是否有上一首
     */
    fun hasPrevious(): Boolean

    /**
     * [service process]设置播放模式
     */
    fun setPlayMode(playMode: Int)

    /**
     * [service process]设置循环模式
     */
    fun setRepeatMode(playMode: Int)

    /**
     * [service process]状态监听
     */
    fun registerPlayerStatusListener(listener: IPlayerStatusListener?)

    /**
     * [service process]状态监听
     */
    fun unRegisterPlayerStatusListener(listener: IPlayerStatusListener?)

    /**
     * [service process]查看当前媒体是否被订阅
     */
    fun isSubscribed(callback : SubscribeStatusCallback?)

    /**
     * [service process]订阅
     */
    fun subscribe(callback: OnSubscribeCallback?)

    /**
     * [service process]取消订阅
     */
    fun unSubscribe(callback: OnSubscribeCallback?)

    /**
     * [service process]获取当前媒体播放进度
     */
    fun getCurrentPlayPosition() : Long

    /**
     * [service process]获取当前媒体时长
     */
    fun getCurrentPlayDuration() : Long

    /**
     * [service process]是否没有当前媒体
     */
    fun isCurrentMediaNULL(): Boolean

    /**
     * [service process]获取当前媒体的唯一标识符
     */
    fun getCurrentMediaId() : String

    /**
     * [service process]播放快进
     */
    fun playForward() : Boolean

    /**
     * [service process]播放快退
     */
    fun playReward() : Boolean

    /**
     * [service process]获取当前媒体信息
     */
    fun getCurrentMediaInfo() : MediaMetadataCompat?

    /**
     * [service process]获取当前播放列表
     */
    fun getCurrentPlayList() : List<MediaSessionCompat.QueueItem>?

    /**
     * [service process]获取当前播放模式
     */
    fun getCurrentPlayMode() : Int

    /**
     * [service process]播放跳转
     */
    fun seekTo(position: Long) : Boolean

    /**
     * Unlike the other members, this one declares RemoteException, so Java callers must catch it.
     */
    @Throws(RemoteException::class) fun getUserAgreementSigned(): Boolean

    /**
     * [service process]NLP交互能力
     */
    fun searchByNLP(word: String, callback: ActionCallback?)

    /**
     * [service process]NLP交互能力，可控是否自动播放
     */
    fun searchByNLP(word: String, autoPlay: Boolean = true, callback: ActionCallback?)

    /**
     * [service process]订阅状态回调
     */
    interface SubscribeStatusCallback {

        // isSubscribe is the subscription state of the current media.
        fun onSuccess(isSubscribe : Boolean)

        // msg is nullable, so a failure may arrive without any message.
        fun onError(msg: String?)
    }

    /**
     * Shared by subscribe and unSubscribe. onSuccess carries no state, so the caller infers the
     * new state from the call it made.
     */
    interface OnSubscribeCallback {

        fun onSuccess()

        fun onError(msg: String?)
    }


    /**
     * Used by both searchByNLP overloads. A call with only word and callback resolves to the
     * two-parameter overload, not to the one with the autoPlay default.
     */
    interface ActionCallback {

        /**
         * resultData may be null even on success.
         */
        fun onSuccess(resultData: Bundle?)

        /**
         * Unlike the subscribe callbacks, this gives no reason for the failure.
         */
        fun onError()
    }

}

/*
 * Bridges account data and album subscriptions to React Native. getUserInfo and refreshUserInfo
 * work directly against the global profile holder. subscribe and unsubscribe both build an album
 * media id and go through doSubscribe, which calls the user service in a background coroutine and
 * settles the promise from there.
 */
package com.ximalaya.reactnative.module

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.ximalaya.reactnative.spec.NativeAccountSpec
import com.ximalaya.ting.android.car.sdk.request.bean.MediaIdBuilder
import com.ximalaya.ting.common.global.GlobalUserProfileLiveData
import com.ximalaya.ting.reactnative.util.RNUtils
import com.ximalaya.ting.sdk.service.IUserService
import com.ximalaya.ting.sdk.service.UserService

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

class NativeAccountModule(reactContext: ReactApplicationContext) :
        NativeAccountSpec(reactContext) {

    /**
     * This field is public and mutable, so the service that doSubscribe uses can be replaced after
     * construction. It starts as the UserService singleton.
     */
    var userService: IUserService = UserService.getInstance()

    /**
     * The module emits no events, so listener registration and removal do nothing.
     */
    override fun addListener(eventType: String) {
    }

    override fun removeListeners(count: Double) {
    }

    override fun getUserInfo(promise: Promise) {
        // Resolves at once with whatever profile the global holder has now. It does not wait for a
        // pending refreshUserInfo.
        promise.resolve(RNUtils.buildAccountRNMap(GlobalUserProfileLiveData.getValue()))
    }

    override fun refreshUserInfo() {
        GlobalUserProfileLiveData.refreshUserProfile()
    }
    /**
     * The scope is created on the first subscribe or unsubscribe call, and its work runs on the
     * Default dispatcher's background pool.
     */
    private val mCoroutineScope: CoroutineScope by lazy {
        CoroutineScope(Dispatchers.Default)
    }
    override fun subscribe(albumId: String, promise: Promise) {
       // albumId must parse as a Long. Otherwise toLong throws here, on the calling thread, before
       // any coroutine starts.
       doSubscribe(MediaIdBuilder.createAlbumId(albumId.toLong(), "", false), true,promise)
    }
    private fun doSubscribe(
        mediaId: String,
        subscribe: Boolean,
        promise: Promise
    ) {
        mCoroutineScope.launch(Dispatchers.Default) {
            try {
                val response =
            userService.setSubscribe(mediaId, subscribe).catch {
                promise.reject(it)
                            }.firstOrNull()
                // Only a first element that converts to 0 counts as success: first = 0 resolves
                // true, while a null response or any other code resolves false.
                if (response?.first?.toInt() == 0) {
                    promise.resolve(true)
                } else {
                    promise.resolve(false)
                }
            } catch (e: Exception) {
                promise.reject(e)
            }

        }
    }

    override fun unsubscribe(albumId: String, promise: Promise) {
        doSubscribe(MediaIdBuilder.createAlbumId(albumId.toLong(), "", false), false,promise)
    }
}

/*
 * Bridges a car SDK's AI extension and media browser to React Native JavaScript, turning Android
 * Bundles and MediaItems into WritableMaps. The AIApi binder is fetched asynchronously in init and
 * stays null until that callback succeeds, so every AI call checks it first. Recognition and text
 * queries share one receiver that pushes each callback to JS as an event. Radio operations and
 * list paging instead use a receiver created for each call, which resolves that call's promise.
 * Failures resolve the promise with resultCode -1 plus errorCode and errorMsg; they are not
 * rejected.
 */
package com.ximalaya.reactnative.module

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import android.os.ResultReceiver
import android.support.v4.media.MediaBrowserCompat
import android.util.Log
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.WritableMap
import com.ximalaya.reactnative.spec.NativeAISpec
import com.ximalaya.ting.android.car.sdk.ai_extension.AIApi
import com.ximalaya.ting.android.car.sdk.utils.getLongOrNull
import com.ximalaya.ting.android.car.sdk.utils.getStringOrNull
import com.ximalaya.ting.app.agent.helper.AgentHelper
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.reactnative.util.RNUtils
import com.ximalaya.ting.sdk.CarSDK
import java.util.UUID

class NativeAIModule(reactContext: ReactApplicationContext) : NativeAISpec(reactContext) {

    companion object {
        private const val TAG = "NativeAIModule"
        /**
         * Event name under which myReceiver sends every recognition callback to JavaScript through
         * RNUtils.sendEvent.
         */
        private const val EVENT_AI_RECOGNIZE = "onAIRecognize"

    }

    /**
     * Null from construction until queryProfile reports success. Before that, startRecognize and
     * startTextQuery resolve null, stopRecognize does nothing, and the radio methods resolve
     * notReadyResult().
     */
    var aiAPI: AIApi? = null

    init {
        // Obtain the AI extension binder from the car SDK
        CarSDK.getInstance().mediaAdvanceApi?.queryProfile(object : ResultReceiver(null) {
            // With a null Handler, this runs on whatever thread delivers the result rather than
            // being posted to a looper. On failure aiAPI stays null and is not requested again.
            override fun onReceiveResult(resultCode: Int, resultData: Bundle) {
                if (resultCode == 0) {
                    val binder = resultData.getBinder("xm_data")
                    // The profile's "xm_data" binder is wrapped as the AIApi proxy that every
                    // later AI call goes through.
                    aiAPI = AIApi.AIApiStub.asInterface(binder)
                } else {
                    val errorCode = resultData.getInt("xm_err_code")
                    val errorMsg = resultData.getString("xm_err_msg")
                    Log.d(TAG, "The initialization of the AI SDK failed, errorCode: $errorCode, errorMsg: $errorMsg")
                }
            }
        })
    }

    /**
     * Gives the same three-field shape as the callback error branches (resultCode -1, errorCode
     * -1, generic message), so JS handles "SDK not ready" like any other failure.
     */
    private fun notReadyResult(): WritableMap {
        val writableMap = Arguments.createMap()
        writableMap.putInt("resultCode", -1)
        writableMap.putInt("errorCode", -1)
        writableMap.putString("errorMsg", "未知错误")
        return writableMap
    }

    /**
     * Flattens a MediaItem into a JS map. Description fields come first, then extras are copied
     * under camelCase keys. Used by playlist events, radio creation and list paging.
     */
    fun getMediaItem(item: MediaBrowserCompat.MediaItem): WritableMap {
        val mediaItem = Arguments.createMap()
        mediaItem.putString("mediaId", item.description.mediaId)
        mediaItem.putString("title", item.description.title?.toString())
        mediaItem.putString("iconUri", item.description.iconUri?.toString())
        mediaItem.putString("description", item.description.description?.toString())

        val extras = item.description.extras

        mediaItem.putString("contentType", extras?.getString("content_type"))
        // Bundle.getLong returns 0 for a missing key, so when extras exist albumId and trackId are
        // still put, as 0. The ?.let only skips them when extras itself is null. The same holds
        // for the Boolean and Int fields below.
        extras?.getLong("album_id")?.let { mediaItem.putLong("albumId", it) }
        extras?.getLong("track_id")?.let { mediaItem.putLong("trackId", it) }
        mediaItem.putString("trackTitle", extras?.getString("track_title"))
        mediaItem.putString("albumTitle", extras?.getString("album_title"))
        mediaItem.putString("id", extras?.getString("xm_id"))
        // The extras "title" goes to "title2" so it does not overwrite the description title
        // already stored under "title".
        mediaItem.putString("title2", extras?.getString("title"))
        mediaItem.putString("type", extras?.getString("type"))
        mediaItem.putString("tags", extras?.getString("tags"))
        extras?.getBoolean("is_subscribed")?.let { mediaItem.putBoolean("isSubscribed", it) }
        mediaItem.putString("uid", extras?.getString("uid"))
        extras?.getInt("status")?.let { mediaItem.putInt("status", it) }
        mediaItem.putString("aiRadioTitle", extras?.getString("ai_radio_title"))
        extras?.getBoolean("is_paid")?.let { mediaItem.putBoolean("isPaid", it) }
        extras?.getBoolean("is_free")?.let { mediaItem.putBoolean("isFree", it) }
        extras?.getBoolean("is_vip_free")?.let { mediaItem.putBoolean("isVipFree", it) }
        // Unlike the fields above, duration is put only when getLongOrNull returns non-null.
        extras?.getLongOrNull("duration")?.let { mediaItem.putLong("duration", it) }
        return mediaItem
    }

    @Throws(RemoteException::class)
    override fun startRecognize(scene: String?, conversationId: String?, promise: Promise?) {
        Log.d(TAG, "startRecognize, conversationId: $conversationId")
        // The returned dialog id identifies this dialog for stopRecognize. All later results for
        // it arrive through myReceiver as events, not through this promise.
        val dialogId = aiAPI?.startRecognize(scene, conversationId, myReceiver)
        promise?.resolve(dialogId)
    }

    @Throws(RemoteException::class)
    override fun startTextQuery(secene: String?, conversationId: String?, queryString: String?, promise: Promise?) {
        Log.d(TAG, "startRecognize, conversationId: $conversationId, queryString: $queryString")
        // Same flow as startRecognize, but text input replaces speech. Results also arrive through
        // myReceiver.
        val dialogId = aiAPI?.startTextQuery(secene, conversationId, queryString, myReceiver)
        promise?.resolve(dialogId)
    }

    @Throws(RemoteException::class)
    override fun stopRecognize(dialog: String) {
        Log.d(TAG, "RecognizeResult, dialog: $dialog")
        // Expects a dialog id that startRecognize or startTextQuery resolved earlier.
        aiAPI?.stopDialog(dialog)
    }

    // Forwards recognition callbacks to JS as EVENT_AI_RECOGNIZE events
    private val myReceiver: ResultReceiver = object : ResultReceiver(
        Handler(Looper.getMainLooper())
    ) {
        // Runs on the main thread because of the main-looper Handler. Every event carries
        // resultCode, plus dialogId and messageId when present. The when block adds the fields for
        // that code; codes not listed send only those common fields.
        override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
            // Set before any read so Parcelables such as the MediaItems in code 7 can be
            // unmarshalled with this app's class loader.
            resultData?.classLoader = javaClass.classLoader
            val writableMap = Arguments.createMap()
            writableMap.putInt("resultCode", resultCode)
            resultData?.getString("dialog_id")?.let { writableMap.putString("dialogId", it) }
            resultData?.getString("message_id")?.let { writableMap.putString("messageId", it) }
            when (resultCode) {
                -1 -> {
                    // getInt gives 0 for a missing key, so errorCode is null only when resultData
                    // is null.
                    val errorCode = resultData?.getInt("xm_err_code")
                    val errorMsg = resultData?.getString("xm_err_msg")
                    errorCode?.let { writableMap.putInt("errorCode", it) }
                    writableMap.putString("errorMsg", errorMsg)
                }
                2 -> {
                    val uxState = resultData?.getInt("ux_state")
                    uxState?.let { writableMap.putInt("uxState", it) }
                }
                // Example: a Bundle with recognize_result "hi" and recognize_is_end true gives
                // {resultCode:3, recognizeResult:"hi", recognizedIsEnd:true}. recognizedEndType is
                // added only if that string exists.
                3 -> {
                    val recognizeResult = resultData?.getString("recognize_result")
                    val recognizeEnd = resultData?.getBoolean("recognize_is_end")
                    val recognizeEndType = resultData?.getString("recognize_end_type")
                    recognizeResult?.let { writableMap.putString("recognizeResult", it) }
                    recognizeEnd?.let { writableMap.putBoolean("recognizedIsEnd", it) }
                    recognizeEndType?.let { writableMap.putString("recognizedEndType", it) }
                }
                4 -> {
                    // Codes 4 and 5 both read "text" but expose it under different keys,
                    // writtenAnswer and onPlayTTS.
                    val writtenAnswer = resultData?.getString("text")
                    writableMap.putString("writtenAnswer", writtenAnswer)
                }
                5 -> {
                    val ttsText = resultData?.getString("text")
                    writableMap.putString("onPlayTTS", ttsText)
                }
                6 -> {
                    val intent = resultData?.getString("intent")
                    writableMap.putString("intent", intent)
                }
                7 -> {
                    // Each playlist entry becomes a map via getMediaItem. A missing list gives an
                    // empty array rather than an absent key.
                    val playlist: List<MediaBrowserCompat.MediaItem>? = resultData?.getParcelableArrayList("playlist")
                    val mediaItemList = Arguments.createArray()
                    playlist?.forEach {
                        mediaItemList.pushMap(getMediaItem(it))
                    }
                    val contentType = resultData?.getString("content_type")
                    // A missing command list still produces an empty "command" array.
                    val command = resultData?.getStringArrayList("command") ?: emptyList<String>()
                    writableMap.putArray("playlist", mediaItemList)
                    writableMap.putString("contentType", contentType)
                    val commandArray = Arguments.createArray()
                    command.forEach {
                        commandArray.pushString(it)
                    }
                    writableMap.putArray("command", commandArray)
                }
                8 -> {
                    // This code carries no payload; the flag alone tells JS that multi-turn input
                    // is needed.
                    writableMap.putBoolean("aiRadioNeedMultiTurn", true)
                }
                9 -> {
                    val title = resultData?.getString("title")
                    val mediaId = resultData?.getString("media_id")
                    writableMap.putString("title", title)
                    writableMap.putString("mediaId", mediaId)
                }
                10 -> {
                    Log.d(TAG, "suggesion 被执行。。。。。")
                    val list = resultData?.getStringArrayList("xm_data")
                    // The suggestion key is added only when the list exists, so JS must handle its
                    // absence.
                    list?.let {
                        val suggestionArray = Arguments.createArray()
                        for (suggesion in list) {
                            suggestionArray.pushString(suggesion)
                        }
                        writableMap.putArray("suggestion", suggestionArray)
                    }
                }
                11 -> {
                    val seq = resultData?.getInt("seq")
                    seq?.let { writableMap.putInt("seq", it) }
                }
            }
            Log.d(TAG, "RecognizeResult: $writableMap")
            RNUtils.sendEvent(reactApplicationContext, EVENT_AI_RECOGNIZE, writableMap)
        }
    }

    @Throws(RemoteException::class)
    override fun getLastActiveAiRadios(promise: Promise?) {
        // Resolves early when not ready. The let below is then skipped, so the promise is resolved
        // only once.
        if (aiAPI == null) promise?.resolve(notReadyResult())
        aiAPI?.let {
            val handler = Handler(Looper.getMainLooper())
            it.getLastActiveAiRadios(object : ResultReceiver(handler) {
                override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                    val writableMap = Arguments.createMap()
                    Log.d(TAG, "getLastActiveAiRadios, resultCode: $resultCode")
                    val errorCode = resultData?.getInt("xm_err_code")
                    // Success needs both resultCode 0 and an "xm_err_code" of 0. A null resultData
                    // makes errorCode null and falls to the error branch.
                    if (resultCode == 0 && errorCode == 0) {
                        writableMap.putInt("resultCode", 0)
                        val aiRadios = resultData?.getParcelableArrayList<Bundle>("xm_data")
                        val radiosArray = Arguments.createArray()
                        aiRadios!!.forEach {
                            val radioItem = Arguments.createMap()
                            val uid = it.getLongOrNull("uid")
                            // Missing numeric fields become -1 and missing ids become "", so every
                            // radio map has all six keys.
                            radioItem.putLong("uid", uid ?: -1L)
                            val position = it.getLongOrNull("position")
                            radioItem.putLong("position", position ?: -1L)
                            val duration = it.getLongOrNull("duration")
                            radioItem.putLong("duration", duration ?: -1L)
                            val updateAt = it.getLongOrNull("updated_at")
                            radioItem.putLong("updateAt", updateAt ?: -1L)
                            val aiRadioMediaID = it.getStringOrNull("ai_radio_media_id")
                            radioItem.putString("aiRadioMediaID", aiRadioMediaID ?: "")
                            val aiRadioPartMediaID = it.getStringOrNull("ai_radio_episode_media_id")
                            radioItem.putString("aiRadioPartMediaID", aiRadioPartMediaID ?: "")
                            radiosArray.pushMap(radioItem)
                        }
                        writableMap.putArray("aiRadios", radiosArray)
                    } else {
                        // Defaults to -1 only when resultData is null; a present Bundle without
                        // the key yields 0.
                        val errorCode = resultData?.getInt("xm_err_code") ?: -1
                        val errorMsg = resultData?.getString("xm_err_msg") ?: "未知错误"
                        writableMap.putInt("resultCode", -1)
                        writableMap.putInt("errorCode", errorCode)
                        writableMap.putString("errorMsg", errorMsg)
                    }
                    promise?.resolve(writableMap)
                }
            })
        }

    }

    @Throws(RemoteException::class)
    override fun subscribeAIRadio(mediaId: String?, promise: Promise?) {
        // Same not-ready guard as getLastActiveAiRadios. Only resultCode is checked, so
        // "xm_err_code" is read only on failure.
        if (aiAPI == null) promise?.resolve(notReadyResult())
        aiAPI?.let {
            val handler = Handler(Looper.getMainLooper())
            it.subscribeAIRadio(mediaId, object : ResultReceiver(handler) {
                override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                    val writableMap = Arguments.createMap()
                    if (resultCode == 0) {
                        writableMap.putInt("resultCode", 0)
                    } else {
                        val errorCode = resultData?.getInt("xm_err_code") ?: -1
                        val errorMsg = resultData?.getString("xm_err_msg") ?: "未知错误"
                        writableMap.putInt("resultCode", -1)
                        writableMap.putInt("errorCode", errorCode)
                        writableMap.putString("errorMsg", errorMsg)
                    }
                    promise?.resolve(writableMap)
                }
            })
        }

    }

    @Throws(RemoteException::class)
    override fun unsubscribeAIRadio(mediaId: String?, promise: Promise?) {
        // Mirrors subscribeAIRadio: same guard, same success and error shapes.
        if (aiAPI == null) promise?.resolve(notReadyResult())
        aiAPI?.let {
            val handler = Handler(Looper.getMainLooper())
            it.unsubscribeAIRadio(mediaId, object : ResultReceiver(handler) {
                override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                    val writableMap = Arguments.createMap()
                    if (resultCode == 0) {
                        writableMap.putInt("resultCode", 0)
                    } else {
                        val errorCode = resultData?.getInt("xm_err_code") ?: -1
                        val errorMsg = resultData?.getString("xm_err_msg") ?: "未知错误"
                        writableMap.putInt("resultCode", -1)
                        writableMap.putInt("errorCode", errorCode)
                        writableMap.putString("errorMsg", errorMsg)
                    }
                    promise?.resolve(writableMap)
                }
            })
        }
    }

    override fun showCreateAIChanelAgent() {
        XMLog.d("NativeAIModule", "Native 层 showCreateAIChanelAgent")
        // Shows the agent dialog directly on the native side; nothing is returned to JS.
        AgentHelper.showAgentDialog("1", "AIChannel")
    }

    @Throws(RemoteException::class)
    override fun createAIRadioByText(text: String?, promise: Promise?) {
        // Same not-ready guard. On success mediaId is always put, possibly null, while mediaItem
        // is added only when the Parcelable is present.
        if (aiAPI == null) promise?.resolve(notReadyResult())
        aiAPI?.let {
            val handler = Handler(Looper.getMainLooper())
            it.createAIRadioByText(text, object : ResultReceiver(handler) {
                override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                    // Needed before getParcelable below, which unmarshals a MediaItem class from
                    // this app.
                    resultData?.classLoader = javaClass.classLoader
                    val writableMap = Arguments.createMap()
                    if (resultCode == 0) {
                        val mediaId = resultData?.getString("media_id")
                        writableMap.putInt("resultCode", 0)
                        writableMap.putString("mediaId", mediaId)
                        val mediaItem = resultData?.getParcelable<MediaBrowserCompat.MediaItem>("xm_data")
                        if (mediaItem != null) {
                            writableMap.putMap("mediaItem", getMediaItem(mediaItem))
                        }
                    } else {
                        val errorCode = resultData?.getInt("xm_err_code") ?: -1
                        val errorMsg = resultData?.getString("xm_err_msg") ?: "未知错误"
                        writableMap.putInt("resultCode", -1)
                        writableMap.putInt("errorCode", errorCode)
                        writableMap.putString("errorMsg", errorMsg)
                    }
                    promise?.resolve(writableMap)
                }
            })
        }
    }

    /**
     * JS numbers arrive as Double and are truncated for the Bundle, for example page 2.0 becomes
     * 2. A null subscribeType subscribes under the empty string.
     */
    override fun getAIRadioList(subscribeType: String?, type: String?, page: Double, pageSize: Double, promise: Promise?) {
        val bundle = Bundle()
        bundle.putString("type", type)
        bundle.putInt(MediaBrowserCompat.EXTRA_PAGE, page.toInt())
        bundle.putInt(MediaBrowserCompat.EXTRA_PAGE_SIZE, pageSize.toInt())
        CarSDK.getInstance().mediaBrowser?.subscribe(
            subscribeType ?: "",
            bundle,
            object :
                MediaBrowserCompat.SubscriptionCallback() {
                override fun onChildrenLoaded(parentId: String, children: List<MediaBrowserCompat.MediaItem>, options: Bundle) {
                    super.onChildrenLoaded(parentId, children)
                    val writableMap = Arguments.createMap()
                    // Values missing from options fall back to the requested page and size, and
                    // "total_page" falls back to 1. For example, a request for page 3 whose
                    // options carry only "total_page" 5 yields page 3, actualPage 3, totalPage 5.
                    val currentPage = options.getInt(MediaBrowserCompat.EXTRA_PAGE, page.toInt())
                    val currentPageSize = options.getInt(MediaBrowserCompat.EXTRA_PAGE_SIZE, pageSize.toInt())
                    val actualPage = options.getInt("actual_page", page.toInt())
                    val totalPage = options.getInt("total_page", 1)
                    val list = Arguments.createArray()
                    children.forEach {
                        list.pushMap(getMediaItem(it))
                    }
                    writableMap.putInt("resultCode", 0)
                    writableMap.putArray("list", list)
                    writableMap.putInt("page", currentPage)
                    writableMap.putInt("currentPageSize", currentPageSize)
                    writableMap.putInt("actualPage", actualPage)
                    writableMap.putInt("totalPage", totalPage)
                    promise?.resolve(writableMap)
                }

                // getInt gives 0 when "xm_err_code" is missing, so errorCode can be 0 even though
                // resultCode is -1.
                override fun onError(parentId: String, options: Bundle) {
                    super.onError(parentId, options)
                    val writableMap = Arguments.createMap()
                    writableMap.putInt("resultCode", -1)
                    val errorCode = options.getInt("xm_err_code")
                    val errorMsg = options.getString("xm_err_msg") ?: "未知错误"
                    writableMap.putInt("errorCode", errorCode)
                    writableMap.putString("errorMsg", errorMsg)
                    promise?.resolve(writableMap)
                }
            })

    }

    /**
     * Removes the subscription made by getAIRadioList for the same id. A null id skips the call.
     */
    override fun unSubscribe(subscribeType: String?, promise: Promise?) {
        subscribeType?.let {
            CarSDK.getInstance().mediaBrowser?.unsubscribe(subscribeType)
        }
        // Resolves success whether or not a subscription was removed.
        promise?.resolve(Arguments.createMap().apply { putInt("resultCode", 0) })
    }

    /**
     * Returns a random UUID string synchronously; nothing else in this module uses it.
     */
    override fun generateUUID(): String {
        return UUID.randomUUID().toString()
    }

}

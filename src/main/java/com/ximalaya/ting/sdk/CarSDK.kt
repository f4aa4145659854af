/*
 * Connects the app to a media browser service and mirrors that service's playback state into
 * LiveData and a StateFlow for the UI. initialize builds a config bundle and starts the
 * connection, and the connection callbacks decide what becomes usable. On connect, the session
 * token yields a MediaControllerCompat whose callback keeps metadata, playback state, queue and
 * repeat/shuffle modes current. An optional advance API binder is taken from the browser extras
 * and guarded by a death recipient. Sound effect commands go through the controller, and the list
 * of known effect ids is kept in MMKV to work out which effects are new.
 */
package com.ximalaya.ting.sdk

import android.content.ComponentName
import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat

import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import com.tencent.mmkv.MMKV
import com.ximalaya.ting.android.car.sdk.Config
import com.ximalaya.ting.android.car.sdk.IXmCarAdvanceAPI
import com.ximalaya.ting.android.car.sdk.request.bean.SoundEffect
import com.ximalaya.ting.android.car.sdk.request.bean.SoundEffectPayInfo
import com.ximalaya.ting.base.utils.AppUtil
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.sdk.manager.CarSDKStatusManager
import com.ximalaya.ting.sdk.service.PlayerService

import java.lang.ref.WeakReference

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import unnamed.UIResultReceiver

class CarSDK @Inject constructor() : MediaBrowserCompat.ConnectionCallback() {
    companion object {

        /**
         * Process-wide instance, created on first access under a lock so concurrent callers get
         * the same object.
         */
        val instance: CarSDK by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            CarSDK()
        }
        @JvmName("obtainInstance") fun getInstance(): CarSDK = instance

    }

    //MMKV key of the known sound effect ids
    private val SOUNDEFFECTIDSKEY = "SOUNDEFFEctIDSKey"

    private fun dLog(msg: String) {
        XMLog.i("CarSDK", msg)
    }

    /**
     * Holds the application context weakly; context returns null once it has been collected.
     */
    private var mContext: WeakReference<Context>? = null

    /**
     * Guards initialize so the browser is built and connected at most once per instance.
     */
    private var mInitialized = false

    private var mMediaBrowser: MediaBrowserCompat? = null

    private var mMediaController: MediaControllerCompat? = null

    /**
     * Bound to the main looper, so posted work runs on the UI thread.
     */
    private var mMainThreadHandler = Handler(Looper.getMainLooper())

    val mainThreadHandler: Handler
        get() = mMainThreadHandler

    val context: Context?
        get() = mContext?.get()

    val mediaBrowser: MediaBrowserCompat?
        get() = mMediaBrowser

    val mediaController: MediaControllerCompat?
        get() = mMediaController

    /**
     * Set in onConnected and cleared when the binder dies, so callers must expect null.
     */
    val mediaAdvanceApi: IXmCarAdvanceAPI?
        get() = mAdvanceAPI

    fun getMediaItemDetail(mediaId: String, callback: MediaBrowserCompat.ItemCallback) {
        mMediaBrowser?.getItem(mediaId, callback)
    }

    /**
     * One callback object is reused so the same reference can be unregistered on failure or
     * suspension.
     */
    private val mMediaControllerCallback = MyMediaControllerCallback()

    private val mMetadata = MutableLiveData<MediaMetadataCompat>(null)

    val metadata: LiveData<MediaMetadataCompat>
        get() = mMetadata

    private val mPlaybackState = MutableLiveData<PlaybackStateCompat>(null)

    val playbackState: LiveData<PlaybackStateCompat>
        get() = mPlaybackState

    private val mQueueItem = MutableLiveData<List<MediaSessionCompat.QueueItem>>(null)

    val queueItem: LiveData<List<MediaSessionCompat.QueueItem>>
        get() = mQueueItem


    /**
     * Opened in multi-process mode with an encryption key, so the stored id set is shared across
     * processes of the app.
     */
    private val mSoundEffectIdsMMKV = MMKV.mmkvWithID(
        "sound_effect_ids_mmkv",
        MMKV.MULTI_PROCESS_MODE,
        "<mmkv-crypt-key>"
    )


    private val mSoundEffectList = MutableLiveData<List<SoundEffect>>(null)

    val soundList: LiveData<List<SoundEffect>>
        get() = mSoundEffectList

    /**
     * Set to true when the fetched effect ids are a strict superset of the stored ones, meaning
     * effects were only added.
     */
    val mSoundEffectHasDot = MutableLiveData(false)

    /**
     * Holds the ids present in the latest fetch but not in the stored set; it stays null until a
     * list has been processed.
     */
    var mSoundEffectNewAdd: HashSet<String>? = null

    private val mSoundEffectPayInfo = MutableLiveData<SoundEffectPayInfo>(null)

    fun getSoundEffectInfo() : LiveData<SoundEffectPayInfo> {
        return mSoundEffectPayInfo
    }

    /**
     * Turns true once a sound effect list has been received; nothing here sets it back to false.
     */
    val soundEffectListResult = MediatorLiveData<Boolean>(false)

    /**
     * Only result code 0 is handled. The stored id set is overwritten only when the new ids
     * strictly include the old ones. Example: old {1,2} and new {1,2,3} store {1,2,3}, raise the
     * dot and leave newAdd {3}. On a first run, old {} and new {1,2} store {1,2}; removeAll
     * returns false, but the empty old set still gives newAdd {1,2}. With old {1,2,3} and new
     * {1,2}, nothing is stored and no dot is raised, yet newAdd becomes an empty set.
     */
    fun getSoundEffectList() {
        mMediaController?.sendCommand("get_sound_effects", bundleOf(), object: UIResultReceiver() {
            override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                when (resultCode) {
                    0 -> {
                        // The parcelables must be read with this app's class loader, or reading
                        // SoundEffect objects from the bundle fails.
                        resultData?.classLoader = javaClass.classLoader
                        val soundEffectList: ArrayList<SoundEffect>? =
                            resultData?.getParcelableArrayList("sound_effects")
                        val soundEffectPayInfo: SoundEffectPayInfo? = resultData?.getParcelable("sound_effect_pay_info")
                        if (soundEffectPayInfo != null) {
                            mSoundEffectPayInfo.postValue(soundEffectPayInfo)
                        }
                        if (soundEffectList != null) {
                            mSoundEffectList.postValue(soundEffectList)
                            soundEffectListResult.postValue(true)
                            val newSoundEffectList = HashSet<String>()
                            for (soundEffect in soundEffectList) {
                                newSoundEffectList.add(soundEffect.id.toString())
                            }
                            // The empty default means a first run compares against an empty set
                            // instead of null.
                            val oldSoundEffectList = mSoundEffectIdsMMKV.getStringSet(SOUNDEFFECTIDSKEY, HashSet())
                            if (oldSoundEffectList != null) {
                                if (newSoundEffectList != oldSoundEffectList) {
                                    if (newSoundEffectList.containsAll(oldSoundEffectList)) {
                                        mSoundEffectIdsMMKV.putStringSet(
                                            SOUNDEFFECTIDSKEY,
                                            newSoundEffectList
                                        )
                                        mSoundEffectHasDot.postValue(true)
                                    }
                                }
                                // removeAll changes newSoundEffectList in place, so this must run
                                // after the set has been stored above.
                                if (newSoundEffectList.removeAll(oldSoundEffectList) || oldSoundEffectList.isEmpty()) {
                                    //only the newly added ids are left
                                    mSoundEffectNewAdd = newSoundEffectList
                                }
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * A null effectId is still put into the bundle under xm_data; the result goes to callBack.
     */
    fun setSoundEffect(effectId: Int?, callBack: UIResultReceiver) {
        mMediaController?.sendCommand("set_sound_effects", bundleOf("xm_data" to effectId), callBack)
    }

    fun setSpatialSoundEffect(effect: Int?) {
        // Errors from the custom action are only printed, so callers get no failure signal.
        try {
            mMediaController?.transportControls?.sendCustomAction(
                "set_play_quality",
                bundleOf("xm_data" to effect)
            )
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * First value is the repeat mode and second is the shuffle mode, both 0 until the controller
     * reports them.
     */
    private val mShuffleMode = MutableLiveData(Pair(0, 0))

    val shuffleMode: LiveData<Pair<Int, Int>>
        get() = mShuffleMode

    // Callers read these properties in getter form as well.
    @JvmName("mainThreadHandlerOf") fun getMainThreadHandler() = mainThreadHandler
    /**
     * Each property already compiles to a getX method on the JVM, so these functions need a
     * different JVM name to avoid a signature clash.
     */
    @JvmName("mediaBrowserOf") fun getMediaBrowser() = mediaBrowser
    @JvmName("mediaControllerOf") fun getMediaController() = mediaController
    @JvmName("mediaAdvanceApiOf") fun getMediaAdvanceApi() = mediaAdvanceApi
    @JvmName("metadataOf") fun getMetadata() = metadata
    @JvmName("playbackStateOf") fun getPlaybackState() = playbackState
    @JvmName("soundListOf") fun getSoundList() = soundList
    @JvmName("shuffleModeOf") fun getShuffleMode() = shuffleMode
    @JvmName("soundEffectHasDotOf") fun getMSoundEffectHasDot() = mSoundEffectHasDot
    @JvmName("soundEffectListResultOf") fun getSoundEffectListResult() = soundEffectListResult

    private var mAdvanceApiBinder: IBinder? = null

    private var mAdvanceAPI: IXmCarAdvanceAPI? = null

    private var mDeathRecipient: IBinder.DeathRecipient? = null

    /**
     * Synchronized with the mInitialized check so two threads cannot both build and connect a
     * browser.
     */
    @Synchronized
    fun initialize(context: Context, deviceId: String) {
        if (mInitialized) {
            return
        }
        dLog("CarSDK start initialize, deviceId = $deviceId")
        mContext = WeakReference(context.applicationContext)
        val config = Bundle().apply {
            // The Config built from app settings and the device id is passed as a parcelable under
            // xm_config in the browser's root hints.
            val xmConfig = Config(
                AppUtil.getAppKey(), AppUtil.getAppSecret(), AppUtil.getPackageId(), AppUtil.getRedirectUri(),
                    deviceId, AppUtil.getCredential(), usage = AppUtil.getUsage(), contentType = AppUtil.getContentType())
            XMLog.d("XMSDK", "usage:${AppUtil.getUsage()}, contentType:${AppUtil.getContentType()}")
            putParcelable(
                "xm_config",
                xmConfig
            )
        }
        // CarSDK itself receives the connect, fail and suspend callbacks below.
        val connectionCallback = this
        mMediaBrowser = MediaBrowserCompat(
            context.applicationContext,
            ComponentName(
                context, "com.ximalaya.ting.android.car.sdk.XmMediaBrowserService"
            ),
            connectionCallback, config
        ).apply {
            connect()
        }
        // Set after connect() is called, not after the connection succeeds, so a failed connection
        // is not retried by calling initialize again.
        mInitialized = true
    }

    /**
     * Queries the app's own agreement provider for user-agreement with the app key and returns
     * version to url, or null when nothing is found.
     */
    fun getUserAgreement(context: Context): Pair<String, String>? {
        val contentResolver: ContentResolver? = context.contentResolver
        val cursor: Cursor? = contentResolver?.query(
            Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT)
                .authority(context.packageName + ".xm.agreement").path("user-agreement")
                .appendQueryParameter("app_key", AppUtil.getAppKey()).build(),
            null,
            null,
            null,
            null
        )
        return readVersionAndUrl(cursor)
    }

    /**
     * Same query as getUserAgreement but on the privacy-policy path.
     */
    fun getPrivacyPolicy(context: Context): Pair<String, String>? {
        val contentResolver: ContentResolver? = context.contentResolver
        val cursor: Cursor? = contentResolver?.query(
            Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT)
                .authority(context.packageName + ".xm.agreement").path("privacy-policy")
                .appendQueryParameter("app_key", AppUtil.getAppKey()).build(),
            null,
            null,
            null,
            null
        )
        return readVersionAndUrl(cursor)
    }

    /**
     * Reads only the first row; a blank or null version or url yields null. use closes the cursor
     * on every path, including the early return.
     */
    private fun readVersionAndUrl(cursor: Cursor?): Pair<String, String>? {
        cursor?.use {
            if (it.moveToNext()) {
                val index1 = it.getColumnIndex("version")
                val version: String? = if (it.isNull(index1)) null else it.getString(index1)
                val index2 = it.getColumnIndex("url")
                val url: String? = if (it.isNull(index2)) null else it.getString(index2)
                return if (url.isNullOrBlank() || version.isNullOrBlank()) {
                    null
                } else {
                    version to url
                }
            }
        }
        return null
    }


    /**
     * Only the non-null arguments go into the options bundle. If the browser exists, a null
     * parentId or callback throws a NullPointerException because of the !! checks.
     */
    fun mediaBrowserSubscribe(
        parentId: String?,
        page: Int? = null,
        pageSize: Int? = null,
        trackMediaId: String? = null,
        order: String? = null,
        callback: MediaBrowserCompat.SubscriptionCallback?
    ) {
        val options = Bundle()
        if (page != null) {
            options.putInt(MediaBrowserCompat.EXTRA_PAGE, page)
        }
        if (pageSize != null) {
            options.putInt(MediaBrowserCompat.EXTRA_PAGE_SIZE, pageSize)
        }
        if (trackMediaId != null) {
            options.putString("media_id", trackMediaId)
        }
        if (order != null) {
            options.putString("order", order)
        }
        mMediaBrowser?.subscribe(parentId!!, options, callback!!)
    }

    fun mediaBrowserUnsubscribe(parentId: String, callback: MediaBrowserCompat.SubscriptionCallback) {
        mMediaBrowser?.unsubscribe(parentId, callback)
    }

    override fun onConnected() {
        super.onConnected()
        dLog("onConnected")
        // The advance API is optional; without the xm_advance_api binder in the extras,
        // mAdvanceAPI keeps its previous value.
        mMediaBrowser?.extras?.also { bundle ->
            (bundle.getBinder("xm_advance_api"))?.let {
                //same process: use the local interface, else talk to the binder through a proxy
                val localInterface = it.queryLocalInterface("com.ximalaya.ting.android.car.sdk.IXmCarAdvanceAPI")
                mAdvanceAPI = if (localInterface != null && localInterface is IXmCarAdvanceAPI) {
                    localInterface
                } else {
                    IXmCarAdvanceAPI.Stub.Proxy(it)
                }
                // Drops the link to any earlier binder before the new one is stored, so only one
                // death recipient is active.
                unlinkDeathRecipient()
                mAdvanceApiBinder = it
                // On binder death the API is cleared, so mediaAdvanceApi returns null from then
                // on.
                mDeathRecipient = IBinder.DeathRecipient {
                    dLog("binderDied")
                    unlinkDeathRecipient()
                    mAdvanceAPI = null
                }
                it.linkToDeath(mDeathRecipient!!, 0)
            }
        }
        mMediaBrowser?.sessionToken?.also { token ->
            mMediaController = MediaControllerCompat(mContext?.get(), token).apply {
                registerCallback(mMediaControllerCallback)
                mMetadata.postValue(metadata)
                mPlaybackState.postValue(playbackState)
                // The queue is copied into a new list, and a null queue becomes empty.
                mQueueItem.postValue(ArrayList(queue ?: emptyList()))
                mShuffleMode.postValue(repeatMode to shuffleMode)
            }
        }
        // Runs after the controller is set up, so PlayerService can use mediaController during its
        // own initialization.
        PlayerService.instance.initialize()
        CarSDKStatusManager.setCarSDKAvailable(true)
        // A MutableStateFlow never suspends, so tryEmit always succeeds and replaces the current
        // value.
        stateFlow.tryEmit(true)
    }

    override fun onConnectionFailed() {
        super.onConnectionFailed()
        dLog("onConnectionFailed")
        CarSDKStatusManager.setCarSDKAvailable(false)
        // Stops change events from the old controller reaching the LiveData after the connection
        // is lost.
        mMediaController?.unregisterCallback(mMediaControllerCallback)
        unlinkDeathRecipient()
        stateFlow.tryEmit(false)
    }

    override fun onConnectionSuspended() {
        super.onConnectionSuspended()
        dLog("onConnectionSuspended")
        CarSDKStatusManager.setCarSDKAvailable(false)
        mMediaController?.unregisterCallback(mMediaControllerCallback)
        unlinkDeathRecipient()
        stateFlow.tryEmit(false)
    }

    /**
     * Starts false and is set true on connect and false on failure or suspension.
     */
    private val stateFlow = MutableStateFlow(false)

    fun getSdkStateFlow(): StateFlow<Boolean> = stateFlow

    inner class MyMediaControllerCallback : MediaControllerCompat.Callback() {

        /**
         * Session events are passed on unchanged to CarSDKSessionEventDispatcher.
         */
        override fun onSessionEvent(event: String?, extras: Bundle?) {
            CarSDKSessionEventDispatcher.dispatchSessionEvent(event, extras)
        }

        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            mMetadata.postValue(metadata)
        }

        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            mPlaybackState.postValue(state)
        }

        override fun onQueueChanged(queue: MutableList<MediaSessionCompat.QueueItem>?) {
            val newList = ArrayList(queue ?: emptyList())
            mQueueItem.postValue(newList)
        }

        override fun onRepeatModeChanged(repeatMode: Int) {
            // Keeps the current shuffle mode and replaces only the repeat mode. setValue requires
            // the main thread, unlike the postValue calls elsewhere.
            val newShuffleMode = mShuffleMode.value
            mShuffleMode.value = repeatMode to (newShuffleMode?.second ?: 0)
        }

        override fun onShuffleModeChanged(shuffleMode: Int) {
            // Keeps the current repeat mode and replaces only the shuffle mode; 0 is used if no
            // pair is set.
            val newShuffleMode = mShuffleMode.value
            mShuffleMode.value = (newShuffleMode?.first ?: 0) to shuffleMode
        }

    }

    /**
     * Failures while unlinking are only logged. Both fields are cleared in every case, so a later
     * call does nothing.
     */
    private fun unlinkDeathRecipient() {
        try {
            if (mDeathRecipient != null) {
                mAdvanceApiBinder?.unlinkToDeath(mDeathRecipient!!, 0)
            }
        } catch (exception: Exception) {
            dLog("unlinkDeathRecipient exception: ${exception.message}")
        }
        mDeathRecipient = null
        mAdvanceApiBinder = null
    }
}

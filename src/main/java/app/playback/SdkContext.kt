/*
 * Holds the SDK-wide state of a media browser service: settings persisted in MMKV through KV-cache
 * delegates, lazily computed feature flags, the media-session host, the notification manager, and
 * a coroutine scope that carries this object as a context element. Construction publishes
 * spatial-audio flags, applies the stored notification and media-button settings, creates an
 * install id if none is stored, and then tries initAnalytics. init(service, config) reports the
 * config to tracing, reads a flag from the credential check, and persists the config. It then
 * marks the context fully initialized and calls initAnalytics again. initAnalytics goes ahead only
 * once an app key, an install id and that flag are all present.
 */
package app.playback

import android.content.Context
import android.os.Bundle
import android.support.v4.media.session.MediaSessionCompat
import com.tencent.mmkv.MMKV
import com.ximalaya.ting.android.car.sdk.AdvanceApiImpl
import com.ximalaya.ting.android.car.sdk.Config
import com.ximalaya.ting.android.car.sdk.MediaNotificationManager
import com.ximalaya.ting.android.car.sdk.MediaSessionHook
import com.ximalaya.ting.android.car.sdk.SDKContextLite
import com.ximalaya.ting.android.car.sdk.ai.IAiContext
import com.ximalaya.ting.android.car.sdk.credential.Credential
import com.ximalaya.ting.android.car.sdk.obfuscation.PlayerHost
import com.ximalaya.ting.android.car.sdk.obfuscation.SessionMediaBrowserService
import com.ximalaya.ting.android.car.sdk.request.bean.MediaIdBuilder
import com.ximalaya.ting.android.car.sdk.utils.BooleanKVCache
import com.ximalaya.ting.android.car.sdk.utils.IntOrNullKVCache
import com.ximalaya.ting.android.car.sdk.utils.MediaSessionCallbackDelegation
import com.ximalaya.ting.android.car.sdk.utils.NetworkStateMonitor
import com.ximalaya.ting.android.car.sdk.utils.SpatialConfig
import com.ximalaya.ting.android.car.sdk.utils.StringKVCache
import com.ximalaya.ting.android.car.sdk.utils.XSDKLog
import com.ximalaya.ting.android.car.sdk.utils.secondary
import com.ximalaya.ting.android.xmlogmanager.uploadlog.XmLogHelper
import com.ximalaya.xuid.InitOptions
import com.ximalaya.xuid.XuidSdk
import java.io.Closeable
import java.lang.ref.WeakReference
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.loader.LogConfig
import app.trace.TraceConfig
import app.trace.TraceManager2

class SdkContext(
    val context: SessionMediaBrowserService,
    val sdkContextLite: SDKContextLite,
    val advanceAPI: AdvanceApiImpl,
    mediaSession: MediaSessionCompat,
    mediaSessionCallbackDelegation: MediaSessionCallbackDelegation,
    job: CompletableJob
) : Closeable, CoroutineContext.Element {

    /**
     * Set at the very end of init(), which returns early once it is true; volatile so other
     * threads see the write.
     */
    @Volatile
    var configured = false
    /**
     * Stays null until init() finds a type-2 record in the credential result, and stays null if no
     * such record exists.
     */
    var credentialFlag: Boolean? = null
    /**
     * Set only after initAnalytics finishes all its steps, so calls that return early or throw
     * leave it false and a later call retries.
     */
    private var sdkReady = false
    private var installIdCreated = false
    /**
     * Must be declared before the KV-cache delegates below, because each of them reads mmkv while
     * it is constructed and so forces this lazy.
     */
    val mmkvLazy = lazy(MmkvSupplier(this))
    val sessionConfig = sdkContextLite.sessionManager
    val deviceInfo = sdkContextLite.requestManager
    val accountInfo = sdkContextLite.netConfig
    /**
     * Starts as "init" and is passed to NetworkStateMonitor, which receives the same flow.
     */
    val initState = MutableStateFlow("init")
    /** The source now playing; PlayerWrapper sets it for each new source, SoundEffectManager collects it. */
    internal val curSongInstallIdResult = MutableStateFlow<PlaySource?>(null)
    /**
     * Returns the private companion KEY, so coroutines launched in scope carry this instance as an
     * element that this class can look up.
     */
    override val key: CoroutineContext.Key<*>
        get() = KEY
    /**
     * Every launch is a child of the given job on Dispatchers.Default, and uncaught exceptions
     * from launched coroutines are logged by the handler.
     */
    val scope = CoroutineScope(job + Dispatchers.Default + this + CoroutineExceptionHandler { _, throwable ->
        XSDKLog.e("SDKContext", throwable.message, throwable)
    })
    var installId: String? by StringKVCache(mmkv, "install_id", null)
    var activeWhenPlay: Boolean by BooleanKVCache(mmkv, "xm_active_when_play", true)
    /**
     * The afterSet callback refreshes the notification whenever the value is assigned, including
     * the assignment in init().
     */
    var isForegroundService: Boolean by BooleanKVCache(mmkv, "xm_is_foreground_when_play", true) { _, _ ->
        notificationHost.updateNotification(null)
    }
    /**
     * MediaButtonReceiverReset runs after each assignment, so init() re-applies the receiver
     * choice right away.
     */
    var useDefaultMediaButtonReceiver: Boolean by BooleanKVCache(mmkv, "xm_use_default_media_button_receiver", true, afterSet = MediaButtonReceiverReset(this))
    var requestAudioFocus: Boolean by BooleanKVCache(mmkv, "xm_request_audio_focus", true)
    var usage: Int? by IntOrNullKVCache(mmkv, "xm_usage", null)
    var contentType: Int? by IntOrNullKVCache(mmkv, "xm_content_type", null)
    var allowDuplicateTracksInCard: Boolean by BooleanKVCache(mmkv, "allow_duplicate_tracks_in_card", true)
    var userAgreementSigned: Boolean by BooleanKVCache(mmkv, "xm_user_agreement_signed", false)
    var isFullyInitialized: Boolean by BooleanKVCache(mmkv, "xm_is_fully_initialized", false)
    val metaDataLazy = lazy(MetaDataLambda(this))
    val traditionalCardLazy = lazy(TraditionalCardSupplier(this))
    val podCruiseLazy = lazy(PodCruiseFlagLambda(this))
    val agreementHandleLazy = lazy(AgreementHandleFlagProvider(this))
    val lifecycleMonitor = lazy { AgreementService(this) }
    val forceRequestFocus = lazy(RegainAudioFocusFlag(this))
    val vividSupportLazy = lazy(AudioVividSupportCheck(this))
    val dolbyAtmosSupportLazy = lazy(DolbyAtmosSupportCheck(this))
    /**
     * Overrides device support: when true, the first init block publishes Dolby Atmos as
     * unsupported even if the device check passes.
     */
    val forceBlockDolbyAtmos: Boolean by BooleanKVCache(mmkv, "force_block_dolby_atmos", false)
    val playSourceEnabledLazy = lazy(PlaySourceEnabledFlag(this))
    val playerReadTimeout = lazy(PlayerReadTimeout(this))
    val playerConnectTimeout = lazy(PlayerConnectTimeout(this))
    val skipEnable = lazy(SkipEnableFlagProvider(this))
    val ignoreMediaButtonWithoutFocus = lazy(IgnoreMediaButtonFlag(this))
    val scheduleDays = lazy(RadioInitialLoadDays(this))
    val networkMonitor = NetworkStateMonitor(context, initState)
    val metadataAppendBitmap = lazy(PutBitmapInMetadataFlag(this))
    val aiContextLazy = lazy(AiContextProvider(this))
    /**
     * Reading this forces aiContextLazy, and the result may be null.
     */
    val aiContext: IAiContext? get() = aiContextLazy.value

    /**
     * Forces several lazies at construction and copies their values into the shared MediaIdBuilder
     * and SpatialConfig objects. For example, forceBlockDolbyAtmos = true gives supportDolbyAtmos
     * = false whatever dolbyAtmosSupportLazy returns.
     */
    init {
        MediaIdBuilder.playSourceEnable = playSourceEnabledLazy.value
        SpatialConfig.supportVivid = vividSupportLazy.value
        SpatialConfig.supportDolbyAtmos = !forceBlockDolbyAtmos && dolbyAtmosSupportLazy.value
        SpatialConfig.supportWANOS = accountInfo.supportWanosLazy.value
        metaData?.getBoolean("XMSDK_BLOCK_LOUDNESS_ENHANCER", false)
    }

    /**
     * Declared after the first init block, so that block cannot use these two hosts, while the
     * second block depends on them.
     */
    val mediaSessionHost = PlayerHost(context, this, mediaSession, mediaSessionCallbackDelegation)
    val notificationHost = MediaNotificationManager(context, this)

    init {
        XSDKLog.i("MediaNotification", "前台服务:$isForegroundService")
        // Only the case "setting off but already foreground" is handled here: the foreground
        // notification is stopped.
        if (!isForegroundService && notificationHost.isForeground) {
            notificationHost.stopForegroundNotification()
        }
        val useDefaultReceiver = useDefaultMediaButtonReceiver
        val callback = mediaSessionHost.sessionCallback
        // When the default receiver is disabled, the session's media-button receiver is set to
        // null.
        if (!useDefaultReceiver) {
            callback.log("清空按键接收器")
            callback.mediaSession.setMediaButtonReceiver(null)
        }
        // Takes the stored values before launching, so the task gets the values read at
        // construction.
        val usageValue = usage
        val contentTypeValue = contentType
        scope.launch(Dispatchers.secondary.immediate) {
            AudioUsageUpdateTask(usageValue, contentTypeValue, mediaSessionHost).run()
        }
        val storedInstallId = installId
        // A blank stored id counts as missing; installIdCreated marks a new install.
        if (storedInstallId.isNullOrBlank()) {
            XSDKLog.i("SDKContext", "generating install id")
            installId = UUID.randomUUID().toString()
            installIdCreated = true
        }
        // On a first run isFullyInitialized is still false, so this returns without effect until
        // init() persists it. On later constructions the persisted flag lets it finish here.
        initAnalytics(context.applicationContext)
        // Until initAnalytics marks the real callback ready, a temporary callback from
        // MediaSessionHook's factory, if one is set, becomes the delegation base. initAnalytics
        // later replaces it.
        if (!callback.isReady) {
            val tempCallback = MediaSessionHook.tempCallbackFactory
                ?.invoke(callback.playerBridge.sdkContext.context, callback.mediaSession)
            if (tempCallback != null) {
                callback.log("temp callback active")
                callback.delegation.base = tempCallback
            }
        }
    }

    /**
     * Requires a non-blank app key, a non-blank install id and isFullyInitialized. Otherwise it
     * returns and can be called again later. The Xuid and log/trace setup runs at most once per
     * process, guarded by the holder objects' flags under their locks.
     */
    fun initAnalytics(context: Context) {
        if (sdkReady) return
        val channel = sdkContextLite.requestManager.appKey
        val storedInstallId = installId
        if (!channel.isNullOrBlank() && !storedInstallId.isNullOrBlank() && isFullyInitialized) {
            sdkContextLite.requestManager.deviceId
            synchronized(XuidInitializer) {
                if (!XuidInitializer.initialized) {
                    XuidSdk.init(
                        context.applicationContext,
                        InitOptions.Builder().setOptionProvider(XuidOptionProvider()).build()
                    )
                    try {
                        // A failing report is only printed and does not stop initialized being
                        // set, so the report is not retried.
                        XuidSdk.report()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    XuidInitializer.initialized = true
                }
            }
            synchronized(SdkContextHolder) {
                // The holder's weak reference moves to this instance on each successful call, even
                // when the one-time setup below has already run.
                SdkContextHolder.contextRef = WeakReference(this)
                if (!SdkContextHolder.initialized) {
                    val logHelper = XmLogHelper.InstanceHolder.instance
                    val channelName = deviceInfo.appKey
                    val deviceId = deviceInfo.deviceId
                    val infoProvider = CarUploadConfig(context, this)
                    val logConfig = LogConfig()
                    logConfig.appId = 8999
                    logConfig.globalFactory = infoProvider
                    logConfig.enabled = true
                    logConfig.appVersion = "2.2.1.1"
                    logConfig.env = 1
                    logConfig.channel = channelName
                    logConfig.deviceId = deviceId
                    logConfig.uid = null
                    logHelper.initialize(context, logConfig)
                    val traceBuilder = TraceConfig.Builder(context, TraceUploadConfig(CachedRefGetter))
                    val rawDeviceId = deviceInfo.deviceId
                    // A null device id is treated as empty. nameUUIDFromBytes gives a name-based
                    // UUID, so the same device id always yields the same trace appKey.
                    val bytes = (rawDeviceId ?: "").toByteArray(Charsets.UTF_8)
                    traceBuilder.appKey = UUID.nameUUIDFromBytes(bytes).toString()
                    traceBuilder.channel = "8999"
                    traceBuilder.mode = 1
                    traceBuilder.serviceType = 2
                    val traceConfig = traceBuilder.build()
                    TraceManager2.InstanceHolder.instance.init(context, traceConfig)
                    SdkContextHolder.initialized = true
                }
            }
            // Runs once, guarded by isReady. It installs the real callback as the delegation base
            // in place of any temporary one, marks the player state initialized, syncs extras and
            // sets the session activity when one is available.
            mediaSessionHost.sessionCallback.run {
                if (!isReady) {
                    isReady = true
                    delegation.base = this
                    playerState.initialized = true
                    syncExtras()
                    val sessionActivity = playbackStateLazy.value
                    if (sessionActivity != null) sessionHookWrapper.setSessionActivity(sessionActivity)
                }
            }
            sdkReady = true
        }
    }

    /**
     * Does nothing after a successful call, because configured is set as the last step.
     */
    fun init(context: SessionMediaBrowserService, config: Config) {
        if (configured) return
        XSDKLog.i("SDKContext", "init:$config")
        TraceManager2.Builder().apply {
            metaId = 53796
            serviceId = "others"
            put("appKey", config.appKey)
            // The secret itself is never sent: null or empty becomes "" and anything else becomes
            // "***".
            put("appSecret", if (config.appSecret.isNullOrEmpty()) "" else "***")
            put("packId", config.packId)
            put("redirectUri", config.redirectUri)
            put("deviceId", config.deviceId)
        }.send()
        val result = Credential.checkCredential(context, config.credential, config.appKey)
        // Records are laid out as [type, length, value...]; type 2 carries a single flag byte
        var index = 0
        // Example: result [1, 2, x, y, 2, 1, 1]. At index 0 the type is 1 and the length is 2, so
        // the loop jumps to index 4. There the type is 2, and credentialFlag becomes result[6] !=
        // 0, which is true.
        while (index < result.size) {
            val type = result[index]
            val valueStart = index + 2
            val length = result[index + 1]
            if (type.toInt() == 2) {
                credentialFlag = result[valueStart].toInt() != 0
                break
            }
            index = valueStart + length
        }
        // The config goes to the lite context first. The assignments below write through to MMKV,
        // and two of them trigger afterSet callbacks.
        sdkContextLite.applyConfig(config)
        activeWhenPlay = config.activeWhenPlay
        isForegroundService = config.isForegroundService
        useDefaultMediaButtonReceiver = config.useDefaultMediaButtonReceiver
        requestAudioFocus = config.requestAudioFocus
        usage = config.usage
        contentType = config.contentType
        allowDuplicateTracksInCard = config.allowDuplicateTracksInCard
        // This persisted flag is what allows the initAnalytics call below, and initAnalytics calls
        // from later constructions, to go ahead.
        isFullyInitialized = true
        val usageValue = usage
        val contentTypeValue = contentType
        val host = mediaSessionHost
        // Repeats the constructor's audio-usage task with the values just taken from the config.
        host.sdkContext.scope.launch(Dispatchers.secondary.immediate) {
            AudioUsageUpdateTask(usageValue, contentTypeValue, host).run()
        }
        initAnalytics(context.applicationContext)
        configured = true
    }

    /**
     * Releases the session host and the network monitor. The job passed to the constructor is not
     * cancelled here.
     */
    override fun close() {
        mediaSessionHost.close()
        networkMonitor.close()
    }

    /**
     * Reading this forces metaDataLazy.
     */
    val metaData: Bundle? get() = metaDataLazy.value
    val mmkv: MMKV get() = mmkvLazy.value

    /**
     * True when agreement handling is not required or the user has signed. For example, handling
     * required and unsigned gives false.
     */
    fun isUserAgreementAccepted(): Boolean =
        !agreementHandleLazy.value || userAgreementSigned

    companion object {
        /**
         * An anonymous private key, so lookups by this key can be made only within this class.
         */
        private val KEY = object : CoroutineContext.Key<SdkContext> {}
    }

}

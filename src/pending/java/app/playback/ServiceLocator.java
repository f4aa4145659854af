package app.playback;

import android.content.Context;
import android.os.Bundle;

import app.diagnostics.ErrorReporter;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Each dependency is a Kotlin lazy, computed on the first getValue and then cached. Kotlin's
 * default lazy is synchronized, so each supplier runs at most once even under concurrent access.
 */
public final class ServiceLocator {
    public static volatile ServiceLocator instance;
    public static final ErrorReporter lock = new ErrorReporter();
    public final Lazy bundle;
    public final Lazy dataRepo;
    public final Lazy connManager;
    public final Lazy dispatcher;
    public final Lazy timers;
    public final Lazy sender;
    public final Lazy heartbeatIntervalMs;
    public final Lazy checkIntervalMs;
    public final Lazy reconnectDelayMs;
    public final Lazy idleTimeoutMs;
    public final Lazy appInfo;
    public final Lazy appVersionCode;
    public final Lazy appVersionName;
    public final Lazy allowPlayingLambda;
    public final Lazy volumeGain;
    public final Lazy breakpointBlock;
    public final Lazy randomAudioFocus;
    public final Lazy reverseOrder;
    public final Lazy socketOptions;
    public final Lazy pollInterval;
    public final Lazy proxyCallback;
    /**
     * No supplier runs here. Only bundle, appInfo and proxyCallback capture context; the rest
     * receive this.
     */
    public ServiceLocator(Context context) {
        this.bundle = LazyKt.lazy(new AppMetaDataLoader(context));
        this.dataRepo = LazyKt.lazy(new BufferingTimeoutLambda(this));
        this.connManager = LazyKt.lazy(new ConnManagerLoader(this));
        this.dispatcher = LazyKt.lazy(new SessionTagProvider(this));
        this.timers = LazyKt.lazy(new TimersLoader(this));
        this.sender = LazyKt.lazy(new SenderLoader(this));
        this.heartbeatIntervalMs = LazyKt.lazy(new ConnectTimeoutReader(this));
        this.checkIntervalMs = LazyKt.lazy(new CheckIntervalReader(this));
        this.reconnectDelayMs = LazyKt.lazy(new WriteTimeoutSupplier(this));
        this.idleTimeoutMs = LazyKt.lazy(new CallTimeoutProvider(this));
        this.appInfo = LazyKt.lazy(new AppInfoLoader(context));
        this.appVersionCode = LazyKt.lazy(new AppVersionCodeGetter(this));
        this.appVersionName = LazyKt.lazy(new AppVersionNameGetter(this));
        this.allowPlayingLambda = LazyKt.lazy(new AllowPlayingWhileLoadingLambda(this));
        this.volumeGain = LazyKt.lazy(new VolumeGainSupplier(this));
        this.breakpointBlock = LazyKt.lazy(new BreakpointBlockLambda(this));
        this.randomAudioFocus = LazyKt.lazy(new RandomAudioFocusFlag(this));
        this.reverseOrder = LazyKt.lazy(new ReverseOrderFlag(this));
        this.socketOptions = LazyKt.lazy(new SocketOptionsLoader(this));
        this.pollInterval = LazyKt.lazy(new PollIntervalLoader(this));
        this.proxyCallback = LazyKt.lazy(new ProxyCallbackLoader(this, context));
    }
    /**
     * A supplier may return any Number, which is narrowed with longValue. A non-Number throws
     * ClassCastException.
     */
    public final long getIdleTimeoutMs() {
        return ((Number) this.idleTimeoutMs.getValue()).longValue();
    }
    /**
     * Static accessor; the first call forces the bundle lazy.
     */
    public static final Bundle getBundle(ServiceLocator serviceLocator) {
        return (Bundle) serviceLocator.bundle.getValue();
    }
    public final long getCheckIntervalMs() {
        return ((Number) this.checkIntervalMs.getValue()).longValue();
    }
    public final long getHeartbeatIntervalMs() {
        return ((Number) this.heartbeatIntervalMs.getValue()).longValue();
    }
    public final long getReconnectDelayMs() {
        return ((Number) this.reconnectDelayMs.getValue()).longValue();
    }
}

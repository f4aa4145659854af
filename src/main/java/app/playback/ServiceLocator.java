/*
 * Process-wide holder of lazily computed app settings and app info. getInstance builds one
 * instance from the application context. Each Lazy field runs its supplier on its first getValue,
 * and most suppliers receive the locator itself rather than a context. The long getters unwrap
 * their values as Number.
 */
package app.playback;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class ServiceLocator {
    public static volatile ServiceLocator instance;
    public static final Object lock = new Object();
    public final Lazy bundle;
    public final Lazy bufferTimeoutMs;
    public final Lazy dispatcher;
    public final Lazy timers;
    private final Lazy heartbeatIntervalMs;
    private final Lazy checkIntervalMs;
    private final Lazy reconnectDelayMs;
    private final Lazy idleTimeoutMs;
    public final Lazy<PackageInfo> appInfo;
    public final Lazy versionCode;
    public final Lazy appVersion;
    public final Lazy<Boolean> flagsFrozen;
    public final Lazy volumeGain;
    public final Lazy breakpointBlock;
    public final Lazy randomAudioFocus;
    public final Lazy recordsDescSetting;
    public final Lazy<Boolean> supportWanosLazy;
    /**
     * The process-wide locator (SDKContextLite's netConfig), built once from the application
     * context.
     */
    public static ServiceLocator getInstance(Context context) {
        // This fast path takes no lock. Because instance is volatile, a fully built locator is
        // seen here, and the second check under the lock keeps two threads from both constructing
        // one.
        ServiceLocator locator = instance;
        if (locator != null) return locator;
        synchronized (lock) {
            // Passing the application context means a short-lived Activity context handed to
            // getInstance is not retained by the locator.
            if (instance == null) instance = new ServiceLocator(context.getApplicationContext());
            return instance;
        }
    }
    /**
     * No supplier runs here. Only bundle and appInfo capture context; the rest receive this.
     */
    public ServiceLocator(Context context) {
        // LazyKt.lazy defaults to synchronized mode, so each supplier completes at most once even
        // when read from several threads.
        this.bundle = LazyKt.lazy(new AppMetaDataLoader(context));
        this.bufferTimeoutMs = LazyKt.lazy(new BufferingTimeoutLambda(this));
        this.dispatcher = LazyKt.lazy(new SessionTagProvider(this));
        this.timers = LazyKt.lazy(new TimersLoader(this));
        this.heartbeatIntervalMs = LazyKt.lazy(new ConnectTimeoutReader(this));
        this.checkIntervalMs = LazyKt.lazy(new CheckIntervalReader(this));
        this.reconnectDelayMs = LazyKt.lazy(new WriteTimeoutSupplier(this));
        this.idleTimeoutMs = LazyKt.lazy(new CallTimeoutProvider(this));
        this.appInfo = LazyKt.lazy(new AppInfoLoader(context));
        this.versionCode = LazyKt.lazy(new AppVersionCodeGetter(this));
        this.appVersion = LazyKt.lazy(new AppVersionNameGetter(this));
        this.flagsFrozen = LazyKt.lazy(new AllowPlayingWhileLoadingLambda(this));
        this.volumeGain = LazyKt.lazy(new VolumeGainSupplier(this));
        this.breakpointBlock = LazyKt.lazy(new BreakpointBlockLambda(this));
        this.randomAudioFocus = LazyKt.lazy(new RandomAudioFocusFlag(this));
        this.recordsDescSetting = LazyKt.lazy(new ReverseOrderFlag(this));
        this.supportWanosLazy = LazyKt.lazy(new WanosSupportFlag(this));
    }
    /**
     * Forces the lazy value on the first call. The supplier's result is read as any Number and
     * converted to long, so a non-Number throws ClassCastException.
     */
    public final long getIdleTimeoutMs() {
        return ((Number) this.idleTimeoutMs.getValue()).longValue();
    }
    /**
     * Static accessor that forces bundle on first use and casts it to Bundle.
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

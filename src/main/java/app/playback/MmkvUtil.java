/*
 * Wraps a BaseMMKV store named "xm_log_mmkv" as a process-wide MmkvUtil. initialize must run
 * first: it stores the application context and loads the native encrypt library, and getInstance
 * throws MmkvException while appContext is null. The first getInstance creates or reuses the store
 * in MmkvUtilBase.instances, registers the cross-process broadcast receiver once and caches the
 * wrapper in utilInstances, which later calls read.
 */
package app.playback;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import androidx.core.content.ContextCompat;

import app.storage.MmkvConfig;
import app.sync.ContextRunnable;

import com.ximalaya.ting.android.encryptservice.EncryptUtil;
import com.ximalaya.ting.android.xmlymmkv.BaseMMKV;
import com.ximalaya.ting.android.xmlymmkv.util.BaseMMKVUtil;

import java.util.concurrent.ConcurrentHashMap;

public final class MmkvUtil extends MmkvUtilBase {
    public static Context appContext;
    public static final ConcurrentHashMap utilInstances = new ConcurrentHashMap();
    public static MmkvUtil getInstance() {
        Context context = appContext;
        if (context == null) {
            throw new MmkvException("MMKVUtil hasn't been initialized, call MMKVUtil.initialize() first!");
        }
        // The first call builds the wrapper; later calls only read utilInstances.
        if (!utilInstances.containsKey("xm_log_mmkv")) {
            ConcurrentHashMap baseInstances = MmkvUtilBase.instances;
            // A store already in the base map is reused, so the wrapper and the base map share one
            // BaseMMKV.
            if (!baseInstances.containsKey("xm_log_mmkv") || baseInstances.get("xm_log_mmkv") == null) {
                baseInstances.put("xm_log_mmkv", new BaseMMKV(appContext, new MmkvConfig(2)));
            }
            Context current = appContext;
            if (current == null) {
                throw new MmkvException("MMKVUtil hasn't been initialized, call MMKVUtil.initialize() first!");
            }
            MmkvUtil mmkvCommonUtil = new MmkvUtil();
            SyncHolder syncHolder = MmkvSync.holder;
            // The cross-process sync receiver is registered once, from the application context only.
            if (current.equals(current.getApplicationContext())) {
                if (current == current.getApplicationContext()
                        && ((SyncState) syncHolder.state).receiverRegistered.compareAndSet(false, true)) {
                    if (MmkvBroadcastReceiver.packageName == null) {
                        MmkvBroadcastReceiver.packageName = current.getPackageName();
                    }
                    IntentFilter filter;
                    if (MmkvBroadcastReceiver.packageName == null) {
                        filter = null;
                    } else {
                        filter = new IntentFilter();
                        // Each action is suffixed with the package name, so only broadcasts
                        // addressed to this package match the filter.
                        filter.addAction("mmkv_control_bind_service_" + MmkvBroadcastReceiver.packageName);
                        filter.addAction("mmkv_update_listen_records_" + MmkvBroadcastReceiver.packageName);
                        filter.addAction("mmkv_introduction_" + MmkvBroadcastReceiver.packageName);
                    }
                    if (filter != null) {
                        MmkvBroadcastReceiver receiver = new MmkvBroadcastReceiver();
                        // Apps targeting Android 14 must declare whether a runtime-registered
                        // receiver is exported; RECEIVER_NOT_EXPORTED accepts broadcasts from this
                        // app only.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                            ContextCompat.registerReceiver(current, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
                        } else {
                            current.registerReceiver(receiver, filter);
                        }
                    }
                    ContextRunnable task = new ContextRunnable(current, 1);
                    AppExecutors.io.execute(task);
                }
            }
            mmkvCommonUtil.mmkv = (BaseMMKV) baseInstances.get("xm_log_mmkv");
            utilInstances.put("xm_log_mmkv", mmkvCommonUtil);
        }
        return (MmkvUtil) utilInstances.get("xm_log_mmkv");
    }
    /**
     * A null context throws at once. The stored context changes only when it differs from the
     * given context's application context, and the given context is used when that application
     * context is null.
     */
    public static void initialize(Context context) {
        if (context == null) {
            throw new MmkvException("MMKVUtil hasn't been initialized, the context in method \"initialize\" is null.");
        }
        Context context2 = appContext;
        if (context2 == null || !context2.equals(context.getApplicationContext())) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        EncryptUtil encryptUtil;
        // EncryptUtil's singleton is read under its class lock and then given an Application
        // context.
        synchronized (EncryptUtil.class) {
            encryptUtil = EncryptUtil.a_2.a;
        }
        Context context3 = appContext;
        if (context3 != null) {
            if (!(context3 instanceof Application)) {
                context3 = context3.getApplicationContext();
            }
            encryptUtil.a = context3;
            // The check is repeated under the class lock so that only one caller loads the native
            // library and sets the flag.
            if (!EncryptUtil.b) {
                synchronized (EncryptUtil.class) {
                    if (!EncryptUtil.b) {
                        System.loadLibrary("encrypt");
                        EncryptUtil.b = true;
                    }
                }
            }
        }
    }
}

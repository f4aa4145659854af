/*
 * Chooses which bundle file a React Native view loads and schedules background compile tasks for
 * source bundles. getLocalBundlePath prefers a compiled file recorded for the exact version.
 * Otherwise it submits a CompileTask to a four-thread pool and falls back to a file recorded under
 * the bare bundle name, or to the caller's default path. Concurrent maps keyed by buildCacheKey
 * track compile status and failure counts, and a SharedPreferences file mirrors counts and
 * removals. CompileTask calls back into checkNeedCompileAgain, updateCompileStatus and
 * onCompileFailed from pool threads, so these maps are shared across threads.
 */
package com.ximalaya.reactnative.compile;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import app.apm.ApmManager;
import com.ximalaya.reactnative.bundle.RNBundle;

import metrics.AppCompileEvent;
import metrics.AppLoadEvent;
import metrics.ErrorEvent;
import com.ximalaya.reactnative.utils.Logger;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import rnregistry.RNContainerConfig;
import rnregistry.RemoteConfig;

public final class DeviceCompileManager {
    /**
     * Fixed pool of four core threads over an unbounded LinkedBlockingQueue, so submit never
     * rejects a task; extra tasks wait in the queue.
     */
    public final ThreadPoolExecutor compileExecutor;
    /**
     * Holds both versioned cache keys and bare bundle names, each mapped to an absolute path
     * string. The versioned entry is the exact-version compiled file; the bare-name entry is the
     * fallback from an earlier version.
     */
    public final ConcurrentHashMap localFilePaths;
    /**
     * CompileStatus per cache key; a missing entry passes checkNeedCompileAgain just like
     * NOT_START.
     */
    public final ConcurrentHashMap compileStatusMap;
    /**
     * Integer failure count per cache key, also written to SharedPreferences under the same key.
     */
    public final ConcurrentHashMap failedCountMap;
    /**
     * Lazily resolved external files directory, used when no output path can be placed beside the
     * entry file.
     */
    public File localHbcDir;
    /**
     * Suffix for pool thread names, incremented by the thread factory, giving CompileHermes__0,
     * CompileHermes__1 and so on.
     */
    public int threadIndex;
    public boolean localCompileEnabled;

    public DeviceCompileManager() {
        // With core thread timeout left at its default of off, the 100 ms keep-alive does not
        // retire any of the four core threads.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(4, 4, 100L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(), new ThreadFactory() {
            @Override
            public final Thread newThread(Runnable runnable) {
                return new Thread(runnable, "CompileHermes__" + DeviceCompileManager.this.threadIndex++);
            }
        });
        this.compileExecutor = threadPoolExecutor;
        this.localFilePaths = new ConcurrentHashMap();
        this.compileStatusMap = new ConcurrentHashMap();
        this.failedCountMap = new ConcurrentHashMap();
    }

    // Records a failed compile, persists the count and clears the cache after too many failures
    public static void onCompileFailed(DeviceCompileManager deviceCompileManager, String rnName, String cacheKey) {
        ConcurrentHashMap concurrentHashMap = deviceCompileManager.failedCountMap;
        Integer num = (Integer) concurrentHashMap.get(cacheKey);
        log("compileFailedUpdate, current failed count: " + num + ", " + cacheKey);
        CompileStatus compileStatus = CompileStatus.FAILED_ONCE;
        int intValue;
        // Trace: with no prior entry the count becomes 1 and the status FAILED_ONCE. An entry of 1
        // gives 2 and FAILED_TWICE. An entry of 2 gives 3, still FAILED_TWICE, and passes the > 2
        // check below.
        if (num != null) {
            intValue = num.intValue();
            compileStatus = CompileStatus.FAILED_TWICE;
        } else {
            intValue = 0;
        }
        intValue++;
        showToast("rn 包编译失败，失败次数：" + intValue);
        concurrentHashMap.put(cacheKey, Integer.valueOf(intValue));
        log("compileFailedUpdate, update failed count: " + intValue + ", " + cacheKey);
        SharedPreferences cachePrefs = getCachePrefs(null);
        if (cachePrefs != null) {
            cachePrefs.edit().putInt(cacheKey, intValue).apply();
            log("compileFailedUpdate save failed count: " + intValue);
        }
        // Drops both the versioned and the bare-name path entries, so getLocalBundlePath stops
        // returning either compiled file for this bundle.
        if (intValue > 2) {
            log("failed too much, clear cache, count: " + intValue);
            deviceCompileManager.removeFromCache(rnName, cacheKey);
        }
        AppCompileEvent appCompileEvent = (AppCompileEvent) ApmManager.getReport(rnName, "app_compile");
        if (appCompileEvent != null) {
            appCompileEvent.failedCount = intValue;
        }
        // Status is written last, after persistence and cache removal; FAILED_TWICE then blocks
        // further compiles of this key in checkNeedCompileAgain.
        deviceCompileManager.updateCompileStatus(cacheKey, compileStatus);
    }

    /**
     * Example: ("home", "3") gives local_hbc_home_3; the same key is used in all three maps and in
     * SharedPreferences.
     */
    public static String buildCacheKey(String rnName, String version) {
        return "local_hbc_" + rnName + '_' + version;
    }

    /**
     * Falls back to RNContainerConfig.application when null is passed; returns null if neither is set,
     * and callers then skip persistence. Mode 0 is MODE_PRIVATE.
     */
    public static SharedPreferences getCachePrefs(Application application) {
        if (application == null) {
            application = RNContainerConfig.application;
        }
        if (application == null) {
            return null;
        }
        return application.getSharedPreferences("reactnative_local_hbc_cache_78_0604", Context.MODE_PRIVATE);
    }

    /**
     * Each message goes both to the Android log at warning level and to the shared Logger.
     */
    public static void log(String message) {
        Log.w("DeviceCompileManager", message);
        Logger.log(message);
    }

    public static void showToast(final String message) {
        // Toasts must be shown on the main thread, so the message is posted to the main looper.
        // The debug flag is read only when the runnable runs, and non-debug builds show nothing.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public final void run() {
                if (RNContainerConfig.debug) {
                    Toast.makeText(RNContainerConfig.application, message, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Returns false when a non-empty compiled file is already recorded for this exact version, or
     * when the key's status is START or FAILED_TWICE. A null status, NOT_START, SUCCEED and
     * FAILED_ONCE all allow another compile.
     */
    public final boolean checkNeedCompileAgain(String rnName, String version) {
        String buildCacheKey = buildCacheKey(rnName, version);
        File localHermesBundleFile = getLocalHermesBundleFile(rnName, version);
        if (localHermesBundleFile != null && localHermesBundleFile.exists() && localHermesBundleFile.length() > 0) {
            log("checkAndCompile s2, already has local hermes bundle");
            return false;
        }
        CompileStatus compileStatus = (CompileStatus) this.compileStatusMap.get(buildCacheKey);
        if (compileStatus == CompileStatus.START || compileStatus == CompileStatus.FAILED_TWICE) {
            // compileStatus is non-null here because it matched one of the two constants above.
            log("checkAndCompile s3, status not valid : " + compileStatus.desc);
            return false;
        }
        log(new StringBuilder("checkAndCompile, current status: ").append(compileStatus != null ? compileStatus.desc : " null ").toString());
        return true;
    }

    public final void updateCompileStatus(String key, CompileStatus status) {
        this.compileStatusMap.put(key, status);
        log("compileStatusUpdate >>> " + key + ", status: " + (status != null ? status.desc : "null"));
    }

    /**
     * Looks up by bare bundle name rather than the versioned key, so it can return a file compiled
     * for an earlier version; whether the file exists is left to the caller.
     */
    public final File getLastVersionLocalHermesFile(String rnName) {
        if (TextUtils.isEmpty(rnName)) {
            return null;
        }
        String path = (String) this.localFilePaths.get(rnName);
        log("getLastVersionLocalHermesFile  key:" + rnName + ", value: " + path);
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return new File(path);
    }

    /**
     * Picks a path in this order: defaultPath for a null bundle, disabled local compile or a
     * remote opt-out; then the exact-version compiled file. Otherwise, after possibly submitting a
     * compile, it returns defaultPath when the bundle lacks compile support, then the bare-name
     * compiled file if non-empty, else defaultPath. The APM flags are set to match the choice.
     */
    public final String getLocalBundlePath(RNBundle bundle, String defaultPath) {
        String path;
        if (bundle == null) {
            return defaultPath;
        }
        if (!RNContainerConfig.isLocalCompileHermesEnable(bundle.getRnName())) {
            log("getLocalBundlePath failed, isLocalCompileHermesEnable not enable");
            return defaultPath;
        }
        String name = bundle.getRnName();
        RemoteConfig remoteConfig = RNContainerConfig.remoteConfig;
        if (remoteConfig != null && remoteConfig.notNeedCompile(name)) {
            log("getLocalBundlePath failed, no need compile");
            return defaultPath;
        }
        String rnName = bundle.getRnName();
        String version = bundle.version;
        File hermesBundleFile = getLocalHermesBundleFile(rnName, version);
        StringBuilder sb = new StringBuilder("getLocalBundlePath hermesBundleFile  path: ");
        String lastPathText = "null";
        sb.append(hermesBundleFile != null ? hermesBundleFile.getAbsolutePath() : "null");
        sb.append(", exist: ");
        sb.append(hermesBundleFile != null && hermesBundleFile.exists());
        log(sb.toString());
        // Either event may be null, so every flag update below is guarded.
        AppLoadEvent appLoadEvent = (AppLoadEvent) ApmManager.getReport(rnName, "app_load");
        ErrorEvent errorEvent = (ErrorEvent) ApmManager.getReport(rnName, "error");
        // A zero-length file counts as missing, so an empty output is never loaded.
        if (hermesBundleFile != null && hermesBundleFile.exists() && hermesBundleFile.length() > 0) {
            showToast("打开的是编译后的 " + version);
            if (appLoadEvent != null) {
                appLoadEvent.useSourceBundle = false;
                appLoadEvent.useCompiledBundle = true;
            }
            if (errorEvent != null) {
                errorEvent.useLastCompiledBundle = false;
                errorEvent.useCompiledBundle = true;
            }
            return hermesBundleFile.getAbsolutePath();
        }
        // Reached only when no non-empty compiled file exists for this exact version.
        log("getLocalBundlePath \uFF0C不存在，准备去编译");
        // Repeats the enable and remote opt-out checks before any compile is scheduled.
        if (RNContainerConfig.isLocalCompileHermesEnable(bundle.getRnName())) {
            String nameToCheck = bundle.getRnName();
            RemoteConfig checkConfig = RNContainerConfig.remoteConfig;
            if (checkConfig != null && checkConfig.notNeedCompile(nameToCheck)) {
                log("checkAndCompile s1, no need compile");
            } else {
                if (bundle.getRnName() != null && bundle.getRnName().contains("player")) {
                    log("checkAndCompile >>> isSupportCompile: " + bundle.supportCompile + ", version: " + version);
                }
                // supportCompile is refreshed only while it is false, before the flag is read at
                // the scheduling check below and again at the fallback step.
                if (!bundle.supportCompile) {
                    bundle.checkSupportCompile();
                }
                // Scheduling also goes ahead when f returns "1" for debug.devuser.presetcompile,
                // whatever supportCompile says.
                if (com.facebook.hermes.intl.f.f("debug.devuser.presetcompile").equals("1") || bundle.supportCompile) {
                    String compileName = bundle.getRnName();
                    String compileVersion = bundle.version;
                    StringBuilder entryBuilder = new StringBuilder();
                    // The two parts are simply concatenated, so getBundleDir must already end with
                    // a separator for the result to name a file inside that directory.
                    entryBuilder.append(bundle.getBundleDir());
                    entryBuilder.append(bundle.entryName);
                    String entryPath = entryBuilder.toString();
                    log("checkAndCompile >>> " + compileName + ", " + compileVersion + ", " + entryPath);
                    RemoteConfig compileConfig = RNContainerConfig.remoteConfig;
                    if (compileConfig != null && compileConfig.notNeedCompile(compileName)) {
                        log("checkAndCompile s1, no need compile");
                    } else if (entryPath != null && entryPath.endsWith(".hbc")) {
                        log("checkAndCompile s1, no need compile, is hermes bundle ".concat(entryPath));
                    } else if (entryPath == null || new File(entryPath).exists()) {
                        if (checkNeedCompileAgain(compileName, compileVersion)) {
                            File file = new File(entryPath);
                            // Preferred output is <name>.hbc beside the entry; for example, entry
                            // /b/index.js for bundle home gives /b/home.hbc. The path is null when
                            // the entry file or its parent directory does not exist.
                            String absolutePath = (!file.exists() || file.getParentFile() == null || !file.getParentFile().exists()) ? null : new File(file.getParentFile(), compileName + ".hbc").getAbsolutePath();
                            if (absolutePath == null) {
                                boolean dirAvailable = true;
                                // The external directory is resolved once and cached.
                                // getExternalFilesDir can return null, in which case no output
                                // path is produced.
                                if (this.localHbcDir == null) {
                                    Context context = RNContainerConfig.application;
                                    if (context != null) {
                                        this.localHbcDir = context.getExternalFilesDir("rn_local_hbc_78");
                                    } else {
                                        dirAvailable = false;
                                    }
                                }
                                if (dirAvailable && this.localHbcDir != null) {
                                    File file2 = new File(this.localHbcDir, compileName);
                                    if (!file2.exists()) {
                                        file2.mkdirs();
                                    }
                                    // The fallback output is <external dir>/<name>/<version>: a
                                    // file named after the version inside a per-bundle directory.
                                    absolutePath = new File(file2, compileVersion).getAbsolutePath();
                                }
                            }
                            if (absolutePath == null) {
                                log("checkAndCompile failed, outputPath is null");
                            } else {
                                String buildCacheKey = buildCacheKey(compileName, compileVersion);
                                log("checkAndCompile submit task >>> " + entryPath);
                                // The task runs asynchronously, so this call never returns its
                                // output; later calls find it only through the versioned entry in
                                // localFilePaths.
                                this.compileExecutor.submit(new CompileTask(this, entryPath, absolutePath, compileName, compileVersion, buildCacheKey));
                            }
                        } else {
                            log("checkAndCompile s2, checkNeedCompileAgain return false");
                        }
                    } else {
                        log("checkAndCompile s2, return, file not exist: ".concat(entryPath));
                    }
                }
            }
        }
        // Without compile support, the fallback to an earlier compiled file is skipped as well.
        if (!bundle.supportCompile) {
            log("getLocalBundlePath \uFF0C不支持编译，返回原始路径");
            return defaultPath;
        }
        File lastVersionLocalHermesFile = getLastVersionLocalHermesFile(rnName);
        StringBuilder lastLog = new StringBuilder("getLocalBundlePath getLastVersionLocalHermesFile  path: ");
        if (lastVersionLocalHermesFile != null) {
            lastPathText = lastVersionLocalHermesFile.getAbsolutePath();
        }
        lastLog.append(lastPathText);
        lastLog.append(", exist: ");
        lastLog.append(lastVersionLocalHermesFile != null && lastVersionLocalHermesFile.exists());
        log(lastLog.toString());
        // Same non-empty rule as for the exact-version file.
        if (lastVersionLocalHermesFile != null && lastVersionLocalHermesFile.exists() && lastVersionLocalHermesFile.length() > 0) {
            showToast("打开的是老版本编译后的");
            if (appLoadEvent != null) {
                appLoadEvent.useSourceBundle = false;
                appLoadEvent.useLastCompiledBundle = true;
            }
            if (errorEvent != null) {
                errorEvent.useCompiledBundle = false;
                errorEvent.useLastCompiledBundle = true;
            }
            path = lastVersionLocalHermesFile.getAbsolutePath();
        } else {
            path = defaultPath;
            showToast("打开的是没编译的 " + version);
            if (appLoadEvent != null) {
                appLoadEvent.useCompiledBundle = false;
                appLoadEvent.useLastCompiledBundle = false;
            }
            if (errorEvent != null) {
                errorEvent.useCompiledBundle = false;
                errorEvent.useLastCompiledBundle = false;
            }
        }
        return path;
    }

    /**
     * Returns a File for the recorded path without checking that it exists; callers test exists()
     * and length(). An empty name or version, or no recorded path, yields null.
     */
    public final File getLocalHermesBundleFile(String rnName, String version) {
        if (TextUtils.isEmpty(rnName) || TextUtils.isEmpty(version)) {
            return null;
        }
        String buildCacheKey = buildCacheKey(rnName, version);
        String path = (String) this.localFilePaths.get(buildCacheKey);
        log("getLocalHermesBundleFile  key:" + buildCacheKey + ", value: " + path);
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return new File(path);
    }

    /**
     * Acts when either the versioned key or the bare name is present, then removes both from the
     * map and from SharedPreferences.
     */
    public final void removeFromCache(String rnName, String cacheKey) {
        if (!TextUtils.isEmpty(rnName) && !TextUtils.isEmpty(cacheKey)) {
            ConcurrentHashMap concurrentHashMap = this.localFilePaths;
            try {
                if (concurrentHashMap.containsKey(rnName) || concurrentHashMap.containsKey(cacheKey)) {
                    concurrentHashMap.remove(cacheKey);
                    concurrentHashMap.remove(rnName);
                    log("removeFromCache remove from map: " + cacheKey + ", " + rnName + ", map: " + concurrentHashMap);
                    SharedPreferences cachePrefs = getCachePrefs(null);
                    if (cachePrefs != null) {
                        cachePrefs.edit().remove(cacheKey).remove(rnName).apply();
                        log("removeFromCache remove from sp: " + cacheKey + ", " + rnName);
                    }
                } else {
                    Log.w("DeviceCompileManager", "removeFromCacheInner skipped, not contains: " + rnName + ", " + cacheKey);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                if (RNContainerConfig.debug) {
                    throw new RuntimeException(throwable);
                }
            }
        } else {
            log("removeFromCacheInner skipped, " + rnName + ", " + cacheKey);
        }
    }

    /**
     * Holder idiom: INSTANCE is created when this class is first initialized, and JVM class
     * initialization runs that creation once, even across threads.
     */
    public static final class SingletonHolder {
        public static final DeviceCompileManager INSTANCE = new DeviceCompileManager();
    }
}

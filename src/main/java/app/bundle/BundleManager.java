/*
 * Keeps the React Native bundles the app can run. It resolves a bundle by name from debug sources,
 * an in-memory map of active bundles, or a SQLite-backed store, and it installs downloaded
 * packages. InstanceHolder builds the single instance: it picks a table for the server
 * environment, opens the database and reconciles the stored base bundle with the built-in default.
 * refreshServerBundles hands this manager to the config manager as its callback, and onFinished
 * parses the returned config, records it in serverRepo and schedules downloads. assembleBundle
 * puts a downloaded package in place under a lock, then saveBundleToLocal writes its record and
 * storage is told it was saved.
 */
package app.bundle;

import android.app.Application;
import android.content.ContentValues;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ximalaya.reactnative.bundle.BundleLoader;
import com.ximalaya.reactnative.bundle.RNBaseBundle;
import com.ximalaya.reactnative.bundle.RNBundle;
import com.ximalaya.reactnative.compile.DeviceCompileManager;

import app.rn.download.AssembleException;
import app.rn.download.BundleAssembler;
import app.rn.download.BundleExecutor;
import diagnostics.DebugBundleList;

import rn.config.ConfigCallback;
import rn.config.RNConfigManager;

import ziputil.ZipUtils;

import util.FileUtils;
import com.ximalaya.reactnative.utils.Logger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import debugbundle.DebugBaseBundle;
import debugbundle.DebugBundle;

import rnregistry.RNContainerConfig;
import rnregistry.ServerEnvironment;

import bundledb.BundleDbHelper;
import bundledb.BundleException;
import bundledb.BundleStorage;
import bundledb.SaveException;

import org.json.JSONException;
import org.json.JSONObject;

public final class BundleManager implements ConfigCallback {
    /**
     * Called at the end of onFinished with the refresh result, then cleared, so one refresh
     * notifies it at most once.
     */
    public BundleLoader.RefreshCallback pendingCallback;
    /**
     * Holds the database helper, table name, preferences and a per-name bundle cache, all set up
     * in InstanceHolder.
     */
    public BundleStorage storage;
    public Application application;

    /**
     * Its second field holds the application context set in InstanceHolder. After load() its first
     * field holds another ServerConfig whose first field is the built-in base bundle.
     */
    public ServerConfig serverConfig;
    /**
     * Receives the business bundle list of the last parsed server config through saveServerRepo.
     */
    public ServerBundleRepo serverRepo;

    /**
     * Set only in debug builds; when non-null it turns on the debug lookups in queryLocalBundle
     * and getBaseBundle.
     */
    public DebugBundleList debugBundles;
    /**
     * Its name-to-bundle map is created lazily by cacheActiveBundle and read by getCachedBundle
     * and deleteLocalBundle.
     */
    public ActiveBundles memoryCache;

    /**
     * Base bundles go to storage.saveBaseBundle and return true. Other bundles are stored as a
     * (name, configJson) row and added to the storage cache. Returns false for null or an empty
     * configJson without touching the database, and throws SaveException when the write fails.
     */
    public final boolean saveBundleToLocal(RNBundle bundle) throws SaveException {
        if (bundle != null && bundle instanceof RNBaseBundle) {
            storage.saveBaseBundle((RNBaseBundle) bundle);
            return true;
        } else {
            // Trace logging for a single bundle name, only in debug builds.
            if (bundle != null && RNContainerConfig.debug) {
                if (TextUtils.equals(bundle.getName(), "rn_player_page")) {
                    Log.w("z_rn_trace", "saveBundleToLocal: " + bundle.getName() + ", " + bundle.version);
                    Log.w("z_rn_trace", "saveBundleToLocal: " + Log.getStackTraceString(new Throwable("")));
                }
            }
            if (bundle != null) {
                Logger.verbose("saveBusinessBundle start " + bundle.getName());
                if (RNContainerConfig.debug && TextUtils.equals(bundle.getName(), "rn_player_page")) {
                    Log.w("z_rn_trace", "saveBusinessBundle  from cache >>> " + bundle.getName() + ", " + bundle.version);
                    Log.w("z_rn_trace", "saveBusinessBundle: " + Log.getStackTraceString(new Throwable("")));
                }
                SQLiteOpenHelper dbHelper = storage.dbHelper;
                ContentValues values;
                // With no config JSON there is nothing to persist, so values stays null and the
                // method falls through to return false.
                if (TextUtils.isEmpty(bundle.configJson)) {
                    values = null;
                } else {
                    values = new ContentValues();
                    values.put("name", bundle.getName());
                    values.put("configJson", bundle.configJson);
                }
                if (values != null && values.size() > 0) {
                    try {
                        // replaceOrThrow returns -1 on failure, which is turned into
                        // SaveException. The cache is updated only after the row is written, so a
                        // failed write leaves the cache unchanged.
                        if (dbHelper.getWritableDatabase().replaceOrThrow(storage.tableName, null, values) == -1L) {
                            throw new SaveException();
                        }
                        storage.putCache(bundle);
                        Logger.info("saveBusinessBundle " + bundle);
                        return true;
                    } catch (SQLException e) {
                        throw new SaveException(e);
                    }
                }
            }
            return false;
        }
    }

    /**
     * The bundle must not be null, because getName is called unconditionally. A bundle with an
     * empty name is not cached, and caching a name again replaces the earlier entry.
     */
    public final void cacheActiveBundle(RNBundle bundle) {
        if (!TextUtils.isEmpty(bundle.getName())) {
            if (memoryCache.bundles == null) {
                memoryCache.bundles = new HashMap<>();
            }
            memoryCache.bundles.put(bundle.getName(), bundle);
        }

        if (RNContainerConfig.debug) {
            if (TextUtils.equals(bundle.getName(), "rn_player_page")) {
                Log.w("z_rn_trace", "activeBundle >>> " + bundle.getName() + ", " + bundle.version);
                Logger.warn("z_rn_trace activeBundle >>> " + bundle.getName() + Log.getStackTraceString(new Throwable("test")));
            }
        }
    }

    /**
     * Reads only the in-memory map, not storage. Returns null for an empty name, before any bundle
     * was cached, or for an unknown name.
     */
    public final RNBundle getCachedBundle(String businessName) {
        RNBundle bundle = null;
        if (!TextUtils.isEmpty(businessName)) {
            HashMap bundles = memoryCache.bundles;
            if (bundles != null) {
                bundle = (RNBundle) bundles.get(businessName);
            }
        }
        return bundle;
    }

    public final void refreshServerBundles() {
        Logger.track("xmrn_rn_bundle_refresh", "bundleManager.refreshServerBundle: isForce=" + false, false);
        // Passes false as the force flag and this manager as the ConfigCallback, so the result is
        // handled in onFinished.
        RNConfigManager.SingletonHolder.INSTANCE.refreshConfig(this, false);
    }

    public final void saveServerRepo(ServerConfig config) {
        // The config's first field is the base bundle and its second is the business bundle list.
        RNBaseBundle version = (RNBaseBundle) config.first;
        ArrayList jobs = (ArrayList) config.second;
        ServerBundleRepo serverRepo = this.serverRepo;

        // Only the business list is kept. A null list is logged as -1 in the debug line and
        // counted as 0 in the tracking line.
        serverRepo.bundles = jobs;
        Logger.debug("ServerBundleRepo 保存的 bundle 信息个数: " + (jobs != null ? jobs.size() : -1));
        int size = jobs == null ? 0 : jobs.size();
        Logger.track("xmrn_rn_bundle_refresh", "bundleManager.refreshServerRepo: base=" + (version != null) + ", businessCount=" + size, false);
    }

    /**
     * In debug builds with a debug bundle list, a listed bundle of the same name wins, then a supported
     * debug bundle file; any exception there falls through to the stored bundle. A stored bundle
     * that is not supported is deleted and null is returned.
     */
    public final RNBundle queryLocalBundle(String businessName) {
        RNBundle bundle = null;

        if (RNContainerConfig.debug && debugBundles != null) {
            RNBundle debugBundle = null;
            try {
                if (!TextUtils.isEmpty(businessName) && debugBundles.bundles != null) {
                    // Linear search; the first entry whose name matches wins.
                    Iterator iterator = debugBundles.bundles.iterator();
                    while (iterator.hasNext()) {
                        RNBundle candidate = (RNBundle) iterator.next();
                        if (businessName.equals(candidate.getName())) {
                            debugBundle = candidate;
                            break;
                        }
                    }
                }
                // Nothing configured for this name: fall back to a bundle file of the same name.
                if (debugBundle == null) {
                    debugBundle = new DebugBundle(businessName, businessName + ".bundle", null);
                    debugBundle.fromServer = false;
                    if (!debugBundle.isSupported()) {
                        debugBundle = null;
                    }
                }
            } catch (Exception e) {
                Logger.warn(e.getMessage());
                debugBundle = null;
            }
            if (debugBundle != null) {
                return debugBundle;
            }
        }

        // A null result from storage is returned as is.
        bundle = storage.getBusinessBundle(businessName);
        if (bundle != null && !bundle.isSupported()) {
            Logger.warn(
                        "queryLocalBundle: " + bundle.getName() + ", " + bundle.version
                                + ", 不支持，删除本地");
            // Removes the in-memory entry, the stored row and the compile output, so the next
            // query does not find the unsupported bundle again.
            deleteLocalBundle(businessName);
            bundle = null;
        }
        return bundle;
    }

    /**
     * Order: the debug "base.bundle" when a debug bundle list exists and it is valid, then the stored bundle
     * if valid, then the built-in default. Returns null when none exists.
     */
    public final RNBaseBundle getBaseBundle() {
        RNBaseBundle bundle = null;
        // Checks only that the list exists, and InstanceHolder creates it only in debug builds.
        if (debugBundles != null) {
            DebugBaseBundle debugBundle = new DebugBaseBundle("base.bundle", "base.bundle", null);
            if (!debugBundle.isValid()) {
                debugBundle = null;
            }
            if (debugBundle != null) {
                return debugBundle;
            }
        }

        bundle = storage.getBaseBundle();
        if (bundle != null && bundle.isValid()) {
            return bundle;
        } else {
            // Loads the built-in config on every fallback call, because no stored bundle is valid.
            serverConfig.load();
            ServerConfig defaultConfig = (ServerConfig) serverConfig.first;
            return defaultConfig != null ? (RNBaseBundle) defaultConfig.first : null;
        }
    }

    /**
     * Removes the name from the in-memory map, deletes its database row and drops the storage
     * cache entry only if a row was deleted, then clears the compiled output under the key built
     * from the name and "-1". For an empty name the in-memory and compile steps are skipped, but
     * the row delete still runs.
     */
    public final void deleteLocalBundle(String businessName) {
        if (!TextUtils.isEmpty(businessName)) {
            HashMap bundles = memoryCache.bundles;
            if (bundles != null) {
                bundles.remove(businessName);
            }
        }
        BundleStorage storage = this.storage;
        SQLiteDatabase readableDatabase = storage.dbHelper.getReadableDatabase();
        String[] whereArgs = {businessName};
        if (readableDatabase.delete(storage.tableName, "name=?", whereArgs) > 0) {
            storage.bundleCache.remove(businessName);
        }
        DeviceCompileManager compileManager = DeviceCompileManager.SingletonHolder.INSTANCE;
        if (!TextUtils.isEmpty(businessName)) {
            compileManager.removeFromCache(businessName, DeviceCompileManager.buildCacheKey(businessName, "-1"));
        }
        Logger.warn("queryLocalBundle: " + businessName + ", 不支持，删除本地编译产物");
    }

    @Override
    public final void onFinished(boolean isSucceed) {
        Logger.track("xmrn_rn_bundle_refresh", "bundleManager.onRefreshComplete: succ=" + isSucceed, false);
        if (isSucceed) {
            Logger.track("xmrn_rn_bundle_refresh", "bundleManager.syncServerBundles: start", false);

            RNConfigManager configManager = RNConfigManager.SingletonHolder.INSTANCE;
            JsonArray data = null;
            try {
                // If reading the config fails, data stays null; Gson's add then stores a JSON
                // null, so the body becomes {"business":null}.
                data = configManager.loadConfig().getAsJsonArray("data");
            } catch (Exception ignored) {
            }

            try {
                JsonObject body = new JsonObject();
                body.add("business", data);

                String jsonStr = body.toString();
                ServerConfig config = new ServerConfig();
                if (TextUtils.isEmpty(jsonStr)) {
                    throw new BundleException("config cannot be null");
                }
                try {
                    config.parse(new JSONObject(jsonStr), false);
                } catch (JSONException e) {
                    throw new BundleException(e);
                }

                // The repo is updated before any download is scheduled.
                saveServerRepo(config);

                RNBaseBundle baseBundle = (RNBaseBundle) config.first;
                ArrayList toDownload = new ArrayList();


                // The base bundle is queued first, ahead of every business bundle.
                if (baseBundle != null) {
                    toDownload.add(baseBundle);
                }

                ArrayList businessBundles = (ArrayList) config.second;
                if (businessBundles != null) {
                    // Business bundles are filtered against the "rnBlackBundleList" setting before
                    // being queued.
                    List<String> blacklist = RNConfigManager.SingletonHolder.INSTANCE.getStringList("rnBlackBundleList");
                    Logger.track("xmrn_rn_bundle_refresh", "bundleManager.syncServerBundles: businessCount=" + businessBundles.size() + ", blacklistSize=" + (blacklist == null ? 0 : blacklist.size()), false);
                    toDownload.addAll(RNConfigManager.filterBlacklistedBundles("downloadBundle", businessBundles, blacklist));
                }

                if (toDownload.size() > 0) {
                    StringBuilder showlist = new StringBuilder();
                    Iterator iterator = toDownload.iterator();

                    while (iterator.hasNext()) {
                        RNBundle bundle = (RNBundle) iterator.next();
                        if (bundle != null) {
                            // Builds a log line of name@version entries; a bundle named foo at
                            // version 2 adds "foo@2,".
                            showlist.append(bundle.getName()).append("@").append(bundle.version).append(",");
                        }
                    }

                    Logger.track("xmrn_rn_bundle_refresh", "bundleManager.syncServerBundles: toDownload size=" + toDownload.size() + ", list=" + showlist, false);
                    if (RNContainerConfig.debug) {
                        Log.d("z_rn", "syncServerBundles, [下载所有 bundle]，个数： " + toDownload.size());
                    }
                    BundleExecutor executor = BundleExecutor.InstanceHolder.INSTANCE;
                    for (Object bundle : toDownload) {
                        // Each bundle is handed to the shared executor with a null second argument
                        // and false as the third.
                        executor.scheduleDownload((RNBundle) bundle, null, false);
                    }
                }
            } catch (Exception e) {
                Logger.error("---syncServerBundles---error---", e);
                Logger.trackError("xmrn_rn_bundle_refresh", "bundleManager.syncServerBundles: error", e);
            }
        }

        // Runs after the download scheduling and also when the refresh failed.
        if (pendingCallback != null) {
            pendingCallback.onFinished(isSucceed);
            pendingCallback = null;
        }
    }

    /**
     * A null zip path raises code 6. A business bundle is unpacked into a fresh temp directory and
     * then copied or renamed to its local path. An incremental package raises code 8 when the
     * installed base version is missing, differs or is invalid. An unzip error raises 3, a failed
     * copy or rename 5, and a failed validity check 4. A base bundle's file is only renamed into
     * place. Returns true only when the files are in place and saveBundleToLocal succeeds.
     */
    public final boolean assembleBundle(File bundleZipPath, RNBundle bundleInfo) throws SaveException, AssembleException {
        boolean succeed = false;
        BundleAssembler assembler = new BundleAssembler(application);
        if (RNContainerConfig.debug) {
            if (bundleInfo != null && TextUtils.equals(bundleInfo.getName(), "rn_player_page")) {
                Log.w("z_rn_trace", "assembleBundle  >>> " + bundleInfo.getName() + ", " + bundleInfo.version);
                Log.w("z_rn_trace", "assembleBundle: " + Log.getStackTraceString(new Throwable("")));
            }
        }
        // Serializes assembly through this manager, so two calls cannot write the same directories
        // at once.
        synchronized (this) {
            if (bundleZipPath == null) {
                throw new AssembleException(6);
            }
            if (!(bundleInfo instanceof RNBaseBundle)) {
                String name = bundleInfo.getName();
                String version = bundleInfo.version;
                Logger.debug("assembleBundle: " + name + "(" + bundleInfo.version + ") >>>");
                File bundleDir = new File(bundleInfo.getLocalPath());
                // Any earlier install is removed first; otherwise only the parent is created,
                // since copy or rename then makes the target itself.
                if (bundleDir.exists()) {
                    FileUtils.delete(bundleDir);
                } else {
                    File parentFile = bundleDir.getParentFile();
                    if (parentFile != null) {
                        parentFile.mkdirs();
                    }
                }
                File tempDir = assembler.getTempDir(name, version);
                // Clears leftovers from an earlier attempt before unpacking.
                FileUtils.delete(tempDir);
                tempDir.mkdirs();
                try {
                    try {
                        // An incremental package is unpacked over a copy of the installed base version.
                        if (bundleInfo.incremental) {
                            String baseVersion = bundleInfo.baseVersion;
                            RNBundle oldBundle = InstanceHolder.INSTANCE.queryLocalBundle(name);
                            // For example, with baseVersion "1.2" an installed valid "1.2" goes
                            // ahead, while an installed "1.1" raises code 8 naming both versions.
                            if (oldBundle == null || !baseVersion.equals(oldBundle.version) || !oldBundle.isValid()) {
                                throw new AssembleException(8,
                                        "old version: " + baseVersion + ", assemble version: " + bundleInfo.version);
                            }
                            // The installed files are copied in first, so unzip overlays only the
                            // package's files on top of them.
                            FileUtils.copy(new File(oldBundle.getLocalPath()), tempDir);
                        }
                        ZipUtils.unzip(bundleZipPath.getAbsolutePath(), tempDir.getAbsolutePath());
                    } catch (IOException e) {
                        throw new AssembleException(3, e.getMessage());
                    }
                    Logger.debug("unzip comp package: " + name + "(" + bundleInfo.version + ") success");
                    // The configuration flag chooses between copying the temp directory and
                    // renaming it to the target.
                    if (RNContainerConfig.useCopyInsteadOfRename) {
                        Logger.debug("bugfix unzip isUseCopyInsteadOfRename true");
                        try {
                            if (!FileUtils.copy(tempDir, bundleDir)) {
                                throw new AssembleException(5,
                                        "copy " + tempDir.getAbsolutePath() + " --> "
                                        + bundleDir.getAbsolutePath() + " failed");
                            }
                            Logger.debug("bugfix copy from " + tempDir.getAbsolutePath() + " --> "
                                    + bundleDir.getAbsolutePath() + " succeed");
                            // Success needs both isValid and verify on the bundle after its files
                            // are in place.
                            succeed = bundleInfo.isValid() && bundleInfo.verify();
                            if (!succeed) {
                                throw new AssembleException(4);
                            }
                        } catch (IOException e) {
                            Logger.debug("bugfix copy from " + tempDir.getAbsolutePath() + " --> "
                                    + bundleDir.getAbsolutePath() + " error " + e.getMessage());
                            e.printStackTrace();
                            throw new AssembleException(5);
                        }
                    } else {
                        // After a successful rename the temp directory no longer exists, so its
                        // delete in finally has nothing to remove.
                        if (!tempDir.renameTo(bundleDir)) {
                            Logger.debug("bugfix  s2 renameTo " + tempDir.getAbsolutePath() + " --> "
                                    + bundleDir.getAbsolutePath() + " error ");
                            throw new AssembleException(5,
                                    "rename " + tempDir.getAbsolutePath() + " --> "
                                    + bundleDir.getAbsolutePath() + " failed");
                        }
                        Logger.debug("bugfix rename from " + tempDir.getAbsolutePath() + " --> "
                                + bundleDir.getAbsolutePath() + " succeed");
                        succeed = bundleInfo.isValid() && bundleInfo.verify();
                        if (!succeed) {
                            throw new AssembleException(4);
                        }
                    }
                } finally {
                    Logger.debug("bugfix unzip isUploadFileIfLoadError: false");
                    // The temp directory is removed on every path, and the target is removed
                    // unless assembly succeeded, so no half-installed bundle is left behind.
                    FileUtils.delete(tempDir);
                    if (!succeed) {
                        FileUtils.delete(bundleDir);
                    }
                }
            } else {
                RNBaseBundle baseBundle = (RNBaseBundle) bundleInfo;
                synchronized (assembler) {
                    // Base bundles are not unpacked: the downloaded file itself becomes the bundle
                    // file.
                    File bundleFile = new File(baseBundle.getBundlePath());
                    File parentFile = bundleFile.getParentFile();
                    if (parentFile.exists()) {
                        parentFile.delete();
                    }
                    // Ensures the parent directory exists before the rename.
                    parentFile.mkdirs();
                    // On success the file at bundleZipPath has moved, so it no longer exists at
                    // its old path.
                    if (!bundleZipPath.renameTo(bundleFile)) {
                        throw new AssembleException(5,
                                "rename " + bundleZipPath.getAbsolutePath() + " --> "
                                + bundleFile.getAbsolutePath() + " failed");
                    }
                }
                succeed = true;
            }
        }
        // Runs outside the lock. A SaveException from saving propagates, and storage is notified
        // only after a successful save.
        if (succeed && saveBundleToLocal(bundleInfo)) {
            storage.onBundleSaved(bundleInfo);
            return true;
        }
        return false;
    }

    /**
     * Holder idiom: the static block runs once, when INSTANCE is first accessed, and the JVM makes
     * that class initialization thread-safe.
     */
    public static final class InstanceHolder {
        public static final BundleManager INSTANCE;

        static {
            BundleManager m = new BundleManager();
            m.application = RNContainerConfig.application;

            BundleStorage storage = new BundleStorage();
            String tableName;
            // Each server environment gets its own table and database file, for example
            // "bundles_uat.db" for UAT.
            if (RNContainerConfig.environment == ServerEnvironment.TEST) {
                tableName = "bundles_debug";
            } else if (RNContainerConfig.environment == ServerEnvironment.UAT) {
                tableName = "bundles_uat";
            } else {
                tableName = "bundles";
            }
            storage.tableName = tableName;
            // Without an application, storage has no database helper or preferences.
            if (m.application != null) {
                BundleDbHelper dbHelper = new BundleDbHelper(m.application, tableName + ".db", null, 2);
                dbHelper.name = tableName;
                storage.dbHelper = dbHelper;
                storage.prefs = m.application.getSharedPreferences("bundles", 0);
            }

            m.storage = storage;
            ServerConfig serverConfig = new ServerConfig();
            if (m.application != null) {
                serverConfig.second = m.application.getApplicationContext();
            }
            m.serverConfig = serverConfig;
            m.serverRepo = new ServerBundleRepo();
            if (RNContainerConfig.debug) {
                // The debug bundle list exists only in debug builds and gates the debug paths in
                // queryLocalBundle and getBaseBundle.
                m.debugBundles = new DebugBundleList();
            }

            m.memoryCache = new ActiveBundles();
            // Reconciles the stored base bundle with the built-in one at start-up.
            RNBaseBundle dbBundle = m.storage.getBaseBundle();
            serverConfig.load();
            ServerConfig defaultConfig = (ServerConfig) serverConfig.first;
            RNBaseBundle defaultBase = defaultConfig != null ? (RNBaseBundle) defaultConfig.first : null;
            RNBaseBundle baseBundle;
            // Drop the stored base bundle when it is invalid or the built-in one is newer.
            if (dbBundle != null && (!dbBundle.isValid() || defaultBase != null && defaultBase.isValid() && defaultBase.isNewerThan(dbBundle))) {
                baseBundle = null;
            } else {
                baseBundle = dbBundle;
            }
            // The chosen value, which may be null, is handed back to storage.
            m.storage.saveBaseBundle(baseBundle);

            INSTANCE = m;
        }
    }

}

/*
 * Manages a JSON configuration that is cached on disk and in memory, and refreshes it from a
 * remote endpoint. refreshConfig throttles requests and gathers the known bundles from an
 * in-memory cache, a database table and a saved server list. It drops blacklisted names and posts
 * the rest with device and app details. The reply is handled asynchronously through an adapter
 * that holds this manager. The completion path clears the refreshing flag, notifies and empties
 * the queued callbacks, and reports a requestConfig event. A successful reply is written by
 * saveConfig through a temporary file, swapped into memory, and announced to listeners of keys
 * whose values changed.
 */
package rn.config;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.ximalaya.reactnative.bundle.RNBundle;

import com.ximalaya.ting.base.utils.AppUtil;
import rnutil.IoUtil;
import com.ximalaya.reactnative.utils.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.bundle.ServerConfig;

import app.bundle.BundleManager;

import XMC.Base.Interface.ToStringHelper;

import net.jalvovia.HttpCallbackAdapter;

import http.HttpResult;

import httpclient.HttpClientManager;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import rnregistry.RNContainerConfig;
import rnregistry.ConfigRefreshListener;
import rnregistry.HeaderProvider;

import bundledb.BundleDbHelper;
import bundledb.BundleStorage;

public final class RNConfigManager {
    /**
     * Parsed config, filled lazily by loadConfig and replaced by saveConfig; null until one of
     * them has run.
     */
    public JsonObject configJson;
    /**
     * Raw text of the config, set when the file is read or a new config is saved.
     */
    public String configString;
    /**
     * True while a request is in flight; further refreshConfig calls only queue their callback
     * until a completion path resets it.
     */
    public volatile boolean refreshing;
    public HeaderProvider headerProvider;
    public ConfigRefreshListener successListener;
    /**
     * Force flag of the current request; while it is set, filterBlacklistedBundles returns its
     * list unfiltered.
     */
    public boolean forceRefresh;
    /**
     * Start time of the current request in milliseconds, used as the timestamp in the URL and to
     * compute the reported runloop duration.
     */
    public long requestStartTime = -1;
    /**
     * Callbacks waiting for the current refresh; each is told the outcome once, and the list is
     * then cleared.
     */
    public final CopyOnWriteArrayList mConfigCallbacks = new CopyOnWriteArrayList();
    /**
     * Maps a config key to the listeners that saveConfig calls when that key's value changes.
     */
    public final ConcurrentHashMap<String, ArrayList<ScrollChangeListener>> keyListeners = new ConcurrentHashMap<>();
    /**
     * Time of the last HTTP 200 reply; -1 means none yet, so the next refresh is never throttled.
     */
    public long lastRequestTime = -1;

    /**
     * Returns the bundles from list whose names are not in blackList. The input list comes back
     * as-is when the header blacklist is off, when the singleton's current request is forced, or
     * when either list is null or empty. Otherwise a new list is built, which also drops bundles
     * with a null name; for example, names [a, b, c] with blacklist [b] give [a, c]. Every entry
     * is cast to RNBundle.
     */
    public static List filterBlacklistedBundles(String tag, List list, List blackList) {
        boolean enabled = RNContainerConfig.headerBlackListEnabled;
        String prefix = "z_rn excludeHeaderBlackList " + tag;
        Logger.debug(prefix + " s1, enable: " + enabled);
        if (!enabled) {
            return list;
        }
        if (SingletonHolder.INSTANCE.forceRefresh) {
            return list;
        }
        if (list == null || list.isEmpty() || blackList == null || blackList.isEmpty()) {
            return list;
        }
        // A set makes each name lookup constant time instead of a scan of the blacklist.
        HashSet hashSet = new HashSet(blackList);
        Logger.debug(prefix + "  s2, blackBundleNameSet: " + hashSet);
        LinkedList linkedList = new LinkedList();
        Logger.debug(ToStringHelper.newBuilder(prefix, "  s3, before filter: ").append(list.size()).toString());
        Iterator it = list.iterator();
        while (it.hasNext()) {
            RNBundle rnBundle = (RNBundle) it.next();
            if (rnBundle.getBundleName() != null && !hashSet.contains(rnBundle.getBundleName())) {
                linkedList.add(rnBundle);
            }
        }
        Logger.debug(ToStringHelper.newBuilder(prefix, "  s4, after filter: ").append(linkedList.size()).toString());
        return linkedList;
    }

    /**
     * Reads key from the config as a string and splits it on commas, so "a,b" gives [a, b], while
     * "a, b" keeps the space and gives [a, " b"]. Returns null when the key is absent or its value
     * can't be read as a string, since the exception is caught and logged. The returned list is
     * fixed-size.
     */
    public List<String> getStringList(String key) {
        try {
            JsonElement jsonElement = loadConfig().get(key);
            if (jsonElement != null) {
                String asString = jsonElement.getAsString();
                Logger.debug("z_rn getStringListFromJSON-" + key + " : " + asString);
                if (asString != null) {
                    return Arrays.asList(asString.split(","));
                }
            }
        } catch (Throwable th) {
            Logger.error("z_rn getStringListFromJSON-" + key + " : " + th.getMessage());
        }
        return null;
    }

    /**
     * Ends a request that failed while it was being built or sent. It clears the refreshing flag
     * so the next refreshConfig can start a new request, tells every queued callback false, and
     * empties the queue. It then reports the failure with the exception message. lastRequestTime
     * is left alone, so the next call is not throttled.
     */
    public void onRefreshFailed(Exception exc) {
        Logger.tagError("xmrn_rn_bundle_refresh", "config.onError: request failed", exc);
        this.refreshing = false;
        Iterator it = this.mConfigCallbacks.iterator();
        while (it.hasNext()) {
            ((ConfigCallback) it.next()).onFinished(false);
        }
        this.mConfigCallbacks.clear();
        HashMap hashMap = new HashMap();
        hashMap.put("suc", Boolean.FALSE);
        hashMap.put("errormsg", exc.getMessage());
        RNContainerConfig.reportEvent("requestConfig", hashMap);
    }

    /**
     * Only a 200 status is parsed; the body must be a JSON object whose ret is 0, and that whole
     * object is then saved as the new config. A nonzero ret fails with the msg field as its error,
     * and a parse error fails with its exception. Any other status fails with errorCode:<status>.
     * Every 200 reply updates lastRequestTime, even a failed one, so the one-hour throttle then
     * applies, while other statuses leave it unchanged.
     */
    public void onRefreshResponse(HttpResult result) {
        Exception exc = null;
        boolean succeeded = false;
        if (((Response) result.response).code() == 200) {
            String responseBody = (String) result.body;
            Logger.tagLog("xmrn_rn_bundle_refresh", "refresh config response:" + responseBody, false);
            try {
                JsonElement parse = new JsonParser().parse(responseBody);
                JsonObject asJsonObject = parse.getAsJsonObject();
                // Rewriting entries has its own try, so a malformed data array is only logged and
                // the config is still checked and saved.
                try {
                    JsonArray asJsonArray = asJsonObject.getAsJsonArray("data");
                    if (asJsonArray != null) {
                        int size = asJsonArray.size();
                        Logger.tagLog("xmrn_rn_bundle_refresh", "config.onSuccess: ret=" + asJsonObject.get("ret").getAsInt() + ", dataSize=" + size, false);
                        // Each data element must be an object; a matching entry is changed in
                        // place in the parsed tree, so saveConfig stores the rewritten values.
                        for (int i = 0; i < size; i++) {
                            JsonObject asJsonObject2 = asJsonArray.get(i).getAsJsonObject();
                            JsonPrimitive asJsonPrimitive = asJsonObject2.getAsJsonPrimitive("entry");
                            // the car bundle entry is switched to its Hermes variant
                            if (asJsonPrimitive != null && asJsonPrimitive.isString() && "rn_car.bundle".equals(asJsonPrimitive.getAsString())) {
                                asJsonObject2.addProperty("entry", "rn_car.bundle.hbc");
                                asJsonObject2.addProperty("useHermesBundle", Boolean.TRUE);
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger.exception("set hermes response error", e);
                }
                // A missing ret throws here, and the outer handler catches it as a parse failure.
                boolean retOk = asJsonObject.get("ret").getAsInt() == 0;
                try {
                    if (!retOk) {
                        throw new Exception(asJsonObject.get("msg").getAsString());
                    }
                    JsonObject asJsonObject3 = parse.getAsJsonObject();
                    Logger.tagLog("xmrn_rn_bundle_refresh", "config.onSuccess: setConfig", false);
                    saveConfig(asJsonObject3);
                    succeeded = retOk;
                    exc = null;
                } catch (Exception e2) {
                    exc = e2;
                    // Reached with retOk false for a nonzero ret, or true if saveConfig itself
                    // throws, so succeeded follows ret rather than whether saving worked.
                    succeeded = retOk;
                    Logger.exception("request config error", null);
                    Logger.tagError("xmrn_rn_bundle_refresh", "config.onSuccess: parse or setConfig failed", exc);
                }
            } catch (Exception e3) {
                exc = e3;
                Logger.exception("request config error", null);
                Logger.tagError("xmrn_rn_bundle_refresh", "config.onSuccess: parse or setConfig failed", e3);
            }
            this.lastRequestTime = System.currentTimeMillis();
            Logger.tagLog("xmrn_rn_bundle_refresh", "config.onSuccess: complete succeed=" + succeeded + ", lastRequestTime=" + this.lastRequestTime, false);
        } else {
            String errorCode = "errorCode:" + ((Response) result.response).code();
            exc = new Exception(errorCode);
            Logger.tagLog("xmrn_rn_bundle_refresh", "config.onSuccess: http error " + errorCode, false);
        }
        // Shared completion for every outcome: reset the flag, notify queued callbacks with the
        // result, then empty the queue.
        this.refreshing = false;
        Iterator it = this.mConfigCallbacks.iterator();
        while (it.hasNext()) {
            ((ConfigCallback) it.next()).onFinished(succeeded);
        }
        this.mConfigCallbacks.clear();
        HashMap hashMap = new HashMap();
        hashMap.put("suc", Boolean.valueOf(succeeded));
        if (succeeded) {
            // runloop is the request duration in milliseconds; for example, a start at 1000 and a
            // reply at 1450 report 450.
            hashMap.put("runloop", Long.valueOf(System.currentTimeMillis() - this.requestStartTime));
        } else {
            hashMap.put("errormsg", exc.getMessage());
        }
        RNContainerConfig.reportEvent("requestConfig", hashMap);
        // The success listener fires only after the callbacks and the event report.
        if (succeeded) {
            ConfigRefreshListener listener = this.successListener;
            if (listener != null) {
                listener.onSuccess();
            }
        }
    }

    /**
     * A request goes out when none has been made yet, when an hour (3600000 ms) has passed since
     * the last 200 reply, when force is set, or in debug mode. While a request is already in
     * flight, bundleManager is only queued for its result. When the call is throttled,
     * bundleManager is told success at once with no network call. Errors while building the body
     * end the request through onRefreshFailed.
     */
    public void refreshConfig(BundleManager bundleManager, boolean force) {
        Application application = RNContainerConfig.application;
        Logger.debug("refreshConfig, disableUpdateBundle: false");
        Logger.tagLog("xmrn_rn_bundle_refresh", "config.refreshConfig: enter isForce=" + force + ", refreshing=" + this.refreshing + ", lastRequestTime=" + this.lastRequestTime + ", debug=" + RNContainerConfig.debug, false);
        if (this.refreshing || RNContainerConfig.debug || this.lastRequestTime <= 0 || System.currentTimeMillis() - this.lastRequestTime >= 3600000 || force) {
            // A manager is queued only once, even if it calls again before the reply arrives.
            if (bundleManager != null && !this.mConfigCallbacks.contains(bundleManager)) {
                this.mConfigCallbacks.add(bundleManager);
            }
            if (!this.refreshing) {
                this.refreshing = true;
                // Stored for filterBlacklistedBundles, which skips the blacklist for forced
                // requests.
                this.forceRefresh = force;
                Logger.tagLog("xmrn_rn_bundle_refresh", "config.refreshConfig: start refresh()", false);
                this.requestStartTime = System.currentTimeMillis();
                String urlTemplate;
                if (RNContainerConfig.debug && !TextUtils.isEmpty(null)) {
                    urlTemplate = null;
                } else {
                    switch (RNContainerConfig.environment) {
                        case TEST:
                            urlTemplate = "https://mobile.test.vendor.example/dog-portal/check/{$bundleType}/{$ts}";
                            break;
                        case UAT:
                            urlTemplate = "https://mobile.uat.vendor.example/dog-portal/check/{$bundleType}/{$ts}";
                            break;
                        default:
                            urlTemplate = "https://mobile.vendor.example/dog-portal/check/{$bundleType}/{$ts}";
                            break;
                    }
                }
                // Fills the path with bundle type 6 and the request start time; a start time of
                // 1000 gives .../check/6/1000.
                String requestUrl = urlTemplate.replace("{$bundleType}", String.valueOf(6)).replace("{$ts}", String.valueOf(this.requestStartTime));
                String requestBody;
                try {
                    JSONObject deviceInfo = new JSONObject();
                    deviceInfo.put("deviceId", RNContainerConfig.getDeviceId());
                    deviceInfo.put("os", "android");
                    deviceInfo.put("osVersion", String.valueOf(Build.VERSION.SDK_INT));
                    JSONObject appInfo = new JSONObject();
                    appInfo.put("version", AppUtil.INSTANCE.getVersionName(RNContainerConfig.application));
                    appInfo.put("packageName", "com.example.audio.android.car");
                    String channel = RNContainerConfig.channel;
                    if (!TextUtils.isEmpty(channel)) {
                        appInfo.put("channel", channel);
                    }
                    JSONObject params = new JSONObject();
                    params.put("rnVersion", "5.0.1.car");
                    params.put("deviceInfo", deviceInfo);
                    params.put("appInfo", appInfo);
                    // Extra params are put last, so a key such as appInfo among them replaces the
                    // value built above.
                    Map map = RNContainerConfig.extraRequestParams;
                    if (map != null) {
                        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                            params.put((String) entry.getKey(), entry.getValue());
                        }
                    }
                    // The bundle list starts from a copy of the in-memory cache; if the copy
                    // fails, the list stays null and is rebuilt from the database alone.
                    BundleStorage bundleStorage = BundleManager.InstanceHolder.INSTANCE.storage;
                    SQLiteOpenHelper bundleDbHelper = bundleStorage.dbHelper;
                    HashMap<String, RNBundle> hashMap = bundleStorage.bundleCache;
                    List list = null;
                    if (hashMap != null && !hashMap.isEmpty()) {
                        try {
                            list = new ArrayList(bundleStorage.bundleCache.values());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Names already in the list, so database rows for the same bundle add no
                    // duplicate and cached entries win over stored ones.
                    HashSet hashSet = new HashSet();
                    if (list == null) {
                        list = new LinkedList();
                    } else {
                        Iterator it = list.iterator();
                        while (it.hasNext()) {
                            hashSet.add(((RNBundle) it.next()).getBundleName());
                        }
                    }
                    Cursor cursor = null;
                    try {
                        cursor = bundleDbHelper.getReadableDatabase().rawQuery("SELECT * FROM " + bundleStorage.tableName, null);
                        cursor.moveToFirst();
                        // Each stored row is passed to onBundleLoaded, and afterwards every
                        // collected bundle goes to addBundle, so the storage sees both cached and
                        // stored bundles.
                        while (true) {
                            RNBundle storedBundle = BundleDbHelper.fromCursor(cursor);
                            if (storedBundle != null) {
                                bundleStorage.onBundleLoaded(storedBundle);
                                if (!hashSet.contains(storedBundle.getBundleName())) {
                                    list.add(storedBundle);
                                }
                            }
                            if (!cursor.moveToNext()) {
                                break;
                            }
                        }
                        if (!list.isEmpty()) {
                            Iterator it2 = list.iterator();
                            while (it2.hasNext()) {
                                bundleStorage.addBundle((RNBundle) it2.next());
                            }
                        }
                    } catch (Throwable th) {
                        // a failed database read still sends what is known so far
                    }
                    // Closed outside the try, so the cursor is released whether the loop finished
                    // or threw.
                    if (cursor != null) {
                        cursor.close();
                    }
                    // When neither cache nor database yields bundles, the list saved with the
                    // server config is used instead, and every bundle in it is reported whatever
                    // its isReportable value.
                    boolean hasServerBundles = false;
                    if (list.isEmpty()) {
                        ServerConfig serverConfig = BundleManager.InstanceHolder.INSTANCE.serverConfig;
                        serverConfig.load();
                        ServerConfig serverConfig2 = (ServerConfig) serverConfig.first;
                        list = serverConfig2 != null ? (List) serverConfig2.second : null;
                        if (list != null && !list.isEmpty()) {
                            hasServerBundles = true;
                        }
                    }
                    if (list != null && list.size() > 0) {
                        // Names listed under rnFilterHeaderBundleList in the current config are
                        // left out of the request; a missing key gives null, which keeps the list
                        // unfiltered.
                        List filteredBundles = filterBlacklistedBundles("requestBundle", list, getStringList("rnFilterHeaderBundleList"));
                        JSONArray jSONArray = new JSONArray();
                        Iterator it3 = filteredBundles.iterator();
                        while (it3.hasNext()) {
                            RNBundle rnBundle = (RNBundle) it3.next();
                            // Null entries are skipped; id is sent only when positive, so a bundle
                            // with id 0 goes by name and version alone.
                            if (rnBundle != null && (hasServerBundles || rnBundle.isReportable())) {
                                JSONObject bundleInfo = new JSONObject();
                                long id = rnBundle.id;
                                if (id > 0) {
                                    bundleInfo.put("id", id);
                                }
                                bundleInfo.put("bundleName", rnBundle.getBundleName());
                                bundleInfo.put("version", rnBundle.version);
                                jSONArray.put(bundleInfo);
                            }
                        }
                        // bundleList is left out entirely when no bundle qualified.
                        if (jSONArray.length() > 0) {
                            params.put("bundleList", jSONArray);
                        }
                    }
                    requestBody = params.toString();
                    if (RNContainerConfig.debug) {
                        Logger.debug("z_print getRequestBundleParamMap 2: " + map);
                        Logger.debug("z_print data: " + requestBody);
                    }
                } catch (Exception e3) {
                    // onRefreshFailed clears the refreshing flag set above; without it, every
                    // later call would only queue its callback.
                    onRefreshFailed(e3);
                    return;
                }
                HeaderProvider provider = this.headerProvider;
                // Headers come from the optional provider; none are added when it is missing or
                // returns an empty map.
                Map<String, String> header = provider == null ? null : provider.getHeader();
                Logger.tagLog("xmrn_rn_bundle_refresh", "config.refresh: requestStart url=" + requestUrl + ", bodyBytes=" + (requestBody == null ? 0 : requestBody.length()) + ", hasHeader=" + (header != null), false);
                HttpClientManager clientManager = HttpClientManager.Holder.INSTANCE;
                Request.Builder url = new Request.Builder().url(requestUrl);
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestBody);
                if (header != null && header.size() > 0) {
                    for (Map.Entry<String, String> entry2 : header.entrySet()) {
                        url.addHeader(entry2.getKey(), entry2.getValue());
                    }
                }
                Request build = url.post(body).build();
                Call call = clientManager.client.newCall(build);
                // The reply is handled through this adapter, which holds the manager as its
                // target; refreshing stays true until a completion path resets it.
                HttpCallbackAdapter responseCallback = new HttpCallbackAdapter(2);
                responseCallback.target = this;
                call.enqueue(responseCallback);
            }
        } else {
            Logger.tagLog("xmrn_rn_bundle_refresh", "config.refreshConfig: throttled (<1h), skip network", false);
            if (bundleManager != null) {
                bundleManager.onFinished(true);
            }
        }
    }

    /**
     * Returns the cached config and reads it on the first call from the file "config" in the
     * config directory. A path that exists but is not a directory is deleted and created again as
     * one. A file that reports more than 1,000,000 available bytes, can't be read, or isn't a JSON
     * object yields an empty object. That object is cached like a real one, so the file is not
     * read again.
     */
    public JsonObject loadConfig() {
        if (this.configJson == null) {
            File file = RNContainerConfig.configDir;
            if (!file.isDirectory()) {
                file.delete();
                file.mkdirs();
            }
            JsonObject jsonObject = null;
            File file2 = new File(file, "config");
            FileInputStream fileInputStream = null;
            if (file2.exists()) {
                try {
                    fileInputStream = new FileInputStream(file2);
                    // Throwing here sends oversized files to the same empty-config fallback as a
                    // parse failure.
                    if (fileInputStream.available() > 1000000) {
                        throw new IOException();
                    }
                    this.configString = IoUtil.readString(fileInputStream);
                    Logger.debug("read configStr " + this.configString);
                    jsonObject = new JsonParser().parse(this.configString).getAsJsonObject();
                } catch (Exception e) {
                    // an unreadable config falls back to an empty one
                } finally {
                    IoUtil.closeQuietly(fileInputStream);
                }
            }
            if (jsonObject == null) {
                jsonObject = new JsonObject();
            }
            // Kept only if no config was set in the meantime, so a config saved by saveConfig is
            // not replaced by this read.
            if (this.configJson == null) {
                this.configJson = jsonObject;
            }
        }
        return this.configJson;
    }

    /**
     * Ignores null. The JSON is first written to a temporary file whose name comes from a random
     * number seeded with the current time, then renamed to "config", so the config file is
     * replaced only after a complete write. On a write or rename failure the error is logged,
     * memory is left unchanged and no listener is called.
     */
    public void saveConfig(JsonObject jsonObject) {
        if (jsonObject != null) {
            File file = RNContainerConfig.configDir;
            if (!file.isDirectory()) {
                file.delete();
                file.mkdirs();
            }
            long currentTimeMillis = System.currentTimeMillis();
            File file2 = new File(file, new Random(currentTimeMillis).nextInt() + ".tmp");
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(file2);
                fileOutputStream.write(jsonObject.toString().getBytes());
                fileOutputStream.flush();
            } catch (Exception e) {
                IoUtil.closeQuietly(fileOutputStream);
                Logger.error("fail to write config to " + file2);
                return;
            } catch (Throwable th) {
                IoUtil.closeQuietly(fileOutputStream);
                throw th;
            }
            IoUtil.closeQuietly(fileOutputStream);
            File file3 = RNContainerConfig.configDir;
            if (!file3.isDirectory()) {
                file3.delete();
                file3.mkdirs();
            }
            if (!file2.renameTo(new File(file3, "config"))) {
                Logger.error("fail to move config file " + file2);
                return;
            }
            // The previous config is kept to compare each watched key after the swap.
            JsonObject jsonObject2 = this.configJson;
            this.configJson = jsonObject;
            this.configString = jsonObject.toString();
            for (Map.Entry<String, ArrayList<ScrollChangeListener>> entry : this.keyListeners.entrySet()) {
                String key = entry.getKey();
                ArrayList<ScrollChangeListener> arrayList = entry.getValue();
                // Keys with no listeners are skipped without comparing values.
                if (arrayList.size() == 0) {
                    continue;
                }
                JsonElement jsonElement = jsonObject2.get(key);
                JsonElement jsonElement2 = jsonObject.get(key);
                // listeners are skipped when the key is absent from both configs or holds an equal value in both
                if (jsonElement == null ? jsonElement2 == null : jsonElement.equals(jsonElement2)) {
                    continue;
                }
                Iterator<ScrollChangeListener> it = arrayList.iterator();
                while (it.hasNext()) {
                    // For example, old {"a":1} and new {"a":2} fire the listeners for "a", new
                    // {"a":1} fires none, and a key that is added or removed fires them.
                    it.next().onConfigChanged();
                }
            }
        }
    }

    /**
     * Replaces any earlier listener, which is called only after a successful refresh.
     */
    public void setConfigRefreshSuccessListener(ConfigRefreshListener listener) {
        this.successListener = listener;
    }

    /**
     * Holds the single shared instance, created when the holder class is first used;
     * filterBlacklistedBundles reads its forceRefresh.
     */
    public static final class SingletonHolder {
        public static final RNConfigManager INSTANCE = new RNConfigManager();
    }
}

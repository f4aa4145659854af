/*
 * Loads per-business layout templates into a shared concurrent map and refreshes them from a
 * server in the background. loadRequestParseTemplate runs on a pool thread and reads stored
 * records from SharedPreferences, or from the bundled assets list when nothing usable is stored.
 * It then parses each record's detail from a downloaded file or asset, feeds the base64-decoded
 * binary layouts to GaiaX or to TemplateManager, and posts the local ids and versions to the check
 * endpoint. Each returned template that passes its checks is downloaded and md5-verified, and its
 * record replaces the stored one in SharedPreferences but not in the in-memory map. Failures go
 * through reportFailed, and mUpdateState keeps the latest step's text.
 */
package com.ximalaya.ting.android.template.core.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.util.ParameterizedTypeImpl;
import com.alibaba.gaiax.adapter.XmGXAdapter;
import com.alibaba.gaiax.data.assets.GXBinParser;
import com.alibaba.gaiax.data.assets.GXBinaryTemplate;
import com.ximalaya.ting.android.template.TemplateManager;
import com.ximalaya.ting.android.template.core.IAbTestProvider;
import com.ximalaya.ting.android.template.core.IEventListener;
import com.ximalaya.ting.android.template.core.ITemplateLoader;
import com.ximalaya.ting.android.template.core.LifecycleRunnable;
import com.ximalaya.ting.android.template.model.TemplateDetail;
import com.ximalaya.ting.android.template.model.TemplateInfo;
import com.ximalaya.ting.android.template.provider.IDataCallback;
import com.ximalaya.ting.android.template.provider.IHttpRequester;
import com.ximalaya.ting.android.template.util.FileUtils;
import com.ximalaya.ting.android.template.util.MD5Tool;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 只实现和业务无关的逻辑
 * Key - 业务线（唯一标识）
 * value- TemplateInfo
 *
 * 1. 从 Assets/SP 读取本地模板
 * 2. 请求更新接口
 * 3. 下载模板， md5 校验 Asset / Files
 * 4. 存储本地路径到 SP
 * 5. 加载到 SDK
 */
public class DefaultTemplateLoader implements ITemplateLoader {
    /**
     * Upper bound handed to the executor below.
     */
    public static final int MAX_POOL_SIZE = 3;
    public static final String SP_NAME = "VVTemplate";
    /**
     * Shares the SharedPreferences file with the per-business records, so the read loop skips this
     * key and a mismatch clears the whole file.
     */
    public static final String SP_KEY_VERSION = "version_str"; // 缓存对应的 App 版本
    public static final String REPORT_EVENT_ERROR = "TemplateError";
    /** 网络请求离线模版配置接口的 path */
    public static final String PATH_CHECK_TEMPLATE = "mobile-template-manager-portal/check/template";

    /**
     * Assets file holding a JSON array of TemplateInfo records, used only when SharedPreferences
     * yields nothing and the assets setting is on.
     */
    public static final String ASSETS_CONFIG = "template/templates.json";

    /**
     * Root folder of downloads, which land at dynamicTemplate/<businessName>/<md5>.json.
     */
    public static final String DISK_DIR = "dynamicTemplate";

    /**
     * With core size zero and an unbounded queue, ThreadPoolExecutor queues every task and starts
     * a worker only when none is alive. Queued tasks therefore run one after another on one
     * thread, which exits after 10 idle seconds.
     */
    ThreadPoolExecutor mThreadPool = new ThreadPoolExecutor(
            0, MAX_POOL_SIZE,
            10, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(), new TemplateThreadFactory());

    /**
     * Keyed by business name and filled from the local records before parsing. Parsing then
     * attaches details to these same objects, and every lookup method reads from here. Downloaded
     * records never enter this map.
     */
    final Map<String, TemplateInfo> mBusinessTemplateMap = new ConcurrentHashMap<>();
    final TemplateManager mTemplateManager;
    final IEventListener mEventListener;
    /**
     * Status texts stored in mUpdateState; some failure paths append a reason after a comma, such
     * as ", same_id".
     */
    public static final String UPDATE_STATE_DEFAULT = "没有请求新模板";
    public static final String UPDATE_STATE_NO_NEED = "已经是最新的模板";
    public static final String UPDATE_STATE_UPDATE_FAILED = "模板接口请求失败";
    public static final String UPDATE_STATE_UPDATE_SUCCESS = "模板接口请求失成功，即将下载";
    public static final String UPDATE_STATE_DOWNLOAD_FAILED = "新模板下载失败";
    public static final String UPDATE_STATE_DOWNLOAD_SUCCESS = "下载到新模板，即将校验";
    public static final String UPDATE_STATE_DOWNLOAD_CHECK_SUCCESS_RESTART = "新模板下载、校验成功，重启生效";
    /**
     * Single field for all businesses, so it shows only whichever request or download step wrote
     * last.
     */
    String mUpdateState = UPDATE_STATE_DEFAULT;

    /**
     * Needed only when one template holds two layouts of the same type; it must be set before
     * parsing to pick between them.
     */
    private IAbTestProvider mAbTestProvider;

    /**
     * Both arguments are used without null checks throughout, so neither may be null.
     */
    public DefaultTemplateLoader(TemplateManager templateManager, IEventListener eventListener) {
        this.mTemplateManager = templateManager;
        mEventListener = eventListener;
    }

    /**
     * Order matters: local records go into the map, are parsed and loaded, and only then is the
     * update request sent with those same records. The "get_local" event is started inside
     * loadLocalTemplateInfo and finished here.
     */
    @Override
    public void loadRequestParseTemplate(final String appName) {
        log("loadRequestParseTemplate s1");
        mThreadPool.execute(new LifecycleRunnable(mEventListener) {
            @Override
            public void realRun() {
                log("loadRequestParseTemplate s2 run");

                final Map<String, TemplateInfo> localMap = loadLocalTemplateInfo();
                mEventListener.onCommonEventFinish("get_local");

                if (localMap != null) {
                    // Adding the records before parsing lets parseTemplate's setTemplateDetail on
                    // these shared instances show up in lookups.
                    mBusinessTemplateMap.putAll(localMap);
                }

                log("loadRequestParseTemplate s3");
                // 先解析本地模板，再请求更新
                parseTemplates(localMap);

                log("loadRequestParseTemplate s4");
                // A non-empty local map is required; with none, the request is skipped and
                // reported.
                requestTemplates(appName, localMap);

                log("loadRequestParseTemplate s5");
            }
        });
    }

    /**
     * Stored records win when they exist and match the app version. Otherwise the assets list is
     * used if that setting is on, and it is also written back to SharedPreferences. Every failure
     * path yields an empty map, never null.
     */
    @Override
    public Map<String, TemplateInfo> loadLocalTemplateInfo() {
        mEventListener.onCommonEventStart("get_local");
        String currentAppVersion = mTemplateManager.getAppVersion();
        log("loadLocalTemplateInfo, s1 :" + currentAppVersion);
        Context ctx = getContext();
        if (ctx == null) {
            return Collections.emptyMap();
        }

        final SharedPreferences sp = getSharedPreferences(ctx);
        if (sp == null) {
            crashIfDebug("getSharedPreferences 返回 null，无法继续了 ");
            return Collections.emptyMap();
        }

        // Null here means the file was empty or was just cleared for a version mismatch; an empty
        // map also falls through to assets.
        Map<String, TemplateInfo> mapFromSp = getTemplateMapFromSp(sp, currentAppVersion);
        if (mapFromSp != null && mapFromSp.size() > 0) {
            log("loadLocalTemplateInfo from sp, size: " + mapFromSp.size());
            return mapFromSp;
        }

        // Turned off, an empty or stale cache leaves no local templates, so requestTemplates will
        // refuse to run.
        boolean isAssetUseOpen = mTemplateManager.isSettingUseAssetsOpen();
        if (!isAssetUseOpen) {
            reportFailed(1, "内置模板的配置未打开 dynamicUseAssets");
            return Collections.emptyMap();
        }

        final Map<String, TemplateInfo> mapFromAssets = getTemplateMapFromAssets(ctx, sp, currentAppVersion);
        return mapFromAssets;
    }

    /**
     * Parses the assets list and mirrors each record into SharedPreferences under its business
     * name, plus the app version. The next start with the same version then reads from
     * SharedPreferences instead.
     */
    private Map<String, TemplateInfo> getTemplateMapFromAssets(Context ctx, SharedPreferences sp, String currentAppVersion) {
        Map<String, TemplateInfo> map = new HashMap<>();
        // 否则从内置的 asset 更新
        String json = FileUtils.loadFromAsset(ctx, ASSETS_CONFIG);
        if (mTemplateManager.isDebug()) {
            log("loadLocalTemplateInfo s2, from asset: " + json);
        }
        // A missing assets file returns an empty map without touching SharedPreferences.
        if (json == null) {
            return map;
        }

        List<TemplateInfo> assetList = jsonToTemplateList(json);
        if (assetList == null) {
            reportFailed(1, "loadLocalTemplateInfo s3 jsonToTemplateList failed, json is null");
            return map;
        }

        // Records without a business name are reported and left out of both the map and
        // SharedPreferences.
        SharedPreferences.Editor editor = sp.edit();
        for (TemplateInfo info : assetList) {
            String busiName = info.getBusinessName();

            if (busiName != null) {
                map.put(busiName, info);
                editor.putString(busiName, JSON.toJSONString(info));
                log("sp putString: " + busiName);
            } else {
                reportFailed(1, "loadLocalTemplateInfo s3 failed to add :" + busiName + ", " + info);
            }
        }

        // Written even when some records were skipped; apply() writes asynchronously, while the
        // returned map is ready at once.
        editor.putString(SP_KEY_VERSION, currentAppVersion);
        editor.apply();

        log("loadLocalTemplateInfo from asset, size: " + map.size());

        return map;
    }

    /**
     * @return return null if failed to get map from SP
     */
    private Map<String, TemplateInfo> getTemplateMapFromSp(SharedPreferences sp, String appVersion) {
        // Returns null when nothing is stored or the stored app version differs. Otherwise it
        // returns every record that parses, which may be none.
        final Map<String, TemplateInfo> map = new HashMap<>();
        Map<String, ?> all = sp.getAll();
        if (mTemplateManager.isDebug()) {
            log("loadLocalTemplateInfo s2, from sp: " + all);
        }

        if (all == null || all.isEmpty()) {
            return null;
        }

        String oldAppVersion = sp.getString(SP_KEY_VERSION, null);
        log("loadLocalTemplateInfo s3, cacheAppVersion:" + oldAppVersion + " vs currentAppVersion: " + appVersion);
        // For example, a cache written under "7.1" read by app version "7.2" (or a cache with no
        // version key) is wiped synchronously with commit(), so assets get reloaded.
        if (oldAppVersion == null || !TextUtils.equals(appVersion, oldAppVersion)) {
            // 版本不一样，要先清理的
            sp.edit().clear().commit();
            log("version not fit, clear");
            return null;
        }

        for (Map.Entry<String, ?> entry: all.entrySet()) {
            String businessName = entry.getKey();
            Object value = entry.getValue();

            // Empty keys and null values are reported; the version key is skipped; values that are
            // not strings are ignored; a record that fails to parse is reported and skipped, and
            // the others are kept.
            if (!TextUtils.isEmpty(businessName) && value != null) {
                if (!TextUtils.equals(businessName, SP_KEY_VERSION)) {
                    if (value instanceof String) {
                        String jsonString = (String) value;
                        try {
                            TemplateInfo info = JSON.parseObject(jsonString, TemplateInfo.class);
                            map.put(businessName, info);
                        } catch (Exception e) {
                            e.printStackTrace();
                            crashIfDebug("解析 SP 失败，数据和格式不对 " + e);
                        }
                    }
                }
            } else {
                reportFailed(1, "loadLocalTemplateInfo s2, failed to add :" + businessName + ", " + value);
            }
        }

        return map;
    }

    /**
     * Sends the local ids to the check endpoint and downloads whatever comes back. The
     * "update_sum" event started here finishes only in updateLocalRecord after a verified
     * download. The "request" event finishes only in onSuccess, so it stays open when the setting
     * is off or an error occurs.
     */
    @Override
    public void requestTemplates(String appName, final Map<String, TemplateInfo> existMap) {
        if (existMap == null || existMap.isEmpty()) {
            crashIfDebug(2, "请求模板接口失败，必须有内置模板!");
            return;
        }

        mEventListener.onCommonEventStart("update_sum");

        mEventListener.onCommonEventStart("request");
        if (!mTemplateManager.isSettingRequestTemplateOpen()) {
            log("requestTemplates return, dynamicHttpRequest not open");
            return;
        }

        if (mTemplateManager.isDebug()) {
            log("requestTemplates s1 " + appName);
        }

        // The body is {"appName", "businessNameList": [{"businessName","id","version"}]}, built
        // from the same map used later to match local records.
        JSONObject postJson = buildTemplateRequestParams(appName, existMap);

        final IHttpRequester httpRequester = mTemplateManager.getHttpRequester();
        if (httpRequester == null) {
            crashIfDebug(2, "requestTemplates failed, you need set httpRequester!");
            return;
        }

        String currentAppVersion = mTemplateManager.getAppVersion();
        // A missing app version is sent as "-1" rather than "null".
        if (currentAppVersion == null) {
            currentAppVersion = "-1";
        }

        // For app version "9.1.3" this yields
        // "mobile-template-manager-portal/check/template?appVersion=9.1.3".
        String formatUrl = String.format(Locale.CHINA, "%s?appVersion=%s", PATH_CHECK_TEMPLATE, currentAppVersion);
        // Matched by a false call in both onSuccess and onError.
        mEventListener.onConcurrentWorkerCountChanged(true);

        httpRequester.post(formatUrl, postJson, new IDataCallback<JSONArray>() {
            @Override
            public void onSuccess(final JSONArray data) {
                mEventListener.onCommonEventFinish("request");
                mEventListener.onConcurrentWorkerCountChanged(false);

                // May hold only the elements parsed before the first bad one.
                List<TemplateInfo> list = jsonArrayToTemplateList(data);
                boolean isMainThread = Looper.myLooper() == Looper.getMainLooper();

                if (mTemplateManager.isDebug()) {
                    log("requestTemplates onSuccess, isMainThread:" + isMainThread + "\n" + data + "\n list: " + list);
                }

                // An empty answer means the server has nothing newer than the ids sent.
                if (list == null || list.isEmpty()) {
                    mUpdateState = UPDATE_STATE_NO_NEED;
                    return;
                }

                //走到下载模版
                mUpdateState = UPDATE_STATE_UPDATE_SUCCESS;
                // Each server record is paired with the local record of the same business name; a
                // missing pair is reported inside checkAndDownload.
                final Runnable downloadTask = new Runnable() {
                    @Override
                    public void run() {
                        mEventListener.onCommonEventStart("download_");
                        // 开始更新
                        for (TemplateInfo netTemplate: list) {
                            //网络请求回来的，包含下载链接
                            TemplateInfo localTemplate = existMap.get(netTemplate.getBusinessName());
                            checkAndDownload(netTemplate, localTemplate, httpRequester);
                        }
                        mEventListener.onCommonEventFinish("download_");
                    }
                };

                // On the main thread, downloads move to the pool; otherwise they run on the
                // callback's own thread.
                if (isMainThread) {
                    mThreadPool.execute(new LifecycleRunnable(mEventListener) {
                        @Override
                        public void realRun() {
                            downloadTask.run();
                        }
                    });
                } else {
                    downloadTask.run();
                }
            }

            @Override
            public void onError(int code, String message) {
                final String s = "requestTemplates onError: " + code + ", " + message;
                reportFailed(2, s);
                mEventListener.onConcurrentWorkerCountChanged(false);
                mUpdateState = UPDATE_STATE_UPDATE_FAILED;
            }
        });
    }

    /**
     * Downloads one server record only if it is available, a local record exists for its business,
     * it accepts the current app version, and its id differs from the local one. The file is then
     * md5-checked before the record is saved.
     */
    private void checkAndDownload(final TemplateInfo netTemplate, final TemplateInfo localTemplate, final IHttpRequester httpRequester) {
        if (mTemplateManager.isDebug()) {
            log("checkAndDownload " + netTemplate + "\n >>>" + localTemplate);
        }

        // A null or unavailable record marks the update as failed and sends no download events.
        if (netTemplate == null || !netTemplate.available()) {
            reportFailed(2, "checkAndDownload failed, netTemplate not available!");
            mUpdateState = UPDATE_STATE_DOWNLOAD_FAILED + ", invalid";
            return;
        }
        // Start of the per-template download event; the matching false call is made only after the
        // md5 check passes.
        mEventListener.onDownloadTemplate(netTemplate.getId(), true);

        if (localTemplate == null) {
            //检查内置模版，内置模版为空
            crashIfDebug(3, "checkAndDownload failed, localTemplate not exist " + netTemplate.getName() + ", 必须得先有内置！");
            return;
        }

        String appVersion = mTemplateManager.getAppVersion();
        // isSameVersion decides whether this record suits the running app version.
        if (!netTemplate.isSameVersion(appVersion)) {
            //检查版本
            log("checkAndDownload failed, version not fit, template:" + netTemplate.getLowestVersion() + ", app: " + appVersion);
            mUpdateState = UPDATE_STATE_DOWNLOAD_FAILED + ", version not fit";
            return;
        }

        // An equal id means the local copy already is this template, so nothing is fetched.
        if (localTemplate.getId() == netTemplate.getId()) { // 模板是一样的，不需要重复下载
            if (mTemplateManager.isDebug()) {
                log("same template, don't need download " + localTemplate + ", net: " + netTemplate);
            }
            mUpdateState = UPDATE_STATE_DOWNLOAD_FAILED + ", same_id";
            return;
        }

        final String businessName = netTemplate.getBusinessName();
        final String md5 = netTemplate.getMd5();
        final String url = netTemplate.getUrl();
        // For business "home" and md5 "ab12" this is "dynamicTemplate/home/ab12.json". Naming by
        // md5 gives each new version its own file, and updateLocalRecord deletes the old one.
        final String subPath = String.format(Locale.CHINA, "%s/%s/%s.json", DISK_DIR, businessName, md5);
        if (mTemplateManager.isDebug()) {
            log("start download [" + businessName + "] to " + subPath + ", url: " + url);
        }
        httpRequester.download(url, subPath, new IDataCallback<String>() {
            @Override
            public void onSuccess(String filePath) {
                if (mTemplateManager.isDebug()) {
                    log(businessName + " download success: " + filePath);
                }
                // An empty path ends quietly, with no report and no state change.
                if (TextUtils.isEmpty(filePath)) {
                    return;
                }
                mUpdateState = UPDATE_STATE_DOWNLOAD_SUCCESS;
                File file = new File(filePath);

                if (!file.exists()) {
                    String s = "download success, 但是文件不存在：" + filePath;
                    reportFailed(3, s);
                    return;
                }

                // The file's digest must equal the server's md5. On a mismatch the file stays on
                // disk, but the stored record is not updated.
                String localMd5 = MD5Tool.md5(file);
                //匹配是否下载成功
                if (!TextUtils.equals(md5, localMd5)) {
                    String s = "MD5 不一致, local: " + localMd5 + ", net md5: " + md5 + ", url: " + url;
                    reportFailed(3, s);
                    return;
                }
                // Pointing the record at the verified file lets readTemplateDetailJSON load it on
                // the next start.
                netTemplate.setLocalPath(filePath);
                updateLocalRecord(netTemplate, localTemplate);

                mEventListener.onDownloadTemplate(netTemplate.getId(), false);
            }

            @Override
            public void onError(int code, String message) {
                String str = businessName + " download failed: " + url + ", code: " + code + ", " + message;
                reportFailed(3, str);
                mUpdateState = UPDATE_STATE_DOWNLOAD_FAILED + ", " + str;
            }
        });
    }

    /**
     * Saves the verified server record over the business's stored one, then deletes the previous
     * download unless it is the same file with the same md5. Only the full path marks the update
     * ready for restart and closes "update_sum".
     */
    private void updateLocalRecord(TemplateInfo netTemplate, TemplateInfo localTemplate) {
        Context ctx = mTemplateManager.getContext();
        if (ctx == null) {
            return;
        }

        if (TextUtils.isEmpty(netTemplate.getBusinessName())) {
            Log.e("XTemplate", "updateLocalRecord failed " + netTemplate.getBusinessName());
            return;
        }

        final SharedPreferences sp = getSharedPreferences(mTemplateManager.getContext());
        if (sp == null) {
            crashIfDebug("get SP failed");
            return;
        }

        // The record is saved as fastjson JSON, the same form getTemplateMapFromSp parses back.
        final String jsonString = JSON.toJSONString(netTemplate);
        if (TextUtils.isEmpty(jsonString)) {
            reportFailed(3, "updateLocalRecord failed " + netTemplate.getBusinessName() + ",jsonString: " + jsonString);
            return;
        }

        // commit() writes synchronously. The version key is untouched, so this record is read on
        // the next start with the same app version.
        sp.edit().putString(netTemplate.getBusinessName(), jsonString).commit();
        if (mTemplateManager.isDebug()) {
            log("save to sp: " + netTemplate);
        }

        if (localTemplate != null) {
            final String localPath = localTemplate.getLocalPath();
            if (localPath != null) {
                // Same path and md5 means the old file is the new one; returning here also skips
                // the state change and the "update_sum" finish.
                if (TextUtils.equals(netTemplate.getLocalPath(), localPath) && TextUtils.equals(netTemplate.getMd5(), localTemplate.getMd5())) {
                    return;
                }
                // 删除旧的， 避免冗余
                File oldFile = new File(localPath);
                if (oldFile.exists()) {
                    boolean deleted = oldFile.delete();
                    if (deleted) {
                        log("Local template deleted, " + localPath + ", " + localTemplate.getId());
                    }
                }
            }
        }

        // The in-memory map still holds the old record, so the new template is used only once
        // records are reloaded.
        mUpdateState = UPDATE_STATE_DOWNLOAD_CHECK_SUCCESS_RESTART;
        mEventListener.onCommonEventFinish("update_sum");
    }


    /**
     * Parses every record in turn, catching Throwable per record so one broken template does not
     * stop the rest. Empty or null input is reported and nothing is loaded.
     */
    @Override
    public void parseTemplates(Map<String, TemplateInfo> templateMap) {
        if (templateMap == null || templateMap.isEmpty()) {
            reportFailed(1, "parseTemplates s1 failed, no data");
            return;
        }

        if (mTemplateManager.isDebug()) {
            log("parseTemplates s1, size:" + templateMap.size() + "\n" + templateMap);
        }
        mEventListener.onCommonEventStart("parse_local_");
        final Collection<TemplateInfo> values = templateMap.values();
        for (TemplateInfo templateInfo : values) {
            try {
                parseTemplate(templateInfo);
            } catch (Throwable e) {
                e.printStackTrace();
                crashIfDebug("parseTemplate failed: " + e);
            }
        }

        mEventListener.onCommonEventFinish("parse_local_");
    }

    /**
     * Logs, sends a TemplateError report through TemplateManager and tells the listener. Stage is
     * mostly 1 for local loading and parsing, 2 for the update request and 3 for download and
     * saving.
     */
    private void reportFailed(int stage, String message) {
        log(message);
        mTemplateManager.report(REPORT_EVENT_ERROR, message);
        mEventListener.onError(stage, message);
    }

    /**
     * 解析单个模板并加载到 SDK
     *
     * @param templateInfo
     * @throws Exception
     */
    private void parseTemplate(TemplateInfo templateInfo) throws Exception {
        if (templateInfo == null) {
            return;
        }
        // The finishing onParseLocalTemplate(false) is sent only when the detail is read from a
        // file or asset, not when one was already attached.
        mEventListener.onParseLocalTemplate(templateInfo, true);

        //本地配置，是否有layout和资源数据
        TemplateDetail<?> detail = templateInfo.getTemplateDetail();
        // A detail already on the record skips file reading and goes straight to loading its
        // layouts.
        if (detail != null) {
            if (mTemplateManager.isDebug()) {
                log("parseTemplate s1, already has detail, parse: " + detail);
            }
            loadTemplateDetail(templateInfo.getBusinessName(), detail);
            return;
        }

        // A read error is reported here and then handled like a missing file below.
        try {
            detail = readTemplateDetailJSON(templateInfo);
        } catch (Exception e) {
            reportFailed(1, "parseTemplate s2 failed " + e.getMessage());
        }

        // Removes only this business's stored record; the map and other records keep their
        // entries.
        if (detail == null) {
            reportFailed(1, "parseTemplate s2 failed, detail is null, maybe json not exist!" + templateInfo.getLocalPath() + ", " + templateInfo.getAssetsPath());
            clearLocalCache(templateInfo);
            return;
        }

        // Sets the detail on the shared instance held in mBusinessTemplateMap, which is what
        // hasTemplate and getTemplate later read.
        templateInfo.setTemplateDetail(detail);
        if (mTemplateManager.isDebug()) {
            TemplateInfo info = mBusinessTemplateMap.get(templateInfo.getBusinessName());
            log("TEST get detail: " + info);
        }

        loadTemplateDetail(templateInfo.getBusinessName(), detail);
        mEventListener.onParseLocalTemplate(templateInfo, false);
    }

    private void clearLocalCache(TemplateInfo templateInfo) {
        if (templateInfo == null) {
            log("clearLocalCache failed ");
            return;
        }
        if (mTemplateManager.getContext() == null) {
            log("clearLocalCache failed ");
            return;
        }
        String businessName = templateInfo.getBusinessName();

        SharedPreferences sp = getSharedPreferences(mTemplateManager.getContext());
        if (sp == null) {
            crashIfDebug("getSharedPreferences 返回 null，无法继续了 ");
            return;
        }

        log("clear cache: " + businessName);
        sp.edit().remove(businessName).apply();
    }

    /**
     * Reads from the downloaded file when its path is set and the file exists, otherwise from the
     * assets path. The text is parsed into the detail class that TemplateManager supplies. Returns
     * null when neither path is set, when there is no context, or when the content is null.
     */
    private TemplateDetail<? extends TemplateDetail.Layout> readTemplateDetailJSON(TemplateInfo templateInfo) throws Exception {
        InputStream is = null;
        final String localPath = templateInfo.getLocalPath();
        final String assetsPath = templateInfo.getAssetsPath();

        if (TextUtils.isEmpty(localPath) && TextUtils.isEmpty(assetsPath)) {
            crashIfDebug("parseTemplate failed, no localPath & no assetsPath");
            return null;
        }

        // A set but missing local file is only logged, so the assets path can still be used.
        if (!TextUtils.isEmpty(localPath)) {
            File file = new File(localPath);
            log("parseTemplate s1, localPath: " + localPath + ", exist: " + file.exists());
            if (file.exists()) {
                is = new FileInputStream(file);
            } else {
                log("parseTemplate s2 failed, file not exist");
            }
        }

        if (is == null && !TextUtils.isEmpty(assetsPath)) {
            // 本地文件不可用时，回退到 assets 中的内置模板
            log("parseTemplate s1, assetsPath: " + assetsPath);
            final Context ctx = getContext();
            if (ctx == null) {
                reportFailed(1, "parseTemplate error, no context");
                return null;
            }
            is = ctx.getAssets().open(assetsPath);
        }

        // If neither source opened a stream, is is still null when passed here.
        String content = FileUtils.readInputStreamToString(is);
        if (content != null) {
            TemplateDetail<?> templateDetail = jsonToTemplateDetail(content);
            return (TemplateDetail<? extends TemplateDetail.Layout>) templateDetail;
        }
        return null;
    }

    /**
     * Keeps one layout per layout type and resolves duplicates through A/B values, then loads each
     * kept layout that has binary data. For example, layout A (type "card") comes first and layout
     * B (type "card", abKey "exp", abValue "b") follows. B replaces A only when the provider
     * returns "b" for "exp"; "" or "c" keeps A.
     */
    private void loadTemplateDetail(String businessName, TemplateDetail<? extends TemplateDetail.Layout> detail) {
        if (detail == null) {
            return;
        }
        List<? extends TemplateDetail.Layout> layouts = detail.getTemplate();

        Map<String, TemplateDetail.Layout> map = new HashMap<>();
        Set<String> abSet = new HashSet<>();

        // The first layout of a type is always kept. Only later duplicates are tested against the
        // A/B provider, so with several matching duplicates the last one wins.
        for (TemplateDetail.Layout item : layouts) {
            if (!map.containsKey(item.getLayoutType())) {
                map.put(item.getLayoutType(), item);
                continue;
            }

            //有些由AB改变
            if (mAbTestProvider == null) {
                // Without a provider, later duplicates are dropped and reported.
                crashIfDebug("template has ab, but has no AbTestProvider!!");
                continue;
            }
            String key = item.getAbKey();
            if (TextUtils.isEmpty(key)) {
                crashIfDebug("template.getAbKey() is empty or find same template!!");
                continue;
            }
            abSet.add(key); //把所有AB对应的KEY保存起来
            // An empty value keeps the layout already chosen; the empty string is the default for
            // an unknown key.
            String value = mAbTestProvider.getString(key, "");
            if (TextUtils.isEmpty(value)) {
                //如果Value为空，保留先放入的那个
                continue;
            }

            //过滤layouts，让这部分AB类型的Template单独占有map的key
            if (value.equals(item.getAbValue())) {
                map.put(item.getLayoutType(), item);
            }
        }

        //重置AB对应的KEY集合
        if (abSet.size() > 0) {
            mTemplateManager.setABTestKeySet(abSet);
        }

        //得到最终可用Layouts列表
        List<TemplateDetail.Layout> list = new ArrayList<>(map.values());
        // The raw cast lets this List<Layout> be handed to a detail whose layout type is a
        // wildcard.
        detail.setTemplateForFilter((List) list);


        // Empty only when the detail had no layouts at all.
        if (list.isEmpty()) {
            crashIfDebug("loadTemplateDetail failed, no layouts!!");
            return;
        }

        // 加载多个模板的数据
        for (TemplateDetail.Layout layout: list) {
            if (layout.getLayout() == null) {
                // 没有 layout 数据的跳过
                continue;
            }
            // Runs synchronously on the calling thread, the pool thread when started from
            // loadRequestParseTemplate.
            loadBinBufferSync(businessName, layout);
        }
    }

    /**
     * Decodes the layout's base64 binary, then either parses it with GXBinParser and adds it to
     * GaiaX's binary template store under type and business name, or passes the bytes to
     * TemplateManager. Any Throwable, including a bad base64 string, is caught at the end and
     * reported.
     */
    void loadBinBufferSync(String businessName, TemplateDetail.Layout layout) {
        if (layout == null || layout.getLayout() == null) {
            reportFailed(1, "loadBinBufferSync failed , template 不可用");
            return;
        }

        try {
            byte[] bytes = Base64.decode(layout.getLayout(), Base64.DEFAULT);
            if (bytes == null) {
                crashIfDebug("loadBinBufferSync failed, decode result bytes is null!");
                return;
            }

            // useGaiaX chooses the GaiaX store over TemplateManager's loader.
            if (layout.useGaiaX) {
                final com.alibaba.fastjson.JSONObject body;
                try {
                    body = GXBinParser.INSTANCE.parser(bytes);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (mTemplateManager.isDebug()) {
                        log("loadBinBufferSync fail of " + businessName + "-" + layout.getLayoutName() + "-" + layout.getLayoutType() + Log.getStackTraceString(e));
                    }
                    reportFailed(1, "loadBinBufferSync ret: -100 of " + businessName + "-" + layout.getLayoutName() + "-" + layout.getLayoutType() + Log.getStackTraceString(e));
                    return;
                }

                GXBinaryTemplate gxBinaryTemplate = XmGXAdapter.Companion.getGxBinaryTemplate();
                // A null store skips the add with no report; a false result from addTemplate is
                // reported with code -101.
                if (gxBinaryTemplate != null && !gxBinaryTemplate.addTemplate(layout.getLayoutType(), businessName, body)) {
                    if (mTemplateManager.isDebug()) {
                        log("loadBinBufferSync fail because file content is not correct of " + businessName + "-" + layout.getLayoutName() + "-" + layout.getLayoutType());
                    }
                    reportFailed(1, "loadBinBufferSync ret: -101 of " + businessName + "-" + layout.getLayoutName() + "-" + layout.getLayoutType());
                }
            } else {
                int ret = mTemplateManager.loadBinBufferSync(bytes);
                if (mTemplateManager.isDebug()) {
                    log("loadBinBufferSync ret: " + ret + " of " + businessName + "-" + layout.getLayoutName() + "-" + layout.getLayoutType());
                }

                // TemplateManager's loader signals success with 1; any other code is reported
                // along with it.
                if (ret != 1) {
                    reportFailed(1, "loadBinBufferSync ret: " + ret + " of " + businessName + "-" + layout.getLayoutName() + "-" + layout.getLayoutType());
                }
            }


        } catch (Throwable e) {
            e.printStackTrace();
            crashIfDebug("解析模板失败：" + e.toString());
        }
    }

    /**
     * True only when the business's detail lists a layout with exactly this type. An empty type, a
     * missing business, or a record with no parsed detail gives false.
     */
    @Override
    public boolean hasTemplate(String businessName, String type) {
        if (TextUtils.isEmpty(type)) {
            return false;
        }

        TemplateInfo info = mBusinessTemplateMap.get(businessName);
        if (info == null || info.getTemplateDetail() == null || info.getTemplateDetail().getTemplate() == null) {
            log("check hasTemplate failed " + businessName + "_" + type);
            return false;
        }

        for (TemplateDetail.Layout layout : info.getTemplateDetail().getTemplate()) {
            if (TextUtils.equals(type, layout.getLayoutType())) {
               return true;
            }
        }
        return false;
    }

    /**
     * 返回业务线下指定类型的模板
     *
     * @param businessName 业务线
     * @param type 模板类型
     * @return 找不到时返回 null
     */
    @Override
    public <T extends TemplateDetail.Layout> T getTemplate(String businessName, String type) {
        // Returns the first layout of the given type from the business's parsed detail, or null.
        // The cast to T is unchecked, so a wrong T fails at the caller, outside this catch.
        if (TextUtils.isEmpty(type)) {
            return null;
        }

        TemplateInfo info = mBusinessTemplateMap.get(businessName);
        if (info == null || info.getTemplateDetail() == null || info.getTemplateDetail().getTemplate() == null) {
            log("check getTemplate failed " + businessName + "_" + type);
            return null;
        }

        TemplateDetail<?> detail = info.getTemplateDetail();

        try {
            final List<? extends TemplateDetail.Layout> templates = detail.getTemplate();
            for (TemplateDetail.Layout template : templates) {
                if (TextUtils.equals(type, template.getLayoutType())) {
                    return (T) template;
                }
            }
        } catch (Throwable e) {
            crashIfDebug("getTemplate failed " + e.getMessage());
        }
        return null;
    }

    @Override
    public String getTemplateDataRequestUrl(String businessName) {
        if (TextUtils.isEmpty(businessName)) {
            return null;
        }

        TemplateInfo info = mBusinessTemplateMap.get(businessName);
        if (info == null || info.getTemplateDetail() == null) {
            log("getTemplateDataRequestUrl failed " + businessName);
            return null;
        }

        // Null until the business's detail has been parsed, and also for an unknown or empty
        // business name.
        return info.getTemplateDetail().getDataReqPath();
    }

    /**
     * The returned record is the shared instance, so changes to it are seen by every lookup.
     */
    @Override
    public TemplateInfo getTemplateInfo(String businessName) {
        if (TextUtils.isEmpty(businessName)) {
            return null;
        }

        TemplateInfo info = mBusinessTemplateMap.get(businessName);
        return info;
    }

    /**
     * Meaningful only after requestTemplates has run; until then it is the default text.
     */
    @Override
    public String getUpdateState() {
        return mUpdateState;
    }

    /**
     * Takes effect on later loadTemplateDetail calls only; layouts already loaded are not
     * re-picked.
     */
    @Override
    public void setAbTestProvider(IAbTestProvider provider) {
        mAbTestProvider = provider;
    }

    private void log(String msg) {
        mTemplateManager.log(msg);
    }

    private void crashIfDebug(String msg) {
        crashIfDebug(1, msg);
    }

    /**
     * If TemplateManager.crashIfDebug throws, the report that follows is never sent.
     */
    private void crashIfDebug(int stage, String msg) {
        mTemplateManager.crashIfDebug(msg);
        reportFailed(stage, msg);
    }

    /**
     * 构造模板更新请求的参数
     */
    private JSONObject buildTemplateRequestParams(String appName, Map<String, TemplateInfo> map) {
        // Both call sites pass a non-empty map, so the null return is not reached from them.
        if (map == null || map.isEmpty()) {
            return null;
        }

        JSONObject params = new JSONObject();
        try {
            params.put("appName", appName);

            JSONArray jsonArray = new JSONArray();
            Collection<TemplateInfo> values = map.values();
            for (TemplateInfo info : values) {
                JSONObject item = new JSONObject();
                item.put("businessName", info.getBusinessName());
                item.put("id", info.getId());
                item.put("version", info.getVersion());
                jsonArray.put(item);
            }

            params.put("businessNameList", jsonArray);
        } catch (Throwable e) {
            // On failure the partly filled params object is still returned and posted.
            crashIfDebug("requestTemplates failed, build json failed!");
        }
        return params;
    }

    /**
     * Reports a null context, so callers need only return.
     */
    Context getContext() {
        Context ctx = mTemplateManager.getContext();
        if (ctx == null) {
            crashIfDebug("loadLocalTemplateInfo failed, context is null. Check TemplateManager.init param!");
            return null;
        }
        return ctx;
    }

    /**
     * 按 TemplateManager 提供的类型解析模板详情
     *
     * @param json 全部字段
     * @return
     */
    private TemplateDetail<?> jsonToTemplateDetail(String json) {
        // The concrete detail class comes from TemplateManager, and without one no template can be
        // parsed.
        Class<?> templateDetailClass = mTemplateManager.getTemplateDetailClass();
        if (templateDetailClass == null) {
            crashIfDebug("jsonToTemplateDetail failed, mConfig not impl getTemplateDetailClass!");
            return null;
        }
        TemplateDetail<?> templateDetail = (TemplateDetail<?>) com.alibaba.fastjson.JSONObject.parseObject(json, templateDetailClass);
        return templateDetail;
    }

    /**
     * JSONArray 转模板列表，解析出错时返回已解析的部分
     *
     * @param jsonArray
     * @return
     */
    List<TemplateInfo> jsonArrayToTemplateList(JSONArray jsonArray) {
        // Stops at the first element that fails and keeps the earlier ones. With five elements and
        // a bad third one, it returns two records.
        if (jsonArray == null) {
            return null;
        }

        int length = jsonArray.length();
        List<TemplateInfo> list = new ArrayList<>(length);
        for (int i = 0; i < length; i++) {
            try {
                JSONObject json = jsonArray.getJSONObject(i);
                TemplateInfo item = new TemplateInfo(json);
                list.add(item);
            } catch (Throwable e) {
                crashIfDebug(2, "parse JSON failed: " + e);
                break;
            }
        }
        return list;
    }

    List<TemplateInfo> jsonToTemplateList(String json) {
        try {
            // Builds the generic type List<TemplateInfo> so fastjson creates TemplateInfo elements
            // instead of plain JSON objects.
            Type type = new ParameterizedTypeImpl(new Type[]{TemplateInfo.class}, null, List.class);
            return com.alibaba.fastjson.JSONObject.parseObject(json, type);
        } catch (Throwable e) {
            e.printStackTrace();
            crashIfDebug("parse JSON failed: " + e);
        }
        return null;
    }

    /**
     * All records and the version key live in the private "VVTemplate" file; an exception is
     * reported and gives null.
     */
    SharedPreferences getSharedPreferences(Context ctx) {
        try {
            return ctx.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        } catch (Throwable e) {
            e.printStackTrace();
            crashIfDebug(e.toString());
        }
        return null;
    }

    /**
     * Names threads "TemplateLoader-1", "TemplateLoader-2" and so on, counting each thread this
     * factory creates.
     */
    public static class TemplateThreadFactory implements ThreadFactory {
        private int number = 1;
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r);
            thread.setName("TemplateLoader-" + number);
            number++;
            return thread;
        }
    }
}

/*
 * Singleton that tracks React Native bundle configuration versions. updateConfigVersion compares a
 * server version with the bundle's stored one. It starts a download through ConfigExecutor when
 * they differ, or when local parsing is done but no config content is saved. saveConfigVersion
 * stores a version on the bundle and persists it as JSON in SharedPreferences.
 */
package com.ximalaya.ting.android.xmtrace;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.trace.ConfigExecutor;
import app.trace.TraceManager2;
import app.util.CommonUtil;

import com.google.gson.Gson;
import com.ximalaya.ting.android.xmtrace.model.ConfigInfo;
import com.ximalaya.ting.android.xmtrace.model.RNInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicIntegerArray;

// 该类的方法注意多线程问题
public class RnManager {

    // 记录local中的配置信息
    private ConcurrentMap<String, RNInfo> rnBundles = new ConcurrentHashMap<>();
    /**
     * Maps a config name to its content. Only the synchronized saveConfig writes it.
     */
    private Map<String,String> configs = new HashMap<>();
    /**
     * Holds two flags. setCheckFinish sets index 1, and updateConfigVersion reads it.
     */
    private AtomicIntegerArray markLocalParseFinish = new AtomicIntegerArray(2);

    public Object object = new Object();

    /**
     * Does nothing when the network is down or the version value is empty. The file name appends a
     * suffix to the bundle name, so bundle "home" gives "home_rn_config.cfg". The task runs on
     * ConfigExecutor's shared executor, not on the calling thread.
     */
    private void downloadConfig(RNInfo rnInfo) {

        if (!CommonUtil.isNetworkAvailable(TraceManager2.InstanceHolder.instance.context)) {
            return;
        }

        // getConfigVersion must be non-null here. updateConfigVersion sets it to a non-null info
        // just before this call.
        if (TextUtils.isEmpty(rnInfo.getConfigVersion().versionValue)){
            return;
        }
        ConfigExecutor.DownloadResult downloadInfo = new ConfigExecutor.DownloadResult(rnInfo.getConfigVersion(),
                getRnDownloadUrl(rnInfo.getConfigVersion()),
                rnInfo.getRnBundleName() + "_rn_config.cfg",true);
        ConfigExecutor.Task task = new ConfigExecutor.Task();
        task.result = downloadInfo;
        ConfigExecutor.executor.execute(task);
    }


    /**
     * The instance is built when Inner is first loaded, which happens on the first getInstance
     * call.
     */
    public static class Inner {
        public static RnManager instance = new RnManager();
    }

    public static RnManager getInstance() {
        return Inner.instance;
    }

    public void setCheckFinish() {
        // Marks local parsing as done. Index 0 is not touched here.
        markLocalParseFinish.set(1, 1);
    }

    // 保存配置put
    public synchronized void saveConfig(String name, String md5, String content) {
        // The md5 argument is ignored. Saving the same name again replaces the earlier content.
        configs.put(name,content);
    }

    private String getRnDownloadUrl(ConfigInfo.VersionInfo info) {
        // The version value itself serves as the download address.
        return info.versionValue;
    }

    /**
     * 更新服务器的version
     * @param bundleName
     * @param info
     */
    public void updateConfigVersion(String bundleName, ConfigInfo.VersionInfo info) {
        if (rnBundles == null) {
            return;
        }
        if (info == null) {
            return;
        }
        RNInfo rnInfo = rnBundles.get(bundleName);

        if (rnInfo == null) {
            return;
        }

        // 不相同才去更新

        if (!info.equals(rnInfo.getConfigVersion()) || (markLocalParseFinish.get(1) == 1 && configs.get(bundleName) == null)) {
            // The version is set before downloading, so downloadConfig reads the new value.
            rnInfo.setConfigVersion(info);
            downloadConfig(rnInfo);
        }
    }

    /**
     * 保存RN上传的配置
     *
     * @param info
     */
    public void saveConfigVersion(ConfigInfo.VersionInfo info) {
        if (info == null) {
            return;
        }
        if (null == info.getBundle()) {
            return;
        }
        RNInfo rnInfo = rnBundles.get(info.getBundle());

        // An unknown bundle is not added to rnBundles, but its version is still persisted below.
        if (rnInfo != null) {
            rnInfo.setConfigVersion(info);
        }
        saveRnConfigVersion(info.getBundle(), info);
    }

    public void saveRnConfigVersion(String channelName, ConfigInfo.VersionInfo info) {
        try {
            // Written to a private preferences file, keyed by bundle name, with the value as Gson
            // JSON. apply writes asynchronously. Any exception is caught and ignored, so a failed
            // save does not reach the caller.
            SharedPreferences sp = TraceManager2.InstanceHolder.instance.context.getSharedPreferences("rn_trace_config.cfg", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            Gson gson = new Gson();
            edit.putString(channelName, gson.toJson(info));
            edit.apply();
        } catch (Exception e) {
        }
    }


}

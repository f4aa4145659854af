/*
 * Process-wide state for network error collection: a lazily created singleton that holds cache
 * limits, an initialized flag and a background upload thread. applyConfig and release are
 * synchronized on the instance, and both do nothing until the module's first-time setup sets
 * initialized. applyConfig may raise the limits from custom settings and starts the thread;
 * release quits it. parseFileCallback parses cached text as NetDataModel JSON, and UploadModel
 * carries a prepared JSON string.
 */
package com.ximalaya.ting.android.xmnetmonitor.networkerror;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ximalaya.ting.android.apmbase.ModuleConfig;
import com.ximalaya.ting.android.car.sdk.obfuscation.a_2;
import com.ximalaya.ting.android.car.sdk.obfuscation.x1;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * @description: 接入层网络错误采集
 */
public final class NetworkErrorDataManager {
    /**
     * volatile makes the double-checked creation in getInstance publish a fully built object to
     * other threads.
     */
    public static volatile NetworkErrorDataManager instance;
    /**
     * Defaults are 100 entries and 60000 ms. applyConfig replaces them only with values above
     * fixed floors.
     */
    public int cacheCount = 100;
    public int cacheTime = 60 * 1000;
    public HandlerThread uploadThread;
    /**
     * Set by the module under this object's lock and never cleared in this class.
     */
    public boolean initialized;

    public static NetworkErrorDataManager getInstance() {
        if (instance == null) {
            synchronized (NetworkErrorDataManager.class) {
                if (instance == null) {
                    instance = new NetworkErrorDataManager();
                }
            }
        }
        return instance;
    }

    public NetworkErrorDataManager() {
        new CopyOnWriteArrayList<>();
        new CopyOnWriteArrayList<>();
        SystemClock.elapsedRealtime();
    }

    public synchronized void applyConfig(ModuleConfig config) {
        if (!initialized) {
            return;
        }
        if (config == null) {
            return;
        }
        Map<String, List<String>> customSettings = config.getCustomSettings();
        if (customSettings != null && customSettings.size() > 0) {
            try {
                List<String> countSet = customSettings.get("cacheCount");
                if (countSet != null && countSet.size() > 0) {
                    String cacheCountString = countSet.get(0);
                    // Values of 10 or less are ignored: "50" sets 50, but "8" keeps the current
                    // value. Non-numeric text throws NumberFormatException, which skips the rest
                    // of the block, including cacheTime.
                    if (!TextUtils.isEmpty(cacheCountString) && Integer.parseInt(cacheCountString) > 10) {
                        cacheCount = Integer.valueOf(cacheCountString);
                    }
                }
                List<String> timeSet = customSettings.get("cacheTime");
                if (timeSet != null && timeSet.size() > 0) {
                    String cacheTimeString = timeSet.get(0);
                    // The value must exceed 20000 ms: "30000" applies, but "15000" is ignored.
                    if (!TextUtils.isEmpty(cacheTimeString) && Integer.parseInt(cacheTimeString) > 20 * 1000) {
                        cacheTime = Integer.valueOf(cacheTimeString);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 启动上传线程
        if (uploadThread == null || !uploadThread.isAlive()) {
            uploadThread = new HandlerThread("net_error_upload");
            uploadThread.start();
            new Handler(uploadThread.getLooper());
        }
    }

    public synchronized void release() {
        if (!initialized) {
            return;
        }
        if (uploadThread != null) {
            // The field is nulled so the next applyConfig creates a new thread.
            uploadThread.quit();
            uploadThread = null;
        }
    }

    public final x1.a_2 parseFileCallback = new x1.a_2() {
        @Override
        public boolean b(String data) {
            try {
                Gson gson = new Gson();
                // Returns true only when Gson parses the text without an exception; malformed JSON
                // is logged and yields false.
                NetDataModel dataModel = gson.fromJson(data, NetDataModel.class);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        public void a(String filePath){

        }
    };

    /**
     * Serializes to exactly the string it was given, so the caller sets the JSON format.
     */
    public static class UploadModel extends a_2 {
        private String dataStr;

        public UploadModel(String dataStr) {
            this.dataStr = dataStr;
        }

        @Override
        public String serialize() {
            return dataStr;
        }

        @Override
        public boolean fullSampling() {
            return true;
        }
    }
}

/*
 * Front end for network error monitoring. init and initForDebugger share one guarded first-time
 * setup on the NetworkErrorDataManager singleton, then hand it a config. The debugger path passes
 * null, which applyConfig ignores. saveData turns one request outcome map into a one-entry
 * NetDataModel JSON, counted as either a success or a failure, and wraps it in an UploadModel.
 * release clears the enabled flag and releases the manager.
 */
package com.ximalaya.ting.android.xmnetmonitor.networkerror;

import android.app.Application;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ximalaya.ting.android.apmbase.ModuleConfig;
import com.ximalaya.ting.android.car.sdk.obfuscation.h4;
import com.ximalaya.ting.android.car.sdk.obfuscation.r2;
import com.ximalaya.ting.android.car.sdk.obfuscation.u2;
import com.ximalaya.ting.android.car.sdk.obfuscation.x1;

import java.util.ArrayList;
import java.util.Map;

/**
 * @description: 网络错误监听
 */
public class ApmNetworkErrorModule {
    private static final String MODULE_NAME = "networkerror";
    /**
     * Set by init from the config and cleared by release; init's branch is its only reader here.
     */
    private boolean isEnable;
    private u2 iModuleLogger;

    public String getModuleName() {
        return MODULE_NAME;
    }

    public void init(Application application, ModuleConfig moduleConfig, boolean isDebug, u2 logger) {
        if (application == null || moduleConfig == null) {
            return;
        }
        if (logger == null) {
            return;
        }

        // The flag is stored before branching, so a disabled config both records false and
        // releases the manager, which returns early if it was never initialized.
        isEnable = moduleConfig.isEnable();

        if (!isEnable) {
            NetworkErrorDataManager.getInstance().release();
            return;
        }

        NetworkErrorDataManager manager = NetworkErrorDataManager.getInstance();
        // The manager's lock and its initialized flag make the file setup run once per process,
        // even if init and initForDebugger race. The flag is set only after the x1 reader is
        // created with the callback, and release never resets it.
        synchronized (manager) {
            if (!manager.initialized) {
                h4.a_2.a.a(application);
                // 从文件初始化
                new x1(application, "neterrorcache", manager.parseFileCallback);
                manager.initialized = true;
            }
        }
        // Called outside the lock; applyConfig is synchronized itself and acts only once
        // initialized is true.
        NetworkErrorDataManager.getInstance().applyConfig(moduleConfig);
    }

    public void initForDebugger(Application application, u2 iModuleLogger) {
        if (iModuleLogger == null || application == null) {
            return;
        }
        NetworkErrorDataManager manager = NetworkErrorDataManager.getInstance();
        synchronized (manager) {
            if (!manager.initialized) {
                h4.a_2.a.a(application);
                // 从文件初始化
                new x1(application, "neterrorcache", manager.parseFileCallback);
                manager.initialized = true;
            }
        }
        // A null config makes applyConfig return at once, so this path neither changes cache
        // limits nor starts the upload thread.
        NetworkErrorDataManager.getInstance().applyConfig(null);
    }

    public r2 connectDebugger(r2 iModuleDebugger) {
        return null;
    }

    public void release(Application application) {
        if (application == null) {
            return;
        }
        isEnable = false;
        NetworkErrorDataManager.getInstance().release();
    }

    /**
     * Expects url as a String and ipType and code as Integers. A missing or wrongly typed value
     * throws on the cast or unboxing, the catch below logs it, and the record is dropped.
     */
    public void saveData(Map<String, Object> data) {
        if (data == null || data.size() == 0) {
            return;
        }
        // 每次只封装了一个domain
        try {
            String url = (String) data.get("url");
            int ipType = (int) data.get("ipType");
            int code = (int) data.get("code");
            String errorMessage = (String) data.get("errorMessage");
            // A code of 0 or an empty url records nothing.
            if (code != 0 && !TextUtils.isEmpty(url)) {
                ArrayList<NetworkErrorModel> errorModels = new ArrayList<>();
                ArrayList<NetworkErrorModel.ErrorType> errorTypes;
                NetworkErrorModel errorModel;
                // Success needs both no message and a code under 400. For example, code 200 with
                // no message gives successNum 1, errorNum 0 and an empty errorTypes list.
                if (TextUtils.isEmpty(errorMessage) && code < 400) {
                    errorTypes = new ArrayList<>();
                    // 成功
                    errorModel = new NetworkErrorModel();
                    errorModel.domain = url;
                    errorModel.service = "path";
                    errorModel.protocol = "socket";
                    errorModel.ipType = ipType;
                    errorModel.successNum = 1;
                    errorModel.errorNum = 0;
                } else {
                    // 失败
                    NetworkErrorModel.ErrorType errorType = new NetworkErrorModel.ErrorType();
                    // The label is the message if present, else the code as text. Code 503 with no
                    // message gives "503". Any message, even with code 200, counts as a failure.
                    errorType.error = TextUtils.isEmpty(errorMessage) ? String.valueOf(code) : errorMessage;
                    errorType.num = 1;
                    errorTypes = new ArrayList<>();
                    errorTypes.add(errorType);

                    errorModel = new NetworkErrorModel();
                    errorModel.domain = url;
                    errorModel.service = "path";
                    errorModel.protocol = "socket";
                    errorModel.ipType = ipType;
                    errorModel.successNum = 0;
                    errorModel.errorNum = 1;
                }

                errorModel.errorTypes = errorTypes;
                errorModels.add(errorModel);

                NetDataModel netDataModel = new NetDataModel();
                netDataModel.net_error_data = errorModels;
                // Start and end come from two separate clock reads, so they can differ by a
                // millisecond.
                netDataModel.timeStart = System.currentTimeMillis();
                netDataModel.timeEnd = System.currentTimeMillis();
                Gson gson = new Gson();
                String json = gson.toJson(netDataModel);
                // UploadModel's serialize returns this JSON unchanged.
                new NetworkErrorDataManager.UploadModel(json);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

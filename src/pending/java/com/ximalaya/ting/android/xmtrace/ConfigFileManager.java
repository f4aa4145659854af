/*
 * Fetches, stores, decrypts and parses tracing configuration files, and reports each outcome to
 * the handler held by XMTraceApi. checkConfigVersion sends the app version, the device id and the
 * OS info list to a server in an AsyncTask, then posts message 49 with the version result.
 * downloadConfig queues a DownloadTask on a one-thread pool, which takes the app path or the RN
 * path. Each path saves the raw downloaded bytes, decodes them with TraceConfig.configEncryptKey,
 * gunzips them when they are gzip data, and posts message 48 with the DownloadInfo.
 * readLocalConfigFile loads the saved file first and falls back to trace.cfg in assets.
 */
package com.ximalaya.ting.android.xmtrace;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.ximalaya.ting.android.xmtrace.model.ConfigDataModel;
import com.ximalaya.ting.android.xmtrace.model.ConfigInfo;
import com.ximalaya.ting.android.xmtrace.traceexception.NoMoreLastConfigFileException;
import com.ximalaya.ting.android.xmtrace.traceexception.ServiceUnavailableException;
import com.ximalaya.ting.android.xmtrace.utils.AppUtils;
import com.ximalaya.ting.android.xmtrace.utils.EncryptUtil;
import com.ximalaya.ting.android.xmtrace.utils.FileUtils;
import com.ximalaya.ting.android.xmtrace.utils.NetUtil;
import com.ximalaya.ting.android.xmtrace.utils.UtilFuns;
import com.ximalaya.ting.android.xmtrace.utils.XMLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ConfigFileManager {

    /**
     * 下载配置文件
     */
    public static class DownloadInfo {
        /**
         * Used only by the RN path, where its bundle and bundleVersion key the decoded config
         * saved through RnManager.
         */
        ConfigInfo.VersionInfo versionInfo;
        /**
         * File name under TraceConfig.DOWNLOADED_CONFIG_FILE_SAVE_PATH where the raw downloaded
         * bytes are written.
         */
        String saveFileName;
        String url;
        /**
         * Set in the finally block of the app path; it is null whenever parsing did not finish,
         * and the RN path never sets it.
         */
        ConfigDataModel configDataModel;
        /**
         * Stays 0 unless a step fails. 20 means an empty URL, 21 an IOException, 22 bad JSON, 23
         * service unavailable, 24 null text, 25 no content or another exception, 26 a null model,
         * 27 an encoding error and 28 a file that is too large.
         */
        int errorCode = 0;
        /**
         * Exception message with its line breaks removed, or for code 28 the rejected byte length
         * as text.
         */
        String errMsg;
        /**
         * Chooses between downloadRnConfig and downLoadAppConfig in DownloadTask.run.
         */
        boolean isRn;

        /**
         * errorCode starts at 0 and configDataModel at null, so the download step is what fills
         * them in.
         */
        public DownloadInfo(ConfigInfo.VersionInfo versionInfo, String url, String saveFileName, boolean isRn) {
            this.versionInfo = versionInfo;
            this.url = url;
            this.isRn = isRn;
            this.saveFileName = saveFileName;
        }
    }

    /**
     * Runs on downloadThreadPool and sends the DownloadInfo down one of the two download paths.
     */
    public static class DownloadTask implements Runnable {
        DownloadInfo downloadInfo;

        public DownloadTask(DownloadInfo downloadInfo) {
            this.downloadInfo = downloadInfo;
        }

        @Override
        public void run() {
            if (downloadInfo.isRn) {
                downloadRnConfig(downloadInfo);
            } else {
                downLoadAppConfig(downloadInfo);
            }
        }
    }

    /**
     * Parses the downloaded bytes directly as UTF-8 JSON, with no decoding and no saving to disk,
     * then posts the model as message code 2.
     */
    public static class DownloadDebugTask implements Runnable {
        public String downloadUrl;

        public DownloadDebugTask(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        @Override
        public void run() {
            try {
                byte[] bytes = NetUtil.downloadConfigFile(downloadUrl, XMTraceApi.getInstance().getTraceConfig().getParamProvider());
                // A null download ends the task with no message, and so does any exception caught
                // below.
                if (bytes == null) return;
                String configFile = new String(bytes, "UTF-8");
                ConfigDataModel configDataModel = new Gson().fromJson(configFile, ConfigDataModel.class);
                if (configDataModel == null) return;
                if (XMTraceApi.getInstance().getHandler() != null) {
                    XMTraceApi.getInstance().getHandler().sendMessage(XMTraceApi.
                            getInstance().getHandler().obtainMessage(2, configDataModel));
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * One core thread, one maximum thread and an unbounded queue, so tasks run one at a time in
     * the order they are submitted and are not rejected for lack of capacity. Debug and regular
     * downloads share this pool, so their file writes never overlap.
     */
    private static ThreadPoolExecutor downloadThreadPool = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS
            , new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "埋点配置文件下载线程");
        }
    });

    /**
     * Deletes any old file before writing. If the write fails, the partly written file is deleted
     * too, so a later readConfigFromDownloadPath finds no file and readLocalConfigFile falls back
     * to assets.
     */
    private static void saveToFile(String filename, byte[] bytes) {
        deleteConfigFile(filename);
        FileOutputStream fileOutputStream = null;
        try {
            File file = new File(TraceConfig.DOWNLOADED_CONFIG_FILE_SAVE_PATH, filename);
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(bytes);
        } catch (Exception e) {
            UtilFuns.printStackTrace(e);
            // Removes truncated output so it is never read as a config.
            deleteConfigFile(filename);

            Map<String, Object> map = new HashMap<>();
            map.put("result", "saveToFile config exception path : " + filename);
            map.put("errMsg", "" + UtilFuns.wipeOutLineBreak(e.getMessage()));
            // The failure is only logged and not thrown, so the download path goes on to decode
            // the bytes it already holds in memory.
            ConfigFileManager.postLog(XMTraceApi.getInstance().getTraceConfig(), map);
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    UtilFuns.printStackTrace(e);
                }
            }
        }
    }

    /**
     * Returns true only when the file existed and was deleted, and false when it was absent.
     */
    private static boolean deleteConfigFile(String fileName) {
        File file = new File(TraceConfig.DOWNLOADED_CONFIG_FILE_SAVE_PATH, fileName);
        if (file.exists()) {
            return file.delete();
        }
        return false;
    }

    public static boolean isDownConfigFileExists() {
        File file = new File(TraceConfig.DOWNLOADED_CONFIG_FILE_SAVE_PATH, XMTraceApi.getInstance().getTraceConfig().getConfigFileName());
        if (file.exists())
            return true;
        else
            return false;
    }

    /**
     * Returns the first non-null model from the download directory. Otherwise it returns the
     * assets result, which can also be null when decryption fails. It returns null after logging
     * when reading the assets throws.
     */
    public static ConfigDataModel readLocalConfigFile(TraceConfig traceConfig, Context context) {
        ConfigDataModel configDataModel = null;
        try {
            configDataModel = readConfigFromDownloadPath(traceConfig);
            // A null model means the file was missing or failed to decrypt, and it falls through
            // to assets just as an exception does.
            if (configDataModel != null) return configDataModel;
        } catch (Exception e) {
            Map<String, Object> map = new HashMap<>();
            map.put("errMsg", "" + UtilFuns.wipeOutLineBreak(e.getMessage()));
            ConfigFileManager.postLog(traceConfig, map);
        }

        try {
            // Any exception here, including a missing trace.cfg or bad JSON, is logged, and the
            // method returns null.
            configDataModel = readConfigFromAssetsPath(context, traceConfig);
            return configDataModel;
        } catch (Exception e) {
            Map<String, Object> map = new HashMap<>();
            map.put("errMsg", "" + UtilFuns.wipeOutLineBreak(e.getMessage()));
            ConfigFileManager.postLog(traceConfig, map);
            // The hint about the missing asset is shown only in debug builds.
            if(XMTraceApi.getInstance().isApkInDebug()){
                AppUtils.toastMsg(XMTraceApi.getInstance().getContext(),"请检查asset目录是否有默认埋点配置文件trace.cfg");
            }
            return null;
        }
    }

    /**
     * Reports version-check failures under "download"/"checkV", with the tag marking the kind of
     * exception.
     */
    private static void checkLog(String errorMsg, String tag) {
        Map<String, Object> map = new HashMap<>();
        map.put("tag", tag);
        map.put("msg", errorMsg);
        XMTraceApi.getInstance().getTraceConfig().getParamProvider().postLog("download", "checkV", map);
    }

    /**
     * 检查新的配置版本
     */
    public static void checkConfigVersion(final String appVersion, final String deviceId, final String url, final List<ConfigInfo.OsInfo> osInfoList) {
        // An empty or null list starts no task and posts no message.
        if (osInfoList == null || osInfoList.size() == 0) return;
        // The list is passed to execute, so it arrives as objects[0] and is serialized into the
        // "requests" field.
        new AsyncTask<Object, Void, Boolean>() {
            @Override
            public Boolean doInBackground(Object... objects) {
                // Returning false makes onPostExecute post the failure message.
                if (XMTraceApi.getInstance().getTraceConfig() == null) {
                    return false;
                }
                try {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("version", appVersion);
                    jsonObject.addProperty("deviceId", deviceId);
                    // Converts the list to a JsonElement through Gson so it is embedded as a JSON
                    // array, which gives a body like {"version":..,"deviceId":..,"requests":[..]}.
                    JsonElement jsonElement = new JsonParser().parse(new Gson().toJson(objects[0]));
                    jsonObject.add("requests", jsonElement);
                    String jsonData = jsonObject.toString();
                    String configVersion = NetUtil.checkConfigVersion(url, jsonData, XMTraceApi.getInstance().getTraceConfig().getParamProvider());
                    // A reply that is not valid JSON throws JsonSyntaxException, which the generic
                    // catch logs with tag "ot".
                    final ConfigInfo.VersionInfos versions = new Gson().fromJson(configVersion, ConfigInfo.VersionInfos.class);
                    if (versions != null && versions.data != null) {
                        if (XMTraceApi.getInstance().getHandler() == null) {
                            return false;
                        }
                        // The payload is {true, first OsInfo, versions}; only the first element of
                        // the list is sent, even when the list is longer.
                        XMTraceApi.getInstance().getHandler().sendMessage(XMTraceApi.getInstance().getHandler().obtainMessage(49, new Object[]{true, osInfoList.get(0), versions}));
                        return true;
                    }
                } catch (IOException e) {
                    // The tags "io", "un" and "ot" record which failure occurred.
                    // NoMoreLastConfigFileException is not logged but still yields false.
                    checkLog(e.getMessage(), "io");
                } catch (ServiceUnavailableException e) {
                    checkLog(e.getMessage(), "un");
                } catch (NoMoreLastConfigFileException e) {

                } catch (Exception e) {
                    checkLog(e.getMessage(), "ot");
                }
                // Also reached when the reply or its data is null, without any log.
                return false;

            }

            @Override
            public void onPostExecute(Boolean isSuccess) {
                // Runs on the main thread. A false result posts {false, first OsInfo, null} as
                // message 49, so with a handler present each call posts exactly one message 49,
                // either from here or from doInBackground.
                if (!isSuccess) {
                    if (osInfoList.size() == 1) {
                        if (osInfoList.get(0).type == ConfigInfo.TYPE_RN) {
                            XMTraceApi.getInstance().getConfigFetchCallback();
                        }
                    }
                    if (XMTraceApi.getInstance().getHandler() == null) {
                        return;
                    }
                    XMTraceApi.getInstance().getHandler().sendMessage(XMTraceApi.getInstance().getHandler().obtainMessage(49, new Object[]{false, osInfoList.get(0), null}));
                }
            }
        }.execute(osInfoList);
    }

    /**
     * Reads the saved file for traceConfig's config name. A missing file gives null content, so
     * decryptConfig returns null and the result is a null model.
     */
    private static ConfigDataModel readConfigFromDownloadPath(TraceConfig traceConfig) {
        ConfigDataModel configDataModel = null;
        File file = new File(TraceConfig.DOWNLOADED_CONFIG_FILE_SAVE_PATH, traceConfig.getConfigFileName());

        byte[] content = null;
        if (file != null && file.exists()) {
            content = FileUtils.file2Bytes(file);
        } else {
            // A missing file is logged only when the configured cid is greater than 0.
            if (traceConfig.getConfigCid() > 0) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("errMsg", "readConfigFromDownloadPath file not exists, path : " + file.getAbsolutePath());
                postLog(traceConfig, map);
            }
        }

        String config = decryptConfig(traceConfig, content);
        if (config != null) {
            Gson gson = new Gson();
            // Invalid JSON throws JsonSyntaxException here, and readLocalConfigFile catches it,
            // logs it and moves on to assets.
            configDataModel = gson.fromJson(config, ConfigDataModel.class);
        }
        return configDataModel;
    }

    /**
     * 从assets目录读取配置
     */
    private static ConfigDataModel readConfigFromAssetsPath(Context appContext, TraceConfig traceConfig) throws IOException {
        // AssetManager.open throws IOException when trace.cfg is absent; the exception goes up to
        // readLocalConfigFile.
        ConfigDataModel configDataModel = null;
        AssetManager am = appContext.getResources().getAssets();
        InputStream inputStream = am.open("trace.cfg");
        byte[] content = FileUtils.stream2Bytes(inputStream);
        // 解密
        String config = decryptConfig(traceConfig, content);
        if (config != null) {
            Gson gson = new Gson();
            configDataModel = gson.fromJson(config, ConfigDataModel.class);
        }
        return configDataModel;
    }

    /**
     * Adds localCid to the caller's map before posting it. Returns false and posts nothing when
     * the config, the map or the param provider is null.
     */
    public static boolean postLog(TraceConfig config, Map<String, Object> map) {
        if (config != null && map != null && config.getParamProvider() != null) {
            map.put("localCid", config.getConfigCid());
            config.getParamProvider().postLog("download", "traceConfig", map);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns null for null content. Otherwise it decodes with the shared key and gunzips when the
     * decoded bytes are gzip, else reads them as UTF-8. Any Throwable is logged and gives null.
     */
    public static String decryptConfig(TraceConfig traceConfig, byte[] content) {
        if (content == null) {
            return null;
        }
        // 解密
        String config = null;
        try {
            byte[] decodeData = EncryptUtil.decode(content, TraceConfig.configEncryptKey);
            if (UtilFuns.isGzip(decodeData))
                config = UtilFuns.uncompressToString(decodeData, "UTF-8");
            else
                config = new String(decodeData, "UTF-8");
        } catch (Throwable e) {
            e.printStackTrace();
            Map<String, Object> map = new HashMap<String, Object>();
            // 存放在缓存中文件配置错误
            map.put("errMsg", "" + UtilFuns.wipeOutLineBreak(e.getMessage()));
            ConfigFileManager.postLog(traceConfig, map);
        }
        return config;
    }

    /**
     * Ignores null and otherwise returns at once; the work runs later on the single download
     * thread.
     */
    public static void downloadConfig(DownloadInfo downloadInfo) {
        if (downloadInfo == null)
            return;
        downloadThreadPool.execute(new DownloadTask(downloadInfo));
    }

    /**
     * The steps run in this order: check the URL, download, save the raw bytes, decode, check the
     * size, decompress, parse. The finally block runs even after an early return, so message 48
     * carries the DownloadInfo on success and on every failure whenever a handler exists.
     */
    private static void downLoadAppConfig(DownloadInfo downloadInfo) {
        XMTraceApi xmTraceApi = XMTraceApi.getInstance();
        if (downloadInfo == null || xmTraceApi.getTraceConfig() == null)
            return;

        byte[] configContent = null;
        ConfigDataModel configDataModel = null;
        try {
            XMLog.d("downLoadAppConfig", "download config file url: " + downloadInfo.url);

            if (TextUtils.isEmpty(downloadInfo.url)) {
                downloadInfo.errorCode = 20;
                return;
            }
            configContent = NetUtil.downloadConfigFile(downloadInfo.url, XMTraceApi.getInstance().getTraceConfig().getParamProvider());
            if (configContent == null) {
                downloadInfo.errorCode = 25;
                return;
            }

            //先把配置文件保存，然后再进行解析，不对配置文件进行加密
            saveToFile(downloadInfo.saveFileName, configContent);

            //配置文件不能超过4M
            byte[] decodeData = EncryptUtil.decode(configContent, TraceConfig.configEncryptKey);
            // The limit is 4*1024*1024 = 4,194,304 bytes and applies to the decoded bytes before
            // decompression. For example, 5,000,000 decoded bytes give code 28 with errMsg
            // "5000000".
            if(decodeData.length > 4*1024*1024 ){
                downloadInfo.errorCode = 28;
                downloadInfo.errMsg = decodeData.length + "";
                return;
            }

            String config;
            if (UtilFuns.isGzip(decodeData))
                config = UtilFuns.uncompressToString(decodeData, "UTF-8");
            else
                config = new String(decodeData, "UTF-8");
            if (config == null) {
                downloadInfo.errorCode = 24;
                return;
            }
            Gson gson = new Gson();
            configDataModel = gson.fromJson(config, ConfigDataModel.class);

            if (configDataModel == null) {
                downloadInfo.errorCode = 26;
                return;
            }
            // This early return still passes through the finally block, which checks the handler
            // again and sends nothing.
            if (xmTraceApi.getHandler() == null) {
                return ;
            }
        } catch (UnsupportedEncodingException e) {
            downloadInfo.errorCode = 27;
            downloadInfo.errMsg = UtilFuns.wipeOutLineBreak(e.getMessage());
        } catch (IOException e) {
            downloadInfo.errorCode = 21;
            downloadInfo.errMsg = UtilFuns.wipeOutLineBreak(e.getMessage());
        } catch (ServiceUnavailableException e) {
            downloadInfo.errorCode = 23;
            downloadInfo.errMsg = UtilFuns.wipeOutLineBreak(e.getMessage());
        } catch (NoMoreLastConfigFileException e) {
            downloadInfo.errorCode = 25;
            downloadInfo.errMsg = UtilFuns.wipeOutLineBreak(e.getMessage());
        }
        catch (JsonSyntaxException e) {
            downloadInfo.errorCode = 22;
            downloadInfo.errMsg = UtilFuns.wipeOutLineBreak(e.getMessage());
        }
        catch (Exception e) {
            downloadInfo.errorCode = 25;
            downloadInfo.errMsg = UtilFuns.wipeOutLineBreak(e.getMessage());
        } finally {
            // Stores the parsed model, or null when any step before the parse finished failed.
            downloadInfo.configDataModel = configDataModel;
            if (XMTraceApi.getInstance().getHandler() != null) {
                XMTraceApi.getInstance().getHandler().sendMessage(XMTraceApi.
                        getInstance().getHandler().obtainMessage(48, downloadInfo));
            }
        }
    }

    /**
     * Unlike the app path, it checks the size on the raw bytes before saving, so an oversized file
     * is never written. It parses no model and hands the decoded text to RnManager keyed by bundle
     * and bundleVersion.
     */
    private static void downloadRnConfig(DownloadInfo downloadInfo) {
        XMTraceApi xmTraceApi = XMTraceApi.getInstance();
        if (xmTraceApi == null || downloadInfo == null || xmTraceApi.getTraceConfig() == null)
            return;
        byte[] configContent = null;
        String config = null;

        try {
            XMLog.d("PollingThread", "download config file url: " + downloadInfo.url);

            if (TextUtils.isEmpty(downloadInfo.url)) {
                downloadInfo.errorCode = 20;
                return;
            }

            configContent = NetUtil.downloadConfigFile(downloadInfo.url, XMTraceApi.getInstance().getTraceConfig().getParamProvider());
            if (configContent == null) {
                downloadInfo.errorCode = 25;
                return;
            }

            //配置文件不能超过4M
            if(configContent.length > 4*1024*1024 ){
                downloadInfo.errorCode = 28;
                downloadInfo.errMsg = configContent.length + "";
                return;
            }

            //先把配置文件保存，然后再进行解析，不对配置文件进行加密
            saveToFile(downloadInfo.saveFileName, configContent);

            byte[] decodeData = EncryptUtil.decode(configContent, TraceConfig.configEncryptKey);
            if (UtilFuns.isGzip(decodeData))
                config = UtilFuns.uncompressToString(decodeData, "UTF-8");
            else
                config = new String(decodeData, "UTF-8");

            xmTraceApi.getConfigFetchCallback();
            // Null text saves nothing, yet errorCode stays 0.
            if (config != null) {
                RnManager.getInstance().saveConfig(downloadInfo.versionInfo.getBundle(),downloadInfo.versionInfo.bundleVersion, config);
            }
        } catch (UnsupportedEncodingException e) {
            downloadInfo.errorCode = 27;
            downloadInfo.errMsg = UtilFuns.wipeOutLineBreak(e.getMessage());
        } catch (IOException e) {
            downloadInfo.errorCode = 21;
            downloadInfo.errMsg = UtilFuns.wipeOutLineBreak(e.getMessage());
        } catch (ServiceUnavailableException e) {
            downloadInfo.errorCode = 23;
            downloadInfo.errMsg = UtilFuns.wipeOutLineBreak(e.getMessage());
        } catch (NoMoreLastConfigFileException e) {
            downloadInfo.errorCode = 25;
            downloadInfo.errMsg = UtilFuns.wipeOutLineBreak(e.getMessage());
        }catch (JsonSyntaxException e) {
            downloadInfo.errorCode = 22;
            downloadInfo.errMsg = UtilFuns.wipeOutLineBreak(e.getMessage());
        }
        catch (Exception e) {
            downloadInfo.errorCode = 25;
            downloadInfo.errMsg = UtilFuns.wipeOutLineBreak(e.getMessage());
        } finally {
            if (downloadInfo.errorCode != 0) {
                xmTraceApi.getConfigFetchCallback();
            }
            // Message 48 is sent whether or not the download succeeded, and the receiver tells the
            // two apart by errorCode.
            if (xmTraceApi.getHandler() != null) {
                xmTraceApi.getHandler().sendMessage(xmTraceApi.getHandler().obtainMessage(48, downloadInfo));
            }
        }
    }

    /**
     * Uses the same single-thread pool, so the debug download waits behind any queued config
     * downloads.
     */
    public static void downloadDebugConfig(String downloadUrl){
        downloadThreadPool.execute(new DownloadDebugTask(downloadUrl));
    }
}

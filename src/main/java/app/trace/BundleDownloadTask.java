/*
 * Starts the download of a config bundle described by a VersionInfo whose versionValue serves as
 * the download URL. With no URL it reports a failure through ConfigExecutor.reportDownloadResult
 * and stops. Otherwise it queues a ConfigExecutor.DownloadResult on the shared
 * ConfigExecutor.executor, targeting the config file name for the owner's service type.
 */
package app.trace;

import android.text.TextUtils;

import com.ximalaya.ting.android.xmtrace.model.ConfigInfo;

import java.util.HashMap;
import java.util.concurrent.ThreadPoolExecutor;

public final class BundleDownloadTask implements Runnable {
    public final ConfigInfo.VersionInfo info;
    public final TraceManager2 owner;

    public BundleDownloadTask(TraceManager2 traceManager, ConfigInfo.VersionInfo versionInfo) {
        this.owner = traceManager;
        this.info = versionInfo;
    }

    @Override
    public final void run() {
        String str = this.info.versionValue;
        if (TextUtils.isEmpty(str)) {
            HashMap<String, Object> params = new HashMap<>();
            // os is read before setBundle runs, so it carries the incoming bundle, and string
            // concatenation turns a null bundle into the text null.
            params.put("os", "" + this.info.getBundle());
            params.put("result", "");
            if (!TextUtils.isEmpty(this.info.bundleVersion)) {
                params.put("version", this.info.bundleVersion);
            }
            params.put("errMsg", "download url is null");
            params.put("cid", this.info.cid);
            params.put("localCid", this.owner.traceConfig.remoteVersion.cid);
            ConfigExecutor.reportDownloadResult(this.owner.traceConfig, params);
            return;
        }
        this.info.setBundle("mainApp");
        ConfigExecutor.DownloadResult downloadTask = new ConfigExecutor.DownloadResult(this.info, str, this.owner.traceConfig.getConfigFileName(), false);
        ThreadPoolExecutor executor = ConfigExecutor.executor;
        ConfigExecutor.Task executeTask = new ConfigExecutor.Task();
        executeTask.result = downloadTask;
        executor.execute(executeTask);
    }
}

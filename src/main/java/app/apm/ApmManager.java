/*
 * Keeps one registry of metric groups per bundle and sends reports through an uploader that is set
 * from outside. getOrCreateBundle builds a bundle's group the first time its name is seen, with
 * six metrics keyed by metric name, and stores it in the singleton's map. getReport fetches one
 * metric from that group and stamps page id and extra on it. applyConfig turns a JSON object into
 * a string map and passes it to every metric of the bundle. uploadReport tags a report with its
 * bundle, forwards its string form when an uploader exists, then calls onUploaded.
 */
package app.apm;

import android.text.TextUtils;
import android.util.Log;

import com.ximalaya.ting.reactnative.RNManager;

import metrics.AppCompileEvent;
import metrics.AppInstallEvent;
import metrics.AppLoadEvent;
import metrics.AppStartupEvent;
import metrics.ErrorEvent;
import metrics.Metric;
import metrics.MetricReport;
import metrics.RequestTimeEvent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

import rnregistry.RNContainerConfig;
import upload.ApmUploader;

public final class ApmManager {

    /**
     * Created by getInstance on first use and then reused; the static helpers reach bundles
     * through it.
     */
    public static ApmManager instance;
    /**
     * Stays null until assigned; while null, uploadReport sends nothing but still calls
     * onUploaded.
     */
    public RnApmUploader uploader;
    /**
     * Keyed by bundle name and filled only by getOrCreateBundle; insertion order keeps bundles in
     * first-use order.
     */
    public final LinkedHashMap<String, MetricGroup> bundles = new LinkedHashMap<>();

    /**
     * A static synchronized method already holds the ApmManager.class monitor, so the inner block
     * re-enters that same lock.
     */
    public synchronized static ApmManager getInstance() {
        if (instance == null) {
            synchronized (ApmManager.class) {
                if (instance == null) {
                    instance = new ApmManager();
                }
            }
        }
        return instance;
    }

    // 上报单个metric
    public final void uploadReport(MetricReport report, String bundleName) {
        // A null report is dropped before its bundle name is set.
        if (report == null) {
            return;
        }
        // Set before the report is serialized and handed to the uploader.
        report.bundleName = bundleName;
        if (uploader != null) {
            uploader.upload("apm_rn", report.name, report.toString());
        }
        // Runs whether or not an uploader exists.
        report.onUploaded();
    }

    /**
     * Bridges ApmUploader to the listener; the appName argument is not used, and apm_rn is always
     * passed in its place.
     */
    public static final class RnApmUploader implements ApmUploader {
        public final RNManager.apmUploadListener listener;

        public RnApmUploader(RNManager.apmUploadListener listener) {
            this.listener = listener;
        }

        @Override
        public final void upload(String appName, String bundleName, String reportStr) {
            // Any exception from the listener, including one from a null listener, is caught and
            // printed, so a failed upload never reaches the caller.
            try {
                listener.upload("apm_rn", bundleName, reportStr);
                if (RNContainerConfig.debug) {
                    Log.e("z_rn_apm", "apm upload: " + "apm_rn" + ", " + bundleName + ", " + reportStr);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Example: configStr {"rate":"0.5","x":""} gives the map {rate=0.5}, because the empty value
     * is dropped; each metric of the bundle then receives that map.
     */
    public static void applyConfig(String bundleName, String configStr) {
        if(TextUtils.isEmpty(bundleName)){
            return;
        }
        // The bundle is created before configStr is checked, so an empty config still registers
        // the bundle.
        MetricGroup bundle = getOrCreateBundle(bundleName);
        if (bundle == null) {
            return;
        }
        if (TextUtils.isEmpty(configStr)) {
            return;
        }
        HashMap<String, String> configMap = new HashMap<>();
        // If an exception is thrown partway through, the keys read before it are kept; a string
        // that fails to parse leaves the map empty.
        try {
            JSONObject jsonObject = new JSONObject(configStr);
            Iterator<String> keys = jsonObject.keys();

            while(keys.hasNext()) {
                String key = keys.next();
                String value = jsonObject.getString(key);
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    configMap.put(key, value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no usable entries, the metrics are left untouched.
        if (configMap.size() == 0) {
            return;
        }
        // Raw Map.Entry is used because reports is declared as a raw LinkedHashMap.
        Iterator<Map.Entry> metrics = bundle.reports.entrySet().iterator();

        while(metrics.hasNext()) {
            Map.Entry metric = metrics.next();
            if (metric != null) {
                Metric metricValue = (Metric)metric.getValue();
                if (metricValue != null) {
                    metricValue.applyConfig(configMap);
                }
            }
        }

    }

    /**
     * Creates the bundle as a side effect. The cast to T is unchecked, so a wrong type fails at
     * the caller. Each call overwrites pageId and extra on the report. The player bundle gets
     * RNContainerConfig.playerPageId and every other bundle gets "0".
     */
    public static  <T extends Metric> T getReport(String bundleName,String metricName){
        // An empty name returns null without creating a bundle.
        if(TextUtils.isEmpty(bundleName)){
            return null;
        }
        MetricGroup bundle = getOrCreateBundle(bundleName);
        Metric metric = null;
        if(bundle != null){
            try {
                // An unknown metric name leaves metric null, and null is returned.
                metric = (Metric) bundle.reports.get(metricName);
            }catch (Exception e){

            }
            if(metric instanceof MetricReport){
                String pageId = "rn_player_page".equals(bundleName) ? RNContainerConfig.playerPageId : "0";
                MetricReport report = (MetricReport)metric;
                report.pageId = pageId;
                report.extra = RNContainerConfig.extra;
            }
        }
        return (T)metric;
    }


    /**
     * The group is stored only for a non-empty name, so a null or empty name finds nothing and
     * returns null.
     */
    public static MetricGroup getOrCreateBundle(String bundleName) {
        LinkedHashMap<String, MetricGroup> bundles = ApmManager.getInstance().bundles;
        MetricGroup bundle = bundles.get(bundleName);
        if (bundle == null && !TextUtils.isEmpty(bundleName)) {
            bundle = bundles.get(bundleName);
            if (bundle == null) {
                bundle = new MetricGroup();
                // Must be set before addReport, which writes into this map.
                bundle.reports = new LinkedHashMap<>();
                bundle.addReport(new AppStartupEvent(bundleName, "app_startup"), "app_startup");
                // Install timings start at zero and completed at false until they are filled in.
                AppInstallEvent zipExtractEvent = new AppInstallEvent(bundleName,"app_install");
                zipExtractEvent.startTime = 0L;
                zipExtractEvent.endTime = 0L;
                zipExtractEvent.completed = false;
                zipExtractEvent.downloadTime = 0L;
                zipExtractEvent.unzipTime = 0L;
                zipExtractEvent.copyTime = 0L;
                zipExtractEvent.totalTime = 0L;
                bundle.addReport(zipExtractEvent,"app_install");
                bundle.addReport(new AppLoadEvent(bundleName, "app_load"), "app_load");
                bundle.addReport(new AppCompileEvent(bundleName, "app_compile"), "app_compile");
                bundle.addReport(new ErrorEvent(bundleName, "error"), "error");
                bundle.addReport(new RequestTimeEvent(bundleName, "app_request_time"), "app_request_time");
                if (TextUtils.isEmpty(bundleName) && !MetricGroup.nullBundleReported) {
                    MetricGroup.nullBundleReported = true;
                    com.ximalaya.reactnative.utils.Logger.log("ApmErrorAction_bundleName is null " + Log.getStackTraceString(new Throwable()));
                }
                // Stored only after all six metrics are added, so a group found later is complete.
                bundles.put(bundleName, bundle);
            }
        }
        // Reads the group back from the map, which covers both the found and the new case.
        return (MetricGroup)bundles.get(bundleName);
    }

}

/*
 * Runs one background compile attempt for a bundle version on DeviceCompileManager's pool. It
 * rechecks eligibility, marks the cache key START, and fills the bundle's APM compile event with
 * start time, entry path and entry size. It then records the attempt as failed through
 * onCompileFailed and uploads the event tagged with the version. Any Throwable is also recorded as
 * a failure and is rethrown in debug builds, which skips the upload.
 */
package com.ximalaya.reactnative.compile;

import java.io.File;

import app.apm.ApmManager;
import metrics.AppCompileEvent;
import rnregistry.RNContainerConfig;

public final class CompileTask implements Runnable {
    public final DeviceCompileManager manager;
    public final String entryPath;
    public final String outputPath;
    public final String bundleName;
    public final String version;
    public final String statusKey;

    public CompileTask(DeviceCompileManager manager, String entryPath, String outputPath, String bundleName, String version, String statusKey) {
        this.manager = manager;
        this.entryPath = entryPath;
        this.outputPath = outputPath;
        this.bundleName = bundleName;
        this.version = version;
        this.statusKey = statusKey;
    }

    @Override
    public final void run() {
        DeviceCompileManager manager = this.manager;
        String entryPath = this.entryPath;
        String outputPath = this.outputPath;
        StringBuilder sb = new StringBuilder("checkAndCompile task run >>> entryPath: ");
        sb.append(entryPath);
        sb.append(", outputPath: ");
        sb.append(outputPath);
        DeviceCompileManager.log(sb.toString());
        String bundleName = this.bundleName;
        String version = this.version;
        // Rechecked at run time because state can change while the task waits in the queue; for
        // example, an earlier task for the same key may have set START or FAILED_TWICE.
        if (!manager.checkNeedCompileAgain(bundleName, version)) {
            DeviceCompileManager.log("checkAndCompile task return, checkNeedCompileAgain return false");
            return;
        }
        CompileStatus compileStatus = CompileStatus.START;
        String statusKey = this.statusKey;
        // START makes checkNeedCompileAgain refuse this key until onCompileFailed replaces it with
        // FAILED_ONCE or FAILED_TWICE.
        manager.updateCompileStatus(statusKey, compileStatus);
        AppCompileEvent appCompileEvent = (AppCompileEvent) ApmManager.getReport(bundleName, "app_compile");
        try {
            if (appCompileEvent != null) {
                appCompileEvent.startTime = System.currentTimeMillis();
                appCompileEvent.endTime = 0L;
                appCompileEvent.entryPath = entryPath;
                File file = new File(entryPath);
                // fileSize is left unchanged when the entry file is missing.
                if (file.exists()) {
                    appCompileEvent.fileSize = file.length();
                }
            }
            DeviceCompileManager.showToast("开始编译 rn 包 >>> ");
            DeviceCompileManager.log("checkAndCompile compileJSFile run >>> entryPath: " + entryPath + ", outputPath: " + outputPath);
            // No compiler is invoked here, so the attempt is always recorded as failed
            DeviceCompileManager.log("checkAndCompile compileJSFile result: false, output exist: " + new File(outputPath).exists());
            DeviceCompileManager.onCompileFailed(manager, bundleName, statusKey);
        } catch (Throwable throwable) {
            DeviceCompileManager.onCompileFailed(manager, bundleName, statusKey);
            DeviceCompileManager.log("compileJSFile failed : " + throwable.getMessage());
            if (RNContainerConfig.debug) {
                throw throwable;
            }
        }
        // The upload comes after onCompileFailed, so the event carries the failedCount that call
        // just set.
        if (appCompileEvent != null) {
            ApmManager.getInstance().uploadReport(appCompileEvent, version);
        }
    }
}

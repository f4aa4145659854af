/*
 * Installs one React Native bundle on a BundleExecutor worker, returns true or false from call()
 * and reports the outcome through the executor's onSyncResult. It first checks the locally stored
 * copy (the base bundle or a lookup by name) and skips all work when that copy is valid and the
 * incoming bundle is not newer. A bundle that is already valid is saved straight to local storage.
 * Otherwise it is downloaded by BundleDownloader, checked by verifyMd5 and assembled by
 * BundleManager, with up to three download attempts. The run ends by deleting the temporary file,
 * posting a SyncResult code, reporting failures through RNContainerConfig.reportEvent and
 * uploading the app_install APM report if one exists.
 */
package app.rn.download;

import android.text.TextUtils;
import android.util.Log;

import app.apm.ApmManager;
import com.ximalaya.reactnative.bundle.RNBaseBundle;
import com.ximalaya.reactnative.bundle.RNBundle;
import com.ximalaya.reactnative.bundlemanager.sync.SyncResult;
import com.ximalaya.reactnative.compile.DeviceCompileManager;
import digest.BundleDigest;
import app.bundle.BundleManager;
import metrics.AppInstallEvent;
import rnregistry.RNContainerConfig;
import bundledb.SaveException;
import util.FileUtils;
import com.ximalaya.reactnative.utils.Logger;

import java.io.File;
import java.io.InterruptedIOException;
import java.util.HashMap;

/**
 * Each instance handles only the RNBundle passed to its constructor; the executor and queue
 * priority are handed to BundleCall.
 */
public final class BundleDownloadCall extends BundleCall<RNBundle> {

    public BundleDownloadCall(RNBundle bundle, BundleExecutor executor, int priority) {
        super(bundle, executor, priority);
    }

    @Override
    public final Object call() {
        // Final result: true only when the last download attempt produced a file, passed MD5 and
        // assembled.
        boolean flag = false;
        // Wall-clock milliseconds; used to compute runloop for the failure report.
        long startTime = System.currentTimeMillis();
        RNBundle localBundle = null;
        if (bundle == null) {
            return false;
        }

        // Upper bound on download attempts; assembly is never retried.
        int maxCount = 3;
        File downloadFile = null;
        boolean downSucceed = false;
        boolean assembleSucceed = false;
        StringBuilder note = null;
        BundleManager dm = BundleManager.InstanceHolder.INSTANCE;
        // Runs exactly once; every early exit inside uses return, so the code after the retry loop
        // always runs for the network path.
        do {
            String bundleName = bundle.getName();
            String version = bundle.version;
            Logger.logTagged("xmrn_rn_bundle_refresh", "download.call: start name=" + bundleName
                    + ", ver=" + version
                    + ", thread=" + Thread.currentThread().getName(), false);
            // The base bundle has its own slot in BundleManager, so it is compared against
            // getBaseBundle instead of a lookup by name.
            if (bundle instanceof RNBaseBundle) {
                localBundle = dm.getBaseBundle();
            } else {
                localBundle = dm.queryLocalBundle(bundle.getName());
            }
            Logger.info("BundleDownloadCall s1 " + bundle.getName() + ", " + version);
            // Up-to-date case: no download happens and listeners get SyncResult(0) with success
            // true.
            if (localBundle != null && localBundle.isValidAndVersionSupport() && !bundle.isNewerThan(localBundle)) {
                String localVersion = localBundle.version;
                Logger.logTagged("xmrn_rn_bundle_refresh", "download.call: skip (local up-to-date) name="
                        + bundleName + ", localVer=" + localVersion
                        + ", serverVer=" + version, false);
                if (RNContainerConfig.debugMode && TextUtils.equals(bundle.getName(), "rn_player_page")) {
                    Log.w("z_rn_trace", "skip download, localBundle: " + localBundle.getName() + ", " + localVersion + ", new: " + version);
                    Log.w("z_rn_trace", "saveBundleToLocal: " + Log.getStackTraceString(new Throwable("")));
                }
                // onSyncResult removes this bundle's listeners, so each registered listener hears
                // one result.
                executor.onSyncResult(bundle.getName(), true, new SyncResult(0));
                return true;
            }
            // An invalid local copy does not stop the update; only its compiled cache entry, keyed
            // by its own name and version, is dropped here.
            if (localBundle != null && !localBundle.isValidAndVersionSupport()) {
                Logger.info("BundleDownloadCall s2 isValidAndVersionSupport," + bundle.getName() + ", " + version);
                String bundleName2 = localBundle.getName();
                String version2 = localBundle.version;
                Logger.logTagged("xmrn_rn_bundle_refresh", "download.call: remove invalid local name="
                        + bundleName2 + ", ver=" + version2, false);
                // Drop the compiled cache of the invalid local bundle
                DeviceCompileManager compileManager = DeviceCompileManager.SingletonHolder.INSTANCE;
                String localName = localBundle.getName();
                // Skips cache removal when there is no name, because the key is built from it.
                if (!TextUtils.isEmpty(localName)) {
                    compileManager.removeFromCache(localName, DeviceCompileManager.buildCacheKey(localName, version2));
                }
            }
            // A bundle that is already valid needs no network. If saving throws SaveException the
            // error is logged and control falls through to a normal download.
            if (bundle.isValid()) {
                try {
                    dm.saveBundleToLocal(bundle);
                    executor.onSyncResult(bundle.getName(), true, new SyncResult(0));
                    Logger.info("BundleDownloadCall s3 is valid, skip download ");
                    Logger.logTagged("xmrn_rn_bundle_refresh", "download.call: bundle already valid, saved to local, skip network name="
                            + bundle.getName() + ", ver=" + version, false);
                    return true;
                } catch (SaveException e) {
                    Logger.warn("save bundle error: " + bundle.getName() + " " + version);
                    Logger.logError("xmrn_rn_bundle_refresh", "download.call: save to local failed name=" + bundle.getName(), e);
                }
            }
            Logger.info("BundleDownloadCall s4 goto download >>>>>> " + bundle.getName() + ", " + version);
            Logger.logTagged("xmrn_rn_bundle_refresh", "download.call: start network download name="
                    + bundle.getName() + ", ver=" + version, false);
            AssembleException ex = null;
            // May be null; every write to the report below is guarded, so a missing report never
            // blocks the install.
            AppInstallEvent installReport = (AppInstallEvent) ApmManager.getReport(bundle.getName(), "app_install");
            if (installReport != null) {
                installReport.startTime = System.currentTimeMillis();
            }
            // One downloader serves all attempts; this call is passed to it along with the bundle.
            BundleDownloader traceConfig = new BundleDownloader();
            // isPassCheck and fileSize hold the values from the last attempt only, and that is
            // what gets reported.
            boolean isPassCheck = false;
            long fileSize = -1;
            int retry = maxCount;
            // Loops only while the download throws, returns null or fails MD5. Any assembly
            // outcome breaks out. Example: two failed downloads then a good one use all three
            // passes; three failures leave retry at 0.
            while (retry > 0) {
                Logger.logTagged("xmrn_rn_bundle_refresh", "download.call: attempt="
                        + (5 - retry)
                        + ", remain=" + retry + ", name=" + bundle.getName(), false);
                // Removes the file from the previous failed attempt so it cannot be mistaken for
                // the new download.
                if (downloadFile != null) {
                    FileUtils.delete(downloadFile);
                    downloadFile = null;
                }
                // Recreated each attempt, so the failure report carries only the last attempt's
                // details.
                note = new StringBuilder();
                try {
                    downloadFile = traceConfig.download(bundle, this);
                    // verifyMd5 throws when no digest can be computed; the generic catch below
                    // records that and the loop retries.
                    isPassCheck = verifyMd5(downloadFile, bundle);
                    if (!isPassCheck) {
                        note.append("invalid md5！！！");
                    }
                } catch (InterruptedIOException e) {
                    Logger.logException(e.getMessage(), e);
                    Logger.logError("xmrn_rn_bundle_refresh", "download.call: interrupted name=" + bundle.getName(), e);
                    if (installReport != null) {
                        installReport.succeeded = false;
                        installReport.errorCode = -1;
                        installReport.errorMsg = e.getMessage();
                        installReport.downloadEndTime = System.currentTimeMillis();
                        ApmManager.getInstance().uploadReport(installReport, version);
                    }
                    return false;
                } catch (Exception e) {
                    note.append(e.getMessage());
                    note.append("\n");
                    note.append(Log.getStackTraceString(e));
                    Logger.logException(e.getMessage(), e);
                    Logger.logError("xmrn_rn_bundle_refresh", "download.call: download exception name=" + bundle.getName(), e);
                }
                // downSucceed only means a file came back; the MD5 check is tracked separately in
                // isPassCheck.
                downSucceed = downloadFile != null;
                fileSize = downloadFile == null ? -1 : downloadFile.length();
                Logger.logTagged("xmrn_rn_bundle_refresh", "download.call: result downSucceed=" + downSucceed
                        + ", verifySucceed=" + isPassCheck + ", size=" + fileSize, false);
                if (downSucceed && isPassCheck) {
                    try {
                        if (installReport != null) {
                            installReport.downloadEndTime = System.currentTimeMillis();
                            installReport.assembleStartTime = System.currentTimeMillis();
                        }
                        // A false return without an exception still ends the loop, leaving flag
                        // false and producing SyncResult(4).
                        assembleSucceed = dm.assembleBundle(downloadFile, bundle);
                        Logger.logTagged("xmrn_rn_bundle_refresh", "download.call: assemble done succeed="
                                + assembleSucceed + ", name=" + bundle.getName(), false);
                        if (installReport != null) {
                            installReport.succeeded = assembleSucceed;
                            installReport.assembleEndTime = System.currentTimeMillis();
                        }
                        break;
                    } catch (AssembleException e) {
                        ex = e;
                        Log.e("xmrn", "assembleBundle exception : " + e.getErrorCode() + ", " + e.getErrorMsg());
                        Logger.logError("xmrn_rn_bundle_refresh", "download.call: assemble exception name=" + bundle.getName(), e);
                        if (installReport != null) {
                            installReport.succeeded = false;
                            installReport.assembleEndTime = System.currentTimeMillis();
                            installReport.errorCode = e.getErrorCode();
                            installReport.errorMsg = e.getErrorMsg();
                        }
                        note.append(e.getMessage());
                        note.append("\n");
                        note.append(Log.getStackTraceString(e));
                        break;
                    } catch (SaveException e) {
                        if (installReport != null) {
                            installReport.succeeded = false;
                            installReport.assembleEndTime = System.currentTimeMillis();
                            installReport.errorCode = -1;
                            installReport.errorMsg = e.getMessage();
                        }
                        Logger.logError("xmrn_rn_bundle_refresh", "download.call: persistence exception name=" + bundle.getName(), e);
                        ex = new AssembleException(7);
                        note.append(e.getMessage());
                        note.append("\n");
                        note.append(Log.getStackTraceString(e));
                        break;
                    } catch (Exception e) {
                        ex = new AssembleException(-1);
                        note.append(e.getMessage());
                        note.append("\n");
                        note.append(Log.getStackTraceString(e));
                        Logger.logError("xmrn_rn_bundle_refresh", "download.call: unknown assemble exception name=" + bundle.getName(), e);
                        if (installReport != null) {
                            installReport.succeeded = false;
                            installReport.assembleEndTime = System.currentTimeMillis();
                            installReport.errorCode = -1;
                            installReport.errorMsg = e.getMessage();
                        }
                        break;
                    }
                }
                // Reached only when this attempt failed to download or failed MD5.
                --retry;
                Logger.logTagged("xmrn_rn_bundle_refresh", "download.call: retrying remain=" + retry + ", name=" + bundle.getName(), false);
            }

            // Built from the last attempt: a file that downloaded but failed MD5 never reached
            // assembly, so assembleSucceed is false and flag is false.
            flag = downSucceed && isPassCheck && assembleSucceed;
            // The temporary download is removed whether assembly succeeded or failed; assembly has
            // already consumed it.
            if (downloadFile != null) {
                FileUtils.delete(downloadFile);
                Logger.warn("bugfix [unzip finish], downloadFile: " + downloadFile.getAbsolutePath()
                        + ", isUploadFileIfLoadError: false");
            }
            long endTime = System.currentTimeMillis();
            // Covers the whole call, including the local checks, not only the network time.
            long runloop = endTime - startTime;
            Logger.logTagged("xmrn_rn_bundle_refresh", "download.call: complete name=" + bundle.getName()
                    + ", ver=" + version
                    + ", succeed=" + flag
                    + ", downSucceed=" + downSucceed
                    + ", verifySucceed=" + isPassCheck
                    + ", assembleSucceed=" + assembleSucceed
                    + ", runloop=" + runloop, false);

            SyncResult result;
            // Code 1 is success and 2 means the last attempt returned no file. Example: a file
            // that came back with a bad MD5 has downSucceed true and assembleSucceed false, so it
            // reports 4.
            if (flag) {
                result = new SyncResult(1);
            } else if (!downSucceed) {
                result = new SyncResult(2);
            } else if (!assembleSucceed) {
                result = new SyncResult(4);
            } else {
                result = new SyncResult(5);
            }
            // Success is reported with code 1 and failure with 2, 4 or 5; this also removes the
            // bundle's listeners.
            this.executor.onSyncResult(bundle.getName(), flag, result);

            HashMap<String, Object> params = new HashMap<>();
            params.put("bundle", bundle.getName());
            params.put("version", version);
            params.put("url", bundle.url);
            params.put("size", fileSize);
            params.put("downsuc", downSucceed);
            params.put("verifysuc", isPassCheck);
            params.put("assemblesuc", assembleSucceed);
            params.put("suc", flag);
            params.put("runloop", runloop);

            // Only failures are reported. ex is set only in the assembly catches, so a run that
            // never got past download or MD5 sends note without errorcode.
            if (!flag) {
                params.put("note", note.toString());
                if(ex != null) {
                    params.put("errorcode", String.valueOf(ex.getErrorCode()));
                    params.put("errormsg", ex.getErrorMsg());
                    if (installReport != null) {
                        // Replaces the install report's error with the exception's values, so a
                        // SaveException's -1 becomes 7 here.
                        installReport.errorCode = ex.getErrorCode();
                        installReport.errorMsg = ex.getErrorMsg();
                    }
                }
                RNContainerConfig.reportEvent("assembleBundle", params);
            }
            if (installReport != null) {
                // Overwrites the succeeded value set during assembly with the final combined
                // result before upload.
                installReport.succeeded = flag;
                ApmManager.getInstance().uploadReport(installReport, version);
            }
        } while (false);
        return flag;
    }

    /**
     * Returns true only when the file is non-empty, the bundle carries an expected md5, and the
     * computed digest equals it exactly. An empty file or empty expected md5 gives false. A null
     * bundle throws IllegalArgumentException, and a null digest throws so the caller treats it as
     * a failed attempt.
     */
    public static boolean verifyMd5(File file, RNBundle bundle) throws Exception {
        if (bundle == null) {
            throw new IllegalArgumentException();
        }

        boolean verifySuceed = false;
        if (file.length() > 0) {
            String originMd5 = bundle.md5;
            if (!TextUtils.isEmpty(originMd5)) {
                String md5 = BundleDigest.computeMd5(file);
                if (md5 == null) {
                    throw new Exception("fail to verify file:" + file.getAbsolutePath());
                }

                verifySuceed = originMd5.equals(md5);
                if (!verifySuceed) {
                    Logger.info("[down] fail to match " + bundle.getName() + " md5, " + md5 + " / " + originMd5);
                }
            }
        }
        return verifySuceed;
    }
}

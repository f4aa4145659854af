/*
 * Installs a bundle that ships with the app, on the BundleExecutor worker, and reports the outcome
 * through onSyncResult. If the local copy is not older, it reports SyncResult(0) at once.
 * Otherwise BundleAssembler builds the files, BundleManager saves the record, and failures are
 * sent to RNContainerConfig.reportEvent with the error details collected in note.
 */
package app.rn.download;

import android.util.Log;

import com.ximalaya.reactnative.bundle.RNBundle;
import com.ximalaya.reactnative.bundlemanager.sync.SyncResult;
import app.bundle.BundleManager;
import preset.PresetBundle;
import rnregistry.RNContainerConfig;
import bundledb.SaveException;

import java.io.File;
import java.util.HashMap;

public final class PresetBundleCall extends BundleCall<PresetBundle> {

    public PresetBundleCall(RNBundle bundle, BundleExecutor executor, int priority) {
        super(bundle, executor, priority);
    }

    @Override
    public final Object call() {
        boolean flag = false;
        long startTime = System.currentTimeMillis();
        // bundle is typed as PresetBundle by BundleCall's type argument, so name and version are
        // read directly.
        PresetBundle prebundle = bundle;
        String name = prebundle.name;
        BundleManager dm = BundleManager.InstanceHolder.INSTANCE;
        RNBundle localBundle = dm.queryLocalBundle(name);
        // Skip when the local bundle is newer than the preset one or is the same bundle
        boolean isOverInstall = localBundle != null && (localBundle.isNewerThan(prebundle) || prebundle.isSameBundle(localBundle));
        if (isOverInstall) {
            executor.onSyncResult(name, true, new SyncResult(0));
            return true;
        }
        AssembleException ex = null;
        SyncResult result = null;
        StringBuilder note = new StringBuilder();
        try {
            BundleAssembler assembler = new BundleAssembler(RNContainerConfig.application);
            File file = assembler.assemble(prebundle);
            // A null or missing file is a failure without an exception, so note stays empty and no
            // errorcode is reported.
            if (file != null && file.exists()) {
                flag = dm.saveBundleToLocal(prebundle);
                // Example: a save that returns false gives flag false and code 2, even though
                // assembly produced the file.
                int errorCode = flag ? 1 : 2;
                result = new SyncResult(errorCode);
            } else {
                result = new SyncResult(4);
            }
        } catch (AssembleException e) {
            ex = e;
            note.append(e.getMessage());
            note.append("\n");
            note.append(Log.getStackTraceString(e));
            result = new SyncResult(4);
        } catch (SaveException e) {
            // Persistence failures get AssembleException code 7 for the report and SyncResult code
            // 5, while the other failures use 4.
            ex = new AssembleException(7);
            note.append(e.getMessage());
            note.append("\n");
            note.append(Log.getStackTraceString(e));
            result = new SyncResult(5);
        } catch (Exception e) {
            ex = new AssembleException(-1);
            note.append(e.getMessage());
            note.append("\n");
            note.append(Log.getStackTraceString(e));
            result = new SyncResult(4);
        }
        long endTime = System.currentTimeMillis();
        long runloop = endTime - startTime;
        // Always called, even after exceptions, so the preset's listeners are always removed and
        // notified.
        this.executor.onSyncResult(name, flag, result);

        HashMap<String, Object> params = new HashMap<>();
        params.put("bundle", prebundle.name);
        params.put("version", prebundle.version);
        params.put("suc", flag);
        params.put("runloop", runloop);
        // Only failures are reported; here errorcode is put as an int.
        if (!flag) {
            params.put("note", note.toString());
            if(ex != null) {
                params.put("errorcode", ex.getErrorCode());
                params.put("errormsg", ex.getErrorMsg());
            }
            RNContainerConfig.reportEvent("assemblePresetBundle", params);
        }
        return flag;
    }
}

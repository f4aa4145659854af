/*
 * Callback contract for bundle syncing: per-bundle download progress and each bundle's final
 * result.
 */
package app.bundle;

import com.ximalaya.reactnative.bundlemanager.sync.SyncResult;

public interface SyncListener {
    void onProgress(long total, String bundle, int downloaded, long loaded);

    void onSyncResult(String bundle, boolean success, SyncResult result);

}

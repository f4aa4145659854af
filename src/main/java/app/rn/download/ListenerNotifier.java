/*
 * Delivers one download progress event to every listener registered for a bundle name.
 */
package app.rn.download;

import app.bundle.SyncListener;

import java.util.List;

public final class ListenerNotifier implements Runnable {

    public final String bundleName;
    public final long totalBytes;
    public final long downloadedBytes;
    public final int progress;
    public final BundleExecutor executor;

    public ListenerNotifier(BundleExecutor executor, String bundleName, int progress,
                            long downloadedBytes, long totalBytes) {
        this.executor = executor;
        this.bundleName = bundleName;
        this.progress = progress;
        this.downloadedBytes = downloadedBytes;
        this.totalBytes = totalBytes;
    }

    @Override
    public final void run() {
        // Reads without removing, so progress keeps flowing until onSyncResult removes the list;
        // after that, updates for that name reach no one.
        List<SyncListener> listeners = executor.listeners.get(bundleName);
        if (listeners != null && listeners.size() > 0) {
            for (SyncListener l : listeners) {
                l.onProgress(downloadedBytes, bundleName, progress, totalBytes);
            }
        }
    }
}

package com.ximalaya.reactnative.bundle;

import com.ximalaya.reactnative.bundlemanager.sync.SyncResult;
import com.ximalaya.reactnative.utils.Logger;

import java.util.List;

import app.bundle.BundleManager;
import app.bundle.SyncListener;
import app.rn.download.BundleExecutor;

/**
 * Finds the bundle a root view is to show: the active or installed one, else the one the server
 * config lists, downloaded and installed first (refreshing the config when it does not list it
 * yet). It reports to a LoadCallback: 1 installed bundle found, 2 download started, 32768 bundle
 * downloaded and installed, and the failures 8 entry file missing, 32 server error, 64 no config
 * for the bundle, 128 config request failed, 1024 download failed, 4096 install failed. Also holds
 * the listeners of the bundle store: a config refresh round, a download and a preset install.
 */
public class BundleLoader {
    public interface LoadCallback {
        void onStateChanged(RNBundle bundle, int state);
    }

    public interface RefreshCallback {
        void onFinished(boolean success);
    }

    public interface DownloadListener extends SyncListener {
    }

    public interface PresetListener extends SyncListener {
    }

    public void load(final String bundleName, final LoadCallback callback) {
        final BundleManager manager = BundleManager.InstanceHolder.INSTANCE;
        RNBundle bundle = manager.getCachedBundle(bundleName);
        if (bundle == null) {
            bundle = manager.queryLocalBundle(bundleName);
        }
        if (bundle != null) {
            activate(manager, bundle, 1, callback);
            return;
        }
        RNBundle serverBundle = findServerBundle(manager, bundleName);
        if (serverBundle != null) {
            download(manager, serverBundle, callback);
            return;
        }
        Logger.info("BundleLoader: " + bundleName + " not listed, refreshing the config");
        manager.pendingCallback = new RefreshCallback() {
            @Override
            public void onFinished(boolean success) {
                if (!success) {
                    callback.onStateChanged(null, 128);
                    return;
                }
                RNBundle listed = findServerBundle(manager, bundleName);
                if (listed == null) {
                    callback.onStateChanged(null, 64);
                } else {
                    download(manager, listed, callback);
                }
            }
        };
        manager.refreshServerBundles();
    }

    /** A bundle whose entry file is there becomes the active one of its name. */
    private static void activate(BundleManager manager, RNBundle bundle, int state, LoadCallback callback) {
        if (bundle.isValid()) {
            manager.cacheActiveBundle(bundle);
            callback.onStateChanged(bundle, state);
        } else {
            callback.onStateChanged(bundle, 8);
        }
    }

    private static RNBundle findServerBundle(BundleManager manager, String bundleName) {
        List<?> bundles = manager.serverRepo.bundles;
        if (bundles != null) {
            for (Object item : bundles) {
                RNBundle bundle = (RNBundle) item;
                if (bundle != null && bundleName != null && bundleName.equals(bundle.getName())) {
                    return bundle;
                }
            }
        }
        return null;
    }

    private static void download(final BundleManager manager, final RNBundle bundle, final LoadCallback callback) {
        callback.onStateChanged(bundle, 2);
        BundleExecutor.InstanceHolder.INSTANCE.scheduleDownload(bundle, new DownloadListener() {
            @Override
            public void onProgress(long total, String name, int downloaded, long loaded) {
            }

            @Override
            public void onSyncResult(String name, boolean success, SyncResult result) {
                if (success) {
                    RNBundle installed = manager.queryLocalBundle(name);
                    activate(manager, installed != null ? installed : bundle, 32768, callback);
                    return;
                }
                int syncState = result == null ? SyncResult.FAIL : result.getSyncState();
                if (syncState == SyncResult.FAIL_ASSEMBLE || syncState == SyncResult.FAIL_PERSISTENCE) {
                    callback.onStateChanged(bundle, 4096);
                } else if (syncState == SyncResult.FAIL_SERVER_ERR) {
                    callback.onStateChanged(bundle, 32);
                } else {
                    callback.onStateChanged(bundle, 1024);
                }
            }
        }, true);
    }
}

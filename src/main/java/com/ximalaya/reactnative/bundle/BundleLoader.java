package com.ximalaya.reactnative.bundle;

import app.bundle.SyncListener;

/**
 * The listeners of bundle loading: a config refresh round, a download and a preset install.
 */
public interface BundleLoader {
    interface RefreshCallback {
        void onFinished(boolean success);
    }

    interface DownloadListener extends SyncListener {
    }

    interface PresetListener extends SyncListener {
    }
}

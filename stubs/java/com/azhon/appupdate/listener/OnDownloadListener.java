// Stand-in for io.github.azhon:appupdate (not served on Maven Central): download callbacks, as
// VersionUpdateManager implements them.
package com.azhon.appupdate.listener;

import java.io.File;

public interface OnDownloadListener {
    void start();

    void downloading(int max, int progress);

    void done(File apk);

    void cancel();

    void error(Throwable e);
}

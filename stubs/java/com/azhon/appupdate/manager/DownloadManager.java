// Stand-in for io.github.azhon:appupdate (not served on Maven Central): downloads apkUrl into the
// app's external cache as apkName on a background thread and reports to the listener.
package com.azhon.appupdate.manager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.azhon.appupdate.config.Constant;
import com.azhon.appupdate.listener.OnDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadManager {
    private final Activity activity;
    private final String apkUrl;
    private final String apkName;
    private final OnDownloadListener listener;
    private volatile boolean canceled;

    private DownloadManager(Builder builder) {
        this.activity = builder.activity;
        this.apkUrl = builder.apkUrl;
        this.apkName = builder.apkName;
        this.listener = builder.listener;
        Constant.AUTHORITIES = activity.getPackageName() + ".fileProvider";
    }

    public void download() {
        canceled = false;
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
            File apk = new File(dir, apkName);
            try {
                if (listener != null) main.post(listener::start);
                HttpURLConnection conn = (HttpURLConnection) new URL(apkUrl).openConnection();
                int max = conn.getContentLength();
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    int done = 0;
                    while ((n = in.read(buffer)) > 0) {
                        if (canceled) {
                            if (listener != null) main.post(listener::cancel);
                            return;
                        }
                        out.write(buffer, 0, n);
                        done += n;
                        final int progress = done;
                        if (listener != null) main.post(() -> listener.downloading(max, progress));
                    }
                }
                if (listener != null) main.post(() -> listener.done(apk));
            } catch (Exception e) {
                if (listener != null) main.post(() -> listener.error(e));
            }
        }, "apk-download").start();
    }

    public void cancel() {
        canceled = true;
    }

    public static class Builder {
        private final Activity activity;
        private String apkUrl = "";
        private String apkName = "update.apk";
        private OnDownloadListener listener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder apkUrl(String apkUrl) {
            this.apkUrl = apkUrl;
            return this;
        }

        public Builder apkName(String apkName) {
            this.apkName = apkName;
            return this;
        }

        /**
         * The library shows this icon in its download notification; this stub ignores it and shows
         * no notification.
         */
        public Builder smallIcon(int smallIcon) {
            return this;
        }

        /**
         * The library opens the installer itself after a finished download when this is true; this
         * stub ignores the flag, so installing is left to the listener's done callback.
         */
        public Builder jumpInstallPage(boolean jumpInstallPage) {
            return this;
        }

        public Builder onDownloadListener(OnDownloadListener listener) {
            this.listener = listener;
            return this;
        }

        public DownloadManager build() {
            return new DownloadManager(this);
        }
    }
}

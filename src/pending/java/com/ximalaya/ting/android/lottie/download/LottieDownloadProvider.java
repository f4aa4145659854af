/*
 * Keeps one shared provider that maps Lottie animation URLs to files in a lottie_download folder
 * under the external cache directory, and passes download requests to a helper set by the caller.
 * getInstance must run first with a Context, because it creates the folder and sets the static
 * path that every other method reads. Fetching is left to the IDownloadHelper set through
 * setDownloadHelper. Until one is set, downloadLottie does nothing and the callback is never
 * called.
 */
package com.ximalaya.ting.android.lottie.download;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class LottieDownloadProvider {

    private static LottieDownloadProvider sDownloadProvider;
    private static File sDownloadPath;
    private IDownloadHelper mDownloadHelper;


    private LottieDownloadProvider() {
    }

    /**
     * The Context is used only on the first call. Later calls return the existing instance and
     * ignore their argument.
     */
    public static LottieDownloadProvider getInstance(Context context) {
        if (sDownloadProvider == null) {
            sDownloadPath = new File(context.getExternalCacheDir(), "lottie_download");
            sDownloadPath.mkdirs();

            sDownloadProvider = new LottieDownloadProvider();
        }

        return sDownloadProvider;
    }

    public String getDownloadPath() {
        return sDownloadPath.getAbsolutePath();
    }

    public IDownloadHelper getDownloadHelper() {
        return sDownloadProvider.mDownloadHelper;
    }

    public void setDownloadHelper(IDownloadHelper downloadHelper) {
        mDownloadHelper = downloadHelper;
    }

    public void downloadLottie(String lottieUrl, IDownloadCallback callback) {
        if (mDownloadHelper != null) {
            mDownloadHelper.download(lottieUrl, callback);
        }
    }

    public File getLottieSaveFile(String lottieUrl) {
        try {
            return new File(sDownloadPath, KeyFactory.DEFAULT.buildKey(Uri.parse(lottieUrl)));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean isExistLottie(String lottieUrl) {
        try {
            File file = new File(sDownloadPath, KeyFactory.DEFAULT.buildKey(Uri.parse(lottieUrl)));
            return file.exists();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public interface IDownloadHelper {
        void download(String lottieUrl, IDownloadCallback callback);
    }

    public interface IDownloadCallback {
        void onSuccess();
    }

    /**
     * produce cache key
     */
    public interface KeyFactory {

        KeyFactory DEFAULT = new KeyFactory() {
            @Override
            public String buildKey(Uri url) {
                if (url != null) {
                    return MD5.md5(url.getPath());
                }
                return "";
            }
        };

        String buildKey(Uri url);
    }
}

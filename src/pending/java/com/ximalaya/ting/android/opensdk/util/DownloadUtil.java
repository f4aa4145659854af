/*
 * Downloads a URL into a file under the app's files directory, named by the MD5 of the URL, and
 * lets several callers share one transfer. downloadUrlHaveCallBack answers at once if the finished
 * file already exists. Otherwise it adds the callback to a caller-owned map keyed by URL, and only
 * the caller that creates the list starts downloadFile. The background worker writes to a
 * ".downtemp" file and renames it when done. It then takes the URL's callback list out of the map
 * under the map's lock and reports the path or an error to each callback. getDownloadUrl
 * separately works out a local playable path for a track.
 */
package com.ximalaya.ting.android.opensdk.util;

import android.content.Context;
import android.text.TextUtils;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.httputil.HttpUrlUtil;
import com.ximalaya.ting.android.opensdk.httputil.IotError;
import com.ximalaya.ting.android.opensdk.httputil.util.freeflow.FreeFlowServiceUtil;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.service.IXmCommonBusinessDispatcher;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class DownloadUtil {

    /**
     * Suffix for downloads still in progress, so a file sits at the final path only after a full
     * copy and rename.
     */
    private static final String TEMP = ".downtemp";

    // Currently returns the url unchanged in every case.
    public static String reduceHttpsToHttp(Context context, String url) {
        if (!TextUtils.isEmpty(url) && !url.startsWith("http://")) {
            return url;
        }
        return url;
    }

    /**
     * Each outcome (non-200, success, exception) removes url's list from map under its lock before
     * notifying. A later request for the same url therefore starts a fresh download instead of
     * joining a finished one.
     */
    private static void downloadFile(final Context mAppCtx, final Map<String, List<IDataCallBack<String>>> map, final String url,
            final String filePath) {
        MyAsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                FileOutputStream fileOutputStream = null;
                HttpURLConnection httpURLConnection = null;
                InputStream inputStream = null;
                try {
                    httpURLConnection = HttpUrlUtil.getHttpURLConnection(DownloadUtil.reduceHttpsToHttp(mAppCtx,url), HttpUrlUtil.mConfig, "GET", new FreeFlowServiceUtil.ISetHttpUrlConnectAttribute() {
                        @Override
                        public void setHttpUrlConnectAttributes(HttpURLConnection connection) {
                            // Timeouts are 2 s to connect and 1 s for each stalled read. A timeout
                            // throws and ends in the catch below, which calls onError.
                            connection.setConnectTimeout(2000);
                            connection.setReadTimeout(1000);
                        }
                    });
                    httpURLConnection.connect();
                    int responseCode = httpURLConnection.getResponseCode();
                    // Every status except 200, 206 included, counts as a failure and is reported
                    // with the code in the message.
                    if(responseCode != 200){
                        List<IDataCallBack<String>> list;
                        synchronized (map) {
                            list = map.remove(url);
                        }
                        if (list != null && list.size() > 0) {
                            Iterator<IDataCallBack<String>> it = list.iterator();
                            while (it.hasNext()) {
                                IDataCallBack<String> callBack = it.next();
                                if (callBack != null) {
                                    callBack.onError(new IotError(0, "resCode == " + responseCode));
                                }
                            }
                        }
                        return;
                    }
                    inputStream = httpURLConnection.getInputStream();
                    byte[] buffer = new byte[8192];
                    // Write to a temporary file first and rename it once the download is complete
                    fileOutputStream = new FileOutputStream(new File(filePath + DownloadUtil.TEMP), false);
                    while (true) {
                        int read = inputStream.read(buffer);
                        // read returns -1 at end of stream. A zero-length read also ends the loop.
                        if (read <= 0) {
                            break;
                        }
                        fileOutputStream.write(buffer, 0, read);
                    }
                    fileOutputStream.flush();
                    // After the rename the file exists at filePath, and downloadUrlHaveCallBack
                    // then skips the network for this url.
                    new File(filePath + DownloadUtil.TEMP).renameTo(new File(filePath));
                    List<IDataCallBack<String>> list;
                    synchronized (map) {
                        list = map.remove(url);
                    }
                    if (list != null && list.size() > 0 ) {
                        Iterator<IDataCallBack<String>> it = list.iterator();
                        while (it.hasNext()) {
                            IDataCallBack<String> callBack = it.next();
                            if (callBack != null) {
                                callBack.onSuccess(filePath);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // This catch also receives exceptions thrown by an onSuccess callback. The
                    // list was already removed by then, so map.remove returns null and no callback
                    // is told twice.
                    List<IDataCallBack<String>> list;
                    synchronized (map) {
                        list = map.remove(url);
                    }
                    if (list != null && list.size() > 0) {
                        for (IDataCallBack<String> callBack : list) {
                            if (callBack != null) {
                                callBack.onError(new IotError(0, "错误了==" + e.getMessage()));
                            }
                        }
                    }
                } finally {
                    // Streams and the connection are released whatever the outcome, including the
                    // early return for a bad status.
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                }
            }
        });
    }

    public static String getTempFilePath(Context context) {
        String path = context.getFilesDir().getPath() + "/downloadtempfile";
        return path;
    }

    /**
     * The same url always maps to the same file, files/downloadtempfile/<md5Hex(url)>.xmwifi, and
     * that mapping is what makes the cache check work.
     */
    public static String getFilePath(Context context, String url) {
        return getTempDown(context, DigestUtils.md5Hex(url) + ".xmwifi");
    }

    /**
     * Creates the cache directory on demand so the caller can write into it without checking
     * first.
     */
    private static String getTempDown(Context context, String fileName) {
        String tempFilePath = getTempFilePath(context);
        File file = new File(tempFilePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return tempFilePath + File.separator + fileName;
    }

    /**
     * Only acts when the cache directory has more than five entries. The filter keeps ".downtemp"
     * names; for any other name it marks the filter's File argument, which is the directory, for
     * deletion on exit. If more than five temp files remain, each is marked with deleteOnExit, so
     * removal waits until the VM exits.
     */
    private static void checkIsOk(Context context) {
        File file = new File(getTempFilePath(context));
        if (file.exists() &&  file.list().length > 5) {
            String[] tempFileNames = file.list(new FilenameFilter() {
                @Override
                public boolean accept(File file, String filename) {
                    if (filename.endsWith(DownloadUtil.TEMP)) {
                        return true;
                    }
                    file.deleteOnExit();
                    return false;
                }
            });
            if (tempFileNames.length > 5) {
                for (String tempFileName : tempFileNames) {
                    new File(file, tempFileName).deleteOnExit();
                }
            }
        }
    }

    public static void downloadUrlHaveCallBack(Context mAppCtx, Map<String, List<IDataCallBack<String>>> map,  String url, IDataCallBack<String> callBack) {
        String filePath = getFilePath(mAppCtx, url);
        // On a cache hit onSuccess runs at once on the caller's thread and no entry is added to
        // map.
        if (new File(filePath).exists()) {
            if (callBack != null) {
                callBack.onSuccess(filePath);
            }
            return;
        }
        synchronized (map) {
            List<IDataCallBack<String>> list = map.get(url);
            // A non-empty list means a download for this url is under way, so the callback joins
            // it. The check and the start both happen under map's lock, so two callers can't both
            // start a transfer for one url.
            if (list != null && list.size() > 0) {
                list.add(callBack);
            } else {
                // A CopyOnWriteArrayList lets later callers append while another thread holds an
                // iterator over it.
                List<IDataCallBack<String>> callBacks = new CopyOnWriteArrayList<>();
                callBacks.add(callBack);
                map.put(url, callBacks);
                checkIsOk(mAppCtx);
                downloadFile(mAppCtx, map, url, filePath);
            }
        }
    }

    /**
     * Returns "" for an unplayable track. Otherwise it returns an existing local path, the string
     * "null" for a found ".xm" file whose isOldTrackDownload call completes, or Java null when no
     * existing file is found.
     */
    public static String getDownloadUrl(IXmCommonBusinessDispatcher dispatcher, Track mCurrentTrack) {
        if (!mCurrentTrack.canPlayTrack()) {
            return "";
        }
        String path = "";
        String filePath = mCurrentTrack.getDownloadedSaveFilePath();
        if (!TextUtils.isEmpty(filePath)) {
            path = filePath;
        } else if (dispatcher != null) {
            try {
                path = dispatcher.getDownloadPlayPath(mCurrentTrack);
            } catch (Exception e) {
                e.printStackTrace();
                // filePath is empty on this branch, so path stays empty and the method returns
                // null.
                path = filePath;
            }
        }
        if (!TextUtils.isEmpty(path)) {
            try {
                File file = new File(path);
                if (file.exists()) {
                    // If isOldTrackDownload throws, for example when dispatcher is null because
                    // the path came from the track, path is cleared and the empty string is logged
                    // and returned.
                    if (path.contains(".xm")) {
                        try {
                            dispatcher.isOldTrackDownload(mCurrentTrack);
                            return "null";
                        } catch (Throwable th) {
                            path = "";
                        }
                    }
                    Logger.logToSd("XmPlayerService:method=getTrackUrl:path=" + path);
                    return path;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached when no path is known, the file doesn't exist, or checking it threw.
        return null;
    }
}

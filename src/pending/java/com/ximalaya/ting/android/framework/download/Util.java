/*
 * Supports the download store. It decodes little-endian longs, saves tracks with their album and
 * announcer through LitePal on background tasks, and writes download progress columns back by
 * dataid. It also chooses the download folder, hashes keys into file names and finds an album in a
 * downloaded-album list. Finally, it removes a track's file and its database rows, either
 * synchronously or with the file delete run as a background task.
 */
package com.ximalaya.ting.android.framework.download;

import android.content.ContentValues;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.opensdk.model.album.Announcer;
import com.ximalaya.ting.android.opensdk.model.album.SubordinatedAlbum;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.util.IDbDataCallBack;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;
import com.ximalaya.ting.android.player.LittleEndianDataInputStream;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 对Track做新增和更新的方法
 */
public class Util {

    /**
     * @param bytes 截取的字节长度可以小于8，也可以等于8
     */

    public static long readLong(byte[] bytes) {
        // Copies up to the first eight bytes into eight slots. Slots past the array length stay 0
        // and bytes past the eighth are ignored, so a three-byte array fills byte1 to byte3 and
        // leaves byte4 to byte8 at 0. A null array throws at bytes.length.
        byte byte1 = 0;
        byte byte2 = 0;
        byte byte3 = 0;
        byte byte4 = 0;
        byte byte5 = 0;
        byte byte6 = 0;
        byte byte7 = 0;
        byte byte8 = 0;
        int count = bytes.length;
        for (int i = 0; i < count; i++) {
            if (i == 0) {
                byte1 = bytes[i];
            } else if (i == 1) {
                byte2 = bytes[i];
            } else if (i == 2) {
                byte3 = bytes[i];
            } else if (i == 3) {
                byte4 = bytes[i];
            } else if (i == 4) {
                byte5 = bytes[i];
            } else if (i == 5) {
                byte6 = bytes[i];
            } else if (i == 6) {
                byte7 = bytes[i];
            } else if (i == 7) {
                byte8 = bytes[i];
            }
        }

        return LittleEndianDataInputStream.LongsfromBytes(byte1, byte2, byte3, byte4, byte5, byte6, byte7, byte8);
    }

    public static void saveRequest(final Request req, final IDbDataCallBack<Boolean> dataCallBack) {
        new MyAsyncTask<Void, Void, Boolean>() {

            @Override
            protected Boolean doInBackground(Void... params) {
                // Both the announcer and the album must be present; otherwise an error is reported
                // to analytics and false is returned without saving anything.
                if (req.getTrack().getAnnouncer() != null
                        && req.getTrack().getAlbum() != null) {
                    // Saves the track, then the announcer, then the album. Because && stops at the
                    // first failed save, the later saves are skipped and false is returned.
                    return req.getTrack().save()
                            && req.getTrack().getAnnouncer().save()
                            && req.getTrack().getAlbum().save();
                }
                MobclickAgent.reportError(BaseApplication.getMyApplicationContext(), "手动发送错误：saveRequest 异常");
                return false;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                // The callback is optional; when it is null the result is dropped.
                if (dataCallBack != null) {
                    dataCallBack.onResult(result);
                }
            }

        }.myexec();

    }

    public static void saveBatchRequest(final List<Track> trackList,
                                        final List<SubordinatedAlbum> albumList,
                                        final List<Announcer> announcerList) {
        new MyAsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                // Saves tracks, then albums, then announcers on a background task; the caller gets
                // no result or completion signal.
                DataSupport.saveAll(trackList);
                DataSupport.saveAll(albumList);
                DataSupport.saveAll(announcerList);
                return null;
            }

        }.myexec();

    }

    public static String getDiskCacheDir(Context context, String uniqueName) {
        String cachePath;
        // With external storage mounted, the folder is the external directory plus
        // /Android/data/<package>/files/download; otherwise it is the internal files directory
        // plus /download. The folder is created if it is missing, but the returned file path is
        // not: uniqueName a.mp3 gives .../download/a.mp3.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cachePath = android.os.Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + context.getPackageName()
                    + "/files" + "/download";
        }else{
            cachePath = context.getFilesDir().getPath() + "/download";
        }
        File file = new File(cachePath);
        if(!file.exists()){
            file.mkdirs();
        }
        return cachePath+File.separator+uniqueName;
    }

    public static void updateTrackToDb(Request request, Downloader mDownloader) {
        // Shorthand for the form with save set to false.
        updateTrackToDb(false, request, mDownloader);
    }

    public static void updateTrackToDb(boolean save, Request request, final Downloader mDownloader) {
        // Copies the track's download progress and block fields into column values before the
        // downloader is checked.
        ContentValues values = new ContentValues();
        values.put("downloadedSaveFilePath", request.getTrack()
                .getDownloadedSaveFilePath());
        values.put("downloadedSize", request.getTrack().getDownloadedSize());
        values.put("downloadStatus", request.getTrack().getDownloadStatus());
        values.put("downloadSize", request.getTrack().getDownloadSize());
        values.put("sequenceId", request.getTrack().getSequenceId());
        values.put("isAutoPaused", request.getTrack().isAutoPaused());
        values.put("timeline", request.getTrack().getTimeline());
        values.put("downloadTime", request.getTrack().getDownloadTime());
        values.put("protocolVersion", request.getTrack().getProtocolVersion());
        values.put("blockNum", request.getTrack().getBlockNum());
        values.put("blockIndex", request.getTrack().getBlockIndex());
        values.put("chargeFileSize", request.getTrack().getChargeFileSize());

        // Without a downloader or its dataSupport, the built values are dropped and nothing is
        // written.
        if (mDownloader == null || mDownloader.dataSupport == null) {
            return;
        }

        // Updates every Track row whose dataid equals this track's data id; the empty callback
        // ignores the result count.
        mDownloader.dataSupport.updateAll(save, new IDbDataCallBack<Integer>() {
                    @Override public void onResult(Integer res) {

                    }
                }, Track.class, values, "dataid = ?",
                "" + request.getTrack().getDataId());
    }

    private static String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF stops sign extension, and single digits get a leading zero, so
            // 0x0A becomes 0a and -1 becomes ff.
            String hex = Integer.toHexString(0xFF & bytes[i]);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    public static String hashKeyForDisk(String key) {
        String cacheKey;
        try {
            // MD5 gives 16 bytes, which become 32 lowercase hex characters; the key is converted
            // to bytes with the platform default charset.
            final MessageDigest mDigest = MessageDigest.getInstance("MD5");
            mDigest.update(key.getBytes());
            cacheKey = bytesToHexString(mDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            // If MD5 is unavailable, the decimal String hash code is used instead, and it can be
            // negative.
            cacheKey = String.valueOf(key.hashCode());
        }
        return cacheKey;
    }


    public static int checkAlbumCount(List<DownLoadedAlbum> downLoadedAlbum, long albumid) {

        // Returns the index of the first album whose id matches, not a count, or -1 when none
        // matches or the list is empty.
        for (int i = 0; i < downLoadedAlbum.size(); i++) {
            if (albumid == downLoadedAlbum.get(i).getAlbum().getAlbumId()) {
                return i;
            }
        }

        return -1;
    }

    public static void releaseSingleTrack(Track track) {
        if (track != null) {
            // Runs on the calling thread. It deletes the file, then all rows with this dataid, and
            // then sets baseObjId to 0 so the object no longer carries its stored row id.
            deleteTrackFile(track);
            DataSupport.deleteAll(Track.class, "dataid = ?", String.valueOf(track.getDataId()));
            track.baseObjId = 0l;
        }
    }

    public static void deleteTrackFile(Track track) {
        if (track != null && !TextUtils.isEmpty(track.getDownloadedSaveFilePath())) {
            File file = new File(track.getDownloadedSaveFilePath());
            // Only a regular file is deleted; a missing path or a directory is left alone, and the
            // delete result is ignored.
            if (file.exists() && file.isFile()) {
                file.delete();
            }
        }
    }

    public static void releaseTrack(final Track track, final IDbDataCallBack<Integer> callback) {
        if (track != null) {
            if (!TextUtils.isEmpty(track.getDownloadedSaveFilePath())) {
                final File file = new File(track.getDownloadedSaveFilePath());
                if (file.exists() && file.isFile()) {
                    // The file is deleted on a background task, and the database delete below does
                    // not wait for it.
                    new MyAsyncTask<File, Void, Void>() {
                        @Override
                        protected Void doInBackground(File... params) {
                            params[0].delete();
                            return null;
                        }
                    }.myexec(file);
                }
            }
            // The callback is invoked without a null check, so it must be non-null; with a null
            // track, neither deletion nor the callback happens.
            track.deleteAll(new IDbDataCallBack<Integer>() {
                @Override public void onResult(Integer result) {
                    callback.onResult(result);
                }
            }, Track.class, "dataid = ?",String.valueOf(track.getDataId()));
        }
    }
}

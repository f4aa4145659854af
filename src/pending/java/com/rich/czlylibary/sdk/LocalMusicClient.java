/*
 * Runs local music library queries off the main thread and hands the results back on it. Each
 * public method declares a one-shot AsyncTask that calls a single LocalMusicManager method in
 * doInBackground, then passes the result to the caller's callback in onPostExecute, skipping
 * delivery when the callback is null. The list queries catch exceptions, post the message to the
 * callback's error on the main looper and still return an empty list, so such a callback sees
 * error followed by finish. The whole-library and folder queries have no such catch. No state is
 * shared between calls, and each call starts a fresh task.
 */
package com.rich.czlylibary.sdk;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.rich.czlylibary.bean.AlbumNew;
import com.rich.czlylibary.bean.AllInfoFromLocalMusicData;
import com.rich.czlylibary.bean.FolderNew;
import com.rich.czlylibary.bean.MusicFolder;
import com.rich.czlylibary.bean.MusicInfo;
import com.rich.czlylibary.bean.SingerNew;
import com.rich.czlylibary.manager.LocalMusicManager;

import java.util.ArrayList;
import java.util.List;

public class LocalMusicClient {
    /**
     * Type codes for queryMusicListAllFrom, which passes its type argument unchanged to
     * LocalMusicManager.getMusicListFrom; the numbers match the 1 to 4 codes that method
     * documents.
     */
    public final static int START_FROM_ARTIST = 1;
    public final static int START_FROM_ALBUM = 2;
    public final static int START_FROM_LOCAL = 3;
    public final static int START_FROM_FOLDER = 4;

    /**
     * 获取专辑列表
     *
     * @param localCallback
     */
    public static void queryAlbumList(final LocalCallback<AlbumNew> localCallback) {
        // Declared inside the method so it can read the final localCallback; a new instance is
        // created on every call because an AsyncTask instance can run only once.
        class _1QueryAlbumAllTask extends AsyncTask<Void, Void, List<AlbumNew>> {

            @Override
            protected List<AlbumNew> doInBackground(Void... voids) {
                // Starts as an empty list, so when getAlbumList throws, onPostExecute receives an
                // empty list rather than null.
                List<AlbumNew> list = new ArrayList<>();
                try {
                    list = LocalMusicManager.getAlbumList();
                } catch (final Exception e) {
                    // doInBackground runs on a worker thread, so the error is posted to the main
                    // looper. It is queued ahead of the task's own result message, which AsyncTask
                    // also delivers on the main looper, so error arrives before finish.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (localCallback != null) {
                                localCallback.error(e.getMessage());
                            }
                        }
                    });
                }
                return list;
            }

            @Override
            protected void onPostExecute(List<AlbumNew> albumInfoList) {
                super.onPostExecute(albumInfoList);
                if (localCallback != null) {
                    localCallback.finish(albumInfoList);
                }
            }
        }

        // AsyncTask requires execute to be invoked on the main thread, so this method must be
        // called from there.
        new _1QueryAlbumAllTask().execute();
    }

    /**
     * Delivers onFinish with whatever getAllInfoFromLocalMusic returns, null included; nothing is
     * caught, so an exception there escapes the task and onFinish is not reached.
     */
    public static void queryAllInfoFromLoaclMusic(final LocalMusicCallback<AllInfoFromLocalMusicData>
                                                          localMusicCallback) {
        class _1QueryMusicAllTask extends AsyncTask<Void, Void, AllInfoFromLocalMusicData> {

            @Override
            protected AllInfoFromLocalMusicData doInBackground(Void... voids) {
                return LocalMusicManager.getAllInfoFromLocalMusic();
            }

            @Override
            protected void onPostExecute(AllInfoFromLocalMusicData data) {
                if (localMusicCallback != null) {
                    localMusicCallback.onFinish(data);
                }
            }
        }

        new _1QueryMusicAllTask().execute();
    }

    /**
     * 获取音乐文件列表根据不同条件
     *
     * @param id
     * @param type              1-歌手、2-专辑、3-本地音乐、4-文件夹
     * @param localCallback <MusicInfo>
     */
    public static void queryMusicListAllFrom(final String id, final int type,
                                             final LocalCallback<MusicInfo> localCallback) {

        class _2QueryMusicListAllTask extends AsyncTask<Void, Void, List<MusicInfo>> {

            @Override
            protected List<MusicInfo> doInBackground(Void... voids) {
                // Typed as ArrayList because getMusicListFrom's result is assigned to it; the list
                // stays empty if that call throws.
                ArrayList<MusicInfo> list = new ArrayList<>();
                try {
                    // id and type go through unchanged; type is expected to be one of the
                    // START_FROM_ constants, e.g. START_FROM_ALBUM (2) with an album id.
                    list = LocalMusicManager.getMusicListFrom(id, type);
                } catch (final Exception e) {
                    // The same error path as queryAlbumList: error runs first on the main thread,
                    // then finish runs with the empty list.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (localCallback != null) {
                                localCallback.error(e.getMessage());
                            }
                        }
                    });
                }
                return list;
            }

            @Override
            protected void onPostExecute(List<MusicInfo> musicResources) {
                super.onPostExecute(musicResources);
                if (localCallback != null) {
                    localCallback.finish(musicResources);
                }
            }
        }
        new _2QueryMusicListAllTask().execute();
    }

    /**
     * 获取全部音乐文件列表
     *
     * @param localCallback
     */
    public static void queryMusicListAll(final LocalCallback<MusicInfo> localCallback) {
        class _1QueryMusicListAllTask extends AsyncTask<Void, Void, List<MusicInfo>> {

            @Override
            protected List<MusicInfo> doInBackground(Void... voids) {
                ArrayList<MusicInfo> list = new ArrayList<>();
                try {
                    // Same flow as queryMusicListAllFrom but with no filter, returning the full
                    // list the manager reports.
                    list = LocalMusicManager.getMusicList();
                } catch (final Exception e) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (localCallback != null) {
                                localCallback.error(e.getMessage());
                            }
                        }
                    });
                }
                return list;
            }

            @Override
            protected void onPostExecute(List<MusicInfo> musicResources) {

                super.onPostExecute(musicResources);
                if (localCallback != null) {
                    localCallback.finish(musicResources);
                }
            }
        }
        new _1QueryMusicListAllTask().execute();
    }

    /**
     * 获取音乐文件夹
     *
     * @param localCallback
     */
    public static void queryMusicFolder(final LocalMusicCallback<MusicFolder> localCallback) {
        class _1QueryFolderMusicTask extends AsyncTask<Void, Void, MusicFolder> {

            @Override
            protected MusicFolder doInBackground(Void... voids) {
                // No catch here: an exception from getMusicFolder leaves the task without calling
                // onFinish, and a null result is passed to onFinish as is.
                MusicFolder musicFolder = LocalMusicManager.getMusicFolder();
                return musicFolder;
            }

            @Override
            protected void onPostExecute(MusicFolder musicFolder) {
                super.onPostExecute(musicFolder);
                if (localCallback != null) {
                    localCallback.onFinish(musicFolder);
                }
            }
        }
        new _1QueryFolderMusicTask().execute();
    }

    /**
     * 获取文件夹列表
     *
     * @param localCallback
     */
    public static void queryFolderList(final LocalCallback<FolderNew> localCallback) {

        class _3QueryAlbumAllTask extends AsyncTask<Void, Void, List<FolderNew>> {

            @Override
            protected List<FolderNew> doInBackground(Void... voids) {
                List<FolderNew> list = new ArrayList<>();
                try {
                    // On failure the caller gets error and then finish with the empty list, as in
                    // the other list queries.
                    list = LocalMusicManager.getFolderList();
                } catch (final Exception e) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (localCallback != null) {
                                localCallback.error(e.getMessage());
                            }
                        }
                    });
                }
                return list;
            }

            @Override
            protected void onPostExecute(List<FolderNew> folderList) {
                super.onPostExecute(folderList);
                if (localCallback != null) {
                    localCallback.finish(folderList);
                }
            }
        }

        new _3QueryAlbumAllTask().execute();
    }

    /**
     * 获取歌手列表
     *
     * @param localCallback
     */
    public static void querySingerList(final LocalCallback<SingerNew> localCallback) {

        class _2QueryAlbumAllTask extends AsyncTask<Void, Void, List<SingerNew>> {

            @Override
            protected List<SingerNew> doInBackground(Void... voids) {
                List<SingerNew> list = new ArrayList<>();
                try {
                    // The same pattern as queryFolderList, for singers: a failure yields error
                    // followed by finish with an empty list.
                    list = LocalMusicManager.getSingerList();
                } catch (final Exception e) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (localCallback != null) {
                                localCallback.error(e.getMessage());
                            }
                        }
                    });
                }
                return list;
            }

            @Override
            protected void onPostExecute(List<SingerNew> singerList) {
                // AsyncTask's own onPostExecute does nothing, so the callback call below is the
                // only effect.
                super.onPostExecute(singerList);
                if (localCallback != null) {
                    localCallback.finish(singerList);
                }
            }
        }

        new _2QueryAlbumAllTask().execute();
    }


}

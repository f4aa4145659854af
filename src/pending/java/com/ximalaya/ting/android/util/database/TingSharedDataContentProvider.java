/*
 * Serves queries and edits on album favourites through ContentProvider calls, carrying an album as
 * a JSON string that Gson turns into an Album. A query returns a one-row cursor over the
 * "ting_data" preferences: always when there is no selection, and otherwise only when the album in
 * the selection is collected. insert stores an album and delete removes one through
 * AlbumCollectManager, while update does nothing.
 */
package com.ximalaya.ting.android.util.database;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.google.gson.Gson;
import com.ximalaya.ting.android.framework.manager.AlbumCollectManager;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;

public class TingSharedDataContentProvider extends ContentProvider {
    ContentResolver contentResolver;
    // ContentValues中专辑字段名
    private static final String ALBUM = "album";


    private AlbumCollectManager mAlbumCollectManager;

    @Override
    public boolean onCreate() {
        contentResolver = getContext().getContentResolver();
        mAlbumCollectManager = AlbumCollectManager.getInstance(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {

        if (selection == null) {
            return new SharedPreferencesCursor(getContext(), "ting_data", projection);
        }
        SharedPreferencesCursor sharedPreferencesCursor = null;
        // 解析selection字符串，获取Album
        Album album = null;
        try {
            album = new Gson().fromJson(selection, Album.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A selection that fails to parse, or that names an album not collected, yields a null
        // cursor rather than an empty one.
        if (album != null && mAlbumCollectManager.isCollect(album)) {
            sharedPreferencesCursor = new SharedPreferencesCursor(getContext(), "ting_data", projection);
        }


        return sharedPreferencesCursor;
    }

    @Override
    public String getType(Uri uri) {
        // Returns the URI text itself as the MIME type.
        return uri.toString();
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Album album = null;

        // 解析album字段，获取Album
        try {
            // values must hold the album JSON as a String under "album"; a missing ContentValues,
            // a non-String value or bad JSON is caught and printed, and nothing is stored.
            album = new Gson().fromJson((String)values.get(ALBUM), Album.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 添加专辑
        if (album != null) {
            doCollect(album);
        }
        // Always returns null, so callers get no URI for the inserted album.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Album album = null;

        // 解析selection字符串，获取Album
        try {
            album = new Gson().fromJson(selection, Album.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 取消专辑收藏
        if (album != null) {
            mAlbumCollectManager.deleteAlbum(album);
        }
        // Returns 0 even when an album was removed.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        return 0;
    }

    private void doCollect(Album t) {
        if (t != null) {
            // putAlbum runs in the task's doInBackground step, looking up the manager again with
            // the provider's context, instead of being called inline on the thread that called
            // insert.
            new MyAsyncTask<Void, Void, Boolean>() {
                @Override
                protected Boolean doInBackground(Void... params) {
                    AlbumCollectManager.getInstance(TingSharedDataContentProvider.this.getContext()).putAlbum(t);
                    return true;
                }

                @Override
                protected void onPostExecute(Boolean aBoolean) {
                    super.onPostExecute(aBoolean);
                }
            }.execute();
        }
    }
}

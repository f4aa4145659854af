/*
 * Exposes the album cache to other apps through a ContentProvider. The selection string, or the
 * "album" value on insert, is read as Album JSON. Query gives a TingDataCursor on the "ting_data"
 * table, either unconditionally or only when that album is cached. Insert saves an album, delete
 * removes one, and update does nothing. onCreate must run first, because query and delete use the
 * cache manager it stores.
 */
package com.ximalaya.ting.android.car.database;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.google.gson.Gson;
import com.ximalaya.ting.android.framework.cache.AlbumCacheManager;
import com.ximalaya.ting.android.opensdk.g.l;
import com.ximalaya.ting.android.opensdk.model.album.Album;

public class TingSharedDataContentProvider extends ContentProvider {
    private AlbumCacheManager cacheManager;
    ContentResolver contentResolver;

    @Override
    public boolean onCreate() {
        contentResolver = getContext().getContentResolver();
        cacheManager = AlbumCacheManager.getInstance(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        // With no selection, the cursor is returned without checking any album.
        if (selection == null) {
            cursor = new TingDataCursor(getContext(), "ting_data", projection);
        } else {
            Album album = null;
            try {
                album = new Gson().fromJson(selection, Album.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Unparseable or empty selection JSON leaves album null, so the caller gets null
            // instead of a cursor.
            if (album == null) {
                return null;
            }
            // An album that is not cached leaves the cursor null, which tells the caller "not
            // cached".
            if (cacheManager.isAlbumCached(album)) {
                cursor = new TingDataCursor(getContext(), "ting_data", projection);
            }
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // Returns the request URI itself as its type string, not a MIME type.
        return uri.toString();
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Album album = null;
        try {
            // The catch also covers a non-String "album" value, which throws ClassCastException,
            // and null values, which throw NullPointerException.
            album = new Gson().fromJson((String) values.get("album"), Album.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (album != null) {
            cacheAlbum(album);
        }
        // Returns null whether or not an album was saved, so callers get no row URI.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Album album = null;
        try {
            album = new Gson().fromJson(selection, Album.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (album != null) {
            cacheManager.removeAlbum(album);
        }
        // Reports 0 rows even when an album was removed.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    /**
     * The save runs inside the doInBackground override of an anonymous subclass, started by
     * execute(). It fetches the cache manager again instead of using the field.
     */
    private void cacheAlbum(final Album album) {
        if (album == null) {
            return;
        }
        new l<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                AlbumCacheManager.getInstance(TingSharedDataContentProvider.this.getContext()).saveAlbum(album);
                return true;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
            }
        }.execute();
    }
}

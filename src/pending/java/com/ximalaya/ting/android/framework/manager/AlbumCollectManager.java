/*
 * Keeps the user's collected albums as one in-memory list, loaded from and saved back to shared
 * preferences as a JSON array under the key COLLECT_ALLBUM. A single instance is created lazily
 * through getInstance, and its constructor reads the stored list. Each add, delete or clear that
 * gets past its guards rewrites the whole list and first calls every registered
 * IDataChangedCallback. Albums are matched by id, and new ones go to the front, so the list runs
 * newest first.
 */
package com.ximalaya.ting.android.framework.manager;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.util.Logger;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.player.cdn.CdnUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class AlbumCollectManager {
	private Context mCon;
	/**
	 * Volatile so that the double-checked locking in getInstance never hands another thread a
	 * half-built instance.
	 */
	private static volatile AlbumCollectManager mInstance;
	/**
	 * Stays null only if no context was available while loading; the mutators and lookups then
	 * skip their work and getAlbumList returns null.
	 */
	private List<Album> mAlbumList = null;
	/**
	 * Read only by isCountExceedAllow; putAlbum adds without checking it.
	 */
	private static final int MAX_ALLOW_COUNT = 20;
	private List<IDataChangedCallback> mDataChangeCallbackList = new ArrayList<IDataChangedCallback>();
	private AlbumCollectManager(Context app) {
		if (app != null) {
			this.mCon = app.getApplicationContext();
		} else {
			this.mCon = BaseApplication.mAppInstance;
		}
		updateData();
	}

	/**
	 * The context from the first call is the one kept; later arguments are ignored until release
	 * clears the instance.
	 */
	public static AlbumCollectManager getInstance(Context app) {
		if (mInstance == null) {
			synchronized (AlbumCollectManager.class) {
				if (mInstance == null) {
					mInstance = new AlbumCollectManager(app);
				}
			}
		}
		return mInstance;
	}

	public void clearAll() {
		if (mAlbumList != null) {
			mAlbumList.clear();
			saveData();
		}
	}

	public void deleteAlbum(int position) {
		// Positions at or past the list size are ignored with no save; position must not be
		// negative.
		if (mAlbumList != null && position < mAlbumList.size()) {
			mAlbumList.remove(position);
			saveData();
		}
	}

	public void deleteAlbum(Album album) {
		if (mAlbumList == null || album == null || mAlbumList.size() == 0) {
		} else {
			Iterator<Album> iterator = mAlbumList.iterator();
			while (iterator.hasNext()) {
				Album t = iterator.next();
				// Only the first album with a matching id is removed, and the list is saved and
				// listeners notified even if none matched.
				if (t != null && t.getId() == album.getId()) {
					iterator.remove();
					break;
				}
			}
			saveData();
		}
	}

	public Album getAlbum(long AlbumId) {
		Album temp = null;
		if (mAlbumList == null || mAlbumList.size() == 0) {
		} else {
			for (Album info : mAlbumList) {
				if (info.getId() == AlbumId) {
					temp = info;
					break;
				}
			}
		}
		return temp;
	}

	public List<Album> getAlbumList() {
		// An empty list triggers a reload from preferences, so after clearAll this rereads the
		// empty array that clearAll stored.
		if (mAlbumList == null || mAlbumList.size() == 0)
			updateData();
		return this.mAlbumList;
	}

	public void putAlbum(Album tAlbum) {
		if (mAlbumList == null || tAlbum == null) {
		} else {
			// An album whose id is already present is left in place, with no save and no
			// notification.
			for (Album p : mAlbumList) {
				if (p.getId() == tAlbum.getId()) {
					return;
				}
			}
			mAlbumList.add(0, tAlbum);
			saveData();
		}
	}

	public boolean isCollect(Album tAlbum) {
		boolean result = false;
		if (mAlbumList == null || tAlbum == null) {
		} else {
			for (Album p : mAlbumList) {
				if (p.getId() == tAlbum.getId()) {
					result = true;
					break;
				}
			}
		}
		return result;
	}

	@SuppressWarnings("unchecked")
	private void updateData() {
		if (mCon != null) {
			String collectAlbumStr = SharedPreferencesUtil.getInstance(mCon).getString("COLLECT_ALLBUM");
			Log.e("COLLECT_ALLBUM", collectAlbumStr);
			if (collectAlbumStr != null && !collectAlbumStr.equals("")) {
				try {
					// A parse failure is swallowed and leaves mAlbumList as it was; if that is
					// null, the fallback below gives an empty LinkedList.
					mAlbumList = new Gson().fromJson(collectAlbumStr, new TypeToken<List<Album>>() {
					}.getType());
				} catch (Exception e) {
				}
			}
			if (mAlbumList == null)
				mAlbumList = new LinkedList<Album>();
		}
	}

	private void saveData() {
		// Listeners run before the write, against the already changed in-memory list.
		notifyDataSetChanged();
		// Lets NaN or infinite float fields in an Album be written instead of making Gson throw.
		Gson gson = new GsonBuilder().serializeSpecialFloatingPointValues().create();
		try {
			String albumStr = gson.toJson(mAlbumList);
			SharedPreferencesUtil.getInstance(mCon).saveString("COLLECT_ALLBUM", albumStr);
		} catch (Exception e) {
			Logger.e("AlbumCollectManager", CdnUtil.exception2String(e));
		}
	}

	public boolean isCountExceedAllow() {
		List<Album> data = getAlbumList();
		return data != null && data.size() >= MAX_ALLOW_COUNT;
	}

	private void notifyDataSetChanged() {
		for (IDataChangedCallback l : mDataChangeCallbackList) {
			if (l != null)
				l.onDataChanged();
		}
	}

	public void setOnDataChangedListener(IDataChangedCallback l) {
		mDataChangeCallbackList.add(l);
	}

	public void removeDataChangedListener(IDataChangedCallback l) {
		mDataChangeCallbackList.remove(l);
	}

	public void release() {
		mDataChangeCallbackList.clear();
		// The next getInstance then builds a new manager that reloads from preferences.
		mInstance = null;
	}
}

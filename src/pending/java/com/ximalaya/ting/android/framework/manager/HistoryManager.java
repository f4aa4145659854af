/*
 * Keeps one combined play history of tracks and radio stations, newest first, stored as a JSON
 * list in shared preferences under a single key. A process-wide singleton loads that list when it
 * is created. Each mutation edits the in-memory list and then calls saveData, which copies the
 * list, serializes it and notifies the registered callbacks. Lookups scan the list from the front,
 * so they return the newest match. The class also saves and restores the player's queue and index
 * under two other keys, and hisTranslate moves two older per-type caches into the combined list.
 */
package com.ximalaya.ting.android.framework.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.model.HistoryModel;
import com.ximalaya.ting.android.opensdk.model.live.radio.Radio;
import com.ximalaya.ting.android.opensdk.model.track.CommonTrackList;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class HistoryManager {
	/**
	 * Index 0 is the newest entry. CopyOnWriteArrayList iterators walk a snapshot, so the loops
	 * below can remove from the live list while they keep iterating.
	 */
	private CopyOnWriteArrayList<HistoryModel> totalHis = null;
	private Context mCon;
	/**
	 * When the list already holds this many entries, the put methods drop the last (oldest) entry
	 * before inserting at the front.
	 */
	private int mMaxLength=50;
	private List<IDataChangedCallback> mDataChangedCallbackList;
	/**
	 * Volatile so that the double-checked locking in getInstance sees a fully built instance.
	 */
	private static volatile HistoryManager mInstance=null;
	
	/**
	 * Stores the application context, or BaseApplication.mAppInstance when none is given, and
	 * loads the persisted history at once.
	 */
	private HistoryManager(Context context) {
		mDataChangedCallbackList = new ArrayList<IDataChangedCallback>();
		if (context != null) {
			this.mCon = context.getApplicationContext();
		} else {
			this.mCon = BaseApplication.mAppInstance;
		}
		updateHistoryList();
	}
	
	public static HistoryManager getInstance(Context context){
		if(mInstance==null){
			synchronized (HistoryManager.class) {
				// The context must be non-null here. If its application context is null, no
				// instance is built and null is returned.
				if (mInstance == null && context.getApplicationContext() != null) {
					mInstance=new HistoryManager(context.getApplicationContext());
				}
			}
		}
		return mInstance ;
	}

	// 清除所有数据
	public void clearAll() {
		// Saving after the clear writes an empty JSON list and notifies listeners. Nothing happens
		// while the list is null.
		if (totalHis != null) {
			totalHis.clear();
			saveData();
		}
	}
	
	
	public void clearAllRadio() {
		
		// radioList is the live list, not a copy, so each remove changes the history itself. If an
		// exception is caught, saveData is skipped.
		if(totalHis != null) {
			 try {
				List<HistoryModel> radioList = totalHis;
					for(HistoryModel model : radioList) {
					if(model.isRadio == true && model != null) {
						radioList.remove(model);
						}
					}
					saveData();
			 } catch(Exception e) {
				 MobclickAgent.reportError(mCon, "手动发送错误：" + "clearAllRadio" + " class@" + getClass().getName() + e.toString());
			 }
		}
	}

	// 删除某条声音
	public void deleteSound(int position) {
		// The position indexes the order returned by getTrackList. Positions at or past the size
		// are ignored.
		if (totalHis != null && position < totalHis.size()) {
			totalHis.remove(position );
			saveData();
		}
	}
	
	// 删除某电台
	public void deleteRadio(Radio sInfo) {
		// Matches stations by getDataId. Unlike clearAllRadio, saveData still runs after a caught
		// exception.
		if (totalHis != null) {
			 try {
					List<HistoryModel> radioList = totalHis;
						for(HistoryModel model : radioList) {
							if(model.isRadio == true && model != null && model.getRadio().getDataId() == sInfo.getDataId()) {
								radioList.remove(model);
							}
						}
				 } catch(Exception e) {
					 MobclickAgent.reportError(mCon, "手动发送错误：" + "deleteRadio" + " class@" + getClass().getName() + e.toString());
				 }
			saveData();
		}
	}

	/**
	 * Because the list is newest first and the loop breaks at the first hit, this returns the most
	 * recent track of the album, or null if there is none.
	 */
	public Track getTrackByHistory(long albumID) {
		Track track = null;
		if (totalHis != null) {
			 try {
				 	List<HistoryModel> radioList = totalHis;
						for(HistoryModel model : radioList) {
							if(model.isRadio == false && model != null && model.getTrack() != null && model.getTrack().getAlbum() != null) {
								if(model.getTrack().getAlbum().getAlbumId() == albumID) {
									track = model.getTrack();
									break;
								}
							}
						}
						return track;
				 } catch(Exception e) {
					 MobclickAgent.reportError(mCon, "手动发送错误：" + "getTrackByHistory" + " class@" + getClass().getName() + e.toString());
				 }
		}
		return track;
	}
	
 

	/**
	 * Returns the first radio entry whose data id matches, or null.
	 */
	public Radio getHistoryInfoByRadioID(long radioID) {
		Radio rInfo = null;
		if (totalHis != null) {
			 try {
				 	List<HistoryModel> radioList = totalHis;
						for(HistoryModel model : radioList) {
							if(model.isRadio == true && model != null) {
								if(model.getRadio().getDataId() == radioID) {
									rInfo = model.getRadio();
									break;
								}
							}
						}
						return rInfo;
				 } catch(Exception e) {
					 MobclickAgent.reportError(mCon, "手动发送错误：" + "getHistoryInfoByRadioID" + " class@" + getClass().getName() + e.toString()); 
				 } 
		}
		return rInfo;
	}
 
	public CopyOnWriteArrayList<HistoryModel> getTrackList() {
		// An empty list is re-read from preferences. The live list is returned, so callers that
		// change it change the history without saving it.
		if (totalHis == null || totalHis.size() == 0) {
			updateHistoryList();
		}
		return totalHis;
	}
	
	/**
	 * Returns null, not an empty list, when the history has no radio entries. An empty list comes
	 * back only after a caught exception.
	 */
	public List<Radio> getHisRadioList() {
		List<Radio> radioList = null ;
		try {
			List<HistoryModel> listModel = getTrackList();
			List<Radio> rList = new ArrayList<Radio>();
			for (HistoryModel model : listModel) {
				if(model.isRadio == true)
					rList.add(model.getRadio());
			}
			if (rList != null && rList.size() > 0) {
				radioList = rList;
			}
		} catch(Exception e) {
			MobclickAgent.reportError(mCon, "手动发送错误：" + "getHisRadioList" + " class@" + getClass().getName() + e.toString());
			radioList = new ArrayList<Radio>();
		}
		return radioList;
	}

	private void notifyDataSetChanged() {
		// Runs on the caller's thread after every saveDataByList call.
		for (IDataChangedCallback l : mDataChangedCallbackList) {
			if (l != null)
			l.onDataChanged();
		}
	}

	// 把电台信息存到本地
	public void putRadio(Radio sInfo) {
		// Removes any entry with the same station id, trims to the cap, then inserts at the front.
		// Example: with 50 entries and a new station, the 50th is dropped and the size stays 50.
		// If the station was already present, the removal leaves 49 and nothing else is dropped.
		if (totalHis != null && sInfo != null) {
			try {
				for (HistoryModel model : totalHis) {
					Radio rTmp =  model.getRadio();
					if (rTmp != null && rTmp.getDataId() == sInfo
							.getDataId()) {
						totalHis.remove(model);
					}
				}
				if (totalHis.size() >= mMaxLength) {
					totalHis.remove(totalHis.size() - 1);
				}
				totalHis.add(0, new HistoryModel(sInfo));
				
				saveData();
			} catch(Exception e) {
				 MobclickAgent.reportError(mCon, "手动发送错误：" + "putRadio" + " class@" + getClass().getName() + e.toString());
			}
		}
	}
	
	/**
	 * 
	 * @param albumID
	 * @return 本地保存的声音历史
	 */
	public Track getLastPlayedSound(long albumID) {
		// Asks the player and does not read the history list.
		return XmPlayerManager.getInstance(mCon).getLastPlayTrackInAlbum(albumID);
	}
	
	public void putSound(Track sInfo) {
		// An entry is replaced when it has the same track id, or the same album id above 0. This
		// keeps at most one track per positive album id, while tracks without an album, or with
		// album id 0, are deduplicated only by track id.
		if (totalHis != null && sInfo != null) {
			try {
				for (HistoryModel model : totalHis) {
					Track rTmp = model.getTrack();
					if (rTmp != null&&(rTmp.getDataId() == sInfo
								.getDataId()||(rTmp.getAlbum() != null && sInfo.getAlbum() != null && rTmp.getAlbum().getAlbumId() == sInfo.getAlbum().getAlbumId() && rTmp.getAlbum().getAlbumId() >0 ))) {
						totalHis.remove(model);
					}
				}
				if (totalHis.size() >= mMaxLength) {
					totalHis.remove(totalHis.size() - 1);
				}
				totalHis.add(0, new HistoryModel(sInfo));

				saveData();
			} catch(Exception e) {
				MobclickAgent.reportError(mCon, "手动发送错误：" + "putSound_update_2016_06_23" + " class@" + getClass().getName() + e.toString());
			}
		}
	}

	// 移除数据更新监听器
	public void removeHistoryUpdateListener(IDataChangedCallback l) {
		// Removes the first equal callback, if present.
		mDataChangedCallbackList.remove(l);
	}

	// 保存数据
	private synchronized void saveData() {
			// Goes through saveDataByList, which swaps totalHis for a fresh copy.
			saveDataByList(totalHis);
	}
	
	public synchronized void saveDataByList(List<HistoryModel> historyList){
		Gson gson = new Gson();
		// Replaces the whole history with a copy of the given list, writes it as JSON and notifies
		// the callbacks. Synchronized on the instance.
		totalHis = new CopyOnWriteArrayList<HistoryModel>(historyList);
		String history = gson.toJson(totalHis);
		SharedPreferencesUtil.getInstance(mCon).saveString("history_radio_track_data", history);
		notifyDataSetChanged();
	}

	// 设置数据更新监听器
	public void setOnHistoryUpdateListener(IDataChangedCallback l) {
		mDataChangedCallbackList.add(l);
	}

	// 更新历史列表
	private void updateHistoryList() {
		 if (mCon != null ) {
			// A parse failure is ignored and totalHis keeps its earlier value.
			String history = SharedPreferencesUtil.getInstance(mCon).getString("history_radio_track_data");
			if(!TextUtils.isEmpty(history)){
				try{
					Gson gson = new Gson();
					List<HistoryModel> historyList = gson.fromJson(history,new TypeToken<List<HistoryModel>>(){}.getType());
					 if (historyList != null) {
							totalHis = new CopyOnWriteArrayList<HistoryModel>(historyList);
						}
				} catch(Exception e) {
					
				}
			}
			// Ensures totalHis is non-null after loading whenever a context exists.
			if(totalHis == null){
				totalHis = new CopyOnWriteArrayList<HistoryModel>();
			}
		}
	}
	
	/**
	 * 保存最新的列表
	 */
	  public void savePlayList() {
		  Log.e("refreshPlayBar", "savePlayList");
			CommonTrackList trackList = XmPlayerManager.getInstance(mCon).getCommonTrackList();
			// An empty or missing queue leaves the stored queue untouched.
			if (trackList == null|| trackList.getTracks()==null||trackList.getTracks().size()==0) {
				return;
			}
			// Only the first track's kind is checked. A queue whose first track has kind "radio"
			// is not stored.
			Object track = trackList.getTracks().get(0);
			if(track != null && track instanceof Track){
				Track t = (Track)track;
				String t2 = t.getKind();
				if("radio".equalsIgnoreCase(t2)){
					return ;
				}
			}
			// Writes the queue and the player's current index under separate keys. Serialization
			// errors are ignored.
			try {
				Gson gson = new Gson();
				String listStr = gson.toJson(trackList);
				SharedPreferencesUtil.getInstance(mCon).saveString("history_play_list", listStr);
				
				int playIndex = XmPlayerManager.getInstance(mCon)
						.getCurrentIndex();
				SharedPreferencesUtil.getInstance(mCon).saveInt("history_play_index", playIndex);
			} catch(Exception e) {

			}

		}
	  
	  /**
	   * 设置播放列表
	   */
	   public Track setHistoryPlayListToPlayer() {
		   // Loads the stored queue into the player and returns the track at the saved index.
		   // Example: 3 saved tracks and index 2 load the queue at 2 and return the third track.
		   // Returns null when nothing is stored, parsing fails, the list is empty or the index is
		   // out of range; the index defaults to 0.
		   String listStr=SharedPreferencesUtil.getInstance(mCon).getString("history_play_list");
		   if(TextUtils.isEmpty(listStr)){
		    	return null;
		    }
		    Gson gson=new Gson();
		    try{
		        Type type = new TypeToken<CommonTrackList<Track>>() {
					    	}.getType();
			     CommonTrackList<Track> playList = gson.fromJson(listStr, type);
			   if(playList==null){
				   return null;
			   }
			   List<Track> list=playList.getTracks();
			   if(list==null||list.size()==0){
				   return null;
			   }
			   int index=SharedPreferencesUtil.getInstance(mCon).getInt("history_play_index",0);
			   if(index>=list.size()||index<0){
				   return null;
			   }
			   XmPlayerManager.getInstance(mCon).setPlayList(playList, index);
			   return (list.get(index));
		    }catch(Exception e){
		    	return null;
		    }
		   
	   }

	
	//////////以下是历史信息的旧数据解析
	
	/**
	 * 获得歌曲历史(旧的缓存)
	 */
		private List<Track> getTrakHis() {
			// Reads the older track-only key. Returns null when there is no context, no data or
			// unparsable data.
			if (mCon != null ) {
				CopyOnWriteArrayList<Track> tList = null;
				String history = SharedPreferencesUtil.getInstance(mCon).getString("history_listener_data");
				if(!TextUtils.isEmpty(history)){
					try{
						Gson gson = new Gson();
						List<Track> historyList = gson.fromJson(history,new TypeToken<List<Track>>(){}.getType());
						 if (historyList != null) {
								tList = new CopyOnWriteArrayList<Track>(historyList);
							}
					} catch(Exception e) {
						
					}
				}
				return tList;
			}
			return null;
		}

		/**
		 * 获得电台历史(旧的缓存)
		 */
		private List<Radio> getRadioHis() {
			// Same as getTrakHis, but for the older radio-only key.
			if (mCon != null ) {
				CopyOnWriteArrayList<Radio> tList = null;
				String history = SharedPreferencesUtil.getInstance(mCon).getString("history_radio_data");
				if(!TextUtils.isEmpty(history)){
					try{
						Gson gson = new Gson();
						List<Radio> historyList = gson.fromJson(history,new TypeToken<List<Radio>>(){}.getType());
						 if (historyList != null) {
								tList = new CopyOnWriteArrayList<Radio>(historyList);
							}
					} catch(Exception e) {
						
					}
				}
				return tList;
			}
			return null;
		}
		
		/**
		 * Merges the old radios, then the old tracks, sorts them and replaces the current combined
		 * history through saveDataByList. The result is not capped at mMaxLength. The old keys are
		 * left in place, so a repeat call overwrites the history again.
		 */
		public void hisTranslate() {
				List<Radio> radioList = getRadioHis();
				List<Track> trackList = getTrakHis();

				ArrayList<HistoryModel> hisList = new ArrayList<HistoryModel>();
				if (radioList != null) {
					for (Radio raiod : radioList) {
						hisList.add(new HistoryModel(raiod));
					}
				}
				
				if (trackList != null) {
					for (Track raiod : trackList) {
						hisList.add(new HistoryModel(raiod));
					}
				}

				if (hisList != null && !hisList.isEmpty()) {
					//进行排序
					Collections.sort(hisList, new Comparator<HistoryModel>() {
						public int compare(HistoryModel arg0, HistoryModel arg1) {
							// Returns 1 when arg0 is older, which puts newer entries first.
							// Example: 200 against 100 gives -1, so 200 comes first. The sort is
							// stable, so equal times keep radios ahead of tracks.
							return arg0.getUpdateAt()<arg1.getUpdateAt()?1:arg0.getUpdateAt() == arg1.getUpdateAt()?0:-1;
					}});
					//保存到新的缓存
					saveDataByList(hisList);
				}
			}
		
	/**
	 * Clears the callbacks and drops the singleton. The next getInstance builds a new instance
	 * that reloads from preferences, while old references keep their own list.
	 */
	public void release() {
		mDataChangedCallbackList.clear();
		mInstance=null;
	}
}

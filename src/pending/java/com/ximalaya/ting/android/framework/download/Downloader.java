/*
 * Keeps the in-memory list of track download requests, fills it from the database for the current
 * user, and runs requests on a worker pool. The public add, pause, resume, start and remove
 * methods change each Request's track status and isRunning flag, the shared workQueue and
 * taskList, and currentExcutingTask. They then persist through Util or DataSupport and notify
 * registered IDataCallback listeners through ExecutorDelivery on a main-looper Handler. One
 * instance is created by getInstance; its constructor starts an asynchronous database load, and
 * changeUser and logoutUser swap which user's requests are held. Most mutators are synchronized on
 * the instance, and taskList and the listener lists are copy-on-write so loops can iterate them
 * while callbacks add entries.
 */
package com.ximalaya.ting.android.framework.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;
import com.ximalaya.ting.android.framework.util.DataContentObserver;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.album.Announcer;
import com.ximalaya.ting.android.opensdk.model.album.SubordinatedAlbum;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.util.IDbDataCallBack;
import com.ximalaya.ting.android.opensdk.util.Logger;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;
import com.ximalaya.ting.android.opensdk.util.NetworkType;
import com.ximalaya.ting.android.opensdk.util.XiMaDataSupport;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import org.litepal.crud.DataSupport;
import org.litepal.tablemanager.Connector;

public class Downloader {
	/**
	 * Singleton set by getInstance and cleared by destroy; the add methods check it and add
	 * nothing once it has been cleared.
	 */
	private static Downloader instance;
	/**
	 * Every request known to the downloader, in every status. getData and all the status filters
	 * scan this list, and copy-on-write lets loops such as pauseAllDownloadWithUid remove entries
	 * while iterating a snapshot.
	 */
	private List<Request> taskList = new CopyOnWriteArrayList<Request>();
	private WorkThreadPool workThreadPool;
	/**
	 * Handed to WorkThreadPool at construction; code here reads its entries back as Request
	 * objects, removes them to withdraw pending work, and drains and resubmits them to reorder it.
	 */
	private BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>();
	public XiMaDataSupport dataSupport;
	public Context context;
	/**
	 * Request most recently promoted by start or resumeAndStart, at status 1; pause and destroy
	 * clear it, and it is compared against so the same request isn't submitted twice.
	 */
	public Request currentExcutingTask;
	/**
	 * Built around the main-looper handler; every listener event below is posted through it.
	 */
	private ExecutorDelivery executorDelivery;
	private CopyOnWriteArrayList<IDataCallback> mListenerList = new CopyOnWriteArrayList<IDataCallback>();
	private AtomicBoolean mHasLoadedOk = new AtomicBoolean(false);
	private Handler handler;
	private final Object mLock = new Object();
    /**
     * User whose requests are loaded; 0 means none, which changeUser refuses as a target and
     * logoutUser ignores.
     */
    private long currentUid = 0;
    private boolean isFetchDataBase = false;//标识是否在获取数据库数据

    /**
     * Lets callers see whether a database load into taskList is still in progress.
     */
    public boolean doFetchDataBase() {
        return isFetchDataBase;
    }

    /**
     * IHandleOk listeners get onReady when a user switch has finished loading, or when logout has
     * paused and unloaded that user's requests.
     */
    private List<IHandleOk> listenerList = new CopyOnWriteArrayList<IHandleOk>();

    /**
     * Builds requests from tracks already read, with the same rules as an auto-resuming load:
     * unfinished auto-paused tracks restart (status 0 unless already 1, flag cleared, submitted),
     * other unfinished tracks get status 2. Tracks at status 4 are listed unchanged. Every track
     * is added once through addToList, then listeners get a single refresh.
     */
    public synchronized void addToTaskList(List<Track> list) {
        isFetchDataBase = true;
        for (Track track : list) {
            Request request = new Request(track);
            if (track.getDownloadStatus() != 4) {
                if (track.isAutoPaused()) {
                    request.isRunning = true;
                    if (track.getDownloadStatus() != 1)
                        request.getTrack().setDownloadStatus(0);
                    track.setAutoPaused(false);
                    workThreadPool.executor(request);
                } else {
                    track.setDownloadStatus(2);
                }
            }
            addToList(request);
        }
        isFetchDataBase = false;
        // An empty Track serves as a general refresh signal; updateDownloadInfo only needs a
        // non-null track.
        updateDownloadInfo(new Request(new Track()));
    }

    /**
     * For a non-zero uid, pauses and unloads that user's requests with the auto-paused flag set,
     * so a later load with resumeAutoDownload true restarts them; then clears currentUid and calls
     * onReady on each listener. resumeAutoDownload is not read here.
     */
    public synchronized void logoutUser(long uid,boolean resumeAutoDownload) {
        Logger.d("DOWNLOADER", "logout: uid =" + uid + "currentUid= " + currentUid);
        if (uid != 0) {
            pauseAllDownloadWithUid(true,true,uid);
            currentUid = 0;
            if (listenerList != null) {
                for (IHandleOk handleOk : listenerList) {
                    handleOk.onReady();
                }
            }
        }
    }

    /**
     * Duplicate registrations are ignored; the same holds for the removal check below.
     */
    public void addListener(IHandleOk listener) {
        if (listenerList != null && !listenerList.contains(listener)) {
            listenerList.add(listener);
        }
    }

    public void removeListener(IHandleOk listener) {
        if (listenerList != null && listenerList.contains(listener)) {
            listenerList.remove(listener);
        }
    }

    public void removeAllListener() {
        if (listenerList != null) {
            listenerList.clear();
        }
    }

    /**
     * Returns at once if uid is 0 or already current. Otherwise the previous user's requests are
     * auto-paused and unloaded, currentUid switches, and uid's tracks are loaded asynchronously.
     * onReady reaches listeners only after a non-null result has been placed in taskList.
     */
    public synchronized void changeUser(long uid,boolean resumeAutoDownload) {
        Logger.d("DOWNLOADER", "changeUser: uid =" + uid + "currentUid= " + currentUid);
        if (uid == currentUid || uid == 0)
            return;
        if (currentUid != 0)
            pauseAllDownloadWithUid(true,true, currentUid);
        currentUid = uid;
        isFetchDataBase = true;
        dataSupport.findAllDownloadDataFast(new IDbDataCallBack<List<Track>>() {
            @Override
            public void onResult(List<Track> list) {
                if (list != null) {
                    for (Track track : list) {
                        Request request = new Request(track);
                        if (track.getDownloadStatus() != 4) {
                            // With resumeAutoDownload false, an auto-paused track only gets status
                            // 2 and keeps its auto-paused flag, so a later auto-resuming load can
                            // still restart it.
                            if (resumeAutoDownload && track.isAutoPaused()) {
                                request.isRunning = true;
                                // A track already at status 1 keeps it; any other unfinished
                                // status becomes 0 before the request is submitted.
                                if (track.getDownloadStatus() != 1)
                                    request.getTrack().setDownloadStatus(0);
                                track.setAutoPaused(false);
                                workThreadPool.executor(request);
                            } else {
                                track.setDownloadStatus(2);
                            }
                        }
                        addToList(request);
                    }
                    Logger.logToSd("download:class(Downloader):method(changeUser):taskList size is:" + taskList.size());
                    isFetchDataBase = false;
                    Downloader.this.updateDownloadInfo(new Request(new Track()));
                    if (listenerList != null) {
                        for (IHandleOk handleOk : listenerList) {
                            handleOk.onReady();
                        }
                    }
                }
            }
        }, uid,false,this.context);
    }

    /**
     * Duplicates are decided by Request equality; this is what keeps repeated loads and re-adds
     * from doubling entries.
     */
    public void addToList(Request request) {
        if (!taskList.contains(request))
            taskList.add(request);
    }

    /**
     * Falls back to creating the singleton with the application context and auto-resume off.
     */
    public static Downloader getCurrentInstance() {
        return instance != null ? instance : getInstance(BaseApplication.getMyApplicationContext());
    }
    /**
     * Sets up the pool, the main-looper handler and the delivery, and reads the current uid from
     * ChargeManager, leaving it 0 if that throws. It then queries that user's downloads
     * asynchronously. Auto-paused unfinished tracks restart only when resumeAutoDownload is true.
     * isFetchDataBase stays true until the callback runs, including when the result is null.
     */
    private Downloader(Context context,boolean resumeAutoDownload){
        isFetchDataBase = true;
        this.context=context;
        dataSupport=new XiMaDataSupport();
        workThreadPool=new WorkThreadPool(workQueue);
        handler=new Handler(Looper.getMainLooper());
        executorDelivery= new ExecutorDelivery(handler);
		Logger.logFuncRunTime("Downloader 0");
        try {
            currentUid = ChargeManager.getUid(context);
        } catch (Exception e) {

        }
        dataSupport.findAllDownloadDataFast(new IDbDataCallBack<List<Track>>() {
                @Override
                public void onResult(List<Track> list) {
                    if (list != null) {
						Logger.logFuncRunTime("Downloader 1");
                        for (Track track : list) {
                            Request request = new Request(track);
                            if (track.getDownloadStatus() != 4) {
                                if(resumeAutoDownload&&track.isAutoPaused())
                                {
                                    request.isRunning = true;
                                    if (track.getDownloadStatus() != 1)
                                        request.getTrack().setDownloadStatus(0);
                                    track.setAutoPaused(false);
                                    workThreadPool.executor(request);
                                }
                                else
                                    track.setDownloadStatus(2);
                            }
                            addToList(request);
                        }
                        Logger.logToSd("download:class(Downloader):method(Downloader):taskList size is:" + taskList.size());
                        isFetchDataBase = false;
                        Downloader.this.updateDownloadInfo(new Request(new Track()));
						Logger.logFuncRunTime("Downloader 2");
                    } else {
                        isFetchDataBase = false;
                    }
                }
            },currentUid, true,this.context);
        Logger.d("DOWNLOADER", "downloader: currentUid= " + currentUid);
    }
    /**
     * Auto-resume off; the flag only matters on the call that actually creates the instance.
     */
    public static synchronized Downloader getInstance(Context context){
        return getInstance(context, false);
    }
	/**
	 * Only the first call constructs, using the application context; later calls return the
	 * existing instance whatever resumeDownload says. After destroy() the next call builds a new
	 * one and reloads from the database.
	 */
	public static synchronized Downloader getInstance(Context context,boolean resumeDownload){
		if(instance==null){
			synchronized (Downloader.class) {
				if (instance == null)
					instance = new Downloader(context.getApplicationContext(), resumeDownload);
			}
		}
		return instance;
	}

	/**
	 * IDataCallback listeners receive every progress and status event sent by the notify methods
	 * at the end of the class.
	 */
	public void addDownLoadListener(IDataCallback listener){
		if(!mListenerList.contains(listener))
			mListenerList.add(listener);
	}
	public void removeDownLoadListener(IDataCallback listener){
		if(mListenerList.contains(listener))
			mListenerList.remove(listener);
	}
	
	/**
	 * Adds and submits at once (isDownloadNow true).
	 */
	public synchronized void addRequest(Request request,long uid) {
		addRequest(request, true, uid);
	}

    /**
     * Rejects a null request or track, or a track with no URL that isn't isPaid(), with a toast
     * and an analytics error report. Unlike addRequest it needs no announcer or album, and it
     * lists the request before the asynchronous save. A successful save promotes it with
     * resumeAndStart; a failed save takes it back out.
     */
    public synchronized void addRequestDownloadNow(final Request request,long uid) {
        if(request==null||request.getTrack()==null
                ||(TextUtils.isEmpty(request.getTrack().getDownloadUrl())&& !request.getTrack().isPaid()))
        {
            showToast("错误的数据");
            // Reporting is wrapped so that a failure while serialising the track or sending the
            // report cannot escape.
            try{
                if (request != null && request.getTrack() != null)
                    MobclickAgent.reportError(BaseApplication.getMyApplicationContext(), "手动发送错误：addRequest @" + getClass().getName() + " track:" + new Gson().toJson(request.getTrack()));
                else
                    MobclickAgent.reportError(BaseApplication.getMyApplicationContext(), "手动发送错误：addRequest track null @" + getClass().getName() );
            }catch (Exception e)
            {
            }
            return;
        }
		if(instance!=null){
            // An already listed request whose saved file still exists is left untouched. Otherwise
            // the old entry is released through removeSingleDownloadedTrack and its size reset, so
            // re-adding below passes addToList's duplicate check.
            if(taskList.contains(request)){
                boolean fileExit = false;
                if(!TextUtils.isEmpty(request.getTrack().getDownloadedSaveFilePath())) {
                    File file = new File(request.getTrack().getDownloadedSaveFilePath());
                    if (file.exists())
                        fileExit = true;
                }
                if(fileExit)
                    return;
                removeSingleDownloadedTrack(request.getTrack());
                request.getTrack().setDownloadedSize(0);
            }
			// -1 marks a request that is listed but whose save hasn't completed;
			// getUnfinishedTasks counts it as unfinished.
			request.getTrack().setDownloadStatus(-1);

			request.getTrack().setUid(uid);
			addToList(request);
            request.getTrack().setDownloadCreated(System.currentTimeMillis());
            // Saves asynchronously; because the request was listed first, queries of taskList can
            // see it before the save finishes.
            Util.saveRequest(request, new IDbDataCallBack<Boolean>() {
                @Override
                public void onResult(Boolean success) {
                    if (success) {
                        if (Downloader.this.context != null)
                            Downloader.this.context.getContentResolver().notifyChange(DataContentObserver.getUriByType(3), null);
                        resumeAndStart(request.getTrack());
                    } else {
                        // Undoes the early addToList so a track that couldn't be saved isn't left
                        // listed.
                        taskList.remove(request);
                        Downloader.getCurrentInstance().showToast("保存数据有误");
                    }
                }
            });
		}
	}

    /**
     * Common rejection path for addBatchRequest: a toast, plus an analytics report that includes
     * the track as JSON when there is one.
     */
    public void handleException(Request request) {
        showToast("错误的数据");
        try {
            if (request != null && request.getTrack() != null)
                MobclickAgent.reportError(BaseApplication.getMyApplicationContext(), "手动发送错误：addRequest @" + getClass().getName() + " track:" + new Gson().toJson(request.getTrack()));
            else
                MobclickAgent.reportError(BaseApplication.getMyApplicationContext(), "手动发送错误：addRequest track null @" + getClass().getName() );
        } catch (Exception e) {
        }
    }

	/**
	 * Validates and registers each request synchronously and collects its track, album and
	 * announcer, then writes them with three bulk DataSupport.saveAll calls instead of one save
	 * per request. A free track needs announcer, album and URL, while a pay track needs none.
	 * Accepted requests get status 0 and are submitted when isDownloadNow, otherwise status 2, and
	 * each triggers onStartNewTask.
	 */
	public synchronized void addBatchRequest(final List<Request> request,final boolean isDownloadNow,long uid) {
        List<Track> trackList = new LinkedList<Track>();
        List<SubordinatedAlbum> albumList = new LinkedList<SubordinatedAlbum>();
        List<Announcer> announcerList = new LinkedList<Announcer>();
        int i=0;
        for(Request t:request) {
            if(t==null||t.getTrack()==null) {
                handleException(t);
                continue;
            }
            if(!t.getTrack().isPayTrack()&&(t.getTrack().getAnnouncer()==null||
                    t.getTrack().getAlbum()==null||
                TextUtils.isEmpty(t.getTrack().getDownloadUrl())))
            {
                handleException(t);
                continue;
            }
            // Same re-add rule as the single add methods: an existing file means skip, otherwise
            // the old entry is released first.
            if(taskList.contains(t)){
                boolean fileExit = false;
                if(!TextUtils.isEmpty(t.getTrack().getDownloadedSaveFilePath())) {
                    File file = new File(t.getTrack().getDownloadedSaveFilePath());
                    if (file.exists())
                        fileExit = true;
                }
                if(fileExit)
                    continue;
                removeSingleDownloadedTrack(t.getTrack());
                t.getTrack().setDownloadedSize(0);
            }
            t.getTrack().setDownloadStatus(-1);

            t.getTrack().setUid(uid);
            // Observers are notified for each accepted request, before the batch reaches the
            // database at the end.
            if (this.context != null)
                this.context.getContentResolver().notifyChange(DataContentObserver.getUriByType(3), null);
            addToList(t);
            i++;
            // Example: three accepted requests at the same millisecond T get T+1, T+2 and T+3, so
            // the newest-first sort in getDownLoadedAlbumList puts the last one first.
            t.getTrack().setDownloadCreated((System.currentTimeMillis()+i));//支持离线下载的排序，加了i做区分
            t.getTrack().setDownloadStatus(!isDownloadNow ? 2 : 0);
            if (isDownloadNow) {
                workThreadPool.executor(t);
            }
            onStartNewTask(t);
            trackList.add(t.getTrack());
            albumList.add(t.getTrack().getAlbum());
            announcerList.add(t.getTrack().getAnnouncer());
        }
        // Only accepted requests reach these lists; a batch with none accepted saves empty lists.
        DataSupport.saveAll(trackList);
        DataSupport.saveAll(albumList);
        DataSupport.saveAll(announcerList);
	}

	/**
	 * Needs announcer and album, and allows a missing URL only for isPayTrack(). Unlike
	 * addRequestDownloadNow, the request enters taskList only after the asynchronous save
	 * succeeds. It then gets status 0 and is submitted when isDownloadNow, otherwise status 2. A
	 * failed save leaves it unlisted, with a toast.
	 */
	public synchronized void addRequest(final Request request, final boolean isDownloadNow,long uid) {
		if(request==null||request.getTrack()==null||request.getTrack().getAnnouncer()==null||
                request.getTrack().getAlbum()==null||
                (TextUtils.isEmpty(request.getTrack().getDownloadUrl())&& !request.getTrack().isPayTrack()))
        {
            showToast("错误的数据");
            try{
                if(request!=null&& request.getTrack()!=null)
                    MobclickAgent.reportError(BaseApplication.getMyApplicationContext(),"手动发送错误：addRequest @"+getClass().getName()+" track:"+new Gson().toJson(request.getTrack()));
                else
                    MobclickAgent.reportError(BaseApplication.getMyApplicationContext(),"手动发送错误：addRequest track null @"+getClass().getName());
            }catch (Exception e)
            {
            }
			return;
		}
		if(instance!=null){
			if(taskList.contains(request)){
                boolean fileExit = false;
                if(!TextUtils.isEmpty(request.getTrack().getDownloadedSaveFilePath())) {
                    File file = new File(request.getTrack().getDownloadedSaveFilePath());
                    if (file.exists())
                        fileExit = true;
                }
                if(fileExit)
                    return;
				removeSingleDownloadedTrack(request.getTrack());
                request.getTrack().setDownloadedSize(0);
            }

			request.getTrack().setDownloadStatus(-1);
			request.getTrack().setUid(uid);
            request.getTrack().setDownloadCreated(System.currentTimeMillis());
            Util.saveRequest(request, new IDbDataCallBack<Boolean>() {
                @Override
                public void onResult(Boolean success) {
                    if (success) {
                        if (Downloader.this.context != null) {
                            Downloader.this.context.getContentResolver().notifyChange(DataContentObserver.getUriByType(3), null);
                        }
                        addToList(request);
                        request.getTrack().setDownloadStatus(!isDownloadNow ? 2 : 0);
                        if (isDownloadNow) {
                            workThreadPool.executor(request);
                        }
                        onStartNewTask(request);
                    } else {
                        Downloader.getCurrentInstance().showToast("保存数据有误");
                    }
                }
            });
		}
	}

	/**
	 * Finds the listed request by the track's dataId, clears isRunning and sets status 2 on the
	 * passed Track object. It clears the auto-paused flag, so automatic resumes skip this track.
	 * The request stays in workQueue, nothing is written to the database, and currentExcutingTask
	 * is cleared whichever request it held.
	 */
	public synchronized void pause(Track track) {
		if(track!=null){
			Request request=getData(track.getDataId());
			if(request!=null){
				request.isRunning=false;
				track.setDownloadStatus(2);
                track.setAutoPaused(false);
				currentExcutingTask = null;
			}
		}
	}

	/**
	 * Needs a listed request and a network connection; without a network it shows a toast and
	 * returns false. Otherwise it sets isRunning and status 0, refreshes listeners, saves the
	 * track and submits the request behind whatever is already queued.
	 */
	public synchronized boolean resume(Track track) {
        boolean isSuccess=false;
		if(track!=null){
			Request request=getData(track.getDataId());
			if(request!=null){
                if(NetworkType.getNetWorkType(context)==NetworkType.NetWorkType.NETWORKTYPE_INVALID)
                    showToast("没有网络");
                else{
                    request.isRunning = true;
                    track.setDownloadStatus(0);
                    updateDownloadInfo(request);
                    Util.updateTrackToDb(request, this);
                    workThreadPool.executor(request);
                    isSuccess=true;
                }
			}
		}
        return isSuccess;
	}

	/**
	 * Always returns -1; the outcome arrives only through the callback.
	 */
	public synchronized int removeDownLoadingTask(Track track){
		return removeDownLoadingTask(track,null);
	}

	/**
	 * Withdraws the request from workQueue so it can't start, clears isRunning, unlists it, and
	 * releases it through Util.releaseTrack. The callback first gets releaseTrack's count; only a
	 * positive count leads to observer notification and the update, cancel and delete events.
	 */
	public synchronized int removeDownLoadingTask(Track track,final IDbDataCallBack<Integer> callBack){
		int status=-1;
		if(track!=null){
			final Request request=getData(track.getDataId());
			if(request!=null){
                workQueue.remove(request);
                request.isRunning = false;
                taskList.remove(request);
                Util.releaseTrack(track,new IDbDataCallBack<Integer>() {
                    @Override
                    public void onResult(Integer integer) {
                        if (callBack != null) {
                            callBack.onResult(integer);
                        }
                        if (integer > 0) {
                            if (Downloader.this.context != null)
                                Downloader.this.context.getContentResolver().notifyChange(DataContentObserver.getUriByType(3), null);
                            integer = 0;
                            Downloader.this.updateDownloadInfo(request);
                            Downloader.this.onCancel(request);
                            onDelete();
                        }
                    }
                });
			}
		}
        return status;
	}

    public synchronized void removeDownloadedTrack(Track track){
        removeDownloadedTrack(track, null);
    }

    /**
     * Used by the add methods to drop a stale entry before re-adding it. Unlists the request and
     * calls Util.releaseSingleTrack without events or observer notification; does nothing if no
     * request with that dataId is listed.
     */
    public synchronized void removeSingleDownloadedTrack(Track track) {
        if (track != null) {
            Request request = getData(track.getDataId());
            if (request != null) {
                taskList.remove(request);
                Util.releaseSingleTrack(track);
            }
        }
    }

	/**
	 * Unlists the request and releases it through Util.releaseTrack. On a positive count,
	 * doBeforeDeleteOnTrack first moves the player off this track, then observers are notified and
	 * onDelete sent. Unlike removeDownLoadingTask it leaves workQueue alone.
	 */
	public synchronized void removeDownloadedTrack(final Track track,final IDbDataCallBack<Integer> callBack){
		if(track!=null){
			Request request=getData(track.getDataId());
			if(request!=null){
                taskList.remove(request);
                Util.releaseTrack(track,new IDbDataCallBack<Integer>() {

					@Override
					public void onResult(Integer integer) {
						if(callBack!=null){
							callBack.onResult(integer);
						}
						if(integer >0){
                            doBeforeDeleteOnTrack(track);
							if(Downloader.this.context!=null)
								Downloader.this.context.getContentResolver().notifyChange(DataContentObserver.getUriByType(3), null);
							integer=0;
							onDelete();
						}
					}
				});
			}
		}
	}
	public synchronized void removeDownLoadedAlbum(long albumId){
		removeDownLoadedAlbum(albumId, null);
	}
	/**
	 * The count reported is the number of finished requests in the album, measured before removal;
	 * removal finishes in the background, so the callback runs before rows and files are gone.
	 */
	public synchronized void removeDownLoadedAlbum(long albumId,IDbDataCallBack<Integer> callBack){
		int count=getDownloadedRequestListInAlbum(albumId).size();
		removeAllTrackListInAlbum(albumId);
		if(callBack!=null)
			callBack.onResult(count);
	}

	/**
	 * Stops local playback of this album, then unlists the album's finished requests and sends
	 * onDelete before anything is deleted. Rows and files go on a background MyAsyncTask: a single
	 * request by its dataId through DataSupport, several through raw SQL on the album id. The SQL
	 * path also deletes announcer and album rows no longer linked to any track.
	 */
	public synchronized void removeAllTrackListInAlbum(long albumId){
        doBeforeDelAllDownload(albumId,false);
		final List<Request> downloadedList=getDownloadedRequestListInAlbum(albumId);
        if(downloadedList==null||downloadedList.size()==0)
            return;
		taskList.removeAll(downloadedList);
		onDelete();
		new MyAsyncTask<Void, Void, Void>(){
			@Override
			protected Void doInBackground(Void... params) {
                // For one track the clause goes in slot 0 and the dataId in slot 1, the layout
                // DataSupport.deleteAll takes for its conditions varargs.
                if(downloadedList.size()==1){
                    StringBuffer where = new StringBuffer();
                    String[] selectionArgs=new String[downloadedList.size()+1];
                    where.append("dataid = ?");
                    selectionArgs[1]=String.valueOf(downloadedList.get(0).getTrack().getDataId());
                    Util.deleteTrackFile(downloadedList.get(0).getTrack());
                    selectionArgs[0]=where.toString();
                    DataSupport.deleteAll(Track.class, selectionArgs);
                }else{
                    try{
                        // Deletes track rows linked to this album id, then announcer and
                        // subordinated album rows whose track no longer exists.
                        Connector.getWritableDatabase().execSQL("delete from track where id in (select track_id from subordinatedalbum where subordinatedalbum.albumid = '"
                                + albumId + "' and downloadstatus = '4')");
                        Connector.getWritableDatabase().execSQL("delete from announcer where track_id not in (select id from track)");
                        Connector.getWritableDatabase().execSQL("delete from subordinatedalbum where track_id not in (select id from track)");
                        for (int i = 0; i < downloadedList.size(); i++) {
                            Track track = downloadedList.get(i).getTrack();
                            Util.deleteTrackFile(track);
                        }

                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
				
				return null;
			}
			
		}.myexec();
	}

	/**
	 * Stops local playback, unlists every status-4 request, reports 0 to the callback and sends
	 * onDelete at once. Status-4 rows and the removed requests' saved files are deleted later on a
	 * background task.
	 */
	public synchronized void removeAllDownLoadedTask(final IDbDataCallBack<Integer> callBack){
        doBeforeDelAllDownload(-1,true);
		final List<Request> downloadedList=getFinishedTasks();
		taskList.removeAll(downloadedList);
        if(callBack!=null)
            callBack.onResult(0);
		onDelete();
		new MyAsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				DataSupport.deleteAll(Track.class, "downloadstatus = ?", String.valueOf(4));
				for (Request reqeust : downloadedList) {
					if (!TextUtils.isEmpty(reqeust.getTrack().getDownloadedSaveFilePath())) {
						File file = new File(reqeust.getTrack().getDownloadedSaveFilePath());
						if (file.exists() && file.isFile())
							file.delete();
					}
				}
				return null;
			}
		}.myexec();
	}
	/**
	 * -1 both for a null or unlisted track and for a listed request whose save is pending, so
	 * callers can't tell these apart.
	 */
	public synchronized int getDownloadStatus(Track track){
		int downloadStatus;
		downloadStatus=-1;
		if(track!=null){
			Request request=getData(track.getDataId());
			if(request!=null)
				downloadStatus=request.getTrack().getDownloadStatus();
		}
		return downloadStatus;
	}
	/**
	 * True for any listed request, whatever its status, including finished ones.
	 */
	public synchronized boolean isAddToDownload(Track track){
		boolean isAdded=false;
		if(track!=null){
			Request request=getData(track.getDataId());
			if(request!=null){
				isAdded=true;
			}
		}
		return isAdded;
	}

	/**
	 * Resubmits every status-0 request that is neither in workQueue nor the current task, setting
	 * isRunning. Other statuses are left alone.
	 */
	public void putAllWaitingTaskToThreadPool() {
        for (Request request : taskList) {
            if (request != null && request.getTrack().getDownloadStatus() == 0) {
                if (workQueue == null || !workQueue.contains(request)) {
                    if (currentExcutingTask == null || !currentExcutingTask.equals(request)) {
                        request.isRunning = true;
                        workThreadPool.executor(request);
                    }
                }
            }
        }
    }
	/**
	 * Moves the track's request to the front: drains workQueue, submits this request first unless
	 * it is already current, then resubmits the drained requests except any with the same dataId.
	 * A different previous current task gets isRunning false and status 0. The target becomes
	 * current at status 1, and listeners get progress and update events. Returns false with no
	 * change when there is no network or no listed request.
	 */
	public synchronized boolean resumeAndStart(Track track) {
		boolean isSuccess=false;
		if(track!=null){
			Request request=getData(track.getDataId());
			if(request!=null){
                if(NetworkType.getNetWorkType(context)==NetworkType.NetWorkType.NETWORKTYPE_INVALID)
                    return false;
                else{
                    //将 workQueue中现有的task，放到一个List中，再放入workThreadPool中
                    ArrayList<Runnable> taskList = new ArrayList<Runnable>();
                    taskList.addAll(workQueue);
                    // Example: queue A, B, C with current X and target B results in submissions B,
                    // A, C, with X set to status 0 and not running.
                    workQueue.clear();
                    if (currentExcutingTask == null || !currentExcutingTask.equals(request))
                        workThreadPool.executor(request);
                    Iterator<Runnable> itr = taskList.iterator();
                    while (itr.hasNext()) {
                        // The cast relies on only Request objects ever being submitted to the
                        // pool.
                        Request r = (Request) itr.next();
                        if (r.getTrack().getDataId() != track.getDataId())
                            workThreadPool.executor(r);
                    }
                    if (currentExcutingTask != null && !currentExcutingTask.equals(request)) {
                        currentExcutingTask.isRunning = false;
                        currentExcutingTask.getTrack().setDownloadStatus(0);
                    }
                    request.isRunning = true;
                    request.getTrack().setDownloadStatus(1);
                    currentExcutingTask = request;
                    updateProcessBar(request);
                    updateDownloadInfo(request);
                    isSuccess = true;
                }
			}
		}
        return isSuccess;
	}

    /**
     * Same reordering as resumeAndStart, but only when the passed Track object is at status 0;
     * other statuses, an unlisted track or no network return false.
     */
    public synchronized boolean start(Track track){
        boolean isSuccess=false;
        if(track!=null){
            Request request=getData(track.getDataId());
            if(request!=null&&track.getDownloadStatus()==0){
                if(NetworkType.getNetWorkType(context)==NetworkType.NetWorkType.NETWORKTYPE_INVALID)
                    return false;
                else{
                    //将 workQueue中现有的task，放到一个List中，再放入workThreadPool中
                    ArrayList<Runnable> taskList = new ArrayList<Runnable>();
                    taskList.addAll(workQueue);
                    workQueue.clear();
                    if (currentExcutingTask == null || !currentExcutingTask.equals(request))
                        workThreadPool.executor(request);
                    Iterator<Runnable> itr = taskList.iterator();
                    while (itr.hasNext()) {
                        Request r = (Request) itr.next();
                        if (r.getTrack().getDataId() != track.getDataId())
                            workThreadPool.executor(r);
                    }
                    if (currentExcutingTask != null && !currentExcutingTask.equals(request)) {
                        currentExcutingTask.isRunning = false;
                        currentExcutingTask.getTrack().setDownloadStatus(0);
                    }
                    request.isRunning = true;
                    request.getTrack().setDownloadStatus(1);
                    currentExcutingTask = request;
                    updateProcessBar(request);
                    updateDownloadInfo(request);
                    isSuccess = true;
                }
            }
        }
        return isSuccess;
    }
	/**
	 * Resumes every paused request, not only auto-paused ones.
	 */
	public synchronized void resumeAllDownload() {
        resumeAllDownload(false);
	}
    /**
     * Does nothing without a network. Requests at status 2 or 3 are set running at status 0,
     * cleared of the auto-paused flag, submitted and saved, followed by one refresh. When
     * isResumAll is true, only auto-paused ones qualify: a track stopped through pause() has the
     * flag cleared and is skipped.
     */
    public synchronized void resumeAllDownload(boolean isResumAll) {
            if(NetworkType.getNetWorkType(context)!=NetworkType.NetWorkType.NETWORKTYPE_INVALID){
                for (Request request : taskList) {
                    if (request != null && (request.getTrack().getDownloadStatus() == 2
                            ||request.getTrack().getDownloadStatus() == 3)
                            &&(!isResumAll||(isResumAll&&request.getTrack().isAutoPaused()))) {
                        request.isRunning = true;
                        request.getTrack().setAutoPaused(false);
                        request.getTrack().setDownloadStatus(0);
                        workThreadPool.executor(request);
                        Util.updateTrackToDb(request, this);
                    }
                }
                updateDownloadInfo(new Request(new Track()));
            }
    }

	/**
	 * Pauses as a manual pause (auto-paused flag false).
	 */
	public synchronized void pauseAllDownload(boolean isUpdateUI) {
        pauseAllDownload(isUpdateUI,false);
	}

    /**
     * Unloads one user's requests. It removes that uid's pending requests from workQueue, and
     * pauses those at status 0 or 1: status 2, isRunning false, auto-paused flag set to isAuto,
     * saved. Every request of that uid then leaves taskList whatever its status; other users'
     * entries stay.
     */
    private synchronized void pauseAllDownloadWithUid(boolean isUpdateUI,boolean isAuto,long uid) {
        Iterator<Runnable> iter = workQueue.iterator();
        while (iter.hasNext()) {
            Runnable run = iter.next();
            if (run instanceof Request) {
                Request request = (Request) run;
                if (request != null && request.getTrack() != null && request.getTrack().getUid() == uid)
                    iter.remove();
            }
        }
        for(Request request:taskList){
            if (request != null && request.getTrack() != null && request.getTrack().getUid() == uid) {
                if(request.getTrack().getDownloadStatus()==1
                        ||request.getTrack().getDownloadStatus()==0){
                    request.isRunning = false;
                    request.getTrack().setDownloadStatus(2);
                    request.getTrack().setAutoPaused(isAuto);//标记是否为自动暂停
                    Util.updateTrackToDb(request, this);
                }
                taskList.remove(request);
            }
        }
        if(isUpdateUI)
            updateDownloadInfo(new Request(new Track()));
    }

    /**
     * Empties workQueue for all users and pauses status 0/1 requests the same way as
     * pauseAllDownloadWithUid, but keeps every entry in taskList. destroy() passes auto true, so
     * the next auto-resuming load restarts them.
     */
    public synchronized void pauseAllDownload(boolean isUpdateUI,boolean auto) {
        workQueue.clear();
        for(Request request:taskList){
            if (request != null && request.getTrack() != null) {
                if(request.getTrack().getDownloadStatus()==1
                        ||request.getTrack().getDownloadStatus()==0){
                    request.isRunning = false;
                    request.getTrack().setDownloadStatus(2);
                    request.getTrack().setAutoPaused(auto);//标记是否为自动暂停
                    Util.updateTrackToDb(request, this);
                }
            }
        }
        if(isUpdateUI)
             updateDownloadInfo(new Request(new Track()));
    }

	/**
	 * Takes every unfinished request (status -1 to 3) out of workQueue and taskList and clears
	 * isRunning, then reports 0 and sends onDelete at once. In the background it deletes all track
	 * rows not at status 4 and the removed requests' saved files.
	 */
	public synchronized void removeAllDownloadingTask(final IDbDataCallBack<Integer> callBack){
		final List<Request> downloadedList=getUnfinishedTasks();
        workQueue.removeAll(downloadedList);
        for (Request request : downloadedList) {
            request.isRunning =false;
        }
		taskList.removeAll(downloadedList);
		if(callBack!=null)
			callBack.onResult(0);
		onDelete();
		new MyAsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				DataSupport.deleteAll(Track.class, "downloadstatus <> ?",String.valueOf(4));
				for (Request reqeust : downloadedList) {
					if (!TextUtils.isEmpty(reqeust.getTrack().getDownloadedSaveFilePath())) {
						File file = new File(reqeust.getTrack().getDownloadedSaveFilePath());
						if(file.exists()&&file.isFile())
							file.delete();
					}
				}
				return null;
			}
		}.myexec();
	}

	/**
	 * Returns a new list; statuses -1 through 3 are unfinished, and any value outside -1 to 4 is
	 * in neither this list nor getFinishedTasks.
	 */
	public synchronized List<Request> getUnfinishedTasks() {
		List<Request> unFinishedTasks = new ArrayList<Request>();
		for (Request request : taskList) {
			switch (request.getTrack().getDownloadStatus()) {
			case -1:
			case 0:
			case 1:
			case 2:
			case 3:
				unFinishedTasks.add(request);
				break;
			default:
				break;
			}
		}
		return unFinishedTasks;
	}
	/**
	 * Only status 4 counts as finished; every finished-track query below builds on this.
	 */
	public synchronized List<Request> getFinishedTasks() {
		List<Request> finishedTasks = new ArrayList<Request>();
		for (Request request : taskList) {
			switch (request.getTrack().getDownloadStatus()) {
			case 4:
				finishedTasks.add(request);
				break;
			default:
				break;
			}
		}
		return finishedTasks;
	}
	/**
	 * Groups finished tracks by album into DownLoadedAlbum entries, ordered by each album's newest
	 * track. Requests are sorted by creation time, newest first. The first request seen for an
	 * album creates its entry with count 1 and that track's paid flag, and later ones add 1.
	 * Example: tracks created at 300 (A), 200 (B), 100 (A) give A with 2, then B with 1.
	 */
	public synchronized List<DownLoadedAlbum> getDownLoadedAlbumList() {
		List<DownLoadedAlbum> downloadAlbumList = new ArrayList<DownLoadedAlbum>();
		List<Request> requests=getFinishedTasks();
		try{
			Collections.sort(requests, new Comparator<Request>() {
				@Override
				public int compare(Request lhs, Request rhs) {
					int ret = 0;
					if (lhs.getTrack().getDownloadCreated() > rhs
							.getTrack().getDownloadCreated()) {
						ret = -1;
					} else if (lhs.getTrack().getDownloadCreated() < rhs
							.getTrack().getDownloadCreated()) {
						ret = 1;
					}
					return ret;
				}
			});
		}catch (Exception e){
			if(e!=null&& context!=null)
				MobclickAgent.reportError(context,"手动发送getDownLoadedAlbumList："+e.getMessage());
		}
		for (Request request : requests) {
			if(request==null||request.getTrack()==null||request.getTrack().getAlbum()==null)
				continue;
			// checkAlbumCount is used as an index lookup: -1 starts a new entry, any other value
			// names the entry to increment.
			int position = Util.checkAlbumCount(downloadAlbumList, request
					.getTrack().getAlbum().getAlbumId());
			if (position == -1) {
				DownLoadedAlbum downLoadAlbum = new DownLoadedAlbum();
				downLoadAlbum.setAlbum(request.getTrack().getAlbum());
				downLoadAlbum.setDownloadTrackCount(1);
				downLoadAlbum.setPaid(request.getTrack().isPaid());
				downloadAlbumList.add(downLoadAlbum);
			} else {
				downloadAlbumList
						.get(position)
						.setDownloadTrackCount(
								downloadAlbumList.get(position)
										.getDownloadTrackCount() + 1);
			}
		}
		return downloadAlbumList;
	}
	/**
	 * Same album filter as getDownloadedTrackListInAlbum, but returning requests; requests with no
	 * track or album are skipped.
	 */
	public synchronized List<Request> getDownloadedRequestListInAlbum(long albumId) {
		List<Request> trackList = new LinkedList<Request>();
		for (Request request : getFinishedTasks()) {
			if(request==null||request.getTrack()==null|| request.getTrack().getAlbum()==null)
				continue;
			if (request.getTrack().getAlbum().getAlbumId() == albumId) {
				trackList.add(request);
			}
		}
		return trackList;
	}
	public synchronized List<Track> getDownloadedTrackListInAlbum(long albumId) {
		List<Track> trackList = new ArrayList<Track>();
		for (Request request : getFinishedTasks()) {
			if(request==null||request.getTrack()==null|| request.getTrack().getAlbum()==null)
				continue;
			if (request.getTrack().getAlbum().getAlbumId() == albumId) {
				trackList.add(request.getTrack());
			}
		}
		return trackList;
	}
    /**
     * Finished tracks that aren't pay tracks, in the same order as getDownloadedSortedTrackList.
     */
    public synchronized List<Track> getFreeDownloadedSortedTrackList() {
        List<Track> trackList = new ArrayList<Track>();
        for (Request request : getFinishedTasks()) {
            if (request != null && request.getTrack() != null && request.getTrack().getAlbum() != null && !request.getTrack().isPayTrack()) {
                trackList.add(request.getTrack());
            }
        }
        try {
            Collections.sort(trackList, new Comparator<Track>() {

                @Override
                public int compare(Track lhs, Track rhs) {
                    return lhs.getOrderPositon() >= 0 && rhs.getOrderPositon() >= 0 && (lhs.getOrderPositon() != rhs.getOrderPositon()) ? lhs.getOrderPositon() - rhs.getOrderPositon() : (lhs.getDownloadCreated() == rhs.getDownloadCreated() ? 0
                            : (lhs.getDownloadCreated() > rhs.getDownloadCreated() ? -1 : 1));
                }
            });
        } catch (Exception e) {
            if (e != null && context != null)
                MobclickAgent.reportError(context, "手动发送getDownloadedSortedTrackList：" + e.getMessage());
        }
        return trackList;
    }
    /**
     * Finished tracks that have an album. When both have distinct non-negative order positions
     * they sort by position ascending, otherwise by creation time, newest first. Example:
     * positions 5 and 2 put 2 first; positions 3 and 3, or -1 and 4, fall back to creation time,
     * 900 before 500.
     */
    public synchronized List<Track> getDownloadedSortedTrackList() {
        List<Track> trackList = new ArrayList<Track>();
        for (Request request : getFinishedTasks()) {
            if (request != null && request.getTrack() != null && request.getTrack().getAlbum() != null) {
                trackList.add(request.getTrack());
            }
        }
        try {
            Collections.sort(trackList, new Comparator<Track>() {

                @Override
                public int compare(Track lhs, Track rhs) {
                    return lhs.getOrderPositon() >= 0 && rhs.getOrderPositon() >= 0 && (lhs.getOrderPositon() != rhs.getOrderPositon()) ? lhs.getOrderPositon() - rhs.getOrderPositon() : (lhs.getDownloadCreated() == rhs.getDownloadCreated() ? 0
                            : (lhs.getDownloadCreated() > rhs.getDownloadCreated() ? -1 : 1));
                }
            });
        } catch (Exception e) {
            if (e != null && context != null)
                MobclickAgent.reportError(context, "手动发送getDownloadedSortedTrackList：" + e.getMessage());
        }
        return trackList;
    }

	/**
	 * Returns the path only for a finished request with the same dataId whose file exists; a null
	 * track, an unfinished request or a missing file give null.
	 */
	public String getDownloadSavePath(Track track) {
		if (track != null) {
			for (Request request : getFinishedTasks()) {
				if (request.getTrack().getDataId() == track.getDataId()) {
					if (!TextUtils.isEmpty(request.getTrack().getDownloadedSaveFilePath())) {
						File file = new File(request.getTrack().getDownloadedSaveFilePath());
						if(file.exists())
							return request.getTrack().getDownloadedSaveFilePath();
					}
            	}
			}
		}
		return null;
	}

    /**
     * Imports tracks that already have files. A track whose saved path is set but missing is
     * skipped. So is one whose track, announcer or album save fails; each save runs only if the
     * previous one succeeded. Accepted requests are appended directly, bypassing addToList's
     * duplicate check and without listener events.
     */
    public void insertTracks(List<Track> trackList) {
        for (Track track : trackList) {
            if (!TextUtils.isEmpty(track.getDownloadedSaveFilePath())) {
                File file = new File(track.getDownloadedSaveFilePath());
                if (!file.exists())
                    continue;
            }
            if (!(track.save() && track.getAnnouncer().save() && track.getAlbum().save()))
                continue;
            Request request = new Request(track);
            request.isRunning = false;
            taskList.add(request);
        }
    }
    /**
     * True when any listed request is at status 0 or 1; the unfinished-count check only skips the
     * scan when nothing is unfinished.
     */
    public synchronized boolean hasDownloadingTask() {
		boolean hasDownloadingTask=false;
		if(getUnfinishedTasks().size()>0){
			if(taskList!=null&&taskList.size()>0){
				for(Request request:taskList){
					if(request!=null&&request.getTrack()!=null&&(request.getTrack().getDownloadStatus()==1||
							request.getTrack().getDownloadStatus()==0)){
						hasDownloadingTask=true;
						break;
					}
				}
			}
		}
		return hasDownloadingTask;
	}
	/**
	 * Auto-pauses and saves active requests, shuts the pool down, forgets every request and clears
	 * the singleton, so a later getInstance builds and reloads a fresh Downloader. Registered
	 * listeners stay on this discarded object.
	 */
	public void destroy(){
        pauseAllDownload(false,true);
		workThreadPool.shutdown();
		taskList.clear();
		currentExcutingTask = null;
		instance=null;
	}
	/**
	 * Posts to the main looper, so it can be called from pool threads and database callbacks.
	 */
	public void showToast(final String str) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
			}
		});
	}
    /**
     * Sends the track's progress to each IDataCallback through executorDelivery.
     */
    public synchronized void updateProcessBar(Request request) {
        for (IDataCallback mListener : mListenerList) {
            executorDelivery.postDownloadProgress(mListener,request.getTrack());
        }
    }

    /**
     * A null request or track sends nothing; the empty-Track requests used as refresh signals pass
     * this check.
     */
    public synchronized void updateDownloadInfo(Request request) {
		for (IDataCallback mListener : mListenerList) {
        	if (request != null && request.getTrack() != null) {
				executorDelivery.postUpdateTrack(mListener, request.getTrack());
            }
		}
    }
	public synchronized void onComplete(Request request) {
		for (IDataCallback mListener : mListenerList) {
			executorDelivery.postDownloadedTrack(mListener, request.getTrack());
		}
	}
	/**
	 * Posts the same start event as onStartNewTask.
	 */
	public synchronized void onStart(Request request) {
		for (IDataCallback mListener : mListenerList) {
			executorDelivery.postStartNewTask(mListener,request.getTrack());
		}
	}
	public synchronized void onCancel(Request request) {
		for (IDataCallback mListener : mListenerList) {
			executorDelivery.postCancelTrack(mListener, request.getTrack());
		}
	}
	public synchronized void onError(Request request) {
        for (IDataCallback mListener : mListenerList) {
            executorDelivery.postErrorTrack(mListener, request.getTrack());
        }
    }
	public synchronized void onStartNewTask(Request request){
		for (IDataCallback mListener : mListenerList) {
			executorDelivery.postStartNewTask(mListener,request.getTrack());
		}
	}
	/**
	 * Carries no track, so listeners must query the downloader again for the new state.
	 */
	public synchronized void onDelete(){
		for (IDataCallback mListener : mListenerList) {
			executorDelivery.postDeleteTrack(mListener);
		}
	}

	/**
	 * Linear scan returning the first listed request whose track has this dataId, or null. Every
	 * per-track method resolves its Track argument here, so a different Track object with the same
	 * dataId still finds the listed request.
	 */
	public Request getData(long dataId) {
		Request ret=null;
		for(Request request:taskList){
			if(request.getTrack().getDataId()==dataId){
				ret=request;
				break;
			}
		}
		return ret;
	}

    /**
     * Searches finished requests only; the first match with this dataId gets an optional listener
     * refresh, then its track's update call.
     */
    public void updateFavorited(long dataId, boolean favorited, boolean noticeUI) {
        for (Request request : getFinishedTasks()) {
            if (request != null && request.getTrack() != null && request.getTrack().getAlbum() != null) {
                if (request.getTrack().getDataId() == dataId) {
                    if(noticeUI)
                        updateDownloadInfo(request);
                    request.getTrack().update(dataId);
                    break;
                }
            }
        }
    }

    /**
     * Stops the player and resets its play list when audio is playing from a local source and
     * either isAll is true or the current Track belongs to albumId. With isAll false and a current
     * sound that isn't a Track, nothing happens.
     */
    private void doBeforeDelAllDownload(long albumId,boolean isAll)
    {
        XmPlayerManager mPlayerManager = XmPlayerManager.getInstance(context);
        PlayableModel model = mPlayerManager.getCurrSound();
        if (model != null && model instanceof Track && !isAll) {
            Track track = (Track) model;
            if (track.getAlbum() != null && track.getAlbum().getAlbumId() == albumId && !mPlayerManager.isOnlineSource()) {
                mPlayerManager.stop();
                mPlayerManager.resetPlayList();
            }
        } else if (isAll && !mPlayerManager.isOnlineSource()) {
                mPlayerManager.stop();
                mPlayerManager.resetPlayList();
        }
    }

    /**
     * If the player is on this track from a local source, removes it from the play list and keeps
     * playing at the same index, which now holds the next track; if it was last, the one before
     * plays. Example: five tracks playing index 4 leave size 4, equal to the old index, so index 3
     * plays. An emptied list stays stopped.
     */
    private void doBeforeDeleteOnTrack( Track track) {
        if (track != null) {
            XmPlayerManager mPlayerManager = XmPlayerManager.getInstance(context);
            if (mPlayerManager != null) {
                PlayableModel playableModel = mPlayerManager.getCurrSound();
                if (playableModel != null && playableModel.getDataId() == track.getDataId() && !mPlayerManager.isOnlineSource()) {
                    // The index is read before stop and removal so it still points at the deleted
                    // track.
                    int oldPlayIndex = mPlayerManager.getCurrentIndex();
                    mPlayerManager.stop();
                    mPlayerManager.removeListByIndex(oldPlayIndex);

                    int playSize = mPlayerManager.getPlayListSize();
                    if(playSize == 0) {
                        return;
                    }
                    if (oldPlayIndex < playSize) {
                        mPlayerManager.play(oldPlayIndex);
                    } else if (oldPlayIndex == playSize ) {
                        mPlayerManager.play(oldPlayIndex - 1);
                    }
                }
            }
        }
    }

    /**
     * Sums over every listed request, finished or not: charge file size for pay tracks, downloaded
     * size for the rest.
     */
    public synchronized long getDownloadedFileSize() {
        long length = 0;
        for (Request request : taskList) {
            if (request != null && request.getTrack() != null) {
                if(request.getTrack().isPayTrack())
                    length += request.getTrack().getChargeFileSize();
                else
                    length += request.getTrack().getDownloadedSize();
            }
        }

        return length;
    }

}

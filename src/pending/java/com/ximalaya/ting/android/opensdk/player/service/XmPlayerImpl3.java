/*
 * Serves the player's remote binder interface inside the player service. Each incoming call does
 * one of three things: it forwards to the play-list control, player control, ads manager,
 * audio-focus control or the service itself; it registers a client callback; or it starts a
 * network request. The collaborators are read from XmPlayerService once, in the constructor.
 * Network-backed calls build a string parameter map, run asynchronously through CommonRequest or
 * the service's getRequestMData, and report back through setCustomCallBackSuccessData or
 * setCustomCallBackErrData with the caller's callback id. Several playback calls reach the service
 * through the static XmPlayerService.getPlayerSrvice() rather than the stored reference.
 */
package com.ximalaya.ting.android.opensdk.player.service;

import android.app.Notification;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.opensdk.datatrasfer.AccessTokenManager;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.httputil.BaseCall;
import com.ximalaya.ting.android.opensdk.httputil.BaseResponse;
import com.ximalaya.ting.android.opensdk.httputil.Config;
import com.ximalaya.ting.android.opensdk.httputil.HttpUrlUtil;
import com.ximalaya.ting.android.opensdk.httputil.IotError;
import com.ximalaya.ting.android.opensdk.model.IOT.IOTPage;
import com.ximalaya.ting.android.opensdk.model.IOT.IOTTrackFull;
import com.ximalaya.ting.android.opensdk.model.PlayMode;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.PostResponse;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.album.AlbumList;
import com.ximalaya.ting.android.opensdk.model.album.BatchAlbumList;
import com.ximalaya.ting.android.opensdk.model.album.SearchAlbumList;
import com.ximalaya.ting.android.opensdk.model.category.Category;
import com.ximalaya.ting.android.opensdk.model.category.CategoryList;
import com.ximalaya.ting.android.opensdk.model.category.CategoryModel;
import com.ximalaya.ting.android.opensdk.model.live.radio.Radio;
import com.ximalaya.ting.android.opensdk.model.live.radio.RadioList;
import com.ximalaya.ting.android.opensdk.model.live.schedule.Schedule;
import com.ximalaya.ting.android.opensdk.model.live.schedule.ScheduleList;
import com.ximalaya.ting.android.opensdk.model.search.SearchAll;
import com.ximalaya.ting.android.opensdk.model.statistic.RecordModel;
import com.ximalaya.ting.android.opensdk.model.token.AccessToken;
import com.ximalaya.ting.android.opensdk.model.track.CommonTrackList;
import com.ximalaya.ting.android.opensdk.model.track.LastPlayTrackList;
import com.ximalaya.ting.android.opensdk.model.track.SearchTrackList;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.model.track.TrackHotList;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;
import com.ximalaya.ting.android.opensdk.model.xdcs.CdnConfigModel;
import com.ximalaya.ting.android.opensdk.player.advertis.XmAdsManager;
import com.ximalaya.ting.android.opensdk.player.statistic.XmStatisticsManager;
import com.ximalaya.ting.android.opensdk.util.BaseUtil;
import com.ximalaya.ting.android.opensdk.util.FileUtilBase;
import com.ximalaya.ting.android.opensdk.util.ModelUtil;
import com.ximalaya.ting.android.player.Logger;
import com.ximalaya.ting.android.player.PlayerUtil;
import com.ximalaya.ting.android.player.cdn.CdnUtil;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Binder stub for IXmPlayer3. For remote callers these methods run on binder threads of this
 * process, so Binder.getCallingPid and getCallingUid identify the caller only while a call is
 * being handled.
 */
public class XmPlayerImpl3 extends IXmPlayer3.Stub {
    /**
     * These collaborator references are assigned only in the constructor, from the service's
     * getters, and are never reassigned afterwards. Any getter that returned null leaves its field
     * null for the life of this object.
     */
    private XmPlayListControl xmPlayListControl;
    private XmPlayerService sXmPlayerService;
    private XmPlayerControl xmPlayerControl;
    /**
     * Client callback lists shared with the service. Every register call in this class passes a
     * ProcessCookie holding the pid and uid of the process that registered, so each entry stays
     * tied to its caller.
     */
    private RemoteCallbackList<IXmMainDataSupportDataCallback> mMainDataSupportCallbackList;
    private RemoteCallbackList<IXmAudioFocusChangeListener> mIXmAudioFocusChangeListenerList;
    private XmPlayerAudioFocusControl mPlayerAudioFocusControl;
    private RemoteCallbackList<IXmPlayerEventDispatcher> mPlayerDispatcher;
    private RemoteCallbackList<IXmAdsEventDispatcher> mAdsDispatcher;
    private XmAdsManager mAdsManager;

    private RemoteCallbackList<IXmCustomDataCallBack> mCustomDataCallBack;

    /**
     * Exposes the throttle timestamp used by requestSoundAd. Setting it to a recent time blocks
     * further ad requests until more than 3000 ms after that value.
     */
    public long getLastRequestTime() {
        return lastRequestTime;
    }

    public void setLastRequestTime(long lastRequestTime) {
        this.lastRequestTime = lastRequestTime;
    }

    /**
     * Wall-clock milliseconds of the last ad request that requestSoundAd let through. It starts at
     * 0, so the first request after construction always passes the 3000 ms check.
     */
    private long lastRequestTime;

    /**
     * Needs a non-null service, because the service is dereferenced at once to fetch every
     * collaborator. Fields whose getter returned null make the guarded methods below return their
     * fallback value (false, -1, 7, an empty string or null) instead of delegating.
     */
    public XmPlayerImpl3(XmPlayerService xmPlayerService) {
        super();
        sXmPlayerService = xmPlayerService;
        xmPlayListControl = sXmPlayerService.getPlayListControl();
        xmPlayerControl = sXmPlayerService.getPlayControl();
        mMainDataSupportCallbackList = sXmPlayerService.getXmMainDataSupportDataCallbackList();
        mPlayerAudioFocusControl = sXmPlayerService.getPlayerAudioFocusControl();
        mPlayerDispatcher = sXmPlayerService.getPlayerDispatcher();
        mAdsDispatcher = sXmPlayerService.getAdsDispatcher();
        mAdsManager = sXmPlayerService.getAdsManager();
        mIXmAudioFocusChangeListenerList = sXmPlayerService.getIXmAudioFocusChangeListenerList();
        mCustomDataCallBack = sXmPlayerService.getCustomDataCallBack();
    }

    /**
     * Forwards to the service. Returns false when no service reference is held, so the caller
     * cannot tell a missing service from a refused stop.
     */
    @Override
    public boolean stopPlay() throws RemoteException {
        if (sXmPlayerService == null) {
            return false;
        }
        return sXmPlayerService.stopPlay();
    }

    @Override
    public boolean pausePlay() throws RemoteException {
        if (sXmPlayerService == null) {
            return false;
        }

        return sXmPlayerService.pausePlay();

    }

    @Override
    public boolean playPre() throws RemoteException {
        if (sXmPlayerService == null) {
            return false;
        }
        return sXmPlayerService.playPre();
    }

    @Override
    public boolean playNext() throws RemoteException {
        if (sXmPlayerService == null) {
            return false;
        }
        return sXmPlayerService.playNext();
    }

    /**
     * Unlike play(int) below, this calls the service's two-argument play with false as the second
     * argument. The boolean result is passed back unchanged.
     */
    @Override
    public boolean setPlayIndex(int index) throws RemoteException {
        if (sXmPlayerService == null) {
            return false;
        }
        return sXmPlayerService.play(index, false);
    }

    @Override
    public boolean play(int index) throws RemoteException {
        if (sXmPlayerService == null) {
            return false;
        }
        return sXmPlayerService.play(index);
    }

    @Override
    public boolean startPlay() throws RemoteException {
        if (sXmPlayerService == null) {
            return false;
        }
        return sXmPlayerService.startPlay();
    }

    /**
     * Returns 7 when either the ads manager or the player control is missing, and 4 whenever an ad
     * is active; the 4 hides the content player's own state while an ad runs. Otherwise the player
     * control's state is returned as is. isBuffering compares against code 2 from this method, so
     * while an ad is active that comparison cannot match.
     */
    @Override
    public int getPlayerStatus() throws RemoteException {
        if (mAdsManager == null || xmPlayerControl == null) {
            return 7;
        }
        if (mAdsManager.isAdsActive()) {
            return 4;
        }
        return xmPlayerControl.getPlayerState();
    }

    /**
     * Goes through the static service accessor, not the stored field, and silently does nothing
     * when that accessor returns null.
     */
    @Override
    public void setPlayList(Map maps, List<Track> list) throws RemoteException {
        if (XmPlayerService.getPlayerSrvice() == null) {
            return;
        }
        XmPlayerService.getPlayerSrvice().setPlayList(maps, list);
    }

    @Override
    public void addPlayList(List<Track> list) throws RemoteException {
        if (xmPlayListControl != null) {
            xmPlayListControl.addPlayList(list);
        }
    }

    /**
     * Returns -1 when no play-list control is held.
     */
    @Override
    public int getCurrIndex() throws RemoteException {
        if (xmPlayListControl != null) {
            return xmPlayListControl.getCurrIndex();
        }
        return -1;
    }

    /**
     * Both refusals return false without touching the player, so a caller cannot tell a refused
     * seek from one that the player control itself rejected.
     */
    @Override
    public boolean seekTo(int pos) throws RemoteException {
        if (mAdsManager.isAdsActive()) { //播放广告是不允许seekTo
            return false;
        }
        if (xmPlayListControl.getPlaySource() == 3) { //该播放源不允许seekTo
            return false;
        }
        return xmPlayerControl.seekTo(pos);


    }

    @Override
    public int getDuration() throws RemoteException {
        return xmPlayerControl.getDuration();
    }


    /**
     * The ProcessCookie must be built here, inside the binder call, because Binder.getCallingPid
     * and getCallingUid report the caller's ids only during the transaction. A null listener or a
     * missing dispatcher list makes the call a no-op.
     */
    @Override
    public void registePlayerListener(IXmPlayerEventDispatcher playerListener) throws RemoteException {
        if (playerListener != null && mPlayerDispatcher != null) {
            mPlayerDispatcher.register(playerListener, new MyRemoteCallbackList.ProcessCookie(Binder.getCallingPid(), Binder.getCallingUid()));
        }

    }

    @Override
    public void unregistePlayerListener(IXmPlayerEventDispatcher playerListener) throws RemoteException {
        if (playerListener != null && mPlayerDispatcher != null) {
            mPlayerDispatcher.unregister(playerListener);
        }
    }

    /**
     * PlayMode.valueOf needs the exact enum constant name. An unknown name throws
     * IllegalArgumentException and null throws NullPointerException, and either exception leaves
     * this method uncaught.
     */
    @Override
    public void setPlayMode(String pattern) throws RemoteException {
        if (xmPlayListControl != null) {
            xmPlayListControl.setPlayMode(PlayMode.valueOf(pattern));
        }
    }

    /**
     * Returns the mode's toString, or an empty string when there is no control. The empty string
     * is not accepted back by setPlayMode, because valueOf rejects it.
     */
    @Override
    public String getPlayMode() throws RemoteException {
        if (xmPlayListControl != null) {
            return xmPlayListControl.getPlayMode().toString();
        }
        return "";
    }

    /**
     * The cast throws ClassCastException if the model stored at that index is not a Track.
     */
    @Override
    public Track getTrack(int index) throws RemoteException {
        return (Track) xmPlayListControl.getPlayableModel(index);
    }

    @Override
    public int getPlaySourceType() throws RemoteException {
        return xmPlayListControl.getPlaySource();
    }

    @Override
    public Radio getRadio() throws RemoteException {
        return xmPlayListControl.getRadio();
    }

    /**
     * True only when the list holds at least two entries and the current index is above 0.
     * Example: with 5 entries, index 0 gives false and index 2 gives true. Play mode is not
     * consulted here, unlike the next-sound check, which asks the control.
     */
    @Override
    public boolean hasPreSound() throws RemoteException {
        if (xmPlayListControl.getCurrListSize() <= 1) {
            return false;
        }
        int currIndex = xmPlayListControl.getCurrIndex();
        if (currIndex <= 0) {
            return false;
        }
        currIndex--;
        if (currIndex >= 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A list with fewer than two entries answers false without asking the control. Otherwise the
     * control's getNextIndex(true) decides, and -1 means there is no next track.
     */
    @Override
    public boolean hasNextSound() throws RemoteException {
        if (xmPlayListControl.getCurrListSize() <= 1) {
            return false;
        }
        return xmPlayListControl.getNextIndex(true) != -1;
    }

    /**
     * Pages the list in fixed blocks of 30, starting at page 0. A list shorter than 30 comes back
     * whole whatever the page, and a page that starts at or past the end gives null. The result is
     * a subList view of the list returned by getPlayList, not a separate copy.
     */
    @Override
    public List<Track> getPlayList(int currPage) throws RemoteException {
        List<Track> playList = xmPlayListControl.getPlayList();
        if (playList == null || playList.size() < 30) {
            return playList;
        }
        int size = playList.size();
        int pageSize = 30;
        int fromIndex = pageSize * currPage;
        int endIndex = fromIndex + pageSize;
        if (size <= fromIndex) {
            return null;
        }
        // Reached only for a partial last page, where size % 30 is the count left over. Example:
        // 70 tracks on page 2 give fromIndex 60 and endIndex 90, trimmed to 60 + 70 % 30 = 70,
        // which returns entries 60 to 69. When size is a multiple of 30, endIndex never exceeds
        // size on a page that passed the check above.
        if (endIndex > size) {
            endIndex = fromIndex + (size % pageSize);
        }
        return playList.subList(fromIndex, endIndex);
    }

    @Override
    public boolean isOnlineSource() throws RemoteException {
        if (xmPlayerControl != null) {
            return xmPlayerControl.isOnlineSource();
        }
        return false;
    }

    @Override
    public boolean playRadio(Radio radio) throws RemoteException {
        if (XmPlayerService.getPlayerSrvice() == null) {
            return false;
        }
        return XmPlayerService.getPlayerSrvice().playRadio(radio);
    }

    /**
     * Logs the caller's pid, then registers the listener with the same caller cookie as
     * registePlayerListener.
     */
    @Override
    public void registeAdsListener(IXmAdsEventDispatcher listener) throws RemoteException {
        Logger.log("Process " + Binder.getCallingPid() + "has register AdsListener");
        if (listener != null) {
            mAdsDispatcher.register(listener, new MyRemoteCallbackList.ProcessCookie(Binder.getCallingPid(), Binder.getCallingUid()));
        }
    }

    @Override
    public void unregisteAdsListener(IXmAdsEventDispatcher listener) throws RemoteException {
        if (listener != null) {
            mAdsDispatcher.unregister(listener);
        }
    }

    /**
     * Passes the URL currently loaded in the player control to PlayerUtil, so the cache cleanup is
     * keyed on that URL. Nothing happens without a player control.
     */
    @Override
    public void clearPlayCache() throws RemoteException {
        if (xmPlayerControl != null) {
            String curPlayUrl = xmPlayerControl.getCurPlayUrl();
            PlayerUtil.cleanUpCacheSound(curPlayUrl); //清空数据
        }

    }

    /**
     * Hands the dispatcher to the service through a setter instead of a RemoteCallbackList. No
     * caller cookie is recorded for it.
     */
    @Override
    public void registeCommonBusinessListener(IXmCommonBusinessDispatcher listener) throws RemoteException {
        sXmPlayerService.setIXmCommonBusinessDispatcher(listener);
    }

    @Override
    public int getPlayListSize() throws RemoteException {
        if (sXmPlayerService == null) {
            return 0;
        }

        return sXmPlayerService.getPlayListSize();
    }

    @Override
    public Map<String, String> getParam() throws RemoteException {
        return xmPlayListControl.getParams();
    }

    @Override
    public boolean isPlaying() throws RemoteException {
        if (sXmPlayerService == null) {
            return false;
        }

        return sXmPlayerService.isPlaying();
    }

    @Override
    public boolean isAdsActive() throws RemoteException {
        if (mAdsManager != null) {
            return mAdsManager.isAdsActive();
        }
        return false;
    }

    @Override
    public void getNextPlayList() throws RemoteException {
        xmPlayListControl.getNextPlayList(false);
    }

    @Override
    public void getPrePlayList() throws RemoteException {
        xmPlayListControl.getPrePlayList(false);
    }

    @Override
    public void setPlayListChangeListener(IXmDataCallback xmDataCallback) throws RemoteException {
        xmPlayListControl.setPlayListChangeListener(xmDataCallback);
    }

    @Override
    public boolean permutePlayList() throws RemoteException {
        return xmPlayListControl.permutePlayList();
    }

    /**
     * Wraps the separate proxy arguments in a fresh Config and routes it through setProxyNew, so
     * both entry points configure the same set of components.
     */
    @Override
    public void setProxy(String proxyHost, int proxyPort, String authorization, Map proxyProperty) throws RemoteException {
        Config mConfig = new Config();
        mConfig.proxyHost = proxyHost;
        mConfig.proxyPort = proxyPort;
        mConfig.authorization = authorization;
        mConfig.property = proxyProperty;
        setProxyNew(mConfig);
    }

    /**
     * 请求广告
     */
    @Override
    public void requestSoundAd() throws RemoteException {
        // Starts an ad for the service's last model only when no ad is active, an ads manager
        // exists and that model is a Track. Any other kind of model, or null, skips the request.
        Logger.log("requestSoundAd");
        PlayableModel lastModel = sXmPlayerService.getLastModel();
        //广告是否在播放状态
        if (!isAdsActive() && mAdsManager != null && lastModel instanceof Track) {
            //广告是停止播放状态
            if (System.currentTimeMillis() - lastRequestTime > 3000) {
                // Throttles repeated requests: a call is ignored unless more than 3000 ms have
                // passed since the last accepted one. Example: after a call accepted at t=10000, a
                // call at 12500 is dropped (2500 ms) and one at 13100 passes (3100 ms). The
                // timestamp is stored before playAds runs, so a playAds call that fails still
                // opens a new 3000 ms window.
                lastRequestTime = System.currentTimeMillis();
                Logger.log("requestSoundAd playAds");
                mAdsManager.playAds((Track) lastModel, 0, null, true);
            }
        }
    }

    @Override
    public void pausePlayInMillis(long time) throws RemoteException {
        sXmPlayerService.setPauseTimeInMills(time);
    }


    @Override
    public boolean isAdPlaying() throws RemoteException {
        if (mAdsManager != null) {
            return mAdsManager.isAdsPlaying();
        }
        return false;
    }

    @Override
    public boolean haveNextPlayList() throws RemoteException {
        if (xmPlayListControl != null) {
            return xmPlayListControl.hasNextPage();
        }
        return false;
    }

    @Override
    public boolean havePrePlayList() throws RemoteException {
        if (xmPlayListControl != null) {
            return xmPlayListControl.hasPrePage();
        }
        return false;
    }

    /**
     * isBuffering from the player control wins first. Because getPlayerStatus returns 4 while an
     * ad is active, the status-2 branch reflects the content player only when no ad is active.
     */
    @Override
    public boolean isBuffering() throws RemoteException {
        if (xmPlayerControl != null) {
            return xmPlayerControl.isBuffering() || getPlayerStatus() == 2;
        }
        return false;
    }

    /**
     * Gives one Config object to the service, the player control, CommonRequest, BaseCall,
     * FileUtilBase and the static HttpUrlUtil.mConfig, so later requests through any of these
     * paths use the same proxy settings. xmPlayerControl is used without a null check, so a player
     * control must be present.
     */
    @Override
    public void setProxyNew(Config mConfig) throws RemoteException {
        Logger.log("代理 setProxyNew " + mConfig);
        sXmPlayerService.setConfig(mConfig);
        xmPlayerControl.setProxy(mConfig);
        //配置播放器管理器的proxy
        CommonRequest.getInstanse().onlySetHttpConfig(mConfig);
        BaseCall.getInstanse().setHttpConfig(mConfig);
        FileUtilBase.setProxy(sXmPlayerService, mConfig);
        // This is a static field, so the setting applies to every user of HttpUrlUtil in this
        // process, not only to this binder.
        HttpUrlUtil.mConfig = mConfig;
    }

    /**
     * Stops the current ad only when the caller's uid maps first to the fixed package name in the
     * check and BaseUtil.isMainApp() holds. Any other caller is ignored without error. The current
     * isPlaying() result is passed to exitPlayAds.
     */
    @Override
    public void exitSoundAd() throws RemoteException {
        PackageManager pm = sXmPlayerService.getPackageManager();
        // getPackagesForUid can return several names for a shared uid, or null for an unknown uid;
        // only the first entry is compared.
        String[] packages = pm.getPackagesForUid(getCallingUid());
        String mAppPkgName = null;
        if (packages != null && packages.length > 0) {
            mAppPkgName = packages[0];
        }
        if (!TextUtils.isEmpty("com.ximalaya.ting.android") && "com.ximalaya.ting.android".equals(mAppPkgName)
                && BaseUtil.isMainApp()) {
            if (mAdsManager != null) {
                mAdsManager.exitPlayAds(isPlaying());
            }
        }
    }

    @Override
    public void setBreakpointResume(boolean isResume) throws RemoteException {
        XmPlayerConfig.getInstance(sXmPlayerService).setBreakpointResume(isResume);
    }

    /**
     * Player state 2 counts as loading whether or not an ad is active. While an ad is active,
     * loading is reported until the ads manager says its last ad was during play or its own status
     * is 2. With no ads manager or no player control the answer is false.
     */
    @Override
    public boolean isLoading() throws RemoteException {
        //是否在缓冲普通音频
        if (mAdsManager != null && xmPlayerControl != null) {
            if (xmPlayerControl.getPlayerState() == 2) {//单纯是加载缓冲
                return true;
            }
            if (mAdsManager.isAdsActive()) { //是否处于广告被激活 或者可能正在准备中
                return !(mAdsManager.isLastIsDuringPlay() || mAdsManager.getPlayerStatue() == 2);
            }
        }
        return false;
    }

    @Override
    public void setSoundTouchAllParams(float tempo, float pitch, float rate) throws RemoteException {
        if (sXmPlayerService == null) {
            return;
        }
        sXmPlayerService.setSoundTouchAllParams(tempo, pitch, rate);

    }

    /**
     * Initialises CommonRequest with the service as its context.
     */
    @Override
    public void init(String appKey, String appSecret, String packId) throws RemoteException {
        CommonRequest.getInstanse().init(sXmPlayerService);
    }

    /**
     * Replaces the play list with a single Track parsed from the JSON and plays index 0, then
     * reports exactly one result through the custom callback. An error is sent for empty JSON, a
     * missing static service, a parse or runtime exception, or play(0) returning false; otherwise
     * success is sent with code 0.
     */
    @Override
    public void setPlayByTrack(String trackJson, long callbackId) throws RemoteException {
        boolean fail = TextUtils.isEmpty(trackJson);
        if (XmPlayerService.getPlayerSrvice() == null) {
            sXmPlayerService.setCustomCallBackErrData("播放失败", callbackId);
            return;
        }
        if (!fail) {
            try {
                XmPlayerService.getPlayerSrvice().setPlayList(null, Arrays.asList(new Gson().fromJson(trackJson, Track.class)));
                if (!XmPlayerService.getPlayerSrvice().play(0)) {
                    fail = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                CdnUtil.statToXDCSError("play_info", "setPlayByTrack:"+e.toString());
                fail = true;
            }
        }
        if (fail) {
            sXmPlayerService.setCustomCallBackErrData("播放失败", callbackId);
        }else{
            sXmPlayerService.setCustomCallBackSuccessData("播放成功",0,callbackId);
        }
    }

    /**
     * A negative position or empty JSON fails before any parsing. The JSON is read as
     * CommonTrackList<Track> through a TypeToken, so the generic element type survives erasure. A
     * missing or empty track list fails; otherwise the list's params and tracks become the play
     * list and playback starts at the given position.
     */
    @Override
    public void setPlayByAlbumTracks(String commonTrackListJson, int position, long callbackId) throws RemoteException {
        boolean fail = TextUtils.isEmpty(commonTrackListJson) || position < 0;
        if (!fail) {
            try {
                Type type = new TypeToken<CommonTrackList<Track>>() {
                }.getType();
                CommonTrackList<Track> trackList = new Gson().fromJson(commonTrackListJson, type);
                // Gson returns null for a JSON literal null, and calling getTracks on that throws
                // NullPointerException. The catch below turns that exception into the failure
                // callback.
                fail = trackList.getTracks() == null || trackList.getTracks().size() == 0;
                if (!fail) {
                    XmPlayerService.getPlayerSrvice().setPlayList(trackList.getParams(), trackList.getTracks());
                    if (!XmPlayerService.getPlayerSrvice().play(position)) {
                        fail = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                CdnUtil.statToXDCSError("play_info", "setPlayByAlbumTracks:"+e.toString());
                fail = true;
            }
        }
        if (fail) {
            sXmPlayerService.setCustomCallBackErrData("播放失败", callbackId);
        }else{
            sXmPlayerService.setCustomCallBackSuccessData("播放成功",0,callbackId);
        }
    }

    @Override
    public void setAppkeyAndPackId(String appkey, String packId) throws RemoteException {
    }

    @Override
    public void setAppSecret(String secret) throws RemoteException {
    }

    /**
     * Registers with a cookie built from the caller's pid and uid, read while the binder call is
     * still in progress.
     */
    @Override
    public void registeCustomDataCallBack(IXmCustomDataCallBack callback) throws RemoteException {
        Logger.log("Process " + Binder.getCallingPid() + "has register CustomDataCallBack");
        if (callback != null) {
            mCustomDataCallBack.register(callback, new MyRemoteCallbackList.ProcessCookie(Binder.getCallingPid(), Binder.getCallingUid()));
        }
    }

    @Override
    public void unregisteCustomDataCallBack(IXmCustomDataCallBack callback) throws RemoteException {
        if (callback != null) {
            mCustomDataCallBack.unregister(callback);
        }
    }

    @Override
    public void setNotification(int id, Notification notification) throws RemoteException {
    }

    /**
     * Finds the track with List.indexOf, which relies on Track.equals, then hands the index and
     * the new track to the control. Returns false for a null track or one not in the list.
     */
    @Override
    public boolean updateTrackInPlayList(Track track) throws RemoteException {
        if (track == null) {
            return false;
        }
        int index = xmPlayListControl.getPlayList().indexOf(track);
        if (index < 0) {
            return false;
        }
        xmPlayListControl.updateTrackInPlayList(index, track);
        return true;
    }

    /**
     * Requests album tracks positioned by a last-played track id and a count. The whole
     * LastPlayTrackList is serialized with Gson and sent with code 8, or the error message is sent
     * on failure. The callback id is final because the anonymous callback captures it.
     */
    @Override
    public void getTrackListByLastTrack(long albumId, long lastTrackId, int count, final long cus) throws RemoteException {
        Map<String, String> params = new HashMap<String, String>();
        params.put("album_id", "" + albumId);
        params.put("track_id", lastTrackId + "");
        params.put("count", count + "");
        CommonRequest.getLastPlayTracks(params, new IDataCallBack<LastPlayTrackList>() {
            @Override
            public void onSuccess(LastPlayTrackList lastPlayTrackList) {

                sXmPlayerService.setCustomCallBackSuccessData(new Gson().toJson(lastPlayTrackList), 8, cus);


            }

            @Override
            public void onError(IotError e) {
                sXmPlayerService.setCustomCallBackErrData(e.getMessage(), cus);
            }
        });
    }

    /**
     * Searches radios by name and uses only the first hit. A radio with a schedule id above 0 goes
     * to playLiveRadio, which sends its own result. Any other radio is turned into a single Track,
     * played from index 0, and the whole RadioList is returned with code 16. An empty name fails
     * at once without a request.
     */
    @Override
    public void setRadio(String radioName, final long cus) throws RemoteException {
        if (TextUtils.isEmpty(radioName)) {
            sXmPlayerService.setCustomCallBackErrData("内容为null", cus);
            return;
        }
        final Map<String, String> params = new HashMap<String, String>();
        params.put("q", radioName);
        CommonRequest.getSearchedRadios(params, new IDataCallBack<RadioList>() {
            @Override
            public void onSuccess(RadioList radioList) {
                if (radioList != null && radioList.getRadios() != null && radioList.getRadios().size() > 0) {
                    Radio radio = (Radio) radioList.getRadios().get(0);
                    // 有节目单的电台按直播方式播放
                    if (radio.getScheduleID() > 0) {
                        playLiveRadio(radio, cus);
                        return;
                    }
                    List<Track> mList = new ArrayList<>();
                    mList.add(ModelUtil.radioToTrack(radio, false));
                    XmPlayerService.getPlayerSrvice().setPlayList(null, mList);
                    XmPlayerService.getPlayerSrvice().play(0);
                    // serializeSpecialFloatingPointValues lets Gson write NaN and Infinity fields
                    // rather than throw IllegalArgumentException during serialization. The same
                    // builder is used for the other code-16 and code-17 replies and for
                    // getAlbumById.
                    sXmPlayerService.setCustomCallBackSuccessData(new GsonBuilder().serializeSpecialFloatingPointValues().create().toJson(radioList), 16, cus);
                } else {
                    // Empty results are reported as an error that includes the query text.
                    sXmPlayerService.setCustomCallBackErrData(params.get("q") + "没有搜索的数据", cus);
                }
            }

            @Override
            public void onError(IotError e) {
                sXmPlayerService.setCustomCallBackErrData(params.get("q") + e.getMessage(), cus);
            }
        });
    }

    /**
     * Fetches the radio's schedule by its data id, copies the radio name onto each entry, converts
     * the entries into the play list and starts at the entry currently on air. A data id of 0, a
     * null or empty schedule list, or a request error each end in an error callback that carries
     * the data id.
     */
    private void playLiveRadio(final Radio radio, final long cus) {
        if (radio == null || radio.getDataId() == 0) {
            sXmPlayerService.setCustomCallBackErrData("获取schedules失败", cus);
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("radio_id", "" + radio.getDataId());
        CommonRequest.getSchedules(params, new IDataCallBack<ScheduleList>() {
            @Override
            public void onSuccess(ScheduleList scheduleList) {
                if (scheduleList == null || scheduleList.getmScheduleList() == null) {
                    sXmPlayerService.setCustomCallBackErrData("获取schedules失败" + radio.getDataId(), cus);
                    return;
                }
                List<Schedule> schedules = scheduleList.getmScheduleList();
                for (int i = 0; i < schedules.size(); i++) {
                    schedules.get(i).setRadioName(radio.getRadioName());
                }
                if (schedules.size() == 0) {
                    sXmPlayerService.setCustomCallBackErrData("获取schedules失败" + radio.getDataId(), cus);
                    return;
                }
                XmPlayerService.getPlayerSrvice().setPlayList(null, ModelUtil.toTrackList(schedules));
                // 从当前正在播出的节目开始播放
                int playIndex = 0;
                // Picks the first schedule whose start-end range BaseUtil.isInTime reports as 0.
                // If none matches, playback starts at index 0. Example: with three entries where
                // only the second matches, playIndex becomes 1.
                for (int i = 0; i < schedules.size(); i++) {
                    Schedule schedule = schedules.get(i);
                    if (BaseUtil.isInTime(schedule.getStartTime() + "-" + schedule.getEndTime()) == 0) {
                        playIndex = i;
                        break;
                    }
                }
                XmPlayerService.getPlayerSrvice().play(playIndex);
                // The reply carries the full ScheduleList with code 16, the same code that
                // setRadio uses for a plain radio.
                sXmPlayerService.setCustomCallBackSuccessData(new GsonBuilder().serializeSpecialFloatingPointValues().create().toJson(scheduleList), 16, cus);
            }

            @Override
            public void onError(IotError e) {
                sXmPlayerService.setCustomCallBackErrData("获取schedules失败" + radio.getDataId() + "：" + e.getMessage(), cus);
            }
        });
    }

    /**
     * Passes count, page and query to the combined search and returns the result with code 17. No
     * playback is started.
     */
    @Override
    public void searchAll(int count, int page, String query, final long cus) throws RemoteException {
        Map<String, String> params = new HashMap<String, String>();
        params.put("count", count + "");
        params.put("page", page + "");
        params.put("q", query);
        CommonRequest.getSearchAll(params, new IDataCallBack<SearchAll>() {
            @Override
            public void onSuccess(SearchAll searchAll) {
                sXmPlayerService.setCustomCallBackSuccessData(new GsonBuilder().serializeSpecialFloatingPointValues().create().toJson(searchAll), 17, cus);
            }

            @Override
            public void onError(IotError e) {
                sXmPlayerService.setCustomCallBackErrData(e.getMessage(), cus);

            }
        });
    }

    @Override
    public int getPlayCurrPosition() throws RemoteException {
        return xmPlayerControl.getCurrentPos();
    }


    @Override
    public boolean getPlayListOrder() throws RemoteException {
        return xmPlayListControl.getPlayListOrder();
    }

    /**
     * Copies only the downloaded save-file path onto the list's existing Track instance, which is
     * found through Track.equals. Other fields of the passed track are ignored, and a track not in
     * the list is skipped silently.
     */
    @Override
    public void updateTrackDownloadUrlInPlayList(Track track) throws RemoteException {
        int index = xmPlayListControl.getPlayList().indexOf(track);
        if (index < 0) {
            return;
        }
        xmPlayListControl.getPlayList().get(index).setDownloadedSaveFilePath(track.getDownloadedSaveFilePath());
    }

    @Override
    public String getCurPlayUrl() throws RemoteException {
        if (xmPlayerControl != null) {
            return xmPlayerControl.getCurPlayUrl();
        }
        return null;
    }

    /**
     * Same cookie rule as the other registrations: the caller's pid and uid are captured during
     * the binder call. A null listener is ignored.
     */
    @Override
    public void addAudioFocusChangeListener(IXmAudioFocusChangeListener listener) throws RemoteException {
        if (listener != null) {
            mIXmAudioFocusChangeListenerList.register(listener, new MyRemoteCallbackList.ProcessCookie(Binder.getCallingPid(), Binder.getCallingUid()));
        }
    }

    @Override
    public void removeAudioFocusChangeListener(IXmAudioFocusChangeListener listener) throws RemoteException {
        if (listener != null) {
            mIXmAudioFocusChangeListenerList.unregister(listener);
        }
    }

    /**
     * Registers a main-data support callback with the caller's pid and uid cookie. A null callback
     * is ignored.
     */
    @Override
    public void registeMainDataSupportCallBack(IXmMainDataSupportDataCallback callback) throws RemoteException {
        if (callback != null) {
            mMainDataSupportCallbackList.register(callback, new MyRemoteCallbackList.ProcessCookie(Binder.getCallingPid(), Binder.getCallingUid()));
        }
    }

    @Override
    public void unregisteMainDataSupportCallBack(IXmMainDataSupportDataCallback callback) throws RemoteException {
        if (callback != null) {
            mMainDataSupportCallbackList.unregister(callback);
        }
    }

    /**
     * Acts only inside the player process and only for a non-null callback, and then just
     * refreshes CommonRequest's context with the service. The callback object itself is not
     * stored.
     */
    @Override
    public void setTokenInvalidForSDK(IXmTokenInvalidForSDKCallBack xmTokenInvalidForSDKCallBack) throws RemoteException {
        if (BaseUtil.isPlayerProcess(sXmPlayerService) && xmTokenInvalidForSDKCallBack != null) {
            Log.v("YuCollect", "setITokenStateChange");
            CommonRequest.getInstanse().onlyUpdateContext(sXmPlayerService);
        }
    }

    /**
     * Installs the token in AccessTokenManager first. A null token, or one with an empty uid, is
     * treated as a logout and clears the authorized flag on every non-null track in the current
     * play list. A token with a uid leaves the flags unchanged.
     */
    @Override
    public void setTokenToPlayForSDK(AccessToken accessToken) throws RemoteException {
        AccessTokenManager.getInstanse().setContext(sXmPlayerService);
        AccessTokenManager.getInstanse().onlyUpdateAccessToken(accessToken);
        //登出
        if (accessToken == null || TextUtils.isEmpty(accessToken.getUid())) {
            if (xmPlayListControl != null) {
                List<Track> playList = xmPlayListControl.getPlayList();
                if (playList != null && !playList.isEmpty()) {
                    for (int i = 0; i < playList.size(); i++) {
                        Track track = playList.get(i);
                        if (track != null) {
                            track.setAuthorized(false);
                        }
                    }
                }
            }
        }


    }

    /**
     * Clears the play list and stops any ad in progress. Each step is skipped when its
     * collaborator is missing.
     */
    @Override
    public void resetPlayList() throws RemoteException {
        if (xmPlayListControl != null) {
            xmPlayListControl.resetPlayList();
        }

        if (mAdsManager != null) {
            mAdsManager.stopCurrentAdPlay();
        }
    }

    @Override
    public void removeListByIndex(int index) throws RemoteException {
        if (xmPlayListControl != null) {
            xmPlayListControl.removeListByIndex(index);
        }

    }

    @Override
    public String getLastPlayTrackInAlbum(String albumString) throws RemoteException {
        return sXmPlayerService.getLastPlayTrackInAlbumInner(albumString);
    }

    /**
     * Sets the continue-play flag on the service and, when present, on the audio-focus control, so
     * both hold the same value.
     */
    @Override
    public void needContinuePlay(boolean needContinue) throws RemoteException {
        sXmPlayerService.setIsContinuePlay(needContinue);
        if (mPlayerAudioFocusControl != null) {
            mPlayerAudioFocusControl.needContinuePlay(needContinue);
        }
    }

    /**
     * Clears the service's last model first, then resets the media player if a control exists.
     */
    @Override
    public void resetPlayer() throws RemoteException {
        sXmPlayerService.setLastModel(null);
        if (xmPlayerControl != null) {
            xmPlayerControl.resetMediaPlayer();
        }
    }

    /**
     * Runs only in the main app. It uses reflection to write the boolean into a static
     * checkAdContent field of an ad manager class looked up by name, so that class is resolved
     * only at run time. A missing field or an access problem is only logged. A missing class is
     * logged and, in debug builds, raised as a RuntimeException.
     */
    @Override
    public void setCheckAdContent(boolean checkAdContent) throws RemoteException {
        if (!BaseUtil.isMainApp()) {
            return;
        }
        try {
            Class adManagerClass = Class.forName("com.ximalaya.ting.android.host.manager.ad.AdManager");
            Field checkAdContentField = adManagerClass.getDeclaredField("checkAdContent");
            checkAdContentField.setAccessible(true);
            // set with a null target writes a static field. Field.set accepts the boolean
            // autoboxed and unboxes it for the primitive field.
            checkAdContentField.set(null, checkAdContent);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            if (ConstantsOpenSdk.isDebug) {
                throw new RuntimeException("AdManager 类路径发生变化");
            }
        }
    }

    @Override
    public void insertPlayListHead(List<Track> list) throws RemoteException {
        if (xmPlayListControl != null) {
            xmPlayListControl.insertPlayListHead(list);
        }
    }

    /**
     * Reads the static mPlayedDuration on XmPlayerControl rather than anything from this
     * instance's control.
     */
    @Override
    public long getCurrentTrackPlayedDuration() {
        return XmPlayerControl.mPlayedDuration;
    }

    /**
     * Returns 0 when there is no player control.
     */
    @Override
    public float getTempo() throws RemoteException {
        if (xmPlayerControl != null) {
            return xmPlayerControl.getTempo();
        } else {
            return 0.f;
        }
    }

    /**
     * Needs a logged-in uid from AccessTokenManager; otherwise it reports an error at once and
     * sends no request. flag true sends operation_type 0 and false sends 1. The PostResponse comes
     * back as JSON with code 19.
     */
    @Override
    public void collectAlbum(long albumId, boolean flag, final long cus) throws RemoteException {
        String mUid = AccessTokenManager.getInstanse().getUid();
        if (TextUtils.isEmpty(mUid)) {
            sXmPlayerService.setCustomCallBackErrData("请登录", cus);
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", String.valueOf(mUid));
        int operationType = !flag ? 1 : 0;
        params.put("operation_type", String.valueOf(operationType));
        params.put("album_id", String.valueOf(albumId));
        CommonRequest.AddOrDelSubscribe(params, new IDataCallBack<PostResponse>() {
            @Override
            public void onSuccess(PostResponse object) {
                sXmPlayerService.setCustomCallBackSuccessData(new Gson().toJson(object), 19, cus);
            }

            @Override
            public void onError(IotError e) {
                sXmPlayerService.setCustomCallBackErrData(e.getMessage(), cus);

            }
        });

    }

    /**
     * Asks whether one album is subscribed, and also needs a logged-in uid. The parser below turns
     * the response body into a map from id string to Boolean. onSuccess reads the entry for
     * String.valueOf(albumId), so album 42 is read from key "42", and sends it as JSON true or
     * false with code 18.
     */
    @Override
    public void getCollectState(final long albumId, final long cus) throws RemoteException {

        String mUid = AccessTokenManager.getInstanse().getUid();
        if (TextUtils.isEmpty(mUid)) {
            sXmPlayerService.setCustomCallBackErrData("请登录", cus);
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("ids", String.valueOf(albumId));

        CommonRequest.baseGetRequest("http://api.ximalaya.com/openapi-gateway-app/subscribe/is_subscribed", params, new IDataCallBack<Map<String, Boolean>>() {
            @Override
            public void onSuccess(Map<String, Boolean> object) {
                boolean aBoolean = object.get(String.valueOf(albumId)).booleanValue();
                sXmPlayerService.setCustomCallBackSuccessData(new Gson().toJson(aBoolean), 18, cus);
            }

            @Override
            public void onError(IotError e) {
                sXmPlayerService.setCustomCallBackErrData(e.getMessage(), cus);
            }
        }, new CommonRequest.IRequestCallBack<Map<String, Boolean>>() {
            @Override
            public Map<String, Boolean> success(String json) throws Exception {
                Type type = new com.google.gson.reflect.TypeToken<Map<String, Boolean>>() {
                }.getType();
                // The Map type from the TypeToken is passed to BaseResponse so that values are
                // built as Boolean rather than as raw objects.
                Map<String, Boolean> listBaseModel = (Map<String, Boolean>) BaseResponse.getResponseBodyStringToObject(type, json);
                return listBaseModel;
            }
        });

    }

    /**
     * Uses the batch endpoint with a single id and returns only the first album, tagged with the
     * caller's cmdId. A null result and an empty album list both give the same error text.
     */
    @Override
    public void getAlbumById(final long AlbumId, final int cmdId, final long cus) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("ids", "" + AlbumId);
        CommonRequest.getBatch(params, new IDataCallBack<BatchAlbumList>() {
            @Override
            public void onSuccess(BatchAlbumList object) {
                if (object == null) {
                    sXmPlayerService.setCustomCallBackErrData("can't find the album", cus);
                } else {
                    if (object.getAlbums() == null || object.getAlbums().size() == 0) {
                        sXmPlayerService.setCustomCallBackErrData("can't find the album", cus);
                    } else {
                        sXmPlayerService.setCustomCallBackSuccessData(new GsonBuilder().serializeSpecialFloatingPointValues().create().toJson(object.getAlbums().get(0)), cmdId, cus);
                    }
                }
            }

            @Override
            public void onError(IotError e) {
                sXmPlayerService.setCustomCallBackErrData(e.getMessage(), cus);

            }
        });

    }

    /**
     * Runs only in the main app. It uses reflection to copy environmentId into a static field of a
     * constants class found by name. Unlike setCheckAdContent, a missing class is only logged here
     * and never thrown.
     */
    @Override
    public void setPlayerProcessRequestEnvironment(int environmentId) throws RemoteException {
        if (!BaseUtil.isMainApp()) {
            return;
        }
        try {
            Class adManagerClass = Class.forName("com.ximalaya.ting.android.host.util.constant.AppConstants");
            Field knbHostUrlField = adManagerClass.getDeclaredField("environmentId");
            knbHostUrlField.setAccessible(true);
            knbHostUrlField.set(null, environmentId);


        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setHistoryPosById(long trackId, int pos) throws RemoteException {
        sXmPlayerService.saveSoundHistoryPos(trackId, pos);
    }

    @Override
    public String getHistoryPos(String trackID) throws RemoteException {
        return sXmPlayerService.getSoundHistoryPos(trackID);
    }

    @Override
    public void setRecordModel(RecordModel recordModel) throws RemoteException {
        if (XmStatisticsManager.getInstance() != null) {
            XmStatisticsManager.getInstance().setRecordModel(recordModel);
        }
    }

    /**
     * Changes CommonRequest's default page size only when the value differs, so repeating the same
     * value leaves it untouched.
     */
    @Override
    public void setPageSize(int count) throws RemoteException {
        if (CommonRequest.getInstanse().getDefaultPagesize() != count) {
            CommonRequest.getInstanse().setDefaultPagesize(count);
        }
    }


    /**
     * Searches tracks by the given text, first page only, converting each IOTTrackFull to a Track.
     * They become the play list, with a params map holding q, and playback starts at index 0. The
     * first item is returned as JSON with code 0. An empty text fails at once without a request.
     */
    @Override
    public void setPlayModel(final String playModel, final int cmdId, final long cus) throws RemoteException {
        if (TextUtils.isEmpty(playModel)) {
            sXmPlayerService.setCustomCallBackErrData("内容为null", cus);
            return;
        }
        // final because the anonymous callback reads the map when the search completes.
        final Map<String, String> params = new HashMap<String, String>();
        params.put("q", playModel);
        int page = 1;
        CommonRequest.getIotSearchTracks(playModel, page, new IDataCallBack<IOTPage<IOTTrackFull>>() {
            @Override
            public void onSuccess(IOTPage<IOTTrackFull> iotPage) {
                if (iotPage == null || iotPage.getItems() == null || iotPage.getItems().size() <= 0) {
                    sXmPlayerService.setCustomCallBackErrData(playModel + "没有搜索的数据", cus);
                } else {
                    List<Track> mList = new ArrayList<>();
                    for (IOTTrackFull fullTrack : iotPage.getItems()) {
                        mList.add(fullTrack.asTrack());
                    }

                    // Goes through the stored service reference, whereas setCategoryId uses the
                    // static accessor.
                    sXmPlayerService.setPlayList(params, mList);
                    sXmPlayerService.play(0);
                    sXmPlayerService.setCustomCallBackSuccessData(new Gson().toJson(iotPage.getItems().get(0)), 0, cus);
                }


            }

            @Override
            public void onError(IotError e) {
                sXmPlayerService.setCustomCallBackErrData(playModel + e.getMessage(), cus);
            }
        });

    }

    /**
     * Plays the hot tracks of a category from index 0 and replies with code 0. The map holding the
     * category id also becomes the play list's params.
     */
    @Override
    public void setCategoryId(final int catogoryId, final long cus) throws RemoteException {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("category_id", catogoryId + "");
        CommonRequest.getHotTracks(params, new IDataCallBack<TrackHotList>() {
            @Override
            public void onSuccess(TrackHotList trackHotList) {

                // A null or empty result is reported as an error that includes the category id.
                if (trackHotList == null || trackHotList.getTracks() == null || trackHotList.getTracks().size() <= 0) {
                    sXmPlayerService.setCustomCallBackErrData(params.get("category_id") + "没有搜索的数据", cus);

                } else {
                    XmPlayerService.getPlayerSrvice().setPlayList(params, trackHotList.getTracks());
                    XmPlayerService.getPlayerSrvice().play(0);
                    sXmPlayerService.setCustomCallBackSuccessData("播放成功", 0, cus);
                }


            }

            @Override
            public void onError(IotError e) {
                sXmPlayerService.setCustomCallBackErrData(params.get("category_id") + e.getMessage(), cus);
            }
        });
    }

    /**
     * Reduces each Category to its id and name in a CategoryModel and returns the list as JSON
     * with code 4. The request map is empty.
     */
    @Override
    public void getCategoryModelList(final long callbackId) throws RemoteException {
        Map<String, String> params = new HashMap<String, String>();
        CommonRequest.getCategories(params, new IDataCallBack<CategoryList>() {
            @Override
            public void onSuccess(CategoryList categoryList) {
                List<CategoryModel> list = new ArrayList<>();
                List<Category> categories = categoryList.getCategories();
                for (Category category : categories) {
                    CategoryModel categoryModel = new CategoryModel();
                    // The (int) cast keeps only the low 32 bits of the long id.
                    categoryModel.setCategoryId((int) category.getId());
                    categoryModel.setCategoryName(category.getCategoryName());
                    list.add(categoryModel);
                }
                sXmPlayerService.setCustomCallBackSuccessData(new Gson().toJson(list), 4, callbackId);
            }

            @Override
            public void onError(IotError e) {
                sXmPlayerService.setCustomCallBackErrData(e.getMessage(), callbackId);
            }
        });

    }

    /**
     * cmdId 1 searches albums and cmdId 2 searches tracks with the same params, and each reply
     * uses cmdId as its code. Any other cmdId sends no request and fires no callback at all.
     */
    @Override
    public void getSourseLists(final String type, int categoryId, int pageId, int pageSize, final int cmdId, final long callbackId) throws RemoteException {
        Map<String, String> params = new HashMap<String, String>();
        params.put("q", type);
        params.put("category_id", categoryId + "");
        params.put("page", pageId + "");
        params.put("count", pageSize + "");
        if (cmdId == 1) {
            CommonRequest.getSearchedAlbums(params, new IDataCallBack<SearchAlbumList>() {
                @Override
                public void onSuccess(SearchAlbumList searchAlbumList) {
                    sXmPlayerService.setCustomCallBackSuccessData(new Gson().toJson(searchAlbumList), cmdId, callbackId);
                }

                @Override
                public void onError(IotError e) {
                    sXmPlayerService.setCustomCallBackErrData(e.getMessage(), callbackId);

                }
            });
        } else if (cmdId == 2) {
            CommonRequest.getSearchedTracks(params, new IDataCallBack<SearchTrackList>() {
                @Override

                public void onSuccess(SearchTrackList searchTrackList) {

                    sXmPlayerService.setCustomCallBackSuccessData(new Gson().toJson(searchTrackList), cmdId, callbackId);
                }

                @Override
                public void onError(IotError e) {
                    sXmPlayerService.setCustomCallBackErrData(e.getMessage(), callbackId);

                }
            });
        }

    }

    /**
     * Pages through an album's tracks and returns the TrackList with code 3.
     */
    @Override
    public void browseAlbums(long albumId, int page, int pageSize, final long callbackId) throws RemoteException {
        Map<String, String> params = new HashMap<String, String>();
        params.put("album_id", albumId + "");
        params.put("page", page + "");
        params.put("count", pageSize + "");

        CommonRequest.getTracks(params, new IDataCallBack<TrackList>() {
            @Override
            public void onSuccess(TrackList trackList) {
                sXmPlayerService.setCustomCallBackSuccessData(new Gson().toJson(trackList), 3, callbackId);
            }

            @Override
            public void onError(IotError e) {
                sXmPlayerService.setCustomCallBackErrData(e.getMessage(), callbackId);

            }
        });

    }

    /**
     * Category id 0 is sent in both branches. false fetches albums and replies with code 6; true
     * fetches hot tracks and replies with code 5.
     */
    @Override
    public void getHotContent(boolean isSoud, int pageId, int pageSize, final long callbackId) throws RemoteException {

        Map<String, String> params = new HashMap<String, String>();
        params.put("category_id", "0");
        params.put("page", pageId + "");
        params.put("count", pageSize + "");

        if (!isSoud) { // 获取专辑热点内容
            CommonRequest.getAlbums(params, new IDataCallBack<AlbumList>() {
                @Override
                public void onSuccess(AlbumList albumList) {
                    sXmPlayerService.setCustomCallBackSuccessData(new Gson().toJson(albumList), 6, callbackId);
                }

                @Override
                public void onError(IotError e) {
                    sXmPlayerService.setCustomCallBackErrData(e.getMessage(), callbackId);
                }
            });
        } else // 获取声音的热点内容
        {
            CommonRequest.getHotTracks(params, new IDataCallBack<TrackHotList>() {
                @Override
                public void onSuccess(TrackHotList trackHotList) {
                    sXmPlayerService.setCustomCallBackSuccessData(new Gson().toJson(trackHotList), 5, callbackId);
                }

                @Override
                public void onError(IotError e) {
                    sXmPlayerService.setCustomCallBackErrData(e.getMessage(), callbackId);
                }
            });
        }

    }

    @Override
    public void setVolume(float left, float right) throws RemoteException {

        if (xmPlayerControl != null) {
            xmPlayerControl.setVolume(left, right);
        }
    }

    /**
     * Albums of one category, paged, returned with code 9.
     */
    @Override
    public void getAlbumByCategoryId(long categoryId, int pageId, int pageSize, final long callbackId) throws RemoteException {
        Map<String, String> params = new HashMap<String, String>();
        params.put("category_id", "" + categoryId);
        params.put("page", pageId + "");
        params.put("count", pageSize + "");

        CommonRequest.getAlbums(params, new IDataCallBack<AlbumList>() {
            @Override
            public void onSuccess(AlbumList albumList) {
                sXmPlayerService.setCustomCallBackSuccessData(new Gson().toJson(albumList), 9, callbackId);
            }

            @Override
            public void onError(IotError e) {
                sXmPlayerService.setCustomCallBackErrData(e.getMessage(), callbackId);

            }
        });
    }


    /**
     * From here on, requests go through the service's getRequestMData with a numeric request code
     * and a handler-name string instead of CommonRequest. This call uses code 100, and its map
     * uses pageId and pageSize keys rather than page and count.
     */
    @Override
    public void getMyCollect(int pageId, int pageSize, long callBackId) throws RemoteException {
        Map<String, String> map = new HashMap<String, String>();
        map.put("pageId", pageId + "");
        map.put("pageSize", pageSize + "");


        sXmPlayerService.getRequestMData(map, 100, callBackId, "openSDK_getSubscribtAlbumList");
    }

    /**
     * A non-empty version is sent as timeline together with sign 1. An empty or null version sends
     * sign 2 and no timeline.
     */
    @Override
    public void getAttentionAlbum(int pageSize, String version, long callBackId) throws RemoteException {
        Map<String, String> map = new HashMap<String, String>();
        map.put("device", "android");
        if (!TextUtils.isEmpty(version)) {
            map.put("timeline", version);
            map.put("sign", "1");
        } else {
            map.put("sign", "2");
        }
        map.put("size", pageSize + "");


        sXmPlayerService.getRequestMData(map, 107, callBackId, "openSDK_getAttentionAlbumList");
    }

    /**
     * A pageSize of 0 or less falls back to "20": -1 sends "20", while 15 sends "15". Ascending
     * order and the android device tag are fixed; the request code is 101.
     */
    @Override
    public void getAlbumInfo(long albumId, int pageId, int pageSize, String urlFrom, long callBackId) throws RemoteException {

        Map<String, String> map = new HashMap<String, String>();
        map.put("page", pageId + "");
        if (pageSize > 0) {
            map.put("pageSize", pageSize + "");
        } else {
            map.put("pageSize", "20");
        }

        map.put("albumId", albumId + "");
        map.put("isAsc", "true");
        map.put("device", "android");
        map.put("url_from", urlFrom);

        sXmPlayerService.getRequestMData(map, 101, callBackId, "openSDK_getAlbumData");
    }

    /**
     * typeName picks the request: track uses 102, album 103 and anchor 104, each with page size
     * 20. Any other name, null included, sends nothing and no callback follows.
     */
    @Override
    public void getRank(String typeName, String rankKey, int pageId, long callBackId) throws RemoteException {
        Map<String, String> map = new HashMap<String, String>();
        map.put("device", "android");
        map.put("key", rankKey);
        map.put("pageId", pageId + "");
        map.put("pageSize", "20");

        if ("track".equals(typeName)) {
            sXmPlayerService.getRequestMData(map, 102, callBackId, "openSDK_getRankList");
        } else if ("album".equals(typeName)) {
            sXmPlayerService.getRequestMData(map, 103, callBackId, "openSDK_getRankAlbumList");
        } else if ("anchor".equals(typeName)) {
            sXmPlayerService.getRequestMData(map, 104, callBackId, "openSDK_getRankAnchorList");
        }
    }

    /**
     * typeId 1 requests with code 105. typeId 2 adds status 0 and uses code 115. Other ids send
     * nothing. The hot condition, all categories and an empty tag are fixed in every request.
     */
    @Override
    public void getMainHotContent(int typeId, int pageId, int pageSize, long callBackId) throws RemoteException {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("page", pageId + "");
        map.put("per_page", pageSize + "");
        map.put("condition", "hot");
        map.put("category_name", "all");
        map.put("tag_name", "");
        map.put("device", "android");
        if (typeId == 1) {
            sXmPlayerService.getRequestMData(map, 105, callBackId, "openSDK_recommentTrack");
        } else if (typeId == 2) {
            map.put("status", "0");
            sXmPlayerService.getRequestMData(map, 115, callBackId, "openSDK_recommentAlbum");
        }

    }

    /**
     * Types 0 and 2 share request code 132 and differ only in rankingListId (21 against 50). Type
     * 1 uses code 133 with list 57. Other types send nothing.
     */
    @Override
    public void getNewRank(int type, int id, int pageSize, long callBackId) throws RemoteException {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("device", "android");
        map.put("pageId", id + "");
        map.put("pageSize", pageSize + "");
        map.put("target", "main");
        if (type == 0) {
            map.put("rankingListId", "21");
            sXmPlayerService.getRequestMData(map, 132, callBackId, "openSDK_getNewRankAlbum");
        } else if (type == 1) {
            map.put("rankingListId", "57");
            sXmPlayerService.getRequestMData(map, 133, callBackId, "openSDK_getNewRankTrack");
        } else if (type == 2) {
            map.put("rankingListId", "50");
            sXmPlayerService.getRequestMData(map, 132, callBackId, "openSDK_getNewRankAlbum");
        }

    }

    /**
     * Sends an empty map with request code 106.
     */
    @Override
    public void getUserInfo(long callBackId) throws RemoteException {
        HashMap<String, String> map = new HashMap<String, String>();
        sXmPlayerService.getRequestMData(map, 106, callBackId, "openSDK_getUserInfo");
    }


    @Override
    public void setPlayStatisticClassName(String className) throws RemoteException {
        XmStatisticsManager.getInstance().setUploadClassName(className);
    }

    @Override
    public void setAdsDataHandlerClassName(String className) throws RemoteException {
        mAdsManager.setAdsDataHandlerClassName(className);
    }

    @Override
    public void getParseDeviceInfo(long callBackId) throws RemoteException {
        HashMap<String, String> map = new HashMap<String, String>();
        sXmPlayerService.getRequestMData(map, 117, callBackId, "opensdk_get_parse_device_info");
    }

    /**
     * isLogined is sent as the string "true" or "false" under isLogin, with request code 118.
     */
    @Override
    public void getSuggestAlbums(int pageId, int pageSize, boolean isLogined, long callBackId) throws RemoteException {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("pageId", pageId + "");
        map.put("pageSize", pageSize + "");
        map.put("isLogin", isLogined + "");
        sXmPlayerService.getRequestMData(map, 118, callBackId, "opensdk_get_suggest_albums");
    }


    /**
     * Sends a fixed scale of "2" with the category and paging, using request code 119.
     */
    @Override
    public void getSpecialListenList(int pageId, int pageSize, int categoryId, long callBackId) throws RemoteException {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("categoryId", categoryId + "");
        map.put("scale", "2");
        map.put("pageId", pageId + "");
        map.put("pageSize", pageSize + "");
        sXmPlayerService.getRequestMData(map, 119, callBackId, "opensdk_get_speciallisten");
    }

    /**
     * Subject details use id, page and count keys with request code 120.
     */
    @Override
    public void getSubjectDetail(int pageId, int pageSize, long subjectId, long callBackId) throws RemoteException {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("id", subjectId + "");
        map.put("page", pageId + "");
        map.put("count", pageSize + "");
        sXmPlayerService.getRequestMData(map, 120, callBackId, "opensdk_get_subjectdetail");
    }

    /**
     * Reads the album id from the JSON for the albumId key. If parsing fails, the id stays 0 and
     * the request is still sent, with the raw album JSON under album and request code 121.
     */
    @Override
    public void subscribeAlbum(String albumStr, boolean isSubscribed, long callBackID) throws RemoteException {

        HashMap<String, String> map = new HashMap<String, String>();
        long albumId = 0;
        try {
            albumId = new Gson().fromJson(albumStr, Album.class).getId();
        } catch (Exception e) {
            e.printStackTrace();
        }

        map.put("albumId", albumId + "");
        map.put("album", albumStr);
        map.put("isSubscribed", isSubscribed + "");
        sXmPlayerService.getRequestMData(map, 121, callBackID, "opensdk_subscribe_album");
    }

    /**
     * asc is sent as "true" or "false", with request code 122.
     */
    @Override
    public void getTrackListByTrackIdAtAlbum(long trackId, long albumId, boolean asc, long callBackID) throws RemoteException {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("trackId", trackId + "");
        params.put("albumId", albumId + "");
        params.put("asc", asc + "");

        sXmPlayerService.getRequestMData(params, 122, callBackID, "opensdk_get_tracklist_bytrackidatalbum");
    }

    /**
     * Recommendations keyed by track id, request code 124. The album-id variant below uses 123.
     */
    @Override
    public void getRecommendAlbumListByTrackId(long trackId, long callBackID) throws RemoteException {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("trackId", trackId + "");

        sXmPlayerService.getRequestMData(params, 124, callBackID, "opensdk_get_recommend_albumlist_by_trackid");
    }

    @Override
    public void getRecommendAlbumListByAlbumId(long albumId, long callBackID) throws RemoteException {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("albumId", albumId + "");

        sXmPlayerService.getRequestMData(params, 123, callBackID, "opensdk_get_recommend_albumlist_by_albumid");
    }

    /**
     * Sends an empty map with request code 125.
     */
    @Override
    public void getProvinces(long callBackID) throws RemoteException {

        HashMap<String, String> params = new HashMap<String, String>();
        sXmPlayerService.getRequestMData(params, 125, callBackID, "opensdk_get_provinces");
    }

    /**
     * provinceCode is sent only when radioType is 2 and is dropped for any other type. The request
     * code is 126.
     */
    @Override
    public void getRadioList(int radioType, long provinceCode, int pageNum, int pageSize, long callBackID) throws RemoteException {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("radioType", radioType + "");
        if (radioType == 2) {
            params.put("provinceCode", provinceCode + "");
        }

        params.put("pageSize", pageSize + "");
        params.put("pageNum", pageNum + "");
        sXmPlayerService.getRequestMData(params, 126, callBackID, "opensdk_get_radio_list");
    }

    /**
     * Passes the radio JSON string unchanged, with request code 127.
     */
    @Override
    public void getRadioSchedules(String radioJsonString, long callBackID) throws RemoteException {
        Map<String, String> params = new HashMap<String, String>();

        params.put("radio", radioJsonString);
        sXmPlayerService.getRequestMData(params, 127, callBackID, "opensdk_get_radio_schedules");
    }

    @Override
    public void getCategoriesList(int pageSize, int pageId, long callBackID) throws RemoteException {
        HashMap<String, String> params = new HashMap<String, String>();

        sXmPlayerService.getRequestMData(params, 128, callBackID, "opensdk_get_categories_list");
    }

    /**
     * A tagId of 0 leaves out keywordId entirely. Any other value is sent as a string; the request
     * code is 129.
     */
    @Override
    public void getAlbumByCategoryIdAndTag(long categoryId, int tagId, int page, int count, long callBackID) throws RemoteException {
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", categoryId + "");
        params.put("page", page + "");
        params.put("count", count + "");
        if (tagId != 0) {
            params.put("keywordId", tagId + "");
        }

        sXmPlayerService.getRequestMData(params, 129, callBackID, "opensdk_get_albums_by_category_id_and_tag");
    }

    /**
     * Tags for a category, request code 130.
     */
    @Override
    public void getTags(long categoryId, long callbackId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("categoryId", categoryId + "");

        sXmPlayerService.getRequestMData(params, 130, callbackId, "opensdk_get_tags_by_category_id");

    }

    /**
     * Track details with the android device tag, request code 131.
     */
    @Override
    public void getTrackDetailInfo(long trackId, long callbackId) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("device", "android");
        map.put("trackId", trackId + "");

        sXmPlayerService.getRequestMData(map, 131, callbackId, "openSDK_getTrackInfoDetail");
    }

    /**
     * Uses reflection to call a static getTrackInfoDetailSync(Map) on the class returned by
     * BaseCall.getCommonRequestM, and returns its result on the calling thread once invoke
     * returns. Returns null when that class is null or when the method is missing, inaccessible or
     * throws. A result of another type throws ClassCastException at the cast.
     */
    @Override
    public Track getTrackInfoSync(long trackId) {

        Map<String, String> map = new HashMap<String, String>();
        map.put("device", "android");
        map.put("trackId", trackId + "");
        try {
            Class cla = BaseCall.getCommonRequestM();
            Method method = null;
            if (cla != null) {
                method = cla.getMethod("getTrackInfoDetailSync", Map.class);
                return (Track) method.invoke(null, map);
            }

        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sets the flag on the service, then on the play control fetched again from the service rather
     * than on the cached field.
     */
    @Override
    public void setDLNAState(boolean isEnter) throws RemoteException {
        sXmPlayerService.setDLNAState(isEnter);
        XmPlayerControl playControl = sXmPlayerService.getPlayControl();
        if (playControl != null) {
            playControl.setDLNAState(isEnter);
        }
    }

    /**
     * Passes the CDN configuration to a static CdnUtil setter rather than storing it on this
     * instance.
     */
    @Override
    public void setPlayCdnConfigureModel(CdnConfigModel cdnConfigureModel) throws RemoteException {

        CdnUtil.setCdnConfigModel(cdnConfigureModel);
    }

    /**
     * When a player control exists, its state is first copied into the service and the service's
     * value is then returned. Without a control, the service's stored value is returned unchanged.
     */
    @Override
    public boolean isDLNAState() throws RemoteException {
        if (xmPlayerControl != null) {
            sXmPlayerService.setDLNAState(xmPlayerControl.isDLNAState());
            return sXmPlayerService.getDLNAState();
        } else {
            return sXmPlayerService.getDLNAState();
        }


    }

    /**
     * Returns the constant 20 and does not read CommonRequest's default page size.
     */
    @Override
    public int getDefultPageSize() throws RemoteException {
        return 20;
    }
}

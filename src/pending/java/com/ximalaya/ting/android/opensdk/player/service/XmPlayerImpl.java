/*
 * Implements the binder stub of the player's remote interface, forwarding each client call to the
 * hosting player service and to the playlist, player, ads and audio-focus controllers that the
 * constructor takes from that service. Playback commands and queries return the collaborator's
 * answer, or a fixed fallback when a collaborator is missing. Listener registrations go into
 * callback lists that tag each entry with the caller's process and user id. Request-style calls,
 * such as searches, album lookups and play-from-JSON, report their outcome through the service's
 * custom-data callback rather than a return value. That report carries the caller's request id and
 * an integer type code.
 */
package com.ximalaya.ting.android.opensdk.player.service;

import android.app.Notification;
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
import com.ximalaya.ting.android.opensdk.model.PlayMode;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.PostResponse;
import com.ximalaya.ting.android.opensdk.model.album.BatchAlbumList;
import com.ximalaya.ting.android.opensdk.model.live.radio.Radio;
import com.ximalaya.ting.android.opensdk.model.live.radio.RadioList;
import com.ximalaya.ting.android.opensdk.model.live.schedule.Schedule;
import com.ximalaya.ting.android.opensdk.model.live.schedule.ScheduleList;
import com.ximalaya.ting.android.opensdk.model.search.SearchAll;
import com.ximalaya.ting.android.opensdk.model.token.AccessToken;
import com.ximalaya.ting.android.opensdk.model.track.CommonTrackList;
import com.ximalaya.ting.android.opensdk.model.track.LastPlayTrackList;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.advertis.XmAdsManager;
import com.ximalaya.ting.android.opensdk.player.statistic.XmStatisticsManager;
import com.ximalaya.ting.android.opensdk.util.BaseUtil;
import com.ximalaya.ting.android.opensdk.util.FileUtilBase;
import com.ximalaya.ting.android.opensdk.util.ModelUtil;
import com.ximalaya.ting.android.player.Logger;
import com.ximalaya.ting.android.player.PlayerUtil;
import com.ximalaya.ting.android.player.cdn.CdnUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Remote calls arrive on binder threads of the service process, so calls from different clients
 * can interleave and state read here can change between calls.
 */
public class XmPlayerImpl extends IXmPlayer.Stub {
    /**
     * Used for playback commands, outcome reports and config. Several methods reach the service
     * through the static XmPlayerService.getPlayerSrvice() instead, and that accessor is
     * null-checked separately from this field.
     */
    private XmPlayerService sXmPlayerService;
    private XmPlayListControl xmPlayListControl;
    /**
     * The callback lists are fetched once in the constructor; this class only registers and
     * unregisters entries in them.
     */
    private RemoteCallbackList<IXmPlayerEventDispatcher> mPlayerDispatcher;
    private RemoteCallbackList<IXmMainDataSupportDataCallback> mMainDataSupportCallbackList;
    private RemoteCallbackList<IXmAdsEventDispatcher> mAdsDispatcher;
    private RemoteCallbackList<IXmAudioFocusChangeListener> mIXmAudioFocusChangeListenerList;
    private RemoteCallbackList<IXmCustomDataCallBack> mCustomDataCallBack;
    private XmPlayerControl xmPlayerControl;
    private XmAdsManager mAdsManager;
    private XmPlayerAudioFocusControl mPlayerAudioFocusControl;
    /**
     * Wall-clock millisecond time of the last sound-ad request accepted by requestSoundAd. Later
     * requests within 3000 ms of it are dropped.
     */
    private long lastRequestTime;

    /**
     * Every collaborator is read from the service once here and never reassigned, so later changes
     * to what the service's getters return are not seen by this stub.
     */
    public XmPlayerImpl(XmPlayerService aXmPlayerService) {
        sXmPlayerService = aXmPlayerService;
        xmPlayListControl = sXmPlayerService.getPlayListControl();
        xmPlayerControl = sXmPlayerService.getPlayControl();
        mMainDataSupportCallbackList = sXmPlayerService.getXmMainDataSupportDataCallbackList();
        mPlayerAudioFocusControl = sXmPlayerService.getPlayerAudioFocusControl();
        mPlayerDispatcher = sXmPlayerService.getPlayerDispatcher();
        mAdsDispatcher = sXmPlayerService.getAdsDispatcher();
        mAdsManager = sXmPlayerService.getAdsManager();
        mIXmAudioFocusChangeListenerList = sXmPlayerService
                .getIXmAudioFocusChangeListenerList();
        mCustomDataCallBack = sXmPlayerService.getCustomDataCallBack();
    }

    // <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<内部变量getter setter
    public long getLastRequestTime() {
        return lastRequestTime;
    }

    /**
     * requestSoundAd also calls this to stamp each request it accepts.
     */
    public void setLastRequestTime(long lastRequestTime) {
        this.lastRequestTime = lastRequestTime;
    }

    @Override
    public void setSoundTouchAllParams(float pitch, float tempo, float rate)
            throws RemoteException {
        // This guard, like those in the other forwarding methods, returns a neutral value
        // (nothing, false or 0) instead of throwing back to the remote caller.
        if (sXmPlayerService == null) {
            return;
        }
        sXmPlayerService.setSoundTouchAllParams(pitch, tempo, rate);
    }

    @Override
    public boolean stopPlay() throws RemoteException {
        if (sXmPlayerService == null) {
            return false;
        }
        return sXmPlayerService.stopPlay();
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

    @Override
    public boolean setPlayIndex(int aIndex) throws RemoteException {
        // Calls the two-argument play overload with false, while play(index) below uses the
        // one-argument overload; the service decides what that flag changes.
        if (sXmPlayerService == null) {
            return false;
        }
        return sXmPlayerService.play(aIndex, false);
    }

    @Override
    public boolean play(int index) throws RemoteException {
        if (sXmPlayerService == null) {
            return false;
        }
        return sXmPlayerService.play(index);

    }

    @Override
    public boolean pausePlay() throws RemoteException {
        if (sXmPlayerService == null) {
            return false;
        }
        return sXmPlayerService.pausePlay();
    }

    @Override
    public boolean startPlay() throws RemoteException {
        if (sXmPlayerService == null) {
            return false;
        }
        return sXmPlayerService.startPlay();
    }

    @Override
    public void registePlayerListener(IXmPlayerEventDispatcher l)
            throws RemoteException {
        // Binder.getCallingPid and getCallingUid name the remote caller only while its transaction
        // is being handled, so the cookie has to be built inside this call. A null listener or a
        // missing list is ignored without error.
        if (l != null && mPlayerDispatcher != null) {
            mPlayerDispatcher.register(l,
                    new MyRemoteCallbackList.ProcessCookie(Binder.getCallingPid(),
                            Binder.getCallingUid()));
        }
    }

    @Override
    public void unregistePlayerListener(IXmPlayerEventDispatcher l)
            throws RemoteException {
        if (l != null && mPlayerDispatcher != null) {
            mPlayerDispatcher.unregister(l);
        }
    }

    @Override
    public void setPlayMode(String mode) throws RemoteException {
        // PlayMode.valueOf needs the exact enum constant name; an unknown or null string throws
        // back to the caller instead of being ignored. Without a playlist control the call does
        // nothing.
        if (xmPlayListControl != null)
            xmPlayListControl.setPlayMode(PlayMode.valueOf(mode));
    }

    @Override
    public String getPlayMode() throws RemoteException {
        // Returns the enum constant name, so the value can be passed straight back to setPlayMode.
        // Returns an empty string when there is no playlist control.
        if (xmPlayListControl != null)

            return xmPlayListControl.getPlayMode().toString();
        else
            return "";
    }

    @Override
    public void setPlayList(Map mapParams, List<Track> playlist) throws RemoteException {
        // Goes through the static service accessor rather than the field, so it only takes effect
        // while that static instance is set.
        if (XmPlayerService.getPlayerSrvice() == null) {
            return;
        }
        XmPlayerService.getPlayerSrvice().setPlayList(mapParams, playlist);
    }

    @Override
    public void addPlayList(List<Track> aList) throws RemoteException {
        if (xmPlayListControl != null) {
            xmPlayListControl.addPlayList(aList);
        }
    }

    @Override
    public int getPlayerStatus() throws RemoteException {
        // Returns 7 when either collaborator is missing. While an ad is active the status is
        // always 4, whatever state the content player is in.
        if (mAdsManager == null || xmPlayerControl == null) {
            return 7;
        }
        if (mAdsManager.isAdsActive()) {
            return 4;
        } else {
            return xmPlayerControl.getPlayerState();
        }
    }

    @Override
    public int getCurrIndex() throws RemoteException {
        // -1 is the same "no index" value that hasNextSound checks for in getNextIndex's result.
        if (xmPlayListControl != null)
            return xmPlayListControl.getCurrIndex();
        else
            return -1;
    }

    @Override
    public Track getTrack(int index) throws RemoteException {
        // The cast needs the playable model at that index to be a Track; any other model type
        // throws ClassCastException back to the caller.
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

    @Override
    public boolean seekTo(int aPos) throws RemoteException {
        // Seeks are rejected with false while an ad is active and for play source 3; otherwise the
        // content player's result is returned.
        if (mAdsManager.isAdsActive()) {
            return false;
        }
        // live sources cannot seek
        if (xmPlayListControl.getPlaySource() == 3) {
            return false;
        }
        return xmPlayerControl.seekTo(aPos);
    }

    @Override
    public int getDuration() throws RemoteException {
        return xmPlayerControl.getDuration();
    }

    @Override
    public boolean hasPreSound() throws RemoteException {
        // The result is true exactly when the list holds more than one item and the current index
        // is above 0. For example, size 5 with index 0 gives false and index 2 gives true, because
        // after the decrement the index is still at least 0.
        if (xmPlayListControl.getCurrListSize() <= 1) {
            return false;
        }
        int currIndex = xmPlayListControl.getCurrIndex();
        if (currIndex <= 0) {
            return false;
        } else {
            currIndex--;
            return currIndex >= 0;
        }
    }

    @Override
    public boolean hasNextSound() throws RemoteException {
        if (xmPlayListControl.getCurrListSize() <= 1) {
            return false;
        }
        // The argument true is passed to the playlist control. A result of -1 means there is no
        // next sound, and a single-item list is rejected before the lookup.
        int nextIndex = xmPlayListControl.getNextIndex(true);
        if (nextIndex == -1) {
            return false;
        } else {
            return true;
        }
    }


    @Override
    public List<Track> getPlayList(int page) throws RemoteException {
        // The returned sublist is a view of the list that getPlayList hands back, not a new list.
        List<Track> list = ((List) xmPlayListControl.getPlayList());
        // lists of 30 or more are returned in pages of 30
        if (list != null && list.size() >= 30) {
            int size = list.size();
            // Page numbers are zero-based. Page p covers indexes p*30 up to but not including
            // p*30+30.
            int startIndex = page * 30;
            int endIndex = startIndex + 30;
            // A page that starts at or past the end yields null, not an empty list.
            if (size > startIndex) {
                if (endIndex > size) {
                    // For a 75-item list, page 2 gives start 60 and end 90, which is past 75, so
                    // this returns subList(60, 60 + 75 % 30), i.e. subList(60, 75), the last 15
                    // tracks. Page 3 starts at 90, so it gets null. Lists shorter than 30 come
                    // back whole, whatever page is asked.
                    return list.subList(startIndex, startIndex + size % 30);
                }
                return list.subList(startIndex, endIndex);
            }
            return null;
        }
        return list;
    }

    @Override
    public boolean playRadio(Radio radio) throws RemoteException {
        // Like setPlayList, this uses the static service accessor, so it fails with false while
        // that instance is unset.
        if (XmPlayerService.getPlayerSrvice() == null) {
            return false;
        }
        return XmPlayerService.getPlayerSrvice().playRadio(radio);
    }

    @Override
    public void registeAdsListener(IXmAdsEventDispatcher l) throws RemoteException {
        // Same caller-cookie registration as registePlayerListener, but without a null check on
        // the dispatcher list.
        Logger.log("Process " + Binder.getCallingPid() + "has register AdsListener");
        if (l != null) {
            mAdsDispatcher.register(l,
                    new MyRemoteCallbackList.ProcessCookie(Binder.getCallingPid(),
                            Binder.getCallingUid()));
        }
    }

    @Override
    public void unregisteAdsListener(IXmAdsEventDispatcher l) throws RemoteException {
        if (l != null) {
            mAdsDispatcher.unregister(l);
        }
    }

    @Override
    public boolean isOnlineSource() throws RemoteException {
        if (xmPlayerControl != null) {
            return xmPlayerControl.isOnlineSource();
        }
        return false;
    }

    @Override
    public void clearPlayCache() throws RemoteException {
        if (xmPlayerControl != null) {
            PlayerUtil.cleanUpCacheSound(xmPlayerControl.getCurPlayUrl());
        }
    }

    @Override
    public void registeCommonBusinessListener(IXmCommonBusinessDispatcher l) throws RemoteException {
        // The dispatcher goes to a setter on the service rather than into a callback list, so no
        // caller cookie is recorded and there is no unregister counterpart here.
        sXmPlayerService.setIXmCommonBusinessDispatcher(l);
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
        // Returns the playlist control's param map directly, with no null guard on the control.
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

    // Player列表获取相关
    @Override
    public void getNextPlayList() throws RemoteException {
        xmPlayListControl.getNextPlayList(false);
    }

    @Override
    public void getPrePlayList() throws RemoteException {
        xmPlayListControl.getPrePlayList(false);
    }

    @Override
    public void setPlayListChangeListener(IXmDataCallback callback)
            throws RemoteException {
        // Only a single listener object is handed to the playlist control; unlike the other
        // listeners, there is no callback list and no caller cookie.
        xmPlayListControl.setPlayListChangeListener(callback);
    }

    @Override
    public boolean permutePlayList() throws RemoteException {
        return xmPlayListControl.permutePlayList();
    }

    @Override
    public void requestSoundAd() throws RemoteException {
        Logger.log("requestSoundAd");
        PlayableModel last = sXmPlayerService.getLastModel();
        // An ad is requested only when none is active, an ads manager exists, the service's last
        // model is a Track, and more than 3000 ms have passed since the last accepted request. For
        // example, calls at t=0, t=2500 ms and t=3100 ms produce requests only at 0 and 3100.
        if (!isAdsActive() &&
                mAdsManager != null && last instanceof Track && (System.currentTimeMillis() - lastRequestTime) > 3000) {
            // The stamp is set before playAds, so the 3000 ms window counts from the attempt even
            // if playAds does not start an ad.
            setLastRequestTime(System.currentTimeMillis());
            Logger.log("requestSoundAd playAds");
            mAdsManager.playAds((Track) last, 0, null, true);
        }
    }

    @Override
    public void pausePlayInMillis(long timeInMills) throws RemoteException {
        sXmPlayerService.setPauseTimeInMills(timeInMills);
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

    @Override
    public boolean isBuffering() throws RemoteException {
        if (xmPlayerControl != null) {
            // The player also counts as buffering when getPlayerStatus returns 2, the same state
            // value that isLoading checks. During an active ad getPlayerStatus returns 4, so this
            // second test can only match outside ads.
            return xmPlayerControl.isBuffering() || (getPlayerStatus() == 2);
        }
        return false;
    }

    @Override
    public void setProxyNew(Config mConfig) throws RemoteException {
        Logger.log("代理 setProxyNew " + mConfig);
        // Applies one proxy config to each network path in turn: the service, the media player,
        // the request and call clients, file downloads, and the static config read by HttpUrlUtil.
        // Changing this sequence would leave some traffic on the old setting.
        sXmPlayerService.setConfig(mConfig);
        xmPlayerControl.setProxy(mConfig);
        CommonRequest.getInstanse().onlySetHttpConfig(mConfig);
        BaseCall.getInstanse().setHttpConfig(mConfig);
        FileUtilBase.setProxy(sXmPlayerService, mConfig);
        HttpUrlUtil.mConfig = mConfig;
    }

    @Override
    public void exitSoundAd() throws RemoteException {
        // The caller is identified by the first package that the package manager lists for its
        // uid; when a uid is shared by several packages, only that first one is compared.
        String[] packages = sXmPlayerService.getPackageManager().getPackagesForUid(getCallingUid());
        String callerPacketName = null;
        if (packages != null && packages.length > 0) {
            callerPacketName = packages[0];
        }
        // The ad is exited only when that package equals the fixed package name and
        // BaseUtil.isMainApp() holds. Other callers are ignored without error. The current
        // isPlaying() value is passed along to exitPlayAds.
        if (!TextUtils.isEmpty("com.ximalaya.ting.android")
                && "com.ximalaya.ting.android".equals(callerPacketName)
                && BaseUtil.isMainApp()) {
            if (mAdsManager != null) {
                mAdsManager.exitPlayAds(isPlaying());
            }
        }
    }

    @Override
    public void setBreakpointResume(boolean isContinuePlay) throws RemoteException {
        // The flag is stored in the XmPlayerConfig singleton built from the service, not on this
        // stub.
        XmPlayerConfig.getInstance(sXmPlayerService).setBreakpointResume(isContinuePlay);
    }

    @Override
    public boolean isLoading() throws RemoteException {
        // The result is true when the content player's state is 2. During an active ad it is true
        // unless the ads manager reports isLastIsDuringPlay or its own status 2. With no active
        // ad, or without both collaborators, it is false.
        boolean loading = false;
        if (mAdsManager != null && null != xmPlayerControl) {
            if (xmPlayerControl.getPlayerState() == 2) {
                loading = true;
            } else if (mAdsManager.isAdsActive()) {
                if (mAdsManager.isLastIsDuringPlay()) {
                    loading = false;
                } else if (mAdsManager.getPlayerStatue() == 2) {
                    loading = false;
                } else {
                    loading = true;
                }
            }
        }
        return loading;
    }

    @Override
    public void setPlayByTrack(String paramJson, long requestId) throws RemoteException {
        // The outcome is reported through the custom-data callback for requestId on every path,
        // never returned, so the caller learns of failure only through that callback.
        boolean error = TextUtils.isEmpty(paramJson);
        // A missing static service is reported as failure even when the JSON is valid; the field
        // instance is still used to send that report.
        if (XmPlayerService.getPlayerSrvice() == null) {
            sXmPlayerService.setCustomCallBackErrData("播放失败", requestId);
            return;
        }
        if (!error) {
            try {
                // The JSON must decode to a single Track, which becomes a one-item playlist with
                // no params and is started at index 0. Malformed JSON makes Gson throw, and the
                // exception is caught below as a failure.
                XmPlayerService.getPlayerSrvice().setPlayList(null, Arrays.asList(new Gson().fromJson(paramJson, Track.class)));
                // A false return from play counts as failure, just like an exception.
                if (!XmPlayerService.getPlayerSrvice().play(0)) {
                    error = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Exceptions are also sent to CdnUtil's error stats under the "play_info" tag,
                // together with the exception text.
                CdnUtil.statToXDCSError("play_info", "setPlayByTrack:" + e.toString());
                error = true;
            }
        }
        if (error) {
            sXmPlayerService.setCustomCallBackErrData("播放失败", requestId);
        } else {
            sXmPlayerService.setCustomCallBackSuccessData("播放成功", 0, requestId);
        }
    }

    @Override
    public void setPlayByAlbumTracks(String paramJson, int index, long requestId) throws RemoteException {
        // Empty JSON or a negative index fails without touching the playlist. An index past the
        // end of the list is left to play(index) to reject.
        boolean error = TextUtils.isEmpty(paramJson) || index < 0;
        if (!error) {
            try {
                // The anonymous TypeToken subclass keeps the generic CommonTrackList<Track> type
                // that erasure would otherwise lose, so Gson builds Track elements instead of
                // plain maps.
                TypeToken<CommonTrackList<Track>> stringToken = new TypeToken<CommonTrackList<Track>>() {
                };
                CommonTrackList<Track> tracks = new Gson().fromJson(paramJson, stringToken.getType());
                // A list with null or zero tracks counts as failure, so the current playlist is
                // kept.
                error = tracks.getTracks() == null || tracks.getTracks().size() == 0;
                if (!error) {
                    // Params decoded from the same JSON go with the list, unlike setPlayByTrack,
                    // which passes null.
                    XmPlayerService.getPlayerSrvice().setPlayList(tracks.getParams(), tracks.getTracks());
                    if (!XmPlayerService.getPlayerSrvice().play(index)) {
                        error = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                CdnUtil.statToXDCSError("play_info", "setPlayByAlbumTracks:" + e.toString());
                error = true;
            }
        }
        if (error) {
            sXmPlayerService.setCustomCallBackErrData("播放失败", requestId);
        } else {
            sXmPlayerService.setCustomCallBackSuccessData("播放成功", 0, requestId);
        }
    }

    @Override
    public void registeCustomDataCallBack(IXmCustomDataCallBack l) throws RemoteException {
        Logger.log("Process " + Binder.getCallingPid() + "has register CustomDataCallBack");
        if (l != null) {
            // Same caller-cookie registration as the other listener lists; a null listener is
            // ignored.
            mCustomDataCallBack.register(l,
                    new MyRemoteCallbackList.ProcessCookie(Binder.getCallingPid(),
                            Binder.getCallingUid()));
        }
    }

    @Override
    public void unregisteCustomDataCallBack(IXmCustomDataCallBack l) throws RemoteException {
        if (l != null) {
            mCustomDataCallBack.unregister(l);
        }
    }

    @Override
    public boolean updateTrackInPlayList(Track track) throws RemoteException {
        // A null track gives false; otherwise the entry is found with List.indexOf, so the match
        // uses Track.equals and only the first equal entry is replaced. A track that is not in the
        // list gives false.
        if (track == null) {
            return false;
        }
        int currIndex = xmPlayListControl.getPlayList().indexOf(track);
        if (currIndex < 0) {
            return false;
        }
        xmPlayListControl.updateTrackInPlayList(currIndex, track);
        return true;
    }

    @Override
    public void getTrackListByLastTrack(long albumId, long trackId, int paragraphsNum,
                                        final long requestId) throws RemoteException {
        // Ids and count are sent as decimal strings. On success the whole LastPlayTrackList is
        // serialized to JSON and reported with type code 8; on error, the error message is
        // reported.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("album_id", "" + albumId);
        paramsMap.put("track_id", "" + trackId);
        paramsMap.put("count", "" + paragraphsNum);
        CommonRequest.getLastPlayTracks(paramsMap, new IDataCallBack<LastPlayTrackList>() {

            @Override
            public void onSuccess(LastPlayTrackList object) {
                Gson gson = new Gson();
                String data = gson.toJson(object);
                sXmPlayerService.setCustomCallBackSuccessData(data, 8, requestId);
            }

            @Override
            public void onError(IotError e) {
                sXmPlayerService.setCustomCallBackErrData(e.getMessage(), requestId);
            }
        });
    }

    @Override
    public void setRadio(final String name, final long requestId) throws RemoteException {
        // An empty or null name fails at once, without a search request.
        if (TextUtils.isEmpty(name)) {
            sXmPlayerService.setCustomCallBackErrData("内容为null", requestId);
            return;
        }
        // The map is final so that both callbacks can put the query text into their error
        // messages.
        final Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("q", name);
        CommonRequest.getSearchedRadios(paramsMap, new IDataCallBack<RadioList>() {

            @Override
            public void onSuccess(RadioList object) {
                if (object == null || object.getRadios() == null
                        || object.getRadios().size() <= 0) {
                    sXmPlayerService
                            .setCustomCallBackErrData(
                                    paramsMap.get("q")
                                            + "没有搜索的数据", requestId);
                } else {
                    // Only the first search hit is used. A positive schedule id sends that radio
                    // down the live path, which fetches its schedules; otherwise the radio becomes
                    // a single-track playlist started at index 0.
                    Radio track = object.getRadios().get(0);
                    if (track.getScheduleID() > 0) {
                        playLiveRadio(track, requestId);
                        return;
                    }
                    List<Track> trackList = new ArrayList<>();
                    trackList.add(ModelUtil.radioToTrack(track, false));
                    XmPlayerService.getPlayerSrvice().setPlayList(null, trackList);
                    XmPlayerService.getPlayerSrvice().play(0);
                    // serializeSpecialFloatingPointValues lets Gson write NaN or infinite float
                    // fields instead of throwing IllegalArgumentException. The whole RadioList is
                    // reported with type code 16.
                    sXmPlayerService.setCustomCallBackSuccessData(new GsonBuilder().
                            serializeSpecialFloatingPointValues().create().toJson(object),
                            16, requestId);
                }
            }

            @Override
            public void onError(IotError e) {
                sXmPlayerService.setCustomCallBackErrData(
                        paramsMap.get("q")
                                + e.getMessage(), requestId);
            }
        });
    }

    /***获取直播
     * @param radio
     */
    private void playLiveRadio(final Radio radio, final long requestId) {
        // A radio id of 0 is treated as missing, and no schedule request is made.
        if (radio == null || radio.getDataId() == 0) {
            sXmPlayerService.setCustomCallBackErrData("获取schedules失败", requestId);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("radio_id", "" + radio.getDataId());
        CommonRequest.getSchedules(params, new IDataCallBack<ScheduleList>() {

            @Override
            public void onSuccess(ScheduleList object) {
                // A null response or null schedule list fails, with the radio id appended to the
                // message.
                if (object == null || object.getmScheduleList() == null) {
                    sXmPlayerService.setCustomCallBackErrData("获取schedules失败" + radio.getDataId(), requestId);
                    return;
                }
                List<Schedule> list = object.getmScheduleList();
                // The radio name is set on each schedule before the list is converted to tracks
                // below.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setRadioName(radio.getRadioName());
                }
                // This check comes after the naming loop, which does nothing on an empty list. An
                // empty schedule list fails without replacing the playlist.
                if (list.size() == 0) {
                    sXmPlayerService.setCustomCallBackErrData("获取schedules失败" + radio.getDataId(), requestId);
                    return;
                }
                // Playback starts at the first schedule when none matches the current time.
                int trackIndex = 0;
                XmPlayerService.getPlayerSrvice().setPlayList(null, ModelUtil.toTrackList(list));
                // start from the schedule that is airing now
                for (int i = 0; i < list.size(); i++) {
                    // Each schedule's start and end times are joined as "start-end" for
                    // BaseUtil.isInTime, and the first one that returns 0 is chosen. For example,
                    // with three schedules where only the second matches, trackIndex becomes 1.
                    if (BaseUtil.isInTime(list.get(i).getStartTime() + "-" +
                            list.get(i).getEndTime()) == 0) {
                        trackIndex = i;
                        break;
                    }
                }
                XmPlayerService.getPlayerSrvice().play(trackIndex);
                // Reports the ScheduleList with the same type code 16 that setRadio uses, so both
                // paths share one result type.
                sXmPlayerService.setCustomCallBackSuccessData
                        (new GsonBuilder().serializeSpecialFloatingPointValues().
                                create().toJson(object), 16, requestId);
            }

            @Override
            public void onError(IotError e) {
                sXmPlayerService.setCustomCallBackErrData
                        ("获取schedules失败" + radio.getDataId() + "：" + e.getMessage(), requestId);
            }

        });
    }

    @Override
    public void searchAll(final int count, final int page, String query, final long requestId)
            throws RemoteException {
        // Count and page are sent as decimal strings, and the query is passed unchecked. On
        // success the SearchAll result is reported with type code 17.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("count", "" + count);
        paramsMap.put("page", "" + page);
        paramsMap.put("q", query);
        CommonRequest.getSearchAll(paramsMap, new IDataCallBack<SearchAll>() {
            @Override
            public void onSuccess(SearchAll object) {
                sXmPlayerService.setCustomCallBackSuccessData(new GsonBuilder().
                        serializeSpecialFloatingPointValues().create().toJson(object),
                        17, requestId);
            }

            @Override
            public void onError(IotError e) {
                sXmPlayerService.setCustomCallBackErrData(e.getMessage(), requestId);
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

    @Override
    public void updateTrackDownloadUrlInPlayList(Track track) throws RemoteException {
        // Only the downloaded file path is copied onto the playlist's own Track instance; other
        // fields of the argument are not applied. A track that is not in the list is skipped
        // without a report.
        int currIndex = xmPlayListControl.getPlayList().indexOf(track);
        if (currIndex < 0) {
            return;
        }
        Track playListTrack = xmPlayListControl.getPlayList().get(currIndex);
        playListTrack.setDownloadedSaveFilePath(track.getDownloadedSaveFilePath());
    }

    @Override
    public String getCurPlayUrl() throws RemoteException {
        if (xmPlayerControl != null) {
            return xmPlayerControl.getCurPlayUrl();
        }
        return null;
    }

    @Override
    public void addAudioFocusChangeListener(IXmAudioFocusChangeListener l) throws RemoteException {
        if (l != null) {
            // Same caller-cookie registration as the other listener lists.
            mIXmAudioFocusChangeListenerList.register(l,
                    new MyRemoteCallbackList.ProcessCookie(Binder.getCallingPid(),
                            Binder.getCallingUid()));
        }
    }

    @Override
    public void removeAudioFocusChangeListener(IXmAudioFocusChangeListener l) throws RemoteException {
        if (l != null) {
            mIXmAudioFocusChangeListenerList.unregister(l);
        }
    }

    @Override
    public String getHistoryPos(String url) throws RemoteException {
        // Positions are read by URL but saved by track id, and both go through the service.
        return sXmPlayerService.getSoundHistoryPos(url);
    }

    @Override
    public void setHistoryPosById(long trackId, int pos) throws RemoteException {
        sXmPlayerService.saveSoundHistoryPos(trackId, pos);
    }

    @Override
    public void registeMainDataSupportCallBack(IXmMainDataSupportDataCallback l) throws RemoteException {
        if (l != null) {
            mMainDataSupportCallbackList.register(l,
                    new MyRemoteCallbackList.ProcessCookie(Binder.getCallingPid(),
                            Binder.getCallingUid()));
        }
    }

    @Override
    public void unregisteMainDataSupportCallBack(IXmMainDataSupportDataCallback l) throws RemoteException {
        if (l != null) {
            mMainDataSupportCallbackList.unregister(l);
        }
    }

    @Override
    public void setTokenInvalidForSDK(IXmTokenInvalidForSDKCallBack l) throws RemoteException {
        // Acts only in the player process and only for a non-null callback, in which case it
        // refreshes CommonRequest's context with the service.
        if (BaseUtil.isPlayerProcess(sXmPlayerService)) {
            if (l != null) {
                Log.v("YuCollect", "setITokenStateChange");
                CommonRequest.getInstanse().onlyUpdateContext(sXmPlayerService);
            }
        }
    }

    @Override
    public void setTokenToPlayForSDK(AccessToken token) throws RemoteException {
        // The token manager gets the service context before the token. A null token, or one with
        // an empty uid, is treated as logged out, and every non-null track in the current playlist
        // is marked unauthorized. A token with a uid leaves those flags as they are.
        AccessTokenManager.getInstanse().setContext(sXmPlayerService);
        AccessTokenManager.getInstanse().onlyUpdateAccessToken(token);
        if (token == null || TextUtils.isEmpty(token.getUid())) {
            if (xmPlayListControl != null) {
                List<Track> playlist = xmPlayListControl.getPlayList();
                if (playlist == null || playlist.isEmpty()) {
                    return;
                }
                for (int i = 0; i < playlist.size(); i++) {
                    Track track = playlist.get(i);
                    if (track != null) {
                        track.setAuthorized(false);
                    }
                }
            }
        }
    }

    @Override
    public void setNotification(int id, Notification aNotification)
            throws RemoteException {
    }

    @Override
    public void resetPlayList() throws RemoteException {
        // Stops any current ad as well as clearing the list; each step runs only if its
        // collaborator exists.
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
    public String getLastPlayTrackInAlbum(String albumName) throws RemoteException {
        return sXmPlayerService.getLastPlayTrackInAlbumInner(albumName);
    }

    @Override
    public void needContinuePlay(boolean isContinue) throws RemoteException {
        // The same continue flag goes to both the service and the audio-focus control.
        sXmPlayerService.setIsContinuePlay(isContinue);
        if (mPlayerAudioFocusControl != null) {
            mPlayerAudioFocusControl.needContinuePlay(isContinue);
        }
    }

    @Override
    public void resetPlayer() throws RemoteException {
        // Clearing the service's last model means requestSoundAd finds no Track and requests no ad
        // until a new model is set.
        sXmPlayerService.setLastModel(null);
        if (xmPlayerControl != null) {
            xmPlayerControl.resetMediaPlayer();
        }
    }

    @Override
    public void setPageSize(int size) throws RemoteException {
        // The page size is written only when it differs from the current default.
        if (CommonRequest.getInstanse().getDefaultPagesize() != size) {
            CommonRequest.getInstanse().setDefaultPagesize(size);
        }
    }

    @Override
    public void setCheckAdContent(boolean check) throws RemoteException {
        // Only in the main app, this sets the field checkAdContent on a class looked up by name
        // through reflection. set(null, ...) works only if that field is static. A missing field
        // or an access failure is only printed; a missing class also throws RuntimeException when
        // ConstantsOpenSdk.isDebug is set.
        if (BaseUtil.isMainApp()) {
            //调用反射
            try {
                Class<?> aClass = Class.forName("com.ximalaya.ting.android.host.manager.ad.AdManager");
                Field checkAdContent = aClass.getDeclaredField("checkAdContent");
                checkAdContent.setAccessible(true);
                checkAdContent.set(null, check);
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
    }

    @Override
    public void setPlayStatisticClassName(String className) throws RemoteException {
        XmStatisticsManager.getInstance().setUploadClassName(className);
    }

    @Override
    public void setAdsDataHandlerClassName(String className) throws RemoteException {
        // Forwards the class name directly, with no null guard on the ads manager.
        mAdsManager.setAdsDataHandlerClassName(className);
    }

    @Override
    public void insertPlayListHead(List<Track> playList) throws RemoteException {
        if (xmPlayListControl != null) {
            xmPlayListControl.insertPlayListHead(playList);
        }
    }

    @Override
    public long getCurrentTrackPlayedDuration() {
        // Reads a static field of XmPlayerControl, not state of the xmPlayerControl instance held
        // here.
        return XmPlayerControl.mPlayedDuration;
    }

    @Override
    public float getTempo() throws RemoteException {
        if (xmPlayerControl != null) {
            return xmPlayerControl.getTempo();
        }
        // Returns 0.0F when there is no player control.
        return 0.0F;
    }

    @Override
    public void collectAlbum(long id, boolean isCancle, long requestId) throws RemoteException {
        // Requires a logged-in uid and fails at once without one. operation_type is 1 when
        // isCancle is false and 0 when it is true. The response is serialized and reported with
        // type code 19.
        String uid = AccessTokenManager.getInstanse().getUid();
        if (TextUtils.isEmpty(uid)) {
            sXmPlayerService.setCustomCallBackErrData("请登录", requestId);
            return;
        }
        Map<String, String> paraMap = new HashMap<>();
        paraMap.put("uid", String.valueOf(uid));
        paraMap.put("operation_type",
                String.valueOf(!isCancle ? 1 : 0));
        paraMap.put("album_id", String.valueOf(id));
        CommonRequest.AddOrDelSubscribe(paraMap, new IDataCallBack<PostResponse>() {
            @Override
            public void onSuccess(PostResponse object) {
                sXmPlayerService.setCustomCallBackSuccessData(new Gson().toJson(object), 19, requestId);
            }

            @Override
            public void onError(IotError e) {
                sXmPlayerService.setCustomCallBackErrData(e.getMessage(), requestId);
            }
        });
    }

    @Override
    public void getCollectState(final long albumId, final long requestId) throws RemoteException {
        // Without a logged-in uid the call fails at once. The album id is sent as "ids", and the
        // answer is read back under the same string key; for example, albumId 42 reads
        // object.get("42") and reports that boolean as JSON with type code 18.
        String uid = AccessTokenManager.getInstanse().getUid();
        if (TextUtils.isEmpty(uid)) {
            sXmPlayerService.setCustomCallBackErrData("请登录", requestId);
            return;
        }
        Map<String, String> paraMap = new HashMap<>();
        paraMap.put("ids", String.valueOf(albumId));
        CommonRequest.baseGetRequest("http://api.ximalaya.com/openapi-gateway-app/subscribe/is_subscribed", paraMap, new IDataCallBack<Map<String, Boolean>>() {
            @Override
            public void onSuccess(Map<String, Boolean> object) {
                boolean isCollect = object.get(String.valueOf(albumId));
                sXmPlayerService.setCustomCallBackSuccessData(new Gson().toJson(isCollect), 18, requestId);
            }

            @Override
            public void onError(IotError e) {
                sXmPlayerService.setCustomCallBackErrData(e.getMessage(), requestId);
            }
        }, new CommonRequest.IRequestCallBack<Map<String, Boolean>>() {
            @Override
            public Map<String, Boolean> success(String jsonData) throws Exception {
                // The TypeToken keeps the generic Map<String, Boolean> type that erasure would
                // otherwise lose, so the response body is parsed into that map.
                TypeToken<Map<String, Boolean>> typeToken = new TypeToken<Map<String, Boolean>>() {
                };
                return BaseResponse.getResponseBodyStringToObject(typeToken.getType(), jsonData);
            }
        });
    }

    @Override
    public void getAlbumById(long id, final int callbackId, final long requestId) {
        // The caller picks the type code through callbackId. A null response or an empty album
        // list fails with a fixed message; otherwise only the first album is serialized and
        // reported.
        final Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("ids", "" + id);

        CommonRequest.getBatch(paramsMap, new IDataCallBack<BatchAlbumList>() {

            @Override
            public void onSuccess(BatchAlbumList object) {
                if (object == null) {
                    sXmPlayerService.setCustomCallBackErrData
                            ("can't find the album", requestId);
                    return;
                }
                if (object.getAlbums() == null || object.getAlbums().size() == 0) {
                    sXmPlayerService.setCustomCallBackErrData
                            ("can't find the album", requestId);
                    return;
                }
                sXmPlayerService.setCustomCallBackSuccessData(new GsonBuilder().
                        serializeSpecialFloatingPointValues().create().toJson(object.getAlbums().get(0)),
                        callbackId, requestId);

            }

            @Override
            public void onError(IotError e) {
                sXmPlayerService.setCustomCallBackErrData
                        (e.getMessage(), requestId);
            }

        });
    }
}

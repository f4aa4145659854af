/*
 * Runs as an Android service that other processes bind to, so they can drive playback, search and
 * play, collect or subscribe content, and hand over account data. Each binder request carries a
 * callback id and usually answers later: broadcastSuccess or broadcastError sends a numeric code
 * and a string to every registered PlayerCallback. The callback list, the account session and the
 * cached fragment number are static, so static helpers and the separate search callback classes
 * can reach them without a service instance. Search requests go from SearchApi to a result
 * callback, then to a PlayerController or AvatarUrlHelper play call, and then to a broadcast.
 */
package com.ximalaya.ting.android.car.carbusiness.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.ximalaya.ting.android.car.base.DataCallback;
import com.ximalaya.ting.android.car.base.ApiError;
import com.ximalaya.ting.android.car.base.network.NetworkUtil;
import com.ximalaya.ting.android.car.base.util.CollectionUtils;
import com.ximalaya.ting.android.car.base.util.ContextHolder;
import com.ximalaya.ting.android.car.base.util.JsonUtils;
import com.ximalaya.ting.android.car.base.util.PreferenceUtil;
import com.ximalaya.ting.android.car.base.util.ThreadUtils;
import com.ximalaya.ting.android.car.carbusiness.control.EventTracker;
import com.ximalaya.ting.android.car.carbusiness.control.PlayerController;
import com.ximalaya.ting.android.car.carbusiness.event.model.CodeEvent;
import com.ximalaya.ting.android.car.carbusiness.event.model.LoginRequiredEvent;
import com.ximalaya.ting.android.car.carbusiness.factory.ModuleFactory;
import com.ximalaya.ting.android.car.carbusiness.http.LocationApi;
import com.ximalaya.ting.android.car.carbusiness.http.api.RadioApi;
import com.ximalaya.ting.android.car.carbusiness.http.api.SearchApi;
import com.ximalaya.ting.android.car.carbusiness.module.collect.live.LiveCollector;
import com.ximalaya.ting.android.car.carbusiness.module.play.PlayerModule;
import com.ximalaya.ting.android.car.carbusiness.module.play.PlayManager;
import com.ximalaya.ting.android.car.carbusiness.module.collect.album.AlbumCollector;
import com.ximalaya.ting.android.car.carbusiness.module.collect.radio.RadioCollector;
import com.ximalaya.ting.android.car.carbusiness.module.user.UserModule;
import com.ximalaya.ting.android.car.carbusiness.nlu.NluManager;
import com.ximalaya.ting.android.car.carbusiness.nlu.model.NLUDeatailBean;
import com.ximalaya.ting.android.car.carbusiness.reqeust.bean.CheckBindEvent;
import com.ximalaya.ting.android.car.carbusiness.reqeust.bean.XmLocation;
import com.ximalaya.ting.android.car.carbusiness.util.AvatarUrlHelper;
import com.ximalaya.ting.android.car.carbusiness.util.LiveEntryLauncher;
import com.ximalaya.ting.android.car.carbusiness.util.ModuleInvoker;
import com.ximalaya.ting.android.car.common.bus.EventBusHelper;
import com.ximalaya.ting.android.car.opensdk.model.album.IOTAlbumFull;
import com.ximalaya.ting.android.car.opensdk.model.extra.IOTPage;
import com.ximalaya.ting.android.car.opensdk.model.live.IOTLiveFansFollow;
import com.ximalaya.ting.android.car.opensdk.model.live.liveContent.IOTLive;
import com.ximalaya.ting.android.car.opensdk.model.live.radio.IOTRadio;
import com.ximalaya.ting.android.car.opensdk.model.search.IOTModuleListBean;
import com.ximalaya.ting.android.car.opensdk.model.search.IOTSearchDataBean;
import com.ximalaya.ting.android.car.opensdk.model.search.IOTSearchItem;
import com.ximalaya.ting.android.car.opensdk.model.search.IOTSearchResponse;
import com.ximalaya.ting.android.car.opensdk.model.track.IOTTrackFull;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.b_2;
import com.ximalaya.ting.android.opensdk.login.model.LoginInfoModel;
import com.ximalaya.ting.android.opensdk.model.IOT.IOTAlbum;
import com.ximalaya.ting.android.opensdk.model.IOT.IOTCover;
import com.ximalaya.ting.android.opensdk.model.IOT.IOTImage;
import com.ximalaya.ting.android.opensdk.model.PlayMode;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.PostResponse;
import com.ximalaya.ting.android.opensdk.model.album.SubordinatedAlbum;
import com.ximalaya.ting.android.opensdk.model.live.radio.Radio;
import com.ximalaya.ting.android.opensdk.model.live.schedule.Schedule;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.service.a_2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class XmPlayerControler extends Service {
    /**
     * Shared by every broadcast. Both broadcast methods lock on the class, so one
     * beginBroadcast/finishBroadcast pair runs at a time, which RemoteCallbackList needs.
     */
    private static RemoteCallbackList<PlayerCallback> callbackList = new a_2<>();
    /**
     * Result code sent with the local radio JSON produced by fetchRadio.
     */
    private static int RADIO_CODE = 105;
    /**
     * Result code used for every collect or subscribe answer started by toggleCollect.
     */
    private static int COLLECT_CODE = 106;
    private Gson gson;
    private RadioCollector radioCollector;
    private AlbumCollector albumCollector;
    private LiveCollector liveCollector;
    /**
     * Filled by parseNluQuery and read by playNluItem, which takes indexes into this list. It
     * stays null until a parse response carries a List.
     */
    private List<NLUDeatailBean> nluResults;
    /**
     * Created in initDependencies, which onCreate runs before the system can call onBind.
     */
    private PlayerServiceStub binder;
    private UserModule userManager = ModuleFactory.get(UserModule.class);
    /**
     * Created lazily by any of the account setters on the binder, and set back to null by logout.
     */
    private static AuthSession authSession;
    /**
     * Last fragment number known to be valid. It is used as a fallback when the reflective lookup
     * returns -1 or throws.
     */
    private static int currentFragment = 0;
    /**
     * Set by notifyFragmentRefresh(5) and cleared by notifyFragmentRefresh(-5). notifyAppState
     * reports 5 from it when the fragment lookup throws.
     */
    private static boolean fragmentRefreshing = false;

    /**
     * Package-level entry so code outside this class can trigger the failure sound.
     */
    static void notifyFailure() {
        playFailedSound();
    }

    /**
     * Passes the "collect_login.m4a" asset name to the player manager. It is used wherever a
     * collect action finds no logged-in user.
     */
    private static void playLoginSound() {
        XmPlayerManager.a(ContextHolder.getContext()).a("collect_login.m4a");
    }

    private static void playSuccessSound() {
        XmPlayerManager.a(ContextHolder.getContext()).a("collect_success.m4a");
    }

    /**
     * Needed on Android O and later, where a started service must call startForeground. The
     * channel is created first because Notification.Builder with a channel id needs that channel
     * to exist.
     */
    private void createForegroundNotification() {
        String id = "XmPlayerControler";
        String name = "App Service";
        NotificationChannel mChannel;
        // Low importance together with the null sound below keeps this permanent notification
        // silent.
        mChannel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_LOW);
        mChannel.setSound(null, null);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null)
            notificationManager.createNotificationChannel(mChannel);
        //前台服务
        Notification notification = new Notification.Builder(getApplicationContext(), id)
                .setSmallIcon(getResourceId("ting", "drawable"))
                .build();
        // Notification id 2 identifies this notification for later stopForeground calls.
        startForeground(2, notification);
    }

    /**
     * Builds an album object for the current track from its SubordinatedAlbum, copying the id,
     * title and the three cover URLs. It returns null when nothing track-like is playing or the
     * track has no album, and toggleCollect then falls through to the radio and live cases.
     */
    private IOTAlbumFull getCurrentAlbumFull() {
        Track track = getCurrentTrack();
        if (track != null) {
            SubordinatedAlbum album = track.getAlbum();
            if (album != null) {
                IOTAlbumFull full = new IOTAlbumFull();
                full.setId(album.getAlbumId());
                full.setTitle(album.getAlbumTitle());
                IOTCover cover = new IOTCover();
                IOTImage middle = new IOTImage();
                middle.setUrl(album.getCoverUrlMiddle());
                IOTImage large = new IOTImage();
                large.setUrl(album.getCoverUrlLarge());
                IOTImage small = new IOTImage();
                small.setUrl(album.getCoverUrlSmall());
                cover.setMiddle(middle);
                cover.setSmall(small);
                cover.setLarge(large);
                full.setCover(cover);
                // The track count field is filled from the track's getDownloadCount value.
                full.setIncludeTrackCount(track.getDownloadCount());
                return full;
            }
        }
        return null;
    }

    /**
     * Returns the PlayManager live id only while a live_flv Track is current. Otherwise it returns
     * 0, and toggleCollect treats 0 as "no live".
     */
    private long getCurrentLiveId() {
        PlayableModel playableModel = getCurrentTrack();
        if (playableModel != null && "live_flv".equalsIgnoreCase(playableModel.getKind())) {
            return PlayManager.getInstance().getLiveId();
        }
        return 0;
    }

    /**
     * Produces a Radio for the current sound in three cases: a Radio is returned as is, a Schedule
     * is turned into a new Radio, and a non-live Track becomes a Radio built from its radio
     * fields. It returns null for anything else, including live tracks.
     */
    private Radio getCurrentRadio() {
        PlayableModel model = PlayerModule.
                getInstance().getCurrentSound();
        if (model instanceof Radio) {
            return (Radio) model;
        }
        // A Schedule has no Radio of its own, so a new one takes the radio id and name, and the
        // program name and background picture of the related program.
        if (model instanceof Schedule) {
            Schedule schedule = (Schedule) model;
            Radio radio = new Radio();
            radio.setDataId(schedule.getRadioId());
            radio.setRadioName(schedule.getRadioName());
            radio.setProgramName(schedule.getRelatedProgram().getProgramName());
            radio.setCoverUrlLarge(schedule.getRelatedProgram().getBackPicUrl());
            return radio;
        }
        // Live streams are excluded here, so toggleCollect sends them to the live follow path
        // instead of radio subscription.
        if (model instanceof Track && !"live_flv".equalsIgnoreCase(model.getKind())) {
            Track track = (Track) model;
            Radio radio = new Radio();
            radio.setRadioName(track.getRadioName());
            radio.setDataId(track.getRadioId());
            radio.setCoverUrlLarge(track.getCoverUrlLarge());
            return radio;
        }
        return null;
    }

    /**
     * Returns the current sound only when its kind is track, paid_track or live_flv and it really
     * is a Track. Radios and schedules therefore give null, and the callers then fall back to
     * getCurrentRadio.
     */
    private Track getCurrentTrack() {
        PlayableModel model = PlayerModule.
                getInstance().getCurrentSound();
        if (model == null) {
            return null;
        }
        String kind = model.getKind();
        boolean available = "track".equalsIgnoreCase(kind) ||
                "paid_track".equalsIgnoreCase(kind) ||
                "live_flv".equalsIgnoreCase(kind);
        if (available) {
            if (model instanceof Track) {
                return (Track) model;
            }
        }
        return null;
    }

    /**
     * Gives other code read access to the static session. It is null until a setter on the binder
     * runs, and null again after logout.
     */
    public static AuthSession getAuthSession() {
        if (authSession != null) {
            TextUtils.isEmpty(authSession.getPeteoId());
        }
        return authSession;
    }

    /**
     * Called from both onCreate and onStartCommand. Each field is built only while it is still
     * null, so a repeated call keeps the existing binder and collectors.
     */
    private void initDependencies() {
        if (binder == null) {
            binder = new PlayerServiceStub();
        }

        if (gson == null) {
            gson = new Gson();
        }

        if (albumCollector == null) {
            albumCollector = ModuleFactory.get(AlbumCollector.class);
        }

        if (radioCollector == null) {
            radioCollector = ModuleFactory.get(RadioCollector.class);
        }

        if (liveCollector == null) {
            liveCollector = ModuleFactory.get(LiveCollector.class);
        }

        // Registration lets onEvent receive CodeEvent posts, and onDestroy undoes it.
        EventBusHelper.register(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.w("XmPlayerControler", "onBind: ");
        return binder;
    }

    /**
     * The foreground notification is set up before the dependencies, and only on API 26 and later,
     * where NotificationChannel exists.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Log.w("XmPlayerControler", "presenterOnCreate: ");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createForegroundNotification();
        }

        initDependencies();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopForeground(true);
        Log.w("XmPlayerControler", "presenterOnDestroy: ");
        EventBusHelper.unregister(this);
    }

    /**
     * Forwards an event-bus code to every client as a string with result code 301. Callback id 0
     * passes the -1 filter, so the broadcast always goes out.
     */
    @Subscribe
    public void onEvent(CodeEvent codeEvent) {
        broadcastSuccess(String.valueOf(codeEvent.getCode()), 301, 0);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        initDependencies();
        Log.w("XmPlayerControler", "onStartCommand: ");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.w("XmPlayerControler", "onUnbind: ");
        return super.onUnbind(intent);
    }

    @Override
    public void unbindService(ServiceConnection conn) {
        Log.w("XmPlayerControler", "unbindService: ");
        super.unbindService(conn);
    }

    private static void playFailedSound() {
        XmPlayerManager.a(ContextHolder.getContext()).a("collect_failed.m4a");
    }

    /**
     * Searches tracks and queues the whole first page from index 0. A null page gives -2 and an
     * empty list gives -3.
     */
    private void searchAndPlayTrack(String query, long callbackId) {
        SearchApi.searchTracks(query, 0, new DataCallback<IOTPage<IOTTrackFull>>() {
            @Override
            public void onSuccess(IOTPage<IOTTrackFull> iotRadioIOTPage) {
                if (iotRadioIOTPage == null) {
                    broadcastError(-2,
                            "json data error",
                            callbackId);
                    return;
                }
                List<IOTTrackFull> items = iotRadioIOTPage.getItems();
                if (CollectionUtils.isEmpty(items)) {
                    broadcastError(-3,
                            "search result is empty",
                            callbackId);
                    return;
                }
                IOTTrackFull iotRadio = items.get(0);
                // Success is broadcast right after playTrackList is called, with the first title.
                // It does not wait for playback to start.
                PlayerController.playTrackList(items, 0);
                broadcastSuccess(iotRadio.getTitle(), 0, callbackId);
            }

            @Override
            public void onError(ApiError apiError) {
                broadcastError(apiError.getCode(), query + apiError.getMessage(), callbackId);
            }
        });
    }

    /**
     * Package-level entry that the search and play callback classes use to report results.
     */
    static void broadcastSuccess(String result, int code, long callbackId) {
        broadcastSuccessInternal(result, code, callbackId);
    }

    /**
     * Delivers one result to all registered clients. Callback id -1 means the caller wants no
     * reply, so nothing is sent. The method is static synchronized on the class, the same lock as
     * broadcastError, so the two never begin a broadcast at the same time.
     */
    private static synchronized void broadcastSuccessInternal(String result, int code, long callbackId) {
        if (callbackId == -1)
            return;
        if (callbackList == null)
            return;
        int count = callbackList.beginBroadcast();
        for (int i = 0; i < count; i++) {
            PlayerCallback callback = callbackList.getBroadcastItem(i);
            // A RemoteException from one client, for example a dead process, is caught so the
            // remaining clients still get the result.
            try {
                callback.onSuccess(result, code, callbackId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // finishBroadcast must follow every beginBroadcast. Without it, the next beginBroadcast on
        // the list fails.
        callbackList.finishBroadcast();
    }

    private void searchAndPlayRadio(String query, long callbackId) {
        SearchApi.searchRadios(query, 0, new RadioSearchCallback(
                XmPlayerControler.this, callbackId, query));
    }

    /**
     * Runs a combined search and plays the best hit. The response must hold a module list, and the
     * "top" and "docs" modules are picked out of it. The top module is tried first and docs after
     * it. An empty docs module fails with -3 even when top has items.
     */
    public static void searchAndPlayResults(String query, long callbackId) {
        SearchApi.searchAll(query, new DataCallback<IOTSearchResponse>() {
            @Override
            public void onSuccess(IOTSearchResponse iotRadioIOTPage) {
                if (iotRadioIOTPage == null) {
                    broadcastError(-2,
                            "json data error",
                            callbackId);
                    return;
                }
                List<IOTModuleListBean> moduleList = iotRadioIOTPage.getModuleList();
                // A missing or empty module list is reported as a data error (-2), not as an empty
                // result.
                if (CollectionUtils.isEmpty(moduleList)) {
                    broadcastError(-2,
                            "json data error",
                            callbackId);
                    return;
                }
                List<IOTSearchDataBean> top = null;
                List<IOTSearchDataBean> docs = null;
                // Modules of other types are ignored. If a type appears twice, the later module
                // replaces the earlier one.
                for (IOTModuleListBean list : moduleList) {
                    if (TextUtils.equals(list.getModuleType(), "top")) {
                        top = list.getData();
                    } else if (TextUtils.equals(list.getModuleType(), "docs")) {
                        docs = list.getData();
                    }
                }
                boolean result = false;

                if (CollectionUtils.isEmpty(docs)) {
                    broadcastError(-3,
                            "search result is empty",
                            callbackId);
                    return;
                }
                if (CollectionUtils.isNotEmpty(top)) {
                    result = playSearchDataList(top, callbackId);
                }
                // If the top module played nothing, the docs module is tried. -3 is sent only when
                // neither module produced a playable item.
                if (!result) {
                    if (!playSearchDataList(docs, callbackId)) {
                        broadcastError(-3,
                                "search result is empty",
                                callbackId);
                    }
                }
            }

            @Override
            public void onError(ApiError apiError) {
                broadcastError(apiError.getCode(), query + apiError.getMessage(), callbackId);
            }
        });
    }

    /**
     * Walks the data beans in order and plays the first item of the first bean whose type is
     * album, track, live or liveRoom. Beans with no items or another type are skipped. It returns
     * true as soon as playback is started and broadcast, and false if no bean matched.
     */
    private static boolean playSearchDataList(List<IOTSearchDataBean> dataList, long callbackId) {
        for (IOTSearchDataBean searchDataBean : dataList) {
            List<IOTSearchItem> items = searchDataBean.getItems();
            if (CollectionUtils.isNotEmpty(items)) {
                IOTSearchItem iotSearchItem = items.get(0);
                switch (searchDataBean.getType()) {
                    case "album":
                        AvatarUrlHelper.playAlbum(iotSearchItem.getId(), 0L);
                        broadcastSuccess(iotSearchItem.getTitle(), 0, callbackId);
                        return true;
                    // For a track hit, its album is played starting at that track id, and the
                    // album title is reported rather than the track title.
                    case "track":
                        IOTAlbum album = iotSearchItem.getAlbum();
                        AvatarUrlHelper.playAlbum(album.getId(), iotSearchItem.getId());
                        broadcastSuccess(album.getTitle(), 0, callbackId);
                        return true;
                    // A live hit is turned into a radio object and played with no callback, so
                    // success is reported without waiting for the play result.
                    case "live":
                        PlayerController.playRadio(AvatarUrlHelper.convert(iotSearchItem), false,
                                null);
                        broadcastSuccess(iotSearchItem.getName(), 0, callbackId);
                        return true;
                    case "liveRoom":
                        PlayerController.openLiveRoom(iotSearchItem.getName(), iotSearchItem.getNickName(),
                                iotSearchItem.getRoomId(), iotSearchItem.getId(), iotSearchItem.getUid(),
                                iotSearchItem.getCoverLarge());
                        broadcastSuccess(iotSearchItem.getName(), 0, callbackId);
                        return true;
                    default:
                        break;
                }
            }

        }
        return false;
    }

    private void searchAndPlayAlbum(String query, long callbackId) {
        SearchApi.searchAlbums(query, 0, new AlbumPaySearchCallback(
                XmPlayerControler.this, callbackId, query));
    }

    /**
     * Second step of queryLocation: it looks up the local radio for the resolved city. A non-null
     * result is sent to clients as Gson JSON with RADIO_CODE (105).
     */
    private void fetchRadio(int cityId, float version, long callbackId) {
        RadioApi.queryLocalRadio(version, cityId, new DataCallback<IOTRadio>() {
            @Override
            public void onSuccess(IOTRadio iotRadio) {
                if (iotRadio == null) {
                    broadcastError(-1,
                            "radio data is null",
                            callbackId);
                    return;
                }
                broadcastSuccess(gson.toJson(iotRadio), RADIO_CODE, callbackId);
            }

            @Override
            public void onError(ApiError apiError) {
                broadcastError(apiError.getCode(), apiError.getMessage(), callbackId);
            }
        });
    }

    /**
     * Resolves a resource by name at run time. Resources.getIdentifier returns 0 when no resource
     * has that name.
     */
    private int getResourceId(String id, String type) {
        Resources resources = ContextHolder.getContext().getResources();
        return resources.getIdentifier(id,
                type, ContextHolder.getContext().getPackageName());
    }

    /**
     * Moves to the next or previous live room in PlayManager's live list. It returns false when
     * there is none, so the caller can fall back to normal track navigation.
     */
    private boolean playAdjacentLive(boolean isNext) {
        IOTLive iotLive;
        if (isNext) {
            iotLive = PlayManager.getInstance().getNextLive();
        } else {
            iotLive = PlayManager.getInstance().getPreviousLive();
        }
        if (iotLive == null) {
            return false;
        } else {
            LiveEntryLauncher.launchLive(
                    iotLive.getName(),
                    iotLive.getNickName(),
                    iotLive.getRoomId(),
                    iotLive.getLiveId(),
                    iotLive.getUid(),
                    iotLive.getCoverLarge()
            );
            return true;
        }
    }

    /**
     * Makes the follow state of a live room match isFollow. It first asks the server for the
     * current state, and only sends a change when the state differs. If no user is logged in, a
     * login event is posted, the login sound plays, and "need login" is sent with code 0.
     */
    private void toggleLiveFollow(long liveId, boolean isFollow, int code, long callbackId) {
        if (!userManager.isLoggedIn()) {
            EventBusHelper.post(new LoginRequiredEvent());
            playLoginSound();
            broadcastError(0, "need login", callbackId);
            return;
        }

        liveCollector.queryFollowState(liveId, new DataCallback<IOTLiveFansFollow>() {
            @Override
            public void onSuccess(IOTLiveFansFollow iotLiveFollow) {
                if (iotLiveFollow == null) {
                    notifyFailure();
                    broadcastError(-2, "get live collect state error", callbackId);
                    return;
                }
                // Four cases: already following and asked to follow, or not following and asked to
                // unfollow, both answer success without a server write; the other two call
                // toggleCurrentLiveFollow.
                if (iotLiveFollow.getFollowing()) {
                    if (isFollow) {
                        PostResponse response = new PostResponse();
                        playSuccessSound();
                        response.setMessage("订阅成功");
                        broadcastSuccess(JsonUtils.toJson(response), code, callbackId);
                    } else {
                        toggleCurrentLiveFollow(false, liveId, code, callbackId);
                    }
                } else {
                    if (isFollow) {
                        toggleCurrentLiveFollow(true, liveId, code, callbackId);
                    } else {
                        PostResponse response = new PostResponse();
                        playSuccessSound();
                        response.setMessage("取消订阅成功");
                        broadcastSuccess(JsonUtils.toJson(response), code, callbackId);
                    }
                }
            }

            @Override
            public void onError(ApiError apiError) {
                broadcastError(apiError.getCode(), apiError.getMessage(), callbackId);
            }
        });
    }

    /**
     * Sends the follow change for the live item at PlayManager's current index, together with the
     * given live id. If the list is empty or the index is not below its size, the failure sound
     * plays and -3 is sent.
     */
    private void toggleCurrentLiveFollow(boolean isFollow, long liveId, int code, long callbackId) {
        List<IOTLive> liveList = PlayManager.getInstance().getLiveList();
        int liveIndex = PlayManager.getInstance().getLiveIndex();
        if (CollectionUtils.isNotEmpty(liveList)
                && liveIndex < liveList.size()) {
            IOTLive iotLive = liveList.get(liveIndex);
            liveCollector.setFollowState(isFollow, liveId, iotLive, new DataCallback<IOTLiveFansFollow>() {
                @Override
                public void onSuccess(IOTLiveFansFollow iotLiveFollow) {
                    if (iotLiveFollow == null) {
                        notifyFailure();
                        broadcastError(-2, "json data error", callbackId);
                        return;
                    }
                    PostResponse response = new PostResponse();
                    playSuccessSound();
                    response.setMessage(isFollow ? "订阅成功" : "取消订阅成功");
                    broadcastSuccess(JsonUtils.toJson(response), code, callbackId);
                }

                @Override
                public void onError(ApiError apiError) {
                    notifyFailure();
                    broadcastError(apiError.getCode(), apiError.getMessage(), callbackId);
                }
            });
        } else {
            playFailedSound();
            broadcastError(-3,
                    "live module data error",
                    callbackId);
        }
    }

    /**
     * Live search results are handled by LiveSearchCallback, which opens the first room and
     * reports through LivePlayCallback.
     */
    private void searchAndPlayLive(String query, long callbackId) {
        SearchApi.searchLives(query, 0, new LiveSearchCallback(
                XmPlayerControler.this, callbackId, query));
    }

    /**
     * Makes a radio's subscription match isFollow using radioCollector. isSubscribed is checked at
     * once, and subscribe and unsubscribe take no callback, so success is broadcast right after
     * the call without waiting for any result. When the state already matches, only the success
     * message is sent.
     */
    private void toggleRadioSubscription(Radio radio,
                                         boolean isFollow,
                                         int code,
                                         long callbackId) {
        if (!userManager.isLoggedIn()) {
            playLoginSound();
            EventBusHelper.post(new LoginRequiredEvent());
            broadcastError(0, "need login", callbackId);
            return;
        }
        boolean isSubscribed = radioCollector.isSubscribed(AvatarUrlHelper.
                toCollectable(radio));
        if (isSubscribed) {
            if (isFollow) {
                PostResponse response = new PostResponse();
                playSuccessSound();
                response.setMessage("订阅成功");
                broadcastSuccess(gson.toJson(response), code, callbackId);
            } else {
                radioCollector.unsubscribe(AvatarUrlHelper.toCollectable(radio));
                PostResponse response = new PostResponse();
                response.setMessage("取消订阅成功");
                playSuccessSound();
                broadcastSuccess(gson.toJson(response), code, callbackId);
            }
        } else {
            if (isFollow) {
                playSuccessSound();
                radioCollector.subscribe(AvatarUrlHelper.toCollectable(radio));
                PostResponse response = new PostResponse();
                response.setMessage("订阅成功");
                broadcastSuccess(gson.toJson(response), code, callbackId);
            } else {
                PostResponse response = new PostResponse();
                response.setMessage("取消订阅成功");
                playSuccessSound();
                broadcastSuccess(gson.toJson(response), code, callbackId);
            }
        }
    }

    /**
     * Records fragment changes and broadcasts them with code 201 on callback id 0. 5 and -5 only
     * set or clear the refreshing flag. Other values update currentFragment, but a repeated 4
     * returns early with no broadcast. For example, current 4 and new 4 return, while current 3
     * and new 4 store 4 and broadcast "4".
     */
    public static void notifyFragmentRefresh(int currentFragmentNew) {
        if (currentFragmentNew == 5) {
            fragmentRefreshing = true;
        } else if (currentFragmentNew == -5) {
            fragmentRefreshing = false;
        } else {
            if (currentFragment == 4 && currentFragmentNew == 4) {
                return;
            }
            currentFragment = currentFragmentNew;
        }
        Log.e("XmPlayerControler", "notifyFragmentRefresh: " + currentFragmentNew);
        broadcastSuccess(String.valueOf(currentFragmentNew), 201, 0);
    }

    /**
     * Unlike the radio path, album subscribe and unsubscribe are asynchronous. The server's
     * PostResponse is broadcast as JSON on success, and the failure sound plays with the error on
     * failure.
     */
    private void toggleAlbumCollect(IOTAlbumFull full, boolean isFollow, int code, long callbackId) {
        if (!userManager.isLoggedIn()) {
            EventBusHelper.post(new LoginRequiredEvent());
            playLoginSound();
            broadcastError(0, "need login", callbackId);
            return;
        }
        if (isFollow) {
            albumCollector.subscribe(full.getId(), new DataCallback<PostResponse>() {
                @Override
                public void onSuccess(PostResponse postResponse) {
                    playSuccessSound();
                    broadcastSuccess(gson.toJson(postResponse), code, callbackId);
                }

                @Override
                public void onError(ApiError apiError) {
                    notifyFailure();
                    broadcastError(apiError.getCode(), apiError.getMessage(), callbackId);
                }
            });
        } else {
            albumCollector.unsubscribe(full.getId(), new DataCallback<PostResponse>() {
                @Override
                public void onSuccess(PostResponse postResponse) {
                    playSuccessSound();
                    broadcastSuccess(gson.toJson(postResponse), code, callbackId);
                }

                @Override
                public void onError(ApiError apiError) {
                    notifyFailure();
                    broadcastError(apiError.getCode(), apiError.getMessage(), callbackId);
                }
            });
        }
    }

    /**
     * Reports app state on code 201. When notifyState is true it reads the fragment number by
     * reflection: -1 falls back to the cached value, and an exception reports 5 while refreshing,
     * else the cached value. When notifyState is false it reports -4.
     */
    public static void notifyAppState(boolean notifyState) {
        int currentFragmentNew;
        if (notifyState) {
            try {
                currentFragmentNew = (int) ModuleInvoker.invoke("com.ximalaya.ting.android.car.tools.FragmentUtils",
                        "getCurrentFragment", new Object[0]);
                if (currentFragmentNew == -1) {
                    currentFragmentNew = currentFragment;
                } else {
                    currentFragment = currentFragmentNew;
                }
            } catch (Exception e) {
                e.printStackTrace();
                currentFragmentNew = fragmentRefreshing ? 5 : currentFragment;
            }
            Log.e("XmPlayerControler", "notifyAppState: " + currentFragmentNew);
            broadcastSuccess(String.valueOf(currentFragmentNew), 201, 0);
        } else {
            Log.e("XmPlayerControler", "notifyAppState: " + -4);
            broadcastSuccess(String.valueOf(-4), 201, 0);
        }
    }

    /**
     * Shares the class lock with broadcastSuccessInternal, so error and success broadcasts never
     * overlap on the shared list. Callback id -1 suppresses the reply.
     */
    static synchronized void broadcastError(int code, String message, long callbackId) {
        if (callbackId == -1)
            return;
        if (callbackList == null)
            return;
        // Clients get the code both as an argument and inside the text. For example, -3 and
        // "search result is empty" become "code:-3,msg:search result is empty".
        String message1 = "code:" + code + ",msg:" + message;
        int count = callbackList.beginBroadcast();
        for (int i = 0; i < count; i++) {
            PlayerCallback callback = callbackList.getBroadcastItem(i);
            try {
                callback.onError(code, message1, callbackId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        callbackList.finishBroadcast();
    }

    public void onPlaybackChanged(int code, int notRegisterCount) {
    }


    /**
     * Binder implementation handed to clients in onBind. Its methods run on binder threads, which
     * is why UI-related work is posted to the main thread.
     */
    private class PlayerServiceStub extends PlayerService.Stub {
        PlayerServiceStub() {
        }

        /**
         * The cookie is built from the calling process id and user id, read while the binder call
         * is still in progress.
         */
        @Override
        public void registerCallback(PlayerCallback callback) throws RemoteException {
            callbackList.register(callback, new a_2.a_3(
                    Binder.getCallingPid(), Binder.getCallingUid()
            ));
        }

        @Override
        public void unregisterCallback(PlayerCallback callback) throws RemoteException {
            callbackList.unregister(callback);
        }

        /**
         * The reflective fragment call runs on the main thread. An exception is only printed and
         * not reported to the client.
         */
        @Override
        public void goBack() throws RemoteException {
            ThreadUtils.runOnMainThread(() -> {
                try {
                    ModuleInvoker.invoke("com.ximalaya.ting.android.car.tools.FragmentUtils",
                            "goBack", new String[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }

        /**
         * Asks the fragment helper by reflection and refreshes the cache unless it returns -1. Any
         * exception returns -1 to the caller.
         */
        @Override
        public int getCurrentFragment() throws RemoteException {
            try {
                int currentFragmentNew = (int) ModuleInvoker.invoke("com.ximalaya.ting.android.car.tools.FragmentUtils",
                        "getCurrentFragment", new Object[0]);
                if (currentFragmentNew != -1)
                    currentFragment = currentFragmentNew;
                return currentFragmentNew;
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
        }

        /**
         * Log lines show only whether the token is present, never its value. The avatar and phone
         * are logged as given.
         */
        @Override
        public void setPeteoUser(String token, String avatar, String phone) throws RemoteException {
            Log.w("XmPlayerControler", "setPeteoToken: " + (TextUtils.isEmpty(token) ? "" : "***"));
            Log.w("XmPlayerControler", "avatar: " + avatar);
            Log.w("XmPlayerControler", "phone: " + phone);
            if (authSession == null)
                authSession = new AuthSession();
            authSession.setPeteoToken(token);
            authSession.setAvatar(avatar);
            authSession.setPhone(phone);
        }

        /**
         * The session is cleared before the broadcast. Clearing the login info and sending the
         * finish intent are posted to the main thread. The auto-login preference is turned off, so
         * a later setPateoAccount posts CheckBindEvent again when it has an id.
         */
        @Override
        public void logout() throws RemoteException {
            authSession = null;
            Log.e("XmPlayerControler", "setPeteoLogout: send broadcast ");
            b_2.k().i();
            PreferenceUtil.putBoolean("AUTO_LOGIN_BY_PETEO", false);
            ThreadUtils.runOnMainThread(() -> {
                userManager.updateLoginInfo((LoginInfoModel) null);
                sendBroadcast(new Intent("com.ximalaya.ting.android.car.finish"));
            });
        }

        /**
         * Moves 15 * 1000 = 15000 ms back from the value the player manager returns, clamped at 0.
         * For example, 10000 gives max(0, -5000) = 0. It always returns true.
         */
        @Override
        public boolean seekBackward() throws RemoteException {
            PlayerController.seekTo(Math.max(0, XmPlayerManager.a(XmPlayerControler.this).f() - 15 * 1000));
            return true;
        }

        /**
         * Adds 15000 ms to the same value. Only a lower clamp of 0 is applied, and it always
         * returns true.
         */
        @Override
        public boolean seekForward() throws RemoteException {
            PlayerController.seekTo(Math.max(0, XmPlayerManager.a(XmPlayerControler.this).f() + 15 * 1000));
            return true;
        }

        /**
         * The string must name a PlayMode constant exactly, because it goes through
         * PlayMode.valueOf on the main thread.
         */
        @Override
        public void setPlayMode(String playMode) throws RemoteException {
            ThreadUtils.runOnMainThread(() -> PlayerController.setPlayMode(PlayMode.valueOf(playMode)));
        }

        /**
         * Creates the session on first use and sets only its token field. Other fields from
         * earlier setters are kept.
         */
        @Override
        public void setPeteoToken(String token) throws RemoteException {
            Log.w("XmPlayerControler", "setPeteoToken: " + (TextUtils.isEmpty(token) ? "" : "***"));
            if (authSession == null)
                authSession = new AuthSession();
            authSession.setToken(token);
        }

        /**
         * Two chained requests: the coordinates are resolved to a city, and fetchRadio then loads
         * that city's radio. The same callback id carries the final JSON or whichever error
         * happens first.
         */
        @Override
        public void queryLocation(double latitude, double longitude, float version, long callbackId) throws RemoteException {
            HashMap<String, String> params = new HashMap<>();
            params.put("longitude", String.valueOf(longitude));
            params.put("latitude", String.valueOf(latitude));
            LocationApi.queryLocation(params, new DataCallback<XmLocation>() {
                @Override
                public void onSuccess(XmLocation xmLocation) {
                    if (xmLocation == null) {
                        broadcastError(-1,
                                "location data is null",
                                callbackId);
                        return;
                    }
                    fetchRadio(xmLocation.getCityId(), version, callbackId);
                }

                @Override
                public void onError(ApiError apiError) {
                    broadcastError(apiError.getCode(), apiError.getMessage(), callbackId);
                }
            });
        }

        @Override
        public void notifyPlaybackChanged(int code) throws RemoteException {
            onPlaybackChanged(code, 0);
        }

        /**
         * Plays the previous item. For a live stream it first tries the previous live room, and if
         * that fails it falls back to PlayerController.playPrevious. The tracking event records
         * the kind and id of the current track, or of the current radio when no track is playing.
         * Success is code 203. Failure is -1 when the network is unavailable and -2 otherwise.
         */
        @Override
        public void playPrevious(long callbackId) throws RemoteException {
            PlayableModel model = getCurrentTrack();
            Map<String, String> params = new HashMap<>();
            params.put("action", "playPrevious");
            boolean result = false;
            if (model != null) {
                if ("live_flv".equalsIgnoreCase(model.getKind())) {
                    result = playAdjacentLive(false);
                }
                params.put("kind", model.getKind());
                params.put("id", String.valueOf(model.getDataId()));
            } else {
                PlayableModel radioModel = getCurrentRadio();
                if (radioModel != null) {
                    params.put("kind", radioModel.getKind());
                    params.put("id", String.valueOf(radioModel.getDataId()));
                }
            }
            if (!result) {
                result = PlayerController.playPrevious();
            }
            EventTracker.track(25715, "click", params);
            if (result) {
                broadcastSuccess("play previous success", 203, callbackId);
            } else {
                // The network check only chooses the error code: -1 without a network, -2 when
                // there is simply no previous item.
                boolean networkAvailable = NetworkUtil.isNetworkAvailable();
                if (!networkAvailable) {
                    Log.v("XmPlayerControler", "判断实车环境下，上首切换进到这里了");
                    broadcastError(-1, "network is invalid", callbackId);
                    return;
                }
                broadcastError(-2,
                        "no previous one",
                        callbackId);
            }
        }

        /**
         * Collects or uncollects whatever is current, in this order: the album of the current
         * track, then the current radio, then the current live room. Non-live tracks without an
         * album take the radio path, because getCurrentRadio builds a Radio from them. With none
         * of these, the failure sound plays and -1 is sent.
         */
        @Override
        public void toggleCollect(boolean isCollect, long callbackId) throws RemoteException {
            IOTAlbumFull full = getCurrentAlbumFull();
            Map<String, String> params = new HashMap<>();
            params.put("isCollect", String.valueOf(isCollect));
            if (full != null) {
                params.put("kind", "album");
                params.put("id", String.valueOf(full.getId()));
                toggleAlbumCollect(full, isCollect, COLLECT_CODE, callbackId);
                EventTracker.track(25717, "click", params);
            } else {
                Radio radio = getCurrentRadio();
                if (radio != null) {
                    params.put("kind", "radio");
                    params.put("id", String.valueOf(radio.getDataId()));
                    toggleRadioSubscription(radio, isCollect, COLLECT_CODE, callbackId);
                    EventTracker.track(25717, "click", params);
                } else {
                    long liveId = getCurrentLiveId();
                    if (liveId > 0) {
                        params.put("kind", "radio");
                        params.put("id", String.valueOf(liveId));
                        toggleLiveFollow(liveId, isCollect, COLLECT_CODE, callbackId);
                        EventTracker.track(25717, "click", params);
                    } else {
                        notifyFailure();
                        broadcastError(-1, "data error", callbackId);
                    }
                }
            }

        }

        /**
         * Sends the query to NLU parsing. A List in the response data is kept in nluResults so
         * playNluItem can pick from it later. The full response is broadcast as JSON with code
         * 109, even when it is null.
         */
        @Override
        public void parseNluQuery(String query, long callbackId) throws RemoteException {
            NluManager.getInstance().parse(query, new DataCallback<PostResponse>() {
                @Override
                public void onSuccess(PostResponse postResponse) {
                    if (postResponse != null) {
                        Object data = postResponse.getData();
                        // A response without a List leaves the previous nluResults in place.
                        if (data instanceof List) {
                            nluResults = (List<NLUDeatailBean>) data;
                        }
                    }
                    broadcastSuccess(gson.toJson(postResponse),
                            109,
                            callbackId);
                }

                @Override
                public void onError(ApiError apiError) {
                    broadcastError(apiError.getCode(), apiError.getMessage(), callbackId);
                }
            });
        }

        /**
         * Passes the selection text to NLU select and broadcasts the response JSON with code 108.
         */
        @Override
        public void confirmNluSelection(String query, long callbackId) throws RemoteException {
            NluManager.getInstance().select(query, new DataCallback<PostResponse>() {
                @Override
                public void onSuccess(PostResponse postResponse) {
                    broadcastSuccess(gson.toJson(postResponse),
                            108,
                            callbackId);
                }

                @Override
                public void onError(ApiError apiError) {
                    broadcastError(apiError.getCode(), apiError.getMessage(), callbackId);
                }
            });
        }

        /**
         * Copies all account fields into the static session, creating it if needed, and logs only
         * whether the tokens are present. CheckBindEvent is posted only when the auto-login
         * preference is false and pateoId is non-empty.
         */
        @Override
        public void setPateoAccount(String pateoId, String ximaToken,
                                    String ximaUid, String ximaRefreshToken,
                                    boolean isJoinActivity, int activityPeriod,
                                    String pateoParams, String pateoGateway, int visitorType) throws RemoteException {
            Log.w("XmPlayerControler", "pateoId: " + pateoId);
            Log.w("XmPlayerControler", "ximaToken: " + (TextUtils.isEmpty(ximaToken) ? "" : "***"));
            Log.w("XmPlayerControler", "ximaUid: " + ximaUid);
            Log.w("XmPlayerControler", "ximaRefreshToken: " + (TextUtils.isEmpty(ximaRefreshToken) ? "" : "***"));
            Log.w("XmPlayerControler", "joinActivity: " + isJoinActivity);
            Log.w("XmPlayerControler", "activityPeriod: " + activityPeriod);
            Log.w("XmPlayerControler", "pateoParams: " + pateoParams);
            Log.w("XmPlayerControler", "pateoGateway: " + pateoGateway);
            Log.w("XmPlayerControler", "visitorType: " + visitorType);
            if (authSession == null)
                authSession = new AuthSession();
            authSession.setPateoId(pateoId);
            authSession.setXimaToken(ximaToken);
            authSession.setXimaUid(ximaUid);
            authSession.setXimaRefreshToken(ximaRefreshToken);
            authSession.setJoinActivity(isJoinActivity);
            authSession.setActivityPeriod(activityPeriod);
            authSession.setPateoGateway(pateoGateway);
            authSession.setPateoParams(pateoParams);
            authSession.setVisitorType(visitorType);
            boolean autoLoginByPeteo = PreferenceUtil.getBoolean("AUTO_LOGIN_BY_PETEO", false);
            if (autoLoginByPeteo) {

            } else {
                if (!TextUtils.isEmpty(pateoId)) {
                    EventBusHelper.post(new CheckBindEvent());
                }
            }
        }

        /**
         * Mirrors playPrevious: live streams try the next live room first, then
         * PlayerController.playNext. Success is code 202, and failure is -1 when the network is
         * down or -2 when there is no next item.
         */
        @Override
        public void playNext(long callbackId) throws RemoteException {
            PlayableModel model = getCurrentTrack();
            Map<String, String> params = new HashMap<>();
            params.put("action", "playNext");
            boolean result = false;
            if (model != null) {
                if ("live_flv".equalsIgnoreCase(model.getKind())) {
                    result = playAdjacentLive(true);
                }
                params.put("kind", model.getKind());
                params.put("id", String.valueOf(model.getDataId()));
            } else {
                PlayableModel radioModel = getCurrentRadio();
                if (radioModel != null) {
                    params.put("kind", radioModel.getKind());
                    params.put("id", String.valueOf(radioModel.getDataId()));
                }
            }
            if (!result)
                result = PlayerController.playNext();
            EventTracker.track(25715, "click", params);
            if (result) {
                broadcastSuccess("play next success", 202, callbackId);
            } else {
                boolean networkAvailable = NetworkUtil.isNetworkAvailable();
                if (!networkAvailable) {
                    Log.v("XmPlayerControler", "判断实车环境下，下首切换进到这里了");
                    broadcastError(-1, "network is invalid", callbackId);
                    return;
                }
                broadcastError(-2, "no next one", callbackId);
            }
        }

        /**
         * Chooses the search by type: 0 combined, 1 album, 2 track, 3 radio, 4 live. The tracking
         * event is sent before validation, so empty queries are tracked too. An empty query gets
         * -1, and any other type returns with no broadcast.
         */
        @Override
        public void search(String query, int type, long callbackId) throws RemoteException {
            Map<String, String> params = new HashMap<>();
            params.put("word", query);
            params.put("type", String.valueOf(type));
            EventTracker.track(25713, "click", params);
            if (TextUtils.isEmpty(query)) {
                broadcastError(-1, "内容为null", callbackId);
            } else if (type == 0) {
                searchAndPlayResults(query, callbackId);
            } else if (type == 1) {
                searchAndPlayAlbum(query, callbackId);
            } else if (type == 2) {
                searchAndPlayTrack(query, callbackId);
            } else if (type == 3) {
                searchAndPlayRadio(query, callbackId);
            } else if (type == 4) {
                searchAndPlayLive(query, callbackId);
            }
        }

        /**
         * Empty ids are ignored. The id is stored and passed to CommonRequest only when it differs
         * from the saved "device_id", so repeated calls with the same id only log.
         */
        @Override
        public void setDeviceId(String deviceId) throws RemoteException {
            Log.e("XmPlayerControler", "setDeviceId: " + deviceId);
            if (TextUtils.isEmpty(deviceId)) {
                return;
            }
            String localDeviceId = PreferenceUtil.getString("device_id", "");
            if (!deviceId.equals(localDeviceId)) {
                PreferenceUtil.putString("device_id", deviceId);
                CommonRequest.t().a(XmPlayerControler.this, deviceId);
            }
        }

        /**
         * Picks entry index from the last NLU parse. Album entries send only the album id, track
         * entries send the track id and its album id, and other kinds send two nulls. The
         * selectResult response is broadcast with code 110.
         */
        @Override
        public void playNluItem(int index, long callbackId) throws RemoteException {
            if (nluResults == null) {
                broadcastError(-1, "list is empty", callbackId);
                return;
            }
            // Only the upper bound is checked. An index equal to or above the size gets -1 with
            // the size in the message, for example "index is out of range,size:3".
            if (nluResults.size() > index) {
                NLUDeatailBean bean = nluResults.get(index);
                String albumId = null;
                String trackId = null;
                String kind = bean.getKind();
                if ("album".equalsIgnoreCase(kind)) {
                    albumId = String.valueOf(bean.getId());
                } else if ("track".equalsIgnoreCase(kind)) {
                    trackId = String.valueOf(bean.getId());
                    albumId = String.valueOf(bean.getAlbumId());
                }
                String finalAlbumId = albumId;
                String finalTrackId = trackId;
                NluManager.getInstance().selectResult(new DataCallback<PostResponse>() {
                    @Override
                    public void onSuccess(PostResponse postResponse) {
                        broadcastSuccess(gson.toJson(postResponse),
                                110,
                                callbackId);
                    }

                    @Override
                    public void onError(ApiError apiError) {
                        broadcastError(apiError.getCode(), apiError.getMessage(), callbackId);
                    }
                }, finalAlbumId, finalTrackId);
            } else {
                broadcastError(-1, "index is out of range,size:" + nluResults.size(), callbackId);
            }
        }

        @Override
        public void reserved() throws RemoteException {

        }

        @Override
        public void reserved(int arg1, long arg2) throws RemoteException {

        }

        @Override
        public void reserved(int arg1, long arg2, boolean arg3, float arg4,
                             double arg5, String arg7) throws RemoteException {

        }
    }

}

/*
 * Turns head-unit broadcasts into player actions and answers the voice assistant through
 * AutoVoiceReporter. onReceive matches the intent action in two separate if-else chains: voice
 * commands such as collect, seek, play mode and media buttons in the first, and search, history,
 * favourites, random play, scenes and account events in the second. Commands needing server data
 * pass the intent to callback classes such as CollectAlbumCallback or PlayHistoryCallback, which
 * report when their request chain ends. In the other direction, a static player listener turns
 * play, pause, stop and completion into NOTIFY_AUTOVOICE_CURRENT_STATE broadcasts. Scene ids map
 * to IoT cards whose segment for the current time is played.
 */
package com.ximalaya.ting.android.biyadi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.ximalaya.ting.android.car.base.ApiError;
import com.ximalaya.ting.android.car.base.ResultCallback;
import com.ximalaya.ting.android.car.base.network.NetworkUtils;
import com.ximalaya.ting.android.car.base.utils.AppContext;
import com.ximalaya.ting.android.car.base.utils.PreferenceUtils;
import com.ximalaya.ting.android.car.base.utils.ToastUtils;
import com.ximalaya.ting.android.car.carbusiness.remote.api.IotCardApi;
import com.ximalaya.ting.android.car.carbusiness.player.AlbumPlayerController;
import com.ximalaya.ting.android.car.carbusiness.module.collect.album.AlbumCollectModule;
import com.ximalaya.ting.android.car.carbusiness.module.history.PlayHistoryModule;
import com.ximalaya.ting.android.car.carbusiness.module.play.PlayerModule;
import com.ximalaya.ting.android.car.carbusiness.module.user.LoginModule;
import com.ximalaya.ting.android.car.carbusiness.service.XmPlayerControler;
import com.ximalaya.ting.android.car.manager.PlayStateModule;
import com.ximalaya.ting.android.car.manager.PlayerStateListener;
import com.ximalaya.ting.android.car.opensdk.model.recommend.IOTCardSegent;
import com.ximalaya.ting.android.car.opensdk.model.recommend.IOTCardVO;
import com.ximalaya.ting.android.car.opensdk.model.track.IOTTrackFull;
import com.ximalaya.ting.android.car.tools.IOTTrackUtil;
import com.ximalaya.ting.android.opensdk.model.PlayMode;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BiyadiBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "XMLY_BiyadiBroadcastRV";
    /**
     * Shared by all instances and held statically; play start becomes STATE_PLAY, pause and stop
     * both become STATE_PAUSE, and completion of a sound becomes STATE_FINISH, each after calling
     * the superclass.
     */
    private static PlayerStateListener playerListener = new PlayerStateListener() {
        @Override
        public void onPlayStart() {
            super.onPlayStart();
            BiyadiBroadcastReceiver.onPlayerStarted();
        }
        @Override
        public void onSoundPlayComplete(boolean hasNext) {
            super.onSoundPlayComplete(hasNext);
            BiyadiBroadcastReceiver.broadcastFinishState();
        }
        @Override
        public void onPlayPause() {
            super.onPlayPause();
            BiyadiBroadcastReceiver.onPlayerPaused();
        }
        @Override
        public void onPlayStop() {
            super.onPlayStop();
            BiyadiBroadcastReceiver.onPlayerPaused();
        }
    };
    /**
     * Maps a SCENE_ID extra string to an IoT card id for playSceneById; e.g. "11113" resolves to
     * card 337, and ids missing here fail with an ApiError instead of playing.
     */
    private static final Map<String, Integer> sceneIdMap = new HashMap<>();

    static {
        sceneIdMap.put("11111", 335);
        sceneIdMap.put("11112", 336);
        sceneIdMap.put("11113", 337);
        sceneIdMap.put("11114", 338);
        sceneIdMap.put("11115", 339);
        // 当需要自定义一些场景的时候，根据iot卡片的ID，将iot卡片配置到处理逻辑中，可以参考上面定义的一些卡片ID即可
    }

    /**
     * State broadcasts only start once a receiver object has been constructed, because the shared
     * listener is registered here rather than in a static block.
     */
    public BiyadiBroadcastReceiver() {
        XmPlayerManager.getInstance(AppContext.getContext()).addPlayerStatusListener(playerListener);
    }

    /**
     * 播放器暂停状态时的回调
     */
    static void onPlayerPaused() {
        broadcastPauseState();
    }

    /**
     * 播放器开始播放时的回调
     */
    static void onPlayerStarted() {
        broadcastPlayingState();
    }

    /**
     * 播放完成之后，广播播放完成的状态类型
     */
    private static void broadcastFinishState() {
        sendPlayStateBroadcast("STATE_FINISH");
    }

    /**
     * 播放器暂停状态时，广播暂停状态类型
     */
    private static void broadcastPauseState() {
        sendPlayStateBroadcast("STATE_PAUSE");
    }

    /**
     * Sent from onPlayStart through onPlayerStarted.
     */
    private static void broadcastPlayingState() {
        sendPlayStateBroadcast("STATE_PLAY");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent has no action to answer, so it is dropped without a report.
        if (intent == null) {
            return;
        }
        // Logs the action and each extra of every incoming intent except the state broadcast this
        // class sends itself, which would otherwise be logged on each play state change.
        if (!TextUtils.equals(intent.getAction(), "com.byd.action.NOTIFY_AUTOVOICE_CURRENT_STATE")) {
            Log.d(TAG, "onReceive->" + intent.getAction());
            Bundle extras = intent.getExtras();
            if (extras == null) {
                Log.d(TAG, "onReceive->extras is empty");
            } else {
                for (String key : extras.keySet()) {
                    Log.d(TAG, "onReceive->key:" + key + " value:" + extras.get(key));
                }
            }
        }
        // Result of a function-update request: pkgName here holds EXTRA_RESULT_CODE, and only "0"
        // counts as success; a missing code is logged as failure.
        if (TextUtils.equals("com.byd.action.FUNCTION_UPDATE_RESULT", intent.getAction())) {
            String pkgName = intent.getStringExtra("EXTRA_RESULT_CODE");
            intent.getStringExtra("EXTRA_RESULT_MESSAGE");
            if (TextUtils.equals(pkgName, "0")) {
                Log.d(TAG, "添加成功");
            } else {
                Log.d(TAG, "添加失败");
            }
        } else if (TextUtils.equals("com.byd.action.AUTOVOICE_COLLECT", intent.getAction()) || TextUtils.equals("com.byd.action.AUTOVOICE_BOOK", intent.getAction())) {
            // 当前节目收藏
            if (!LoginModule.getInstance().isLogin()) {
                // Login is checked before network, so a logged-out user who is also offline is
                // reported as not logged in.
                Log.d(TAG, "未登录 return");
                AutoVoiceReporter.reportNotLogin(intent.getAction());
                return;
            }
            if (!NetworkUtils.isNetworkAvailable()) {
                Log.d(TAG, "无网络 return");
                AutoVoiceReporter.reportNoNetwork(intent.getAction());
                return;
            }
            // The report happens later in the anonymous callback, which captures the intent so the
            // report names the action that arrived, COLLECT or BOOK.
            SubscriptionHelper.subscribe(new SubscriptionHelper.SubscribeResultCallback() {
                @Override
                public void onSubscribed() {
                    Log.d(TAG, "订阅成功");
                    AutoVoiceReporter.reportSuccess(intent.getAction());
                }

                @Override
                public void onError(String msg) {
                    Log.d(TAG, msg);
                    AutoVoiceReporter.reportFailure(intent.getAction());
                }
            });

        } else if (TextUtils.equals("com.byd.action.AUTOVOICE_UNCOLLECT", intent.getAction()) || TextUtils.equals("com.byd.action.AUTOVOICE_UNBOOK", intent.getAction())) {
            // 当前节目取消收藏
            if (!LoginModule.getInstance().isLogin()) {
                Log.d(TAG, "未登录 return");
                AutoVoiceReporter.reportNotLogin(intent.getAction());
                return;
            }
            if (!NetworkUtils.isNetworkAvailable()) {
                Log.d(TAG, "无网络 return");
                AutoVoiceReporter.reportNoNetwork(intent.getAction());
                return;
            }
            // Unsubscribing is a two-step chain: SubscribeStatusCallback checks the current status
            // first and only calls unsubscribe when the programme is subscribed.
            SubscriptionHelper.checkSubscribeStatus(new SubscribeStatusCallback(this, intent));
        } else if (TextUtils.equals("com.byd.action.AUTOVOICE_OPEN_LYRIC", intent.getAction())
                || TextUtils.equals("com.byd.action.AUTOVOICE_CLOSE_LYRIC", intent.getAction())
                || TextUtils.equals("com.byd.action.AUTOVOICE_FULL_SCREEN", intent.getAction())
                || TextUtils.equals("com.byd.action.AUTOVOICE_UNFULL_SCREEN", intent.getAction())
                || TextUtils.equals("com.byd.action.AUTOVOICE_SPEED_ADJUST", intent.getAction())
                || TextUtils.equals("com.byd.action.AUTOVOICE_SKIP_TITLE", intent.getAction())
                || TextUtils.equals("com.byd.action.AUTOVOICE_SKIP_END", intent.getAction())
                || TextUtils.equals("com.byd.action.AUTOVOICE_DOWNLOAD", intent.getAction())
                || TextUtils.equals("com.byd.action.AUTOVOICE_UNDOWNLOAD", intent.getAction())
                || TextUtils.equals("com.byd.action.AUTOVOICE_DEFINITION_SET", intent.getAction())
                || TextUtils.equals("com.byd.action.AUTOVOICE_QUALITY", intent.getAction())) {
            // 以下语音指令暂不支持，通知语音助手
            Log.d(TAG, "不支持该操作");
            // All eleven actions in this group get the unsupported report and change nothing.
            AutoVoiceReporter.reportUnsupported(intent.getAction());
        } else if (TextUtils.equals("com.byd.action.AUTOVOICE_QUIT", intent.getAction())) {
            // 退出播放器
            BaseWidgetProvider.quitApp();
        } else if (TextUtils.equals("com.byd.action.AUTOVOICE_PLAY_MODE", intent.getAction())) {
            // 设置播放模式
            if (AlbumPlayerController.isAlbumPlaying()) {
                // Play mode is only handled while album content plays; any other content gets the
                // unsupported report.
                Log.d(TAG, "isAlbumPlaying true");
                // ORDER selects list mode, RANDOM random mode and REVERSE descending sort; null or
                // any other value is reported unsupported.
                String mode = intent.getStringExtra("EXTRA_PLAY_MODE");
                if (TextUtils.equals(mode, "ORDER")) {
                    // 顺序播放
                    AlbumPlayerController.setPlayMode(PlayMode.PLAY_MODEL_LIST);
                    AutoVoiceReporter.reportSuccess(intent.getAction());
                } else if (TextUtils.equals(mode, "RANDOM")) {
                    // 随机播放
                    AlbumPlayerController.setPlayMode(PlayMode.PLAY_MODEL_RANDOM);
                    AutoVoiceReporter.reportSuccess(intent.getAction());
                } else if (TextUtils.equals(mode, "ORDER")) {
                    // 正序播放
                    AlbumPlayerController.setSortParams(new HashMap<String, String>() {
                        {
                            put("sort", "asc");
                        }
                    });
                    boolean albumOrderAsc = isAlbumOrderAsc(PlayStateModule.getCurrentAlbumId());
                    setAlbumOrderAsc(PlayStateModule.getCurrentAlbumId(), true);
                    PlayerModule.getInstance().refreshPlayList();
                    AutoVoiceReporter.reportSuccess(intent.getAction());
                } else if (TextUtils.equals(mode, "REVERSE")) {
                    // 倒序播放
                    AlbumPlayerController.setSortParams(new HashMap<String, String>() {
                        {
                            put("sort", "desc");
                        }
                    });
                    boolean albumOrderAsc = isAlbumOrderAsc(PlayStateModule.getCurrentAlbumId());
                    // The descending choice is stored per album id in the album_order_list_asc
                    // store before the play list is refreshed with the new sort parameter.
                    setAlbumOrderAsc(PlayStateModule.getCurrentAlbumId(), false);
                    PlayerModule.getInstance().refreshPlayList();
                    AutoVoiceReporter.reportSuccess(intent.getAction());
                } else {
                    // 未知的播放模式
                    AutoVoiceReporter.reportUnsupported(intent.getAction());
                }
            } else {
                Log.d(TAG, "isAlbumPlaying false");
                AutoVoiceReporter.reportUnsupported(intent.getAction());
            }
        } else if (TextUtils.equals("com.byd.action.AUTOVOICE_JUMP_TO", intent.getAction())) {
            // Seeking is allowed when the track is seekable, or when the sound is seekable and
            // PlayStateModule has not disabled seeking; the same test guards forward and rewind.
            if (!AlbumPlayerController.isTrackSeekable() && !(AlbumPlayerController.isSoundSeekable() && !PlayStateModule.getInstance().isSeekDisabled())) {
                Log.d(TAG, "不支持拖动进度条");
                AutoVoiceReporter.reportUnsupported(intent.getAction());
                return;
            }
            // 跳转到指定时间播放,秒
            String timeStr = intent.getStringExtra("EXTRA_SET_TIME");
            // Stays -1 when the extra is missing or not a number, since parseInt throws for null
            // as well as for bad text; the catch only logs.
            int time = -1;
            try {
                time = Integer.parseInt(timeStr);
            } catch (Exception e) {
                Log.d(TAG, intent.getAction() + " parseInt error! -->" + e.toString());
            }
            // Seconds become milliseconds, e.g. "90" gives 90000, while the -1 default becomes
            // -1000 and is reported as failure below.
            time = time * 1000;
            if (time < 0) {
                // 指令解析异常
                AutoVoiceReporter.reportFailure(intent.getAction());
            } else {
                // A target equal to the duration still seeks; anything longer reports out of range
                // and leaves the position unchanged.
                if (time <= AlbumPlayerController.getDuration()) {
                    // 当前音频可以拖到到总长度
                    AlbumPlayerController.seekTo(time);
                    AutoVoiceReporter.reportSuccess(intent.getAction());
                } else {
                    // 超过了音频的时长，去通知下语音助手
                    AutoVoiceReporter.reportOutOfRange(intent.getAction());
                }
            }
        } else if (TextUtils.equals("com.byd.action.AUTOVOICE_FORWARD", intent.getAction())) {
            if (!AlbumPlayerController.isTrackSeekable() && !(AlbumPlayerController.isSoundSeekable() && !PlayStateModule.getInstance().isSeekDisabled())) {
                Log.d(TAG, "不支持快进");
                AutoVoiceReporter.reportUnsupported(intent.getAction());
                return;
            }
            String timeStr = intent.getStringExtra("EXTRA_SET_TIME");
            Log.d(TAG, "EXTRA_SET_TIME->" + timeStr);
            int time = -1;
            try {
                time = Integer.parseInt(timeStr);
            } catch (Exception e) {
                Log.d(TAG, intent.getAction() + " parseInt error! -->" + e.toString());
            }
            // A missing, unparsable, zero or negative value uses a 15-second step; e.g. "30" at
            // position 100000 ms in a 120000 ms sound gives 130000, which is out of range.
            int forwardLength = 1000 * ((time <= 0) ? 15 : time);
            int curPosition = AlbumPlayerController.getCurrentPosition() + forwardLength;
            if (curPosition <= AlbumPlayerController.getDuration()) {
                // 快进时间完成后还能播放，拖到对应的位置
                AlbumPlayerController.seekTo(curPosition);
                AutoVoiceReporter.reportSuccess(intent.getAction());
            } else {
                // 快进后超过了音频的时长，通知语音助手
                AutoVoiceReporter.reportOutOfRange(intent.getAction());
            }
        } else if (TextUtils.equals("com.byd.action.AUTOVOICE_REWIND", intent.getAction())) {
            if (!AlbumPlayerController.isTrackSeekable() && !(AlbumPlayerController.isSoundSeekable() && !PlayStateModule.getInstance().isSeekDisabled())) {
                Log.d(TAG, "不支持快退");
                AutoVoiceReporter.reportUnsupported(intent.getAction());
                return;
            }
            String timeStr = intent.getStringExtra("EXTRA_SET_TIME");
            Log.d(TAG, "EXTRA_SET_TIME->" + timeStr);
            int time = -1;
            try {
                time = Integer.parseInt(timeStr);
            } catch (Exception e) {
                Log.d(TAG, intent.getAction() + " parseInt error! -->" + e.toString());
            }
            // Same 15-second default as forward; e.g. at 10000 ms a 15-second rewind gives -5000,
            // which reports out of range rather than seeking to 0.
            int backLength = 1000 * ((time <= 0) ? 15 : time);
            int curPosition = AlbumPlayerController.getCurrentPosition() - backLength;
            if (curPosition >= 0) {
                // 快退后的位置有效，拖到对应的位置
                AlbumPlayerController.seekTo(curPosition);
                AutoVoiceReporter.reportSuccess(intent.getAction());
            } else {
                // 不能快退到对应的位置
                AutoVoiceReporter.reportOutOfRange(intent.getAction());
            }
        } else if (TextUtils.equals(intent.getAction(), "byd.intent.action.KILL_XIMALAYA")) {
            // Quits through the same call as AUTOVOICE_QUIT; neither path sends a voice report.
            BaseWidgetProvider.quitApp();
        } else if (TextUtils.equals(intent.getAction(), "byd.intent.action.MEDIA_MODE")) {
            String pkgName = intent.getStringExtra("pkgName");
            // The package check ignores case and a null pkgName fails it; mode switches for other
            // apps are ignored.
            if (!"com.ximalaya.ting.android.car".equalsIgnoreCase(pkgName)) {
                return;
            }
            // Here the receiver's own context is used for startActivity, while search and scene
            // commands use the application context.
            openContinuePlayPage(context);
        } else if (TextUtils.equals(intent.getAction(), "byd.intent.action.MEDIA_BUTTON")) {
            String pkgName = intent.getStringExtra("pkgName");
            if (!"com.ximalaya.ting.android.car".equalsIgnoreCase(pkgName)) {
                return;
            }
            // Media keys are ignored until the user agreement is signed, and the assistant is told
            // the reason.
            if (!PreferenceUtils.getBoolean("user_agreement_have_signed")) {
                AutoVoiceReporter.reportAgreementNotSigned(intent.getAction());
                return;
            }
            KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);//获取按键事件
            if (event == null) {
                Log.d(TAG, "key event is null");
                return;
            }
            // Only ACTION_UP returns early, so one press and release triggers the command once, on
            // the down event.
            boolean isUp = event.getAction() == KeyEvent.ACTION_UP;
            if (isUp) {
                return;//只监听不松开的动作
            }
            // Previous, next, pause and play go to the player manager; any other key code is only
            // logged.
            if (event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PREVIOUS) {
                Log.d(TAG, "key event:pre");
                XmPlayerManager.getInstance(AppContext.getContext()).playPre();
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_NEXT) {
                Log.d(TAG, "key event:next");
                XmPlayerManager.getInstance(AppContext.getContext()).playNext();
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PAUSE) {
                Log.d(TAG, "key event:pause");
                XmPlayerManager.getInstance(AppContext.getContext()).pause();
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PLAY) {
                Log.d(TAG, "key event:play");
                XmPlayerManager.getInstance(AppContext.getContext()).play();
            } else {
                Log.d(TAG, "key event:" + event.getKeyCode());
            }
        }
        // A second, independent chain: none of its actions appear in the chain above, so each
        // intent is still handled by at most one branch.
        if (TextUtils.equals(intent.getAction(), "com.byd.action.AUTOVOICE_SEARCH")) {
            // Search checks network before the agreement, the reverse of the history command, and
            // also shows a toast when offline.
            if (!NetworkUtils.isNetworkAvailable()) {
                Log.d(TAG, "无网络 return");
                ToastUtils.showText("网络异常");
                AutoVoiceReporter.reportNoNetwork(intent.getAction());
                return;
            }
            if (!PreferenceUtils.getBoolean("user_agreement_have_signed")) {
                AutoVoiceReporter.reportAgreementNotSigned(intent.getAction());
                // Unlike the history and favourite commands, a missing agreement here also opens
                // the player page after the report.
                openContinuePlayPage(AppContext.getContext());
                return;
            }
            // 关键词搜索
            String mKeywords = intent.getStringExtra("EXTRA_KEYWORDS_SEARCH");
            // 演员搜索
            String mArtistSerach = intent.getStringExtra("EXTRA_ARTIST_SEARCH");
            // 标签搜索
            String mProgramTags = intent.getStringExtra("EXTRA_PROGRAM_TAGS");
            // TRUE表示在后台播放，否则打开播放页面
            String is_background = intent.getStringExtra("IS_BACKGROUND");
            // Only the exact string TRUE keeps playback in the background; null or any other value
            // opens the player page.
            boolean isBackground = TextUtils.equals("TRUE", is_background);
            if (mKeywords == null) {
                mKeywords = "";
            }
            if (mArtistSerach == null) {
                mArtistSerach = "";
            }
            if (mProgramTags == null) {
                mProgramTags = "";
            }
            // Null extras become empty strings first, so the query never contains the text null;
            // the three parts join with no separator, e.g. keyword "news" plus tag "sport" gives
            // "newssport".
            String q = mKeywords + mArtistSerach + mProgramTags;
            Log.d(TAG, "ACTION_SEARCH q->" + q);
            XmPlayerControler.searchAndPlay(q, -1L);
            if (!isBackground) {
                openContinuePlayPage(AppContext.getContext());
            }
            // Success is reported as soon as searchAndPlay returns, without waiting for a result
            // from it.
            AutoVoiceReporter.reportSuccess(intent.getAction());
        } else if (TextUtils.equals("com.byd.action.AUTOVOICE_RECOMMEND", intent.getAction())) {
            // 语音推荐暂不支持
            AutoVoiceReporter.reportUnsupported(intent.getAction());
        } else if (TextUtils.equals("com.byd.action.AUTOVOICE_PLAY_LATELY", intent.getAction())) {
            // Agreement, login and network are checked in that order; the first failing check
            // decides which report is sent.
            if (!PreferenceUtils.getBoolean("user_agreement_have_signed")) {
                AutoVoiceReporter.reportAgreementNotSigned(intent.getAction());
                return;
            }
            if (!LoginModule.getInstance().isLogin()) {
                Log.d(TAG, "未登录");
                AutoVoiceReporter.reportNotLogin(intent.getAction());
                return;
            }
            if (!NetworkUtils.isNetworkAvailable()) {
                Log.d(TAG, "无网络 return");
                AutoVoiceReporter.reportNoNetwork(intent.getAction());
                return;
            }
            // 播放历史的内容
            String is_background = intent.getStringExtra("IS_BACKGROUND");
            // IS_BACKGROUND travels on as a raw string; PlayHistoryPlayCallback opens the page
            // only for the exact value FALSE, so a missing extra stays in the background here,
            // unlike search.
            PlayHistoryModule.getInstance().getPlayHistory(new PlayHistoryCallback(this, intent, is_background, context));
        } else if (TextUtils.equals("com.byd.action.AUTOVOICE_PLAY_FAVORITE", intent.getAction()) || TextUtils.equals("com.byd.action.AUTOVOICE_PLAY_LIKE", intent.getAction()) || TextUtils.equals("com.byd.action.AUTOVOICE_PLAY_BOOK", intent.getAction())) {
            if (!PreferenceUtils.getBoolean("user_agreement_have_signed")) {
                AutoVoiceReporter.reportAgreementNotSigned(intent.getAction());
                return;
            }
            String isBackground = intent.getStringExtra("IS_BACKGROUND");
            if (!LoginModule.getInstance().isLogin()) {
                Log.d(TAG, "未登录");
                AutoVoiceReporter.reportNotLogin(intent.getAction());
                return;
            }
            if (!NetworkUtils.isNetworkAvailable()) {
                Log.d(TAG, "无网络 return");
                AutoVoiceReporter.reportNoNetwork(intent.getAction());
                return;
            }
            // Asks for collected albums with arguments 0 and 10; CollectAlbumCallback then uses
            // only the first album returned.
            AlbumCollectModule.getInstance().getCollectAlbumList(0, 10, new CollectAlbumCallback(this, intent, isBackground, context));
        } else if (TextUtils.equals("com.byd.action.AUTOVOICE_PLAY_DOWNLOAD", intent.getAction())) {
            // 车机下载
            AutoVoiceReporter.reportUnsupported(intent.getAction());
        } else if (TextUtils.equals("com.byd.action.AUTOVOICE_PLAY_RANDOM", intent.getAction())) {
            // 随机播放
            if (!NetworkUtils.isNetworkAvailable()) {
                // Random play needs network and a signed agreement but not login; the login state
                // is passed to playRandom instead.
                Log.d(TAG, "无网络 return");
                AutoVoiceReporter.reportNoNetwork(intent.getAction());
                return;
            }
            if (!PreferenceUtils.getBoolean("user_agreement_have_signed")) {
                AutoVoiceReporter.reportAgreementNotSigned(intent.getAction());
                openContinuePlayPage(AppContext.getContext());
                return;
            }
            com.ximalaya.ting.android.car.content.play.random.util.RandomPlayHelper.playRandom(LoginModule.getInstance().isLogin());
            AutoVoiceReporter.reportSuccess(intent.getAction());
        } else if (TextUtils.equals(intent.getAction(), "com.byd.action.NOTIFY_AUTOVOICE_CURRENT_STATE")) {
            // 本应用自己发出的播放状态广播，不做处理
        } else if (TextUtils.equals(intent.getAction(), "com.byd.action.AUTOVOICE_ACTIVECARE")) {
            if (!PreferenceUtils.getBoolean("user_agreement_have_signed")) {
                AutoVoiceReporter.reportAgreementNotSigned(intent.getAction());
                return;
            }
            // 获取当前的场景ID
            String sceneId = intent.getStringExtra("SCENE_ID");
            // 是否在后台播放
            boolean isBackground = intent.getBooleanExtra("IS_BACKGROUND", false);
            // Here IS_BACKGROUND is read as a boolean extra, unlike the string form used by search
            // and history; a missing extra means foreground.
            Log.d(TAG, "sceneId->" + sceneId + " is_background->" + isBackground);

            // Scene "0" resumes current playback without a card lookup and returns; neither this
            // path nor the card path below sends a voice report.
            if (TextUtils.equals(sceneId, "0")) {
                // 继续播放
                PlayerModule.getInstance().continuePlay();
                if (!isBackground) {
                    openContinuePlayPage(AppContext.getContext());
                }
                return;
            }
            // 这一块是活动卡片的播放使用的方法
            playSceneById(sceneId, new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void nothing) {
                    Log.d(TAG, "播放场景ID成功");
                    // isBackground is captured from the enclosing method, so the callback uses the
                    // value read when the intent arrived.
                    if (!isBackground) {
                        openContinuePlayPage(AppContext.getContext());
                    }
                }

                @Override
                public void onError(ApiError apiError) {
                    // The error may be null, so the message is only logged when present; the user
                    // gets a toast from a string resource either way.
                    if (apiError != null) {
                        Log.d(TAG, "播放场景ID失败:" + apiError.getErrorMessage());
                    }
                    ToastUtils.showTextRes(2131558642);
                }
            });
        } else if (TextUtils.equals(intent.getAction(), "DiLinkAccountSDKService_EVENT_ACTION")) {
            int type = intent.getIntExtra("type", -1);
            Log.d(TAG, "比亚迪车机账户状态监听 type->" + type);
            // type 1 is login, 2 logout and 3 token invalid; a missing extra gives -1, and it and
            // any other value do nothing.
            if (type == 1) {
                DiLinkAccountHandler.onAccountLogin();
            } else if (type == 2) {
                DiLinkAccountHandler.onAccountLogout();
            } else if (type == 3) {
                DiLinkAccountHandler.onTokenInvalid();
            }
        }
    }

    /**
     * Fetches the tracks of one segment and plays them from index 0 only when the agreement is
     * signed; the callback still gets onSuccess when playback is skipped for an unsigned
     * agreement.
     */
    private static void loadTracksInSegment(final long cardId, final long segmentId, final ResultCallback<Void> callback) {
        IotCardApi.getSegmentTracks(cardId, segmentId, new ResultCallback<List<IOTTrackFull>>() {
            @Override
            public void onSuccess(List<IOTTrackFull> list) {
                if (PreferenceUtils.getBoolean("user_agreement_have_signed", false)) {
                    AlbumPlayerController.playSegmentTracks(AppContext.getContext(), cardId, segmentId, 0L, list, 0);
                }
                // callback may be null, so both outcomes are guarded before forwarding.
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onError(ApiError apiError) {
                if (callback != null) {
                    callback.onError(apiError);
                }
            }
        });
    }

    /**
     * 发送播放状态的通知
     *
     * @param type 开始，暂停，结束
     */
    private static void sendPlayStateBroadcast(String type) {
        // Builds the state broadcast with the package name, the state string and the current
        // title; artist and tags are always sent empty.
        Intent intent1 = new Intent("com.byd.action.NOTIFY_AUTOVOICE_CURRENT_STATE");
        intent1.putExtra("EXTRA_PACKAGE_NAME", "com.ximalaya.ting.android.car");
        intent1.putExtra("EXTRA_PLAY_STATE", type);
        PlayableModel curSound = XmPlayerManager.getInstance(AppContext.getContext()).getCurrSound();
        // With nothing loaded the program name is an empty string; otherwise the current sound is
        // converted to a track to read its title.
        if (curSound == null) {
            intent1.putExtra("EXTRA_PROGRAM_NAME", "");
            intent1.putExtra("EXTRA_ARTIST_NAME", "");
        } else {
            intent1.putExtra("EXTRA_ARTIST_NAME", "");
            intent1.putExtra("EXTRA_PROGRAM_NAME", IOTTrackUtil.convertToTrack(curSound).getTitle());
        }
        intent1.putExtra("EXTRA_PROGRAM_TAGS", "");
        // Sent through the application context, so it works from the static listener with no
        // receiver context at hand.
        AppContext.getContext().sendBroadcast(intent1);
    }

    private boolean isAlbumOrderAsc(long albumId) {
        // Albums with no stored flag default to ascending; the key is the album id as a string,
        // e.g. 123 becomes "123".
        return com.ximalaya.ting.android.car.carbusiness.storage.SharedPrefsStore.of("album_order_list_asc").getBoolean(String.valueOf(albumId), true);
    }

    private void setAlbumOrderAsc(long albumId, boolean isAsc) {
        com.ximalaya.ting.android.car.carbusiness.storage.SharedPrefsStore.of("album_order_list_asc").putBoolean(String.valueOf(albumId), isAsc);
    }

    /**
     * Opens the continue-play deep link inside this app's package; NEW_TASK is required because
     * callers pass receiver or application contexts rather than an activity, and CLEAR_TOP clears
     * activities above an existing instance. Failures to start are printed and swallowed.
     */
    void openContinuePlayPage(Context context) {
        try {
            Intent intent = new Intent();
            intent.setPackage(AppContext.getPackageName());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setData(Uri.parse("itingwelcom://open?msg_type=continue_play"));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the card, chooses the segment covering the current time from TimeManager, then
     * delegates to loadTracksInSegment; every failure reaches callback.onError when callback is
     * non-null.
     */
    public static void playCardSegment(long cardId, final ResultCallback<Void> callback) {
        IotCardApi.getCardInfo(cardId, new ResultCallback<IOTCardVO>() {
            @Override
            public void onSuccess(IOTCardVO iotCardVO) {
                // A null card, null segment list or empty list fails with code -1 and the card id
                // in the message.
                if (iotCardVO == null || iotCardVO.getIOTCardSegments() == null || iotCardVO.getIOTCardSegments().isEmpty()) {
                    if (callback != null) {
                        callback.onError(new ApiError(-1, "获取卡片信息为空，卡片ID：" + cardId));
                    }
                    return;
                }
                long curTimeStamp = com.ximalaya.ting.android.car.time.sync.TimeManager.getInstance().getCurrentTime();
                long segmentId = -1;
                // 找到当前时间所在的时间段
                for (IOTCardSegent segent : iotCardVO.getIOTCardSegments()) {
                    // Picks the first segment whose range contains the current time, both ends
                    // inclusive; e.g. ranges [100,200] and [200,300] at time 200 choose the first.
                    // Null segments are skipped.
                    if (segent != null && curTimeStamp >= segent.getDurationBegin() && curTimeStamp <= segent.getDurationEnd()) {
                        segmentId = segent.getId();
                        break;
                    }
                }
                // -1 means no segment matched, reported with the timestamp in the message.
                if (segmentId == -1) {
                    if (callback != null) {
                        callback.onError(new ApiError(-1, "没有找到当前时间段的segmentId curTimeStamp=>" + curTimeStamp));
                    }
                    return;
                }
                loadTracksInSegment(cardId, segmentId, callback);
            }

            @Override
            public void onError(ApiError apiError) {
                if (callback != null) {
                    callback.onError(apiError);
                }
            }
        });
    }

    public static void playSceneById(String sceneId, ResultCallback<Void> callback) {
        // sceneIdMap holds Integer, so an unknown or null id yields null and fails with code -1; a
        // known id is widened into the long card id.
        Integer cardId = sceneIdMap.get(sceneId);
        if (cardId == null) {
            if (callback != null) {
                callback.onError(new ApiError(-1, "该场景ID没有定义 " + sceneId));
            }
            return;
        }
        playCardSegment(cardId, callback);
    }
}

/*
 * Holds process-wide settings and shared constants for the SDK: static flags that other code may
 * set at runtime, broadcast action strings for playback state, numeric play-source codes, and
 * string keys for the stop-timer and widget values.
 */
package com.ximalaya.ting.android.opensdk.constants;

/**
 * 常用常量
 */
public class ConstantsOpenSdk {

    /**
     * These four flags are non-final statics, so any code may change them at runtime and every
     * reader sees the latest value; all start false.
     */
    public static boolean isSmallApk = false;
    public static boolean isDebug = false;
    public static boolean isLogToFile = false;
    public static boolean isTestEnvironment = false;
    /**
     * Being final and a compile-time constant, this value is inlined into any code that reads it,
     * so changing it takes a recompile of those readers.
     */
    public static final boolean isDnsCache = true;

    /**
     * Not final, so this scheme-style action string can be replaced at runtime.
     */
    public static String OPEN_APP_ACTION = "iting://open";

    /**
     * Like isDnsCache, these two fixed flags are inlined constants.
     */
    public static final boolean isNormal = true;
    public static final boolean isBundleFrameWork = false;


    /* 播放状态广播Action */
    public final static String START_PLAYER_ACTION = "com.ximalaya.ting.android.ACTION_PLAY_START";                    // 播放器开始播放的动作
    public static final String PAUSE_PLAYER_ACTION = "com.ximalaya.ting.android.ACTION_PLAY_PAUSE";                    // 播放器暂停播放的动作
    public static final String UI_INIT_ACTION = "com.ximalaya.ting.android.ACTION_INIT_UI";                             // 播放器初始化播放信息的动作
    public static final String STATE_PROGRESS_CHANGE_ACTION = "com.ximalaya.ting.android.ACTION_PROGRESS_CHANGED";      // 播放器更新进度的动作
    public static final String STATE_COMPLETE_ACTION = "com.ximalaya.ting.android.ACTION_COMPLETE";

    /**
     * Play-source codes are neither contiguous nor in declaration order: 10 follows 12, 31 sits
     * between 15 and 16, and 99 is OTHER. Each value is distinct, so a new code must take an
     * unused number such as 4, 5 or 7.
     */
    public static final int PLAY_FROM_NONE = 0;

    public static final int PLAY_FROM_FEED_RECOMMEND = 1;
    public static final int PLAY_FROM_BARRAGE = 2;
    public static final int PLAY_FROM_PAY2LISTEN = 3;
    public static final int PLAY_FROM_FEED = 6;

    public static final int PLAY_FROM_NOVELTY = 8;
    public static final int PLAY_FROM_SEARCH = 9;
    public static final int PLAY_FROM_FIND_FOCUS_MAP = 11;

    public static final int PLAY_FROM_FIND_ANCHOR = 12;
    public static final int PLAY_FROM_FIND_CLASSIFICATION = 10;
    public static final int PLAY_FROM_RANK = 13;
    public static final int PLAY_FROM_LISTEN_LIST = 14;
    public static final int PLAY_FROM_FIND_RECOMMEND = 15;
    public static final int PLAY_FROM_ONE_KEY_PLAY = 31;
    public static final int PLAY_FROM_DOWNLOAD_ALBUM = 16;
    public static final int PLAY_FROM_DOWNLOAD_SOUND = 17;
    public static final int PLAY_FROM_PLAY_HISTORY = 18;
    public static final int PLAY_FROM_ACTIVITY = 19;
    public static final int PLAY_FROM_OTHER = 99;
    public static final int PLAY_FROM_PUSH = 21;
    public static final int PLAY_FROM_ALBUM_RECOMMEND = 22;
    public static final int PLAY_FROM_TAB_SOUND = 23;
    public static final int PLAY_FROM_TAB_ALBUM = 24;
    public static final int PLAY_FROM_FIND_GUESS_YOU_LIKE = 26;
    public static final int PLAY_FROM_LISTEN_HEAD_LINE = 32;

    /**定时播放的存储key*/
    public static final String PLAN_PLAY_STOP_TIME = "plan_play_stop_time";
    /**倒计时播放是否开关*/
    public static final String PLAN_PLAY_STOP_SWITCH = "isOnForPlan";
    /**倒计时播放选择的时间索引*/
    public static final String PLAN_PLAY_STOP_SELECTED_INDEX = "delay_minutes_index";

    /**
     * 主APP中CommonRequestM的class
     */
    public static final String MAIN_COMMONREQUESTM = "com.ximalaya.ting.android.host.manager.request.CommonRequestM";

    /**
     * Plain key strings, so renaming one changes the key itself.
     */
    public static final String WIDGET_POSITION = "position";
    public static final String WIDGET_DURATION = "duration";

}

/*
 * Holds only constants for messages exchanged with the in-car voice module: key names, module
 * names, command names and the string command codes "1" to "6". Codes are strings, so they must be
 * compared as text, not parsed as numbers. IS_PLAY_WHEN_START is the one field here that is not
 * final, so it can be changed at runtime. The other flags and brand values are fixed.
 */
package com.ximalaya.ting.android.car.constants;

/**
 * 比亚迪车机相关常量
 */
public class BydConstants {

    // 消息唯一标识
    public static final String REQUEST_SECRET = "YOUR_REQUEST_SECRET";

    // 消息参数 platform
    public static final String PLATFORM = "android";

    // 消息参数版本号
    public static final int VERSION = 0;

    // 语音模块名
    public static final String WE_DRIVE_AITALK = "WeDriveAitalk";

    /** 指定播放FM指令 */
    public static final String SPECIFY_PLAY_FM = "specifyPlayFM";

    // 喜马拉雅模块名
    public static final String XiMaLaYa_FM = "XiMaLaYaFM";

    /**
     * 网络播放
     */
    public static final String NET_PLAY_FM = "1";

    /**
     * 上一个FM
     */
    public static final String PREV_PLAY_FM = "2";

    /**
     * 停止播放FM
     */
    public static final String STOP_PLAY_FM = "3";

    /**
     * 暂停播放
     */
    public static final String PAUSE_PLAY_FM = "4";

    /**
     * 重新播放
     */
    public static final String RE_PLAY_FM = "5";

    /**
     * 退出喜马拉雅
     */
    public static final String EXIT_XIMALAYA = "6";

    // 模块名
    public static final String KEY_MODULE_NAME = "moduleName";
    // 指令
    public static final String KEY_COMMAND = "command";
    /**
     * Unlike the short keys around it, this key is a full dotted extra name, so the whole text,
     * prefix included, has to match.
     */
    public static final String KEY_COMMAND_DATA = "com.wedrive.extra.COMMAND_DATA";

    /**
     * Lower-case packagename, unlike camelCase keys such as moduleName; the key text has to stay
     * exactly as written.
     */
    public static final String KEY_PACKAGE_NAME = "packagename";
    public static final String KEY_VERSION = "version";
    public static final String KEY_PLATFORM = "platform";
    public static final String KEY_FLAG = "flag";
    public static final String KEY_METHOD = "method";

    // 返回结果
    public static final String RESULT = "result";
    /**
     * 启动页是否自动播放
     */
    public static boolean IS_PLAY_WHEN_START = false;
    /**
     * 是否是出门问问版本
     */
    public static final boolean IS_CHUMENWENWEN = false;

    /**
     * Snake_case, unlike the camelCase command names that follow.
     */
    public static final String EXIT_APP = "exit_app";

    // 启动互动
    public static final String START_INTERACTION = "startInteraction";
    // 结束互动
    public static final String END_INTERACTION = "endInteraction";
    // 更新FM列表
    public static final String UPDATE_FM_LIST = "updateFMList";
    public static final String KEY_COUNT_TIME = "countTime";
    // open Mute
    public static final String START_MUTE = "startMute";
    // close Mute
    public static final String CANCEL_MUTE = "cancelMute";
    // get FM favorite
    public static final String GET_FM_FAVORITE = "getFMFavorite";
    // Exit current APP
    public static final String ON_EXIT_CURRENT_APP = "onExitCurrentApp";
    // Exit WeLink
    public static final String ON_EXIT_WELINK = "onExitWelink";

    public static final String KEY_EXT_DATA = "extData";

    /** 品牌默认值 */
    public static final String TYPE_BRAND_DEFAULT = "brand_default";
    /** 品牌值 */
    public static final String TYPE_BRAND = TYPE_BRAND_DEFAULT;

    /**
     * TYPE_BRAND resolves to TYPE_BRAND_DEFAULT, not this value, so comparing TYPE_BRAND with
     * TYPE_BRAND_BYD gives false.
     */
    public static final String TYPE_BRAND_BYD = "brand_byd";

    /**
     * These last four keys name a list payload and positions within it: the list itself, the
     * current index, a progress value and an index.
     */
    public static final String KEY_LIST = "list";

    public static final String KEY_CURRENT_INDEX = "currentIndex";

    public static final String KEY_PROGRESS = "progress";

    public static final String KEY_INDEX = "index";
}

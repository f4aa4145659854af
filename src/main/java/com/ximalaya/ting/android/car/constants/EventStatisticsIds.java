/*
 * Holds analytics event IDs, grouped by screen: home tabs, discover, downloads, collections,
 * search, settings and album playback. CategoryAlbumFragment passes FIND_ALBUM to
 * MobclickAgent.onEvent when an album tile is tapped. Most tap events start with click_, but the
 * tab, page and setting IDs do not, so the prefix does not mark the event type. The string is the
 * recorded ID, so editing a value starts a separate event series.
 */
package com.ximalaya.ting.android.car.constants;

/**
 * 事件埋点id
 */
public class EventStatisticsIds {
	/* 主页 */
	public static final String TAB_DISCOVER = "tab_discover"; // 主界面-底部导航栏发现
	public static final String TAB_DOWNLOAD = "tab_download"; // 主界面-底部导航栏下载
	public static final String TAB_HISTORY = "tab_history"; // 主界面-底部导航栏听过
	public static final String TAB_COLLECT = "tab_collect"; // 主界面-底部导航栏收藏
	public static final String TAB_SEARCH = "tab_search"; // 主界面-底部导航栏搜索
	public static final String TAB_SETTING = "tab_setting"; // 主界面-底部导航栏设置

	/* 发现分类*/
	public static final String FIND_CATEGORY = "find_category"; // 发现-分类点击
	public static final String FIND_ALBUM = "find_album"; // 发现-专辑点击

	/* 下载界面 */
	public static final String DOWNLOADING_PAUSE = "click_downloading_pause"; // 下载界面-正在下载-暂停下载
	public static final String DOWNLOADING_CANCEL = "click_downloading_cancel"; // 下载界面-正在下载-取消下载
	public static final String DOWNLOADED_PAGE = "downloaded_page"; // 下载页面-已下载模块点击总次数
	public static final String DOWNLOADING_PAGE = "downloading_page"; // 下载页面-正在下载模块点击总次数

	/* 收藏界面 */
	public static final String COLLECT_ALBUM = "click_collect_album"; // 收藏界面-专辑收藏展示点击

	/* 搜索界面 */
	public static final String SEARCH_HISTORY = "click_search_history"; // 搜索-输入历史点击
	public static final String SEARCH_HOT_WORD = "click_search_hot_word"; // 搜索-热门搜索词点击
	public static final String SEARCH_INPUT_BOX = "click_search_input_box"; // 搜索-输入框点击
	public static final String SEARCH_DELETE_WORD = "click_search_delete_word"; // 搜索-输入删除图标点击
	public static final String SEARCH_START = "click_search_start"; // 搜索-开始搜索按钮点击
	public static final String SEARCH_RESULT_ALBUM = "click_search_result_album"; // 搜索-搜索结果中专辑列表点击
	public static final String SEARCH_RESULT_SOUND = "click_search_result_sound"; // 搜索-搜索结果中声音列表（单集）点击
	/**
	 * Album collect tap made from within search results; it is kept apart from COLLECT_ALBUM and
	 * COLLECT_ADD_ALBUM.
	 */
	public static final String SEARCH_RESULT_ALBUM_COLLECT = "click_search_result_album_collect";

	/* 设置界面 */
	public static final String SETTING_CLEAR_CACHE = "setting_clear_cache"; // 设置界面-清除缓存
	public static final String SETTING_CHECK_NEW_VERSION = "setting_check_new_version"; // 设置界面-检查新版本
	public static final String SETTING_UPDATE_IMMEDIATELY = "setting_update_immediately"; // 设置界面-立即更新
	public static final String SETTING_UPDATE_PASS = "setting_update_pass"; // 设置界面-暂不更新
	/**
	 * The moblie spelling is part of the ID; correcting it would record a different event.
	 */
	public static final String SETTING_DOWNLOAD_MOBLIE_APP = "setting_download_moblie_app"; // 设置界面-下载移动端APP

	/* 专辑界面 */
	public static final String COLLECT_ADD_ALBUM = "click_collect_add_album";//专辑收藏按钮点击
	public static final String PLAY_PREVIOUS_SOUND = "click_play_previous_sound";//点击上一首声音
	public static final String PLAY_NEXT_SOUND = "click_play_next_sound";//点击下一首声音
	/**
	 * These three playlist events record collect, download and item taps in the playlist.
	 */
	public static final String PLAYLIST_COLLECT = "click_playlist_collect";
	public static final String PLAYLIST_DOWNLOAD = "click_playlist_download";
	public static final String PLAYLIST_SOUND = "click_playlist_sound";
	public static final String PLAY_SOUND_LIST = "play_sound_list";//列表播放
}

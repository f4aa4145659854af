/*
 * Holds only key strings for network consent, the mobile-data warning, a one-time local-data flag
 * and search history; each value is the literal key text, so it must stay exactly as written,
 * spelling included.
 */
package com.ximalaya.ting.android.car.constants;

public class BydPrefConstants {
	/**
	 * 同意可以获取网络权限
	 */
	public static final String IS_AGREE_NETEWORK_AUTHORITY = "is_agree_netework_authority";

	/**
	 * 2G,3G网络流量使用提示
	 */
	public static final String IS_ENABLE_NETWORK_ONLY_WIFI = "is_enable_network_only_wifi";
	
	/**
	 * 本地数据是否存储过的全局KEY
	 */
	public static final String LOCAL_DATA_INITED = "local_data_inited";
	
	/**
	 * 保存用户的输入历史记录
	 */
	public static final String SEARCH_HISTORY_WORD = "search_history_word";
}

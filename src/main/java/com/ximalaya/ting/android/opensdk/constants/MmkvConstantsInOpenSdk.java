/*
 * Names of MMKV storage files used by the open SDK, one constant for each purpose.
 */
package com.ximalaya.ting.android.opensdk.constants;

public interface MmkvConstantsInOpenSdk {
    // 播放栏ubt 资源信息
    public static final String OPENSDK_FILENAME_PLAY_BAR_UBT_RESOURCE = "play_bar_ubt_resource_mmkv";
    // opensdk 播放器列表信息
    public static final String OPENSDK_FILENAME_PLAY_LIST = "play_list_mmkv";

    public static final String OPENSDK_FILENAME_TING_DATA = "ting_data_mmkv";
    /**
     * Interface fields are implicitly public, static and final, so this is a constant like the
     * others even without the modifiers.
     */
    public String OPENSDK_FILENAME_APP_RAISE = "app_raise_mmkv";
}

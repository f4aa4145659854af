/*
 * Holds int view-id constants, one public static field per id, with a private constructor so the
 * class is never instantiated. The fields are not final, so their values can be reassigned at run
 * time and any reader sees the current value.
 */
package com.ximalaya.ting.android.car.sdk;

public final class R$id{

    public static int common_key_mark_inflate_layout_name = 2131362003;

    /**
     * The four key_for_view_ubt fields take consecutive values from 2131362268 to 2131362271.
     */
    public static int key_for_view_ubt_properties = 2131362268;

    public static int key_for_view_ubt_properties_is_visible = 2131362269;

    public static int key_for_view_ubt_properties_test = 2131362270;

    public static int key_for_view_ubt_traceid = 2131362271;


    /**
     * Every field whose name starts with trace_ has a distinct value in 2131362705 to 2131362739,
     * filling that range with no gaps though not in file order, so none of them shares a value
     * with another.
     */
    public static int trace_id_key_for_page_traceid = 2131362715;

    public static int trace_id_key_for_page_trackid = 2131362716;

    public static int trace_for_exposure_key = 2131362708;

    public static int trace_for_exposure = 2131362707;

    public static int trace_id_key_is_lock_screen = 2131362719;

    public static int trace_id_key_is_same_view = 2131362720;

    public static int trace_id_key_has_multi_same_sub_view = 2131362718;

    public static int trace_id_key_for_view_ubt_source = 2131362717;

    public static int trace_id_key_pop_class_name = 2131362721;

    public static int trace_id_key_for_mark = 2131362714;

    /**
     * These four ids sit outside the trace_ block and share no value with it or with each other.
     */
    public static int content_container = 2131362013;

    public static int loading = 2131362335;

    public static int mask = 2131362343;

    public static int webview = 2131362991;

    public static int trace_id_key_bind_data_callback = 2131362709;

    public static int trace_id_key_bind_page_data_callback = 2131362711;

    public static int trace_id_key_bind_page_data_bundle = 2131362710;

    public static int trace_id_key_bind_trace_data = 2131362712;

    public static int trace_mark_view_is_page_root_view = 2131362723;

    public static int trace_mark_window_is_dialog_or_pp_view = 2131362724;

    public static int trace_record_page_class_current = 2131362729;

    public static int trace_record_fragment_id = 2131362725;

    public static int trace_record_fragment_title = 2131362726;

    public static int trace_record_layout_file_id = 2131362727;

    public static int trace_id_key_for_fragment_status = 2131362713;

    public static int trace_record_module_type = 2131362728;


    public static int trace_switch_ksh_trace_debug = 2131362731;

    public static int trace_switch_ksh_trace_data_debug = 2131362730;

    public static int trace_choose_trace_environment = 2131362705;

    public static int trace_trace_debug = 2131362732;

    public static int trace_trace_uat = 2131362734;

    public static int trace_trace_release = 2131362733;

    public static int trace_choose_xlog_environment = 2131362706;

    public static int trace_xlog_debug = 2131362737;

    public static int trace_xlog_uat = 2131362739;

    public static int trace_xlog_release = 2131362738;

    public static int trace_tv_trace_clear_cache = 2131362736;

    public static int trace_tv_close_dialog = 2131362735;

    public static int trace_log_tag = 2131362722;

    private R$id() {
    }
}

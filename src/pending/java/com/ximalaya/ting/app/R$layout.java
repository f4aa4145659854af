/*
 * Maps each layout name to an int resource ID through public static fields, so code names a layout
 * and passes the int to Android calls such as Activity.setContentView(int) or
 * LayoutInflater.inflate(int, ViewGroup). No method computes anything: a caller reads a field and
 * gets whatever it holds at that moment, since none is final. Every value shares the upper half
 * 0x7f0d and rises with the sorted order of the names, but the sequence has gaps. Many screens
 * appear as name pairs ending in _h and _v, and a few add _ultra_narrow or other variants.
 */
package com.ximalaya.ting.app;

/**
 * Holds only static int fields, so nothing depends on an instance. The fields are not final, so
 * they are not compile-time constants: they cannot serve as switch case labels, and each read
 * fetches the field's current value at run time.
 */
public final class R$layout {
    /**
     * Values rise strictly down the table, so no two fields share an ID and two layouts can be
     * told apart with ==. No fixed step between neighbours can be assumed.
     */
    public static int activity_album_detail = 0x7f0d001c;
    public static int activity_category = 0x7f0d001d;
    /**
     * No field holds 0x7f0d001e: activity_category is 0x7f0d001d and this one is 0x7f0d001f.
     * Adding 1 to one ID to reach the next would land on a value this table does not name.
     */
    public static int activity_common_album_list = 0x7f0d001f;
    public static int activity_feedback = 0x7f0d0020;
    public static int activity_hot_ip = 0x7f0d0021;
    public static int activity_list_demo = 0x7f0d0022;
    /**
     * activity_main is the plain form of a trio with activity_main_h and activity_main_v. All
     * three are separate IDs, so picking a variant means picking a field, not adjusting a number.
     */
    public static int activity_main = 0x7f0d0023;
    public static int activity_main_h = 0x7f0d0024;
    public static int activity_main_v = 0x7f0d0025;
    /**
     * The table has activity_my_coupon and activity_my_coupon_v but no activity_my_coupon_h. A
     * choice made by _h/_v suffix has no _h field to pick for this screen.
     */
    public static int activity_my_coupon = 0x7f0d0026;
    public static int activity_my_coupon_v = 0x7f0d0027;
    public static int activity_my_listen_history = 0x7f0d0028;
    public static int activity_my_purchase = 0x7f0d0029;
    public static int activity_my_subscription = 0x7f0d002a;
    public static int activity_one_key_listen_h = 0x7f0d002b;
    public static int activity_one_key_listen_v = 0x7f0d002c;
    public static int activity_permission_manager = 0x7f0d002d;
    public static int activity_player = 0x7f0d002e;
    public static int activity_purchase_demo = 0x7f0d002f;
    public static int activity_radio_category_h = 0x7f0d0030;
    public static int activity_radio_category_v = 0x7f0d0031;
    public static int activity_rank = 0x7f0d0032;
    public static int activity_react_container = 0x7f0d0033;
    public static int activity_rn_debug_settings = 0x7f0d0034;
    /**
     * activity_router jumps to 0x7f0d003e from 0x7f0d0034 on the line above, so the nine values
     * 0x7f0d0035 to 0x7f0d003d are not named here.
     */
    public static int activity_router = 0x7f0d003e;
    public static int activity_search = 0x7f0d003f;
    public static int activity_search_v = 0x7f0d0040;
    public static int activity_select_city = 0x7f0d0041;
    public static int activity_settings = 0x7f0d0042;
    public static int activity_splash = 0x7f0d0043;
    public static int activity_version = 0x7f0d0044;
    public static int activity_virtual_view_demo = 0x7f0d0045;
    public static int activity_webview = 0x7f0d0046;
    /**
     * The dialog_ entries begin at 0x7f0d005e, after activity_webview at 0x7f0d0046, which leaves
     * 23 unnamed values. Entries sharing a prefix are contiguous only where the table shows it.
     */
    public static int dialog_audio_record_permission_rationale = 0x7f0d005e;
    public static int dialog_audio_transfer = 0x7f0d005f;
    public static int dialog_base = 0x7f0d0060;
    public static int dialog_choose_player_speed = 0x7f0d0061;
    public static int dialog_login_agree_agreement = 0x7f0d0062;
    /**
     * dialog_login comes in four shapes, _full_h, _full_v, _h and _v. Each has its own ID in the
     * consecutive range 0x7f0d0063 to 0x7f0d0066.
     */
    public static int dialog_login_full_h = 0x7f0d0063;
    public static int dialog_login_full_v = 0x7f0d0064;
    public static int dialog_login_h = 0x7f0d0065;
    public static int dialog_login_v = 0x7f0d0066;
    public static int dialog_login_vehicle_guide = 0x7f0d0067;
    public static int dialog_logout = 0x7f0d0068;
    public static int dialog_play_list = 0x7f0d0069;
    public static int dialog_player_speed = 0x7f0d006a;
    public static int dialog_privacy = 0x7f0d006b;
    public static int dialog_privacy_change = 0x7f0d006c;
    public static int dialog_sound_effect_list = 0x7f0d006d;
    public static int dialog_update = 0x7f0d006e;
    public static int dialog_vipinfo = 0x7f0d006f;
    /**
     * fragment_ entries start at 0x7f0d0071, because 0x7f0d0070, right after dialog_vipinfo, is
     * skipped.
     */
    public static int fragment_album_description = 0x7f0d0071;
    public static int fragment_album_detail_h = 0x7f0d0072;
    public static int fragment_album_detail_header_h = 0x7f0d0073;
    public static int fragment_album_detail_header_v = 0x7f0d0074;
    public static int fragment_album_detail_v = 0x7f0d0075;
    /**
     * The spatial header pair sorts after fragment_album_detail_v, so its IDs follow the plain
     * detail layouts rather than sitting beside the other header pair.
     */
    public static int fragment_album_spatial_detail_header_h = 0x7f0d0076;
    public static int fragment_album_spatial_detail_header_v = 0x7f0d0077;
    public static int fragment_anthology = 0x7f0d0078;
    public static int fragment_category_child_h = 0x7f0d0079;
    public static int fragment_category_child_v = 0x7f0d007a;
    public static int fragment_category_common_h = 0x7f0d007b;
    public static int fragment_category_common_v = 0x7f0d007c;
    public static int fragment_category_h = 0x7f0d007d;
    public static int fragment_category_list = 0x7f0d007e;
    public static int fragment_category_single = 0x7f0d007f;
    public static int fragment_category_v = 0x7f0d0080;
    public static int fragment_child = 0x7f0d0081;
    public static int fragment_databinding_list_demo = 0x7f0d0082;
    public static int fragment_mine_h = 0x7f0d0083;
    public static int fragment_mine_v = 0x7f0d0084;
    public static int fragment_pick = 0x7f0d0085;
    public static int fragment_pick_v = 0x7f0d0086;
    /**
     * The play bar has four forms, _h, _square, _ultra_narrow and _v, with consecutive IDs
     * 0x7f0d0087 to 0x7f0d008a. Code choosing among them picks one of these four fields.
     */
    public static int fragment_play_bar_h = 0x7f0d0087;
    public static int fragment_play_bar_square = 0x7f0d0088;
    public static int fragment_play_bar_ultra_narrow = 0x7f0d0089;
    public static int fragment_play_bar_v = 0x7f0d008a;
    public static int fragment_radio_h = 0x7f0d008b;
    public static int fragment_radio_v = 0x7f0d008c;
    public static int fragment_rank_detail = 0x7f0d008d;
    public static int fragment_rank_group = 0x7f0d008e;
    public static int fragment_react_container = 0x7f0d008f;
    public static int fragment_recommend_h = 0x7f0d0090;
    public static int fragment_recommend_v = 0x7f0d0091;
    /**
     * fragment_vip is 0x7f0d0093 while fragment_recommend_v is 0x7f0d0091, so 0x7f0d0092 is not
     * named here.
     */
    public static int fragment_vip = 0x7f0d0093;
    /**
     * include_ layouts start after two more unnamed values, 0x7f0d0094 and 0x7f0d0095.
     */
    public static int include_album_buy_tips = 0x7f0d0096;
    public static int include_card_module_empty_view = 0x7f0d0097;
    public static int include_header_main_h = 0x7f0d0098;
    public static int include_header_main_v = 0x7f0d0099;
    public static int include_search_view_h = 0x7f0d009a;
    public static int include_search_view_h_ultra_narrow = 0x7f0d009b;
    public static int include_search_view_v = 0x7f0d009c;
    public static int item_album_card = 0x7f0d009d;
    public static int item_album_common = 0x7f0d009e;
    public static int item_album_detail_track = 0x7f0d009f;
    /**
     * 0x7f0d00a0 is skipped between item_album_detail_track and item_banner_image.
     */
    public static int item_banner_image = 0x7f0d00a1;
    public static int item_binding_demo = 0x7f0d00a2;
    public static int item_category_album_h = 0x7f0d00a3;
    public static int item_category_album_v = 0x7f0d00a4;
    public static int item_category_name_h = 0x7f0d00a5;
    public static int item_category_name_v = 0x7f0d00a6;
    public static int item_category_sort = 0x7f0d00a7;
    public static int item_chosen_search_card = 0x7f0d00a8;
    public static int item_chosen_search_card_v = 0x7f0d00a9;
    public static int item_common_panoramic_h = 0x7f0d00aa;
    public static int item_common_panoramic_v = 0x7f0d00ab;
    public static int item_guess_like_h = 0x7f0d00ac;
    public static int item_guess_like_v = 0x7f0d00ad;
    public static int item_hot_ip_h = 0x7f0d00ae;
    /**
     * item_hot_ip_multi sits between the _h and _v forms because h sorts before m and m before v.
     * The three hot-ip item IDs therefore run 0x7f0d00ae, 0x7f0d00af, 0x7f0d00b0.
     */
    public static int item_hot_ip_multi = 0x7f0d00af;
    public static int item_hot_ip_v = 0x7f0d00b0;
    public static int item_mine_listen_history_h = 0x7f0d00b1;
    public static int item_mine_listen_history_v = 0x7f0d00b2;
    public static int item_mine_subscription_h = 0x7f0d00b3;
    public static int item_mine_subscription_v = 0x7f0d00b4;
    public static int item_my_coupon = 0x7f0d00b5;
    public static int item_my_listen_history = 0x7f0d00b6;
    public static int item_my_purchase = 0x7f0d00b7;
    public static int item_my_subscription = 0x7f0d00b8;
    public static int item_onekeylisten_banner_h = 0x7f0d00b9;
    public static int item_onekeylisten_banner_v = 0x7f0d00ba;
    public static int item_onekeylisten_big_card_h = 0x7f0d00bb;
    public static int item_onekeylisten_big_card_v = 0x7f0d00bc;
    public static int item_onekeylisten_card = 0x7f0d00bd;
    public static int item_onekeylisten_card_v = 0x7f0d00be;
    public static int item_onekeylisten_small_card_h = 0x7f0d00bf;
    public static int item_onekeylisten_small_card_v = 0x7f0d00c0;
    public static int item_onekeylisten_sub_card = 0x7f0d00c1;
    public static int item_onekeylisten_track = 0x7f0d00c2;
    public static int item_operation_big_card_h = 0x7f0d00c3;
    public static int item_operation_big_card_v = 0x7f0d00c4;
    public static int item_operation_small_card_h = 0x7f0d00c5;
    public static int item_operation_small_card_v = 0x7f0d00c6;
    public static int item_pick = 0x7f0d00c7;
    public static int item_player_play_list = 0x7f0d00c8;
    public static int item_popup_category = 0x7f0d00c9;
    public static int item_popup_effect_list = 0x7f0d00ca;
    public static int item_popup_media_list = 0x7f0d00cb;
    public static int item_popup_spatial_effect_list = 0x7f0d00cc;
    public static int item_radio_category_h = 0x7f0d00cd;
    public static int item_radio_category_v = 0x7f0d00ce;
    public static int item_radio_list_detail_h = 0x7f0d00cf;
    public static int item_radio_list_detail_v = 0x7f0d00d0;
    public static int item_radio_list_h = 0x7f0d00d1;
    public static int item_radio_list_v = 0x7f0d00d2;
    public static int item_radio_recent_h = 0x7f0d00d3;
    public static int item_radio_recent_v = 0x7f0d00d4;
    public static int item_rank_detail = 0x7f0d00d5;
    public static int item_rank_group_h = 0x7f0d00d6;
    public static int item_rank_group_v = 0x7f0d00d7;
    public static int item_rank_top3_h = 0x7f0d00d8;
    public static int item_rank_top3_v = 0x7f0d00d9;
    public static int item_rank_top6_h = 0x7f0d00da;
    public static int item_rank_top6_v = 0x7f0d00db;
    public static int item_recent_listen_h = 0x7f0d00dc;
    public static int item_recent_listen_v = 0x7f0d00dd;
    public static int item_scene_album_h = 0x7f0d00de;
    public static int item_scene_album_v = 0x7f0d00df;
    public static int item_scene_track_h = 0x7f0d00e0;
    public static int item_scene_track_v = 0x7f0d00e1;
    public static int item_search_album = 0x7f0d00e2;
    public static int item_search_album_v = 0x7f0d00e3;
    public static int item_search_announcer = 0x7f0d00e4;
    public static int item_search_announcer_v = 0x7f0d00e5;
    public static int item_search_chosen_album = 0x7f0d00e6;
    public static int item_search_chosen_album_v = 0x7f0d00e7;
    public static int item_search_chosen_announcer = 0x7f0d00e8;
    public static int item_search_chosen_announcer_v = 0x7f0d00e9;
    public static int item_search_chosen_best = 0x7f0d00ea;
    public static int item_search_chosen_best_v = 0x7f0d00eb;
    public static int item_search_chosen_live = 0x7f0d00ec;
    public static int item_search_chosen_live_v = 0x7f0d00ed;
    public static int item_search_chosen_track = 0x7f0d00ee;
    public static int item_search_chosen_track_v = 0x7f0d00ef;
    public static int item_search_history = 0x7f0d00f0;
    public static int item_search_live = 0x7f0d00f1;
    public static int item_search_radio = 0x7f0d00f2;
    public static int item_search_radio_v = 0x7f0d00f3;
    public static int item_search_suggestion = 0x7f0d00f4;
    public static int item_search_track = 0x7f0d00f5;
    public static int item_search_track_v = 0x7f0d00f6;
    public static int item_track_common = 0x7f0d00f7;
    /**
     * item_type_ entries run without gaps from 0x7f0d00f8 to 0x7f0d0118, 33 fields, mostly _h/_v
     * pairs. item_type_temp at 0x7f0d0116 is the only one in this run with neither suffix.
     */
    public static int item_type_category_child_filter_h = 0x7f0d00f8;
    public static int item_type_category_child_filter_v = 0x7f0d00f9;
    public static int item_type_category_common_h = 0x7f0d00fa;
    public static int item_type_category_common_v = 0x7f0d00fb;
    public static int item_type_category_filter_h = 0x7f0d00fc;
    public static int item_type_category_filter_v = 0x7f0d00fd;
    public static int item_type_dynamic_h = 0x7f0d00fe;
    public static int item_type_dynamic_v = 0x7f0d00ff;
    public static int item_type_guess_like_h = 0x7f0d0100;
    public static int item_type_guess_like_v = 0x7f0d0101;
    public static int item_type_hot_ip_h = 0x7f0d0102;
    public static int item_type_hot_ip_v = 0x7f0d0103;
    public static int item_type_module_group_h = 0x7f0d0104;
    public static int item_type_module_group_v = 0x7f0d0105;
    public static int item_type_one_key_listen_h = 0x7f0d0106;
    public static int item_type_one_key_listen_v = 0x7f0d0107;
    public static int item_type_operation_h = 0x7f0d0108;
    public static int item_type_operation_v = 0x7f0d0109;
    public static int item_type_panoramic_album_h = 0x7f0d010a;
    public static int item_type_panoramic_album_v = 0x7f0d010b;
    public static int item_type_panoramic_try_out_h = 0x7f0d010c;
    public static int item_type_panoramic_try_out_v = 0x7f0d010d;
    public static int item_type_rank_group_h = 0x7f0d010e;
    public static int item_type_rank_group_v = 0x7f0d010f;
    public static int item_type_rank_h = 0x7f0d0110;
    public static int item_type_rank_v = 0x7f0d0111;
    public static int item_type_recent_listen_h = 0x7f0d0112;
    public static int item_type_recent_listen_v = 0x7f0d0113;
    public static int item_type_scene_card_h = 0x7f0d0114;
    public static int item_type_scene_card_v = 0x7f0d0115;
    public static int item_type_temp = 0x7f0d0116;
    public static int item_type_vip_h = 0x7f0d0117;
    public static int item_type_vip_v = 0x7f0d0118;
    /**
     * popup_all_category jumps to 0x7f0d015e from 0x7f0d0118. popup_ names pair a plain form with
     * a _vertical one instead of _h/_v, except popup_player_speed, which has a single form.
     */
    public static int popup_all_category = 0x7f0d015e;
    public static int popup_all_category_vertical = 0x7f0d015f;
    public static int popup_effect_list = 0x7f0d0160;
    public static int popup_effect_list_vertical = 0x7f0d0161;
    public static int popup_media_list = 0x7f0d0162;
    public static int popup_media_list_vertical = 0x7f0d0163;
    public static int popup_player_speed = 0x7f0d0164;
    /**
     * view_album_badge starts at 0x7f0d017a, 22 values past popup_player_speed at 0x7f0d0164.
     */
    public static int view_album_badge = 0x7f0d017a;
    public static int view_album_card = 0x7f0d017b;
    public static int view_audio_transfer = 0x7f0d017c;
    public static int view_audio_transfer_ultra_narrow = 0x7f0d017d;
    public static int view_banner = 0x7f0d017e;
    public static int view_child_ip = 0x7f0d017f;
    public static int view_empty_data = 0x7f0d0180;
    public static int view_empty_listen_data = 0x7f0d0181;
    public static int view_empty_subscription_data = 0x7f0d0182;
    /**
     * These four floatball layouts combine two optional name parts, _low_performance and _ultro,
     * with IDs 0x7f0d0183 to 0x7f0d0186 in sorted order. The plain form comes first and the form
     * with only _ultro comes last.
     */
    public static int view_floatball = 0x7f0d0183;
    public static int view_floatball_low_performance = 0x7f0d0184;
    public static int view_floatball_low_performance_ultro = 0x7f0d0185;
    public static int view_floatball_ultro = 0x7f0d0186;
    /**
     * view_mine_empty_data at 0x7f0d018c follows 0x7f0d0186, leaving the five values 0x7f0d0187 to
     * 0x7f0d018b unnamed.
     */
    public static int view_mine_empty_data = 0x7f0d018c;
    public static int view_mine_my_listen_history = 0x7f0d018d;
    public static int view_mine_my_subscription = 0x7f0d018e;
    public static int view_play_count_album = 0x7f0d0191;
    public static int view_play_count_track = 0x7f0d0192;
    public static int view_recycler_view_empty_data = 0x7f0d0193;
    public static int view_search_switcher_text = 0x7f0d0194;
    public static int view_search_switcher_text_ultra_narrow = 0x7f0d0195;
    /**
     * view_track_multi skips 0x7f0d0196 and 0x7f0d0197 after
     * view_search_switcher_text_ultra_narrow.
     */
    public static int view_track_multi = 0x7f0d0198;
    public static int view_track_single = 0x7f0d0199;

    /**
     * The private constructor keeps the class from being instantiated, so the fields are reached
     * through the class name.
     */
    private R$layout() {
    }
}

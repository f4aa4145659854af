/*
 * Maps each string resource name to an int resource ID held in a public static field, for Android
 * calls such as Context.getString(int) or TextView.setText(int). The class holds nothing besides
 * these fields and cannot be instantiated. Values share the upper half 0x7f12, rise with the ASCII
 * order of the names, and leave gaps between some neighbours. The fields are not final, so they
 * are read at run time and cannot be switch case labels.
 */
package com.ximalaya.ting.app;

/**
 * Names are grouped only by prefix, such as common_, description_, icon_, login_, mine_, player_
 * and settings_. The prefix is part of the field name, not a separate lookup level.
 */
public final class R$string {
    /**
     * album_is_empty at 0x7f12001b and app_name at 0x7f12001f leave three values unnamed between
     * them, so an ID here cannot be found by counting from a neighbour.
     */
    public static int album_is_empty = 0x7f12001b;
    public static int app_name = 0x7f12001f;
    public static int base_dialog_land_match_percent = 0x7f12002e;
    public static int button_subscribe = 0x7f120039;
    public static int button_subscribed = 0x7f12003a;
    /**
     * The common_ run from 0x7f120063 to 0x7f12006a has no gaps, and it holds a success and a
     * failure entry for both subscribe and unsubscribe.
     */
    public static int common_cancel = 0x7f120063;
    public static int common_close = 0x7f120064;
    public static int common_confirm = 0x7f120065;
    public static int common_no_data = 0x7f120066;
    public static int common_subscribe_failed = 0x7f120067;
    public static int common_subscribe_success = 0x7f120068;
    public static int common_unsubscribe_failed = 0x7f120069;
    /**
     * The field name is common_unsubscribe_succsss as it stands, and code must use this exact
     * spelling to reach the ID.
     */
    public static int common_unsubscribe_succsss = 0x7f12006a;
    /**
     * The description_ run covers 34 names with consecutive IDs 0x7f12006f to 0x7f120090. The
     * description_settings_ names sit together because they share that sorted prefix.
     */
    public static int description_all_category = 0x7f12006f;
    public static int description_back = 0x7f120070;
    public static int description_content_more = 0x7f120071;
    public static int description_history = 0x7f120072;
    public static int description_login = 0x7f120073;
    public static int description_login_dialog_close = 0x7f120074;
    /**
     * description_media_for15 and description_media_rew15 are apart because for15 sorts before
     * list, while rew15 sorts after pre.
     */
    public static int description_media_for15 = 0x7f120075;
    public static int description_media_list = 0x7f120076;
    public static int description_media_next = 0x7f120077;
    public static int description_media_pause = 0x7f120078;
    public static int description_media_play = 0x7f120079;
    public static int description_media_play_pause = 0x7f12007a;
    public static int description_media_pre = 0x7f12007b;
    public static int description_media_rew15 = 0x7f12007c;
    public static int description_media_speed = 0x7f12007d;
    public static int description_privacy_dialog_agree = 0x7f12007e;
    public static int description_privacy_dialog_disagree = 0x7f12007f;
    public static int description_refresh = 0x7f120080;
    public static int description_search = 0x7f120081;
    public static int description_settings_app_version = 0x7f120082;
    public static int description_settings_clean_cache = 0x7f120083;
    public static int description_settings_day_mode = 0x7f120084;
    public static int description_settings_feedback = 0x7f120085;
    public static int description_settings_follow_system = 0x7f120086;
    public static int description_settings_logout = 0x7f120087;
    public static int description_settings_night_mode = 0x7f120088;
    public static int description_settings_permission_settings = 0x7f120089;
    public static int description_settings_personalization_recommend = 0x7f12008a;
    public static int description_settings_privacy_policy = 0x7f12008b;
    public static int description_settings_third_party_data_share = 0x7f12008c;
    public static int description_settings_user_agreement = 0x7f12008d;
    public static int description_settings_user_info_collection = 0x7f12008e;
    public static int description_subscribe = 0x7f12008f;
    public static int description_unsubscribe = 0x7f120090;
    /**
     * hello_blank_fragment at 0x7f1200a1 and history_title at 0x7f1200a3 leave 0x7f1200a2 unnamed.
     */
    public static int hello_blank_fragment = 0x7f1200a1;
    public static int history_title = 0x7f1200a3;
    /**
     * icon_Dolby heads the icon_ group at 0x7f1200a4 because in ASCII order an uppercase D sorts
     * before every lowercase letter. It therefore comes before icon_add at 0x7f1200a5.
     */
    public static int icon_Dolby = 0x7f1200a4;
    public static int icon_add = 0x7f1200a5;
    public static int icon_aim = 0x7f1200a6;
    public static int icon_anchor = 0x7f1200a7;
    public static int icon_arrow = 0x7f1200a8;
    public static int icon_audio = 0x7f1200a9;
    public static int icon_children_vip = 0x7f1200aa;
    public static int icon_classify = 0x7f1200ab;
    /**
     * icon_delete is 0x7f1200ad while icon_classify is 0x7f1200ab, so 0x7f1200ac is not named in
     * this table.
     */
    public static int icon_delete = 0x7f1200ad;
    public static int icon_down = 0x7f1200ae;
    public static int icon_fans = 0x7f1200af;
    public static int icon_file_search = 0x7f1200b0;
    public static int icon_fire = 0x7f1200b1;
    public static int icon_hear = 0x7f1200b2;
    public static int icon_help = 0x7f1200b3;
    public static int icon_history = 0x7f1200b4;
    public static int icon_layout_transverse = 0x7f1200b5;
    public static int icon_layout_vertical = 0x7f1200b6;
    public static int icon_left = 0x7f1200b7;
    public static int icon_listening_list = 0x7f1200b8;
    public static int icon_live = 0x7f1200b9;
    public static int icon_local = 0x7f1200ba;
    public static int icon_loop_one = 0x7f1200bb;
    public static int icon_master = 0x7f1200bc;
    public static int icon_more = 0x7f1200bd;
    public static int icon_one_click_arrow = 0x7f1200be;
    public static int icon_order = 0x7f1200bf;
    public static int icon_order_playback = 0x7f1200c0;
    public static int icon_play = 0x7f1200c1;
    public static int icon_play_back = 0x7f1200c2;
    public static int icon_play_next = 0x7f1200c3;
    public static int icon_play_pause = 0x7f1200c4;
    public static int icon_play_playlist = 0x7f1200c5;
    public static int icon_play_resume = 0x7f1200c6;
    public static int icon_play_subscribe = 0x7f1200c7;
    public static int icon_play_subscribed = 0x7f1200c8;
    /**
     * The icon_playbar_ entries are a separate set from the icon_play_ ones above. For example,
     * icon_play_pause at 0x7f1200c4 and icon_playbar_pause at 0x7f1200cd are different IDs.
     */
    public static int icon_playbar_back = 0x7f1200c9;
    public static int icon_playbar_forward15 = 0x7f1200ca;
    public static int icon_playbar_list = 0x7f1200cb;
    public static int icon_playbar_next = 0x7f1200cc;
    public static int icon_playbar_pause = 0x7f1200cd;
    public static int icon_playbar_retreat15 = 0x7f1200ce;
    public static int icon_playbar_sound_effects_off = 0x7f1200cf;
    public static int icon_playbar_sound_effects_on = 0x7f1200d0;
    /**
     * The nine speed entries, 0_5 through 3_0, take consecutive IDs 0x7f1200d1 to 0x7f1200d9, and
     * they rise in speed only because their names sort that way. Gaps elsewhere show that IDs are
     * not derived from one another, so tie each speed to its field by name, not by offset.
     */
    public static int icon_playbar_speed_0_5 = 0x7f1200d1;
    public static int icon_playbar_speed_0_75 = 0x7f1200d2;
    public static int icon_playbar_speed_1_0 = 0x7f1200d3;
    public static int icon_playbar_speed_1_25 = 0x7f1200d4;
    public static int icon_playbar_speed_1_5 = 0x7f1200d5;
    public static int icon_playbar_speed_1_75 = 0x7f1200d6;
    public static int icon_playbar_speed_2_0 = 0x7f1200d7;
    public static int icon_playbar_speed_2_5 = 0x7f1200d8;
    public static int icon_playbar_speed_3_0 = 0x7f1200d9;
    public static int icon_playbar_subscribe = 0x7f1200da;
    public static int icon_playbar_subscribed = 0x7f1200db;
    public static int icon_popup_close = 0x7f1200dc;
    public static int icon_quanjing = 0x7f1200dd;
    public static int icon_radio = 0x7f1200de;
    public static int icon_ranking = 0x7f1200df;
    public static int icon_refresh = 0x7f1200e0;
    public static int icon_reverse_order = 0x7f1200e1;
    public static int icon_right = 0x7f1200e2;
    public static int icon_search = 0x7f1200e3;
    public static int icon_search_delete = 0x7f1200e4;
    public static int icon_selections = 0x7f1200e5;
    public static int icon_series_play = 0x7f1200e6;
    public static int icon_series_playing = 0x7f1200e7;
    public static int icon_shuffle = 0x7f1200e8;
    public static int icon_skip = 0x7f1200e9;
    public static int icon_sound = 0x7f1200ea;
    public static int icon_subscribe = 0x7f1200eb;
    public static int icon_success = 0x7f1200ec;
    public static int icon_top = 0x7f1200ed;
    public static int icon_up = 0x7f1200ee;
    public static int icon_vip = 0x7f1200ef;
    /**
     * The login_ run is contiguous from 0x7f1200f6 to 0x7f120106, and login_btn_login_vehicle
     * takes the value right after login_btn_login.
     */
    public static int login_agree_agreement_cancel = 0x7f1200f6;
    public static int login_agree_agreement_confirm = 0x7f1200f7;
    public static int login_agree_agreement_tip_content = 0x7f1200f8;
    public static int login_agree_agreement_tip_title = 0x7f1200f9;
    public static int login_btn_login = 0x7f1200fa;
    public static int login_btn_login_vehicle = 0x7f1200fb;
    public static int login_input_phone_tip = 0x7f1200fc;
    public static int login_input_sms_code_tip = 0x7f1200fd;
    public static int login_phone_sms = 0x7f1200fe;
    public static int login_qr_code_load_failure_tip = 0x7f1200ff;
    public static int login_refresh_qr_code = 0x7f120100;
    public static int login_scan_code = 0x7f120101;
    public static int login_scan_qr_code_agree_agreement = 0x7f120102;
    public static int login_scan_qr_code_agreement_mask_tip = 0x7f120103;
    public static int login_scan_qr_code_agreement_tip = 0x7f120104;
    public static int login_scan_qr_code_tip = 0x7f120105;
    public static int login_send_sms_code = 0x7f120106;
    public static int login_sms_code_agreement_tip = 0x7f120107;
    /**
     * mine_ entries jump to 0x7f120130 from 0x7f120107, then run without gaps to 0x7f12013f.
     */
    public static int mine_bought_vip = 0x7f120130;
    public static int mine_bought_vip_tip = 0x7f120131;
    public static int mine_browse_vip_agreement = 0x7f120132;
    public static int mine_go_login = 0x7f120133;
    public static int mine_login = 0x7f120134;
    public static int mine_login_browse_subscription = 0x7f120135;
    public static int mine_login_tip = 0x7f120136;
    public static int mine_menu_coupon = 0x7f120137;
    public static int mine_menu_history = 0x7f120138;
    public static int mine_menu_purchase = 0x7f120139;
    public static int mine_menu_setting = 0x7f12013a;
    public static int mine_menu_subscription = 0x7f12013b;
    public static int mine_vip_unusable = 0x7f12013c;
    public static int mine_ximalaya_child_vip = 0x7f12013d;
    public static int mine_ximalaya_master_vip = 0x7f12013e;
    public static int mine_ximalaya_vip = 0x7f12013f;
    public static int one_key_listen_title = 0x7f120183;
    /**
     * play_control_ and play_speed come before player_ because '_' sorts ahead of 'e' in ASCII.
     * That gives them 0x7f120190 to 0x7f120193, ahead of player_aim at 0x7f120194.
     */
    public static int play_control_list = 0x7f120190;
    public static int play_control_more = 0x7f120191;
    public static int play_control_skip = 0x7f120192;
    public static int play_speed = 0x7f120193;
    /**
     * The player_ strings run without gaps to 0x7f12019f. Skip settings have one success entry and
     * two error entries, one for get and one for set.
     */
    public static int player_aim = 0x7f120194;
    public static int player_already_skip = 0x7f120195;
    public static int player_get_skip_error = 0x7f120196;
    public static int player_is_begin = 0x7f120197;
    public static int player_is_end = 0x7f120198;
    public static int player_one_cycle = 0x7f120199;
    public static int player_play_in_order = 0x7f12019a;
    public static int player_play_in_reverse = 0x7f12019b;
    public static int player_random_play = 0x7f12019c;
    public static int player_sequential_play = 0x7f12019d;
    public static int player_set_skip_error = 0x7f12019e;
    public static int player_set_skip_success = 0x7f12019f;
    public static int purchased_title = 0x7f1201a9;
    public static int search_radio_program_null = 0x7f1201b0;
    /**
     * settings_ IDs run consecutively from 0x7f1201b5 to 0x7f1201c6, while the
     * description_settings_ names sit in the description_ run instead.
     */
    public static int settings_about_us = 0x7f1201b5;
    public static int settings_browse_app_version = 0x7f1201b6;
    public static int settings_clean_cache = 0x7f1201b7;
    public static int settings_clean_cache_with_one_click = 0x7f1201b8;
    public static int settings_day_mode = 0x7f1201b9;
    public static int settings_day_night_mode = 0x7f1201ba;
    public static int settings_feedback = 0x7f1201bb;
    public static int settings_feedback_tip = 0x7f1201bc;
    public static int settings_follow_system = 0x7f1201bd;
    public static int settings_logout = 0x7f1201be;
    public static int settings_logout_confirm = 0x7f1201bf;
    public static int settings_new_version_found = 0x7f1201c0;
    public static int settings_night_mode = 0x7f1201c1;
    public static int settings_personalization_recommend = 0x7f1201c2;
    public static int settings_personalization_recommend_desc = 0x7f1201c3;
    public static int settings_privacy_policy = 0x7f1201c4;
    public static int settings_title = 0x7f1201c5;
    public static int settings_user_agreement = 0x7f1201c6;
    public static int sound_effect = 0x7f1201c9;
    public static int sound_effect_can_select = 0x7f1201ca;
    public static int sound_effect_selected = 0x7f1201cb;
    public static int text_back = 0x7f1201da;
    public static int text_speed_control = 0x7f1201db;
    /**
     * vip_child, vip_master and vip_normal take 0x7f1201e8 to 0x7f1201ea, separate from the VIP
     * entries in the mine_ run above.
     */
    public static int vip_child = 0x7f1201e8;
    public static int vip_master = 0x7f1201e9;
    public static int vip_normal = 0x7f1201ea;

    /**
     * The private constructor blocks instantiation, so the IDs are reached through the class name.
     */
    private R$string() {
    }
}

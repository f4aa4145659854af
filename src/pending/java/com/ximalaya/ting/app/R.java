package com.ximalaya.ting.app;

public final class R {
    private R() {}

    public static final class anim {

        private anim() {
        }

        public static int not_move = 0x7f010030;

        public static int rotate_anim = 0x7f01004c;

        public static int slide_down_exit = 0x7f01004d;

        public static int slide_up_enter = 0x7f010052;
    }

    public static final class array {

        private array() {
        }

        public static int custom_progress_colors = 0x7f030000;
    }

    public static final class attr {

        private attr() {
        }

        public static int blur_border_color = 0x7f04007a;

        public static int blur_border_width = 0x7f04007b;

        public static int blur_corner_radius = 0x7f04007c;

        public static int blur_corner_radius_bottom_left = 0x7f04007d;

        public static int blur_corner_radius_bottom_right = 0x7f04007e;

        public static int blur_corner_radius_top_left = 0x7f04007f;

        public static int blur_corner_radius_top_right = 0x7f040080;

        public static int blur_down_sample = 0x7f040081;

        public static int blur_mode = 0x7f040082;

        public static int blur_overlay_color = 0x7f040083;

        public static int blur_radius = 0x7f040084;

        public static int cdStyle = 0x7f0400cc;

        public static int cdWidth = 0x7f0400cd;

        public static int labelHeight = 0x7f0402a1;

        public static int max_height = 0x7f040366;

        public static int rv_max_height = 0x7f04043a;

        public static int selectedTabTextAppearance = 0x7f040447;

        public static int shapeAppearanceCover = 0x7f040451;

        public static int shapeAppearanceLabel = 0x7f040452;

        public static int shapeAppearanceOverlayCover = 0x7f040456;

        public static int shapeAppearanceOverlayLabel = 0x7f040457;

        public static int spvBackgroundColor = 0x7f040480;

        public static int spvLineColor = 0x7f040481;

        public static int spvLineWidth = 0x7f040482;

        public static int spvPaddingTop = 0x7f040483;

        public static int spvShowSize = 0x7f040484;

        public static int spvTextColor = 0x7f040485;

        public static int spvTextSize = 0x7f040486;

        public static int srcCover = 0x7f040488;

        public static int srcLabel = 0x7f040489;

        public static int tabTextAppearance = 0x7f0404d0;

        public static int textWeight = 0x7f040514;
    }

    public static final class color {

        private color() {
        }

        public static int agent_floatball_bg = 0x7f06001b;

        public static int album_top_bg = 0x7f06001c;

        public static int audiotransfer_bg = 0x7f06001f;

        public static int audiotransfer_text = 0x7f060020;

        public static int banner_indicator_normal = 0x7f060025;

        public static int banner_indicator_selected = 0x7f060026;

        public static int bg_age_popup = 0x7f060028;

        public static int bg_album_detail_last_listen = 0x7f060029;

        public static int bg_album_detail_subscribe = 0x7f06002a;

        public static int bg_album_detail_top = 0x7f06002b;

        public static int bg_album_list_item = 0x7f06002c;

        public static int bg_base_a50 = 0x7f06002e;

        public static int bg_black = 0x7f06002f;

        public static int bg_buy_child_tips = 0x7f060030;

        public static int bg_buy_svip_tips = 0x7f060031;

        public static int bg_buy_vip_tips = 0x7f060032;

        public static int bg_category_item = 0x7f060033;

        public static int bg_category_window = 0x7f060034;

        public static int bg_common_divider = 0x7f060035;

        public static int bg_common_item = 0x7f060036;

        public static int bg_content_area = 0x7f060038;

        public static int bg_effect = 0x7f060039;

        public static int bg_guess_like_refresh_btn = 0x7f06003a;

        public static int bg_history_listen = 0x7f06003b;

        public static int bg_home_login_btn = 0x7f06003c;

        public static int bg_list_view = 0x7f06003e;

        public static int bg_login = 0x7f06003f;

        public static int bg_login_inputbox = 0x7f060040;

        public static int bg_login_reward_info_url_end = 0x7f060041;

        public static int bg_login_reward_info_url_mid = 0x7f060042;

        public static int bg_media_btn = 0x7f060043;

        public static int bg_mine_card = 0x7f060044;

        public static int bg_mine_vip_info = 0x7f060045;

        public static int bg_module_card = 0x7f060046;

        public static int bg_module_persion_card = 0x7f060047;

        public static int bg_play_more_item = 0x7f060048;

        public static int bg_qr_code = 0x7f06004b;

        public static int bg_radio_recent = 0x7f06004c;

        public static int bg_search_suggestion = 0x7f06004d;

        public static int bg_search_view = 0x7f06004e;

        public static int bg_seekbar_track = 0x7f06004f;

        public static int bg_tab_normal = 0x7f060050;

        public static int bg_tag = 0x7f060051;

        public static int bg_vipinfo_vip = 0x7f060052;

        public static int bg_white_light_a90_dark_a05 = 0x7f060053;

        public static int black = 0x7f060054;

        public static int black_a10 = 0x7f060055;

        public static int black_a20 = 0x7f060056;

        public static int black_a40 = 0x7f060057;

        public static int black_a70 = 0x7f060058;

        public static int black_a80 = 0x7f060059;

        public static int chosen_search_card_title = 0x7f06006a;

        public static int chosen_search_suggestion_divider = 0x7f06006b;

        public static int color_bg_item_radio = 0x7f060076;

        public static int color_navigation_bar = 0x7f060079;

        public static int color_radio_location_button = 0x7f06007a;

        public static int color_radio_location_button_v = 0x7f06007b;

        public static int dialog_bg = 0x7f0600a4;

        public static int dialog_blank_mask = 0x7f0600a5;

        public static int dialog_button_bg = 0x7f0600a6;

        public static int dialog_button_negative = 0x7f0600a7;

        public static int dialog_button_positive = 0x7f0600a8;

        public static int dialog_tab_active = 0x7f0600a9;

        public static int dialog_tab_inactive = 0x7f0600aa;

        public static int logo = 0x7f0600ba;

        public static int main_style = 0x7f060257;

        public static int main_style_a10 = 0x7f060258;

        public static int media_button_tint = 0x7f0602f5;

        public static int media_list_button_bg = 0x7f0602f6;

        public static int panoramic_button_bg = 0x7f060332;

        public static int play_count_bg = 0x7f060337;

        public static int player_list_title_color = 0x7f060338;

        public static int player_show_more_item_icon = 0x7f060339;

        public static int player_show_more_item_text = 0x7f06033a;

        public static int player_skip_header_progress_post_color = 0x7f06033b;

        public static int player_skip_header_progress_recommand_background = 0x7f06033c;

        public static int player_skip_header_progress_recommand_color = 0x7f06033d;

        public static int purple_200 = 0x7f060346;

        public static int purple_500 = 0x7f060347;

        public static int purple_700 = 0x7f060348;

        public static int seekbar_active = 0x7f060350;

        public static int seekbar_inactive = 0x7f060351;

        public static int selector_login_send_sms_code_btn = 0x7f060352;

        public static int selector_search_tab = 0x7f060353;

        public static int sound_effect_active_btn_bg = 0x7f060354;

        public static int sound_effect_cancel_text = 0x7f060355;

        public static int sound_effect_selected_background_color = 0x7f060356;

        public static int sound_effect_vip_slogen = 0x7f060357;

        public static int spinner_dropdown_bg = 0x7f060358;

        public static int teal_200 = 0x7f060361;

        public static int teal_700 = 0x7f060362;

        public static int text_buy_child_button = 0x7f060363;

        public static int text_buy_svip_button = 0x7f060364;

        public static int text_buy_vip_button = 0x7f060365;

        public static int text_buy_vip_tips = 0x7f060366;

        public static int text_child_buy_tips = 0x7f060367;

        public static int text_description_content = 0x7f060368;

        public static int text_description_title = 0x7f060369;

        public static int text_highlight = 0x7f06036a;

        public static int text_link = 0x7f06036c;

        public static int text_primary = 0x7f06036d;

        public static int text_radio_future = 0x7f06036e;

        public static int text_radio_highlight = 0x7f06036f;

        public static int text_radio_post = 0x7f060370;

        public static int text_secondary = 0x7f060371;

        public static int text_svip_buy_tips = 0x7f060372;

        public static int text_tag = 0x7f060373;

        public static int title_text_primary = 0x7f060376;

        public static int transparent = 0x7f060379;

        public static int vip_button_bg_default = 0x7f06037c;

        public static int vip_child_button_bg = 0x7f06037d;

        public static int vip_child_button_text = 0x7f06037e;

        public static int vip_child_expire = 0x7f06037f;

        public static int vip_child_mine_name = 0x7f060380;

        public static int vip_child_name = 0x7f060381;

        public static int vip_child_slogan = 0x7f060382;

        public static int vip_default_bg_end = 0x7f060383;

        public static int vip_default_bg_start = 0x7f060384;

        public static int vip_default_slogan = 0x7f060385;

        public static int vip_master_button_bg = 0x7f060386;

        public static int vip_master_button_text = 0x7f060387;

        public static int vip_master_expire = 0x7f060388;

        public static int vip_master_mine_name = 0x7f060389;

        public static int vip_master_name = 0x7f06038a;

        public static int vip_master_slogan = 0x7f06038b;

        public static int vip_mine_name = 0x7f06038c;

        public static int vip_normal_button_bg = 0x7f06038d;

        public static int vip_normal_button_text = 0x7f06038e;

        public static int vip_normal_expire = 0x7f06038f;

        public static int vip_normal_name = 0x7f060390;

        public static int vip_normal_slogan = 0x7f060391;

        public static int vip_platinum_button_bg = 0x7f060392;

        public static int vip_platinum_button_text = 0x7f060393;

        public static int vip_platinum_expire = 0x7f060394;

        public static int vip_platinum_name = 0x7f060395;

        public static int vip_platinum_slogan = 0x7f060396;

        public static int white = 0x7f060397;

        public static int white_a10 = 0x7f060398;

        public static int white_a40 = 0x7f060399;

        public static int white_a60 = 0x7f06039a;

        public static int white_a80 = 0x7f06039b;

        public static int white_a90 = 0x7f06039c;
    }
}

/*
 * STAND-IN: the small data set of the stand-in content/account/cashier server (StandInServer).
 * It stands in for the catalogue the real content API serves: categories, announcers, albums
 * (their tracks are numbered from each album's include_track_count; new_track_count of them
 * are new to a subscriber until the subscriber has seen them), radios, ranks, cards, home
 * tabs and their modules, one-key listen channels (cards of tracks), hot IPs, columns, hot words, provinces, agreements, personal-radio questionnaires, sound effects, the
 * panoramic-sound (spatial) formats and the albums that offer them, one user and the trace config file. "{base}" is replaced by the server's own
 * address, so covers and audio come from the stand-in too. The audio is a short tone WAV that
 * the server writes itself; the cover is a small PNG it draws.
 */
package standin.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.imageio.ImageIO;

final class StandInData {

    private StandInData() {
    }

    static JsonObject load() {
        return JsonParser.parseString(JSON).getAsJsonObject();
    }

    private static final String JSON = """
        {
          "user": {"id": 20001, "nickname": "车载听友", "avatar_url": "{base}image/user.png",
                   "is_vip": false, "mobile": "13800000000"},
          "coupons": [
            {"id": 7001, "name": "满30减5", "coupon_type": "album", "state": "valid", "discount_type": "VALUE",
             "min_limit_value": 30, "coupon_value": "5", "start_time": "2026-01-01 00:00:00", "end_time": "2027-01-01 00:00:00"}
          ],
          "categories": [
            {"id": 1, "category_name": "有声书", "icon_url": "{base}image/c1.png"},
            {"id": 2, "category_name": "音乐", "icon_url": "{base}image/c2.png"},
            {"id": 3, "category_name": "儿童", "icon_url": "{base}image/c3.png"}
          ],
          "announcers": [
            {"id": 501, "nickname": "夜读主播", "avatar_url": "{base}image/a501.png", "is_verified": true},
            {"id": 502, "nickname": "音乐电台", "avatar_url": "{base}image/a502.png", "is_verified": false}
          ],
          "albums": [
            {"id": 1001, "title": "三国故事", "category_id": 1, "announcer": 501, "tags": "历史,评书",
             "intro": "三国人物与战事，每集十分钟", "include_track_count": 12, "play_count": 90000, "is_finished": 2,
             "new_track_count": 2},
            {"id": 1002, "title": "晚安童话", "category_id": 3, "announcer": 501, "tags": "儿童,睡前",
             "intro": "睡前的短童话", "include_track_count": 6, "play_count": 52000, "is_finished": 1},
            {"id": 1003, "title": "轻音乐精选", "category_id": 2, "announcer": 502, "tags": "音乐,放松",
             "intro": "开车时听的轻音乐", "include_track_count": 8, "play_count": 71000, "is_finished": 1,
             "panoramic_sound_types": [2, 1]},
            {"id": 1004, "title": "历史课（付费）", "category_id": 1, "announcer": 502, "tags": "历史,课程",
             "intro": "前两集免费试听", "include_track_count": 5, "play_count": 8000, "is_finished": 2,
             "is_paid": true, "price": 9.9}
          ],
          "radio_categories": [{"id": 1, "category_name": "资讯台"}, {"id": 2, "category_name": "音乐台"}],
          "provinces": [{"id": 1, "code": "110000", "name": "北京"}, {"id": 2, "code": "310000", "name": "上海"}],
          "radios": [
            {"id": 3001, "name": "城市新闻广播", "kind": "radio", "fm": "90.0", "area": "110000", "category": 1,
             "intro": "整点新闻", "playing_program_name": "早间新闻"},
            {"id": 3002, "name": "交通广播", "kind": "radio", "fm": "103.9", "area": "110000", "category": 1,
             "intro": "路况与出行", "playing_program_name": "路况快报"},
            {"id": 3003, "name": "经典音乐台", "kind": "radio", "fm": "97.7", "area": "310000", "category": 2,
             "intro": "经典老歌", "playing_program_name": "午后音乐"}
          ],
          "rank_groups": [
            {"group_type": 1, "group_name": "热门榜单", "ranks": [
              {"rank_id": 1, "rank_name": "有声书热榜", "content_type": 2, "albums": [1001, 1004, 1002]},
              {"rank_id": 2, "rank_name": "主播榜", "content_type": 3, "announcers": [501, 502]},
              {"rank_id": 3, "rank_name": "单曲榜", "content_type": 1, "tracks": [100301, 100302, 100101]}
            ]}
          ],
          "hot_words": ["三国", "童话", "音乐", "历史"],
          "premium_tabs": [{"name": "recommend", "display_name": "精选", "category_id": 1},
                           {"name": "kids", "display_name": "少儿", "category_id": 3}],
          "home_tabs": [{"id": 0, "tab_type": 0, "tab_name": "我的"},
                        {"id": -1, "tab_type": 1, "tab_name": "推荐", "category_id": 0},
                        {"id": 11, "tab_type": 2, "tab_name": "有声书", "category_id": 1},
                        {"id": 12, "tab_type": 2, "tab_name": "音乐", "category_id": 2},
                        {"id": 13, "tab_type": 3, "tab_name": "电台"}],
          "home_modules": [
            {"id": 901, "tab_id": 11, "module_type": 17, "title": "有声书推荐"},
            {"id": 902, "tab_id": 11, "module_type": 8, "title": "有声书热榜", "rank_id": 1},
            {"id": 903, "tab_id": 11, "module_type": 15, "title": "热门IP"},
            {"id": 904, "tab_id": 12, "module_type": 11, "title": "开车必听", "scene_card_id": 4001},
            {"id": 905, "tab_id": 12, "module_type": 17, "title": "音乐推荐"},
            {"id": 908, "tab_id": -1, "module_type": 3, "title": "一键听"},
            {"id": 906, "tab_id": -1, "module_type": 9, "title": "猜你喜欢"},
            {"id": 907, "tab_id": -1, "module_type": 8, "title": "单曲榜", "rank_id": 3},
            {"id": 909, "tab_id": -1, "module_type": 19, "title": "大师课"},
            {"id": 910, "tab_id": -1, "module_type": 22, "title": "会员精选"},
            {"id": 911, "tab_id": -1, "module_type": 25, "title": "全景声专区"},
            {"id": 912, "tab_id": -1, "module_type": 28, "title": "儿童专区", "category_id": 3}
          ],
          "hot_ips": [{"hot_ip_id": 7001, "hot_ip_name": "睡前故事", "age_group_id": 1, "albums": [1002]}],
          "columns": [{"id": 6001, "title": "通勤路上", "albums": [1001, 1003]},
                      {"id": 6002, "title": "轻松一刻", "tracks": [100301, 100302, 100201]}],
          "cards": [
            {"id": 4001, "card_title": "开车必听", "card_sub_title": "路上的好内容", "card_type": 1,
             "card_segment_list": [{"id": 4101, "card_id": 4001, "card_title": "开车必听", "content_type": 1, "duration_type": 1,
                                    "middle_cover": "{base}image/card.png"}],
             "albums": [1001, 1003, 1002]}
          ],
          "one_key_listen": [{"id": 8001, "title": "路上听歌", "card_id": 4201, "with_sub_category": false, "tracks": [100301, 100302],
                              "card_segment_title": "路上听歌", "card_segment_sub_title": "轻音乐精选", "card_segment_cover": "{base}image/onekey8001.png"},
                             {"id": 8002, "title": "听故事", "card_id": 4202, "with_sub_category": false, "tracks": [100101, 100201],
                              "card_segment_title": "听故事", "card_segment_sub_title": "三国与童话", "card_segment_cover": "{base}image/onekey8002.png"}],
          "agreements": [
            {"id": 1, "protocol_type": 1, "protocol_version": "1.0", "protocol_status": true,
             "protocol_description": "用户协议", "protocol_url": "{base}agreement/1.html"},
            {"id": 2, "protocol_type": 2, "protocol_version": "1.0", "protocol_status": true,
             "protocol_description": "隐私政策", "protocol_url": "{base}agreement/2.html"}
          ],
          "personal_radio_questionnaires": [
            {"scene_type": 1, "title": "通勤电台", "config_list": [
              {"config_type": 1, "title": "喜欢的内容", "multiple": true, "required": true, "option_list": [
                {"title": "新闻", "value": "news"}, {"title": "相声", "value": "crosstalk"}, {"title": "音乐", "value": "music"}]}]}
          ],
          "sound_effects": [
            {"id": 1, "name": "人声清晰", "introduce": "人声更靠前", "show_order": 1, "effect_version": 1, "gain": 1.2},
            {"id": 2, "name": "柔和", "introduce": "降低刺耳的高音", "show_order": 2, "effect_version": 1, "gain": 0.8},
            {"id": 3, "name": "影院环绕", "introduce": "会员音效", "show_order": 3, "effect_version": 2, "gain": 1.5,
             "vip_free": true}
          ],
          "panoramic_effects": [
            {"panoramic_sound_type": 2, "play_key": "play_dolby", "panoramic_sound_name": "杜比全景声",
             "panoramic_sound_desc": "声音环绕四周", "can_use": true, "panoramic_button_text": "使用"},
            {"panoramic_sound_type": 1, "play_key": "play_wanos", "panoramic_sound_name": "WANOS全景声",
             "panoramic_sound_desc": "前后区分更立体", "can_use": true, "panoramic_button_text": "使用"},
            {"panoramic_sound_type": 5, "play_key": "play_audio_vivid", "panoramic_sound_name": "Audio Vivid",
             "panoramic_sound_desc": "菁彩声", "can_use": true, "panoramic_button_text": "使用"}
          ],
          "client_config": {"auto_play_config": "{}", "reactNativeConfig": "{}", "agentConfig": "{}"},
          "login_config": {"login_level": 1, "sort": ["QRCODE", "SMS"]},
          "update_info": {"apk_switch": false, "apk_force_switch": false, "app_version": "1.0.0", "app_version_code": 1},
          "trace_config": {"cid": 1, "version": "1", "platform": "android", "realTimeMetaIds": [1050, 10548],
                           "configs": [{"pageId": "com.ximalaya.ting.app.ui.main.MainActivity", "pageName": "homePage"}],
                           "traceIds": []}
        }
        """;

    /** A short 440 Hz tone, 8 kHz mono 16-bit PCM in a WAV container. */
    static byte[] toneWav(long seed, int seconds) {
        int rate = 8000;
        int samples = rate * seconds;
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes()).putInt(samples * 2);
        // The pitch is not fixed. It is 330 Hz plus 55 Hz for each step of seed mod 5, so track id
        // 100103 (remainder 3) sounds at 495 Hz. A negative seed gives a negative remainder and a
        // lower tone, down to 110 Hz for a remainder of -4.
        double freq = 330 + (seed % 5) * 55;
        for (int i = 0; i < samples; i++) {
            b.putShort((short) (Math.sin(2 * Math.PI * freq * i / rate) * 6000));
        }
        return b.array();
    }

    /** A plain square PNG, tinted from the name so covers differ. */
    static byte[] png(String name, int size) {
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Color color = new Color(0x406080 ^ (name.hashCode() & 0x3f3f3f));
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                image.setRGB(x, y, ((x / 8 + y / 8) % 2 == 0) ? color.getRGB() : color.brighter().getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}

/*
 * Defines the string keys, identifiers and integer codes the SDK uses to name roots, content
 * kinds, MIME-style types, bundle extras, stored settings, actions, commands, events and result
 * codes, all held in the single XmConstants object. Almost every member is a const val, so its
 * value is copied into each call site at compile time, and a change reaches callers only when they
 * are recompiled. The device-routing protocol states are the exception: they are ordinary vals
 * copied from PubSubConnStatus codes when the object is first initialized. Members marked internal
 * are visible only inside this module, and the rest are visible to the apps that use the SDK.
 */
package com.ximalaya.ting.android.car.sdk

import com.ximalaya.pubsubsdk.constants.PubSubConnStatus

/**
 * Silences the inspection that suggests narrowing the visibility of members; it does not change
 * compiled behavior.
 */
@Suppress("MemberVisibilityCanBePrivate")
object XmConstants {
    /**
     * Both version strings are plain dotted text and nothing in this object parses them; because
     * they are const, a caller compiled against an older value keeps reporting that value until it
     * is rebuilt.
     */
    const val XMSDK_VERSION = "2.2.1.1"

    const val SOUND_EFFECT_VERSION = "0.7.4"

    /**
     * The root identifiers from here to ROOT_ID_SPATIAL all have distinct string values, so any
     * string comparison can tell one root from another; ROOT_PLAYLIST and ROOT_CURRENT_ALBUM
     * belong to the same group despite lacking the ID_ part of the name.
     */
    const val ROOT_ID_DEFAULT = "root"

    const val ROOT_PLAYLIST = "playlist"

    const val ROOT_CURRENT_ALBUM = "current-album"

    const val ROOT_ID_RECENT = "recent"

    const val ROOT_ID_SUBSCRIBE = "subscribe"

    const val ROOT_ID_BOUGHT = "bought"

    /**
     * The value is ranks, plural, so it never equals KIND_RANK (rank) in a string comparison.
     */
    const val ROOT_ID_RANK = "ranks"

    const val ROOT_ID_CUSTOM_RANK = "custom_rank"

    const val ROOT_ID_SUGGEST = "suggest"

    const val ROOT_ID_RADIO_CATEGORIES = "radio-categories"

    const val ROOT_ID_NETWORK_RADIOS = "network-radios"

    const val ROOT_ID_LOCAL_RADIOS = "local-radios"

    const val ROOT_ID_CATEGORIES = "categories"

    const val ROOT_ID_KID_CUSTOMIZED_CATEGORIES = "kid-customized-categories"

    const val ROOT_ID_PREMIUM_TAB = "premium-tab"

    const val ROOT_ID_HOT_IP = "hot-ip-list"

    const val ROOT_ID_AI_RADIOS = "ai-radios"

    const val ROOT_ID_PERSONAL_RADIO = "personal-radio"

    const val ROOT_ID_CARDS = "cards"

    const val ROOT_ID_PAGE_CONTENT_DETAIL = "page-content-detail"

    const val ROOT_ID_SPATIAL = "spatial"

    /**
     * These kinds use underscores while the matching root ROOT_ID_PREMIUM_TAB uses a hyphen
     * (premium_tab versus premium-tab); no kind string in this object equals a root id string.
     */
    const val KIND_PREMIUM_TAB = "premium_tab"

    const val KIND_ALBUMS_COLUMN = "albums_column"

    /**
     * The xm_ prefix sets these five parameter names apart from the unprefixed request parameters
     * further down, such as album_id or name.
     */
    const val PARAM_REDIRECT_URI = "xm_redirect_uri"

    const val PARAM_APP_KEY = "xm_app_key"

    const val PARAM_APP_SECRET = "xm_app_secret"

    const val PARAM_DEVICE_ID = "xm_device_id"

    const val PARAM_PACK_ID = "xm_pack_id"

    /**
     * Most KEY_ values carry the xm_ prefix, but KEY_QUALITY, KEY_PLAYBACK_SPEED,
     * KEY_ALBUM_SPECIFIC_SPEED_PREFIX, KEY_ALLOW_DUPLICATE_TRACKS_IN_CARD,
     * KEY_FORCE_BLOCK_DOLBY_ATMOS, KEY_QUALITY_VERSION and KEY_USED_DEVICE_ROUTING do not, so a
     * filter on the xm_ prefix would miss them.
     */
    const val KEY_REQUEST_AUDIO_FOCUS = "xm_request_audio_focus"

    const val KEY_SKIP_ALBUMS = "xm_skip_albums"

    const val KEY_USER_AGREEMENT_SIGNED = "xm_user_agreement_signed"

    const val KEY_UER_DEFAULT_MEDIA_BUTTON_RECEIVER = "xm_use_default_media_button_receiver"

    const val KEY_ACTIVE_WHEN_PLAY = "xm_active_when_play"

    const val KEY_IS_FOREGROUND_SERVICE = "xm_is_foreground_when_play"

    /**
     * PARAM_CONTENT_TYPE has the same string, content_type, as EXTRA_CONTENT_TYPE, while the
     * public KEY_CONTENT_TYPE is xm_content_type, so the two spellings refer to different entries.
     */
    internal const val PARAM_FROM_ASSISTANT = "from_assistant"

    internal const val PARAM_CONTENT_TYPE = "content_type"

    /**
     * These token keys are xm_-prefixed, whereas EXTRA_ACCESS_TOKEN and EXTRA_REFRESH_TOKEN
     * further down are not, so a value written under one family cannot be read back under the
     * other.
     */
    const val KEY_ACCESS_TOKEN = "xm_access_token"

    const val KEY_REFRESH_TOKEN = "xm_refresh_token"

    const val KEY_USAGE = "xm_usage"

    const val KEY_IS_FULLY_INITIALIZED = "xm_is_fully_initialized"

    const val KEY_SOUND_PATCH_CACHE = "xm_sound_patch_cache"

    const val KEY_EXPECTED_SOUND_EFFECT = "xm_expected_sound_effect"

    const val KEY_QUALITY = "quality"

    const val KEY_PLAYBACK_SPEED = "playback_speed"

    /**
     * This is a prefix rather than a full key: its trailing underscore separates whatever suffix
     * is appended, for example appending 42 gives album_specific_speed_42, while
     * EXTRA_ALBUM_SPECIFIC_SPEED is album_specific_speed with no underscore.
     */
    const val KEY_ALBUM_SPECIFIC_SPEED_PREFIX = "album_specific_speed_"

    const val KEY_CONTENT_TYPE = "xm_content_type"

    const val KEY_CURRENT_BABY_ID = "xm_baby_id"

    const val KEY_UID = "xm_uid"

    const val KEY_SOUND_EFFECT_CACHE = "xm_sound_effect_cache"

    const val KEY_PENDING_UPLOAD_RECORDS = "xm_pending_upload_records"

    const val KEY_PENDING_RECORD = "xm_pending_record"

    /**
     * PARAM_RAW is raw while EXTRA_RAW is xm_raw, so the two cannot be used interchangeably.
     */
    const val PARAM_RAW = "raw"

    /**
     * KEY_FORCE_BLOCK_DOLBY_ATMOS has the same string as EXTRA_FORCE_BLOCK_DOLBY_ATMOS, so
     * wherever keys are compared as strings both refer to one entry.
     */
    const val KEY_ALLOW_DUPLICATE_TRACKS_IN_CARD = "allow_duplicate_tracks_in_card"

    const val KEY_FORCE_BLOCK_DOLBY_ATMOS = "force_block_dolby_atmos"

    const val KEY_QUALITY_VERSION = "quality_version"

    /**
     * Every metadata key shares the android.ximalaya.metadata. prefix followed by an upper-case
     * name, which keeps it distinct from the platform's android.media.metadata. keys when both sit
     * in one metadata map.
     */
    const val METADATA_KEY_PLAY_ORDER = "android.ximalaya.metadata.PLAY_ORDER"

    const val METADATA_KEY_PARENT = "android.ximalaya.metadata.PARENT"

    const val METADATA_KEY_IS_FIRST_IN_LIST = "android.ximalaya.metadata.IS_FIRST_IN_LIST"

    const val METADATA_KEY_IS_LAST_IN_LIST = "android.ximalaya.metadata.IS_LAST_IN_LIST"

    const val METADATA_KEY_IS_SUBSCRIBED = "android.ximalaya.metadata.IS_SUBSCRIBED"

    const val METADATA_KEY_PLAYLIST_TYPE = "android.ximalaya.metadata.PLAYLIST_TYPE"

    const val METADATA_KEY_PLAYLIST_ORIGIN_ID = "android.ximalaya.metadata.PLAYLIST_ORIGIN_ID"

    const val METADATA_KEY_CACHE_PLAYLIST_TYPE = "android.ximalaya.metadata.CACHE_PLAYLIST_TYPE"

    /**
     * Nothing in this object fixes the unit of the track, TTS and TTS segment durations, so
     * readers and writers of these four keys must agree on it among themselves.
     */
    const val METADATA_KEY_TRACK_DURATION = "android.ximalaya.metadata.TRACK_DURATION"

    const val METADATA_KEY_TTS_ID = "android.ximalaya.metadata.TTS_ID"

    const val METADATA_KEY_TTS_TEXT = "android.ximalaya.metadata.TTS_TEXT"

    const val METADATA_KEY_TTS_DURATION = "android.ximalaya.metadata.TTS_DURATION"

    const val METADATA_KEY_TTS_SEGMENT_DURATION = "android.ximalaya.metadata.TTS_SEGMENT_DURATION"

    /**
     * KIND_ values are short lowercase words; KIND_AI_RADIO_PART is ai_part, not ai_radio_part, so
     * compare against the constant rather than against a string derived from the member name.
     */
    const val KIND_CARD = "card"

    const val KIND_LIVE = "live"

    const val KIND_RANK = "rank"

    const val KIND_AI_RADIO = "ai_radio"

    const val KIND_AI_RADIO_PART = "ai_part"

    const val KIND_ANCHOR = "anchor"

    const val KIND_ALBUM = "album"

    const val KIND_TRACK = "track"

    const val KIND_SCHEDULE = "schedule"

    const val KIND_TRACKS_COLUMN = "tracks_column"

    const val KIND_TRACKS_LIST = "tracks_list"

    const val KIND_CATEGORY = "category"

    const val KIND_PROGRAM = "program"

    const val KIND_PERSONAL_RADIO = "personal_radio"

    const val KIND_RADIO = "radio"

    const val KIND_RADIO_CATEGORY = "radio_category"

    const val KIND_MASTER_CLASS_CATEGORY = "master_class_category"

    const val KIND_HOT_IP = "hot_ip"

    /**
     * Custom types use com.ximalaya.ting.android.car/ followed by a hyphenated name, except the
     * four kid types, which use underscores; TYPE_PREMIUM_TAB's value is personal-premium-tab, not
     * premium-tab.
     */
    const val TYPE_PREMIUM_TAB = "com.ximalaya.ting.android.car/personal-premium-tab"

    const val TYPE_CARD = "com.ximalaya.ting.android.car/card"

    const val TYPE_LIVE = "com.ximalaya.ting.android.car/live"

    const val TYPE_RANK = "com.ximalaya.ting.android.car/rank"

    /**
     * These two types are internal, unlike their neighbours, so code outside the module cannot
     * reference them by name and only sees the raw string.
     */
    internal const val TYPE_AI_RADIO_PART = "com.ximalaya.ting.android.car/ai-radio-part"

    internal const val TYPE_SCHEDULE = "com.ximalaya.ting.android.car/schedule"

    const val TYPE_TRACKS_COLUMN = "com.ximalaya.ting.android.car/tracks-column"

    const val TYPE_TRACKS_LIST = "com.ximalaya.ting.android.car/tracks-list"

    const val TYPE_RADIO_CATEGORY = "com.ximalaya.ting.android.car/radio-category"

    const val TYPE_CATEGORY = "com.ximalaya.ting.android.car/category"

    const val TYPE_PROGRAM = "com.ximalaya.ting.android.car/program"

    const val TYPE_PERSONAL_RADIO = "com.ximalaya.ting.android.car/personal-radio"

    const val TYPE_HOT_IP = "com.ximalaya.ting.android.car/hot-ip"

    const val TYPE_AI = "com.ximalaya.ting.android.car/ai"

    const val TYPE_KID_CATEGORY = "com.ximalaya.ting.android.car/kid_category"

    const val TYPE_KID_ALBUM = "com.ximalaya.ting.android.car/kid_album"

    const val TYPE_KID_TRACK = "com.ximalaya.ting.android.car/kid_track"

    const val TYPE_KID_RANK = "com.ximalaya.ting.android.car/kid_rank"

    /**
     * Several request parameter names match EXTRA_ names exactly: PARAM_CARD_ID and EXTRA_CARD_ID
     * are both card_id, PARAM_RADIO_ID and EXTRA_RADIO_ID are both radio_id, and PARAM_CATEGORY_ID
     * and EXTRA_CATEGORY_ID are both category_id.
     */
    internal const val PARAM_CARD_ID = "card_id"

    internal const val PARAM_CARD_SEGMENT_ID = "card_segment_id"

    const val PARAM_COLUMN_ID = "column_id"

    const val PARAM_ALBUM_ID = "album_id"

    internal const val PARAM_AI_RADIO_ID = "ai_radio_id"

    internal const val PARAM_ANCHOR_ID = "anchor_id"

    internal const val PARAM_AI_PART_ID = "ai_part_id"

    const val PARAM_AI_EPISODE_ID = "ai_episode_id"

    internal const val PARAM_SCHEDULE_ID = "schedule_id"

    /**
     * track_media_id and track_id are distinct keys; the media-id string also matches
     * EXTRA_TRACK_MEDIA_ID and COLUMN_TRACK_MEDIA_ID.
     */
    const val PARAM_TRACK_MEDIA_ID = "track_media_id"

    internal const val PARAM_TRACK_ID = "track_id"

    internal const val PARAM_TRACKS_LIST_ID = "tracks_list_id"

    /**
     * PARAM_NAME and the internal EXTRA_NAME are both name, so a single bundle cannot hold
     * separate values for them.
     */
    const val PARAM_NAME = "name"

    internal const val PARAM_CATEGORY_ID = "category_id"

    const val PARAM_AGE_GROUP = "age_group"

    internal const val PARAM_PERSONAL_RADIO_ID = "personal_radio_id"

    internal const val PARAM_PERSONAL_RADIO_TYPE = "personal_radio_type"

    const val PARAM_PROGRAM_ID = "program_id"

    const val PARAM_RADIO_ID = "radio_id"

    const val PARAM_HOT_IP_ID = "hot_ip_id"

    const val PARAM_RANK_ID = "rank_id"

    /**
     * EXTRA_PLAY_SOURCE has the same play_source string.
     */
    const val PARAM_PLAY_SOURCE = "play_source"

    /**
     * These four types follow Android's vnd.android.cursor.item/ MIME form for a single item, not
     * the custom com.ximalaya.ting.android.car/ form used above; TYPE_USERS uses the artist
     * subtype.
     */
    const val TYPE_TRACK = "vnd.android.cursor.item/audio"

    const val TYPE_ALBUM = "vnd.android.cursor.item/album"

    const val TYPE_USERS = "vnd.android.cursor.item/artist"

    const val TYPE_RADIO = "vnd.android.cursor.item/radio"

    /**
     * The two keys differ only by a trailing s, xm_id versus xm_ids, so a single id and a list of
     * ids are stored under separate entries.
     */
    const val EXTRA_ID = "xm_id"

    const val EXTRA_IDS = "xm_ids"

    /**
     * Internal extras from here on are mostly unprefixed; EXTRA_DATA and the error extras below
     * are the ones in this group that carry xm_.
     */
    internal const val EXTRA_NAME = "name"

    internal const val EXTRA_PENDING_INTENT = "pending_intent"

    internal const val EXTRA_HAS_DOC = "has_doc"

    internal const val EXTRA_DATA = "xm_data"

    internal const val EXTRA_CATEGORY = "category"

    internal const val EXTRA_MEDIA_ID = "media_id"

    internal const val EXTRA_MEDIA_ITEM = "media_item"

    internal const val EXTRA_TOTAL_PAGE = "total_page"

    internal const val EXTRA_ACTUAL_PAGE = "actual_page"

    internal const val EXTRA_POSITION = "position"

    internal const val EXTRA_SORT_BY = "sort_by"

    internal const val EXTRA_SORT = "sort"

    internal const val EXTRA_ORDER = "order"

    internal const val EXTRA_DURATION = "duration"

    internal const val EXTRA_AVATAR_URL = "avatar_url"

    internal const val EXTRA_REC_SRC = "rec_src"

    internal const val EXTRA_REC_REASON = "rec_reason"

    internal const val EXTRA_REC_TRACK = "rec_track"

    internal const val EXTRA_CACHED_PLAYLIST = "cached_playlist"

    internal const val EXTRA_DETAIL_PARAM = "detail_param"

    internal const val EXTRA_LATITUDE = "latitude"

    internal const val EXTRA_LONGITUDE = "longitude"

    internal const val EXTRA_CITY_CODE = "city_code"

    internal const val EXTRA_PLAY_SOURCE = "play_source"

    /**
     * Local and remote errors use separate keys, and remote errors have both a main code and
     * message and a sub code and message, so a bundle can carry up to seven error entries at once,
     * including the stack trace.
     */
    internal const val EXTRA_ERR_CODE = "xm_err_code"

    internal const val EXTRA_ERR_MSG = "xm_err_msg"

    internal const val EXTRA_ERROR_STACK_TRACE = "xm_err_stacktrace"

    internal const val EXTRA_REMOTE_SUB_ERR_CODE = "xm_remote_sub_err_code"

    internal const val EXTRA_REMOTE_SUB_ERR_MSG = "xm_remote_sub_err_msg"

    internal const val EXTRA_REMOTE_ERR_CODE = "xm_remote_err_code"

    internal const val EXTRA_REMOTE_ERR_MSG = "xm_remote_err_msg"

    /**
     * Generic, album and track titles are three separate keys, so filling one leaves the others
     * absent.
     */
    internal const val EXTRA_TITLE = "title"

    internal const val EXTRA_ALBUM_TITLE = "album_title"

    internal const val EXTRA_TRACK_TITLE = "track_title"

    internal const val EXTRA_AUTHOR_NAME = "author_name"

    internal const val EXTRA_CATEGORY_ID = "category_id"

    internal const val EXTRA_CATEGORY_NAME = "category_name"

    internal const val EXTRA_DESCRIPTION = "description"

    internal const val EXTRA_TAG_ID = "tag_id"

    internal const val EXTRA_AGE_GROUP_ID = "age_group_id"

    internal const val EXTRA_RANK_TYPE = "rank_type"

    /**
     * spatial_declared and spatial_types_declared are separate keys; they are not the same entry
     * in singular and plural form.
     */
    internal const val EXTRA_SPATIAL_DECLARED = "spatial_declared"

    internal const val EXTRA_SPATIAL_TYPES_DECLARED = "spatial_types_declared"

    /**
     * int：播放内容类型
     *
     * [OUTPUT_CONTENT_TYPE_TRACK]：表示单声音
     *
     * [OUTPUT_CONTENT_TYPE_ALBUM]：表示专辑
     *
     * [OUTPUT_CONTENT_TYPE_LIVE]：表示直播
     *
     * [OUTPUT_CONTENT_TYPE_ALBUM_AND_TRACK]：表示单声音或者专辑
     *
     */
    const val EXTRA_OUTPUT_CONTENT_TYPE = "output_content_type"

    /**
     * The content itself travels under its own key, separate from the type and id keys documented
     * beside it.
     */
    const val EXTRA_OUTPUT_CONTENT = "output_content"

    /**
     * The output content type codes are not consecutive: 1, 2, 3 and 4, then 8 for VIP product and
     * 6 for H5, so code that branches on them must name each value instead of testing a range such
     * as 1..4.
     */
    const val OUTPUT_CONTENT_TYPE_TRACK = 1

    const val OUTPUT_CONTENT_TYPE_ALBUM = 2

    const val OUTPUT_CONTENT_TYPE_ALBUM_AND_TRACK = 3

    const val OUTPUT_CONTENT_TYPE_LIVE = 4

    const val OUTPUT_CONTENT_TYPE_VIP_PRODUCT = 8

    const val OUTPUT_CONTENT_TYPE_H5 = 6

    /**
     * [OUTPUT_CONTENT_TYPE_TRACK]：表示 track id
     *
     * [OUTPUT_CONTENT_TYPE_ALBUM]：表示 album id
     *
     * [OUTPUT_CONTENT_TYPE_LIVE]：表示 live room id
     */
    const val EXTRA_OUTPUT_CONTENT_ID = "output_content_id"

    /**
     * EXTRA_END has the same end string as EVENT_END, so the same text serves as both an extra key
     * and an event name.
     */
    const val EXTRA_FORCE_FROM_START = "force_from_start"

    const val EXTRA_START = "start"

    const val EXTRA_END = "end"

    const val EXTRA_ADVANCE_API = "xm_advance_api"

    const val EXTRA_ALBUM = "album"

    const val EXTRA_AI_RADIO_MEDIA_ID = "ai_radio_media_id"

    const val EXTRA_AI_RADIO_PART_MEDIA_ID = "ai_radio_episode_media_id"

    const val EXTRA_AI_RADIO_TITLE = "ai_radio_title"

    const val EXTRA_RADIO_MEDIA_ID = "radio_media_id"

    const val EXTRA_ALBUM_MEDIA_ID = "album_media_id"

    /**
     * A duration filter uses three keys, a type plus a begin and an end, all read independently.
     */
    const val EXTRA_DURATION_TYPE = "duration_type"

    const val EXTRA_DURATION_BEGIN = "duration_begin"

    const val EXTRA_DURATION_END = "duration_end"

    const val EXTRA_AUDIO_FOCUS = "audio_focus"

    const val EXTRA_ACCESS_TOKEN = "access_token"

    const val EXTRA_REFRESH_TOKEN = "refresh_token"

    const val EXTRA_UID = "uid"

    const val EXTRA_USAGE = "usage"

    const val EXTRA_APP_KEY = "app_key"

    const val EXTRA_INITIALIZED = "initialized"

    /**
     * Several bundle extras match COLUMN_ names exactly, including code, remote_code, remote_data,
     * type, status, url and version.
     */
    const val EXTRA_CODE = "code"

    const val EXTRA_REMOTE_CODE = "remote_code"

    const val EXTRA_REMOTE_DATA = "remote_data"

    const val EXTRA_TYPE = "type"

    const val EXTRA_STATUS = "status"

    const val EXTRA_SEARCH_WORD = "search_word"

    /**
     * This is the same string as the platform's MediaStore.EXTRA_MEDIA_FOCUS, so a focus value
     * sent under the platform key is found here as well.
     */
    const val EXTRA_SEARCH_FOCUS = "android.intent.extra.focus"

    const val EXTRA_SOUND_EFFECTS = "sound_effects"

    const val EXTRA_URL = "url"

    const val EXTRA_VERSION = "version"

    const val EXTRA_IS_CUSTOMIZED = "is_customized"

    const val EXTRA_SOUND_EFFECT_ID = "sound_effect_id"

    const val EXTRA_SOUND_EFFECT_PAY_INFO = "sound_effect_pay_info"

    const val EXTRA_IS_PRESET = "is_preset"

    const val EXTRA_IS_PAID = "is_paid"

    const val EXTRA_IS_VIP = "is_vip"

    /**
     * has_more and total are separate keys; a page can report has_more without a total, or a total
     * without has_more.
     */
    const val EXTRA_HAS_MORE = "has_more"

    const val EXTRA_TOTAL = "total"

    internal const val EXTRA_SCENE = "scene"

    internal const val EXTRA_SCENE_NAME = "scene_name"

    const val EXTRA_TRACKS = "tracks"

    const val EXTRA_ALBUMS = "albums"

    const val EXTRA_RADIOS = "radios"

    const val EXTRA_PROGRAM = "program"

    const val EXTRA_PLAYING_PROGRAM_ID = "playing_program_id"

    const val EXTRA_PLAYING_PROGRAM_NAME = "playing_program_name"

    const val EXTRA_CLIENT_NLU = "client_nlu"

    internal const val EXTRA_AUTHOR = "author"

    internal const val EXTRA_FREQUENCY = "frequency"

    internal const val EXTRA_TRACKS_IN_CARD = "tracks_in_card"

    const val EXTRA_AREA = "area"

    internal const val EXTRA_CUSTOM_TITLE = "custom_title"

    internal const val EXTRA_CARD = "card"

    const val EXTRA_CARD_ID = "card_id"

    internal const val EXTRA_QUALITY = "quality"

    internal const val EXTRA_IS_VIP_ONLY = "is_vip_only"

    internal const val EXTRA_IS_FINISHED = "is_finished"

    /**
     * Zero is success and every failure code here is negative, covering -1 to -18 with no gaps;
     * CODE_NO_MORE_DATA is declared first but keeps -7, and CODE_QR_REFRESH_LATER is the only
     * positive code (2), so a check such as code < 0 treats it as a non-failure.
     */
    const val CODE_NO_MORE_DATA = -7

    const val CODE_SUCCESS = 0

    const val CODE_PARAMS_ERROR = -1

    const val CODE_REMOTE_ERROR = -2

    const val CODE_LOCAL_ERROR = -3

    const val CODE_NOT_INIT = -4

    const val CODE_UNKNOWN_ERROR = -5

    const val CODE_QR_TIMEOUT = -6

    const val CODE_REQUEST_AUDIO_FOCUS_FAILED = -8

    const val CODE_PLAYER_ERROR = -9

    const val CODE_NOT_SUPPORTED = -10

    const val CODE_NETWORK_ERROR = -11

    const val CODE_TIMEOUT = -12

    const val CODE_UNAUTHORIZED = -13

    const val CODE_RESOURCE_NOT_FOUND = -14

    const val CODE_REQUEST_CANCELED = -15

    const val CODE_EXPIRED = -16

    const val CODE_COPYRIGHT_RESTRICTION = -17

    const val CODE_FORBIDDEN_UNSUBSCRIBE_PLAYING_AI_RADIO = -18

    /**
     * This code shares the value 2 with RESULT_START_LOADING, and CODE_SUCCESS shares 0 with
     * RESULT_OK, while RESULT_ERROR is 1; the CODE_ and RESULT_ families overlap numerically, so a
     * number only has meaning alongside the family it came from.
     */
    const val CODE_QR_REFRESH_LATER = 2

    /**
     * Most action names carry the full com.ximalaya.ting.android.car.action. prefix, but
     * ACTION_GET_SPATIAL_TAGS and ACTION_GET_SCENE_RECOMMEND are bare lowercase strings, and
     * ACTION_GET_RADIO_PROVINCES's string ends in GET_RADIO_PROVINCE, so match on the constant
     * rather than on a string built from its name.
     */
    const val ACTION_LOAD_ITEM = "com.ximalaya.ting.android.car.action.LOAD_ITEM"

    internal const val ACTION_SEARCH = "com.ximalaya.ting.android.car.action.SEARCH"

    internal const val ACTION_SEARCH_CHOSEN = "com.ximalaya.ting.android.car.action.SEARCH_CHOSEN"

    /**
     * This action differs from COMMAND_SEARCH_BY_NLP only in the action versus command segment of
     * the prefix, so the two never compare equal.
     */
    const val ACTION_SEARCH_BY_NLP = "com.ximalaya.ting.android.car.action.SEARCH_BY_NLP"

    const val ACTION_GET_COUNT = "com.ximalaya.ting.android.car.action.GET_COUNT"

    const val ACTION_GET_PAGE = "com.ximalaya.ting.android.car.action.GET_PAGE"

    internal const val ACTION_DELETE_CACHE = "com.ximalaya.ting.android.car.action.DELETE_CACHE"

    internal const val ACTION_GET_CACHE_SIZE = "com.ximalaya.ting.android.car.action.GET_CACHE_SIZE"

    internal const val ACTION_GET_HOT_WORDS = "com.ximalaya.ting.android.car.action.GET_HOT_WORDS"

    internal const val ACTION_GET_SUGGEST_WORDS = "com.ximalaya.ting.android.car.action.GET_SUGGEST_WORDS"

    const val ACTION_GET_RADIO_PROVINCES = "com.ximalaya.ting.android.car.action.GET_RADIO_PROVINCE"

    const val ACTION_SET_USAGE_AND_CONTENT_TYPE = "com.ximalaya.ting.android.car.action.SET_USAGE_AND_CONTENT_TYPE"

    const val ACTION_GET_SUBSCRIBE_EXISTS = "com.ximalaya.ting.android.car.action.GET_SUBSCRIBE_EXISTS"

    const val ACTION_GET_ALBUM_RICH_INFO = "com.ximalaya.ting.android.car.action.GET_ALBUM_RICH_INFO"

    internal const val ACTION_GET_ALBUM_PLAY_RECORD = "com.ximalaya.ting.android.car.action.GET_ALBUM_PLAY_RECORD"

    internal const val ACTION_GET_RANK_GROUPS = "com.ximalaya.ting.android.car.action.GET_RANK_GROUPS"

    internal const val ACTION_BATCH_GET_CONTENT_IN_RANK = "com.ximalaya.ting.android.car.action.BATCH_GET_CONTENT_IN_RANK"

    internal const val ACTION_GET_PREMIUM_TAB_METADATA = "com.ximalaya.ting.android.car.action.GET_PREMIUM_TAB_METADATA"

    internal const val ACTION_GET_SECONDARY_CATEGORY = "com.ximalaya.ting.android.car.action.GET_SECONDARY_CATEGORY"

    internal const val ACTION_GET_CATEGORY_METADATA = "com.ximalaya.ting.android.car.action.GET_CATEGORY_METADATA"

    const val ACTION_GET_SPATIAL_EXTRA = "com.ximalaya.ting.android.car.action.GET_SPATIAL_EXTRA"

    internal const val ACTION_GET_SPATIAL_TAGS = "get_spatial_tags"

    const val ACTION_GET_SCENE_RECOMMEND = "get_scene_recommend"

    /**
     * Sort values are case-sensitive strings: VALUE_DESC and VALUE_ASC are lowercase, while the
     * CATEGORY_SORT_ and PREMIUM_SORT_ values are upper-case words.
     */
    const val VALUE_DESC = "desc"

    const val VALUE_ASC = "asc"

    const val CATEGORY_SORT_MOST_PLAYED = "MOST_PLAYED"

    const val CATEGORY_SORT_HOTTEST = "HOTTEST"

    const val CATEGORY_SORT_NEWEST = "NEWEST"

    const val PREMIUM_SORT_HOT = "HOT"

    const val PREMIUM_SORT_CLASSIC = "CLASSIC"

    const val PREMIUM_SORT_RECENT = "RECENT"

    /**
     * Purchase page types run consecutively from 0 to 5, and PURCHASE_H5_TYPE_ALL_VIP is 0, so an
     * int field left at its default reads as that type.
     */
    const val PURCHASE_H5_TYPE_ALL_VIP = 0

    const val PURCHASE_H5_TYPE_VIP = 1

    const val PURCHASE_H5_TYPE_CHILD_VIP = 2

    const val PURCHASE_H5_TYPE_MASTER_CLASS_VIP = 3

    const val PURCHASE_H5_TYPE_SKU = 4

    const val PURCHASE_H5_TYPE_ALBUM = 5

    /**
     * Quality levels run consecutively from 0 to 4, with QUALITY_NORMAL at 0, so an int field left
     * at its default reads as normal quality.
     */
    const val QUALITY_NORMAL = 0

    const val QUALITY_HIGH = 1

    const val QUALITY_VIVID = 2

    const val QUALITY_DOLBY_ATMOS = 3

    const val QUALITY_WANOS = 4

    // 表示请求正在进行中
    const val RESULT_START_LOADING = 2

    // 表示请求成功
    const val RESULT_OK = 0

    // 表示请求失败
    const val RESULT_ERROR = 1

    // 表示请求被取消
    const val RESULT_CANCELED = 3

    /**
     * uncompressed and compress are two different keys, not one flag with two states, so a reader
     * must check each by its own name.
     */
    const val EXTRA_UNCOMPRESSED = "uncompressed"

    const val EXTRA_COMPRESS_DATA = "compress"

    const val EXTRA_ORDER_NUM = "order_num"

    const val EXTRA_ACTUAL_PAGE_SIZE = "actual_page_size"

    const val EXTRA_PAGE_KEY = "page_key"

    /**
     * Each start and end point has two keys, a _at form and a _timestamp form, and both can be
     * present in the same bundle.
     */
    const val EXTRA_STARTED_AT = "started_at"

    const val EXTRA_STARTED_TIMESTAMP = "started_timestamp"

    const val EXTRA_ENDED_AT = "ended_at"

    const val EXTRA_ENDED_TIMESTAMP = "ended_timestamp"

    const val EXTRA_IS_RECORDS_DESC = "is_records_desc"

    const val EXTRA_PLAY_FROM_TRACK_HISTORY = "play_from_track_history"

    const val EXTRA_AUTO_PLAY = "auto_play"

    const val EXTRA_EPISODE_ID = "episode_id"

    /**
     * Covers use two naming schemes that do not overlap: cover_s, cover_m and cover_h, alongside
     * small_cover, middle_cover and large_cover.
     */
    internal const val EXTRA_SOURCE = "source"

    internal const val EXTRA_LEFT_TIME = "left_time"

    internal const val EXTRA_ADDITIONAL_COVERS = "additional_covers"

    internal const val EXTRA_SMALL_COVER = "small_cover"

    internal const val EXTRA_COVER_SMALL = "cover_s"

    internal const val EXTRA_COVER_MIDDLE = "cover_m"

    internal const val EXTRA_COVER_HORIZONTAL = "cover_h"

    internal const val EXTRA_MIDDLE_COVER = "middle_cover"

    internal const val EXTRA_LARGE_COVER = "large_cover"

    internal const val EXTRA_REASON = "reason"

    internal const val EXTRA_USER_FOLLOWERS_COUNT = "user_followers_count"

    internal const val EXTRA_IS_FREE = "is_free"

    internal const val EXTRA_CREATED_AT = "created_at"

    internal const val EXTRA_UPDATED_AT = "updated_at"

    /**
     * EXTRA_TRACK_ID has the same track_id string as PARAM_TRACK_ID and COLUMN_TRACK_ID, and
     * EXTRA_ALBUM_ID matches PARAM_ALBUM_ID.
     */
    internal const val EXTRA_TRACK_ID = "track_id"

    internal const val EXTRA_TRACK_MEDIA_ID = "track_media_id"

    internal const val EXTRA_ALBUM_ID = "album_id"

    internal const val EXTRA_CHAT_ID = "chat_id"

    internal const val EXTRA_ROOM_ID = "room_id"

    internal const val EXTRA_CONTAINS_VIP = "contains_vip"

    internal const val EXTRA_CONTAINS_PAID = "contains_paid"

    internal const val EXTRA_P_TITLE = "p_title"

    /**
     * age_groups and age are separate keys, and the other filters here are separate as well: tags,
     * only_paid, only_vip and price_types.
     */
    const val EXTRA_AGE_GROUPS = "age_groups"

    const val EXTRA_AGE = "age"

    const val EXTRA_TAGS = "tags"

    const val EXTRA_ONLY_PAID = "only_paid"

    const val EXTRA_ONLY_VIP = "only_vip"

    const val EXTRA_PRICE_TYPES = "price_types"

    internal const val EXTRA_AUTHORIZED_TYPE_ID = "authorized_type_id"

    /**
     * 返回专辑信息
     */
    internal const val EXTRA_ALBUM_REQUIRED = "album_info_required"

    internal const val EXTRA_AUDIO_SESSION_ID = "audio_session_id"

    internal const val EXTRA_USER_AGREEMENT_SIGNED = "user_agreement_signed"

    const val EXTRA_TTS_URL = "tts_url"

    const val EXTRA_PROMPT_TTS = "prompt_tts"

    const val EXTRA_PROMPT_TYPE = "prompt_type"

    /**
     * EXTRA_CONFIG carries the xm_ prefix, unlike most public extras around it.
     */
    const val EXTRA_CONFIG = "xm_config"

    const val EXTRA_UPDATED_TRACKS_COUNT = "updated_tracks_count"

    const val EXTRA_EXTRA_INFO = "extra_info"

    const val EXTRA_METADATA = "metadata"

    const val EXTRA_METADATA_ATTRIBUTES = "metadata_attributes"

    internal const val EXTRA_RAW = "xm_raw"

    const val EXTRA_AVAILABLE_QUALITIES_AND_SIZE = "available_qualities_and_size"

    const val EXTRA_AVAILABLE_QUALITIES = "available_qualities"

    /**
     * The value mixes cases (internal_UUID), and since string keys are case-sensitive,
     * internal_uuid would not find it.
     */
    internal const val EXTRA_INTERNAL_UUID = "internal_UUID"

    const val EXTRA_AGENT = "agent"

    const val EXTRA_AGENT_ITEM_TYPE = "agent_item_type"

    /**
     * The recommend_ keys are distinct from the plain skip keys, and EXTRA_SKIP_INTRO and
     * EXTRA_SKIP_OUTRO have the same strings as EVENT_SKIP_INTRO and EVENT_SKIP_OUTRO.
     */
    const val EXTRA_RECOMMEND_SKIP_INTRO = "recommend_skip_intro"

    const val EXTRA_RECOMMEND_SKIP_OUTRO = "recommend_skip_outro"

    const val EXTRA_SKIP_INTRO = "skip_intro"

    const val EXTRA_SKIP_OUTRO = "skip_outro"

    const val EXTRA_EXPIRE_TIME = "expire_time"

    const val EXTRA_LOAD_DATA_WHEN_INIT = "load_data_when_init"

    const val EXTRA_SUBSCRIPT_TYPE = "subscript_type"

    const val EXTRA_SUBSCRIPT_URL = "subscript_url"

    const val EXTRA_SUBSCRIPT_CONFIGS = "subscript_configs"

    internal const val EXTRA_IS_AUTHORIZED = "is_authorized"

    internal const val EXTRA_RADIO_ID = "radio_id"

    internal const val EXTRA_IS_PART_END = "is_part_end"

    const val EXTRA_MESSAGE_ID = "message_id"

    internal const val EXTRA_TRACK_IDS = "track_ids"

    internal const val EXTRA_TTS_TYPE = "tts_type"

    internal const val EXTRA_TEXT = "text"

    internal const val EXTRA_NICK_NAME = "nick_name"

    internal const val EXTRA_VERIFY_TYPE = "verify_type"

    /**
     * These count values pair with the EXTRA_IS_GET_ flags further down, but the key strings
     * differ: the value key here is album_subscribes_count, while its flag is
     * is_get_subscribe_count.
     */
    internal const val EXTRA_ALBUM_SUBSCRIBE_COUNT = "album_subscribes_count"

    internal const val EXTRA_ALBUM_SHARE_COUNT = "album_shares_count"

    const val EXTRA_ALBUM_PLAY_COUNT = "album_play_count"

    const val EXTRA_PLAY_COUNT = "play_count"

    const val EXTRA_TRACK_PLAY_COUNT = "track_play_count"

    const val EXTRA_TRACK_COMMENTS_COUNT = "track_comments_count"

    const val EXTRA_TRACK_FAVORITE_COUNT = "track_favorites_count"

    /**
     * Global speed, album speed and the album-speed-enabled flag are three separate internal keys.
     */
    internal const val EXTRA_GLOBAL_SPEED = "global_speed"

    internal const val EXTRA_ALBUM_SPECIFIC_SPEED = "album_specific_speed"

    internal const val EXTRA_ALBUM_SPECIFIC_SPEED_ENABLED = "album_specific_speed_enabled"

    internal const val EXTRA_CONTENT_TYPE = "content_type"

    const val EXTRA_HAS_NEXT_PAGE = "has_next_page"

    const val EXTRA_HAS_PREVIOUS_PAGE = "has_previous_page"

    /**
     * COLUMN_ names are plain snake_case, and most have the same string as an EXTRA_ key, so both
     * refer to the same name wherever a string is looked up.
     */
    const val COLUMN_TYPE = "type"

    const val COLUMN_DESCRIPTION = "description"

    const val COLUMN_URL = "url"

    const val COLUMN_VERSION = "version"

    const val COLUMN_DOCUMENT = "document"

    const val COLUMN_HAS_DOCUMENT = "has_document"

    const val COLUMN_CODE = "code"

    const val COLUMN_ERROR_MSG = "error_msg"

    const val COLUMN_ERROR_STACKTRACE = "error_stacktrace"

    const val COLUMN_TRACK_ID = "track_id"

    const val COLUMN_TRACK_MEDIA_ID = "track_media_id"

    const val COLUMN_REMOTE_CODE = "remote_code"

    const val COLUMN_REMOTE_DATA = "remote_data"

    const val COLUMN_STATUS = "status"

    /**
     * Commands are bare snake_case strings, except COMMAND_SEARCH_BY_NLP, which has the full
     * command prefix, and the device-routing commands, which start with xmsdk_.
     */
    internal const val COMMAND_REQUEST_AUDIO_FOCUS = "request_audio_focus"

    internal const val COMMAND_SET_PLAY_QUALITY = "set_play_quality"

    internal const val COMMAND_SET_PLAYING_SUBSCRIBE = "set_playing_subscribe"

    const val COMMAND_GET_PLAYING_SUBSCRIBE = "get_playing_subscribe"

    internal const val COMMAND_SET_PLAYBACK_SPEED_WITH_ALBUM = "set_playback_speed_with_album"

    internal const val COMMAND_LOAD_NEXT_PAGE = "load_next_page"

    internal const val COMMAND_LOAD_PREVIOUS_PAGE = "load_previous_page"

    const val COMMAND_SET_SOUND_EFFECT = "set_sound_effects"

    const val COMMAND_GET_SOUND_EFFECTS = "get_sound_effects"

    const val COMMAND_SET_PLAY_ORDER = "set_play_order"

    const val COMMAND_SEARCH_BY_NLP = "com.ximalaya.ting.android.car.command.SEARCH_BY_NLP"

    const val COMMAND_REFRESH_PLAYLIST = "refresh_playlist"

    const val COMMAND_PLAY_BY_DOUBLE_BUFFER = "play_buy_double_buffer"

    const val COMMAND_ADD_AI_RADIO_PART = "add_ai_radio_part"

    const val COMMAND_SET_SKIP_CONFIG = "set_skip_config"

    const val COMMAND_GET_SKIP_CONFIG = "get_skip_config"

    const val COMMAND_SET_USAGE_AND_CONTENT_TYPE = "set_usage_and_content_type"

    const val COMMAND_TURN_ON_DEVICE_ROUTING = "xmsdk_turn_on_device_routing"

    const val COMMAND_TURN_OFF_DEVICE_ROUTING = "xmsdk_turn_off_device_routing"

    const val COMMAND_START_DEVICE_ROUTING = "xmsdk_start_device_routing"

    /**
     * The leave-car string begins with the whole of COMMAND_START_DEVICE_ROUTING's string, so a
     * startsWith test on xmsdk_start_device_routing also matches
     * xmsdk_start_device_routing_leave_car; compare these two by equality.
     */
    const val COMMAND_LEAVE_CAR = "xmsdk_start_device_routing_leave_car"

    const val COMMAND_END_DEVICE_ROUTING = "xmsdk_end_device_routing"

    /**
     * Event names are bare strings; EVENT_SKIP_INTRO, EVENT_SKIP_OUTRO and EVENT_END have the same
     * strings as their matching EXTRA_ keys.
     */
    const val EVENT_SUBSCRIBE_CHANGED = "subscribe_changed"

    const val EVENT_PLAYLIST_REFRESH_FAILED = "playlist_refresh_failed"

    const val EVENT_NEED_LOAD_AI_RADIO_PART = "need_load_ai_radio_part"

    const val EVENT_AUTO_TRANSITION = "auto_transition"

    const val EVENT_UPLOAD_HISTORY_SUCCESS = "upload_history_success"

    const val EVENT_SKIP_INTRO = "skip_intro"

    const val EVENT_SKIP_OUTRO = "skip_outro"

    const val EVENT_END = "end"

    const val EVENT_NEED_PAY = "need_pay"

    const val EVENT_SPATIAL_UNAUTHORIZED = "spatial_unauthorized"

    /**
     * These two names have no EVENT_, KEY_ or EXTRA_ prefix in either the member name or the
     * value.
     */
    const val IS_REPEAT_ONE = "is_repeat_one"

    const val IS_RANDOM = "is_random"

    internal const val EVENT_LOGIN_EXPIRED = "login_expired"

    internal const val EVENT_NEED_LOGIN = "need_login"

    internal const val EXTRA_IS_CHILD_VIP_ONLY = "is_child_vip_only"

    internal const val EXTRA_IS_CHILD_VIP_FREE = "is_child_vip_free"

    internal const val EXTRA_IS_MASTER_CLASS_VIP_ONLY = "is_master_class_vip_only"

    internal const val EXTRA_IS_MASTER_CLASS_VIP_FREE = "is_master_class_vip_free"

    internal const val EXTRA_IS_VIP_FREE = "is_vip_free"

    internal const val EXTRA_ALBUM_TRACKS_COUNT = "album_tracks_count"

    internal const val EXTRA_IS_VERIFIED = "is_varified"

    internal const val EXTRA_VIP_FIRST_STATUS = "vip_first_status"

    internal const val EXTRA_IS_SUBSCRIBED = "is_subscribed"

    internal const val EXTRA_PLAYLIST_TYPE = "playlist_type"

    internal const val EXTRA_POPULARITY = "popularity"

    internal const val EXTRA_FORCE_BLOCK_DOLBY_ATMOS = "force_block_dolby_atmos"

    internal const val EXTRA_BABY_ID = "baby_id"

    internal const val EXTRA_DEVICE_ID = "device_id"

    internal const val EXTRA_CALLING_FROM_SET_QUALITY = "calling_from_set_quality"

    /**
     * Each is_get_ flag is a separate boolean key; include_track_count in this group uses a
     * different prefix from its neighbours.
     */
    internal const val EXTRA_IS_GET_ALBUM_PLAY_COUNT = "is_get_album_play_count"

    internal const val EXTRA_IS_GET_TRACKS_COUNT = "is_get_tracks_count"

    internal const val EXTRA_IS_GET_TRACK_PLAY_COUNT = "is_get_track_play_count"

    internal const val EXTRA_IS_GET_COMMENTS_COUNT = "is_get_comments_count"

    internal const val EXTRA_IS_GET_SHARE_COUNT = "is_get_share_count"

    internal const val EXTRA_IS_GET_SUBSCRIBE_COUNT = "is_get_subscribe_count"

    internal const val EXTRA_IS_GET_FOLLOWERS_COUNT = "is_get_followers_count"

    internal const val EXTRA_INCLUDE_TRACK_COUNT = "include_track_count"

    internal const val EXTRA_IS_GET_FAVORITE_COUNT = "is_get_favorite_count"

    internal const val KEY_USED_DEVICE_ROUTING = "used_device_routing"

    /**
     * The protocol state and business state are separate keys, and each takes values from its own
     * family declared below.
     */
    internal const val EXTRA_DEVICE_ROUTING_PROTOCOL_STATE = "device_routing_protocol_state"

    internal const val EXTRA_DEVICE_ROUTING_BUSINESS_STATE = "device_routing_business_state"

    internal const val EXTRA_DEVICE_ROUTING_PAIRED_DEVICE_NAME = "device_routing_paired_device_name"

    /**
     * Business states run consecutively from 0 to 3 and are compile-time constants, unlike the
     * protocol states that follow.
     */
    internal const val DEVICE_ROUTING_BUSINESS_STATE_IDLE = 0

    internal const val DEVICE_ROUTING_BUSINESS_STATE_PAIRED = 1

    internal const val DEVICE_ROUTING_BUSINESS_STATE_WAIT_FOR_COMMAND = 2

    internal const val DEVICE_ROUTING_BUSINESS_STATE_ROUTING = 3

    /**
     * Protocol states are not const: each is read from PubSubConnStatus when XmConstants is first
     * initialized, cannot appear in annotation arguments, and from Java is reached through a
     * getter on XmConstants.INSTANCE, not as a static field.
     */
    val DEVICE_ROUTING_PROTOCOL_STATE_IDLE = PubSubConnStatus.IM_IDLE.code

    val DEVICE_ROUTING_PROTOCOL_STATE_NO_NETWORK = PubSubConnStatus.NO_NETWORK.code

    val DEVICE_ROUTING_PROTOCOL_STATE_CONNECTED = PubSubConnStatus.CONNECTED.code

    val DEVICE_ROUTING_PROTOCOL_STATE_CONNECTING = PubSubConnStatus.CONNECTING.code

    val DEVICE_ROUTING_PROTOCOL_STATE_DISCONNECTED = PubSubConnStatus.DISCONNECTED.code

    /**
     * 其他端使用一样的 deviceId 登录,则手机端被踢下线 kick out by other the same deviceId on other endpoint
     */
    val DEVICE_ROUTING_PROTOCOL_STATE_KICK_OUT = PubSubConnStatus.KICK_OUT.code

    /**
     * AccessToken 不对 accessToken is incorrect
     */
    val DEVICE_ROUTING_PROTOCOL_STATE_TOKEN_INCORRECT = PubSubConnStatus.TOKEN_INCORRECT.code

    /**
     * 当前用户被限制连接互动房间服务
     */
    val DEVICE_ROUTING_PROTOCOL_STATE_CONN_USER_BLOCKED = PubSubConnStatus.CONN_USER_BLOCKED.code

    // Intent
    internal const val INTENT_ACTION_LOGIN = "com.ximalaya.ting.android.car.intent.action.LOGIN"

    /**
     * Both intent actions use an intent.action. segment, unlike the action. prefix of the ACTION_
     * constants; only the session activity action is public.
     */
    const val INTENT_ACTION_SESSION_ACTIVITY = "com.ximalaya.ting.android.car.intent.action.SESSION_ACTIVITY"

    internal const val KEY_SOUND_PATCH_DAY_LIMIT = "xm_sound_patch_day_limit"

    internal const val KEY_OUT_COMMON_PARAMS = "xm_out_common_params"

    /**
     * This value has no xm_ prefix and its member name has no KEY_ or EXTRA_ prefix, so neither a
     * prefix search on values nor one on names finds it.
     */
    internal const val INSTALL_ID = "install_id"
}

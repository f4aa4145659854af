/*
 * Holds the endpoint URLs, request parameter keys and small integer codes used by an SDK's HTTP
 * layer, with no methods and no behavior of its own. Most endpoints are built by appending a path
 * to one of a few bases: the gateway BASE_URL, the OAuth2 base, the statistics collector, the IoT
 * collector and the pay host. The flag isRelease picks the release or test host for some of these
 * bases, while BASE_URL and several standalone URLs are fixed either way. Since isRelease and
 * nearly every string here are compile-time constants, javac copies their values into the classes
 * that use them, so editing them means recompiling those classes. SDK_VERSION_NO_V is the one
 * field that is not final, so SDK_VERSION_VALUE is worked out once, when the class is initialized,
 * and does not change if SDK_VERSION_NO_V is assigned later.
 */
package com.ximalaya.ting.android.opensdk.constants;

/**
 * 常量类
 */
public class DTransferConstants {
    /** 当前SDK版本号 */
    public static String SDK_VERSION_NO_V = "7.0.6";
    /** 当前SDK版本 */
    public static final String SDK_VERSION_VALUE = "v" + SDK_VERSION_NO_V;
    /** 是否包含付费内容 */
    public static final String CONTAINS_PAID = "contains_paid";
    /** 当前版本的运行环境 */
    public static final boolean isRelease = true;

    /** URL分割字符 */
    public static final String URL_SEPARATOR = "__&__";
    /** Ip 和 host 分割字符 */
    public static final String IP_HOST_SEPARATOR = "__#__";

    /** 基础server */
    public static final String BASE_URL = "https://api.ximalaya.com/openapi-gateway-app";
    /**
     * isRelease is a constant true, so this ternary is itself a constant expression and always
     * resolves to the first (release) collector host. Setting isRelease to false would swap in the
     * test host here and in every other ternary below.
     */
    public static final String BASE_COLLECTOR_URL = isRelease ? "http://api.ximalaya.com/openapi-collector-app" : "http://gw.test.ximalaya.com/openapi-collector-app";
    /**
     * OAuth2 base for token, login and QR-code endpoints; it follows isRelease. For example,
     * ACCESS_TOKEN_URL is this base plus "/access_token".
     */
    public static final String BASE_OAUTH2_URL = isRelease ? "https://api.ximalaya.com/oauth2" : "https://api.test.ximalaya.com/oauth2";
    /** 基础统计server */
    private static final String XDCS_STATISTICS_PATH = "api/v1/statistics";
    /**
     * Relative path for the statistics collector, with no leading slash, because the host strings
     * below already end in a slash.
     */
    private static final String XDCS_REALTIME_PATH = "api/v1/realtime";
    /**
     * Used only by XDCS_ONLINE, whereas XDCS_ONLINE_OLD uses the plain realtime path above.
     */
    private static final String XDCS_REALTIME_ADSRC_PATH = "api/v1/adRealTime";
    /**
     * Shared by XDCS_OFFLINE and XDCS_OFFLINE_TEST; only the host differs between them.
     */
    private static final String XDCS_OFFLINE_PATH = "api/v1/offline";

    /**
     * Joins a collector host that ends in a slash with a relative path, so the result has exactly
     * one separator between host and "api/v1/statistics".
     */
    public static final String XDCS_STATISTICS = isRelease ? "http://xdcs-collector.ximalaya.com/" + XDCS_STATISTICS_PATH : "http://xdcs-collector.test.ximalaya.com/" + XDCS_STATISTICS_PATH;
    /**
     * Real-time statistics endpoint built on the adRealTime path, not the realtime path used by
     * XDCS_ONLINE_OLD.
     */
    public static final String XDCS_ONLINE = isRelease ? "http://xdcs-collector.ximalaya.com/" + XDCS_REALTIME_ADSRC_PATH : "http://xdcs-collector.test.ximalaya.com/" + XDCS_REALTIME_ADSRC_PATH;
    /**
     * Real-time endpoint built on the plain realtime path, kept alongside XDCS_ONLINE; the two
     * differ only in that path.
     */
    public static final String XDCS_ONLINE_OLD = isRelease ? "http://xdcs-collector.ximalaya.com/" + XDCS_REALTIME_PATH : "http://xdcs-collector.test.ximalaya.com/" + XDCS_REALTIME_PATH;
    /**
     * Offline statistics endpoint that follows isRelease, unlike XDCS_OFFLINE_TEST, which always
     * points at the test host.
     */
    public static final String XDCS_OFFLINE = isRelease ? "http://xdcs-collector.ximalaya.com/" + XDCS_OFFLINE_PATH : "http://xdcs-collector.test.ximalaya.com/" + XDCS_OFFLINE_PATH;
    /** 测试环境离线统计地址 */
    public static final String XDCS_OFFLINE_TEST = "http://xdcs-collector.test.ximalaya.com/" + XDCS_OFFLINE_PATH;
    /** iot相关Server **/
    private static final String IOT_COLLECTOR_PATH = "iot/openapi-smart-device-api";
    /**
     * Holds the same value as IOT_COLLECTOR_PATH, so IOT_COLLECTOR_URL and IOT_API_HOST resolve to
     * equal strings under either setting of isRelease.
     */
    private static final String IOT_API_PATH = "iot/openapi-smart-device-api";

    /**
     * Base for UPLOAD_RECORDS. It follows isRelease, unlike play-history uploads, which go through
     * the fixed BASE_URL.
     */
    public static final String IOT_COLLECTOR_URL = isRelease ? "http://api.ximalaya.com/" + IOT_COLLECTOR_PATH : "http://api.test.ximalaya.com/" + IOT_COLLECTOR_PATH;
    /**
     * IoT API host. Its string equals IOT_COLLECTOR_URL because the two path constants are
     * identical.
     */
    public static final String IOT_API_HOST = isRelease ? "http://api.ximalaya.com/" + IOT_API_PATH : "http://api.test.ximalaya.com/" + IOT_API_PATH;

    /** 版本信息，对应版本服务下的版本信息地址 */
    public static final String VERSION_REGULAR_REL = "http://api.ximalaya.com/version/get_latest_version";

    /** 获取三方登录的链接 */
    public static final String GET_THIRD_LOGIN = BASE_OAUTH2_URL +"/exchange_access_token";

    /** 专辑列表地址 */
    public static final String ALBUMS_LIST = BASE_URL + "/albums/list";
    /**
     * Version-2 album list on the same gateway base. It differs from ALBUMS_LIST only by the "/v2"
     * segment.
     */
    public static final String ALBUMS_LIST_V2 = BASE_URL + "/v2/albums/list";

    /** 未授权状态码 */
    public static final int NO_AUTHORIZED_CODE = 726;

    /** 获取TrackList */
    public static final String TRACKLIST_URL = BASE_URL + "/albums/browse";

    /** 根据albumId获取track列表*/
    public static final String GET_ALL_TRACK_IDS_IN_ALBUM_URL = BASE_URL + "/albums/get_all_track_ids";
    /**
     * Same string as GET_ALL_TRACK_IDS_IN_ALBUM_URL; either name reaches the same endpoint.
     */
    public static final String GET_ALL_TRACK_IDS = BASE_URL + "/albums/get_all_track_ids";

    /** 批量获取trackInfo列表*/
    public static final String BATCH_TRACKLIST_URL = BASE_URL + "/tracks/get_batch";

    /** 批量获取AlbumInfo列表*/
    public static final String BATCH_ALBUMLIST_URL = BASE_URL + "/albums/get_batch";

    /** 批量获取主播列表*/
    public static final String BATCH_ANNOUNCERS_URL = BASE_URL + "/announcers/get_batch";

    /** 获取推荐下载专辑列表 **/
    public static final String RECOMMEND_DOWNLOAD_URL = BASE_URL + "/albums/recommend_download";
    /** 推荐收藏专辑 **/
    public static final String RECOMMEND_COLLECT = BASE_URL + "/albums/recommend_collect";

    /** 获取所有专辑列表 **/
    public static final String ALL_ALBUMLIST_URL = BASE_URL + "/albums/get_all";

    /** 根据ID批量获取电台 **/
    public static final String LIVE_GET_RADIOS_BY_IDS = BASE_URL + "/live/get_radios_by_ids";

    /** 根据code获取access_token的URl */
    public static final String ACCESS_TOKEN_URL = BASE_OAUTH2_URL + "/access_token";
    /** 获取二维码链接 */
    public static final String GET_GENERATE_QRCODE = BASE_OAUTH2_URL + "/qrcode/generate";
    /**
     * QR-code path under the OAuth2 base. GET_GENERATE_QRCODE and GET_PAUTH_AUTHORIZE are this
     * string plus "/generate" and "/authorize".
     */
    public static final String QRCODE_URL = BASE_OAUTH2_URL + "/qrcode";
    /** 二维码授权获取信息 */
    public static final String GET_PAUTH_AUTHORIZE = BASE_OAUTH2_URL + "/qrcode/authorize";
    /** 授权登录链接 */
    public static final String SIMPLE_LOGIN = BASE_OAUTH2_URL + "/authorize";
    /**
     * Token endpoint under the OAuth2 base, so it switches host with isRelease along with
     * ACCESS_TOKEN_URL.
     */
    public static final String SECURE_ACCESS_TOKEN_URL = BASE_OAUTH2_URL + "/secure_access_token";

    /** 搜索地址 */
    public static final String SEARCH_ALBUMLIST_URL = BASE_URL + "/search/albums";
    /**
     * Search endpoints built on the fixed BASE_URL. The search text goes under the key SEARCH_KEY,
     * which is "q".
     */
    public static final String SEARCH_TRACKLIST_URL = BASE_URL + "/search/tracks";
    /**
     * Announcer search on the same "/search" prefix as the album and track searches.
     */
    public static final String SEARCH_ANNOUNCERS_URL = BASE_URL + "/search/announcers";
    /**
     * Radio search; it shares the "/search" prefix with its neighbors.
     */
    public static final String SEARCH_RADIOLIST_URL = BASE_URL + "/search/radios";
    /**
     * Hot-word listing under the search prefix.
     */
    public static final String SEARCH_HOT_WORDS_URL = BASE_URL + "/search/hot_words";
    /**
     * Suggestion lookup under the search prefix.
     */
    public static final String SEARCH_SUGGEST_WORDS_URL = BASE_URL + "/search/suggest_words";
    /**
     * Combined search under the search prefix.
     */
    public static final String SEARCH_ALL_URL = BASE_URL + "/search/all";
    /** V2地址 */
    public static final String SEARCH_ALBUMS_LIST_URL_V2 = BASE_URL + "/v2/search/albums";
    /**
     * Version-2 track search. It differs from SEARCH_TRACKLIST_URL by the "/v2" segment.
     */
    public static final String SEARCH_TRACKS_LIST_URL_V2 = BASE_URL + "/v2/search/tracks";

    /** 定制化获取声音列表 **/
    public static final String CUSTOMIZED_TRACKLIST_URL = BASE_URL + "/customized/tracks";
    /** 定制化获取分类列表 **/
    public static final String CUSTOMIZED_CATEGORYLIST_URL = BASE_URL + "/customized/categories";
    /** 定制化获取声音详情 **/
    public static final String CUSTOMIZED_TRACK_DETAIL = BASE_URL + "/customized/track_detail";
    /** 定制化搜索声音 **/
    public static final String SEARCH_CUSTOMIZED_TRACKS = BASE_URL + "/customized/search_tracks";
    /** 定制化搜索专辑或声音专题 **/
    public static final String CUSTOMIZED_SEARCH_ALBUMS_OR_TRACK_COLUMNS = BASE_URL + "/customized/search_albums_or_track_columns";

    /** 专辑热门列表 */
    public static final String HOTALBUMSLIST_URL = BASE_URL + "/albums/hot";
    /** 支付接口 */
    private static final String PAID_PATH = BASE_URL + "/open_pay";
    /** Mpay接口 */
    public static final String MPAY_HOST = isRelease ? "https://mpay.ximalaya.com/openapi-payfacade-app/open_pay" : "https://mpay.test.ximalaya.com/openapi-payfacade-app/open_pay";
    /** 获取支付链接 */
    public static final String GET_PAY_URL = MPAY_HOST + "/get_pay_url";
    /** 客户端下单 接口 */
    public static final String CLIENT_PLACE_ORDER = MPAY_HOST + "/client_place_order";
    /** 批量查询 是否购买 接口 */
    public static final String BATCH_GET_PAID_ALBUM = BASE_URL + "/open_pay/batch_get_paid_albums";
    /**
     * Built on BASE_URL plus "/open_pay", not on MPAY_HOST, so isRelease does not change its host,
     * while endpoints such as GET_PAY_URL do switch with it.
     */
    public static final String BATCH_GET_PAID_TRACK = BASE_URL + "/open_pay/batch_get_paid_tracks";
    /** 确认订单 接口 */
    public static final String CANCLE_ORDER_URL = MPAY_HOST + "/confirm_order";
    /** 获取订单详情 接口 */
    public static final String GET_ORDER_DETAIL = MPAY_HOST + "/get_order_detail";
    /** 获取专辑购买状态 */
    public static final String GET_ALBUM_BOUGHT_STATUS = BASE_URL + "/open_pay/album_bought_status";
    /** 获取单集购买状态 */
    public static final String GET_TRACK_BOUGHT_STATUS = BASE_URL + "/open_pay/track_bought_status";
    /** 获取价格信息 */
    public static final String GET_PAY_INFO = MPAY_HOST + "/get_price_info";
    /** 获取已购买的专辑http请求路径 */
    public static final String GET_BOUGHT_ALBUMS = BASE_URL + "/open_pay/get_bought_albums";
    /** 获取付费合集内的单集的http请求路径 */
    public static final String GET_PAID_TRACK_BY_ALBUM = BASE_URL + "/open_pay/browse_paid_album_tracks";
    /** 获取单集能否播放url和鉴权信息 */
    public static final String PLAY_TRACK_INFO = MPAY_HOST + "/get_obfuscated_play_info";
    /**
     * Batch form of PLAY_TRACK_INFO on the same pay host; both switch host with isRelease.
     */
    public static final String BATCH_PLAY_TRACK_INFO = MPAY_HOST + "/batch_get_obfuscated_play_info";
    /** 搜索付费标签的专辑列表 */
    public static final String GET_PAID_ALBUM_BY_TAG = BASE_URL + "/open_pay/paid_albums_by_tag";
    /** 搜索付费专辑 */
    public static final String SEARCH_PAID_ALBUMS = BASE_URL + "/open_pay/search_paid_albums";
    /** 获取全部已购买专辑 */
    public static final String GET_ALL_PAID_ALBUM = BASE_URL + "/open_pay/all_paid_albums";

    /** 搜索付费单集 */
    public static final String SEARCH_PAID_TRACKS = BASE_URL + "/open_pay/search_paid_tracks";

    /** 获取付费标签列表 */
    public static final String GET_TAGS = BASE_URL + "/open_pay/tags";

    /** 批量获取专辑更新 */
    public static final String UPDATE_BATCH_URL = BASE_URL + "/albums/get_update_batch";
    /** 猜你喜欢专辑 **/
    public static final String ALBUM_GUESS_LIKE = BASE_URL + "/v2/albums/guess_like";
    /** 获取付费专辑排行 **/
    public static final String GET_RANK_ALBUMS = BASE_URL + "/open_pay/rank_albums";
    /** 付费内容榜单 **/
    public static final String GET_PAID_RANK = BASE_URL + "/open_pay/paid_content_ranks";

    /** 获取播放信息 **/
    public static final String GET_PLAY_INFO = BASE_URL + "/tracks/get_play_info";
    /** 获取最近播放的声音 **/
    public static final String LAST_PLAY_TRACKLIST_URL = BASE_URL + "/tracks/get_last_play_tracks";

    /** 分类推荐专辑 **/
    public static final String ALBUM_CATEGORY_RECOMMEND = BASE_URL + "/albums/category_recommend_albums";
    /** 发现页推荐专辑 **/
    public static final String ALBUM_DISCOVERY_RECOMMEND = BASE_URL + "/albums/discovery_recommend_albums";

    /**
     * Play-record upload path appended to IOT_COLLECTOR_URL, giving
     * ".../openapi-smart-device-api/play-records" on whichever host isRelease selects.
     */
    public static final String UPLOAD_RECORDS = IOT_COLLECTOR_URL + "/play-records";
    /* *********************************popular start************************************ */
    /** 获取榜单专辑列表 **/
    public static final String RANK_ALBUMLIST_URL = BASE_URL + "/v3/ranks/albums";
    /** 获取榜单声音列表 **/
    public static final String RANK_TRACKLIST_URL = BASE_URL + "/ranks/tracks";
    /** 专辑关联专辑列表 **/
    public static final String RELATIVE_ALBUMLIST_URL = BASE_URL + "/v2/albums/relative_album";
    /** 根据声音获取相关专辑 **/
    public static final String RELATIVE_ALBUMLIST_USE_TRACKID_URL = BASE_URL + "/v2/tracks/relative_album";
    /* *********************************Banner start************************************ */
    /** 获取分类Banner列表 **/
    public static final String CATEGORY_BANNERLIST_URL = BASE_URL + "/banners/category_banners";
    /** 获取分类Banner列表v2**/
    public static final String GET_CATEGORY_BANNERS = BASE_URL + "/v2/banners/category_banners";
    /** 获取榜单Banner列表 **/
    public static final String RANK_BANNERLIST_URL = BASE_URL + "/banners/rank_banners";
    /** 获取发现Banner列表 **/
    public static final String DISCOVERY_BANNERLIST_URL = BASE_URL + "/banners/discovery_banners";
    /** 获取Banner内容列表 **/
    public static final String BANNERS_GET_CONTENT_LIST = BASE_URL + "/banners/get_content_list";

    /* *********************************历史记录start************************************ */
    /** 上传最近播放列表 **/
    public static final String UPLOAD_HISTORY = BASE_URL + "/play_history/upload";
    /** 拉取最近播放列表 **/
    public static final String GET_HISTORY_BY_UID = BASE_URL + "/play_history/get_by_uid";
    /** 批量删除最近播放记录 **/
    public static final String BATCH_DELE_HISTORY = BASE_URL + "/play_history/batch_delete";
    /** 批量上传最近播放列表 **/
    public static final String BATCH_UPLOAD_HISTORY = BASE_URL + "/play_history/batch_upload";

    /**
     * Bare host root ending in a slash, with no API path. Unlike the BASE_URL endpoints, it has
     * nothing appended in this class.
     */
    public static final String PLAY_RECORD = "http://play.ximalaya.com/";
    /* *********************************historyend************************************ */

    /* *********************************用户订阅************************************ */
    /** 获取用户订阅 **/
    public static final String GET_ALBUM_BY_UID = BASE_URL + "/subscribe/get_albums_by_uid";
    /** 增加或删除订阅 **/
    public static final String ADD_OR_DELETE_SUBSCRIBE = BASE_URL + "/subscribe/add_or_delete";
    /** 批量增加订阅 **/
    public static final String BATCH_ADD_SUBSCRIBE = BASE_URL + "/subscribe/batch_add";
    /* **********************************end*********************************** */

    public static final String GET_PLAY_INFO_PATH = "/tracks/get_play_info";
    /**
     * Relative paths with a leading slash and no host. Adding BASE_URL in front gives exactly
     * GET_PLAY_INFO and GET_ENCRYPT_EXCHANGE, so each path and its full URL must be kept in step
     * by hand.
     */
    public static final String GET_ENCRYPT_EXCHANGE_PATH = "/encrypt/exchange";

    /* *********************************列表start************************************ */
    /** 榜单列表 **/
    public static final String RANKLIST_URL = BASE_URL + "/v3/ranks/index_list";
    /** 获取分类列表 **/
    public static final String CATEGORYLIST_URL = BASE_URL + "/categories/list";
    /** 获取主播列表 **/
    public static final String ANNOUNCER_LIST = BASE_URL + "/announcers/list";
    /** 获取主播分类 **/
    public static final String ANNOUNCER_CATEGORY = BASE_URL + "/announcers/categories";
    /** 获取Tag列表 **/
    public static final String TAGLIST_URL = BASE_URL + "/tags/list";
    /** 获取Tag列表v2 **/
    public static final String TAGLIST_URL_V2 = BASE_URL + "/v2/tags/list";
    /** 根据元数据获取专辑列表 **/
    public static final String METADATA_ALBUMS_URL = BASE_URL + "/metadata/albums";
    /** 获取元数据列表 **/
    public static final String METADATA_LIST_URL = BASE_URL + "/metadata/list";
    /** 获取热门专辑列表包括标签 **/
    public static final String HOT_AGGREGATION_URL = BASE_URL + "/v2/albums/hot_aggregation";
    /* *********************************直播************************************ */
    /** 获取省份列表 **/
    public static final String LIVE_PROVINCELIST_URL = BASE_URL + "/live/provinces";
    /** 获取城市列表 **/
    public static final String LIVE_CITYS_URL = BASE_URL + "/live/cities";
    /** 获取电台列表 **/
    public static final String LIVE_RADIOLIST_URL = BASE_URL + "/live/radios";
    /** 获取节目单列表 **/
    public static final String LIVE_SCHEDULELIST_URL = BASE_URL + "/live/schedules";
    /** 获取电台正在播放节目单 **/
    public static final String LIVE_PROGRAMLIST_URL = BASE_URL + "/live/get_playing_program";
    /** 获取电台排行榜 **/
    public static final String RANKS_RADIOLIST_URL = BASE_URL + "/ranks/radios";
    /** 获取地市的电台列表 **/
    public static final String GET_RADIOS_BY_CITY= BASE_URL + "/live/get_radios_by_city";
    /** 根据电台类型获取电台列表 **/
    public static final String GET_RADIOS_BY_CATEGORE= BASE_URL + "/live/get_radios_by_category";
    /** 获取电台类别 **/
    public static final String RADIO_CATEGORE= BASE_URL + "/live/radio_categories";

    /** 获取专辑专题 **/
    public static final String GET_ALBUM_COLUMNS = BASE_URL + "/v2/customized/album_columns";
    /** 获取专辑专题详情 **/
    public static final String GET_ALBUM_COLUMN_DETAIL = BASE_URL + "/v2/customized/album_column_detail";
    /** 获取单曲专题 **/
    public static final String GET_TRACK_COLUMNS = BASE_URL + "/v2/customized/track_columns";
    /** 获取单曲专题详情 **/
    public static final String GET_TRACK_COLUMN_DETAIL = BASE_URL + "/v2/customized/track_column_detail";

    /* *********************************拿用户信息************************************ */
    /** 获取用户基础信息 **/
    public static final String GET_USER_BASE_INFO = BASE_URL + "/profile/user_info";
    /** 获取用户画像 **/
    public static final String GET_USER_ALL_INFO = BASE_URL + "/profile/persona";

    /* *********************************列表参数start************************************ */
    /** 域名 **/
    public static final String PAY_DOMAIN = "domain";
    /** 排序方式 **/
    public static final String SORT = "sort";
    /** Tag名称 **/
    public static final String TAG_NAME = "tag_name";
    /** 分类id **/
    public static final String CATEGORY_ID = "category_id";
    /** 分页大小 **/
    public static final String PAGE_SIZE = "count";

    /**
     * Paging parameter keys. The page size key is PAGE_SIZE, whose wire name is "count", not
     * "page_size".
     */
    public static final String PAGE = "page";
    /**
     * Key for the previous-page value, spelled "pre_page".
     */
    public static final String PRE_PAGE = "pre_page";
    /**
     * Key for the total page count.
     */
    public static final String TOTAL_PAGE = "total_page";

    /** 分类名称 **/
    public static final String CATEGORY_NAME = "category_name";
    /* *********************************播放记录参数************************************ */
    public static final String TRACK_RECORDS = "track_records";
    /**
     * Keys for fields of a play record, next to TRACK_RECORDS and LIVE_RECORDS above.
     */
    public static final String ALBUM_TITLE = "album_title";
    /**
     * Key for the collection of live records, parallel to TRACK_RECORDS.
     */
    public static final String LIVE_RECORDS = "live_records";
    /**
     * Key naming a track's base URL inside a record.
     */
    public static final String TRACK_BASE_URL = "track_base_url";
    /**
     * Key for the session value of a play record.
     */
    public static final String SESSION= "session";
    /**
     * The wire key is the two letters "ep", kept as is.
     */
    public static final String EP= "ep";
    /**
     * Key for the start time of a play record.
     */
    public static final String STARTED_AT= "started_at";
    /**
     * Key for the length of a play record; its unit is not set here.
     */
    public static final String DURATION= "duration";
    /**
     * Key for the kind of play in a record.
     */
    public static final String PLAY_TYPE= "play_type";
    /**
     * Key for the number of seconds played.
     */
    public static final String PLAYED_SECS = "played_secs";

    /* *********************************专题start************************************ */
    /** 获取精品专题列表 **/
    public static final String COLUMANLIST_URL = BASE_URL + "/column/quality_list";
    /**
     * Column detail endpoint, sharing the "/column" prefix with COLUMANLIST_URL.
     */
    public static final String COLUMAN_DETAIL_URL = BASE_URL + "/column/detail";
    /* *********************************专题end************************************ */
    /* *********************************冷启动start************************************ */
    public static final String COLD_BOOT_GENRE = BASE_URL + "/coldboot/genres";
    /**
     * Cold-boot endpoints on the fixed BASE_URL, all under the "/coldboot" prefix.
     */
    public static final String COLD_BOOT_SUBGENRE = BASE_URL + "/coldboot/sub_genres";
    /**
     * Tag listing under the cold-boot prefix.
     */
    public static final String COLD_BOOT_TAG = BASE_URL + "/coldboot/tags";
    /**
     * Tag submission under the cold-boot prefix.
     */
    public static final String COLD_BOOT_SUBMIT_TAG = BASE_URL + "/coldboot/submit_tags";
    /**
     * Detail lookup under the cold-boot prefix.
     */
    public static final String COLD_BOOT_DETAIL = BASE_URL + "/coldboot/detail";
    /**
     * Parameter keys for cold-boot requests. They are spelled "coldboot_..." with no underscore
     * inside "coldboot", unlike the constant names above.
     */
    public static final String COLDBOOT_GENRE = "coldboot_genre";
    /**
     * Key for the cold-boot sub-genre value.
     */
    public static final String COLDBOOT_SUB_GENRE = "coldboot_sub_genre";
    /**
     * Key for the cold-boot tags value.
     */
    public static final String COLDBOOT_TAGS = "coldboot_tags";
    /* *********************************冷启动end************************************ */
    public static final String LIKE_COUNT = "like_count";
    /**
     * Key for a weekday. The int codes in the nested WeekDay class are separate values and are not
     * linked to this key in this class.
     */
    public static final String WEEKDAY = "weekday";
    public static final String CITY_CODE = "city_code";
    public static final String PROGRAM_ID= "program_id";
    public static final String PROGRAM_SCHEDULE_ID= "program_schedule_id";
    /**
     * ALBUM_IDS, RADIO_IDS and TRACK_IDS all equal "ids". They are interchangeable on the wire,
     * and a single parameter map can hold only one of them at a time.
     */
    public static final String ALBUM_IDS = "ids";
    public static final String RADIO_IDS = "ids";
    public static final String TRACK_IDS = "ids";
    /** 获取地区 code **/
    public static final String PROVINCECODE = "province_code";
    public static final String PROVINCE = "province";
    /**
     * ALBUM_ID ("album_id") and ALBUMID ("albumId") are different keys that a server matches by
     * exact spelling, so one cannot replace the other.
     */
    public static final String ALBUM_ID = "album_id";
    public static final String ALBUMID = "albumId";
    /**
     * Same pattern as the album keys: "track_id" and "trackId" are two distinct wire keys.
     */
    public static final String TRACK_ID = "track_id";
    public static final String TRACKID = "trackId";
    /**
     * Radio keys use snake_case with a "radio_" prefix.
     */
    public static final String RADIOID = "radio_id";
    public static final String RADIOTYPE = "radio_type";
    public static final String RADIO_CATEGORY_ID = "radio_category_id";
    public static final String RADIO_COUNT = "radio_count";
    /**
     * Plain category key. CATEGORY_ID ("category_id") and VCATEGORY_ID are separate keys.
     */
    public static final String CATEGORY = "category";
    public static final String TOP = "top";
    public static final String TAG = "tag";
    /**
     * Rank keys. RANK_KEY and RANK_TYPE are distinct wire names.
     */
    public static final String RANK_KEY = "rank_key";
    public static final String TYPE = "type";
    public static final String IMEI_ID = "imei_id";
    /**
     * CONTENT_TYPE and BANNER_CONTENT_TYPE are separate keys with different spellings.
     */
    public static final String CONTENT_TYPE = "content_type";
    public static final String BANNER_CONTENT_TYPE = "banner_content_type";
    public static final String CALC_DIMENSION = "calc_dimension";
    /**
     * The search keyword key is the single letter "q"; all the search endpoints above use it.
     */
    public static final String SEARCH_KEY = "q";
    public static final String VCATEGORY_ID = "vcategory_id";
    public static final String CUSTOMIZED_TRACKLIST_ID = "customized_tracklist_id";
    public static final String SCHEDULE = "schedule";
    public static final String RANK_TYPE = "rank_type";
    /**
     * User id key "uid". It is distinct from OPEN_ID, which is "open_id".
     */
    public static final String UID = "uid";
    public static final String PACKID = "pack_id";
    public static final String CHANNEL = "channel";
    /**
     * The only key here written in upper case, "URL". String keys are case-sensitive, so it does
     * not match a lower-case "url".
     */
    public static final String URL = "URL";

    /**
     * Lower-case tokens with no separators. Unlike the other keys, nothing in this class pairs
     * them with an endpoint.
     */
    public static final String SEARCHALBUM = "searchalbum";
    public static final String SEARCHTRACK = "searchtrack";
    public static final String BATCHALBUM = "batchalbum";
    public static final String BATCHTRACK = "batchtrack";
    public static final String TRACKHOT = "trackhot";

    /**
     * Key for the device type, separate from DEVICE_ID below.
     */
    public static final String DEVICE_TYPE = "device_type";
    public static final String ID = "id";
    /**
     * Int value to send under CLIENT_OS_TYPE. It has to be turned into text wherever parameters
     * are held as strings.
     */
    public static final int CLIENT_OS_TYPE_VALUE = 2;
    /**
     * Key for the client OS type; its value in this class is CLIENT_OS_TYPE_VALUE, which is 2.
     */
    public static final String CLIENT_OS_TYPE = "client_os_type";

   /* *********************************Album参数start************************************ */
    public static final String ALBUM_BY_ANNOUNCER = BASE_URL + "/announcers/albums";
    /**
     * Announcer track listing, on the same "/announcers" prefix as ALBUM_BY_ANNOUNCER.
     */
    public static final String GET_TRACKS_BY_ANNOUNCER = BASE_URL + "/announcers/tracks";

    /** API版本 **/
    public static final String API_VERSION = "api_version";
    /** SDK版本号 **/
    public static final String SDK_VERSION = "sdk_version";
    /** 设备号 **/
    public static final String DEVICE_ID = "device_id";
    /**
     * Single-word keys naming a content kind or a display option.
     */
    public static final String ALBUM = "album";
    public static final String DISPLAY_COUNT = "display_count";
    /**
     * Key for an image scale option.
     */
    public static final String IMAGE_SCALE = "image_scale";
    public static final String RADIO= "radio";
    public static final String TRACK = "track";
    public static final String PROGRAM = "program";
    /**
     * Key for a sample length; its unit is not set here.
     */
    public static final String SAMPLE_LENGTH = "sample_length";

    /**
     * Generic key "params".
     */
    public static final String PARAMS = "params";

    /**
     * Hot track list on the fixed BASE_URL, under the "/tracks" prefix.
     */
    public static final String TRACKHOTLIST_URL = BASE_URL + "/tracks/hot";

    /** app版本号(非sdk版本) **/
    public static final String APP_VERSION = "app_version";
    /**
     * Key for an icon set id.
     */
    public static final String ICON_SET_ID = "icon_set_id";
    /**
     * Key for a one-time value. GENERATE_OTP_URL is a full standalone URL on another path, and
     * isRelease does not affect it.
     */
    public static final String OTP = "otp";
    /** 生成otp **/
    public static final String GENERATE_OTP_URL = "https://api.ximalaya.com/openapi-platformcoorp-authenticate-app/platformcoorp/generate_otp";
    /**
     * Key for a file id.
     */
    public static final String FILE_ID = "file_id";
    /**
     * Key for a local ascending-order flag.
     */
    public static final String LOCAL_IS_ASC = "local_is_asc";

    /**
     * Open id key, distinct from UID.
     */
    public static final String OPEN_ID = "open_id";

    /* *********************************Dynamic************************************ */
    public static final String CATEGORY_ONE_KEY_ID = "category_one_key_id";
    /**
     * Keys for the one-key ids of categories and recommendations.
     */
    public static final String RECOMMEND_ONE_KEY_ID = "recommend_one_key_id";

    /* *********************************ad_dynamic************************************ */
    /** 获取广告 **/
    public static final String GET_ADVERT = "http://adse.ximalaya.com/soundPatch";
    /**
     * Short keys "pid" and "aid", kept as they stand, next to the standalone advert URL, which
     * isRelease does not switch.
     */
    public static final String PID = "pid";
    public static final String AID = "aid";
    /**
     * Key for metadata attributes.
     */
    public static final String METADATA_ATTRIBUTES = "metadata_attributes";
    /**
     * Key for a share pay order number.
     */
    public static final String SHARE_PAY_ORDER_NO = "share_pay_order_no";

    /**
     * Public key parameter. It sits beside GET_ENCRYPT_EXCHANGE, which equals BASE_URL plus
     * GET_ENCRYPT_EXCHANGE_PATH.
     */
    public static final String PUB_KEY = "c_pub_key";

    /**
     * Full form of GET_ENCRYPT_EXCHANGE_PATH. Changing one without the other makes them point at
     * different endpoints.
     */
    public static final String GET_ENCRYPT_EXCHANGE = BASE_URL + "/encrypt/exchange";

    /**
     * Credential and token parameter keys in snake_case, following the usual OAuth2 field names.
     */
    public static final String MAC = "mac";
    public static final String APPKEY = "app_key";
    public static final String APPSECRET = "app_secret";
    /**
     * Key for the access token.
     */
    public static final String ACCESS_TOKEN = "access_token";
    /**
     * Key for the token type.
     */
    public static final String TOKEN_TYPE = "token_type";
    /** 刷新令牌 **/
    public static final String REFRESH_TOKEN = "refresh_token";

    /**
     * Signature key, spelled as the three letters "sig", not "signature".
     */
    public static final String SIGNATURE = "sig";
    /**
     * Key for the token lifetime, next to the token keys above.
     */
    public static final String EXPIRES_IN = "expires_in";

    /**
     * Inner class without static, so instances would need an outer instance. Its constants are
     * compile-time constants, so DTransferConstants.WeekDay.MONDAY can be read without creating
     * any object.
     */
    public class WeekDay
    {
        /**
         * Sunday-first codes from 0 to 6. Each equals the matching java.util.Calendar field minus
         * one; for example, Calendar.MONDAY is 2, so this MONDAY is 1.
         */
        public static final int SUNDAY = 0;
        public static final int MONDAY = 1;
        public static final int TUESDAY = 2;
        public static final int WEDNESDAY = 3;
        public static final int THURSDAY = 4;
        public static final int FRIDAY = 5;
        public static final int SATURDAY = 6;
    }

    /**
     * Environment codes. Like WeekDay, this inner class is not static, but its constants can be
     * read without an instance.
     */
    public class EnvironmentId {
        /**
         * 1, 2 and 4 are each a single distinct bit, so combining them with | never collides; for
         * example, ONLINE | TEST is 5, and neither value alone gives that.
         */
        public static final int ONLINE = 1;
        public static final int DEVELOP = 2;
        public static final int TEST = 4;
    }

    /**
     * Default page size as an int, unlike the string keys around it.
     */
    public static final int DEFAULT_PAGE_SIZE = 20;
}

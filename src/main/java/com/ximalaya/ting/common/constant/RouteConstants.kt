/*
 * Collects page path strings as constants. The companion holds most of the paths, and four nested
 * classes each hold one more path in their own companion. Every value starts with a slash and a
 * first segment that names a group, such as activity, fragment, player, album, reactnative, demo,
 * purchase or dsl. Because the values are const, they can be used in annotation arguments as well
 * as in ordinary code.
 */
package com.ximalaya.ting.common.constant

/**
 * 路由常量类
 */
class RouteConstants {

    /**
     * Values in this companion are read as RouteConstants.PATH_..., with no instance of the outer
     * class.
     */
    companion object {

        /**
         * Shares the /fragment/ group with the mine and radio fragment paths below; all other
         * companion entries use /activity/, except the player and album detail paths.
         */
        const val PATH_COMMON_FRAGMENT = "/fragment/CommonFragment"

        /** “我的”模块 */
        const val PATH_MINE_FRAGMENT = "/fragment/MineFragment"

        /** “电台”模块 */
        const val PATH_RADIO_FRAGMENT = "/fragment/RadioFragment"

        /** 主页 */
        const val PATH_MAIN_ACTIVITY = "/activity/MainActivity"

        /** 播放器 */
        const val PATH_PLAYER = "/player/main"

        /**
         * Card detail page path, in the /activity/ group like most entries here.
         */
        const val PATH_CARD_DETAIL_ACTIVITY = "/activity/CardDetailActivity"

        /** 一键听页面 */
        const val PATH_ONE_KEY_LISTEN_ACTIVITY = "/activity/OneKeyListenActivity"

        /** 分类页面 */
        const val PATH_CATEGORY_ACTIVITY = "/activity/CategoryActivity"

        /** 电台分类页面 */
        const val PATH_RADIO_CATEGORY_ACTIVITY = "/activity/RadioCategoryActivity"

        /** 热门IP页面 */
        const val PATH_HOT_IP_ACTIVITY = "/activity/HotIpActivity"

        /** IP专辑页面 */
        const val PATH_IP_ALBUM_ACTIVITY = "/activity/IpAlbumActivity"

        /** 主播页面 */
        const val PATH_ANNOUNCER_ACTIVITY = "/activity/AnnouncerActivity"

        /** 听单详情 */
        const val PATH_LISTEN_LIST_ACTIVITY = "/activity/ListenListActivity"

        /** 场景页面 */
        const val PATH_SCENE_ACTIVITY = "/activity/SceneActivity"

        /** 最近播放 */
        const val PATH_RECENTLY_LISTEN_ACTIVITY = "/activity/RecentlyListenActivity"

        /** 搜索页面 */
        const val PATH_SEARCH_ACTIVITY = "/activity/SearchActivity"

        /** WebView页面 */
        const val PATH_WEB_VIEW_ACTIVITY = "/activity/TingCarWebViewActivity"


        /** 我订阅的专辑 */
        const val PATH_MY_SUBSCRIPTION_ACTIVITY = "/activity/MySubscriptionActivity"


        /** 全景 */
        const val PATH_PANORAMIC_ACTIVITY = "/activity/PanoramicActivity"

        /** 我的购买 */
        const val PATH_MY_PURCHASE_ACTIVITY = "/activity/MyPurchaseActivity"

        /** 我的优惠券 */
        const val PATH_MY_COUPON_ACTIVITY = "/activity/MyCouponActivity"

        /** 设置 */
        const val PATH_SETTINGS_ACTIVITY = "/activity/SettingsActivity"

        /** 版本信息 */
        const val PATH_VERSION_ACTIVITY = "/activity/VersionActivity"

        /** 反馈 */
        const val PATH_FEEDBACK_ACTIVITY = "/activity/FeedbackActivity"

        /** 权限管理 */
        const val PATH_PERMISSION_MANAGER_ACTIVITY = "/activity/PermissionManagerActivity"

        /** 排行榜分组 */
        const val PATH_RANK_GROUP_ACTIVITY = "/activity/RankGroupActivity"

        /** 排行榜详情 */
        const val PATH_RANK_DETAIL_ACTIVITY = "/activity/RankDetailActivity"

        /** 我听过 */
        const val PATH_MY_LISTEN_HISTORY_ACTIVITY = "/activity/MyListenHistoryActivity"

        /** 会员信息页面 */
        const val PATH_VIP_EQUITY_INFO_ACTIVITY = "/activity/VipEquityInfoActivity"
        /** 相似专辑页面 */
        const val PATH_SIMILAR_ALBUM_ACTIVITY = "/activity/SimilarAlbumActivity"
        /** 隐私政策页面 */
        const val PATH_PRIVACY_POLICY_ACTIVITY  = "/activity/PrivacyPolicyActivity"

        /** 专辑详情页面 */
        const val PATH_ALBUM_DETAIL = "/album/detail"

        /** 地理位置选择页面 */
        const val PATH_SELECT_CITY_ACTIVITY  = "/activity/SelectCityActivity"

        /** 用户协议页面 */
        const val PATH_USER_AGREEMENT_ACTIVITY  = "/activity/UserAgreementActivity"
    }


    /** React Native 页面 */
    class RN {
        /**
         * RN_PAGE is read as RouteConstants.RN.RN_PAGE, so it stays separate from the companion
         * paths above.
         */
        companion object {
            /**
             * Uses its own /reactnative/ group rather than /activity/.
             */
            const val RN_PAGE = "/reactnative/page"
        }
    }

    /**
     * The demo path is read as RouteConstants.Demo.DEMO_PAGE.
     */
    class Demo {
        companion object {
            const val DEMO_PAGE = "/demo/page"
        }
    }

    /**
     * The purchase path is read as RouteConstants.Purchase.PURCHASE_PAGE, under its own /purchase/
     * group.
     */
    class Purchase {
        companion object {
            const val PURCHASE_PAGE = "/purchase/page"
        }
    }

    /**
     * The DSL path is read as RouteConstants.DSL.DSL_PAGE, under its own /dsl/ group.
     */
    class DSL {
        companion object {
            const val DSL_PAGE = "/dsl/page"
        }
    }
}

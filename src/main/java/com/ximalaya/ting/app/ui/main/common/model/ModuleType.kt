/*
 * Home page module types as integer codes, kept as compile-time constants in a companion object so
 * they are read as ModuleType.MODULE_TYPE_X without an instance.
 */
package com.ximalaya.ting.app.ui.main.common.model

class ModuleType {
    companion object {
        // 模块类型
        const val MODULE_TYPE_BANNER = 1
        const val MODULE_TYPE_QUICK_LINK = 2
        const val MODULE_TYPE_ONE_CLICK_LISTEN = 3
        /**
         * The codes skip 4 and 6, and nothing here uses those values.
         */
        const val MODULE_TYPE_RECENT_LISTEN = 5
        const val MODULE_TYPE_RANK_CATEGORY = 7
        const val MODULE_TYPE_RANK = 8
        const val MODULE_TYPE_GUESS_LIKE = 9
        const val MODULE_TYPE_CATEGORY = 10
        const val MODULE_TYPE_ALBUM_CARD = 12
        const val MODULE_TYPE_TRACK_CARD_SINGLE = 13
        const val MODULE_TYPE_TRACK_CARD_MULTI = 14
        const val MODULE_TYPE_CHILD_IP = 15
        const val MODULE_TYPE_VIP_GUESS_LIKE = 16
        const val MODULE_TYPE_CHILD_GUESS_LIKE = 17
        const val MODULE_TYPE_VIP = 18
        const val MODULE_TYPE_MASTER = 19
        const val MODULE_TYPE_CONTENT_POOL = 20
        const val MODULE_TYPE_CONTENT_PACKAGE = 21
        const val MODULE_TYPE_TOP_PAGE = 22
        const val MODULE_TYPE_RANK_GROUP = 23
        const val MODULE_TYPE_PANORAMIC_TRY_OUT = 24
        const val MODULE_TYPE_PANORAMIC_CATEGORY = 25
        const val MODULE_TYPE_PANORAMIC_ALBUMS = 26
        const val MODULE_TYPE_OPERATION = 27
        const val MODULE_TYPE_CHILD_CATEGORY = 28
        const val MODULE_TYPE_TOP_BANNER = 30
        /**
         * The value 11 is declared after 30, but declaration order has no effect and every code in
         * this object is distinct.
         */
        const val MODULE_TYPE_SCENE_CARD = 11

        /**
         * The values 100, 101 and 500 sit well apart from the contiguous low range above.
         */
        const val MODULE_TYPE_DYNAMIC = 100

        // 聚合模块
        const val MODULE_TYPE_MODULE_GROUP = 101

        const val MODULE_TYPE_ALL_CATEGORY = 500
    }
}

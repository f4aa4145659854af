/*
 * Holds one home-tab module as Gson reads it from JSON and turns its untyped module_data into a
 * typed HomeModuleData, picked by the module_type code. Gson fills id, moduleType, title,
 * moduleIcon and the raw moduleData, but realModuleData stays null until parseModuleData runs.
 * That method writes moduleData back out as JSON and reads it in again as the class mapped to the
 * code, then stores the result. getModuleData only returns that stored value, so parseModuleData
 * must be called first, and again after moduleType or moduleData changes.
 */
package com.ximalaya.ting.app.ui.main.common.model

import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.ximalaya.ting.app.ui.main.common.model.module.AlbumCardModule
import com.ximalaya.ting.app.ui.main.common.model.module.BannerCardModule
import com.ximalaya.ting.app.ui.main.common.model.module.CategoryModule
import com.ximalaya.ting.app.ui.main.common.model.module.ChildCategoryModule
import com.ximalaya.ting.app.ui.main.common.model.module.ChildIPModule
import com.ximalaya.ting.app.ui.main.common.model.module.ContentPackageModule
import com.ximalaya.ting.app.ui.main.common.model.module.ContentPoolModule
import com.ximalaya.ting.app.ui.main.common.model.module.DynamicModule
import com.ximalaya.ting.app.ui.main.common.model.module.GuessLikeModule
import com.ximalaya.ting.app.ui.main.common.model.module.MasterClassModule
import com.ximalaya.ting.app.ui.main.common.model.module.ModuleGroupModule
import com.ximalaya.ting.app.ui.main.common.model.module.OneClickListenModule
import com.ximalaya.ting.app.ui.main.common.model.module.OperationModule
import com.ximalaya.ting.app.ui.main.common.model.module.PanoramicAlbumsModule
import com.ximalaya.ting.app.ui.main.common.model.module.PanoramicCategoryModule
import com.ximalaya.ting.app.ui.main.common.model.module.PanoramicTryOutModule
import com.ximalaya.ting.app.ui.main.common.model.module.QuickLinkAreaModule
import com.ximalaya.ting.app.ui.main.common.model.module.RankGroupModule
import com.ximalaya.ting.app.ui.main.common.model.module.RankModule
import com.ximalaya.ting.app.ui.main.common.model.module.RankWithCategoryModule
import com.ximalaya.ting.app.ui.main.common.model.module.RecentListenModule
import com.ximalaya.ting.app.ui.main.common.model.module.SceneCardModule
import com.ximalaya.ting.app.ui.main.common.model.module.TopPageModule
import com.ximalaya.ting.app.ui.main.common.model.module.TrackCardMultiModule
import com.ximalaya.ting.app.ui.main.common.model.module.TrackCardSingleModule
import com.ximalaya.ting.app.ui.main.common.model.module.VipModule
import com.ximalaya.ting.base.utils.ext.fromJson
import com.ximalaya.ting.base.utils.ext.toJson
import com.ximalaya.ting.app.ui.main.common.model.module.HomeModuleData

data class HomeTabDetail(
    @SerializedName("id") val id: Long?,
    @SerializedName("module_type") var moduleType: Int?,
    @SerializedName("title") val title: String?,
    @SerializedName("module_icon") val moduleIcon: String? = "",
    @SerializedName("module_data") private var moduleData: Any?,
    private var realModuleData: HomeModuleData? = null
) {

    // Returns the parsed module data, not the raw JSON value
    fun getModuleData(): HomeModuleData? {
        // This is null until parseModuleData has matched a known type code and parsed non-null
        // moduleData. The raw moduleData is private and cannot be read from outside the class.
        return realModuleData
    }

    /**
     * Every branch follows the same path: moduleData is turned into a JSON string, then read back
     * through fromJson with a TypeToken for the target class. The string round trip is needed
     * because moduleData is typed Any. Gson builds generic map and list structures for that, not
     * the module class.
     */
    fun parseModuleData() {
        // Any exception thrown by toJson or fromJson is caught here. The assignment then never
        // happens, so realModuleData keeps whatever value it held before the call (null on a first
        // call).
        try {
            // moduleType is a nullable Int. A null code matches no constant and falls to else,
            // which sets realModuleData to null. Branches are tried in order, so two constants
            // with the same value would make the later branch unreachable.
            realModuleData = when (moduleType) {
                TYPE_BANNER -> {
                    // If moduleData is null, the safe calls make json null and the branch yields
                    // null. No exception is raised in that case.
                    val json = moduleData?.toJson()
                    // The anonymous TypeToken subclass captures the full target type, so fromJson
                    // gets a concrete Type and not just a generic class.
                    json?.fromJson<BannerCardModule>(object : TypeToken<BannerCardModule>() {}.type)
                }
                TYPE_QUICK_LINK_AREA -> {
                    val json = moduleData?.toJson()
                    json?.fromJson<QuickLinkAreaModule>(object : TypeToken<QuickLinkAreaModule>() {}.type)
                }
                TYPE_ONE_CLICK_LISTEN -> {
                    val json = moduleData?.toJson()
                    json?.fromJson<OneClickListenModule>(object : TypeToken<OneClickListenModule>() {}.type)
                }

                // Code 27 (item_type_notice_operation) maps to OperationModule, even though it is
                // named with the item_type_ prefix and not TYPE_.
                item_type_notice_operation -> {
                    val json = moduleData?.toJson()
                    json?.fromJson<OperationModule>(object : TypeToken<OperationModule>() {}.type)
                }

                TYPE_RECENT_LISTEN -> {
                    val json = moduleData?.toJson()
                    json?.fromJson<RecentListenModule>(object : TypeToken<RecentListenModule>() {}.type)
                }
                TYPE_RANK_CATEGORY -> {
                    val json = moduleData?.toJson()
                    json?.fromJson<RankWithCategoryModule>(object : TypeToken<RankWithCategoryModule>() {}.type)
                }
                TYPE_VERTICAL_RANK -> {
                    val json = moduleData?.toJson()
                    json?.fromJson<RankModule>(object : TypeToken<RankModule>() {}.type)
                }
                // Codes 9, 16 and 17 all parse into GuessLikeModule, so this class must cover the
                // JSON shape of each of the three.
                TYPE_GUESS_LIKE -> {
                    val json = moduleData?.toJson()
                    json?.fromJson<GuessLikeModule>(object : TypeToken<GuessLikeModule>() {}.type)
                }

                TYPE_HORIZONTAL_CATEGORY -> {
                    val json = moduleData?.toJson()
                    json?.fromJson<CategoryModule>(object : TypeToken<CategoryModule>() {}.type)
                }
                TYPE_IP_SCENE -> {
                    val json = moduleData?.toJson()
                    json?.fromJson<SceneCardModule>(object : TypeToken<SceneCardModule>() {}.type)
                }
                TYPE_ALBUM_LIST -> {
                    val json = moduleData?.toJson()
                    json?.fromJson<AlbumCardModule>(object : TypeToken<AlbumCardModule>() {}.type)
                }

                TYPE_SINGLE_CARD_VIDEO -> {
                    val json = moduleData?.toJson()
                    json?.fromJson<TrackCardSingleModule>(object : TypeToken<TrackCardSingleModule>() {}.type)
                }

                TYPE_MULTI_CARD_VIDEO -> {
                    val json = moduleData?.toJson()
                    json?.fromJson<TrackCardMultiModule>(object : TypeToken<TrackCardMultiModule>() {}.type)
                }

                TYPE_IP_CHILD -> {
                    val json = moduleData?.toJson()
                    json?.fromJson<ChildIPModule>(object : TypeToken<ChildIPModule>() {}.type)
                }

                // Example: moduleType 16 matches TYPE_IAI. moduleData becomes a JSON string and is
                // read as a GuessLikeModule, the same class used for code 9.
                TYPE_IAI -> {
                    val json = moduleData?.toJson()
                    json?.fromJson<GuessLikeModule>(object : TypeToken<GuessLikeModule>() {}.type)
                }

                // Code 17 takes the same GuessLikeModule path as codes 9 and 16.
                TYPE_ME4U -> {
                    val json = moduleData?.toJson()
                    json?.fromJson<GuessLikeModule>(object : TypeToken<GuessLikeModule>() {}.type)
                }

                TYPE_VIP -> {
                    val json = moduleData?.toJson()
                    json?.fromJson<VipModule>(object : TypeToken<VipModule>() {}.type)
                }
                TYPE_MASTERS_CLASS -> {
                    val json = moduleData?.toJson()
                    json?.fromJson<MasterClassModule>(object : TypeToken<MasterClassModule>() {}.type)
                }
                TYPE_FREE -> {
                    val json = moduleData?.toJson()
                    json?.fromJson<ContentPoolModule>(object : TypeToken<ContentPoolModule>() {}.type)
                }
                TYPE_PACK -> {
                    val json = moduleData?.toJson()
                    json?.fromJson<ContentPackageModule>(object : TypeToken<ContentPackageModule>() {}.type)
                }
                TYPE_FRAGMENT_TITLE -> {
                    val json = moduleData?.toJson()
                    json?.fromJson<TopPageModule>(object : TypeToken<TopPageModule>() {}.type)
                }
                // Code 23 reads into RankGroupModule, a class separate from the RankModule used
                // for code 8 and the RankWithCategoryModule used for code 7.
                TYPE_LIST_AND_RANK -> {
                    val json = moduleData?.toJson()
                    json?.fromJson<RankGroupModule>(object : TypeToken<RankGroupModule>() {}.type)
                }

                // Codes 100 and 101 sit well above the 1–28 range used by the other constants.
                // They are still matched only by exact value.
                item_type_dynamic -> {
                    val json = moduleData?.toJson()
                    json?.fromJson<DynamicModule>(object : TypeToken<DynamicModule>() {}.type)
                }

                item_type_module_group -> {
                    val json = moduleData?.toJson()
                    json?.fromJson<ModuleGroupModule>(object : TypeToken<ModuleGroupModule>() {}.type)
                }

                item_type_panoramic_try_out -> {
                    val json = moduleData?.toJson()
                    json?.fromJson<PanoramicTryOutModule>(object : TypeToken<PanoramicTryOutModule>() {}.type)
                }

                item_type_panoramic_category -> {
                    val json = moduleData?.toJson()
                    json?.fromJson<PanoramicCategoryModule>(object : TypeToken<PanoramicCategoryModule>() {}.type)
                }

                item_type_panoramic_albums -> {
                    val json = moduleData?.toJson()
                    json?.fromJson<PanoramicAlbumsModule>(object : TypeToken<PanoramicAlbumsModule>() {}.type)
                }

                item_type_child_category -> {
                    val json = moduleData?.toJson()
                    json?.fromJson<ChildCategoryModule>(object : TypeToken<ChildCategoryModule>() {}.type)
                }

                else -> {
                    // An unknown code overwrites any earlier parsed value with null. Example:
                    // moduleType 4 has no constant in the companion, so realModuleData becomes
                    // null and getModuleData returns null.
                    null
                }
            }

        } catch (e: Exception) {
            // The failure is only printed. The caller gets no signal, and getModuleData returns
            // the old value or null.
            e.printStackTrace()
        }
    }

    /**
     * These are the module_type values that parseModuleData recognises. Codes 1–3 and 5 through 28
     * each have a constant, as do 100 and 101. Codes 4 and 6 have none, so they fall to else. Each
     * value must stay unique for the when branches to dispatch correctly.
     */
    companion object {
        const val TYPE_RECENT_LISTEN = 5
        const val TYPE_RANK_CATEGORY = 7
        const val TYPE_VERTICAL_RANK = 8
        const val TYPE_IP_CHILD = 15

        //"猜你喜欢"
        const val TYPE_GUESS_LIKE = 9

        /**
         * Shares the GuessLikeModule parse path with TYPE_GUESS_LIKE and TYPE_ME4U.
         */
        const val TYPE_IAI = 16

        const val TYPE_ME4U = 17

        const val TYPE_VIP = 18
        const val TYPE_MASTERS_CLASS = 19
        /**
         * Code 1 is the first branch in the when. The order of the branches has no effect on the
         * result as long as every value is distinct.
         */
        const val TYPE_BANNER = 1
        const val TYPE_QUICK_LINK_AREA = 2
        const val TYPE_ONE_CLICK_LISTEN = 3
        const val TYPE_FREE = 20
        const val TYPE_PACK = 21
        const val TYPE_FRAGMENT_TITLE = 22
        const val TYPE_HORIZONTAL_CATEGORY = 10
        const val TYPE_IP_SCENE = 11
        const val TYPE_ALBUM_LIST = 12
        const val TYPE_SINGLE_CARD_VIDEO = 13
        const val TYPE_MULTI_CARD_VIDEO = 14
        const val TYPE_LIST_AND_RANK = 23


        /**
         * Constants named with item_type_ are matched in parseModuleData the same way as the TYPE_
         * constants.
         */
        const val item_type_dynamic = 100
        const val item_type_notice_operation = 27
        const val item_type_module_group = 101
        const val item_type_panoramic_try_out = 24
        const val item_type_panoramic_category = 25
        const val item_type_panoramic_albums = 26
        /**
         * Code 28 parses into ChildCategoryModule, a class separate from the CategoryModule used
         * for code 10.
         */
        const val item_type_child_category = 28

    }
}

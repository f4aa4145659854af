package com.ximalaya.ting.app.route

import android.net.Uri
import android.os.Build
import androidx.fragment.app.FragmentActivity
import com.ximalaya.ting.android.car.sdk.request.bean.MediaIdBuilder
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiAlbum
import com.ximalaya.ting.app.ability.account.AccountSDKAbilityManger
import com.ximalaya.ting.app.ui.login.view.LoginDialogFragment
import com.ximalaya.ting.app.ui.login.view.LogoutDialogFragment
import com.ximalaya.ting.app.ui.main.mine.view.VIPInfoDialogFragment
import com.ximalaya.ting.app.ui.purchase.utils.PurchaseUtil
import com.ximalaya.ting.app.ui.reactnative.ReactActivity
import com.ximalaya.ting.base.global.GlobalVariable
import com.ximalaya.ting.base.utils.ActivityStackManager
import com.ximalaya.ting.base.utils.ActivityUtil
import com.ximalaya.ting.base.utils.NetUtil
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.common.global.GlobalUserProfileLiveData
import com.ximalaya.ting.common.model.UserProfile
import com.ximalaya.ting.common.utils.ext.navigate
import com.ximalaya.ting.sdk.CarSDK
import com.ximalaya.ting.sdk.service.PlayerService
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import java.util.WeakHashMap

/**
 * As a Kotlin object this is a single process-wide instance, so logoutObservedActivities is shared
 * by every call to route and showLogoutDialog.
 */
object UriRouter {

    private const val TAG = "UriRouter"

    /**
     * Acts as a set of activities that already carry the logout observer. The Boolean value is
     * always true. Weak keys let a finished activity be collected without any explicit removal
     * here.
     */
    private val logoutObservedActivities = WeakHashMap<FragmentActivity, Boolean>()

    /**
     * Scheme of every URI this router builds for the React Native router; route itself compares
     * against the literal strings tingcar and tingcarwelcome rather than this constant.
     */
    const val TINGCAR_SCHEME = "tingcar"

    /**
     * Values of the msg_type query parameter that route switches on. Public ones can be referenced
     * by code outside this object, private ones only here.
     */
    const val MSG_TYPE_RANK_GROUP = "rank_group"
    const val MSG_TYPE_RANK_DETAIL = "rank"
    const val MSG_TYPE_HOT_IP_ALBUM = "hot_ip_album"
    const val MSG_TYPE_HOT_IP_MORE = "hot_ip_more"
    const val MSG_TYPE_COLUMN = "column"
    const val MSG_TYPE_ONE_KEY_LISTEN = "one_key_listen"
    const val MSG_TYPE_CARD = "card"
    const val MSG_TYPE_ALBUM = "album"
    const val MSG_TYPE_SCENE = "scene"
    private const val MSG_TYPE_CHANNEL = "channel"
    private const val MSG_TYPE_CATEGORY_SINGLE = "category_single"
    const val MSG_TYPE_LOGIN = "login"
    const val MSG_TYPE_LOGOUT = "logout"
    const val MSG_TYPE_PLAYER = "player"
    const val MSG_TYPE_SUBSCRIPTION = "subscription"
    const val MSG_TYPE_PURCHASE = "my_purchase"
    const val MSG_TYPE_HISTORY = "history"
    const val MSG_TYPE_RECENTLY_LISTEN = "recently_listen"
    const val MSG_TYPE_SEAERCH = "search"
    const val MSG_TYPE_ACCOUNT_BIND = "account_bind"
    const val MSG_TYPE_ACCOUNT_UNBIND = "account_unbind"
    private const val MSG_TYPE_FEEDBACK = "feedback"
    private const val MSG_TYPE_APP_VERSION = "app_version"
    const val MSG_TYPE_SETTING = "setting"
    private const val MSG_TYPE_USER_AGREEMENT = "user_agreement"
    private const val MSG_TYPE_PRIVACY_POLICY = "privacy_policy"
    const val MSG_TYPE_H5 = "h5"
    private const val MSG_TYPE_PURCHASE_DIALOG = "purchase_dialog"
    private const val MSG_TYPE_VIP_INFO_DIALOG = "vip_info_dialog"
    private const val MSG_TYPE_VIP = "VIP"
    private const val MSG_TYPE_RN_PAGE = "rn_page"

    /**
     * 继续播放
     */
    const val MSG_CONTINUE_PLAY = "continue_play"

    /**
     * Matched by the branch that opens the product purchase dialog from product_id and source.
     */
    const val MSG_TYPE_SKU = "sku"

    /**
     * Shows the login dialog on whichever FragmentActivity is on top of the stack.
     * NetUtil.checkNetToast runs first, even when no dialog ends up shown because the top activity
     * is missing, not a FragmentActivity or rejected by ActivityUtil. from is passed straight to
     * the dialog, and extra is the already decoded value from the login branch.
     */
    private fun showLoginDialog(from: String = "", extra: String? = null) {
        NetUtil.checkNetToast()
        val activity = ActivityStackManager.getInstance().currentActivity as? FragmentActivity
        // The activity != null check smart-casts activity for the lines that follow.
        if (ActivityUtil.isActivityAvailable(activity) && activity != null) {
            val fragmentManager = activity.supportFragmentManager
            if (fragmentManager != null) {
                XMLog.d(TAG, "showLoginDialog")
                LoginDialogFragment.show(fragmentManager, from, extra)
            }
        }
    }

    /**
     * Shows the logout dialog on the top FragmentActivity, first making sure that activity
     * observes the user profile so a logout can trigger an automatic vehicle-account unbind.
     */
    private fun showLogoutDialog() {
        val activity = ActivityStackManager.getInstance().currentActivity as? FragmentActivity
        if (ActivityUtil.isActivityAvailable(activity) && activity != null) {
            // 退出登录后按需自动解绑车机账号
            if (logoutObservedActivities.put(activity, true) == null) {
                GlobalUserProfileLiveData.observe(activity) { userProfile: UserProfile ->
                    if (!userProfile.isLogin) {
                        val accountSDKAbility = AccountSDKAbilityManger.get()
                        // Comparing with true treats a missing account ability as no unbind
                        // needed.
                        if (accountSDKAbility?.needAutoUnbindVehicleAccount() == true) {
                            AccountSDKAbilityManger.get()?.unbindVehicleAccount()
                        }
                    }
                }
            }
            // Shown only after the observer is in place.
            LogoutDialogFragment.show(activity.supportFragmentManager)
        }
    }

    /**
     * 路由
     */
    fun route(uriString: String) {
        XMLog.d(TAG, "route: uriString = $uriString")
        // getQueryParameter returns the decoded value, or null when the key is absent. Most
        // branches pass that null on to navigate unchanged unless they supply their own default.
        val uri = Uri.parse(uriString)
        val msgType = uri.getQueryParameter("msg_type")
        val from = uri.getQueryParameter("from")
        // Both schemes share the same branches. Any other scheme falls to the else below and
        // returns without touching either router.
        if (uri.scheme == "tingcar" || uri.scheme == "tingcarwelcome") {
            // Every branch ends in return, so only a msg_type with no branch, including a missing
            // one, reaches the fallback after this when.
            when (msgType) {
                MSG_CONTINUE_PLAY -> {// 继续播放
                    XMLog.i(
                        TAG,
                        "MainActivity/doSomethingByIntent: intent表示这时候要播放"
                    )
                    // In React Native mode the player page is opened without a play call here.
                    // Otherwise playback resumes through the car SDK's transport controls, and
                    // nothing happens if the controller or its controls are null.
                    if (GlobalVariable.useReactNative) {
                        com.ximalaya.reactnative.module.NativePageModule.jumpToPage(1)//打开播放页
                    } else {
                        val carMediaController = CarSDK.getInstance().mediaController
                        carMediaController?.transportControls?.play()
                    }
                    return
                }

                MSG_TYPE_USER_AGREEMENT -> {
                    navigate("/activity/UserAgreementActivity")
                    return
                }

                MSG_TYPE_HOT_IP_MORE -> {// 热门IP"全部"
                    if (GlobalVariable.useReactNative) {//rn不承载该页面
                        return
                    }
                    val title = uri.getQueryParameter("title")
                    val listJsonString = uri.getQueryParameter("data")
                    navigate("/activity/HotIpActivity") {
                        withString("title", title)
                        withString("ip_data", listJsonString)
                    }
                    return
                }

                MSG_TYPE_COLUMN -> {// 栏目
                    if (GlobalVariable.useReactNative) {//rn不承载该页面
                        return
                    }
                    val title = uri.getQueryParameter("page_title")
                    val columnId = uri.getQueryParameter("column_id")
                    val contentType = uri.getQueryParameter("content_type")
                    navigate("/activity/ListenListActivity") {
                        withString("page_title", title)
                        withString("column_id", columnId)
                        withString("content_type", contentType)
                    }

                    return
                }

                MSG_TYPE_PURCHASE_DIALOG -> {// 购买弹窗
                    val extra = uri.getQueryParameter("extra")
                    // An empty extra is treated the same as a missing one.
                    if (extra.isNullOrEmpty()) { //个人版购买弹窗
                        PurchaseUtil.showPersonalPurchaseDialog()
                    } else {//额外权益购买弹窗
                        val url = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            URLDecoder.decode(extra, StandardCharsets.UTF_8)
                        } else URLDecoder.decode(extra)
                        PurchaseUtil.showExtraPurchaseDialog(url)
                    }
                    return
                }

                MSG_TYPE_VIP_INFO_DIALOG -> {
                    // When logged out, this branch shows neither the VIP dialog nor a login
                    // prompt.
                    if (GlobalUserProfileLiveData.isLogin()) {//已登录状态
                        val activity = ActivityStackManager.getInstance().currentActivity as? FragmentActivity
                        if (ActivityUtil.isActivityAvailable(activity) && activity != null) {
                            val fragmentManager = activity.supportFragmentManager
                            // The fixed tag identifies the dialog fragment inside the fragment
                            // manager.
                            fragmentManager?.let { manager ->
                                VIPInfoDialogFragment().show(
                                    manager,
                                    "VIPInfoDialogFragment"
                                )
                            }
                        }
                    }
                    return
                }

                MSG_TYPE_LOGOUT -> {
                    showLogoutDialog()
                    return
                }

                MSG_TYPE_PLAYER -> {//开始播放并跳转到播放页
                    val mediaId = uri.getQueryParameter("mediaId")
                    val albumId = uri.getQueryParameter("albumId")
                    val playSource = uri.getQueryParameter("playSource")
                    XMLog.d(
                        TAG,
                        "mediaId = $mediaId, albumId = $albumId, playSource = $playSource"
                    )
                    // mediaId takes precedence over albumId. If both are blank no id is built, and
                    // the React Native router is not called at all.
                    if (GlobalVariable.useReactNative) {
                        var reactNativeMediaId = ""
                        if (!mediaId.isNullOrBlank()) {
                            reactNativeMediaId = mediaId
                        } else if (!albumId.isNullOrBlank()) {
                            // albumId must be a decimal Long string; toLong throws
                            // NumberFormatException otherwise.
                            reactNativeMediaId = SmartApiAlbum.getMediaId(
                                albumId.toLong(),
                                playSource,
                                false
                            )
                        }
                        if (reactNativeMediaId.isNotEmpty()) {
                            val rnRouteUri =
                                "${TINGCAR_SCHEME}://open?msg_type=PlayPage&mediaId=${reactNativeMediaId}&from=$from"
                            com.ximalaya.reactnative.module.NativePageModule.jumptoRouter(
                                rnRouteUri
                            )
                        }
                        return
                    }
                    // Same precedence as the React Native path: mediaId first, else an id built
                    // from albumId and playSource with false as the third argument.
                    if (!mediaId.isNullOrBlank()) {
                        PlayerService.getInstance().play(mediaId)
                    } else if (!albumId.isNullOrBlank()) {
                        PlayerService.getInstance().play(
                            SmartApiAlbum.getMediaId(
                                albumId.toLong(),
                                playSource,
                                false
                            )
                        )
                    } else {
                        XMLog.d(TAG, "mediaId or albumId is null, can not play!")
                    }
                    // Reached in every native case, including when neither id was given and
                    // nothing was started.
                    navigate("/player/main") {
                        withString("extra_from", from)
                    }
                    return
                }

                MSG_TYPE_ONE_KEY_LISTEN -> {//一键听
                    if (GlobalVariable.useReactNative) {//rn 不承载该页面跳转无效
                        return
                    }
                    val extraItemList = uri.getQueryParameter("item_list")
                    val cardId = uri.getQueryParameter("card_id")
                    val targetTrack = uri.getQueryParameter("target_track")
                    navigate("/activity/OneKeyListenActivity") {
                        withString("extra_item_list", extraItemList)
                        withString("extra_card_id", cardId)
                        withString("extra_target_track", targetTrack)
                    }
                    return
                }

                MSG_TYPE_SEAERCH -> {
                    if (GlobalVariable.useReactNative) {//rn
                        // Neither path forwards any parameter of the incoming URI.
                        val rnRouteUri =
                            "${TINGCAR_SCHEME}://open?msg_type=SearchPage"
                        com.ximalaya.reactnative.module.NativePageModule.jumptoRouter(
                            rnRouteUri
                        )
                    } else {
                        navigate("/activity/SearchActivity")
                    }
                    return
                }

                MSG_TYPE_APP_VERSION -> {
                    navigate("/activity/VersionActivity")
                    return
                }

                MSG_TYPE_HOT_IP_ALBUM -> {// 热门IP
                    if (GlobalVariable.useReactNative) {//rn不承载该页面
                        return
                    }
                    val title = uri.getQueryParameter("title")
                    val ipId = uri.getQueryParameter("id")
                    navigate("/activity/IpAlbumActivity") {
                        withString("hot_ip_title", title)
                        withString("hot_ip_id", ipId)
                    }
                    return
                }

                MSG_TYPE_CATEGORY_SINGLE -> {// 单个标签
                    val categoryId = uri.getQueryParameter("category_id")
                    val categoryName = uri.getQueryParameter("category_name")
                    if (GlobalVariable.useReactNative) {//rn
                        // Both values default to empty and are URI-encoded, so category_name=a b
                        // is sent as a%20b. categoryType is fixed at 1 here, while the native path
                        // sends 500.
                        val rnRouteUri =
                            "${TINGCAR_SCHEME}://open?msg_type=CategoryListPage" + "&categoryId=" + Uri.encode(categoryId ?: "") + "&categoryName=" + Uri.encode(categoryName ?: "") + "&categoryType=1"
                        com.ximalaya.reactnative.module.NativePageModule.jumptoRouter(
                            rnRouteUri
                        )
                    } else {//原生
                        navigate("/activity/CategoryActivity") {
                            withInt(
                                "category_type",
                                500
                            )
                            // category_id must be an integer string when present, otherwise toInt
                            // throws. A missing id becomes 0.
                            withInt(
                                "category_id",
                                categoryId?.toInt() ?: 0
                            )
                            withString("category_name", categoryName)
                        }
                    }
                    return
                }

                MSG_TYPE_FEEDBACK -> {// 意见反馈
                    navigate("/activity/FeedbackActivity")
                    return
                }

                MSG_TYPE_H5 -> {
                    // The url is decoded only once, by getQueryParameter, unlike the extra of the
                    // login and purchase-dialog branches, which is decoded twice.
                    val url = uri.getQueryParameter("url")
                    navigate("/activity/TingCarWebViewActivity") {
                        withString("url", url)
                    }
                    return
                }

                MSG_TYPE_SKU -> {//打开商品购买弹窗
                    // Missing parameters become empty strings rather than null.
                    val productId = uri.getQueryParameter("product_id") ?: ""
                    val source = uri.getQueryParameter("source") ?: ""
                    PurchaseUtil.showProductPurchaseDialog(productId, source)
                    return
                }

                MSG_TYPE_CARD -> {
                    val cardTitle = uri.getQueryParameter("title")
                    // Both ids default to 0 when absent and must be Long strings when present. The
                    // card id key is the lowercase cardid.
                    val cardId = uri.getQueryParameter("cardid")?.toLong() ?: 0
                    val cardSegmentId =
                        uri.getQueryParameter("cardSegmentId")?.toLong() ?: 0
                    if (GlobalVariable.useReactNative) {//rn
                        val rnRouteUri =
                            "${TINGCAR_SCHEME}://open?msg_type=AlbumListPage" + "&title=" + Uri.encode(cardTitle ?: "") + "&cardId=" + cardId + "&cardSegmentId=" + cardSegmentId
                        com.ximalaya.reactnative.module.NativePageModule.jumptoRouter(
                            rnRouteUri
                        )
                    } else {
                        // The native page receives a single id that MediaIdBuilder.createCardId
                        // combines from card id and segment id, while the React Native route gets
                        // the two numbers separately.
                        navigate("/activity/CardDetailActivity") {
                            withString("card_title", cardTitle)
                            withString(
                                "card_id",
                                MediaIdBuilder.createCardId(cardId, cardSegmentId, null)
                            )
                        }
                    }
                    return
                }

                MSG_TYPE_RANK_DETAIL -> {// 排行榜详情
                    val id = uri.getQueryParameter("rank_id")
                    if (GlobalVariable.useReactNative) {//rn
                        // The title is fixed and rank_id is appended as received, without
                        // encoding.
                        val rnRouteUri = "${TINGCAR_SCHEME}://open?msg_type=RankDetailPage&title=排行榜详情&rank_id="+ id

                        com.ximalaya.reactnative.module.NativePageModule.jumptoRouter(
                            rnRouteUri
                        )
                    } else {
                        navigate("/activity/RankDetailActivity") {
                            withString("rank_type", "2")
                            withString("rank_id", id)
                            // content_type maps ALBUM to 2, TRACK to 1 and USER to 3; for example,
                            // content_type=TRACK sends rank_content_type "1". Any other value,
                            // including none, only logs an error, and the page opens without
                            // rank_content_type.
                            when (uri.getQueryParameter("content_type")) {
                                "ALBUM" -> {
                                    withString("rank_content_type", "2")
                                }
                                "TRACK" -> {
                                    withString("rank_content_type", "1")
                                }
                                "USER" -> {
                                    withString("rank_content_type", "3")
                                }
                                else -> {
                                    XMLog.e(
                                        TAG,
                                        "rank content type error, ${
                                            uri.getQueryParameter(
                                                "content_type"
                                            )
                                        }"
                                    )
                                }
                            }

                        }
                    }

                    return
                }

                MSG_TYPE_ALBUM -> {// 专辑详情页
                    val albumId = uri.getQueryParameter("album_id")
                    val playSource = uri.getQueryParameter("play_source")
                    if (GlobalVariable.useReactNative) {
                        // albumId and playSource are interpolated as received, without encoding.
                        val rnRoute =
                            "${TINGCAR_SCHEME}://open?msg_type=AlbumDetailPage&albumId=$albumId&playSource=$playSource"
                        com.ximalaya.reactnative.module.NativePageModule.jumptoRouter(rnRoute)
                    } else {
                        // Without album_id the native branch does nothing. With one, the id must
                        // parse as a Long and is turned into a media id together with playSource.
                        albumId?.let {
                            val albumMediaId =
                                SmartApiAlbum.getMediaId(it.toLong(), playSource)
                            navigate("/album/detail") {
                                withString("album_media_id", albumMediaId)
                            }
                        }
                    }
                    return
                }

                MSG_TYPE_SCENE -> {// 情景
                    val sceneTitle = uri.getQueryParameter("scene_title")
                    val sceneId = uri.getQueryParameter("scene_id")
                    val sceneNamespace = uri.getQueryParameter("scene_namespace")
                    // Only the scene title is encoded; id and namespace are inserted as received.
                    if (GlobalVariable.useReactNative) {
                        val rnRoute =
                            "${TINGCAR_SCHEME}://open?msg_type=SceneListPage&sceneName=${Uri.encode(sceneTitle ?: "")}&sceneId=$sceneId&sceneNamespace=$sceneNamespace"
                        com.ximalaya.reactnative.module.NativePageModule.jumptoRouter(rnRoute)
                    } else {
                        navigate("/activity/SceneActivity") {
                            withString("scene_title", sceneTitle)
                            withString("scene_id", sceneId)
                            withString("scene_namespace", sceneNamespace)
                        }
                    }
                    return
                }

                MSG_TYPE_LOGIN -> {// 弹出登录框
                    val extra = uri.getQueryParameter("extra")
                    // Without an extra, the dialog opens with the default empty from. With one,
                    // the value is decoded a second time, as in the purchase-dialog branch, and
                    // handed to the dialog as extra.
                    if (extra.isNullOrEmpty()) { // 走默认逻辑
                        showLoginDialog()
                    } else {
                        val url = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            URLDecoder.decode(extra, StandardCharsets.UTF_8)
                        } else URLDecoder.decode(extra)
                        showLoginDialog(extra = url) // 走自定义extra跳转

                    }
                    return
                }

                MSG_TYPE_SUBSCRIPTION -> {// 跳转到我的订阅页
                    // A logged-out user gets the login dialog instead. The subscription, history
                    // and purchase branches each pass their own fixed from value.
                    if (!GlobalUserProfileLiveData.isLogin()) {
                        showLoginDialog("3")
                        return
                    }
                    if (GlobalVariable.useReactNative) {//rn
                        val rnRouteUri = "${TINGCAR_SCHEME}://open?msg_type=SubscribePage&title=我的订阅"
                        com.ximalaya.reactnative.module.NativePageModule.jumptoRouter(
                            rnRouteUri
                        )
                    } else {
                        navigate("/activity/MySubscriptionActivity") {
                            withString("extra_from", from)
                        }
                    }
                    return
                }

                MSG_TYPE_HISTORY -> {// 跳转到我的历史页
                    if (!GlobalUserProfileLiveData.isLogin()) {
                        showLoginDialog("2")
                        return
                    }
                    if (GlobalVariable.useReactNative) {
                        val rnRouteUri = "${TINGCAR_SCHEME}://open?msg_type=PlayHistoryPage&title=播放历史"
                        com.ximalaya.reactnative.module.NativePageModule.jumptoRouter(
                            rnRouteUri
                        )
                    } else {
                        navigate("/activity/MyListenHistoryActivity") {
                            withString("extra_from", from)
                        }
                    }
                    return
                }

                MSG_TYPE_PURCHASE -> {// 跳转到我的购买页
                    // There is no React Native branch here; the native page opens in either mode
                    // once logged in.
                    if (!GlobalUserProfileLiveData.isLogin()) {
                        showLoginDialog("8")
                        return
                    }
                    navigate("/activity/MyPurchaseActivity") {
                        withString("extra_from", from)
                    }
                    return
                }

                MSG_TYPE_RECENTLY_LISTEN -> {// 跳转至最近在听
                    // These parameters are read before the React Native check, but in that mode
                    // the branch returns without using them.
                    val title = uri.getQueryParameter("title")
                    val recentListenList = uri.getQueryParameter("recent_listen_list")
                    if (GlobalVariable.useReactNative) {//rn不承载该页面
                        return
                    }
                    navigate("/activity/RecentlyListenActivity") {
                        withString("title", title)
                        withString("recent_listen_list", recentListenList)
                    }
                    return
                }

                MSG_TYPE_ACCOUNT_BIND -> {// 已登录则先退出，再弹出车机账号绑定登录框
                    val isLogin = GlobalUserProfileLiveData.isLogin()
                    // Logging out first means the vehicle-account login dialog always starts from
                    // a logged-out state.
                    if (isLogin) {
                        GlobalUserProfileLiveData.logout()
                    }
                    showLoginDialog("vehicle_account_bind")
                    return
                }

                MSG_TYPE_ACCOUNT_UNBIND -> {
                    // Does nothing when no account ability is available.
                    AccountSDKAbilityManger.get()?.unbindVehicleAccount()
                    return
                }

                MSG_TYPE_PRIVACY_POLICY -> {
                    navigate("/activity/PrivacyPolicyActivity")
                    return
                }

                MSG_TYPE_SETTING -> {
                    navigate("/activity/SettingsActivity")
                    return
                }
                MSG_TYPE_RN_PAGE -> {
                    // Unlike the other React Native branches, this one does not check
                    // useReactNative. It opens ReactActivity directly with the original uri as
                    // intent data, and only when a usable FragmentActivity is on top.
                    val activity = ActivityStackManager.getInstance().currentActivity as? FragmentActivity
                    if (ActivityUtil.isActivityAvailable(activity) && activity != null) {
                        val intent = android.content.Intent(activity, ReactActivity::class.java)
                        intent.data = uri
                        navigate(intent)
                    }
                    return
                }
                MSG_TYPE_RANK_GROUP -> {
                    val title = uri.getQueryParameter("title")
                    val groupType = uri.getQueryParameter("group_type")
                    if (GlobalVariable.useReactNative) {
                        val rnRouteUri =
                            "${TINGCAR_SCHEME}://open?msg_type=RankAllPage&title=${Uri.encode(title ?: "")}&groupType=$groupType"
                        com.ximalaya.reactnative.module.NativePageModule.jumptoRouter(
                            rnRouteUri
                        )
                    } else {
                        navigate("/activity/RankGroupActivity") {
                            withString("rank_type", "1")
                            withString("rank_name", title)
                            withInt("group_type", groupType?.toInt() ?: 0)
                        }
                    }
                    return
                }
            }

        } else {
            // URIs with any other scheme stop here, without a fallback.
            return
        }
        // Reached only for tingcar or tingcarwelcome URIs whose msg_type matched no branch. The
        // original string, not a rebuilt one, goes to the React Native router, and in native mode
        // the URI is ignored.
        if (GlobalVariable.useReactNative) {
            com.ximalaya.reactnative.module.NativePageModule.jumptoRouter(uriString)
        }
    }

}

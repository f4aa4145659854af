/*
 * Shows the user's profile header, VIP badges and two fixed grids, one of subscribed albums and
 * one of listening history, and sends taps on them to login, purchase, player or list screens.
 * Loading is lazy: initData asks the view model for the profile and both lists, and the LiveData
 * observed in initViewObservable passes the results to setSubscriptionData and setHistoryData,
 * which swap each grid with its empty view. GlobalUserProfileLiveData drives refreshUserInfo and
 * either refetches both lists on login or clears them on logout. Album changes arriving through
 * AlbumStateObservable refetch subscriptions, and a badge reset travels from a grid click through
 * mPendingResetItems to the reset-result observer.
 */
package com.ximalaya.ting.app.ui.main.mine.view

import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat.MediaItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.imageLoader
import coil.request.ImageRequest
import coil.size.ViewSizeResolver
import com.google.android.material.imageview.ShapeableImageView
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.login.view.LoginDialogFragment
import com.ximalaya.ting.app.ui.main.common.item.ListAdaptHelper
import com.ximalaya.ting.app.ui.main.mine.adapter.MyListenHistoryAdapter
import com.ximalaya.ting.app.ui.main.mine.adapter.MySubscriptionAdapter
import com.ximalaya.ting.app.ui.main.mine.viewmodel.MineViewModel
import com.ximalaya.ting.app.ui.player.PlayStatusManager
import com.ximalaya.ting.app.ui.purchase.utils.PurchaseUtil
import com.ximalaya.ting.app.widget.decoration.createViewHolderRecyclerDecoration
import com.ximalaya.ting.base.global.GlobalVariable
import com.ximalaya.ting.base.utils.NetUtil
import com.ximalaya.ting.common.global.GlobalUserProfileLiveData
import com.ximalaya.ting.common.observable.AlbumStateObservable
import com.ximalaya.ting.common.utils.ext.gone
import com.ximalaya.ting.common.utils.ext.iconfont
import com.ximalaya.ting.common.utils.ext.navigate
import com.ximalaya.ting.common.utils.ext.visible
import com.ximalaya.ting.sdk.service.PlayerService
import com.ximalaya.ting.base.view.BaseMvvmFragment
import dagger.hilt.android.AndroidEntryPoint
import app.trace.TraceManager2

/**
 * Annotated for Hilt injection with BaseMvvmFragment as the named base; MineViewModel is the
 * generic argument, so mViewModel is typed as MineViewModel, and this class also observes album
 * state and handles every click on its own views.
 */
@AndroidEntryPoint(BaseMvvmFragment::class)
class MineFragment : Hilt_MineFragment<MineViewModel>(), AlbumStateObservable.Observer,
    View.OnClickListener {

    companion object {
        /**
         * Sets an empty arguments bundle, so arguments is non-null on a fresh instance.
         */
        @JvmStatic
        fun newInstance() = MineFragment().apply {
            arguments = Bundle()
        }
    }

    /**
     * These view references are set in initView and are nullable; every use goes through a safe
     * call, so a view that the bound layout lacks is skipped instead of failing.
     */
    private var mIvAvatar: ShapeableImageView? = null
    private var mIvVipTag: ImageView? = null
    private var mIvChildVipTag: ImageView? = null
    private var mIvMasterVipTag: ImageView? = null
    private var mTvNickname: TextView? = null
    private var mTvLogin: TextView? = null
    private var mBuyVipContainer: ViewGroup? = null
    private var mVipTagContainer: ViewGroup? = null
    private var mTvLoginTip: TextView? = null
    private var mRvSubscription: RecyclerView? = null
    private var mSubscriptionEmpty: ViewGroup? = null
    private var mRvHistory: RecyclerView? = null
    private var mHistoryEmpty: ViewGroup? = null

    /**
     * Both adapters are created once per fragment instance and are attached again to the new
     * RecyclerViews each time initView runs.
     */
    private val mSubscriptionAdapter = MySubscriptionAdapter()
    private val mHistoryAdapter = MyListenHistoryAdapter()
    /**
     * Subscription items whose badge reset has been requested but not yet confirmed.
     * resetUpdatedTrackCount fills it and the resetUpdatedTrackCountResult observer drains it. It
     * holds the same MediaItem instances the adapter returned, so zeroing their extras changes
     * what those rows bind.
     */
    private val mPendingResetItems = mutableListOf<MediaItem>()

    /**
     * Turns on the base class's lazy loading, so BaseMvvmFragment decides when initData runs and
     * this class never calls it.
     */
    override fun enableLazyData(): Boolean {
        return true
    }

    /**
     * The three fetches are independent and return nothing here; their results arrive through the
     * LiveData observed in initViewObservable, so the order in which they finish does not matter.
     */
    override fun initData() {
        mViewModel.fetchLatestUserProfile()
        mViewModel.fetchLatestSubscribedAlbums()
        mViewModel.fetchLatestListenHistoryOfAlbum()
    }

    /**
     * Uses the view fields filled by initView. The purchase, settings and VIP tag containers are
     * looked up without a safe call, so the bound layout must contain them, while the more links
     * are optional. The observer registration is paired with its removal in onDestroyView.
     */
    override fun initListener() {
        super.initListener()
        AlbumStateObservable.addObserver(this)
        mIvAvatar?.setOnClickListener(this)
        mBuyVipContainer?.setOnClickListener(this)
        mTvLogin?.setOnClickListener(this)
        findViewById<View>(R.id.ll_purchase_container).setOnClickListener(this)
        findViewById<View>(R.id.ll_settings_container).setOnClickListener(this)
        findViewById<View>(R.id.tv_history_more)?.setOnClickListener(this)
        findViewById<View>(R.id.tv_history_more_arrow)?.setOnClickListener(this)
        findViewById<View>(R.id.tv_subscription_more)?.setOnClickListener(this)
        findViewById<View>(R.id.tv_subscription_more_arrow)?.setOnClickListener(this)
        findViewById<View>(R.id.ll_vip_tag_container).setOnClickListener(this)
    }

    /**
     * Resolves the views of whichever layout was bound and gives each grid its own non-scrolling
     * manager, click handler, adapter and decoration. It then paints the header from the current
     * login state, so the header is right before any LiveData emits.
     */
    override fun initView(mView: View) {
        mIvAvatar = findViewById(R.id.iv_avatar)
        mTvNickname = findViewById(R.id.tv_nickname)
        mIvVipTag = findViewById(R.id.iv_vip_tag)
        mIvChildVipTag = findViewById(R.id.iv_child_vip_tag)
        mIvMasterVipTag = findViewById(R.id.iv_master_vip_tag)
        mBuyVipContainer = findViewById(R.id.ll_buy_vip_container)
        mVipTagContainer = findViewById(R.id.ll_vip_tag_container)
        mTvLoginTip = findViewById(R.id.tv_login_tip)
        mTvLogin = findViewById(R.id.tv_login)
        mRvSubscription = findViewById(R.id.rv_my_subscription)
        mSubscriptionEmpty = findViewById(R.id.ll_subscription_empty)
        mRvHistory = findViewById(R.id.rv_my_listen_history)
        mHistoryEmpty = findViewById(R.id.ll_history_empty)

        mRvSubscription?.run {
            layoutManager = buildGridLayoutManager()
            // A tap on a subscription opens the album detail, clears the album's new track badge
            // if it has one, and sends a click trace with the album_id extra.
            mSubscriptionAdapter.setOnItemClickListener { adapter, _, position ->
                NetUtil.checkNetToast()
                // The item is read back from the adapter at the tapped position and cast as
                // nullable. A missing item skips navigation and the reset, but the trace below
                // still fires.
                val item = adapter.getItem(position) as MediaItem?
                item?.mediaId?.let {
                    jumpAlbumDetailActivity(it)
                }
                item?.let {
                    // Passes the adapter's own instance, so the result observer can later zero
                    // this object's extras and find its row.
                    resetUpdatedTrackCount(it, position)
                }

                // Missing extras give null and a missing key gives 0; either value is turned into
                // text for the trace.
                val albumId = item?.description?.extras?.getLong("album_id", 0)
                TraceManager2.EventBuilder().apply {
                    click(61676, null, null)
                    put("albumId", albumId.toString())
                    put("currPage", "myPage")
                    send()
                }
            }
            adapter = mSubscriptionAdapter
            addItemDecoration(createViewHolderRecyclerDecoration(context))
        }

        mRvHistory?.run {
            layoutManager = buildGridLayoutManager()
            // A tap on a history entry starts or resumes playback of that item, may open the
            // player, and then traces the click with its track_id extra.
            mHistoryAdapter.setOnItemClickListener { adapter, _, position ->
                NetUtil.checkNetToast()
                val item = adapter.getItem(position) as MediaItem?
                item?.let {
                    jumpPlayerActivity(item)
                }
                val trackId = item?.description?.extras?.getLong("track_id", 0)
                TraceManager2.EventBuilder().apply {
                    click(61679, null, null)
                    put("trackId", trackId.toString())
                    put("currPage", "myPage")
                    send()
                }
            }
            adapter = mHistoryAdapter
            addItemDecoration(createViewHolderRecyclerDecoration(context))
        }

        findViewById<TextView>(R.id.tv_subscription_more_arrow)?.iconfont(R.string.icon_right)
        findViewById<TextView>(R.id.tv_history_more_arrow)?.iconfont(R.string.icon_right)
        refreshUserInfo()
    }

    /**
     * The portrait and horizontal layouts must both define ll_purchase_container,
     * ll_settings_container and ll_vip_tag_container, because initListener looks them up without a
     * safe call.
     */
    override fun onBindPortraitLayout(): Int {
        return R.layout.fragment_mine_v
    }

    override fun onBindHorizontalLayout(): Int {
        return R.layout.fragment_mine_h
    }

    /**
     * Builds a vertical grid with ListAdaptHelper.SPAN_COUNT_H2_V4 columns and turns off scrolling
     * in both directions, so the grid never scrolls by itself. Each RecyclerView gets a new
     * manager because a layout manager can be attached to only one RecyclerView.
     */
    private fun buildGridLayoutManager(): GridLayoutManager {
        return object : GridLayoutManager(context, ListAdaptHelper.SPAN_COUNT_H2_V4, RecyclerView.VERTICAL, false) {
            override fun canScrollHorizontally(): Boolean {
                return false
            }

            override fun canScrollVertically(): Boolean {
                return false
            }
        }
    }

    /**
     * Each list LiveData carries a response whose items go straight to the matching setter, which
     * decides between the grid and the empty view.
     */
    override fun initViewObservable() {
        mViewModel.subscriptionData.observe(this) { subscriptionDataRsp ->
            setSubscriptionData(subscriptionDataRsp.items)
        }
        mViewModel.historyData.observe(this) { historyDataRsp ->
            setHistoryData(historyDataRsp.items)
        }
        // One observer for all reset results; it zeroes the badges of the albums clicked since the
        // last result and redraws their rows where they are now.
        mViewModel.resetUpdatedTrackCountResult.observe(this) {
            // An item no longer found in the adapter's current list gives index -1, so its row is
            // not redrawn, although its extras are still zeroed.
            mPendingResetItems.forEach { item ->
                item.description.extras?.putInt("updated_tracks_count", 0)
                val index = mSubscriptionAdapter.items.indexOf(item)
                if (index >= 0) mSubscriptionAdapter.notifyItemChanged(index)
            }
            // Clearing after each result means that items queued after this point wait for the
            // next result.
            mPendingResetItems.clear()
        }
        // Both login and logout refresh the header. Only a logged-in profile refetches the lists;
        // on logout, null is passed so both grids switch to their empty views.
        GlobalUserProfileLiveData.observe(this) { userProfileRsp ->
            refreshUserInfo()
            if (userProfileRsp.isLogin) {
                mViewModel.fetchLatestSubscribedAlbums()
                mViewModel.fetchLatestListenHistoryOfAlbum()
            } else {
                setSubscriptionData(null)
                setHistoryData(null)
            }
        }
    }

    /**
     * Opens album detail through the router, passing the subscription's media id as
     * album_media_id.
     */
    private fun jumpAlbumDetailActivity(albumMediaId: String) {
        navigate("/album/detail") {
            withString("album_media_id", albumMediaId)
        }
    }

    /**
     * Copies only the saved position from the item's extras into a new bundle. If the item has no
     * extras, bundle is null and play receives no start position.
     */
    private fun jumpPlayerActivity(albumMediaId: MediaItem) {
        val mediaExtras = albumMediaId.description.extras
        val bundle = mediaExtras?.run {
            Bundle().apply { putLong("position", this@run.getLong("position")) }
        }

        when {
            // If this item is already current and playing, nothing is called. If it is paused,
            // playback resumes from the player's present position instead of the saved one.
            // Example: saved position 30000 and player paused at 45000 means play receives 45000.
            PlayerService.getInstance().getCurrentMediaId() == albumMediaId.mediaId -> {
                if (PlayerService.getInstance().isPlaying().not()) {
                    bundle?.apply { putLong("position", PlayerService.getInstance().getCurrentPlayPosition()) }
                    PlayerService.getInstance().play(albumMediaId.mediaId, bundle)
                }
            }

            else -> {
                // Any other item starts from the position saved in its extras.
                PlayerService.getInstance().play(albumMediaId.mediaId, bundle)
            }
        }

        // The player screen opens only when PlayStatusManager allows playback, and this check runs
        // after play has already been called.
        if (PlayStatusManager.isAllowPlay) {
            navigate("/player/main")
        }
    }

    /**
     * Visibility changes and onResume both call exposure, whose guard drops calls made before the
     * view exists or while it is hidden.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        exposure()
    }

    override fun onResume() {
        super.onResume()
        exposure()
    }

    /**
     * Sends one page-view event and two slipPage events, all tagged myPage; the last two set
     * metaId and serviceId directly instead of using a builder helper.
     */
    private fun exposure() {
        if (isViewCreated && isViewVisible) {
            TraceManager2.EventBuilder().apply {
                pageView(61666, "myPage", null)
                put("currPage", "myPage")
                send()
            }
            TraceManager2.EventBuilder().apply {
                metaId = 61677
                serviceId = "slipPage"
                put("currPage", "myPage")
                put("exploreType", "myPage")
                send()
            }
            TraceManager2.EventBuilder().apply {
                metaId = 61681
                serviceId = "slipPage"
                put("currPage", "myPage")
                put("exploreType", "myPage")
                send()
            }
        }
    }

    // Loads the image into this view, sized to the view
    private fun ImageView.loadImage(data: Any?) {
        // Uses the app-wide Coil loader. data can be a URL string or a drawable resource id, since
        // refreshUserInfo passes both, and crossfade animates the change.
        val loader = context.imageLoader
        val request = ImageRequest.Builder(context)
            .data(data)
            .allowHardware(GlobalVariable.lowPerformance)
            .size(ViewSizeResolver(this))
            .target(this)
            .crossfade(true)
            .build()
        // The request is queued and runs asynchronously, so this returns before the image appears.
        loader.enqueue(request)
    }

    /**
     * Pushes the login flag and user into the view model first, because the badge checks below
     * read mViewModel.userUiSate. When logged in, the avatar and nickname show and the login
     * prompts hide; when logged out, the reverse happens and the default avatar is used.
     */
    private fun refreshUserInfo() {
        mViewModel.setUserUiState(GlobalUserProfileLiveData.isLogin(), GlobalUserProfileLiveData.getValue()?.user)
        if (GlobalUserProfileLiveData.isLogin()) {
            mTvLogin?.gone()
            mTvLoginTip?.gone()
            mVipTagContainer?.visible()
            mBuyVipContainer?.visible()
            mTvNickname?.visible()
            mIvAvatar?.loadImage(GlobalUserProfileLiveData.value?.user?.avatarUrl)
            mTvNickname?.text = GlobalUserProfileLiveData.value?.user?.nickName
        } else {
            mTvLogin?.visible()
            mTvLoginTip?.visible()
            mTvNickname?.gone()
            mVipTagContainer?.gone()
            mBuyVipContainer?.gone()
            mIvAvatar?.loadImage(R.drawable.img_mine_default_avatar)

        }

        // Each of the three badges gets either its active drawable or its negative drawable,
        // whatever the login state.
        if (mViewModel.userUiSate.isVip) {
            mIvVipTag?.loadImage(R.drawable.ic_mine_vip_tag)
        } else {
            mIvVipTag?.loadImage(R.drawable.ic_mine_vip_tag_negative)
        }

        if (mViewModel.userUiSate.isChildVip) {
            mIvChildVipTag?.loadImage(R.drawable.ic_mine_child_vip_tag)
        } else {
            mIvChildVipTag?.loadImage(R.drawable.ic_mine_child_vip_tag_negative)
        }

        if (mViewModel.userUiSate.isMasterVip) {
            mIvMasterVipTag?.loadImage(R.drawable.ic_mine_svip_tag)
        } else {
            mIvMasterVipTag?.loadImage(R.drawable.ic_mine_svip_tag_negative)
        }
    }

    /**
     * Logged-in users get the purchase dialog; others get the login dialog with the same tag
     * argument as the other login entries in this class.
     */
    private fun showPurchaseDialog() {
        if (GlobalUserProfileLiveData.isLogin()) {
            PurchaseUtil.showPersonalPurchaseDialog()
        } else {
            LoginDialogFragment.show(childFragmentManager, "6")
        }
    }

    /**
     * The flags default to false when no profile is loaded; isUserVip sets payStatus to "2" or "1"
     * in the buy VIP trace.
     */
    override fun onClick(v: View?) {
        val isUserVip = GlobalUserProfileLiveData.getValue()?.user?.isVip ?: false
        val isUserChildVip = GlobalUserProfileLiveData.getValue()?.user?.isChildVip ?: false
        val isUserMasterVip = GlobalUserProfileLiveData.getValue()?.user?.isMasterClassVip ?: false
        when (v?.id) {
            // The avatar reacts only while logged out, by showing the login dialog and sending a
            // trace; a tap while logged in does nothing.
            R.id.iv_avatar -> {
                if (GlobalUserProfileLiveData.isLogin().not()) {
                    LoginDialogFragment.show(childFragmentManager, "6")
                    TraceManager2.EventBuilder().apply {
                        click(61668, null, null)
                        put("currPage", "myPage")
                        send()
                    }
                }
            }
            R.id.tv_login -> LoginDialogFragment.show(childFragmentManager, "6")
            R.id.ll_settings_container -> {
                navigate("/activity/SettingsActivity")
                TraceManager2.EventBuilder().apply {
                    click(61675, null, null)
                    put("currPage", "myPage")
                    send()
                }
            }
            // Purchases, subscriptions and history go through navigateWithLoginCheck, so while
            // logged out none of their navigation, network toast or trace runs.
            R.id.ll_purchase_container -> navigateWithLoginCheck {
                navigate("/activity/MyPurchaseActivity")
                NetUtil.checkNetToast()
                TraceManager2.EventBuilder().apply {
                    click(61673, null, null)
                    put("currPage", "myPage")
                    send()
                }
            }
            // The VIP info dialog opens only for a logged-in user; otherwise the tap is ignored.
            R.id.ll_vip_tag_container -> {
                if (GlobalUserProfileLiveData.isLogin()) {
                    VIPInfoDialogFragment().show(childFragmentManager, "VIPInfoDialogFragment")
                }
            }
            // The trace is sent whether showPurchaseDialog opens the purchase dialog or the login
            // dialog.
            R.id.ll_buy_vip_container -> {
                showPurchaseDialog()
                TraceManager2.EventBuilder().apply {
                    click(61669, null, null)
                    put("payStatus", if (isUserVip) "2" else "1")
                    put("currPage", "myPage")
                    send()
                }
            }
            R.id.tv_subscription_more, R.id.tv_subscription_more_arrow -> {
                navigateWithLoginCheck {
                    NetUtil.checkNetToast()
                    navigate("/activity/MySubscriptionActivity")
                    TraceManager2.EventBuilder().apply {
                        click(61678, null, null)
                        put("currPage", "myPage")
                        send()
                    }
                }
            }
            R.id.tv_history_more, R.id.tv_history_more_arrow -> {
                navigateWithLoginCheck {
                    NetUtil.checkNetToast()
                    navigate("/activity/MyListenHistoryActivity")
                    TraceManager2.EventBuilder().apply {
                        click(61680, null, null)
                        put("currPage", "myPage")
                        send()
                    }
                }
            }
        }
    }

    /**
     * Runs block only when logged in; otherwise it shows the login dialog, called here without the
     * tag argument that the other login calls pass.
     */
    private fun navigateWithLoginCheck(block: () -> Unit) {
        if (GlobalUserProfileLiveData.isLogin().not()) {
            LoginDialogFragment.show(childFragmentManager)
            return
        }
        block.invoke()
    }

    /**
     * Any subscribe or unsubscribe refetches the whole subscription list instead of changing one
     * row.
     */
    override fun onSubscribeStateChange(mediaId: String?, isSubscribed: Boolean) {
        super.onSubscribeStateChange(mediaId, isSubscribed)
        mViewModel.fetchLatestSubscribedAlbums()
    }

    /**
     * A badge change refetches the subscription list; resetUpdatedTrackCount announces its own
     * changes through AlbumStateObservable.
     */
    override fun onBadgeStateChange(mediaId: String?) {
        super.onBadgeStateChange(mediaId)
        mViewModel.fetchLatestSubscribedAlbums()
    }

    /**
     * Null and empty both show the empty view and hide the grid without calling submitList, so the
     * adapter keeps its previous items while it is hidden.
     */
    private fun setSubscriptionData(data: List<MediaItem>?) {
        if (data.isNullOrEmpty()) {
            mSubscriptionEmpty?.visible()
            mRvSubscription?.gone()
        } else {
            mSubscriptionEmpty?.gone()
            mRvSubscription?.visible()

            mSubscriptionAdapter.submitList(data)
        }
    }

    /**
     * Follows the same rule as setSubscriptionData, for the history grid.
     */
    private fun setHistoryData(data: List<MediaItem>?) {
        if (data.isNullOrEmpty()) {
            mHistoryEmpty?.visible()
            mRvHistory?.gone()
        } else {
            mHistoryEmpty?.gone()
            mRvHistory?.visible()
            mHistoryAdapter.submitList(data)
        }
    }

    /**
     * Acts only when the badge count is above zero and the item has a media id. Example:
     * updated_tracks_count 3 queues the item, asks the view model to reset that album and
     * announces the change; a count of 0 or missing extras does nothing.
     */
    private fun resetUpdatedTrackCount(item: MediaItem, position: Int) {
        val updatedTrackCount = item.description.extras?.getInt("updated_tracks_count") ?: 0
        if (updatedTrackCount > 0) {
            item.mediaId?.let {
                // The item is queued before the request, so it is already pending when the result
                // observer runs.
                mPendingResetItems.add(item)
                mViewModel.resetUpdatedTrackCount(it)
                AlbumStateObservable.notifyBadgeStateChange(it)
            }
        }
    }

    /**
     * Pairs with addObserver in initListener, so each view lifetime adds one registration and
     * removes one.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        AlbumStateObservable.removeObserver(this)
    }
}

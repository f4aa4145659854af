/*
 * Shows and drives a full-screen popup play queue for the player, with a paged list of queue
 * items, a play-order toggle and a play-mode toggle. The manager holds the view model only weakly,
 * so each action does nothing once it is gone. init() registers LiveData observers on the activity
 * and the item click handler. show() inflates the popup, attaches the RecyclerView through a
 * QuickAdapterHelper that adds leading and trailing load-state adapters, and pushes the current
 * list. cleanup() removes the observers and drops the popup; observers that touch the popup return
 * early while no popup exists.
 */
package com.ximalaya.ting.app.ui.main.playbar

import android.support.v4.media.session.MediaSessionCompat
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.leading.LeadingLoadStateAdapter
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.player.viewmodel.PlayerViewModel
import com.ximalaya.ting.base.BaseApplication
import com.ximalaya.ting.base.utils.NetUtil
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.base.utils.ToastUtil
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.base.view.BaseActivity
import com.ximalaya.ting.base.view.adapter.CommonLoadMoreAdapter
import com.ximalaya.ting.common.utils.ext.iconfont
import com.ximalaya.ting.sdk.CarSDKPlayModeStatus
import java.lang.ref.WeakReference

/**
 * fragment is the hosting activity; it serves as the LiveData lifecycle owner, the inflater
 * context and the window the popup is shown over.
 */
class PlayListActivityManager(val fragment: BaseActivity, viewModel: PlayerViewModel) {

    companion object {
        private const val TAG = "PlayListManager"
    }

    /**
     * Held weakly so this manager does not keep the view model alive; each use re-reads get() and
     * skips the call when it returns null.
     */
    private val mViewModel: WeakReference<PlayerViewModel> = WeakReference(viewModel)

    private val mMediaListAdapter: MediaListAdapter
    /**
     * Non-null only between show() and either a click on the popup root or cleanup();
     * refreshPlayerConfig and notifyMediaListChange use it as their check that the popup exists.
     */
    private var mMediaListPopupWindow: PopupWindow? = null

    private val mLeadingListener: LeadingLoadStateAdapter.OnLeadingListener
    private val mTrailingListener: TrailingLoadStateAdapter.OnTrailingListener

    private val mTrailingLoadStateAdapter: CommonLoadMoreAdapter

    private lateinit var mPopupMediaListLayoutManager: LinearLayoutManager
    private val mAdapterHelper: QuickAdapterHelper
    /**
     * When true, the next completed list submission scrolls to the playing item and then clears
     * the flag; show() and the play-order click set it again.
     */
    private var needFocus = true

    init {
        mMediaListAdapter = MediaListAdapter()
        mLeadingListener = object : LeadingLoadStateAdapter.OnLeadingListener {
            override fun onLoad() {
                mViewModel.get()?.playListModel?.loadPreviousPage()
            }

            // Both page directions are blocked while isRadio is true; a missing view model or a
            // null value counts as not radio, so loading stays allowed.
            override fun isAllowLoading(): Boolean {
                return mViewModel.get()?.isRadio?.value != true
            }
        }

        mTrailingListener = object : TrailingLoadStateAdapter.OnTrailingListener {
            override fun onLoad() {
                XMLog.d(TAG, "load next")
                mViewModel.get()?.playListModel?.loadNextPage()
            }

            // A retry after a failed next-page load only logs; it does not request the page again.
            override fun onFailRetry() {
                XMLog.d(TAG, "onFailRetry: load next onFailRetry")
            }

            override fun isAllowLoading(): Boolean {
                return mViewModel.get()?.isRadio?.value != true
            }

        }

        mTrailingLoadStateAdapter = CommonLoadMoreAdapter().apply {
            setOnLoadMoreListener(mTrailingListener)
        }

        // The helper wraps the media adapter with a leading load-state adapter built from the
        // listener and the trailing load-more adapter; show() attaches mAdapterHelper.adapter, not
        // mMediaListAdapter, so both load states appear around the list.
        mAdapterHelper = QuickAdapterHelper.Builder(mMediaListAdapter)
            .setLeadingLoadStateAdapter(mLeadingListener)
            .setTrailingLoadStateAdapter(mTrailingLoadStateAdapter)
            .build()
    }

    private fun initListener() {
        // Items are cast to QueueItem, which holds because notifyMediaListChange only ever submits
        // QueueItem lists.
        mMediaListAdapter.setOnItemClickListener { adapter, _, position ->
            val queueItem = adapter.getItem(position) as MediaSessionCompat.QueueItem
            mViewModel.get()?.play(queueItem)
        }
    }

    private fun initViewObservable() {
        mViewModel.get()?.toast?.observe(fragment) {
            // Setting the value back to null below fires this observer again with null, so this
            // guard stops an empty toast and keeps a later observer from showing the same message
            // twice.
            if (it == null) return@observe
            ToastUtil.showToast(it)
            mViewModel.get()?.toast?.value = null
        }

        mViewModel.get()?.mediaId?.observe(fragment) {
            mMediaListAdapter.currentMediaId = it
        }

        mViewModel.get()?.isAsc?.observe(fragment) {
            // Maps the boolean to the 1 or 0 value that refreshPlayerConfig expects for the order
            // row.
            refreshPlayerConfig(0, if (it) 1 else 0)
        }

        mViewModel.get()?.isRandom?.observe(fragment) {
            refreshPlayerConfig(1, it)
        }

        mViewModel.get()?.playListModel?.queueItems?.observe(fragment) {
            notifyMediaListChange()

            // 当列表小于一定数量时，往前加载
            if (!it.isNullOrEmpty() && it.size < 20) {
                // Only the first item's extras are checked, and only an exact content_type match
                // triggers the extra previous-page load; for example 12 such items load an earlier
                // page, while 20 or more do not.
                val extras = it[0].description.extras

                val contentType = extras?.getString("content_type")
                if (contentType == "vnd.android.cursor.item/audio") {
                    XMLog.d(TAG, "preventive load previous page")
                    mViewModel.get()?.playListModel?.loadPreviousPage()
                }
            }
        }

        mViewModel.get()?.playListModel?.previousPageLoadState?.observe(fragment) {
            // Mirrors the model's page load states onto the helper so the header and footer show
            // loading, complete or failed states.
            mAdapterHelper.leadingLoadState = it
        }

        mViewModel.get()?.playListModel?.nextPageLoadState?.observe(fragment) {
            mAdapterHelper.trailingLoadState = it
        }

        mViewModel.get()?.isRadio?.observe(fragment) {
            mMediaListAdapter.setRadioOrScheduleType(it)
        }
    }

    /**
     * Does nothing while no popup exists; a null queue from the model is submitted as an empty
     * list, which clears the adapter.
     */
    private fun notifyMediaListChange() {
        if (mMediaListPopupWindow == null) return
        NetUtil.checkNetToast()
        var mediaList = mViewModel.get()?.playListModel?.queueItems?.value
        if (mediaList == null) {
            mediaList = emptyList()
        }
        val newList: List<MediaSessionCompat.QueueItem> = mediaList
        // The callback runs after the new list is applied, so the index found here matches adapter
        // positions; show() sets mPopupMediaListLayoutManager before any call gets past the popup
        // check.
        mMediaListAdapter.submitList(newList) {
            if (needFocus) {
                // scroll to the currently playing item once after the list is shown
                val currentMediaId = mViewModel.get()?.mediaId?.value
                // If the playing id is not in the current list, index is -1 and no scroll happens,
                // but needFocus is still cleared.
                val index = newList.indexOfFirst { it.description.mediaId == currentMediaId }
                if (index >= 0) {
                    mPopupMediaListLayoutManager.scrollToPosition(index)
                }

                needFocus = false
            }
        }
    }

    /**
     * code 0 updates the order row from a value of 1 or 0; code 1 updates the play-mode row from a
     * CarSDKPlayModeStatus value. Views absent from the inflated layout are skipped by the safe
     * calls.
     */
    private fun refreshPlayerConfig(code: Int, value: Int) {
        val resources = fragment.resources
        if (mMediaListPopupWindow == null) return
        when (code) {
            0 -> {
                mMediaListPopupWindow?.contentView?.findViewById<TextView>(R.id.tv_order_icon)
                    ?.apply {
                        val icon: Int
                        val recordDesc = mViewModel.get()?.recordDesc?.value == true
                        // recordDesc swaps the pairing: value 1 with recordDesc false gives the
                        // reverse-order icon, value 1 with recordDesc true gives the plain order
                        // icon, and value 0 gives the opposite in each case.
                        if (value == 1) {
                            icon = if (recordDesc) R.string.icon_order else R.string.icon_reverse_order
                        } else {
                            icon =  if (recordDesc) R.string.icon_reverse_order else R.string.icon_order
                        }

                        this.iconfont(icon)
                    }



                mMediaListPopupWindow?.contentView?.findViewById<TextView>(R.id.tv_order_text)
                    ?.apply {
                        val text: String?
                        val recordDesc = mViewModel.get()?.recordDesc?.value == true
                        // Uses the same value and recordDesc pairing as the icon above, so the
                        // text always matches the icon.
                        if (value == 1) {
                            text = if (recordDesc) {
                                resources?.getString(R.string.player_play_in_order)
                            } else {
                                resources?.getString(R.string.player_play_in_reverse)
                            }
                        } else {
                            text = if (recordDesc) {
                                resources?.getString(R.string.player_play_in_reverse)
                            } else {
                                resources?.getString(R.string.player_play_in_order)
                            }
                        }

                        this.text = text

                        // The content description reads the same as the visible text.
                        this.contentDescription = text

                    }
            }
            1 -> {
                mMediaListPopupWindow?.contentView?.findViewById<TextView>(R.id.tv_random_icon)
                    ?.apply {
                        val icon: Int
                        // Any value other than Sequential or Random, including unknown ones, falls
                        // through to the single-loop icon, and the text below does the same.
                        when (value) {
                            CarSDKPlayModeStatus.Sequential.value -> {
                                icon = R.string.icon_order_playback
                            }
                            CarSDKPlayModeStatus.Random.value -> {
                                icon = R.string.icon_shuffle
                            }
                            else -> {
                                icon = R.string.icon_loop_one
                            }
                        }

                        this.iconfont(icon)
                    }



                mMediaListPopupWindow?.contentView?.findViewById<TextView>(R.id.tv_random_text)
                    ?.apply {
                        val text: String?

                        when (value) {
                            CarSDKPlayModeStatus.Sequential.value -> {
                                text = resources?.getString(R.string.player_sequential_play)
                            }
                            CarSDKPlayModeStatus.Random.value -> {
                                text = resources?.getString(R.string.player_random_play)
                            }
                            else -> {
                                text = resources?.getString(R.string.player_one_cycle)
                            }
                        }

                        this.text = text
                        this.contentDescription = this.text
                    }
            }
        }
    }

    /**
     * After this the observers registered by init() are gone, so init() has to run again before
     * show() if live updates are wanted.
     */
    fun cleanup() {
        mViewModel.get()?.let {
            it.toast.removeObservers(fragment)
            it.mediaId.removeObservers(fragment)
            it.isAsc.removeObservers(fragment)
            it.isRandom.removeObservers(fragment)
            it.playListModel.queueItems.removeObservers(fragment)
            it.playListModel.previousPageLoadState.removeObservers(fragment)
            it.playListModel.nextPageLoadState.removeObservers(fragment)
            it.isRadio.removeObservers(fragment)
        }

        dismiss()
        // Clearing the reference makes later observer callbacks skip the popup refresh.
        mMediaListPopupWindow = null
    }

    fun dismiss() {
        mMediaListPopupWindow?.dismiss()
    }

    /**
     * Registers observers without checking for earlier ones, so a second call adds a second set of
     * observers.
     */
    fun init() {
        initViewObservable()
        initListener()
    }

    fun show() {
        val inflater = LayoutInflater.from(fragment)
        val landscape = ScreenUtil.isLandscape()
        // The layout is picked from the orientation at the moment show() runs; rotating while the
        // popup is open does not re-inflate it.
        val layout = if (landscape) {
            R.layout.popup_media_list
        } else {
            R.layout.popup_media_list_vertical
        }
        val popupView = inflater.inflate(layout, null)
        mMediaListPopupWindow = PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        popupView.findViewById<View>(R.id.cl_media_content)
        val llPlayRandom = popupView.findViewById<View>(R.id.ll_play_random)
        val llPlayOrder = popupView.findViewById<View>(R.id.ll_play_order)
        val rvPlayList = popupView.findViewById<RecyclerView>(R.id.rv_play_list)

        // A null showOrders leaves both rows at the visibility their layout gives them.
        mViewModel.get()?.showOrders?.value?.let {
            val visibility = if (it) View.VISIBLE else View.GONE
            llPlayRandom.visibility = visibility
            llPlayOrder.visibility = visibility
        }

        val isRadioOrSchedule = mViewModel.get()
            ?.isRadio
            ?.value == true
        mMediaListAdapter.setRadioOrScheduleType(isRadioOrSchedule)

        val isAsc = mViewModel.get()
            ?.isAsc
            ?.value == true
        refreshPlayerConfig(0, if (isAsc) 1 else 0)

        // A null play mode is treated as 1 for the initial display.
        val isRandom = mViewModel.get()
            ?.isRandom
            ?.value ?: 1
        refreshPlayerConfig(1, isRandom)

        llPlayOrder.setOnClickListener {
            NetUtil.checkNetToast()
            // Changing the order re-arms needFocus so the resubmitted list scrolls back to the
            // playing item.
            this.needFocus = true
            mViewModel.get()?.setPlayOrder()
        }

        llPlayRandom.setOnClickListener {
            mViewModel.get()?.playRandom()
            NetUtil.checkNetToast()
        }

        mPopupMediaListLayoutManager = LinearLayoutManager(BaseApplication.getContext())
        rvPlayList.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
        rvPlayList.layoutManager = mPopupMediaListLayoutManager
        rvPlayList.adapter = mAdapterHelper.adapter
        // Set before the first submit so that opening the popup scrolls to the current item.
        needFocus = true
        notifyMediaListChange()

        // A click that reaches the popup root closes it and drops the reference, unlike dismiss(),
        // which keeps the reference.
        popupView.setOnClickListener {
            mMediaListPopupWindow?.dismiss()
            mMediaListPopupWindow = null
        }

        mMediaListPopupWindow?.isOutsideTouchable = true
        // Shown over the activity's decor view at the left edge with zero offsets; since the popup
        // is MATCH_PARENT in both directions it covers the window.
        mMediaListPopupWindow?.showAtLocation(fragment.window.decorView, Gravity.LEFT, 0, 0)
    }
}

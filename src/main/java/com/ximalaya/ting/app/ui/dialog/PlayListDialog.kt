/*
 * Shows the playback queue in a paged list whose leading and trailing load-state rows ask the view
 * model's play list model for the previous or next page. It also shows two buttons, one for play
 * order and one for play mode. When the view is created, setupDialog binds the views, the list,
 * the clicks and the initial button labels. After that, observers on PlayerViewModel LiveData keep
 * the list, the highlighted item, the load states, the labels and the button visibility current.
 * The needFocus flag links the order button, the initial state and the list submit callback, so
 * the list scrolls to the playing item once per opening or order change.
 */
package com.ximalaya.ting.app.ui.dialog

import android.content.res.Configuration
import android.os.Bundle
import android.support.v4.media.session.MediaSessionCompat
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.leading.LeadingLoadStateAdapter
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.main.playbar.MediaListAdapter
import com.ximalaya.ting.app.ui.player.viewmodel.PlayerViewModel
import com.ximalaya.ting.base.utils.NetUtil
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.base.view.adapter.CommonLoadMoreAdapter
import com.ximalaya.ting.common.utils.ext.iconfont
import com.ximalaya.ting.common.utils.ext.player.playListType
import com.ximalaya.ting.sdk.CarSDKPlayModeStatus
import com.ximalaya.ting.sdk.service.PlayerService
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt generates Hilt_PlayListDialog as a subclass of BaseDialog, and this class extends it to
 * receive injection.
 */
@AndroidEntryPoint(BaseDialog::class)
class PlayListDialog : Hilt_PlayListDialog() {
    /**
     * Assigned in setupRecyclerView and read by the submit callback in notifyMediaListChange to
     * scroll to the playing item.
     */
    private lateinit var mPlayListLayoutManager : LinearLayoutManager
    private var recyclerView: RecyclerView? = null
    private val mediaListAdapter = MediaListAdapter()
    /**
     * Created on first access and scoped to this dialog's own ViewModelStore, because the owner is
     * the fragment itself.
     */
    private val viewModel by lazy { ViewModelProvider(this).get(PlayerViewModel::class.java) }
    private var llPlayOrder: LinearLayout? = null
    private var llPlayMode: LinearLayout? = null
    /**
     * While true, the next committed list scrolls to the current media; it is cleared after that
     * attempt, whether or not the item was found.
     */
    private var needFocus = true
    companion object {
        const val TAG = "PlayListDialog"
        fun newInstance(): PlayListDialog = PlayListDialog()
    }

    /**
     * Backward paging is turned off only when isRadio holds true; a null LiveData or a null value
     * still allows loading.
     */
    private val mLeadingListener = object : LeadingLoadStateAdapter.OnLeadingListener {
        override fun onLoad() {
            viewModel.playListModel.loadPreviousPage()
        }

        override fun isAllowLoading() = viewModel.isRadio?.value != true
    }

    private val mTrailingListener = object : TrailingLoadStateAdapter.OnTrailingListener {
        override fun onLoad() {
            XMLog.d(TAG, "load next")
            viewModel.playListModel.loadNextPage()
        }

        override fun isAllowLoading() = viewModel.isRadio?.value != true

        override fun onFailRetry() {
            XMLog.d(TAG, "onFailRetry: load next onFailRetry")
        }
    }

    /**
     * Wraps the trailing listener so that reaching the list end triggers loadNextPage.
     */
    private val mTrailingLoadStateAdapter = CommonLoadMoreAdapter().apply {
        setOnLoadMoreListener(mTrailingListener)
    }

    /**
     * Kotlin runs property initializers in declaration order, so both listeners and the trailing
     * adapter must stay declared above this helper or it would receive null. The helper's adapter
     * places the load-state rows around mediaListAdapter.
     */
    private val mAdapterHelper = QuickAdapterHelper.Builder(mediaListAdapter)
        .setLeadingLoadStateAdapter(mLeadingListener)
        .setTrailingLoadStateAdapter(mTrailingLoadStateAdapter)
        .build()

    override fun getLayoutId(): Int {
        return R.layout.dialog_play_list
    }

    override fun initViews() {
        llPlayOrder = view?.findViewById(R.id.ll_play_order)
        llPlayMode = view?.findViewById(R.id.ll_play_mode)
        recyclerView = view?.findViewById(R.id.rv_play_list)
        PlayerService.instance.getCurrentMediaInfo().value?.playListType
    }

    /**
     * Drawables and colors are fetched again so the buttons use resources resolved for the new
     * configuration; each button gets its own drawable instance from a separate call.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rebinds every row so item views also pick up the new resources.
        mediaListAdapter.notifyDataSetChanged()
        val drawable =
            ContextCompat.getDrawable(requireContext(), R.drawable.shape_media_list_btn_bg)
        llPlayOrder?.background = drawable
        llPlayMode?.background =
            ContextCompat.getDrawable(requireContext(), R.drawable.shape_media_list_btn_bg)
        val color = ContextCompat.getColor(requireContext(), R.color.text_primary)
        view?.findViewById<TextView>(R.id.tv_order_icon)?.setTextColor(color)
        view?.findViewById<TextView>(R.id.tv_order_text)?.setTextColor(color)
        view?.findViewById<TextView>(R.id.tv_random_icon)?.setTextColor(color)
        view?.findViewById<TextView>(R.id.tv_random_text)?.setTextColor(color)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // setupDialog runs before the observers so the views exist and default labels are drawn
        // before LiveData delivers any stored values.
        super.onViewCreated(view, savedInstanceState)
        setupDialog()
        initViewObservable()
    }

    private fun initViewObservable() {
        viewModel.mediaId.observe(viewLifecycleOwner) {
            mediaListAdapter.currentMediaId = it
        }
        viewModel.isAsc.observe(viewLifecycleOwner) {
            // The Boolean becomes 1 or 0 because updatePlayOrderConfig takes an Int and treats
            // only 1 as the ascending case.
            refreshPlayerConfig(0, if (it) 1 else 0)
        }
        viewModel.isRandom.observe(viewLifecycleOwner) {
            // isRandom is already an Int and is matched against the CarSDKPlayModeStatus values.
            refreshPlayerConfig(1, it)
        }
        viewModel.playListModel.queueItems.observe(viewLifecycleOwner) {
            notifyMediaListChange()
            // A short single-audio first page triggers a previous-page load without the user
            // scrolling to the top.
            if (shouldLoadPreviousPage(it)) {
                XMLog.d(TAG, "preventive load previous page")
                viewModel.playListModel.loadPreviousPage()
            }
        }
        viewModel.playListModel.previousPageLoadState.observe(viewLifecycleOwner) {
            mAdapterHelper.leadingLoadState = it
        }
        viewModel.playListModel.nextPageLoadState.observe(viewLifecycleOwner) {
            mAdapterHelper.trailingLoadState = it
        }
        // This observer overrides the visibility set from showOrders in setupInitialState: the
        // buttons show only for the album list type.
        viewModel.playListType.observe(viewLifecycleOwner) {
            mediaListAdapter.setPlayListType(it)
            if (it == "vnd.android.cursor.item/album") {
                llPlayOrder?.isVisible = true
                llPlayMode?.isVisible = true
            } else {
                llPlayOrder?.isVisible = false
                llPlayMode?.isVisible = false
            }
        }
    }

    /**
     * 播放列表发生变化 通知界面更新
     */
    private fun notifyMediaListChange() {
        NetUtil.checkNetToast()
        // A null queue is treated as empty, so the adapter is cleared rather than left stale.
        val items = viewModel.playListModel.queueItems.value ?: emptyList()
        // The callback runs after the list is applied. For example, if the playing mediaId is at
        // items[2], the list scrolls to 2; with no match (-1), there is no scroll, and needFocus
        // is still cleared.
        mediaListAdapter.submitList(items) {
            if (needFocus) {
                val index =
                    items.indexOfFirst { it.description.mediaId == viewModel.mediaId.value }
                if (index >= 0) {
                    mPlayListLayoutManager.scrollToPosition(index)
                }
                needFocus = false
            }
        }
    }

    override fun setDialogTitle() = "播放列表"

    /**
     * Key 0 selects the order button and key 1 the mode button; any other key is ignored.
     */
    private fun refreshPlayerConfig(key: Int, value: Int) {
        when (key) {
            0 -> updatePlayOrderConfig(value)
            1 -> updatePlayModeConfig(value)
        }
    }

    private fun setupClickListeners() {
        llPlayOrder?.setOnClickListener {
            NetUtil.checkNetToast()
            // Set before the order changes so the reordered queue scrolls back to the playing
            // item; the mode button leaves the flag alone.
            needFocus = true
            viewModel.setPlayOrder()
        }
        llPlayMode?.setOnClickListener {
            viewModel.playRandom()
            NetUtil.checkNetToast()
        }
    }

    private fun setupDialog() {
        initViews()
        setupRecyclerView()
        setupClickListeners()
        setupInitialState()
    }

    private fun setupInitialState() {
        // When showOrders or its value is null, visibility keeps the layout default.
        viewModel.showOrders?.value?.let {
            val showViews = if (it) View.VISIBLE else View.GONE
            llPlayOrder?.visibility = showViews
            llPlayMode?.visibility = showViews
        }

        // A missing isAsc value counts as 0, and a missing isRandom value falls back to 1 for
        // matching in updatePlayModeConfig.
        refreshPlayerConfig(0, if (viewModel.isAsc?.value == true) 1 else 0)
        refreshPlayerConfig(1, viewModel.isRandom?.value ?: 1)
        needFocus = true
    }

    private fun setupRecyclerView() {
        recyclerView?.apply {
            mPlayListLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            layoutManager = mPlayListLayoutManager
            adapter = mAdapterHelper.adapter
        }
        // The position is taken relative to mediaListAdapter, and the tapped queue item is handed
        // to the view model to play.
        mediaListAdapter.setOnItemClickListener { _, _, position ->
            val queueItem = mediaListAdapter.getItem(position)
            viewModel.play(queueItem)
        }
    }

    // A short first page of single audio items means earlier items may still be missing
    private fun shouldLoadPreviousPage(it: List<MediaSessionCompat.QueueItem>?) =
        it != null && it.isNotEmpty() && it.size < 20 && it[0].description.extras?.getString(
            "content_type"
        ) == "vnd.android.cursor.item/audio"

    /**
     * 刷新播放顺序
     */
    private fun updatePlayOrderConfig(value: Int) {
        val orderIcon: Int
        val textDetail: Int
        val reverseDetail = viewModel.recordDesc?.value == true
        // recordDesc inverts the mapping. With value 1 and recordDesc false, the reverse icon and
        // reverse text show; with recordDesc true, the order ones show. Value 0 gives the opposite
        // pair in each case.
        when (value) {
            1 -> {
                orderIcon = if (reverseDetail) {
                    R.string.icon_order
                } else {
                    R.string.icon_reverse_order
                }
                textDetail = if (reverseDetail) {
                    R.string.player_play_in_order
                } else {
                    R.string.player_play_in_reverse
                }
            }
            else -> {
                orderIcon = if (reverseDetail) {
                    R.string.icon_reverse_order
                } else {
                    R.string.icon_order
                }
                textDetail = if (reverseDetail) {
                    R.string.player_play_in_reverse
                } else {
                    R.string.player_play_in_order
                }
            }
        }
        view?.apply {
            findViewById<TextView>(R.id.tv_order_icon)?.iconfont(orderIcon)
            findViewById<TextView>(R.id.tv_order_text)?.run {
                // The content description matches the visible text so screen readers announce the
                // current order.
                text = context?.getString(textDetail)
                contentDescription = context?.getString(textDetail)
            }
        }
    }

    private fun updatePlayModeConfig(value: Int) {
        // Any value other than Sequential or Random, including an unknown one, shows the
        // single-loop icon and text.
        val playMode = when (value) {
            CarSDKPlayModeStatus.Sequential.value -> Pair(
                R.string.icon_order_playback,
                R.string.player_sequential_play
            )

            CarSDKPlayModeStatus.Random.value -> Pair(
                R.string.icon_shuffle,
                R.string.player_random_play
            )

            else -> Pair(
                R.string.icon_loop_one,
                R.string.player_one_cycle
            )
        }
        view?.apply {
            findViewById<TextView>(R.id.tv_random_icon)?.iconfont(playMode.first)
            findViewById<TextView>(R.id.tv_random_text)?.run {
                text = context?.getString(playMode.second)
                // Copies the text just set, keeping the spoken label equal to the visible mode
                // name.
                contentDescription = text
            }
        }
    }

}

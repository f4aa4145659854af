/*
 * Binds a play-queue list adapter and its paging load-state adapters to a PlayerViewModel scoped
 * to the given fragment. After init registers the LiveData observers and the item click listener,
 * data flows one way: the queue, current media id, order and shuffle flags, and paging states pass
 * from the view model into the adapter and the popup's views. Reaching the list's head or tail
 * asks the view model's playListModel for the previous or next page, and tapping an item plays it.
 * Updates that touch the popup are skipped while mMediaListPopupWindow is null.
 */
package com.ximalaya.ting.app.ui.main.playbar

import android.support.v4.media.session.MediaSessionCompat
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.loadState.leading.LeadingLoadStateAdapter
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.player.viewmodel.PlayerViewModel
import com.ximalaya.ting.base.utils.NetUtil
import com.ximalaya.ting.base.utils.ToastUtil
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.base.view.BaseFragment
import com.ximalaya.ting.common.utils.ext.iconfont

class PlayListManager(val fragment: BaseFragment) {

    private var mMediaListPopupWindow: PopupWindow? = null

    /**
     * Resolved on first access, so no ViewModelProvider lookup happens at construction; the
     * provider returns the same instance for this fragment's ViewModelStore on every call.
     */
    private val mViewModel by lazy {
        ViewModelProvider(fragment)[PlayerViewModel::class.java]
    }
    private val mMediaListAdapter: MediaListAdapter = MediaListAdapter()
    /**
     * Read only inside the submitList callback, which runs only when the popup exists; reading it
     * before assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var mPopupMediaListLayoutManager: LinearLayoutManager
    private val mLeadingListener: LeadingLoadStateAdapter.OnLeadingListener =
        object : LeadingLoadStateAdapter.OnLeadingListener {
            override fun isAllowLoading(): Boolean {
                // Loading at the list head is turned off for radio; a null isRadio value counts as
                // allowed.
                return mViewModel.isRadio.value != true
            }

            override fun onLoad() {
                mViewModel.playListModel.loadPreviousPage()
            }
        }
    private val mTrailingListener: TrailingLoadStateAdapter.OnTrailingListener =
        object : TrailingLoadStateAdapter.OnTrailingListener {
            override fun onFailRetry() {
                // A retry after a failed tail load only logs and does not request the page again.
                XMLog.d(TAG, "onFailRetry: load next onFailRetry")
            }

            override fun onLoad() {
                XMLog.d(TAG, "load next")
                mViewModel.playListModel.loadNextPage()
            }
        }
    /**
     * Property initializers run in declaration order, so both listeners must stay declared above
     * this builder or it would receive null.
     */
    private val mAdapterHelper: QuickAdapterHelper =
        QuickAdapterHelper.Builder(mMediaListAdapter)
            .setLeadingLoadStateAdapter(mLeadingListener)
            .setTrailingLoadStateAdapter(mTrailingListener)
            .build()

    private fun initListener() {
        mMediaListAdapter.setOnItemClickListener(object :
            BaseQuickAdapter.OnItemClickListener<MediaSessionCompat.QueueItem> {
            override fun onClick(
                adapter: BaseQuickAdapter<MediaSessionCompat.QueueItem, *>,
                view: View,
                i: Int
            ) {
                val queueItem = adapter.getItem(i)
                mViewModel.play(queueItem)
            }
        })
    }


    private fun initViewObservable() {
        // The value is reset to null after showing so the same message is not shown again when the
        // observer re-fires; the null update itself passes through let without effect.
        mViewModel.toast.observe(fragment) {
            it?.let {
                ToastUtil.showToast(it)
                mViewModel. toast.value = null
            }
        }
        //mediaId
        mViewModel.mediaId.observe(fragment) {
            mMediaListAdapter.setCurrentMediaId(it)
        }
        //config
        mViewModel.playInOrder.observe(fragment) {
            // The first argument picks the target views in refreshPlayerConfig: 0 is the order
            // toggle and 1 is the shuffle toggle.
            refreshPlayerConfig(0, it)
        }
        mViewModel.isRandom.observe(fragment) {
            refreshPlayerConfig(1, it)
        }

        //list
        val queueItems = mViewModel.playListModel.queueItems
        queueItems.observe(fragment) { list ->
            notifyMediaListChange()
            // For a queue of 1 to 19 items whose first item has the audio content_type, the
            // previous page is requested right away, without waiting for the user to reach the
            // head; 0 items or 20 and more skip this.
            if (!list.isNullOrEmpty() && list.size < 20) {
                val queueItem = list[0]
                val extras = queueItem.description.extras
                val type = extras?.getString("content_type")
                if (type == "vnd.android.cursor.item/audio") {
                    XMLog.d(TAG, "preventive load previous page")
                    mViewModel.playListModel.loadPreviousPage()
                }
            }
        }
        //加载更多
        val previousPageLoadState = mViewModel.playListModel.previousPageLoadState
        previousPageLoadState.observe(
            fragment
        ) { loading: LoadState.NotLoading -> mAdapterHelper.setLeadingLoadState(loading) }
        val nextPageLoadState = mViewModel.playListModel.nextPageLoadState
        nextPageLoadState.observe(
            fragment
        ) { loading: LoadState.NotLoading -> mAdapterHelper.setTrailingLoadState(loading) }
        //radio or schedule
        mViewModel.isRadio.observe(
            fragment
        ) { radio: Boolean -> mMediaListAdapter.setRadioOrScheduleType(radio) }
    }

    /**
     * Nothing in this class sets it back to true, so the scroll to the current item happens only
     * on the first completed submission.
     */
    private var needFocus = true

    private fun notifyMediaListChange() {
        if (mMediaListPopupWindow == null) return
        NetUtil.checkNetToast()
        val itemList = mViewModel.playListModel.queueItems.value ?: emptyList()
        // The callback runs after the diff is applied, so index i matches the adapter's positions.
        // For example, with the mediaId "b" and the list [a, b, c], i is 1 and the list scrolls
        // there; if there is no match, i is -1, nothing scrolls, and needFocus is still cleared.
        mMediaListAdapter.submitList(itemList) {
            if (needFocus) {
                val mediaId = mViewModel.mediaId?.value
                val i = itemList.indexOfFirst { it.description.mediaId == mediaId }

                if (i >= 0) {
                    mPopupMediaListLayoutManager.scrollToPosition(i)
                }
                needFocus = false
            }
        }
    }


    /**
     * Any value of which other than 0 or 1 changes nothing. When the activity is gone, resources
     * is null and both labels become null.
     */
    private fun refreshPlayerConfig(which: Int, isConfig: Boolean) {
        val context = fragment.activity
        val resources = context?.resources
        mMediaListPopupWindow ?: return
        when (which) {
            0 -> {
                mMediaListPopupWindow?.contentView?.findViewById<TextView>(R.id.tv_order_icon)?.let {
                    it.iconfont(if (isConfig) R.string.icon_order else R.string.icon_reverse_order)
                }
                mMediaListPopupWindow?.contentView?.findViewById<TextView>(R.id.tv_order_text)
                    ?.let {
                        it.text = if (isConfig)
                            resources?.getString(R.string.player_play_in_order)
                        else
                            resources?.getString(R.string.player_play_in_reverse)

                        // The order toggle's content description uses the opposite label from its
                        // visible text, while the shuffle toggle reuses its own text.
                        it.contentDescription = if (isConfig)
                            resources?.getString(R.string.player_play_in_reverse)
                        else
                            resources?.getString(R.string.player_play_in_order)
                    }
            }

            1 -> {
                mMediaListPopupWindow?.contentView?.findViewById<TextView>(R.id.tv_random_icon)
                    ?.let {
                        it.iconfont(if (isConfig) R.string.icon_shuffle else R.string.icon_order_playback)

                    }
                mMediaListPopupWindow?.contentView?.findViewById<TextView>(R.id.tv_random_text)
                    ?.let {
                        it.text = if (isConfig)
                            resources?.getString(R.string.player_random_play)
                        else
                            resources?.getString(R.string.player_sequential_play)

                        it.contentDescription = it.text
                    }
            }
        }
    }

    fun dismiss() {
        // Does nothing while the popup is null.
        mMediaListPopupWindow?.dismiss()
    }

    /**
     * Call once. Each call registers another set of observers on the fragment, and every LiveData
     * update then runs its handler once per call.
     */
    fun init(){
        initViewObservable()
        initListener()
    }

    companion object {
        private const val TAG = "PlayListManager"
    }
}

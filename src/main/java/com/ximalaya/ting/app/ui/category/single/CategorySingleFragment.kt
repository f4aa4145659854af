/*
 * Shows one category as a horizontal row of tags above a paged grid of albums, with the category
 * id taken from the fragment arguments. initBundle stores the id and starts the first page load,
 * initView builds both lists, and initViewObservable routes view model LiveData to the adapters
 * and to the page loading and error views. mViewModel.mLoadState drives both the trailing
 * load-more footer and the page loading view, and the footer calls back into the view model for
 * further pages. Tapping a tag reloads content for that tag, and tapping an album opens its detail
 * route; both act only when the network check passes.
 */
package com.ximalaya.ting.app.ui.category.single

import android.support.v4.media.MediaBrowserCompat
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.category.CategoryDetailBindingAdapter
import com.ximalaya.ting.app.ui.main.common.item.ListAdaptHelper
import com.ximalaya.ting.app.ui.main.common.item.adapter.CategoryNameAdapter
import com.ximalaya.ting.app.widget.decoration.createRecyclerVerticalDecoration
import com.ximalaya.ting.base.utils.NetUtil
import com.ximalaya.ting.base.utils.ext.arch.observeLiveData
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.base.view.adapter.CommonLoadMoreAdapter
import com.ximalaya.ting.common.utils.ext.navigate
import com.ximalaya.ting.base.view.BaseMvvmFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseMvvmFragment::class)
class CategorySingleFragment : Hilt_CategorySingleFragment<CategorySingleViewModel>() {

	companion object {
		private const val TAG = "CategorySingleFragment"
	}

	//#ANCHOR 列表尾部加载更多布局适配器
	private val mTrailingListener = object : TrailingLoadStateAdapter.OnTrailingListener {
		// Only an in-progress load blocks a new trailing request; a null, idle, finished or failed
		// state lets the footer ask for the next page.
		override fun isAllowLoading(): Boolean {
			return if (mViewModel.mLoadState.value != null) {
				when (mViewModel.mLoadState.value as LoadState) {
					is LoadState.Loading -> {
						false
					}
					is LoadState.None, is LoadState.NotLoading -> {
						true
					}
					is LoadState.Error -> {
						true
					}
				}
			} else true
		}

		override fun onFailRetry() {
			XMLog.d(TAG, "onFailRetry: load onFailRetry")
			// An empty or not yet loaded list means the first page failed, so that page is
			// reloaded. Otherwise the failed next page is retried.
			if (mViewModel.mCategoryContentLiveData.value.isNullOrEmpty()) {
				mViewModel.loadFirstPage()
			} else {
				mViewModel.loadMoreCategoryContent()
			}
		}

		override fun onLoad() {
			XMLog.d(TAG, "load next")
			mViewModel.loadMoreCategoryContent()
		}

	}

	//#ANCHOR 列表项点击事件
	private fun onContentItemClick(
		contentAdapter: CategoryDetailBindingAdapter,
		adapter: BaseQuickAdapter<*, *>,
		view: View,
		position: Int
	) {
		if (!NetUtil.checkNetToast()) {
			return
		}
		// The clicked album's media id is sent under album_media_id; an item that is not a
		// MediaItem sends null.
		contentAdapter.navigate("/album/detail") {
			withString(
				"album_media_id",
				(adapter.getItem(position) as? MediaBrowserCompat.MediaItem)?.mediaId
			)
		}
	}

	/**
	 * The listener is attached once, when the adapter is built, and passes this same adapter to
	 * onContentItemClick as the source for navigation.
	 */
	private val mContentAdapter = CategoryDetailBindingAdapter().also { adapter ->
		adapter.setOnItemClickListener { clickedAdapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
			onContentItemClick(adapter, clickedAdapter, view, position)
		}
	}

	private val mTrailingLoadStateAdapter =
		CommonLoadMoreAdapter().setOnLoadMoreListener(mTrailingListener)

	/**
	 * The helper wraps the content adapter together with the load-more footer, and the grid must
	 * use the helper's combined adapter for the footer to appear.
	 */
	private val mAdapterHelper: QuickAdapterHelper =
		QuickAdapterHelper.Builder(mContentAdapter)
			.setTrailingLoadStateAdapter(mTrailingLoadStateAdapter)
			.build()

	//#endregion


	//#region ViewBinding
	private val rvCategoryName: RecyclerView? by lazy {
		findViewById(R.id.rv_category_name)
	}
	private val rvCategoryContent: RecyclerView? by lazy {
		findViewById(R.id.rv_category_content)
	}
	//#endregion

	//#region ViewModel相关更新
	internal fun setCategoryContent(mediaItemList: List<MediaBrowserCompat.MediaItem>) {
		// Any delivered list, even an empty one, hides the page loading view.
		hideInitLoadView()
		mContentAdapter.submitList(mediaItemList)
	}

	/**
	 * Tags without a showName become empty labels, so each label keeps the position of its tag,
	 * and that position is what a tag click sends back to the view model.
	 */
	internal fun setCategoryTag(tagList: List<AlbumHotWord>) {
		(rvCategoryName?.adapter as? CategoryNameAdapter)?.submitList(tagList.map { it.showName ?: "" })
	}
	//#endregion

	//#region 初始化视图
	private fun setupContentListView() {
		rvCategoryContent?.let { recyclerView ->
			recyclerView.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
			recyclerView.adapter = mAdapterHelper.adapter
			recyclerView.layoutManager =
				GridLayoutManager(
					requireContext(),
					ListAdaptHelper.SPAN_COUNT_H2_V1,
					RecyclerView.VERTICAL,
					false
				)
			// The count check stops repeated setup from stacking a second spacing decoration on
			// the same RecyclerView.
			if (recyclerView.itemDecorationCount < 1) {
				recyclerView.addItemDecoration(createRecyclerVerticalDecoration(context = recyclerView.context))
			}
		}
	}

	private fun setupTagListView() {
		rvCategoryName?.also { recyclerView ->
			val adapter = CategoryNameAdapter()
			adapter.setOnItemClickListener(object : CategoryNameAdapter.ItemClickListener {
				override fun onItemClick(position: Int) {
					if (!NetUtil.checkNetToast()) {
						return
					}
					mViewModel.refreshContentWhenTagChange(position)
					(recyclerView.layoutManager as? LinearLayoutManager)
						?.scrollToPositionWithOffset(position, 200)
				}
			})
			recyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
			recyclerView.adapter = adapter
		}
	}

	override fun onBindLayout() = R.layout.fragment_category_single
	override fun initBundle() {
		super.initBundle()
		// With missing arguments or key the id is 0; it is still stored and loaded, and any value
		// below 1 is only logged.
		val deliverCategoryId = arguments?.getInt("category_id") ?: 0
		mViewModel.mCategoryId.set(deliverCategoryId)
		mViewModel.loadFirstPage()
		if (deliverCategoryId < 1) {
			XMLog.e(TAG, "initBundle: argument data is empty!  $deliverCategoryId")
		}
	}

	override fun initData() {
		super.initData()
		// Nothing is done before content has been posted; an empty list that has already arrived
		// shows the loading view.
		if (mViewModel.mCategoryContentLiveData.value == null) {
			return
		}
		if (mViewModel.mCategoryContentLiveData.value!!.isEmpty()) {
			showInitLoadView()
		}
	}

	override fun refreshData() {
		super.refreshData()
		// A refresh always restarts from the first page instead of reloading later pages.
		mViewModel.loadFirstPage()
	}

	override fun initView(mView: View) {
		setupTagListView()
		setupContentListView()
	}

	override fun initViewObservable() {
		// #ANCHOR ViewModel 响应
		observeLiveData(mViewModel.mCategoryTagListLiveData, ::setCategoryTag)
		observeLiveData(mViewModel.mCategoryContentLiveData, ::setCategoryContent)
		mViewModel.mLoadState.observe(this) { loadState ->
			mAdapterHelper.trailingLoadState = loadState!!
			val thisLoadState = mViewModel.mLoadState.value as LoadState
			// Only an empty list that has been delivered counts as no data; a null list does not,
			// so the loading view is not shown for it.
			val noData = mViewModel.mCategoryContentLiveData.value?.isEmpty() == true
			// For example, a first page load over an empty list shows the page loading view, while
			// loading a later page over existing items leaves the page as is and only the footer
			// shows Loading.
			if (thisLoadState is LoadState.Loading) {
				if (noData) {
					showInitLoadView()
				}
			} else if (
				thisLoadState is LoadState.None ||
				thisLoadState is LoadState.NotLoading ||
				thisLoadState is LoadState.Error) {
				hideInitLoadView()
			}
		}
		mViewModel.loadErrorPageState.observe(this) {
			// #TODO: 在分页列表展示第一个Item失败为可重试Error状态，当前为固定显示页面级网络错误
			showNetWorkErrView()
			setNetWorkErrViewBg(R.color.bg_content_area)
		}
	}
	//#endregion

}

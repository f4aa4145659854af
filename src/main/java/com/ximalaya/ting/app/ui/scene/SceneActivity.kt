/*
 * Shows the albums or tracks of one scene in a grid that loads more content as the user scrolls.
 * The scene namespace, title and id come from the intent and are copied into the view model before
 * the first page is requested. The view model's content LiveData feeds setupContent, which fills
 * the adapter. Its load state drives the trailing footer, and the footer's callbacks ask the view
 * model for more content. Item callbacks from the adapter send a page-view event once and a click
 * event on every tap.
 */
package com.ximalaya.ting.app.ui.scene

import android.annotation.SuppressLint
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.main.common.item.ListAdaptHelper
import com.ximalaya.ting.app.ui.main.common.model.module.SceneCardModuleSceneElement
import com.ximalaya.ting.app.widget.decoration.createRecyclerVerticalDecoration
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.base.utils.ext.arch.observeLiveData
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.base.view.adapter.CommonLoadMoreAdapter
import dagger.hilt.android.AndroidEntryPoint
import app.trace.TraceManager2
import com.therouter.router.Route
import com.ximalaya.ting.app.base.MediaBaseActivity

/**
 * 场景页面
 *
 */
@AndroidEntryPoint(MediaBaseActivity::class)
@Route(path = "/activity/SceneActivity")
class SceneActivity : Hilt_SceneActivity<SceneViewModel>() {

  /**
   * Holds the list type first reported by the adapter, and stays null until then. Once set it is
   * never replaced, so later clicks always report the first type.
   */
  private var mContentType: String? = null
  /**
   * Looked up on first access, so it must not be read before the layout from onBindLayout has been
   * set.
   */
  private val rvAlbumList: RecyclerView? by lazy {
    findViewById(R.id.rv_album_list)
  }

  /**
   * Connects the trailing footer to the view model. It is created before the adapters below
   * because their initializers refer to it.
   */
  private val mTrailingListener = object : TrailingLoadStateAdapter.OnTrailingListener {
    override fun onLoad() {
      XMLog.d(TAG, "load next")
      mViewModel.loadMoreSceneContent()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onFailRetry() {
      XMLog.d(TAG, "onFailRetry: load onFailRetry")
      // A null list gives null here, which is not true, so it leads to loadMoreSceneContent. Only
      // a list that exists and is empty restarts from the first page.
      if (mViewModel.mSceneContentLiveData.value?.isEmpty() == true) {
        mViewModel.loadFirstPage()
      } else {
        mViewModel.loadMoreSceneContent()
      }
    }

    // Allows a load when the state is null, None, NotLoading or Error. It refuses only while
    // Loading, so a load in progress blocks a second trigger.
    override fun isAllowLoading(): Boolean {
      if (mViewModel.mLoadState.value == null) return true
      return when (mViewModel.mLoadState.value as LoadState) {
        is LoadState.None, is LoadState.NotLoading -> true
        is LoadState.Loading -> false
        is LoadState.Error -> true
      }
    }
  }
  private val mContentAdapter = SceneDetailBindingAdapter()

  private val mTrailingLoadStateAdapter: TrailingLoadStateAdapter<CommonLoadMoreAdapter.CustomVH> = CommonLoadMoreAdapter().setOnLoadMoreListener(mTrailingListener)

  /**
   * Kotlin runs property initializers in order, so mContentAdapter and mTrailingLoadStateAdapter
   * must stay declared above this line.
   */
  private val mAdapterHelper = QuickAdapterHelper.Builder(mContentAdapter)
    .setTrailingLoadStateAdapter(mTrailingLoadStateAdapter).build()


  companion object {
    private const val TAG = "SceneActivity"
    const val EXTRA_KEY_SCENE_NAMESPACE = "scene_namespace"
    const val EXTRA_KEY_SCENE_TITLE = "scene_title"
    const val EXTRA_KEY_SCENE_ID = "scene_id"
  }

  @SuppressLint("NotifyDataSetChanged")
  internal fun setupContent(sceneCardModuleSceneElements: List<SceneCardModuleSceneElement>?) {
    mContentAdapter.submitList(sceneCardModuleSceneElements)
  }

  override fun enableTitleBar() = true

  override fun getPageTitle(): String {
    return intent.getStringExtra(EXTRA_KEY_SCENE_TITLE) ?: ""
  }

  /**
   * The view model fields are filled from the intent before the first load is started.
   */
  override fun initBundle() {
    super.initBundle()
    mViewModel.mNameSpace.set(intent.getStringExtra(EXTRA_KEY_SCENE_NAMESPACE))
    mViewModel.mNameTitle.set(intent.getStringExtra(EXTRA_KEY_SCENE_TITLE))
    mViewModel.mSceneId.set(intent.getStringExtra(EXTRA_KEY_SCENE_ID))
    // Loads only when there is no content yet, so a view model that already holds data does not
    // fetch it again.
    if (mViewModel.mSceneContentLiveData.value.isNullOrEmpty()) {
      mViewModel.loadFirstPage()
    }
    mContentAdapter.setListener(object : SceneListener {
      override fun onCallbackType(type: String) {
        // Only the first reported type is kept and traced, which gives one page-view event for
        // each activity instance.
        if (mContentType.isNullOrEmpty()) {
          mContentType = type

          // 埋点
          // 参数：id为61652。
          //              currPage 为 SceneActivityPage(场景页具体页面)，
          //              listeningListId 为场景id，
          //              listeningTitle 为场景名称，
          //							listeningListType 为 列表类型
          TraceManager2.EventBuilder().let {
            it.pageView(61652, "SceneActivityPage", null)
            it.putProperty("listeningListId", mViewModel.mSceneId.toString())
            it.putProperty("listeningTitle", mViewModel.mNameTitle.toString())
            it.putProperty("listeningListType", type)
            it.putProperty("currPage", "SceneActivityPage")
          }.send()
        }
      }

      // Runs for each tap. mContentType is sent as it is, so it is null if no type has been
      // reported yet.
      override fun onClick(mediaId: String) {
        // 埋点
        // 参数：id为61655。
        //              currPage 为 SceneActivityPage(场景页具体页面)，
        //               listeningListId 为场景id，
        //              listeningTitle 为场景名称，
        //              listeningListType 为列表类型,
        //              contentId 为内容Id
        TraceManager2.EventBuilder().let {
          it.click(61655, null, null)
          it.putProperty("listeningListId", mViewModel.mSceneId.toString())
          it.putProperty("listeningTitle", mViewModel.mNameTitle.toString())
          it.putProperty("listeningListType", mContentType)
          it.putProperty("contentId", mediaId)
          it.putProperty("currPage", "SceneActivityPage")
        }.send()
      }
    })
  }

  override fun initView() {
    rvAlbumList?.run {
      adapter = mAdapterHelper.adapter
      layoutManager = GridLayoutManager(this@SceneActivity, ListAdaptHelper.SPAN_COUNT_H2_V1, RecyclerView.VERTICAL, false)
      // Stops a second decoration from being added if initView runs again on the same
      // RecyclerView.
      if (itemDecorationCount < 1) {
        addItemDecoration(createRecyclerVerticalDecoration(context))
      }
    }
  }

  override fun initViewObservable() {
    observeLiveData(mViewModel.mSceneContentLiveData, ::setupContent)
    // Each state from the view model is copied straight to the footer, and that state is what
    // isAllowLoading reads.
    mViewModel.mLoadState.observe(this) { state -> mAdapterHelper.trailingLoadState = state }
    // On a page-level error the footer is reset to None, so only the network error view is shown.
    mViewModel.loadErrorPageState.observe(this) {
      mAdapterHelper.trailingLoadState = LoadState.None
      showNetWorkErrView()
    }
  }

  // 横屏与竖屏使用不同的布局模式
  override fun layoutMode() = if (ScreenUtil.isLandscape()) {
    4
  } else {
    32
  }

  override fun onBindLayout() = R.layout.activity_common_album_list


  /**
   * After the base refresh, the list is reloaded from the first page.
   */
  override fun refreshData() {
    super.refreshData()
    mViewModel.loadFirstPage()
  }
}

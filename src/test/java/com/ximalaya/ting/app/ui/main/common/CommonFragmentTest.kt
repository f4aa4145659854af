package com.ximalaya.ting.app.ui.main.common

import android.content.ComponentName
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.therouter.InnerTheRouterContentProvider
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.main.MainActivity
import com.ximalaya.ting.base.app.HiltBaseApplication_Application
import com.ximalaya.ting.base.widget.NetErrorView
import com.ximalaya.ting.common.global.GlobalUserProfileLiveData
import com.ximalaya.ting.common.model.UserProfile
import com.ximalaya.ting.sdk.CarSDK
import dagger.hilt.android.testing.HiltAndroidRule
import dagger.hilt.android.testing.HiltAndroidTest
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.ximalaya.ting.android.car.sdk.withSdkAppKey
import com.ximalaya.ting.android.car.sdk.withSdkOnStandIn
import android.widget.TextView
import org.junit.Assert.assertTrue
import android.view.LayoutInflater
import com.chad.library.adapter4.loadState.LoadState
import com.ximalaya.ting.app.ui.main.common.item.adapter.OperationAdapter
import com.ximalaya.ting.app.ui.main.common.item.holder.ChildCategoryViewHolder
import com.ximalaya.ting.app.ui.main.common.item.holder.OperationViewHolder
import com.ximalaya.ting.app.ui.main.common.model.HomeTabDetail
import com.ximalaya.ting.app.ui.main.common.model.module.ChildCategoryModule
import com.ximalaya.ting.app.ui.main.common.model.module.OperationCardItem
import com.ximalaya.ting.app.ui.main.common.model.module.OperationItem
import com.ximalaya.ting.app.ui.main.common.model.module.OperationModule
import com.ximalaya.ting.app.ui.main.common.model.module.XxmNewCategoryModuleCategory
import com.ximalaya.ting.app.ui.main.common.model.module.XxmNewCategoryTag
import com.ximalaya.ting.app.ui.main.common.model.module.XxmNewCategoryTagOption

/**
 * The home page's tabs as its pager holds them: a channel tab shows the modules the server gives
 * for it. A profile change reloads a tab's content, and
 * with no answer through the SDK's request provider (it holds its app key, no server runs here) it
 * shows the network error view over an empty list.
 */
@HiltAndroidTest
@RunWith(RobolectricTestRunner::class)
@Config(application = HiltBaseApplication_Application::class)
class CommonFragmentTest {
    @get:Rule
    val hilt = HiltAndroidRule(this)

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun View.netErrorView(): NetErrorView? = when (this) {
        is NetErrorView -> this
        is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).netErrorView() }
        else -> null
    }

    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    /** MainActivity on the stand-in, as a guest, handed to block; the activity and the profile are put back after. */
    private fun <T> onTheHomeOnStandIn(block: (MainActivity) -> T): T {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).declareComponentUnbindable(ComponentName(app, "com.ximalaya.ting.android.car.sdk.XmMediaBrowserService"))
        CarSDK.getInstance().initialize(app, "test-device")
        // The system starts the manifest's TheRouter provider, which hands the app context to getApplicationContext().
        Robolectric.setupContentProvider(InnerTheRouterContentProvider::class.java)
        val profile = GlobalUserProfileLiveData.value
        // the guest profile the app posts once the SDK is up: each tab loads its content on it
        GlobalUserProfileLiveData.value = UserProfile(false, null)
        return withSdkOnStandIn(app) {
            val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
            try {
                block(controller.get())
            } finally {
                // MainActivity listens to the process-wide SDK session events until it is destroyed
                controller.pause().stop().destroy()
                profile?.let { GlobalUserProfileLiveData.value = it }
            }
        }
    }

    /** The recommend tab's page, once it is up. */
    private fun MainActivity.recommend(): CommonFragment {
        var page: CommonFragment? = null
        waitFor {
            page = supportFragmentManager.fragments.filterIsInstance<CommonFragment>().firstOrNull { it.view != null }
            page != null
        }
        return page!!
    }

    private fun childModule(category: Long, age: XxmNewCategoryTag) = ChildCategoryModule(
        listOf(XxmNewCategoryModuleCategory(category, "分类", null, null, null)),
        sortTag = XxmNewCategoryTag(mutableListOf(XxmNewCategoryTagOption("最热", "hot"))), ageTag = age
    )

    private val allAges = XxmNewCategoryTag(mutableListOf(XxmNewCategoryTagOption("全部年龄", "")))

    /** module bound to the holder and the grid's next page loaded from the stand-in: the titles the grid then holds. */
    private fun ChildCategoryViewHolder.bindAndLoad(module: ChildCategoryModule): List<String?> {
        convert(0, HomeTabDetail(1, 28, "儿童专区", "", null, module))
        mAdapterHelper.trailingLoadStateAdapter!!.invokeLoadMore()
        waitFor { mAdapterHelper.trailingLoadState !is LoadState.Loading }
        return mContentListAdapter.items.map { it.title }
    }

    private fun MainActivity.childHolder() = ChildCategoryViewHolder(
        LayoutInflater.from(this).inflate(R.layout.item_type_category_child_filter_v, null), recommend()
    ).apply { onViewAttachedToWindow() }

    /** An operation module of item alone, bound and laid out, and its card clicked. */
    private fun MainActivity.clickOperation(item: OperationItem) {
        val holder = OperationViewHolder(LayoutInflater.from(this).inflate(R.layout.item_type_operation_v, null), recommend())
        holder.convert(0, HomeTabDetail(1, 27, "运营位", "", null, OperationModule(itemList = listOf(item))))
        val spec = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY)
        holder.itemView.apply { measure(spec, spec); layout(0, 0, 1000, 1000) }
        holder.itemView.findViewById<RecyclerView>(R.id.rv_module_content).getChildAt(0).performClick()
    }

    @Test
    fun childCategoryModuleWithoutAgeOptionsLoadsItsAlbums() {
        val titles = onTheHomeOnStandIn { it.childHolder().bindAndLoad(childModule(3, XxmNewCategoryTag(mutableListOf()))) }
        assertEquals(listOf("晚安童话"), titles)
    }

    @Test
    fun childCategoryModuleLoadsTheAgeOptionTheServerSelected() {
        val age = XxmNewCategoryTag(mutableListOf(XxmNewCategoryTagOption("全部年龄", ""), XxmNewCategoryTagOption("评书", "评书")), 1)
        assertEquals(listOf("三国故事"), onTheHomeOnStandIn { it.childHolder().bindAndLoad(childModule(1, age)) })
    }

    @Test
    fun childCategoryHolderBoundAgainLoadsItsNewModuleFromPageOne() {
        val (first, again) = onTheHomeOnStandIn { activity ->
            val holder = activity.childHolder()
            holder.bindAndLoad(childModule(3, allAges)) to holder.bindAndLoad(childModule(1, allAges))
        }
        assertEquals(listOf("晚安童话"), first)
        assertEquals(listOf("三国故事", "历史课（付费）"), again)
    }

    @Test
    fun operationCardWithoutSegmentsIsShownAndClicked() = onTheHomeOnStandIn {
        it.clickOperation(OperationItem(OperationAdapter.CARD_TYPE_NORMAL, card = OperationCardItem(1, "卡片", null, listOf())))
    }

    @Test
    fun operationWebCardOpensItsWholeLink() {
        val link = "https://m.example.com/page?a=1&b=2"
        val url = onTheHomeOnStandIn { activity ->
            activity.clickOperation(OperationItem(OperationAdapter.CARD_TYPE_H5, link = link))
            var url: String? = null
            waitFor { shadowOf(activity.application).nextStartedActivity?.getStringExtra("url")?.also { url = it } != null }
            url
        }
        assertEquals(link, url)
    }

    @Test
    fun channelTabShowsItsModulesItemsFromTheServer() {
        val texts = onTheHomeOnStandIn { activity ->
            var page: View? = null
            waitFor {
                page = activity.supportFragmentManager.fragments.filterIsInstance<CommonFragment>()
                    .firstOrNull { it.tabName == "有声书" }?.view
                page?.findViewById<RecyclerView>(R.id.rv_recommend)?.texts().orEmpty().contains("三国故事")
            }
            page!!.findViewById<RecyclerView>(R.id.rv_recommend).texts()
        }
        // the first tab (有声书, category 1): its first module, the category's albums
        assertTrue(texts.toString(), texts.containsAll(listOf("有声书推荐", "三国故事", "历史课（付费）")))
        assertTrue(texts.toString(), "轻音乐精选" !in texts)
    }

    @Test
    fun childCategoryModuleBoundAgainKeepsOneSortTabPerOption() {
        val (first, again) = onTheHomeOnStandIn { activity ->
            var list: RecyclerView? = null
            waitFor {
                list = activity.supportFragmentManager.fragments.filterIsInstance<CommonFragment>()
                    .firstOrNull { it.tabName == "推荐" }?.view?.findViewById(R.id.rv_recommend)
                (list?.adapter?.itemCount ?: 0) > 0
            }
            val rv = list!!
            // the 儿童专区 module is the last one of the recommend tab
            rv.scrollToPosition(rv.adapter!!.itemCount - 1)
            waitFor { rv.findViewById<ViewGroup>(R.id.ll_category_filter)?.texts().orEmpty().isNotEmpty() }
            val first = rv.findViewById<ViewGroup>(R.id.ll_category_filter).texts()
            // the home list binds its modules again
            rv.adapter!!.notifyDataSetChanged()
            waitFor { !rv.hasPendingAdapterUpdates() }
            first to rv.findViewById<ViewGroup>(R.id.ll_category_filter).texts()
        }
        // one tab per sort option of the module, on the first bind and on the next
        assertEquals(listOf("最热", "最新"), first)
        assertEquals(listOf("最热", "最新"), again)
    }

    @Test
    fun recommendTabWithoutAnAnswerShowsTheNetworkErrorView() = withSdkAppKey<Unit>(RuntimeEnvironment.getApplication()) {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).declareComponentUnbindable(ComponentName(app, "com.ximalaya.ting.android.car.sdk.XmMediaBrowserService"))
        CarSDK.getInstance().initialize(app, "test-device")
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        var recommend: CommonFragment? = null
        waitFor {
            recommend = activity.supportFragmentManager.fragments.filterIsInstance<CommonFragment>().firstOrNull()
            recommend?.view != null
        }

        GlobalUserProfileLiveData.value = UserProfile(false, null)
        val page = recommend!!.requireView()
        waitFor { page.netErrorView()?.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, page.netErrorView()?.visibility)
        assertEquals(0, page.findViewById<RecyclerView>(R.id.rv_recommend).adapter!!.itemCount)
        // MainActivity listens to the process-wide SDK session events until it is destroyed
        controller.pause().stop().destroy()
    }
}

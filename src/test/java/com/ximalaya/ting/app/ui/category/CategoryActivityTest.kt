package com.ximalaya.ting.app.ui.category

import android.support.v4.media.MediaBrowserCompat.MediaItem
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.loadState.LoadState
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiAlbum
import com.ximalaya.ting.android.car.sdk.waitOnMain
import com.ximalaya.ting.android.car.sdk.withSdkService
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.category.category.CategoryDetailFragment
import com.ximalaya.ting.app.ui.category.child.ChildCategoryDetailFragment
import com.ximalaya.ting.app.ui.category.master.MasterCategoryFragment
import com.ximalaya.ting.app.ui.category.panoramic.PanoramicCategoryFragment
import com.ximalaya.ting.app.ui.category.single.CategorySingleFragment
import com.ximalaya.ting.app.ui.category.top.VipCategoryFragment
import com.ximalaya.ting.app.ui.listShown
import com.ximalaya.ting.app.ui.main.MainActivity
import com.ximalaya.ting.app.ui.main.common.CommonFragment
import com.ximalaya.ting.app.ui.main.common.model.module.CategoryModule
import com.ximalaya.ting.app.ui.main.common.model.module.CategoryModuleTag
import com.ximalaya.ting.app.ui.startByRoute
import com.ximalaya.ting.app.ui.touch
import com.ximalaya.ting.base.utils.ext.toJson
import com.ximalaya.ting.common.utils.ext.navigate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/**
 * A category (type 10) as the home's category module opens it (its "more" link: the route with the
 * module as JSON), on the real App with the SDK connected to the stand-in: the module's tags as
 * tabs, the category's albums, and a tab narrowing them to its tag. The home's own category modules
 * (types 19, 22, 25, 28) open their pages, which list the modules' albums. The children's module and
 * page open their age list where the age shows, and the page's 最新 reloads its albums from the server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h720dp-land")
class CategoryActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Maps each shown item to a title: a MediaItem gives its description title, and any other item
     * is cast to SmartApiAlbum. An item of any other type would throw ClassCastException.
     */
    private fun titles(activity: android.app.Activity) =
        listShown(activity, R.id.rv_category_content).items.map {
            (it as? MediaItem)?.description?.title?.toString() ?: (it as SmartApiAlbum).title
        }

    @Test
    fun aCategoryShowsItsTabsAndTheAlbumsOfTheChosenTab() = withSdkService(app) {
        val module = CategoryModule(
            categoryId = 1,
            sortList = CategoryModule.defaultSort(),
            tagList = listOf(CategoryModule.defaultTag(), CategoryModuleTag("评书", "评书", "tag", false, null, null))
        )
        val screen = startByRoute(app) {
            app.navigate("/activity/CategoryActivity") {
                withInt("category_type", 10)
                withString("category_data", module.toJson())
            }
        }
        try {
            val activity = screen.get()
            waitOnMain("the category's albums") { titles(activity).isNotEmpty() }
            val tabs = activity.findViewById<RecyclerView>(R.id.rv_category_name)
            // Tab names follow tagList order; the default tag shows as "全部分类".
            assertEquals(listOf("全部分类", "评书"), (tabs.adapter as BaseQuickAdapter<*, *>).items)
            // The default tab lists both of the category's albums.
            assertEquals(listOf("三国故事", "历史课（付费）"), titles(activity))

            // laid out as a frame would
            val spec = android.view.View.MeasureSpec.makeMeasureSpec(600, android.view.View.MeasureSpec.EXACTLY)
            // The tab list is measured and laid out so it creates its view holders; without this,
            // findViewHolderForAdapterPosition returns null and the !! throws.
            tabs.measure(spec, spec)
            tabs.layout(0, 0, 600, 600)
            // Position 1 is the "评书" tab, which should narrow the list to that tag's single album.
            tabs.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<android.view.View>(R.id.tv_category_name).performClick()
            waitOnMain("the tag's albums") { titles(activity) == listOf("三国故事") }
        } finally {
            screen.pause().stop().destroy()
        }
    }

    @Test
    fun aTagWithoutAlbumsShowsNoneOfTheLastTags() = withSdkService(app) {
        val module = CategoryModule(categoryId = 1, sortList = CategoryModule.defaultSort(),
            tagList = listOf(CategoryModule.defaultTag(), CategoryModuleTag("儿童", "儿童", "tag", false, null, null)))
        val screen = startByRoute(app) {
            app.navigate("/activity/CategoryActivity") { withInt("category_type", 10); withString("category_data", module.toJson()) }
        }
        try {
            waitOnMain("the category's albums") { titles(screen.get()).isNotEmpty() }
            val page = (screen.get() as CategoryActivity).supportFragmentManager.findFragmentById(R.id.fl_container) as CategoryDetailFragment
            // Switches to tab 1 ("儿童") through the view model instead of a click. The list must
            // then become empty rather than keep the albums of the previous tab.
            page.mViewModel.refreshContentWhenTabChange(1)
            waitOnMain("no albums for the tag") { titles(screen.get()).isEmpty() }
        } finally {
            screen.pause().stop().destroy()
        }
    }

    @Test
    fun aPanoramicCategoryWithoutTagsEndsItsLoadInAnError() = withSdkService(app) {
        val screen = startByRoute(app) {
            // A type-25 module whose JSON has an empty tag list.
            app.navigate("/activity/CategoryActivity") { withInt("category_type", 25); withString("category_data", "{\"tags\":[]}") }
        }
        try {
            val page = (screen.get() as CategoryActivity).supportFragmentManager.findFragmentById(R.id.fl_container) as PanoramicCategoryFragment
            // With no tags to load, the view model's load state must end as LoadState.Error.
            waitOnMain("the load ends") { page.mViewModel.mLoadState.value is LoadState.Error }
        } finally {
            screen.pause().stop().destroy()
        }
    }

    /** The home's module of type on its 推荐 tab, scrolled to and laid out. */
    private fun moduleOnHome(home: MainActivity, type: Int): android.view.View {
        var module: android.view.View? = null
        // Each round re-reads the home's fragments, because the 推荐 tab and its list may not exist
        // yet on the first rounds.
        waitOnMain("the home's module $type") {
            val modules = home.supportFragmentManager.fragments.filterIsInstance<CommonFragment>()
                .firstOrNull { it.tabName == "推荐" }?.view?.findViewById<RecyclerView>(R.id.rv_recommend)
            // Finds the first adapter position whose view type equals the module type, for example
            // 28 for the children's module.
            val at = (0 until (modules?.adapter?.itemCount ?: 0)).firstOrNull { modules!!.adapter!!.getItemViewType(it) == type }
            // Scrolling makes the list bind that position, so a later round can find its view
            // holder.
            at?.let { modules!!.scrollToPosition(it) }
            // A view with height 0 is bound but not laid out yet, so it is not accepted.
            module = at?.let { modules!!.findViewHolderForAdapterPosition(it) }?.itemView?.takeIf { it.height > 0 }
            module != null
        }
        // Holds the view found in the round that ended the wait.
        return module!!
    }

    @Test
    fun theHomesCategoryModulesOpenTheirPagesWithTheirAlbums() = withSdkService(app) {
        // linkedMapOf keeps insertion order, so the types are opened as 19, 22, 25 and then 28.
        val pages = linkedMapOf(19 to listOf("三国故事", "历史课（付费）"), 22 to listOf("三国故事", "历史课（付费）"),
            25 to listOf("轻音乐精选"), 28 to listOf("晚安童话"))
        var home: ActivityController<MainActivity>? = null
        try {
            for ((type, albums) in pages) {
                // the module's "more" on the tab the home opens on
                val screen = startByRoute(app) {
                    // Only the first round builds the home; later types reuse it, and it is
                    // destroyed once in the outer finally.
                    if (home == null) home = Robolectric.buildActivity(MainActivity::class.java).setup()
                    moduleOnHome(home!!.get(), type).findViewById<android.view.View>(R.id.tv_module_more).performClick()
                }
                try {
                    // The opened page's intent must carry the module's type; a missing extra reads
                    // as 0 and fails the check.
                    assertEquals(type, screen.get().intent.getIntExtra("category_type", 0))
                    waitOnMain("the albums of module $type") { titles(screen.get()) == albums }
                } finally {
                    screen.pause().stop().destroy()
                }
            }
        } finally {
            home?.pause()?.stop()?.destroy()
        }
    }

    /** The first row of the list popup showing last, if it shows. */
    private fun popupList() = (shadowOf(app).latestPopupWindow?.takeIf { it.isShowing }?.contentView
        as? android.widget.ListView)?.adapter?.getItem(0)

    @Test
    fun theChildrensAgeAndMoreOpenWhereTheyShow() = withSdkService(app) {
        var home: ActivityController<MainActivity>? = null
        try {
            val screen = startByRoute(app) {
                home = Robolectric.buildActivity(MainActivity::class.java).setup()
                val module = moduleOnHome(home!!.get(), 28)
                touch(module.findViewById(R.id.tv_category_age))
                // The age popup's first row is "全部年龄".
                assertEquals("全部年龄", popupList())
                // Dismissed so that the check after the page's own age touch sees that new popup,
                // not this one still showing.
                shadowOf(app).latestPopupWindow!!.dismiss()
                touch(module.findViewById(R.id.tv_module_more))
            }
            try {
                waitOnMain("the children's page") { titles(screen.get()).isNotEmpty() }
                touch(screen.get().findViewById(R.id.tv_category_age))
                assertEquals("全部年龄", popupList())
                shadowOf(app).latestPopupWindow!!.dismiss()

                // 最新 reloads the albums from the server (the category's only album, newest first)
                val newest = screen.get().findViewById<android.view.ViewGroup>(R.id.ll_category_sort).getChildAt(1) as android.widget.TextView
                assertEquals("最新", newest.text.toString())
                val page = (screen.get() as CategoryActivity).supportFragmentManager.findFragmentById(R.id.fl_container) as ChildCategoryDetailFragment
                // Keeps the current value so the wait below can require a new object; the identity
                // check (!==) passes even if the reload returns equal contents.
                val shown = page.mViewModel.mCategoryContentLiveData.value
                touch(newest)
                waitOnMain("the newest albums") { newest.isSelected && page.mViewModel.mCategoryContentLiveData.value !== shown }
                assertEquals(listOf("晚安童话"), titles(screen.get()))
                // After the 最新 reload, the list shows no cover.
                assertEquals(null, listShown(screen.get(), R.id.rv_category_content).cover)
            } finally {
                screen.pause().stop().destroy()
            }
        } finally {
            home?.pause()?.stop()?.destroy()
        }
    }

    @Test
    fun theCategoryTypeChoosesThePage() = withSdkService(app) {
        // Each category type is paired with the fragment class it must put into fl_container; 500
        // selects CategorySingleFragment.
        val pages = listOf(
            10 to CategoryDetailFragment::class.java, 19 to MasterCategoryFragment::class.java,
            22 to VipCategoryFragment::class.java, 25 to PanoramicCategoryFragment::class.java,
            28 to ChildCategoryDetailFragment::class.java, 500 to CategorySingleFragment::class.java
        )
        for ((type, page) in pages) {
            val intent = android.content.Intent(app, CategoryActivity::class.java)
                .putExtra("category_type", type).putExtra("category_id", 1)
            // Built straight from an intent with category_id 1, bypassing the router, and setup
            // drives the activity through create, start and resume.
            val screen = Robolectric.buildActivity(CategoryActivity::class.java, intent).setup()
            try {
                // The "type $type" message names the failing pair; the class is null when
                // fl_container holds no fragment.
                assertEquals("type $type", page,
                    screen.get().supportFragmentManager.findFragmentById(R.id.fl_container)?.javaClass)
            } finally {
                screen.pause().stop().destroy()
            }
        }
    }
}

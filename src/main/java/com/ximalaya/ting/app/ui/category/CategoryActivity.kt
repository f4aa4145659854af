/*
 * Hosts one of several category screens, chosen by an integer type read from the launching intent
 * under KEY_CATEGORY_TYPE. The same type picks the title-bar text in getPageTitle and the fragment
 * that initView places into R.id.fl_container. The whole extras bundle is passed to that fragment
 * as its arguments, so the other keys travel on to it unchanged.
 */
package com.ximalaya.ting.app.ui.category

import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.category.category.CategoryDetailFragment
import com.ximalaya.ting.app.ui.category.child.ChildCategoryDetailFragment
import com.ximalaya.ting.app.ui.category.master.MasterCategoryFragment
import com.ximalaya.ting.app.ui.category.panoramic.PanoramicCategoryFragment
import com.ximalaya.ting.app.ui.category.single.CategorySingleFragment
import com.ximalaya.ting.app.ui.category.top.VipCategoryFragment
import com.ximalaya.ting.base.mvvm.viewmodel.BaseViewModel
import com.ximalaya.ting.base.utils.ScreenUtil

import com.ximalaya.ting.app.base.MediaBaseActivity
import com.therouter.router.Route
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(MediaBaseActivity::class)
@Route(path = "/activity/CategoryActivity")
class CategoryActivity : Hilt_CategoryActivity<BaseViewModel>() {
    /**
     * Keys shared with callers that build the launching intent; the hosted fragment receives the
     * same bundle.
     */
    companion object {
        const val KEY_CATEGORY_TYPE = "category_type" // 分类类型
        const val KEY_TAB_INDEX = "tab_index"
        const val KEY_CATEGORY_ID = "category_id"
        const val KEY_CATEGORY_NAME = "category_name" // 单个分类的页面标题
        const val KEY_CATEGORY_DATE = "category_data"

        private const val TAG = "CategoryActivity"
    }

    override fun onBindLayout() = R.layout.activity_category

    /**
     * Chooses one of two layout mode values by the current screen orientation, checked each time
     * this is called.
     */
    override fun layoutMode() = if (ScreenUtil.isLandscape()) 4 else 32

    override fun enableTitleBar(): Boolean {
        return true
    }

    /**
     * A missing type defaults to 0, which, like any unlisted type, gives an empty title.
     */
    override fun getPageTitle(): String {
        return when(intent.getIntExtra(KEY_CATEGORY_TYPE,0)){
            19->"大师课"
            22->"会员精选"
            25->"全景声专区"
            28->"儿童专区"
            10->"分类"
            // Only type 500 takes its title from the intent, and it falls back to empty when
            // KEY_CATEGORY_NAME is absent.
            500->intent.getStringExtra(KEY_CATEGORY_NAME)?:""
            else->""
        }
    }

    /**
     * Each known type maps to one fragment class; for example, type 25 installs
     * PanoramicCategoryFragment. replace removes any fragment already in the container instead of
     * stacking a second one. An unknown or missing type adds nothing, so the container stays
     * empty.
     */
    override fun initView() {
        when(intent.getIntExtra(KEY_CATEGORY_TYPE,0)){
            25 -> supportFragmentManager.beginTransaction().replace(R.id.fl_container, PanoramicCategoryFragment().apply { arguments = intent.extras }).commit()
            19 -> supportFragmentManager.beginTransaction().replace(R.id.fl_container, MasterCategoryFragment().apply { arguments = intent.extras }).commit()
            28 -> supportFragmentManager.beginTransaction().replace(R.id.fl_container, ChildCategoryDetailFragment().apply { arguments = intent.extras }).commit()
            22 -> supportFragmentManager.beginTransaction().replace(R.id.fl_container, VipCategoryFragment().apply { arguments = intent.extras }).commit()
            10 -> supportFragmentManager.beginTransaction().replace(R.id.fl_container, CategoryDetailFragment().apply { arguments = intent.extras }).commit()
            500 -> supportFragmentManager.beginTransaction().replace(R.id.fl_container, CategorySingleFragment().apply { arguments = intent.extras }).commit()
        }
    }
}

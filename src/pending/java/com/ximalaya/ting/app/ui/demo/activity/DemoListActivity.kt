/*
 * A demo screen that binds activity_list_demo to DemoListViewModel. A tap on the cover image calls
 * getHomeBanner. The picker is filled with a fixed list of nine place names, and each value it
 * reports back is logged at warning level.
 */
package com.ximalaya.ting.app.ui.demo.activity

import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.databinding.ActivityListDemoBinding
import com.ximalaya.ting.app.ui.demo.viewmodel.DemoListViewModel
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.base.view.BaseMvvmBindingActivity
import com.ximalaya.ting.common.utils.ext.onClick
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DemoListActivity : BaseMvvmBindingActivity<ActivityListDemoBinding, DemoListViewModel>() {
    override fun onBindLayout() = R.layout.activity_list_demo

    override fun initView() {
        // The listener is set in initView, so a tap reaches the view model only after the view is
        // built.
        requireBinding().ivCover.onClick {
            mViewModel.getHomeBanner()
        }
        val list1 = listOf("北京市", "天津市", "上海市", "河北省", "山东省", "河南省", "辽宁省", "江苏省", "安徽省")
        // The 5 is passed to the picker unchanged. Each value the callback receives is logged with
        // the tag DemoListActivity.
        requireBinding().pickerView.setData(list1, 5) {
            XMLog.w("position:$it", "DemoListActivity")
        }


        requireBinding().pickerView.getCurrentValue()
    }

    override fun initData() {

    }


    override fun initViewObservable() {

    }

    // 2 is the data binding variable id of the view model
    override fun onBindVariableId(): MutableList<Pair<Int, Any?>> = arrayListOf(
        2 to mViewModel
    )

}

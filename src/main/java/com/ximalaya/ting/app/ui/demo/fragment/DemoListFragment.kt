/*
 * Shows DemoItem rows in a vertical RecyclerView. initView attaches a LinearLayoutManager and the
 * adapter to listView. initData asks DemoListViewModel to load the items. initViewObservable
 * forwards each list emitted on demoItemLiveData to the adapter, so the rows follow whatever the
 * view model posts.
 */
package com.ximalaya.ting.app.ui.demo.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.databinding.FragmentDatabindingListDemoBinding
import com.ximalaya.ting.app.ui.demo.adapter.DemoBindingAdapter
import com.ximalaya.ting.app.ui.demo.model.DemoItem
import com.ximalaya.ting.app.ui.demo.viewmodel.DemoListViewModel
import com.ximalaya.ting.base.utils.ext.arch.observeLiveData
import com.ximalaya.ting.base.view.BaseMvvmBindingFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseMvvmBindingFragment::class)
class DemoListFragment :
    Hilt_DemoListFragment<FragmentDatabindingListDemoBinding, DemoListViewModel>() {
    override fun onBindLayout() = R.layout.fragment_databinding_list_demo

    /**
     * Created on first access, which is in initView, and then reused for the whole fragment
     * instance. Every later submitList therefore reaches the adapter attached to listView.
     */
    private val mAdapter by lazy { DemoBindingAdapter() }

    override fun initView(mView: View) {

        requireBinding().listView.run {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }
    }

    override fun initData() {
        mViewModel.getMediaItemList()
    }

    override fun initViewObservable() {
        observeLiveData(mViewModel.demoItemLiveData) {
            setAdapter(it)
        }
    }

    // 2 is the data binding variable id of the view model
    override fun onBindVariableId(): MutableList<Pair<Int, Any?>> = arrayListOf(
        2 to mViewModel
    )

    private fun setAdapter(list: List<DemoItem>) {
        // Hands the whole new list to the adapter, which then shows those items in place of the
        // previous ones.
        mAdapter.submitList(list)
    }

}

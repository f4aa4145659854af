/*
 * Fragment version that inflates the content stub through the delegated
 * FragmentViewDataBindingHolder, so binding and requireBinding come from that holder. The
 * inflation sets this fragment as lifecycle owner and applies every pair from onBindVariableId in
 * list order.
 */
package com.ximalaya.ting.base.view

import android.view.ViewStub
import androidx.databinding.ViewDataBinding
import com.ximalaya.ting.base.mvvm.viewmodel.BaseViewModel
import com.ximalaya.ting.base.view.databinding.FragmentBindingHolder
import com.ximalaya.ting.base.view.databinding.FragmentViewDataBindingHolder

/**
 * 内容布局为 data binding 布局的 Fragment 基类
 */
abstract class BaseMvvmBindingFragment<V : ViewDataBinding, VM : BaseViewModel> : BaseMvvmFragment<VM>(),
    FragmentBindingHolder<V> by FragmentViewDataBindingHolder() {

    override fun initContentView(mViewStubContent: ViewStub) {
        // Must be set before inflateBinding, which inflates the stub.
        mViewStubContent.layoutResource = onBindLayout()
        inflateBinding(mViewStubContent) { binding ->
            binding.lifecycleOwner = this@BaseMvvmBindingFragment
            for ((variableId, value) in onBindVariableId()) {
                binding.setVariable(variableId, value)
            }
        }
    }

    /**
     * 子类布局上的 xml variable id 及 value list
     */
    abstract fun onBindVariableId(): MutableList<Pair<Int, Any?>>
}

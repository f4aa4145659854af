/*
 * Replaces plain content inflation with data binding. The layout from onBindLayout is inflated
 * into the content container as a binding, given this activity as lifecycle owner, and filled with
 * the pairs from onBindVariableId in list order. The binding is kept for requireBinding, which
 * throws if called before initContentView.
 */
package com.ximalaya.ting.base.view

import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.ximalaya.ting.base.mvvm.viewmodel.BaseViewModel

/**
 * 内容布局为 data binding 布局的 Activity 基类
 */
abstract class BaseMvvmBindingActivity<V : ViewDataBinding, VM : BaseViewModel> : BaseMvvmActivity<VM>() {

    private var mBinding: V? = null

    fun requireBinding(): V = mBinding ?: throw IllegalStateException("binding is not inflated yet")

    /**
     * 子类布局上的 xml variable id 及 value list
     */
    abstract fun onBindVariableId(): MutableList<Pair<Int, Any?>>

    override fun initContentView(container: FrameLayout) {
        val binding = DataBindingUtil.inflate<V>(layoutInflater, onBindLayout(), container, true)
        binding.lifecycleOwner = this
        mBinding = binding
        for ((variableId, value) in onBindVariableId()) {
            binding.setVariable(variableId, value)
        }
    }
}

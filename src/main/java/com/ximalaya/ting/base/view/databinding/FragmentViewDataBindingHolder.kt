/*
 * Implements the holder by inflating the stub and binding the inflated root with DataBindingUtil.
 * The binding is stored before onBind runs, so requireBinding already works inside the callback.
 */
package com.ximalaya.ting.base.view.databinding

import android.view.ViewStub
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/**
 * 以 DataBindingUtil 绑定 ViewStub 填充出的布局
 */
class FragmentViewDataBindingHolder<V : ViewDataBinding> : FragmentBindingHolder<V> {

    private var mBinding: V? = null

    override val binding: V?
        get() = mBinding

    override fun requireBinding(): V =
        mBinding ?: throw IllegalStateException("binding is not inflated yet")

    override fun inflateBinding(viewStub: ViewStub, onBind: (V) -> Unit) {
        val view = viewStub.inflate()
        // bind returns null when the view was not inflated from a data binding layout; that null
        // becomes the exception, and mBinding is left unchanged.
        val binding = DataBindingUtil.bind<V>(view)
            ?: throw IllegalStateException("layout is not a data binding layout")
        mBinding = binding
        onBind(binding)
    }
}

package com.ximalaya.ting.base.view.databinding

import android.view.ViewStub
import androidx.viewbinding.ViewBinding

/**
 * 持有页面内容布局的 binding
 */
interface FragmentBindingHolder<V : ViewBinding> {

    /** 内容布局填充前为 null */
    val binding: V?

    /**
     * 内容布局填充前调用会抛 IllegalStateException
     */
    fun requireBinding(): V

    /**
     * 填充 viewStub（需已设置 layoutResource），得到 binding 后交给 onBind
     */
    fun inflateBinding(viewStub: ViewStub, onBind: (V) -> Unit)
}

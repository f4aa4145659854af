/*
 * Inflates the page layout, attaches it to the content container, then creates the binding
 * reflectively and keeps it for requireBinding, which throws until initContentView has run.
 */
package com.ximalaya.ting.base.view

import android.view.View
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.ximalaya.ting.base.mvvm.viewmodel.BaseViewModel
import com.ximalaya.ting.base.utils.ReflectUtils

/**
 * 内容布局用 ViewBinding 绑定的 Activity 基类：binding 类取自子类声明的泛型实参，用其静态 bind(View) 绑定
 */
abstract class BaseMvvmViewBindingActivity<VB : ViewBinding, VM : BaseViewModel?> : BaseMvvmActivity<VM>() {

    private var mBinding: VB? = null

    fun requireBinding(): VB = mBinding ?: throw IllegalStateException("binding is not inflated yet")

    @Suppress("UNCHECKED_CAST")
    override fun initContentView(container: FrameLayout) {
        val view = layoutInflater.inflate(onBindLayout(), container, false)
        container.addView(view)
        val bindingClass = ReflectUtils.getActualTypeArgument(ViewBinding::class.java, javaClass)
            ?: throw IllegalArgumentException("找不到 ViewBinding 类")
        // invoke with a null receiver works because bind is static; getMethod throws if the
        // binding class has no bind(View).
        mBinding = bindingClass.getMethod("bind", View::class.java).invoke(null, view) as VB
    }
}

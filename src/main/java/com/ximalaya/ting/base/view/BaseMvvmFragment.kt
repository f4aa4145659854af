/*
 * Base fragment that binds a ViewModel of the generic type, created lazily through
 * ViewModelProvider on first access. Its class comes from onBindViewModel, which reads the
 * subclass's type argument by reflection. In initCommonView the ViewModel is added as a lifecycle
 * observer and its UI-change events are wired to toasts, loading, empty and error views, and
 * activity start, finish and back navigation. The subclass's initViewObservable runs after that.
 * The layout ID is picked by the orientation strategy.
 */
package com.ximalaya.ting.base.view

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ximalaya.ting.base.mvvm.viewmodel.BaseViewModel
import com.ximalaya.ting.base.utils.Orientation
import com.ximalaya.ting.base.utils.ReflectUtils
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.base.utils.ext.view.showToast

/**
 * ViewModel 绑定的基类
 *
 */
abstract class BaseMvvmFragment<VM : BaseViewModel> : BaseFragment() {

    /**
     * 当前页面绑定的 ViewModel
     * 默认线程安全
     */
    val mViewModel: VM by lazy { ViewModelProvider(this)[onBindViewModel()] }


    /**
     * 竖屏布局 ID
     */
    open fun onBindPortraitLayout(): Int {
        return -1
    }

    /**
     * 水平布局 ID
     */
    open fun onBindHorizontalLayout(): Int {
        return -1
    }

    /**
     * 当前需要的布局（根据屏幕方向改变布局）
     */
    open fun onBindLayoutStrategy(): Orientation {
        return ScreenUtil.onBindLayoutOrientation()
    }


    /**
     * 初始化 ViewModel 并设置一些通用回调
     */
    open fun initBaseViewObservable() {
        // The first read of mViewModel here creates it, before any event is observed.
        lifecycle.addObserver(mViewModel) // 将当前 ViewModel 作为生命周期观察者
        mViewModel.mUIChangeLiveData.apply {
            showToastViewEvent.observe(this@BaseMvvmFragment) { it.showToast() }
            showInitLoadViewEvent.observe(this@BaseMvvmFragment) { showInitLoadView(it) }
            showTransLoadingViewEvent.observe(this@BaseMvvmFragment) { showTransLoadingView(it) }
            showNoDataViewEvent.observe(this@BaseMvvmFragment) { showNoDataView(it) }
            showNetWorkErrViewEvent.observe(this@BaseMvvmFragment) { showNetWorkErrView(it) }

            startActivityEvent.observe(this@BaseMvvmFragment) {
                // The payload is a map keyed by ParameterField, so a missing entry passes null for
                // the class or bundle.
                val clazz = it[BaseViewModel.ParameterField.CLASS] as Class<*>?
                val bundle = it[BaseViewModel.ParameterField.BUNDLE] as Bundle?
                startActivity(clazz, bundle)
            }
            // If mActivity is null, the finish and back events do nothing.
            finishActivityEvent.observe(this@BaseMvvmFragment) { mActivity?.finish() }
            onBackPressedEvent.observe(this@BaseMvvmFragment) { mActivity?.onBackPressedDispatcher?.onBackPressed() }
        }
    }

    /**
     * 初始化 ViewModel 观察
     */
    abstract fun initViewObservable()

    /**
     * 创建 ViewModel 类
     */
    @Suppress("UNCHECKED_CAST")
    open fun onBindViewModel(): Class<VM> {
        // If the argument found is not a concrete Class, this throws and the subclass must
        // override the method.
        val vmClass = (ReflectUtils.getActualTypeArgument(ViewModel::class.java, javaClass) as? Class<VM>)
            ?: throw IllegalArgumentException("找不到 ViewModelClass 实例，建议重写该方法")
        return vmClass
    }

    override fun initCommonView(view: View) {
        super.initCommonView(view)
        // Base observers are registered before the subclass's own.
        initBaseViewObservable()
        initViewObservable()
    }

    override fun onBindLayout(): Int {
        // For example, LANDSCAPE calls onBindHorizontalLayout, which gives -1 unless overridden.
        return onBindLayout(onBindLayoutStrategy())
    }

    open fun onBindLayout(orientation: Orientation): Int {
        return when (orientation) {
            Orientation.PORTRAIT -> onBindPortraitLayout()
            Orientation.LANDSCAPE -> onBindHorizontalLayout()
        }
    }
}

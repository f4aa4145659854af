/*
 * Adds a ViewModel to the activity base. The ViewModel class is read from the subclass's type
 * argument, and the instance comes from a ViewModelProvider scoped to this activity. During
 * initCommonView the ViewModel is registered as a lifecycle observer and its UI events are wired
 * to BaseActivity's overlay, toast, navigation and finish methods. Because initCommonView runs
 * inside onCreate before initView, these observers exist before subclass views are set up.
 */
package com.ximalaya.ting.base.view

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ximalaya.ting.base.mvvm.viewmodel.BaseViewModel
import com.ximalaya.ting.base.utils.Orientation
import com.ximalaya.ting.base.utils.ReflectUtils
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.base.utils.ext.view.showToast

/**
 * ViewModel 绑定的 Activity 基类
 */
abstract class BaseMvvmActivity<VM : BaseViewModel?> : BaseActivity() {

    /**
     * 当前页面绑定的 ViewModel，首次访问时创建
     */
    @Suppress("UNCHECKED_CAST")
    val mViewModel: VM by lazy {
        // Lazy, so the first access is in initBaseViewObservable during onCreate; the provider
        // returns the instance already stored for this activity if one exists.
        ViewModelProvider(this)[onBindViewModel() as Class<ViewModel>] as VM
    }

    /**
     * 竖屏 / 水平布局 ID：页面不重写 onBindLayout 时按屏幕方向取其一（MainActivity）
     */
    open fun onBindPortraitLayout(): Int = -1

    open fun onBindHorizontalLayout(): Int = -1

    /**
     * Example: when ScreenUtil reports PORTRAIT and onBindPortraitLayout is not overridden, this
     * returns -1, so a subclass must supply a layout for each orientation it can be shown in.
     */
    override fun onBindLayout(): Int = when (ScreenUtil.onBindLayoutOrientation()) {
        Orientation.PORTRAIT -> onBindPortraitLayout()
        Orientation.LANDSCAPE -> onBindHorizontalLayout()
    }

    /**
     * 初始化 ViewModel 观察
     */
    abstract fun initViewObservable()

    /**
     * 从子类声明的泛型实参取 ViewModel 类，取不到时需重写
     */
    @Suppress("UNCHECKED_CAST")
    open fun onBindViewModel(): Class<VM> {
        // The safe cast yields null when the argument is not resolved or is not a Class, and that
        // null becomes the exception.
        return ReflectUtils.getActualTypeArgument(ViewModel::class.java, javaClass) as? Class<VM>
            ?: throw IllegalArgumentException("找不到 ViewModelClass 实例，建议重写该方法")
    }

    /**
     * 把 ViewModel 注册为生命周期观察者，并响应它发出的界面事件
     */
    open fun initBaseViewObservable() {
        // VM may be nullable, and a null ViewModel skips all wiring.
        val viewModel = mViewModel ?: return
        lifecycle.addObserver(viewModel)
        viewModel.mUIChangeLiveData.apply {
            showToastViewEvent.observe(this@BaseMvvmActivity) { it.showToast() }
            showInitLoadViewEvent.observe(this@BaseMvvmActivity) { showInitLoadView(it) }
            showTransLoadingViewEvent.observe(this@BaseMvvmActivity) { showTransLoadingView(it) }
            showNoDataViewEvent.observe(this@BaseMvvmActivity) { showNoDataView(it) }
            showNetWorkErrViewEvent.observe(this@BaseMvvmActivity) { showNetWorkErrView(it) }
            startActivityEvent.observe(this@BaseMvvmActivity) {
                // A missing CLASS entry ends the handler without navigating; BUNDLE is optional.
                val clazz = it[BaseViewModel.ParameterField.CLASS] as Class<*>? ?: return@observe
                val intent = Intent(this@BaseMvvmActivity, clazz)
                (it[BaseViewModel.ParameterField.BUNDLE] as Bundle?)?.let { bundle -> intent.putExtras(bundle) }
                startActivity(intent)
            }
            finishActivityEvent.observe(this@BaseMvvmActivity) { finish() }
            onBackPressedEvent.observe(this@BaseMvvmActivity) { onBackPressedDispatcher.onBackPressed() }
        }
    }

    override fun initCommonView() {
        super.initCommonView()
        // Runs after super so the content views exist; observers receive pending values once the
        // activity is at least started.
        initBaseViewObservable()
        initViewObservable()
    }
}

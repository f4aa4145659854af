/*
 * Base dialog fragment that binds a view model scoped to this fragment, routes its UI-change
 * events to toast, loading, empty, network-error, finish and back actions, then lets subclasses
 * add their own observers.
 */
package com.ximalaya.ting.base.view

import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ximalaya.ting.base.mvvm.viewmodel.BaseViewModel
import com.ximalaya.ting.base.utils.ReflectUtils
import com.ximalaya.ting.base.utils.ext.view.showToast

abstract class BaseMvvmDialogFragment<VM : BaseViewModel> : BaseDialogFragment() {

    /**
     * Created on first read, inside initBaseViewObservable, so the class from onBindViewModel is
     * resolved only then.
     */
    val mViewModel: VM by lazy { ViewModelProvider(this).get(onBindViewModel()) }


    open fun initBaseViewObservable() {
        lifecycle.addObserver(mViewModel)
        mViewModel.mUIChangeLiveData.showToastViewEvent.observe(this, Observer {
            it.showToast()
        })
        mViewModel.mUIChangeLiveData.showInitLoadViewEvent.observe(this, Observer {
            showInitLoadView(it)
        })
        mViewModel.mUIChangeLiveData.showTransLoadingViewEvent.observe(this, Observer {
            showTransLoadingView(it)
        })
        mViewModel.mUIChangeLiveData.showNoDataViewEvent.observe(this, Observer {
            showNoDataView(it)
        })
        mViewModel.mUIChangeLiveData.showNetWorkErrViewEvent.observe(this, Observer {
            showNetWorkErrView(it)
        })
        mViewModel.mUIChangeLiveData.finishActivityEvent.observe(this, Observer {
            mActivity?.finish()
        })
        mViewModel.mUIChangeLiveData.onBackPressedEvent.observe(this, Observer {
            mActivity?.onBackPressedDispatcher?.onBackPressed()
        })

    }

    override fun initCommonView(view: View) {
        super.initCommonView(view)
        // Base observers are registered before the subclass's own.
        initBaseViewObservable()
        initViewObservable()
    }

    open fun onBindViewModel(): Class<VM> {
        // If the lookup or cast gives null, this throws, so subclasses whose view model type
        // cannot be resolved must override it.
        return ReflectUtils.getActualTypeArgument(ViewModel::class.java, this::class.java) as? Class<VM>
            ?: throw IllegalArgumentException("找不到 ViewModelClass 实例，建议重写该方法")
    }

    /**
     * 初始化ViewModel的监听
     */
    abstract fun initViewObservable()
}

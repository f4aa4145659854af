/*
 * Declares only signatures, so each page supplies its own set-up, refresh, close and
 * view-switching behaviour for shared code to call.
 */
package com.ximalaya.ting.base.mvvm.view

/**
 * 页面公共能力：初始化、加载/无数据/网络错误视图的显示与隐藏
 */
interface BaseView {
    fun initListener()
    fun initData()
    fun finishActivity()
    fun showInitLoadView()
    fun hideInitLoadView()
    fun showTransLoadingView()
    fun hideTransLoadingView()
    fun showNoDataView()
    fun showNoDataView(resid: Int)
    fun hideNoDataView()
    fun showNetWorkErrView()
    fun hideNetWorkErrView()
    fun refreshData()
}

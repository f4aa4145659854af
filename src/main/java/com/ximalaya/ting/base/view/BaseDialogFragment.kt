/*
 * A base dialog fragment that inflates one shared root layout of view stubs, places the subclass
 * layout into the content stub, and inflates the loading, no-data and network-error overlays only
 * on first use. onCreateView builds the root and finds the stubs. onViewCreated then optionally
 * registers with EventBus, runs the argument and view hooks, and marks the view as created.
 * onResume either calls initData directly or goes through lazyLoad, which needs both the created
 * and visible flags. The no-argument BaseView show/hide methods all route through the boolean
 * overloads, which toggle visibility.
 */
package com.ximalaya.ting.base.view

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.content.Context

import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment

import com.ximalaya.ting.base.R
import com.ximalaya.ting.base.event.common.BaseFragmentEvent
import com.ximalaya.ting.base.mvvm.view.BaseView
import com.ximalaya.ting.base.utils.NetUtil
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.base.widget.LoadingInitView
import com.ximalaya.ting.base.widget.LoadingTransView
import com.ximalaya.ting.base.widget.NetErrorView
import com.ximalaya.ting.base.widget.NoDataView

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import org.greenrobot.eventbus.EventBus

abstract class BaseDialogFragment : DialogFragment(),BaseView {
    companion object{
        // Taken from the companion object's class, so it reads "Companion"
        val TAG: String = javaClass.simpleName
    }

    /**
     * Assigned in initCommonView during onCreateView, so any show or hide call made before then
     * throws for an uninitialized lateinit property.
     */
    private lateinit var mViewStubContent: ViewStub
    private lateinit var mViewStubInitLoading: ViewStub
    private lateinit var mViewStubTransLoading: ViewStub
    private lateinit var mViewStubError: ViewStub
    private lateinit var mViewStubNoData: ViewStub

    /**
     * Each stays null until its first show or hide call. A ViewStub can be inflated only once, so
     * the null check keeps each stub from being inflated a second time.
     */
    private var mLoadingInitView: LoadingInitView? = null
    private var mLoadingTransView: LoadingTransView? = null
    private var mNetErrorView: NetErrorView? = null
    private var mNoDataView: NoDataView? = null

    /**
     * Set in onCreate. The nullable cast gives null when there is no host activity and throws when
     * the host is not an AppCompatActivity.
     */
    var mActivity: AppCompatActivity? = null
    lateinit var mView: View
    lateinit var mContext: Context

    /**
     * Starts at 0, so the first beFastClick call is never reported as fast.
     */
    private var mLastButterKnifeClickTime : Long = 0
    /**
     * Set only at the end of onViewCreated and cleared after a successful lazyLoad, so lazy data
     * loads at most once per created view.
     */
    private var isViewCreated : Boolean = false  //界面是否已经创建完成
    private var isViewVisable: Boolean = false //界面是否对用户可见


    /**
     * Looks up views inside the root inflated in onCreateView. The result type is whatever the
     * caller expects.
     */
    open fun <T : View> findViewById(@IdRes id: Int): T {
        return mView.findViewById(id)
    }

    open fun initCommonView(view: View) {
        mViewStubContent = view.findViewById(R.id.view_stub_content)
        mViewStubInitLoading = view.findViewById(R.id.view_stub_init_loading)
        mViewStubTransLoading = view.findViewById(R.id.view_stub_trans_loading)
        mViewStubNoData = view.findViewById(R.id.view_stub_no_data)
        mViewStubError = view.findViewById(R.id.view_stub_error)

        initContentView(mViewStubContent)
    }

    /**
     * The timestamp is updated even when the click counts as fast. For example, taps at 1000, 1300
     * and 1650 ms give gaps of 300 and 350, so both later taps return true.
     */
    open fun beFastClick(): Boolean {
        var currentClickTime: Long = System.currentTimeMillis()
        var elapsedTime: Long = currentClickTime - mLastButterKnifeClickTime
        var isFastClick = elapsedTime < 400
        mLastButterKnifeClickTime = currentClickTime
        return isFastClick
    }

    abstract fun onBindLayout(): Int  //必须实现的方法，子类填充 contentView

    abstract fun initView(mView: View)  //必须实现的方法，子类初始化控件的

    open fun handleArgs(args: Bundle?) {}  //预处理参数

    /**
     * The layout resource must be set before inflate, which replaces the stub with the subclass
     * layout from onBindLayout.
     */
    open fun initContentView(mViewStubContent: ViewStub) {
        mViewStubContent.layoutResource = onBindLayout()  //获取资源文件
        mViewStubContent.inflate()  //填充Layout
    }

    open fun enableEventBus(): Boolean {  //EventBus数据传递
        return false
    }

    open fun enableLazyData(): Boolean {  //懒加载
        return false
    }



    /**
     * A first call with false still inflates the overlay and then hides it.
     */
    open fun showInitLoadView(show: Boolean) {  //初始化整个布局的显示
        if (mLoadingInitView == null) {
            mLoadingInitView = mViewStubInitLoading.inflate().findViewById(R.id.view_init_loading)
        }
        mLoadingInitView?.visibility = if (show) View.VISIBLE else View.GONE
        mLoadingInitView?.loading(show)
    }

    open fun showTransLoadingView(show: Boolean) {  //透明的loading 显示
        if (mLoadingTransView == null) {
            mLoadingTransView = mViewStubTransLoading.inflate().findViewById(R.id.view_trans_loading)
        }
        mLoadingTransView?.visibility = if (show) View.VISIBLE else View.GONE
        mLoadingTransView?.loading(show)
    }

    open fun showNoDataView(show: Boolean) {  //加载无数据时，整个界面提醒布局的显示
        if (mNoDataView == null) {
            mNoDataView = mViewStubNoData.inflate().findViewById(R.id.view_no_data)
        }
        mNoDataView?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * The resource is applied only when showing, so hiding leaves the previous content in place.
     */
    open fun showNoDataView(show: Boolean, resid: Int) {
        showNoDataView(show)
        if (show) {
            mNoDataView?.setNoDataView(resid)
        }
    }

    override fun showNoDataView(resid: Int) {
        showNoDataView(true, resid)
    }




    /**
     * The click listener is attached once, at first inflation. A tap does nothing unless
     * NetUtil.checkNetToast returns true; otherwise it hides the overlay and calls refreshData,
     * which is empty here.
     */
    open fun showNetWorkErrView(show: Boolean) {  //无网络时，整个界面的提醒整个布局的显示
        if (mNetErrorView == null) {
            mNetErrorView = mViewStubError.inflate().findViewById(R.id.view_net_error)
            mNetErrorView?.setOnClickListener {
                if (!NetUtil.checkNetToast()) {
                    return@setOnClickListener
                }
                hideNetWorkErrView()
                refreshData()
            }
        }
        mNetErrorView?.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showNetWorkErrView() {
        showNetWorkErrView(true)
    }

    override fun hideNetWorkErrView() {
        showNetWorkErrView(false)
    }

    override fun initListener() {  //布局的监听(点击事件，滑动监听之类的)

    }

    open fun initBundle() {  //initBundle传过来的参数

    }

    override fun initData() {  //初始化布局的显示

    }

    override fun showNoDataView() {
        showNoDataView(true)
    }

    override fun hideNoDataView() {
        showNoDataView(false)
    }

    override fun showInitLoadView() {
        showInitLoadView(true)
    }

    override fun hideInitLoadView() {
        showInitLoadView(false)
    }

    override fun showTransLoadingView() {
        showTransLoadingView(true)
    }

    override fun hideTransLoadingView() {
        showTransLoadingView(false)
    }

    override fun refreshData() {  //刷新数据

    }

    /**
     * This can run before the view exists. In that case lazyLoad fails, and the next onResume
     * retries it.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {  //判断是否加载数据的方法
        super.setUserVisibleHint(isVisibleToUser)
        isViewVisable = isVisibleToUser
        if (enableLazyData() && isViewVisable){
            lazyLoad()
        }
    }

    open fun onClick(v: View?) {
    }

    override fun finishActivity() {
        mActivity?.finish()
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val start = SystemClock.elapsedRealtime()
        mActivity = activity  as AppCompatActivity?
        val end = SystemClock.elapsedRealtime()
        val initTime = end - start
        XMLog.e(TAG,"onCreate: 当前进入的Fragment: ${javaClass.toString()} 初始化时间:$initTime ms")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the dialog framework attaches the returned view itself.
        // The container only supplies layout parameters.
        mView = inflater.inflate(R.layout.fragment_root,container,false)
        initCommonView(mView)
        return mView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // EventBus registration happens before the subclass hooks run. isViewCreated is set last,
        // so the following onResume sees a fully initialized view.
        init()
        initBundle()
        handleArgs(arguments)
        initView(mView)
        initListener()
        isViewCreated = true
    }

    /**
     * In lazy mode, once a load succeeds both flags are cleared. Later resumes skip initData until
     * a new view is created and visibility is set again.
     */
    override fun onResume() {
        super.onResume()
        if (enableLazyData()){
            lazyLoad()
        }
        else{
            initData()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


    private fun init(){
        if (enableEventBus()){
            EventBus.getDefault().register(this)
        }
    }


    private fun lazyLoad(){
        XMLog.v("MYTAG","lazyLoad start...")
        XMLog.v("MYTAG","isViewCreated:${isViewCreated}")
        XMLog.v("MYTAG","isViewVisable:${isViewVisable}")
        if (isViewCreated&&isViewVisable){
            XMLog.d(TAG,"lazyLoad: Successful")
            initData()
            isViewCreated = false
            isViewVisable = false
        }
        else{
            XMLog.d(TAG,"lazyLoad: Fail")
        }
    }

    /**
     * Delivered on the main thread. Because T is erased, every BaseFragmentEvent posted reaches
     * this method whatever its payload type. The default body is empty, so subclasses override it
     * to react.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun <T> onEvent(event:BaseFragmentEvent<T>){

    }
}

/*
 * Wraps each fragment page in a fixed root layout and calls subclass hooks from the view
 * lifecycle. onCreateView inflates the root and resets the overlay fields, since a fragment can
 * outlive its view and a new view brings fresh stubs; onViewCreated then reads arguments and runs
 * initView and initListener. Data loads through initData either on every onResume or, with
 * enableLazyData, once the view exists and setUserVisibleHint has reported it visible.
 * isViewCreated and isViewVisible are the flags that lazyLoad checks and clears.
 */
package com.ximalaya.ting.base.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.annotation.IdRes
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.ximalaya.ting.base.R
import com.ximalaya.ting.base.databinding.FragmentRootBinding
import com.ximalaya.ting.base.mvvm.view.BaseView
import com.ximalaya.ting.base.widget.LoadingInitView
import com.ximalaya.ting.base.widget.LoadingTransView
import com.ximalaya.ting.base.widget.NetErrorView
import com.ximalaya.ting.base.widget.NoDataView

/**
 * Fragment 基类：根布局为 fragment_root，内容布局 onBindLayout() 填入 view_stub_content，
 * 加载中 / 无数据 / 网络错误视图在第一次显示时才从各自的 ViewStub 填充。
 */
abstract class BaseFragment : Fragment(), BaseView {
    companion object {
        const val TAG: String = "BaseFragment"
    }

    /**
     * Bound again on each initCommonView call; reading any of them before onCreateView throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mViewStubContent: ViewStub
    private lateinit var mViewStubInitLoading: ViewStub
    private lateinit var mViewStubTransLoading: ViewStub
    private lateinit var mViewStubError: ViewStub
    private lateinit var mViewStubNoData: ViewStub

    /**
     * Null until the matching stub is inflated, and cleared in initCommonView because the old
     * views belong to the previous view hierarchy.
     */
    private var mLoadingInitView: LoadingInitView? = null
    private var mLoadingTransView: LoadingTransView? = null
    private var mNetErrorView: NetErrorView? = null
    private var mNoDataView: NoDataView? = null

    /**
     * Set in onCreate; the cast there throws if the host is not an AppCompatActivity, and the
     * field is null only when no activity is attached.
     */
    var mActivity: AppCompatActivity? = null
    lateinit var mView: View
    lateinit var mContext: Context

    /**
     * Cleared again by lazyLoad after it loads, so lazy loading happens at most once per created
     * view.
     */
    protected var isViewCreated = false // 界面是否已经创建完成
    protected var isViewVisible = false // 界面是否对用户可见

    /**
     * 在页面根布局中查找，找不到时为 null
     */
    @Suppress("UNCHECKED_CAST")
    open fun <T : View> findViewById(@IdRes id: Int): T {
        // Searches only mView, so calling it before onCreateView throws
        // UninitializedPropertyAccessException.
        return mView.findViewById<T>(id) as T
    }

    abstract fun onBindLayout(): Int // 子类填充 contentView

    abstract fun initView(mView: View) // 子类初始化控件

    /**
     * 屏幕密度变化时按 scale 调整自身尺寸（宿主页在 densityDpi 变化时调用）
     */
    open fun adaptWhenDensityChanged(scale: Float) {}

    open fun handleArgs(args: Bundle?) {} // 预处理参数

    open fun initBundle() {}

    open fun enableLazyData(): Boolean { // 懒加载
        return false
    }

    /**
     * Clearing the fields before rebinding the stubs makes each show method inflate from this
     * view's stubs rather than reuse views from an earlier one.
     */
    open fun initCommonView(view: View) {
        val rootBinding = FragmentRootBinding.bind(view)
        mLoadingInitView = null
        mLoadingTransView = null
        mNetErrorView = null
        mNoDataView = null
        mViewStubContent = rootBinding.viewStubContent
        mViewStubInitLoading = rootBinding.viewStubInitLoading
        mViewStubTransLoading = rootBinding.viewStubTransLoading
        mViewStubNoData = rootBinding.viewStubNoData
        mViewStubError = rootBinding.viewStubError
        // Content is inflated during onCreateView, before onViewCreated runs initView.
        initContentView(mViewStubContent)
    }

    open fun initContentView(mViewStubContent: ViewStub) {
        // layoutResource must be set before inflate, which replaces the stub with the layout.
        mViewStubContent.layoutResource = onBindLayout()
        mViewStubContent.inflate()
    }

    open fun showInitLoadView(show: Boolean) {
        if (mLoadingInitView == null) {
            // inflate() returns the inflated root, and the cast throws ClassCastException unless
            // that root is a LoadingInitView; the other overlay stubs follow the same rule.
            mLoadingInitView = mViewStubInitLoading.inflate() as LoadingInitView
        }
        mLoadingInitView?.visibility = if (show) View.VISIBLE else View.GONE
        mLoadingInitView?.loading(show)
    }

    open fun showTransLoadingView(show: Boolean) {
        if (mLoadingTransView == null) {
            mLoadingTransView = mViewStubTransLoading.inflate() as LoadingTransView
        }
        mLoadingTransView?.visibility = if (show) View.VISIBLE else View.GONE
        mLoadingTransView?.loading(show)
    }

    open fun showNoDataView(show: Boolean) {
        if (mNoDataView == null) {
            mNoDataView = mViewStubNoData.inflate() as NoDataView
        }
        mNoDataView?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * resid is applied only when showing; hiding leaves the previous content in place.
     */
    open fun showNoDataView(show: Boolean, resid: Int) {
        showNoDataView(show)
        if (show) {
            mNoDataView?.setNoDataView(resid)
        }
    }

    /**
     * 点击网络错误视图时隐藏它并 refreshData
     */
    open fun showNetWorkErrView(show: Boolean) {
        if (mNetErrorView == null) {
            mNetErrorView = mViewStubError.inflate() as NetErrorView
            // Set once, at inflation; a click hides the overlay before refreshData runs.
            mNetErrorView?.setOnClickListener {
                hideNetWorkErrView()
                refreshData()
            }
        }
        mNetErrorView?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * 设置网络错误视图的背景色（在 showNetWorkErrView 之后调用）
     */
    fun setNetWorkErrViewBg(@ColorRes color: Int) {
        mNetErrorView?.setBackgroundResource(color)
    }

    /**
     * Each BaseView method forwards to the matching show method with true or false.
     */
    override fun showNoDataView(resid: Int) = showNoDataView(true, resid)

    override fun showNetWorkErrView() = showNetWorkErrView(true)

    override fun hideNetWorkErrView() = showNetWorkErrView(false)

    override fun showNoDataView() = showNoDataView(true)

    override fun hideNoDataView() = showNoDataView(false)

    override fun showInitLoadView() = showInitLoadView(true)

    override fun hideInitLoadView() = showInitLoadView(false)

    override fun showTransLoadingView() = showTransLoadingView(true)

    override fun hideTransLoadingView() = showTransLoadingView(false)

    override fun initListener() {}

    override fun initData() {}

    override fun refreshData() {}

    override fun finishActivity() {
        mActivity?.finish()
    }

    /**
     * clazz 为空时不跳转
     */
    open fun startActivity(clazz: Class<*>?, bundle: Bundle?) {
        clazz ?: return
        // requireContext throws IllegalStateException when the fragment is not attached.
        val intent = Intent(requireContext(), clazz)
        bundle?.let { intent.putExtras(it) }
        startActivity(intent)
    }

    /**
     * If this arrives before onViewCreated, isViewCreated is false and lazyLoad does nothing; the
     * stored flag lets onResume load later. A false hint clears the flag.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        isViewVisible = isVisibleToUser
        if (enableLazyData() && isViewVisible) {
            lazyLoad()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mActivity = activity as AppCompatActivity?
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mView = inflater.inflate(R.layout.fragment_root, container, false)
        initCommonView(mView)
        return mView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initBundle runs before handleArgs, and both run before initView, so views can be set up
        // from the parsed arguments.
        initBundle()
        handleArgs(arguments)
        initView(mView)
        initListener()
        // Set last, so a lazy load triggered from here on sees a view whose initView and
        // initListener have already run.
        isViewCreated = true
    }

    /**
     * 懒加载时只在可见后加载一次，否则每次 onResume 都 initData
     */
    override fun onResume() {
        super.onResume()
        if (enableLazyData()) {
            // Example: if the fragment resumes while hidden, isViewVisible is false and nothing
            // loads. A later setUserVisibleHint(true) loads once and clears both flags, and later
            // resumes load nothing until a new view is created.
            lazyLoad()
        } else {
            initData()
        }
    }

    private fun lazyLoad() {
        if (isViewCreated && isViewVisible) {
            initData()
            // Clearing both flags limits the load to one per view; onViewCreated sets
            // isViewCreated again for a new view.
            isViewCreated = false
            isViewVisible = false
        }
    }
}

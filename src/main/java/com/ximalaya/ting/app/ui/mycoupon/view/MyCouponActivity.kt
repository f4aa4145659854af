/*
 * Shows the user's coupons in a paged grid with a load-more footer. initData, refreshData and the
 * footer's load and retry callbacks all call fetchCoupons with the single mPagingInfo cursor. Each
 * response arrives through the observed LiveData in setData. setData replaces or appends items,
 * sets the footer state and advances the cursor only when a load succeeds.
 */
package com.ximalaya.ting.app.ui.mycoupon.view

import com.therouter.router.Route
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import com.ximalaya.ting.android.car.sdk.request.bean.Coupon
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.main.common.item.ListAdaptHelper
import com.ximalaya.ting.app.ui.mycoupon.adapter.MyCouponAdapter
import com.ximalaya.ting.app.ui.mycoupon.viewmodel.MyCouponViewModel
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.base.view.adapter.CommonLoadMoreAdapterCompat
import com.ximalaya.ting.common.model.PagingInfo
import com.ximalaya.ting.sdk.model.CouponResponse
import com.ximalaya.ting.app.base.MediaBaseActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(MediaBaseActivity::class)
@Route(path = "/activity/MyCouponActivity")
class MyCouponActivity : Hilt_MyCouponActivity<MyCouponViewModel>() {

    private lateinit var mRvCoupon: RecyclerView
    private val mAdapter = MyCouponAdapter()
    /**
     * Load and retry pass the same mPagingInfo; because a failed load does not advance it, a retry
     * asks for the same page again.
     */
    private val mTrailingListener = object : TrailingLoadStateAdapter.OnTrailingListener {
        override fun onLoad() {
            mViewModel.fetchCoupons(mPagingInfo)
        }

        override fun onFailRetry() {
            mViewModel.fetchCoupons(mPagingInfo)
        }
    }
    /**
     * Property initializers run in declaration order, so mTrailingListener must be declared above
     * this adapter that registers it.
     */
    private val mTrailingLoadStateAdapter =
        CommonLoadMoreAdapterCompat().apply {
            setOnLoadMoreListener(mTrailingListener)
        }
    /**
     * The helper wraps mAdapter together with the footer, so the RecyclerView must be given the
     * helper's adapter rather than mAdapter, as initView does.
     */
    private val mQuickAdapterHelper =
        QuickAdapterHelper.Builder(mAdapter).setTrailingLoadStateAdapter(mTrailingLoadStateAdapter)
            .build()
    private val mPagingInfo = PagingInfo()

    override fun getPageTitle(): String {
        return "优惠券"
    }

    override fun enableTitleBar(): Boolean {
        return true
    }

    override fun onBindLayout(): Int {
        return R.layout.activity_my_coupon
    }

    override fun initView() {
        mRvCoupon = findViewById(R.id.rv_my_coupon)
        mRvCoupon.layoutManager = buildGridLayoutManager()
        mRvCoupon.adapter = mQuickAdapterHelper.adapter
    }

    override fun initViewObservable() {
        mViewModel.getCoupons()?.observe(this@MyCouponActivity) {
            setData(it)
        }
    }

    override fun initData() {
        mViewModel.fetchCoupons(mPagingInfo)
    }

    override fun layoutMode(): Int {
        return if (ScreenUtil.isLandscape()) 4 else 32
    }

    override fun refreshData() {
        super.refreshData()
        mViewModel.fetchCoupons(mPagingInfo)
    }

    private fun buildGridLayoutManager(): GridLayoutManager {
        val spanCount = ListAdaptHelper.SPAN_COUNT_H3_V2
        return GridLayoutManager(this, spanCount, GridLayoutManager.VERTICAL, false).apply {
            this.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // The last position of the combined adapter, which is the footer, spans the
                    // full row; every coupon cell takes one span.
                    if (position == mQuickAdapterHelper.adapter.itemCount - 1) {
                        return spanCount
                    }
                    return 1
                }
            }
        }
    }

    private fun setData(response: CouponResponse<Coupon>) {
        hideInitLoadView()
        if(response.isSuccessful) {
            hideNoDataView()
            // An empty first page shows the no-data view and returns early, so the footer state is
            // not set and the page does not advance.
            if (mPagingInfo.isFirstPage) {
                if (response.items.isNullOrEmpty()) {
                    showNoDataView()
                    return
                }
                mAdapter.submitList(response.items)
            } else {
                response.items?.let { mAdapter.addAll(it) }
            }
            // More pages may load only when fewer items are shown than totalCount and at least 18
            // are shown. For example, 18 of 40 gives NotLoading(false) and loading continues,
            // while 10 of 40 gives NotLoading(true) and the list is marked as ended.
            if (mAdapter.items.size < response.totalCount
                && mAdapter.items.size >= 18
            ) {
                mQuickAdapterHelper.trailingLoadState = LoadState.NotLoading(false)
            } else {
                mQuickAdapterHelper.trailingLoadState = LoadState.NotLoading(true)
            }
            mPagingInfo.nextPage()
        } else {
            // A failed first page shows the network error view; a failed later page puts the
            // footer into its Error state, which lets the user trigger onFailRetry.
            if (mPagingInfo.isFirstPage) {
                showNetWorkErrView()
            } else {
                mQuickAdapterHelper.trailingLoadState = LoadState.Error(RuntimeException("load-error"))
            }
        }
    }
}

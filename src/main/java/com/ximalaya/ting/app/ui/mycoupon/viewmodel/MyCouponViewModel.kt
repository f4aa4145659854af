/*
 * Loads one page of the user's coupons from the repository and publishes each result through the
 * LiveData handed out by getCoupons. The screen must call getCoupons before fetchCoupons, because
 * coupons stays null until then and every postValue is skipped through the safe call.
 */
package com.ximalaya.ting.app.ui.mycoupon.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.ximalaya.ting.android.car.sdk.request.bean.Coupon
import com.ximalaya.ting.app.ui.main.mine.repository.UserRepository
import com.ximalaya.ting.base.mvvm.viewmodel.BaseViewModel
import com.ximalaya.ting.common.model.PagingInfo
import com.ximalaya.ting.sdk.model.CouponResponse

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch

@HiltViewModel
class MyCouponViewModel @Inject constructor(
    private val repository: UserRepository
) : BaseViewModel() {

    private var coupons: MutableLiveData<CouponResponse<Coupon>>? = null


    fun fetchCoupons(pagingInfo: PagingInfo) {
        if (pagingInfo.isFirstPage) {
            // Only the first page shows the initial loading view, so loading later pages leaves
            // the list visible.
            postShowInitLoadViewEvent(true)
        }
        viewModelScope.launch {
            repository
                .fetchCoupons(pagingInfo.page, pagingInfo.pageSize)
                .catch {
                    // A failing flow is turned into CouponResponse(false, 0, null), so observers
                    // get a failed result instead of no update.
                    coupons?.postValue(CouponResponse(false, 0, null))
                }
                .collect {
                    coupons?.postValue(it)
                }
        }
    }

    fun getCoupons(): LiveData<CouponResponse<Coupon>>? {
        // Each call creates a new holder, so a LiveData returned by an earlier call stops
        // receiving results.
        coupons = MutableLiveData()
        return coupons as MutableLiveData<CouponResponse<Coupon>>
    }
}

/*
 * Supplies data for the "mine" screen: it loads listen history and subscribed albums through
 * repository flows, trims each list to fit the grid, and posts the result to LiveData. When the
 * user is logged out, those loaders post a placeholder response instead of calling the repository.
 * User profile data is turned into a cached UserUiState with formatted VIP expiry strings, which
 * the view refreshes by calling setUserUiState.
 */
package com.ximalaya.ting.app.ui.main.mine.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.therouter.getApplicationContext
import com.ximalaya.ting.android.car.sdk.request.bean.User
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.main.common.item.ListAdaptHelper
import com.ximalaya.ting.app.ui.main.mine.model.UserUiState
import com.ximalaya.ting.app.ui.main.mine.repository.UserRepository
import com.ximalaya.ting.base.mvvm.model.ApiException
import com.ximalaya.ting.base.mvvm.viewmodel.BaseViewModel
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.common.global.GlobalUserProfileLiveData
import com.ximalaya.ting.sdk.model.PagingResponse

import dagger.hilt.android.lifecycle.HiltViewModel

import java.text.SimpleDateFormat
import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch

@HiltViewModel
class MineViewModel @Inject constructor(private val repository: UserRepository) : BaseViewModel() {

    val subscriptionData = MutableLiveData<PagingResponse>()
    val historyData = MutableLiveData<PagingResponse>()

    private var mUserUiState = UserUiState()

    val userUiSate: UserUiState
        get() = mUserUiState


    /**
     * 显示范围Grid布局：按列数裁剪条目，横屏最多4个
     */
    private fun ensureCapacityOfAlbum(
        pagingResponse: PagingResponse,
        isListenHistory: Boolean = false
    ) {
        // History gets twice the span count, which is two rows, while subscriptions get one row.
        // Landscape overrides both to 4, so 20 fetched items are cut to 4 in landscape.
        var suitLines = if (isListenHistory) ListAdaptHelper.SPAN_COUNT_H3_V4 * 2 else ListAdaptHelper.SPAN_COUNT_H3_V4
        if (ScreenUtil.isLandscape()) {
            suitLines = 4
        }

        // Null items count as size 0 and are left alone. Otherwise the list is replaced by a new
        // mutable list of the first suitLines entries.
        if ((pagingResponse.items?.size ?: 0) > suitLines) {
            pagingResponse.items = pagingResponse.items?.take(suitLines)?.toMutableList()
        }
    }

    fun fetchLatestListenHistoryOfAlbum() {
        if (GlobalUserProfileLiveData.isLogin()) {
            viewModelScope.launch {
                // Requests page 1 with 20 items. The catch logs only ApiException and swallows
                // other errors; either way nothing is posted, so observers keep their previous
                // value.
                repository.fetchListenHistoryOfAlbum(1, 20).catch {
                    if (it is ApiException) {
                        XMLog.e("MineViewModel", it.errMsg)
                    }
                }.collect {
                    // A null emission skips that value without posting. Trimming happens before
                    // postValue so observers never see the untrimmed list.
                    ensureCapacityOfAlbum(it ?: return@collect, true)
                    historyData.postValue(it)
                }
            }
        } else {
            // When logged out, posts a PagingResponse built from false, 0 and null so the history
            // view gets a value without a network call.
            historyData.postValue(PagingResponse(false, 0, null))
        }
    }

    fun fetchLatestSubscribedAlbums() {
        if (GlobalUserProfileLiveData.isLogin()) {
            viewModelScope.launch {
                repository.fetchSubscribedAlbums(1, 20).catch {
                    if (it is ApiException) {
                        XMLog.e("MineViewModel", it.errMsg)
                    }
                }.collect {
                    ensureCapacityOfAlbum(it ?: return@collect)
                    subscriptionData.postValue(it)
                }
            }
        } else {
            // Mirrors the logged-out branch of the history loader for subscriptions.
            subscriptionData.postValue(PagingResponse(false, 0, null))
        }
    }

    fun fetchLatestUserProfile() {
        // Only triggers the global profile refresh and leaves mUserUiState unchanged;
        // setUserUiState must be called to rebuild it.
        GlobalUserProfileLiveData.refreshUserProfile()
    }

    val resetUpdatedTrackCountResult = MutableLiveData<Boolean>()

    fun resetUpdatedTrackCount(mediaId: String) {
        viewModelScope.launch {
            // Every error is swallowed, so a failure posts nothing and observers never get a false
            // from an exception.
            repository.resetUpdatedTrackCount(mediaId).catch { }.collect {
                resetUpdatedTrackCountResult.postValue(it)
            }
        }
    }

    /**
     * Replaces the cached state that userUiSate returns; it is not LiveData, so readers must
     * re-read it after this call.
     */
    fun setUserUiState(isLogin: Boolean, userProfile: User?) {
        mUserUiState = buildUserUiState(isLogin, userProfile)
    }

    companion object {
        private fun getVipStatus(isVip: Boolean, vipExpiredDate: Long): String? {
            return if (isVip) {
                // The Long is formatted as epoch milliseconds in the default time zone and locale,
                // and the suffix "到期" is appended to the date.
                val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                "${sdf.format(vipExpiredDate)}到期"
            } else {
                // Returns null if no application context is available.
                getApplicationContext()?.getString(R.string.mine_vip_unusable)
            }
        }

        fun buildUserUiState(isLogin: Boolean, userProfile: User?): UserUiState {
            // A null profile yields a default UserUiState and ignores the isLogin argument.
            return if (userProfile != null) {
                UserUiState(
                    isLogin = isLogin,
                    nickname = userProfile.nickName,
                    avatarUrl = userProfile.avatarUrl,
                    isVip = userProfile.isVip,
                    isPlatinumVip = userProfile.isPlatinumVip,
                    isChildVip = userProfile.isChildVip,
                    isMasterVip = userProfile.isMasterClassVip,
                    vipStatus = getVipStatus(
                        userProfile.isVip,
                        userProfile.vipExpireTime
                    ),
                    platinumVipStatus = getVipStatus(
                        userProfile.isPlatinumVip,
                        userProfile.platinumVipExpireTime
                    ),
                    childVipStatus = getVipStatus(
                        userProfile.isChildVip,
                        userProfile.childVipExpireTime
                    ),
                    masterVipStatus = getVipStatus(
                        userProfile.isMasterClassVip,
                        userProfile.masterClassVipExpireTime
                    )
                )
            } else {
                UserUiState()
            }
        }

    }

}

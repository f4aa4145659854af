/*
 * Fetches VIP benefit info for the agreement pages. The repository's flow is collected on the IO
 * dispatcher, and each emission is posted into vipEquityInfos for observers. An ApiException is
 * shown to the user as a toast. Any other error ends the flow silently, with nothing posted.
 */
package com.ximalaya.ting.app.ui.agreement.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ximalaya.ting.android.car.sdk.request.bean.VipEquityInfos
import com.ximalaya.ting.app.ui.main.mine.repository.UserRepository
import com.ximalaya.ting.base.mvvm.model.ApiException
import com.ximalaya.ting.base.mvvm.viewmodel.BaseViewModel
import com.ximalaya.ting.base.utils.ToastUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

/**
 * 用户协议页面ViewModel
 */
@HiltViewModel
class AgreementViewModel @Inject constructor(private val userRepository: UserRepository) : BaseViewModel() {

    /**
     * 会员权益信息
     */
    val vipEquityInfos = MutableLiveData<VipEquityInfos>()

    /**
     * The parameters are passed to the repository unchanged; VipEquityInfoActivity sends 1 or 2
     * and "dark" or "light".
     */
    fun fetchVipEquityInfos(orientation: Int, theme: String) {
        viewModelScope.launch(Dispatchers.IO) {
            userRepository.fetchVipEquityInfos(orientation, theme).catch {
                    e ->
                if (e is ApiException) {
                    ToastUtil.showToast(e.errMsg)
                }
            }.collect {
                // postValue is used because this runs off the main thread; values posted in quick
                // succession may reach observers as the latest one only.
                vipEquityInfos.postValue(it)
            }
        }
    }
}

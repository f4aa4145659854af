/*
 * Drives the login screen's two sign-in paths, QR-code scan and SMS code, and hands results to the
 * view as LiveData and events. The QR path fetches a code into qrCode. A repeating 3-second timer
 * then polls the login state with the code's first element until success or expiry cancels
 * timerJob. The SMS path reads the phone and smsCode fields, which the view must set before it
 * calls sendSMSCode or loginBySMSCode. Network work runs on Dispatchers.IO, so results are posted
 * with postValue.
 */
package com.ximalaya.ting.app.ui.login.viewmodel

import android.graphics.Bitmap
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.therouter.getApplicationContext
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.login.repository.LoginRepository
import com.ximalaya.ting.app.utils.SpannableStringUtil
import com.ximalaya.ting.base.event.SingleLiveEvent
import com.ximalaya.ting.base.mvvm.model.ApiException
import com.ximalaya.ting.base.mvvm.viewmodel.BaseViewModel
import com.ximalaya.ting.base.utils.NetUtil
import com.ximalaya.ting.base.utils.TimerUtil
import com.ximalaya.ting.base.utils.ToastUtil
import com.ximalaya.ting.common.manager.LoginConfigManager
import com.ximalaya.ting.sdk.manager.CarSDKStatusManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

@HiltViewModel
class LoginViewModel @Inject constructor(private val repository: LoginRepository) : BaseViewModel() {
    /**
     * Holds the one QR polling job; cancelling or replacing it stops state checks.
     */
    private var timerJob: Job? = null
    var phone: String = ""
    var smsCode: String = ""
    val updateSmsCodeAgreementStatus = MutableLiveData(false)
    val sendSmsCodeText: ObservableField<String?> =
        ObservableField<String?>(getApplicationContext()?.getString(R.string.login_send_sms_code))
    var sendSmsCodeCountDowning = false
    var smsCodeAgreementAgreed = false
    var scanCodeAgreementAgreed = false

    //是否加载成功
    var qrCodeLoadSuccessful = true
    val smsCodeAgreementText: CharSequence =
        SpannableStringUtil.formatPrivacyText(
            getApplicationContext()?.getString(R.string.login_sms_code_agreement_tip), 0,
            "用户服务协议", "隐私政策"
        )
    val scanCodeAgreementText: CharSequence =
        SpannableStringUtil.formatPrivacyText(
            getApplicationContext()?.getString(R.string.login_scan_qr_code_agreement_tip), 0,
            "用户服务协议", "隐私政策"
        )
    val loginAgreementText: CharSequence =
        SpannableStringUtil.formatPrivacyText(
            getApplicationContext()?.getString(R.string.login_agree_agreement_tip_content), 0,
            "用户服务协议", "隐私政策"
        )

    /**
     * Private, so the view reaches it only through the value sendSMSCode returns.
     */
    private val smsCodeSendResult = SingleLiveEvent<Boolean>()
    val smsCodeLoginResult = SingleLiveEvent<Boolean>()
    val scanCodeLoginResult = SingleLiveEvent<Boolean>()

    private val _updateLoginCover = MutableLiveData(false)
    val updateLoginCover: LiveData<Boolean>
        get() = _updateLoginCover
    /**
     * First is the uuid sent when polling, second the image; after a fetch failure it holds ("",
     * null), so later polls send an empty uuid.
     */
    private val qrCode = MutableLiveData<Pair<String, Bitmap?>>()

    fun checkLoginLevel() {
        // Runs only when no login level is known yet and the car SDK is available.
        if (LoginConfigManager.getLoginLevel() == null && CarSDKStatusManager.isCarSDKAvailable()) {
            viewModelScope.launch(Dispatchers.IO) {
                LoginConfigManager.onAvailable()
                // Checks every 200 ms, so about 15 checks fit in 3000 ms; if the level never
                // appears, the timeout cancels the coroutine and nothing is posted.
                withTimeout(3000) {
                    while (true) {
                        if (LoginConfigManager.getLoginLevel() != null) {
                            _updateLoginCover.postValue(true)
                            break
                        }
                        delay(200)
                    }
                }
            }
        }
    }

    //region 二维码登录
    fun getLoginQRCode(): LiveData<Pair<String, Bitmap?>> {
        // Returns qrCode at once; the pair arrives later through postValue from the IO thread.
        viewModelScope.launch(Dispatchers.IO) {
            repository.getLoginQRCode()
                .catch {
                    qrCode.postValue(Pair("", null))
                }
                .collect {
                    qrCode.postValue(it)
                }
        }
        return qrCode
    }

    fun startCheckScanCodeLoginResult() {
        // Cancels first so repeated calls never leave two timers polling together.
        timerJob?.cancel()
        timerJob = TimerUtil.startTimer(viewModelScope, 3000L) {
            getQRCodeLoginState()
        }
    }

    private fun getQRCodeLoginState() {
        viewModelScope.launch(Dispatchers.IO) {
            // Uses the last posted code; this is null if getLoginQRCode has not delivered one yet.
            val uuid = qrCode.value?.first
            repository.getQRCodeLoginState(uuid)
                .catch {
                    // Failures that are not ApiException pass silently, and the timer keeps
                    // polling either way.
                    if (it is ApiException) {
                        ToastUtil.showToast(it.errMsg)
                    }
                }
                .collect {
                    // 0 stops polling and reports success, and 2 lets the timer keep polling
                    // quietly. -6 stops polling until a new code is fetched and polling restarts.
                    // Any other value shows a generic toast, but only when checkNetToast returns
                    // true.
                    when (it) {
                        0 -> {
                            //扫码成功 登录成功
                            timerJob?.cancel()
                            scanCodeLoginResult.postValue(true)
                        }

                        2 -> {
                        }

                        -6 -> {//二维码已经过期
                            ToastUtil.showToast("二维码已经过期,请刷新")
                            cancelQrCodeCheckTask()
                        }

                        else -> {//其他错误
                            if (NetUtil.checkNetToast()) {
                                ToastUtil.showToast("其它错误")
                            }
                        }
                    }
                }
        }
    }

    fun cancelQrCodeCheckTask() {
        timerJob?.cancel()
    }

    //endregion


    //region 验证码登录
    fun sendSMSCode(): LiveData<Boolean> {
        // Sends the current phone value; on failure nothing is posted, so observers receive no
        // result.
        viewModelScope.launch(Dispatchers.IO) {
            repository.sendSMSCode(phone)
                .catch {
                    if (it is ApiException) {
                        ToastUtil.showToast("发送验证码失败，请稍后再试")
                    }
                }
                .collect {
                    smsCodeSendResult.postValue(it)
                }
        }
        return smsCodeSendResult
    }

    fun loginBySMSCode(): LiveData<Boolean> {
        // phone and smsCode are read when the request is built; an ApiException only shows its
        // message and posts no result.
        viewModelScope.launch(Dispatchers.IO) {
            repository.loginBySMSCode(phone, smsCode).catch {
                if (it is ApiException) {
                    ToastUtil.showToast(it.errMsg)
                }
            }.collect {
                smsCodeLoginResult.postValue(it)
            }
        }
        return smsCodeLoginResult
    }
}
//endregion

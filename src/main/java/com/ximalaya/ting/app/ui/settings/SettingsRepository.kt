/*
 * Turns two callback-style calls on the car SDK's mediaAdvanceApi into cold flows that each emit
 * one Boolean and then complete. Each call suspends in suspendCancellableCoroutine until the
 * UIResultReceiver callback fires. Result code 0 resumes with a value, and any other code fails
 * with ApiException(ERROR.UNKNOWN). flowOn runs the SDK call on Dispatchers.IO.
 */
package com.ximalaya.ting.app.ui.settings

import android.os.Bundle
import com.ximalaya.ting.base.mvvm.model.ApiException
import com.ximalaya.ting.base.mvvm.model.BaseRepository
import com.ximalaya.ting.base.mvvm.model.ERROR
import com.ximalaya.ting.base.mvvm.model.ExceptionHandler
import com.ximalaya.ting.sdk.CarSDK
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.suspendCancellableCoroutine
import unnamed.UIResultReceiver

class SettingsRepository @Inject constructor() : BaseRepository() {

    /**
     * Reads the switch state from the bundle that getPlayList returns; for example, a success
     * result whose xm_data bundle holds is_on=true emits true.
     */
    fun getUserSwitch(): Flow<Boolean> = flow {
        emit(
            suspendCancellableCoroutine { cont ->
                try {
                    // When mediaAdvanceApi is null the flow fails with the handled exception.
                    (CarSDK.instance.mediaAdvanceApi ?: throw NullPointerException()).getPlayList(object : UIResultReceiver() {
                        override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                            super.onReceiveResult(resultCode, resultData)
                            if (resultCode == 0) {
                                // The class loader is set on the result bundle before the nested
                                // bundle is read from it.
                                resultData?.classLoader = javaClass.classLoader
                                val data = resultData?.getBundle("xm_data")
                                // A missing result bundle, xm_data bundle or is_on key gives false
                                // rather than an error.
                                val isOn = data?.getBoolean("is_on") ?: false
                                // Resumes only while the continuation is still active, so a
                                // collector cancelled during the wait is not resumed.
                                if (cont.isActive) {
                                    cont.resume(isOn)
                                }
                            } else {
                                cont.resumeWithException(ApiException(ERROR.UNKNOWN))
                            }
                        }
                    })
                } catch (e: Exception) {
                    // Catches failures thrown while the call is being issued and maps them through
                    // ExceptionHandler; errors reported later arrive through the callback instead.
                    cont.resumeWithException(ExceptionHandler.handleException(e))
                }
            }
        )
    }.flowOn(Dispatchers.IO)

    /**
     * Emits true once setNotification reports code 0; the value is fixed rather than echoing
     * switch, so turning the switch off also emits true.
     */
    fun updateUserSwitch(switch: Boolean): Flow<Boolean> = flow {
        emit(
            suspendCancellableCoroutine { cont ->
                try {
                    (CarSDK.instance.mediaAdvanceApi ?: throw NullPointerException()).setNotification(
                        switch,
                        object : UIResultReceiver() {
                            override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                                super.onReceiveResult(resultCode, resultData)
                                if (resultCode == 0) {
                                    resultData?.classLoader = javaClass.classLoader
                                    if (cont.isActive) {
                                        cont.resume(true)
                                    }
                                } else {
                                    cont.resumeWithException(ApiException(ERROR.UNKNOWN))
                                }
                            }
                        }
                    )
                } catch (e: Exception) {
                    cont.resumeWithException(ExceptionHandler.handleException(e))
                }
            }
        )
    }.flowOn(Dispatchers.IO)
}

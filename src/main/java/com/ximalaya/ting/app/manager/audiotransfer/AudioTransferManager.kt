/*
 * Sends audio transfer (device routing) commands to the car SDK's media controller and logs each
 * outcome. Each of the five transfer methods builds one named custom command and passes a
 * UIResultReceiver whose callback only writes to the log. Callers therefore get no result back,
 * and no state is kept here. init registers a player status listener with PlayerService.
 * enableAudioTransfer is the only command that carries arguments: the phone's name from
 * deviceName.
 */
package com.ximalaya.ting.app.manager.audiotransfer

import android.os.Build
import android.os.Bundle
import androidx.core.os.bundleOf
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.sdk.CarSDK
import com.ximalaya.ting.sdk.service.PlayerService
import unnamed.UIResultReceiver

object AudioTransferManager {
    private const val TAG = "AudioTransferManager"

    fun init() {
        XMLog.d(TAG, "init: ")
        PlayerService.getInstance().registerPlayerStatusListener(MediaSessionExtrasChangedListener())
    }

    /**
     * Asks the media controller to start routing; the outcome is reported only through
     * onReceiveResult.
     */
    fun startAudioTransfer() {
        XMLog.d(TAG, "startTransfer：")
        // If the media controller is null, the command is skipped without any failure being
        // logged, and the receiver is never called.
        CarSDK.getInstance().mediaController?.sendCommand("xmsdk_start_device_routing", null, object : UIResultReceiver() {
            override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                // Result code 0 is logged as success and 1 as a failure with details; any other
                // code is logged as unknown.
                when (resultCode) {
                    0 -> {
                        XMLog.d(TAG, "startTransfer：success")
                    }

                    1 -> {
                        // Bundle.getInt gives 0 when the key is missing, so a failure without
                        // details logs zeros. A null bundle logs null for all four fields.
                        val errorCode = resultData?.getInt("xm_err_code")
                        val errorMsg = resultData?.getString("xm_err_msg")
                        val remoteErrorCode = resultData?.getInt("xm_remote_err_code")
                        val remoteErrorMsg = resultData?.getString("xm_remote_err_msg")
                        XMLog.d(TAG, "startTransfer：failed, [errorCode: $errorCode, errorMsg: $errorMsg, remoteErrorCode: $remoteErrorCode, remoteErrorMsg: $remoteErrorMsg]")
                    }

                    else -> XMLog.d(TAG, "startTransfer：unknown resultCode: $resultCode")
                }
            }
        })
    }

    fun stopAudioTransfer() {
        XMLog.d(TAG, "stopTransfer：")
        // This uses the same request and result handling as startAudioTransfer, but sends the
        // command that ends device routing.
        CarSDK.getInstance().mediaController?.sendCommand("xmsdk_end_device_routing", null, object : UIResultReceiver() {
            override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                when (resultCode) {
                    0 -> {
                        XMLog.d(TAG, "stopTransfer：success")
                    }

                    1 -> {
                        val errorCode = resultData?.getInt("xm_err_code")
                        val errorMsg = resultData?.getString("xm_err_msg")
                        val remoteErrorCode = resultData?.getInt("xm_remote_err_code")
                        val remoteErrorMsg = resultData?.getString("xm_remote_err_msg")
                        XMLog.d(TAG, "stopTransfer：failed, [errorCode: $errorCode, errorMsg: $errorMsg, remoteErrorCode: $remoteErrorCode, remoteErrorMsg: $remoteErrorMsg]")
                    }

                    else -> XMLog.d(TAG, "stopTransfer：unknown resultCode: $resultCode")
                }
            }
        })
    }

    fun enableAudioTransfer() {
        XMLog.d(TAG, "enableTransfer: ${CarSDK.getInstance().mediaController}")
        // This is the only command that sends arguments: a bundle whose name entry is deviceName.
        // For example, brand Acme and model X1 give "Acme X1".
        CarSDK.getInstance().mediaController?.sendCommand("xmsdk_turn_on_device_routing", bundleOf("name" to deviceName), object : UIResultReceiver() {
            override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                // The raw code is logged first, before the same branching used by the other
                // commands: 0 for success and 1 for failure.
                XMLog.d(TAG, "enableTransfer: resultCode: $resultCode")
                when (resultCode) {
                    0 -> {
                        XMLog.d(TAG, "enableTransfer：success")
                    }

                    1 -> {
                        val errorCode = resultData?.getInt("xm_err_code")
                        val errorMsg = resultData?.getString("xm_err_msg")
                        val remoteErrorCode = resultData?.getInt("xm_remote_err_code")
                        val remoteErrorMsg = resultData?.getString("xm_remote_err_msg")
                        XMLog.d(TAG, "enableTransfer：failed, [errorCode: $errorCode, errorMsg: $errorMsg, remoteErrorCode: $remoteErrorCode, remoteErrorMsg: $remoteErrorMsg]")
                    }

                    else -> {
                        XMLog.d(TAG, "enableTransfer: unknown resultCode: $resultCode")
                    }
                }
            }
        })
    }

    fun disableAudioTransfer() {
        XMLog.d(TAG, "disableTransfer：")
        // Unlike the other commands, the result is only logged as a number, and failure details in
        // the bundle are not read.
        CarSDK.getInstance().mediaController?.sendCommand("xmsdk_turn_off_device_routing", null, object : UIResultReceiver() {
            override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                XMLog.d(TAG, "disableTransfer：resultCode: $resultCode")
            }
        })
    }

    /**
     * Name of this phone reported when turning on device routing: brand and model.
     */
    private val deviceName: String
        get() = "${Build.BRAND} ${Build.MODEL}"

    fun leaveCar() {
        XMLog.d(TAG, "leaveCar：")
        // This uses the same result handling as startAudioTransfer, but sends its own leave-car
        // command.
        CarSDK.getInstance().mediaController?.sendCommand("xmsdk_start_device_routing_leave_car", null, object : UIResultReceiver() {
            override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                when (resultCode) {
                    0 -> {
                        XMLog.d(TAG, "leaveCar：success")
                    }

                    1 -> {
                        val errorCode = resultData?.getInt("xm_err_code")
                        val errorMsg = resultData?.getString("xm_err_msg")
                        val remoteErrorCode = resultData?.getInt("xm_remote_err_code")
                        val remoteErrorMsg = resultData?.getString("xm_remote_err_msg")
                        XMLog.d(TAG, "leaveCar：failed, [errorCode: $errorCode, errorMsg: $errorMsg, remoteErrorCode: $remoteErrorCode, remoteErrorMsg: $remoteErrorMsg]")
                    }

                    else -> XMLog.d(TAG, "leaveCar：unknown resultCode: $resultCode")
                }
            }
        })
    }
}

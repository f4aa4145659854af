package app.playback

import android.os.Bundle
import android.os.ResultReceiver
import com.ximalaya.ting.android.car.sdk.request.bean.User
import com.ximalaya.ting.android.car.sdk.request.toPair
import com.ximalaya.ting.android.car.sdk.script.errorBundle
import com.ximalaya.ting.android.car.sdk.script.sendError
import com.ximalaya.ting.android.car.sdk.script.sendSuccess
import com.ximalaya.ting.android.car.sdk.script.successBundle
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** AdvanceApiImpl.prefetch (the client's logout): drops the stored token, then answers success. */
internal class LogoutTask(private val manager: AccountManager, private val receiver: ResultReceiver?) : Runnable {
    override fun run() {
        manager.saveToken(null)
        receiver?.sendSuccess(successBundle(null))
    }
}

/**
 * AdvanceApiImpl.getUserInfo (the client's QR login start): a new QR code, sent as the bitmap
 * under xm_data and its id (the qrcode_id header) under xm_id for QrLoginPollTask.
 */
internal class QrCodeTask(private val manager: AccountManager, private val receiver: ResultReceiver?) : Runnable {
    override fun run() {
        try {
            val response = manager.accountApi.generateQrCode().execute()
            val bitmap = response.body()
            if (!response.isSuccessful || bitmap == null) {
                receiver?.sendError(errorBundle(-5, "qr code failed"))
                return
            }
            receiver?.sendSuccess(successBundle(bitmap, Bundle().apply { putString("xm_id", response.headers()["qrcode_id"]) }))
        } catch (e: Exception) {
            receiver?.sendError(errorBundle(-11, e.toString()))
        }
    }
}

/** AdvanceApiImpl.refreshSession: the profile of the signed-in user, sent as xm_data. */
internal class ProfileCallback(private val receiver: ResultReceiver?) : Callback<User?> {
    override fun onResponse(call: Call<User?>, response: Response<User?>) {
        val (ok, bundle) = response.toPair()
        if (ok) receiver?.sendSuccess(bundle) else receiver?.sendError(bundle)
    }

    override fun onFailure(call: Call<User?>, t: Throwable) {
        receiver?.sendError(errorBundle(-11, t.toString()))
    }
}

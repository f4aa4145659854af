/*
 * Wraps user-service login calls, by SMS code or by QR code, as cold flows that each emit one
 * service result on the IO dispatcher.
 */
package com.ximalaya.ting.app.ui.login.repository

import android.graphics.Bitmap
import com.ximalaya.ting.base.mvvm.model.BaseRepository
import com.ximalaya.ting.sdk.service.IUserService
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class LoginRepository @Inject constructor() : BaseRepository() {

    /**
     * Field-injected after construction, so collecting any flow below before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var userService: IUserService

    /**
     * Nothing runs until collection, and each new collection calls the service again.
     */
    suspend fun sendSMSCode(phone: String): Flow<Boolean?> = flow {
        emit(userService.sendSMSCode(phone))
    }.flowOn(Dispatchers.IO)

    suspend fun loginBySMSCode(phone: String, smsCode: String): Flow<Boolean?> = flow {
        emit(userService.loginBySMSCode(phone, smsCode))
    }.flowOn(Dispatchers.IO)

    suspend fun getLoginQRCode(): Flow<Pair<String, Bitmap?>?> = flow {
        emit(userService.getLoginQRCode())
    }.flowOn(Dispatchers.IO)

    /**
     * A null qrId is passed to the service unchanged.
     */
    suspend fun getQRCodeLoginState(qrId: String?): Flow<Int?> = flow {
        emit(userService.getQRCodeLoginState(qrId))
    }.flowOn(Dispatchers.IO)
}

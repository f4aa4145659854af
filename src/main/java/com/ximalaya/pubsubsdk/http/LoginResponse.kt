/*
 * Login reply holding a code, a list of AddressInfo entries and a user id.
 */
package com.ximalaya.pubsubsdk.http

import androidx.annotation.Keep

@Keep
data class LoginResponse(var code: Int?, var data: List<AddressInfo>?, var userId: Long?)

/*
 * Pairs a mutable login flag with an optional user from the car SDK.
 */
package com.ximalaya.ting.common.model

import com.ximalaya.ting.android.car.sdk.request.bean.User

data class UserProfile(
    var isLogin: Boolean,
    val user: User?
)

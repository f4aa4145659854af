/*
 * Holds an immutable snapshot of a user's login state, profile, and four VIP tiers, each tier with
 * a flag and a status text; every field has a default, so `UserUiState()` gives a logged-out
 * state.
 */
package com.ximalaya.ting.app.ui.main.mine.model

data class UserUiState(
    val isLogin: Boolean = false,
    val nickname: String? = "",
    val avatarUrl: String? = "",
    val isVip: Boolean = false,
    val isPlatinumVip: Boolean = false,
    val isChildVip: Boolean = false,
    val isMasterVip: Boolean = false,
    val vipStatus: String? = "暂未开通",
    val platinumVipStatus: String? = "暂未开通",
    val childVipStatus: String? = "暂未开通",
    val masterVipStatus: String? = "暂未开通",
)

/*
 * Waits for the first value of LoginDialogFragment.getLoginRewardResult, and reads a
 * ClaimRewardsAndGuideResult stored under "xm_data" in the Bundle in the second slot of the pair.
 * When it is present, the code records a prior login result and shows the reward dialog on the
 * given manager. Otherwise it returns without doing anything.
 */
package com.ximalaya.ting.app.ui.login.view

import androidx.fragment.app.FragmentManager
import com.ximalaya.ting.android.car.sdk.request.bean.ClaimRewardsAndGuideResult
import com.ximalaya.ting.base.utils.AppUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull

/**
 * 描述: 登录后的奖励领取检查弹窗
 */
internal suspend fun CoroutineScope.checkLoginRewardDialog(
    isSave: Boolean,
    manager: FragmentManager
) {
    // catch prints the error and completes the flow, so a failure makes firstOrNull return null
    // instead of throwing.
    val result = LoginDialogFragment.getLoginRewardResult(isSave)
        .catch { e -> e.printStackTrace() }
        .firstOrNull()
    val autoLoginResultBundle = result?.second
    // The class loader is set before getParcelable so the parcelable type can be resolved when the
    // bundle is unmarshalled.
    autoLoginResultBundle?.classLoader = javaClass.classLoader
    val claimRewardsAndGuideResult =
        autoLoginResultBundle?.getParcelable<ClaimRewardsAndGuideResult?>("xm_data")
    claimRewardsAndGuideResult?.let {
        AppUtil.setPriorLoginResult(true)
        LoginSuccessRewardDialogFragment.showLoginSuccessDialog(
            manager,
            it
        )
    }
}

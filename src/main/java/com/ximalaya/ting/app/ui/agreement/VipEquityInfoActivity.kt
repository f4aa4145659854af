/*
 * Shows the benefits page for one VIP tier. The tier comes from an intent extra and defaults to
 * the main VIP. initData asks the view model for all tiers' info, passing an orientation code and
 * a theme name. When that data arrives, the observer picks the tier's entry and loads its URL in
 * the WebView.
 */
package com.ximalaya.ting.app.ui.agreement

import android.content.res.Configuration
import com.ximalaya.ting.android.car.sdk.request.bean.VipEquityInfo
import com.ximalaya.ting.android.car.sdk.request.bean.VipEquityInfos
import com.ximalaya.ting.app.ui.agreement.viewmodel.AgreementViewModel
import com.ximalaya.ting.base.theme.ThemePreference
import com.therouter.router.Route
import dagger.hilt.android.AndroidEntryPoint

/**
 * 会员权益说明页面
 */
@AndroidEntryPoint(BaseAgreementActivity::class)
@Route(path = "/activity/VipEquityInfoActivity")
class VipEquityInfoActivity : Hilt_VipEquityInfoActivity<AgreementViewModel>() {

    // 主VIP
    private var mVipType = TYPE_MAIN_VIP

    /**
     * Callers put one of the TYPE_ values under EXTRA_KEY_VIP_TYPE to choose which tier's page
     * opens.
     */
    companion object {
        const val EXTRA_KEY_VIP_TYPE = "extra_key_vip_type"

        // 主VIP
        const val TYPE_MAIN_VIP = 1

        // 亲子VIP
        const val TYPE_CHILD_VIP = 2

        // 车联VIP
        const val TYPE_CAR_VIP = 3

        // 大师VIP
        const val TYPE_MASTER_VIP = 4

        // 铂金VIP
        const val TYPE_PLATINUM_VIP = 5
    }

    override fun getPageTitle(): String = "会员权益"

    override fun initBundle() {
        // A missing extra falls back to the main VIP tier.
        mVipType = intent.getIntExtra(EXTRA_KEY_VIP_TYPE, TYPE_MAIN_VIP)
    }

    /**
     * Any type outside 1 to 5 returns null, so setData loads nothing.
     */
    private fun getVipEquityInfo(type: Int, vipEquityInfos: VipEquityInfos): VipEquityInfo? = when (type) {
        TYPE_MAIN_VIP -> {
            vipEquityInfos.mainVipInfo
        }

        TYPE_CHILD_VIP -> {
            vipEquityInfos.childVipInfo
        }

        TYPE_CAR_VIP -> {
            vipEquityInfos.carVipInfo
        }

        TYPE_MASTER_VIP -> {
            vipEquityInfos.masterVipInfo
        }

        TYPE_PLATINUM_VIP -> {
            vipEquityInfos.platinumVipInfo
        }

        else -> {
            null
        }
    }

    private fun isNightMode(): Boolean = ThemePreference.isNightMode(this)

    private fun isPortrait(): Boolean = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

    override fun initData() {
        // Portrait gives 2 and every other orientation gives 1, sent as the orientation argument.
        val appType = if (isPortrait()) {
            2
        } else {
            1
        }
        // The theme argument is "dark" in night mode and "light" otherwise.
        val testMode = if (isNightMode()) {
            "dark"
        } else {
            "light"
        }
        mViewModel.fetchVipEquityInfos(appType, testMode)
    }

    private fun setData(vipEquityInfos: VipEquityInfos) {
        // Nothing is loaded when the tier has no entry or the entry has no URL.
        getVipEquityInfo(mVipType, vipEquityInfos)?.url?.let {
            mWebView.loadUrl(it)
        }
    }

    override fun initViewObservable() {
        val vipEquityInfos = mViewModel.vipEquityInfos
        // Receives the value posted from the view model's IO coroutine, on the main thread.
        vipEquityInfos.observe(this) {
            setData(it)
        }
    }
}

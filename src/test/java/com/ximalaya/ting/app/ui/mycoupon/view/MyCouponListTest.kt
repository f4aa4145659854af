package com.ximalaya.ting.app.ui.mycoupon.view

import com.ximalaya.ting.android.car.sdk.request.bean.Coupon
import com.ximalaya.ting.android.car.sdk.signInThroughUserService
import com.ximalaya.ting.android.car.sdk.withSdkService
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.openList
import com.ximalaya.ting.common.utils.ext.navigate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The coupon page by its route, on the real App with the SDK connected to its media service: the
 * signed-in user's valid coupons come through the SDK's advance API and fill the list.
 */
@RunWith(RobolectricTestRunner::class)
class MyCouponListTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun couponsListTheSignedInUsersCoupons() = withSdkService(app) { server ->
        signInThroughUserService(server)
        val shown = openList(app, R.id.rv_my_coupon) { app.navigate("/activity/MyCouponActivity") }
        assertEquals(listOf("满30减5"), shown.items.map { (it as Coupon).name })
    }
}

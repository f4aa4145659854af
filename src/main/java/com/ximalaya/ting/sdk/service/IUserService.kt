package com.ximalaya.ting.sdk.service

import android.graphics.Bitmap
import android.os.Bundle

import com.ximalaya.ting.android.car.sdk.request.bean.Coupon
import com.ximalaya.ting.android.car.sdk.request.bean.VipEquityInfos
import com.ximalaya.ting.sdk.model.CouponResponse
import com.ximalaya.ting.sdk.model.PagingResponse

import kotlinx.coroutines.flow.Flow

/**
 * Calls mix styles: most suspend and return their value directly, while setSubscribe returns a
 * Flow without suspending.
 */
interface IUserService {

    /**
     * 是否已登录
     */
    fun isLogin(): Boolean

    /**
     * The Bitmap may be null, so a caller needs a path that shows only the String.
     * getQRCodeLoginState also accepts a null qrId.
     */
    suspend fun getLoginQRCode(): Pair<String, Bitmap?>?

    /**
     * 获取二维码登录状态
     */
    suspend fun getQRCodeLoginState(qrId: String?): Int?

    /**
     * 发送短信验证码
     * @param phone 手机号
     */
    suspend fun sendSMSCode(phone: String): Boolean?

    /**
     * 验证码登录
     * @param phone 手机号
     * @param smsCode 验证码
     */
    suspend fun loginBySMSCode(phone: String, smsCode: String): Boolean?


    /**
     * 专辑订阅或取消订阅
     */
    fun setSubscribe(albumId: String, isSubscribe: Boolean): Flow<Pair<Int, Bundle?>>

    /**
     * 重置专辑更新数量
     * @param mediaId 媒体ID
     */
    suspend fun resetUpdatedTrackCount(mediaId: String): Boolean?


    /**
     * 获取VIP权益信息
     * @param orientation 屏幕方向
     * @param theme 主题
     */
    suspend fun getVipEquityInfos(orientation: Int, theme: String): VipEquityInfos?

    /**
     * 获取用户券包
     * @param page 第几页
     * @param pageSize 页面大小
     */
    suspend fun getValidCoupons(page: Int, pageSize: Int): CouponResponse<Coupon>?

    /**
     * 订阅母分类
     *
     * @param parentId 父ID
     * @param params 附加信息
     */
    suspend fun mediaBrowserSubscribe(parentId: String, params: Bundle): PagingResponse?
}

/*
 * Contract for linking the vehicle control account to the listening account, reporting whether
 * personalized features need or already have a login, and launching the login app;
 * AccountSDKAbilityManger.inject stores one implementation.
 */
package com.ximalaya.ting.app.ability.account

import android.content.Context

/**
 * Only the auto-bind and auto-unbind switches have defaults, both true; bind, unbind and query
 * return Unit, so none gives its outcome to the caller directly.
 */
interface IBaseAccountSDKAbility {

    /**
     * 是否需要在收到账号变化时，自动绑定车控账号（获取到喜马拉拉账号ID时）
     */
    fun needAutoBindVehicleAccount(): Boolean = true

    /**
     * 是否需要在收到账号变化时，自动解绑车控账号
     */
    fun needAutoUnbindVehicleAccount(): Boolean = true

    /**
     * 注册车控账号（绑定/解绑）变化监听
     */
    fun registerVehicleAccountChangeListener()

    /**
     * 取消注册车控账号（绑定/解绑）变化监听
     */
    fun unregisterVehicleAccountChangeListener()

    /**
     * 绑定车控账号
     */
    fun bindVehicleAccount()

    /**
     * 解绑车控账号
     */
    fun unbindVehicleAccount()

    /**
     * 查询车控账号的绑定状态
     */
    fun queryVehicleAccountBindState()

    /**
     * 车控账号是否已喜马拉雅登录，若返回ture，则chatbot、cardSDK可正常使用个性化能力
     */
    fun isVehicleAccountLogin(): Boolean

    /**
     * 当前chatbot、cardSDK是否需要登录才能使用个性化能力
     *
     * 该方法一般用于判断是否需要主动校验车控账号的登录状态
     */
    fun needVehicleAccountLogin(): Boolean

    /**
     * 请求打开喜马拉雅 APP 完成登录流程
     */
    fun openVehicleAccountApp(context: Context)

}

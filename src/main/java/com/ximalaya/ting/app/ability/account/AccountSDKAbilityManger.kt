/*
 * Process-wide holder for one injected account ability: get returns null until inject runs, and
 * each later inject replaces it.
 */
package com.ximalaya.ting.app.ability.account

/**
 *
 * @description 能力注入
 */
object AccountSDKAbilityManger {

    private var mAccountSDKAbility: IBaseAccountSDKAbility? = null

    fun get() = mAccountSDKAbility

    // 注入方式
    fun inject(ability: IBaseAccountSDKAbility) {
        mAccountSDKAbility = ability
    }

}

/*
 * Keeps one process-wide IBaseReactContextAbility; each inject call replaces the earlier one.
 */
package com.ximalaya.ting.reactnative.context

object ReactContextAbilityManager {

    private var mReactContextAbility: IBaseReactContextAbility? = null

    fun inject(ability: IBaseReactContextAbility) {
        mReactContextAbility = ability
    }

    /**
     * Returns null until inject has run.
     */
    fun get() = mReactContextAbility

}

/*
 * Holds a single injected safe-mode ability, and get returns null until inject has been called.
 */
package com.ximalaya.ting.app.ui.safemode

object SafeModeAbilityManager {

  private var mSafeModeAbility: IBaseSafeModeAbility? = null

  fun get() = mSafeModeAbility

  fun inject(ability: IBaseSafeModeAbility) {
    mSafeModeAbility = ability
  }
}

/*
 * Declares a safe-mode ability that is set up with a Context, shows a toast reporting a Boolean,
 * and adds or removes listeners for restriction changes.
 */
package com.ximalaya.ting.app.ui.safemode

import android.content.Context

interface IBaseSafeModeAbility {

  fun init(context: Context)
  fun showSafeModeToast(): Boolean
  fun registerRestrictionsChanged(listener: RestrictionsChangedListener)
  fun unregisterRestrictionsChanged(listener: RestrictionsChangedListener)

  interface RestrictionsChangedListener {
    fun onRestrictionsChanged(isChanged: Boolean)
  }
}

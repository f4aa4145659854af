/*
 * A no-op callback that ignores every nullable Boolean it receives.
 */
package com.ximalaya.reactnative.module

internal object InitObserverLambda23 : Function1<Boolean?, Unit> {
  override fun invoke(value: Boolean?) {}
}

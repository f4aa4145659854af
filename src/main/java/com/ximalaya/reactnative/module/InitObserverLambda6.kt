/*
 * A no-op callback; any nullable Boolean given to it is dropped.
 */
package com.ximalaya.reactnative.module

internal object InitObserverLambda6 : Function1<Boolean?, Unit> {
  override fun invoke(value: Boolean?) {}
}

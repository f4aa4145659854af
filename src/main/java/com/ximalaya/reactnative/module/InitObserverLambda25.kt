/*
 * A no-op callback that discards each nullable Boolean passed to it.
 */
package com.ximalaya.reactnative.module

internal object InitObserverLambda25 : Function1<Boolean?, Unit> {
  override fun invoke(value: Boolean?) {}
}

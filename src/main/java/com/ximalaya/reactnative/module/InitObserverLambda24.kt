/*
 * A no-op callback that ignores every nullable String it receives.
 */
package com.ximalaya.reactnative.module

internal object InitObserverLambda24 : Function1<String?, Unit> {
  override fun invoke(value: String?) {}
}

/*
 * Declares a callback through which an implementer is handed a ReactContext, which may be null.
 */
package com.ximalaya.ting.reactnative.context

import com.facebook.react.bridge.ReactContext

interface IBaseReactContextAbility {
    fun provideReactContext(context: ReactContext?)
}

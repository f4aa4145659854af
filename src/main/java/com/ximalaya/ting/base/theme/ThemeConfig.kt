/*
 * Configuration holder whose forceUIMode changes nothing and returns the same instance, so calls
 * can be chained.
 */
package com.ximalaya.ting.base.theme

class ThemeConfig {
    fun forceUIMode(isForce: Boolean, defaultMode: Int): ThemeConfig {
        return this
    }
}

package com.ximalaya.ting.reactnative

/**
 * Receives the main colour taken from an image, or null when none could be taken.
 */
interface AbsorptionColor {
    fun colorCallback(color: Int?)
}

/*
 * Receives a color int, or null, from ColorUtil's color extraction.
 */
package com.ximalaya.ting.app.utils

interface AbsorptionColor {
    fun colorCallback(color: Int?)
}

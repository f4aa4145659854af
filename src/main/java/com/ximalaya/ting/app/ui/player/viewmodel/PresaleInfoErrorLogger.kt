/*
 * Prints a presale-info failure's stack trace to standard error.
 */
package com.ximalaya.ting.app.ui.player.viewmodel

internal suspend fun printPresaleInfoError(e: Throwable) {
    e.printStackTrace()
}

/*
 * Pairs an integer ret with a Templates payload in data.
 */
package com.ximalaya.ting.common.view.virtualview

data class NetTemplate(
    val ret: Int,
    val `data`: Templates
)

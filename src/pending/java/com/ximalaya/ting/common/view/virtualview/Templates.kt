/*
 * Wraps a list of b values as templates.
 */
package com.ximalaya.ting.common.view.virtualview

import a2.b

data class Templates(
    val templates: List<b>
)

/*
 * Holds an agreement's version and URL as mutable nullable strings defaulting to empty.
 */
package com.ximalaya.ting.common.model

data class Agreement(var version: String? = "", var url: String? = "")

/*
 * Host and port pair, both nullable and defaulting to null.
 */
package com.ximalaya.pubsubsdk.http

import androidx.annotation.Keep

@Keep
data class AddressInfo(var host: String? = null, var port: Int? = null)

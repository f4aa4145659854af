/*
 * Exception that carries the error Bundle reported by a failed callback.
 */
package com.ximalaya.ting.sdk.helper

import android.os.Bundle

class BundleException(val bundle: Bundle?) : Exception()

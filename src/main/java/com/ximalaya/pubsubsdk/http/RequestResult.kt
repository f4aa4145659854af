/*
 * Abstract base for typed request outcomes; T is covariant and non-null.
 */
package com.ximalaya.pubsubsdk.http

import androidx.annotation.Keep

@Keep
abstract class RequestResult<out T: Any>

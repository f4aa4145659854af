/*
 * An Exception that carries an integer code along with the optional message and cause.
 */
package com.ximalaya.ting.android.car.sdk.ai_extension.tasks

class QueueException(val code: Int, msg: String? = null, cause: Throwable? = null) :
    Exception(msg, cause)

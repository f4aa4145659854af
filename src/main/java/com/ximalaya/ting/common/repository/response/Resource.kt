/*
 * Wraps a result as Success holding data or Error holding only a numeric code.
 */
package com.ximalaya.ting.common.repository.response

sealed class Resource<out T> constructor(val data: T? = null, val errorCode: Int = 200) {
    class Success<T>(data: T) : Resource<T>(data)
    class Error<T>(errorCode: Int) : Resource<T>(data = null, errorCode)

    override fun toString(): String {
        return when (this) {
            is Success<*> -> "Success[data=$data]"
            is Error -> "Error[exception=$errorCode]"
        }
    }

    /**
     * Every Success keeps the default 200; an Error given 200 would also pass.
     */
    val isSuccess: Boolean
        get() = errorCode == 200
}

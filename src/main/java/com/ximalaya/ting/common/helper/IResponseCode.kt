/*
 * Contract for a numeric response code paired with its display message.
 */
package com.ximalaya.ting.common.helper

interface IResponseCode {

    val code: Int
    val message: String
}

/*
 * Holds the service base address and an API host name. Reading BASE_URL checks that the address is
 * not empty, throwing NotImplementedError if it is, before returning it.
 */
package com.ximalaya.ting.common.constant

import kotlin.NotImplementedError

object NetworkConstants {

    private const val baseUrlValue = "http://api.audioservice.example/iot/"

    val BASE_URL: String
        get() {
            if (baseUrlValue.isEmpty()){
                throw NotImplementedError("BASE_URL不可为空")
            }
            return baseUrlValue
        }


    const val IOT_API_HOST = "openapi-smart-device-api"
}

/*
 * Sealed: implementers must sit in this module and package, each exposing a namespace and name.
 */
package com.ximalaya.ting.android.car.sdk.ai_extension.dto.events

sealed interface IPayload {
    val namespace: String
    val name: String
}

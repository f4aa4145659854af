/*
 * Defines the contract that each routing body exposes its action name.
 */
package com.ximalaya.ting.android.car.sdk.devicerouting.bean

interface IDeviceRoutingBody {

    val action: String
}

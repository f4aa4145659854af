/*
 * Holds one search module, a type string plus its list of module data, passed between processes as
 * a Parcelable built by the Parcelize plugin.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Bundle
import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class ChosenSearchModule(
    val moduleType: String?,
    val data: List<ChosenSearchModuleData>?
) : Parcelable, Bundleable {
    companion object {
        fun fromBundle(bundle: Bundle?): ChosenSearchModule? = null
    }
}

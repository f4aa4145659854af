/*
 * Immutable value holding a business name, an integer id and a float version; toString prints all
 * three.
 */
package com.ximalaya.ting.common.view.virtualview

data class BusinessName(
    val businessName: String,
    val id: Int,
    val version: Float
){
    override fun toString(): String {
        return "BusinessName(businessName=$businessName, id=$id, version=$version)"
    }
}

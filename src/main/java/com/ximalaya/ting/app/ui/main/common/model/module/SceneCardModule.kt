/*
 * Describes one home-module scene card parsed by Gson, whose nested scene carries the card's
 * content.
 */
package com.ximalaya.ting.app.ui.main.common.model.module

import com.google.gson.annotations.SerializedName

/**
 * With no defaults, absent keys come out null; as a plain class, equality is by reference.
 */
class SceneCardModule(
    @SerializedName("name")
    val name: String?,
    @SerializedName("id")
    val id: Long?,
    @SerializedName("card_type")
    val cardType: String?,
    @SerializedName("layout")
    val layout: String?,
    @SerializedName("scene")
    val scene: SceneCardModuleScene?,
    @SerializedName("namespace")
    val nameSpace: String?,
) : HomeModuleData

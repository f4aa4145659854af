/*
 * Holds a scene's id, ds_config_id, name and nested data, all nullable.
 */
package com.ximalaya.ting.app.ui.main.common.model.module

import com.google.gson.annotations.SerializedName

data class SceneCardModuleScene(
    @SerializedName("id")
    val id: Long?,
    @SerializedName("ds_config_id")
    val dsConfigId: Long?,
    @SerializedName("data")
    val data: SceneCardModuleSceneData?,
    @SerializedName("name")
    val name: String?,
)

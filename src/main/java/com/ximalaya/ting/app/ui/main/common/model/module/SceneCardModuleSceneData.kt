/*
 * Holds a scene's element list, a has_more flag and string-to-string extra info, each null when
 * its key is absent.
 */
package com.ximalaya.ting.app.ui.main.common.model.module

import com.google.gson.annotations.SerializedName

data class SceneCardModuleSceneData(
    @SerializedName("body")
    val body: List<SceneCardModuleSceneElement>?,
    @SerializedName("has_more")
    val hasMore: Boolean?,
    @SerializedName("extra_info")
    val extraInfo: Map<String, String>?,
)

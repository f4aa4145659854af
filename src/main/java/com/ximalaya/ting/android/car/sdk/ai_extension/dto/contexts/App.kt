/*
 * Kotlinx-serializable app context with a package name and nested params; both default to null, so
 * JSON lacking either key still decodes.
 */
package com.ximalaya.ting.android.car.sdk.ai_extension.dto.contexts

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class App(
    /**
     * 包名
     */
    @SerialName("package")
    val `package`: String? = null,

    /**
     * 应用参数
     */
    val params: AppParams? = null,
)

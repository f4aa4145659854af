/*
 * Internal AI radio item whose title and img can be reassigned after creation.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

internal data class AiRadioInternal(
    val id: Long,
    val episodeId: Long?,
    var title: String?,
    var img: String?,
    val agent: String?,
    val sceneName: String?
) {

    /**
     * Computed by MediaIdBuilder on each read, not stored.
     */
    val mediaId: String
        get() = MediaIdBuilder.createAIRadioId(id, episodeId)
}

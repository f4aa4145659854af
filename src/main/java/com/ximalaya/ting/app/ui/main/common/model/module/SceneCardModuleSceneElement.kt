package com.ximalaya.ting.app.ui.main.common.model.module

import com.google.gson.annotations.SerializedName
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiAlbum
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiTrack

/**
 * 场景卡片元素
 */
data class SceneCardModuleSceneElement(
    /** 元素id */
    @SerializedName("id") val id: Long?,
    /** 内容类型  */
    @SerializedName("content_type") val contentType: String?,
    /** 内容归属的业务模块  */
    @SerializedName("biz_type") val bizType: String?,
    @SerializedName("album") val album: SmartApiAlbum?,
    @SerializedName("track") val track: SmartApiTrack?,
    /** 业务id  */
    @SerializedName("ref_id") val refId: Long?,
    /** 标题  */
    @SerializedName("title") val title: String?,
    /** 副标题  */
    @SerializedName("sub_title") val subTitle: String?,
    /** 主图/封面图  */
    @SerializedName("cover") val cover: String?,
    /** 简介/描述  */
    @SerializedName("summary") val summary: String?,
    /** 预览  */
    @SerializedName("preview") val preview: String?,
    /** 落地页  */
    @SerializedName("landing_page") val landingPage: String?,
    /** 有效期开始时间戳  */
    @SerializedName("start_at") val startAt: Long?,
    /** 有效期结束时间戳  */
    @SerializedName("end_at") val endAt: Long?,
    /** 创建时间  */
    @SerializedName("created_at") val createdAt: Long?,
    /** 更新时间  */
    @SerializedName("updated_at") val updatedAt: Long?,
    /** 上级元素id  */
    @SerializedName("sur_element_id") val surElementId: Long?,
    /** 子元素列表  */
    @SerializedName("sub_elements") val subElements: List<SceneCardModuleSceneElement>?,
    /** 状态信息  */
    @SerializedName("status") val status: Status?,
    /** 主播信息  */
    @SerializedName("anchor") val anchor: Anchor?,
    /** 计数信息  */
    @SerializedName("count") val count: CountInfo?,
    /** 互动信息  */
    @SerializedName("interact") val interact: InteractInfo?,
    /** 包含信息  */
    @SerializedName("wrap") val wrap: WrapInfo?,
    /** 拓展字段 JSON string */
    @SerializedName("ext") val ext: String?,
    /** UBT */
    @SerializedName("ubt") val ubt: Map<String, String>?
)

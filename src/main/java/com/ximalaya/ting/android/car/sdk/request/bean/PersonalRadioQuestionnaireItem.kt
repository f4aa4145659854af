/*
 * Holds one question of a personal-radio questionnaire, decoded from JSON with the config_type and
 * option_list keys mapped to type and options, and passed between Android components as a
 * Parcelable.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so JSON that lacks any key still decodes; a missing title or option
 * list becomes null, not empty.
 */
@Serializable
@Parcelize
data class PersonalRadioQuestionnaireItem(
    /**
     * 配置类型
     */
    @SerialName("config_type")
    val type: Int = 0,
    /**
     * 题目
     */
    val title: String? = null,
    /**
     * 是否多选
     */
    val multiple: Boolean = false,
    /**
     * 是否必选
     */
    val required: Boolean = false,
    /**
     * 选项
     */
    @SerialName("option_list")
    val options: List<PersonalRadioQuestionnaireOption>? = null
) : Parcelable

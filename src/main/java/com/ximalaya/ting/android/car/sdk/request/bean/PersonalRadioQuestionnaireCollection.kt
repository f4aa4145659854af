package com.ximalaya.ting.android.car.sdk.request.bean

import kotlinx.serialization.Serializable

/**
 * The personal-radio questionnaire configs (absent from the tree; nothing reads its fields, so it
 * keeps none).
 */
@Serializable
class PersonalRadioQuestionnaireCollection

/*
 * Carries a button label, jump route and claimed rewards decoded from JSON.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so missing JSON keys decode without error.
 */
@Serializable
@Parcelize
data class ClaimRewardsAndGuideResult(
    @SerialName("button_text") val buttonText: String? = null,
    @SerialName("jump_router") val jumpRouter: String? = null,
    @SerialName("claim_rewards") val claimRewards: List<ClaimRewardResult>? = null,
) : Parcelable

/*
 * Supplies a fixed namespace and name, so payload classes can delegate IPayload to an instance.
 */
package com.ximalaya.ting.android.car.sdk.ai_extension.dto.events

data class EmptyPayload(
   override val namespace: String = "",
   override val name: String = ""
):IPayload

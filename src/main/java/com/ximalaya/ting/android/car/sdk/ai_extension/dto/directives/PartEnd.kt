/*
 * Field-free singleton, so all uses refer to the same object.
 */
package com.ximalaya.ting.android.car.sdk.ai_extension.dto.directives

object PartEnd

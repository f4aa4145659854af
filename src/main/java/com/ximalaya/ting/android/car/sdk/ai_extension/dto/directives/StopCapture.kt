/*
 * Field-less singleton without a Serializable annotation; it carries no data, only its identity.
 */
package com.ximalaya.ting.android.car.sdk.ai_extension.dto.directives

object StopCapture

/*
 * Singleton with no fields, so every reference is one shared instance.
 */
package com.ximalaya.ting.android.car.sdk.ai_extension.dto.directives

object Noop

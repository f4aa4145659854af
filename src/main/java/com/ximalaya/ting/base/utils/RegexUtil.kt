/*
 * Checks for 11 digits, starting with 1 and then 3–9, so "13912345678" passes.
 */
package com.ximalaya.ting.base.utils

import java.util.regex.Pattern
import kotlin.jvm.JvmStatic

object RegexUtil {
    @JvmStatic
    fun isValidPhone(phone: String?): Boolean {
        val pattern = Pattern.compile("^1[3456789]\\d{9}$")
        return !(phone == null || phone.isBlank()) && pattern.matcher(phone).matches()
    }
}

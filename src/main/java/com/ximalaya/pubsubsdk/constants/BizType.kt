/*
 * Business type codes; the single entry maps to integer 1.
 */
package com.ximalaya.pubsubsdk.constants

import androidx.annotation.Keep

@Keep
enum class BizType(val value: Int) {

    BIZ_ID_XMLY_CAR(value = 1);

    companion object
}

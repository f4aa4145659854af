/*
 * Client platform constants, each carrying an integer code from 1 to 5.
 */
package com.ximalaya.pubsubsdk.constants

import androidx.annotation.Keep

@Keep
enum class ClientType(val value: Int) {

    CLIENT_TYPE_ANDROID(  value = 1),
    CLIENT_TYPE_IOS(      value = 2),
    CLIENT_TYPE_WEB(      value = 3),
    CLIENT_TYPE_WINDOWS(  value = 4),
    CLIENT_TYPE_MACOS(    value = 5);
}

/*
 * Gson wrapper holding the nullable directive read from key "directive".
 */
package com.ximalaya.ting.app.agent.bean

import com.google.gson.annotations.SerializedName

data class DirectivePacket(@SerializedName("directive") val directive: Directive?)

/*
 * Gson-mapped directive holding routing identifiers and an optional payload; every field is
 * nullable, so missing JSON keys become null.
 */
package com.ximalaya.ting.app.agent.bean

import com.google.gson.annotations.SerializedName

data class Directive(
    @SerializedName("namespace")
    val namespace: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("dialogId")
    val dialogId: String?,
    @SerializedName("messageId")
    val messageId: String?,
    @SerializedName("payload")
    val payload: Payload?
)

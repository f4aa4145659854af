/*
 * Opens the SDK's encrypted key-value store and, the first time it is found empty, copies typed
 * values out of the older unencrypted store and then clears that store. MMKV keeps values without
 * type tags, so the key sets below decide which decode call reads each old key. A key must be in
 * one of the sets, or start with one of the string prefixes, to be carried over.
 */
package com.ximalaya.ting.android.car.sdk.utils

import android.content.Context
import com.tencent.mmkv.MMKV

private val stringKeys by lazy {
    hashSetOf(
        "xm_access_token",
        "xm_refresh_token",
        "xm_uid",
        "xm_app_key",
        "xm_app_secret",
        "xm_pack_id",
        "xm_redirect_uri",
        "xm_device_id",
        "install_id",
        "break_point",
        "xm_sound_effect_cache",
        "xm_sound_patch_day_limit",
    )
}

private val floatKeys by lazy {
    hashSetOf(
        "playback_speed",
    )
}

private val intKeys by lazy {
    hashSetOf(
        "xm_usage",
        "xm_content_type",
        "quality",
        "quality_version",
        "xm_expected_sound_effect",
    )
}

private val booleanKeys by lazy {
    hashSetOf(
        "xm_active_when_play",
        "xm_is_foreground_when_play",
        "xm_use_default_media_button_receiver",
        "xm_request_audio_focus",
        "allow_duplicate_tracks_in_card",
        "xm_user_agreement_signed",
        "is_random",
    )
}
private val longKeys by lazy {
    hashSetOf(
        "xm_baby_id",
    )
}
/**
 * Matched with startsWith, so each entry also covers any key built by appending text to it; these
 * keys are migrated as strings.
 */
private val stringKeysPrefix by lazy {
    arrayOf(
        "xm_pending_upload_records",
        "xm_pending_record",
        "xm_skip_albums",
    )
}

private fun dLog(msg: String) = XSDKLog.d("MMKVExt", msg)
private fun eLog(msg: String) = XSDKLog.e("MMKVExt", msg)
private fun iLog(msg: String) = XSDKLog.i("MMKVExt", msg)

fun Context.getMMKVV2(): MMKV {
    val kv = MMKV.mmkvWithID("xm_sdk_kv_v2", MMKV.SINGLE_PROCESS_MODE, MMKVEncryptUtil.getMMKVEncryptKey(this))
    // Migration runs only while the new store is empty. Once anything has been written there,
    // later calls just return it, and an empty old store leaves both stores untouched.
    if (kv.count() == 0L) {
        val oldKV = MMKV.mmkvWithID("xm_sdk_kv", MMKV.SINGLE_PROCESS_MODE)
        val count = oldKV.count()
        if (count > 0) {
            iLog("migrating $count to new kv")
            // 将旧 kv 中的数据按类型迁移到新的加密 kv
            oldKV.allKeys().forEach {
                // The sets are tested in this order and the first match wins; the prefixes are
                // checked only in the string branch.
                when {
                    it in floatKeys -> oldKV.decodeFloat(it).also { value -> dLog("$it,$value") }.let { value -> kv.encode(it, value) }
                    it in intKeys -> oldKV.decodeInt(it).also { value -> dLog("$it,$value") }.let { value -> kv.encode(it, value) }
                    it in booleanKeys -> oldKV.decodeBool(it).also { value -> dLog("$it,$value") }.let { value -> kv.encode(it, value) }
                    it in longKeys -> oldKV.decodeLong(it).also { value -> dLog("$it,$value") }.let { value -> kv.encode(it, value) }
                    it in stringKeys || stringKeysPrefix.any { p -> it.startsWith(p) } -> {
                        // 字符串值可能是令牌或密钥，只记录 key
                        oldKV.decodeString(it).also { _ -> dLog(it) }.let { value -> kv.encode(it, value) }
                    }

                    else -> {
                        // Unlisted keys are logged here and not copied, and the clearAll below
                        // still removes them from the old store.
                        eLog("leak key:$it")
                    }
                }
            }
            oldKV.clearAll()
            // The clear and the copies happen in memory first; async schedules the write to disk
            // without blocking the caller.
            oldKV.async()
            kv.async()
            iLog("migrating finished")
        }
    }
    return kv
}

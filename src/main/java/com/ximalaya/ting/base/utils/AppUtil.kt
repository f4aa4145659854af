/*
 * Reads build settings from the app's manifest meta-data and package information, plus one login
 * flag kept through MMKVUtils. Each typed getter fetches the whole meta-data Bundle again and
 * falls back to a default (empty string, 0, 1.0f or false) when that Bundle cannot be read.
 * Package lookups use the given context, or BaseApplication.context when it is null, and return a
 * fixed default when the lookup throws.
 */
package com.ximalaya.ting.base.utils

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import com.ximalaya.ting.base.BaseApplication

object AppUtil {

    /**
     * These are keys into the manifest meta-data, except mHasSaveLoginStatus, which is the MMKV
     * key for the saved login flag.
     */
    private const val APP_PACK_ID = "pack_id"
    private const val APP_CHANNEL = "app_channel"
    private const val APP_KEY = "app_key"
    private const val APP_SECRET = "app_secret"
    private const val APP_BUILD_TIME = "build_time"
    private const val APP_CREDENTIAL = "app_credential"
    private const val REDIRECT_URI = "redirect_uri"
    private const val DIALOG_SIZE_RATIO = "dialog_size_ratio"
    private const val SDK_ENVIRONMENT = "XMSDK_ENVIRONMENT"
    private const val AUDIO_USAGE = "audio_usage"
    private const val CONTENT_TYPE = "content_type"
    private const val mHasSaveLoginStatus = "has_save_login_status"

    fun getAppIcon(context: Context? = null): Drawable? =
        getPackageInfo(context)?.applicationInfo?.loadIcon((context ?: BaseApplication.context).packageManager)

    fun getAppKey() = getString(APP_KEY)

    fun getAppName(context: Context? = null): String {
        val labelRes = getPackageInfo(context)?.applicationInfo?.labelRes
        // The label resource is resolved only when a caller context is given; calling with no
        // context always yields the fixed name.
        return if (labelRes != null) context?.getString(labelRes) ?: "喜马拉雅" else "喜马拉雅"
    }

    fun getAppSecret() = getString(APP_SECRET)

    fun getBoolean(key: String): Boolean = getMetaData()?.getBoolean(key) ?: false

    fun getBuildDate() = getString(APP_BUILD_TIME)

    fun getChannel() = getString(APP_CHANNEL)

    fun getContentType(): Int = getInt(CONTENT_TYPE)

    fun getCredential() = getString(APP_CREDENTIAL)

    fun getDialogSizeRatio() = getFloat(DIALOG_SIZE_RATIO)

    fun getEnvironment(): String = getString(SDK_ENVIRONMENT)

    /**
     * Bundle.getFloat returns 0.0f for a missing key, so 1.0f applies only when the meta-data
     * itself is null; getInt, getLong and getBoolean likewise return 0 or false in either case.
     */
    fun getFloat(key: String): Float = getMetaData()?.getFloat(key) ?: 1.0f

    fun getIcon(context: Context? = null): Drawable? =
        context?.packageManager?.getApplicationIcon(getPackageId())

    fun getInt(key: String): Int = getMetaData()?.getInt(key) ?: 0

    fun getLong(key: String): Long = getMetaData()?.getLong(key) ?: 0

    fun getMetaData(context: Context? = null): Bundle? {
        // API 33 and later need the ApplicationInfoFlags overload. Below that, the package manager
        // always comes from BaseApplication.context, and only the package name depends on the
        // passed context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            try {
                return (context ?: BaseApplication.context).packageManager.getApplicationInfo(
                    getPackageName(context), PackageManager.ApplicationInfoFlags.of(
                        PackageManager.GET_META_DATA.toLong()
                    )
                ).metaData
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            try {
                return BaseApplication.context.packageManager.getApplicationInfo(
                    getPackageName(context),
                    PackageManager.GET_META_DATA
                ).metaData
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return null
    }

    fun getPackageId() = getString(APP_PACK_ID)

    fun getPackageInfo(context: Context? = null): PackageInfo? {
        return try {
            (context ?: BaseApplication.context).packageManager.getPackageInfo(
                (context ?: BaseApplication.context).packageName,
                0
            );
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    fun getPackageName(context: Context? = null): String =
        getPackageInfo(context)?.packageName ?: "com.ximalaya.ting.android.app"

    fun getPriorLoginResult(): Boolean =
        MMKVUtils.getBoolean(mHasSaveLoginStatus, false)

    fun getRedirectUri() = getString(REDIRECT_URI)

    /**
     * Bundle.getString returns null for a missing key, which becomes an empty string here.
     */
    fun getString(key: String): String = getMetaData()?.getString(key) ?: ""

    fun getUid(context: Context? = null): Int {
        return try {
            (context ?: BaseApplication.context).packageManager.getApplicationInfo(
                (context ?: BaseApplication.context).packageName,
                0
            ).uid;
        } catch (e: Exception) {
            e.printStackTrace()
            return 0
        }
    }

    fun getUsage(): Int = getInt(AUDIO_USAGE)

    fun getVersionCode(context: Context? = null): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // longVersionCode is narrowed with toInt, which keeps only its low 32 bits, and
            // Int.MIN_VALUE marks unreadable package info.
            getPackageInfo(context)?.longVersionCode?.toInt() ?: Int.MIN_VALUE
        } else {
            getPackageInfo(context)?.versionCode ?: Int.MIN_VALUE
        }
    }

    fun getVersionName(context: Context? = null): String =
        getPackageInfo(context)?.versionName ?: "6.0.0"

    fun setPriorLoginResult(result: Boolean) {
        MMKVUtils.put(mHasSaveLoginStatus, result)
    }
}

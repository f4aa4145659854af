/*
 * Models an announcer record that can be decoded from JSON, passed between Android components as a
 * Parcelable, and turned into a browsable media browser entry. The JSON names use snake_case, and
 * camelCase spellings are also accepted for the avatar and verification fields. convertToMediaItem
 * builds a media description from the fields and copies them into an extras bundle. Its media id
 * comes from the companion's getMediaId, which delegates to MediaIdBuilder.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import androidx.core.os.bundleOf
import com.ximalaya.ting.android.car.sdk.request.MediaItemSource
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * Every property has a default, so JSON that omits any key still decodes, for example to id 0 and
 * null nickname.
 */
@Serializable
@Parcelize
data class SmartApiAnnouncer(
    /**
     * 主播ID
     */
    public var id: Long = 0L,
    /**
     * 主播昵称
     */
    val nickname: String? = null,
    /**
     * 主播头像
     */
    @SerialName("avatar_url")
    @JsonNames("avatarUrl")
    val avatarUrl: String? = null,
    /**
     * 是否V认证主播
     */
    @SerialName("is_verified")
    @JsonNames("isVerified")
    val isVerified: Boolean = false,
    val url: String? = null,
    /**
     * 主播粉丝数
     */
    val popularity: Int = 0,
    /**
     * 主播标签
     */
    val tags: String? = null,
    /**
     * 认证类型
     */
    @SerialName("verify_type")
    val verifyType: Int = 0,
    /**
     * 推荐语
     */
    @SerialName("ptitle")
    val pTitle: String? = null

) : Parcelable, MediaItemSource, Bundleable {

    /**
     * The extra argument is not read; the result is flagged browsable, so a client opens it like a
     * folder rather than playing it.
     */
    override fun convertToMediaItem(extra: Bundle?): MediaBrowserCompat.MediaItem {
        val description = MediaDescriptionCompat.Builder()
            .setTitle(nickname)
            .setMediaId(getMediaId(id))
            .apply {
                // Null or blank values leave the icon and description unset instead of passing an
                // empty Uri or text.
                if (!avatarUrl.isNullOrBlank()) {
                    setIconUri(Uri.parse(avatarUrl))
                }
                if (!pTitle.isNullOrBlank()) {
                    setDescription(pTitle)
                }
            }
            .setExtras(
                bundleOf(
                    "content_type" to "vnd.android.cursor.item/artist",
                    "xm_id" to id,
                    "name" to nickname,
                    "avatar_url" to avatarUrl,
                    "is_varified" to isVerified,
                    "url" to url,
                    "popularity" to popularity,
                    "tags" to tags,
                    "verify_type" to verifyType,
                    "p_title" to pTitle
                )
            )
            .build()
        return MediaBrowserCompat.MediaItem(description, MediaBrowserCompat.MediaItem.FLAG_BROWSABLE)
    }

    companion object {
        fun fromBundle(bundle: Bundle): SmartApiAnnouncer? {
            return null
        }

        /**
         * 获取主播ID。
         */
        public fun getMediaId(uid: Long): String {
            // Routes announcer ids through one builder so convertToMediaItem and callers holding
            // only a uid produce the same id string.
            return MediaIdBuilder.createAnnouncerId(uid)
        }
    }

}

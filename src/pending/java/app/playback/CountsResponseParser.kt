/*
 * Converts a counts response into a Bundle. On success, up to three optional keys (album, track,
 * user) each name a top-level field of the JSON body. Each field is decoded as a nullable
 * SmartApiCountResult, and only the counts whose include flags are set and whose values are
 * non-null are copied as Long entries. Unsuccessful responses become an error bundle from the
 * parsed error body. Both outcomes carry the constructor's extras.
 */
package app.playback

import android.os.Bundle
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiCountResult
import com.ximalaya.ting.android.car.sdk.request.bean.toBundle
import com.ximalaya.ting.android.car.sdk.request.parsedErrorBody
import com.ximalaya.ting.android.car.sdk.script.successBundle
import com.ximalaya.ting.android.car.sdk.utils.XJson
import com.ximalaya.ting.android.car.sdk.utils.result.MyResultWrapper
import retrofit2.Call
import retrofit2.Response
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.builtins.nullable

class CountsResponseParser(
    wrapper: MyResultWrapper,
    extras: Bundle,
    val albumCountKey: String?,
    val includeShareCount: Boolean,
    val includeSubscribeCount: Boolean,
    val includeTracksCount: Boolean,
    val trackCountKey: String?,
    val includeCommentCount: Boolean,
    val includeFavoriteCount: Boolean,
    val userCountKey: String?,
    val includeFollowersCount: Boolean,
) : ResultCallback2(wrapper, extras) {

    /**
     * Kept as a property because a plain constructor parameter is not visible inside member
     * functions such as parseResponse.
     */
    val extras3 = extras

    override fun parseResponse(
        call: Call<*>,
        response: Response<*>
    ): ResponseResult = if (response.isSuccessful) {
        // A null body is allowed and simply yields no counts. A body that is not a JsonObject
        // makes this cast throw.
        val body = response.body() as JsonObject?
        val bundle = Bundle()
        // A null or blank key skips the whole album section, whatever the include flags say.
        if (!albumCountKey.isNullOrBlank()) {
            // A missing field and a JSON null both give o == null. For example, if albumCountKey
            // is "album" and the body has no "album" field, no album entries are added.
            val o = body?.get(albumCountKey)?.let { element ->
                XJson.json.decodeFromJsonElement(
                    SmartApiCountResult.serializer().nullable, element
                )
            }
            if (o != null) {
                if (includeShareCount) {
                    o.albumShareCount?.let { bundle.putLong("album_shares_count", it.toLong()) }
                }
                if (includeSubscribeCount) {
                    o.albumSubscribeCount?.let {
                        bundle.putLong("album_subscribes_count", it.toLong())
                    }
                }
                if (includeTracksCount) {
                    o.albumTracksCount?.let {
                        bundle.putLong("album_tracks_count", it.toLong())
                    }
                }
            }
        }
        // The track section follows the same rules as the album section, using trackCountKey.
        if (!trackCountKey.isNullOrBlank()) {
            val o = body?.get(trackCountKey)?.let { element ->
                XJson.json.decodeFromJsonElement(
                    SmartApiCountResult.serializer().nullable, element
                )
            }
            if (o != null) {
                if (includeCommentCount) {
                    o.trackCommentsCount?.let {
                        bundle.putLong("track_comments_count", it.toLong())
                    }
                }
                if (includeFavoriteCount) {
                    o.trackFavoriteCount?.let {
                        bundle.putLong("track_favorites_count", it.toLong())
                    }
                }
            }
        }
        // The user section supplies only the followers count, read from userFollowersCont.
        if (!userCountKey.isNullOrBlank()) {
            val o = body?.get(userCountKey)?.let { element ->
                XJson.json.decodeFromJsonElement(
                    SmartApiCountResult.serializer().nullable, element
                )
            }
            if (o != null) {
                if (includeFollowersCount) {
                    o.userFollowersCont?.let {
                        bundle.putLong("user_followers_count", it.toLong())
                    }
                }
            }
        }
        // Success is reported even if the bundle is empty because no key matched or no flag was
        // set.
        SuccessResult2(successBundle(bundle, extras3))
    } else {
        // Any non-2xx response takes this branch, and the extras are attached to the error bundle.
        ErrorResult(response.parsedErrorBody().toBundle(extras3))
    }
}

/*
 * Keys cache entries by a name-based UUID of the URI path alone, ignoring host and query; a null
 * path hashes a single space.
 */
package com.ximalaya.ting.android.car.sdk.obfuscation

import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.cache.CacheKeyFactory
import java.util.UUID

class PathUuidCacheKeyFactory : CacheKeyFactory {
    override fun buildCacheKey(dataSpec: DataSpec): String {
        val p = dataSpec.uri.path ?: " "
        return UUID.nameUUIDFromBytes(p.toByteArray()).toString()
    }
}

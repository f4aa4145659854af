/*
 * Reads the metadata flag for putting bitmaps into media metadata; a missing key or missing
 * metadata gives false.
 */
package app.playback

class PutBitmapInMetadataFlag(private val source: SdkContext) :
    () -> Boolean {
        override fun invoke(): Boolean {
            val value = source.metaData?.getBoolean(
                "XMSDK_PUT_BITMAP_IN_MEDIA_METADATA", false
            )
            return if (value == null) false else value
        }
    }

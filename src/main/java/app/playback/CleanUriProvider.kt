/*
 * Produces a copy of the break point's parentId URI with its query rebuilt, or null when parentId
 * is null or blank.
 */
package app.playback

import android.net.Uri
import androidx.core.net.toUri

internal class CleanUriProvider(private val source: BreakPoint) : () -> Uri? {
    override fun invoke(): Uri? {
        return if (source.parentId.isNullOrBlank()) null
        else source.parentId.toUri().run {
            buildUpon().clearQuery().let { builder ->
                queryParameterNames.forEach {
                    if ("from_assistant" != it) {
                        // Drops from_assistant and any parameter whose value is blank, and keeps
                        // only the first value of a repeated name; e.g. a?x=1&from_assistant=1&y=
                        // becomes a?x=1.
                        getQueryParameter(it).run { if (!isNullOrBlank()) builder.appendQueryParameter(it, this) }
                    }
                }
                builder
            }.build()
        }
    }
}

/*
 * Rewrites https URLs to http when a global switch is on and logs the URL before and after. Every
 * other URL is parsed and rebuilt but keeps its value.
 */
package com.ximalaya.ting.app.utils

import android.net.Uri
import com.ximalaya.ting.base.global.GlobalVariable
import com.ximalaya.ting.base.utils.log.XMLog
import java.util.Locale

object UrlConvertUtil {
    private const val TAG = "UrlConvertUtil"

    fun convert(originUrl: String): String {
        XMLog.d(TAG, "originUrl = $originUrl")
        val uri = Uri.parse(originUrl)
        val uriBuilder: Uri.Builder = uri.buildUpon()
        // The scheme is lowercased before comparing, so "HTTPS" also converts; a URL without a
        // scheme never does.
        val newUrl =
            if (GlobalVariable.httpsConvertEnabled && uri.scheme?.lowercase(Locale.getDefault()) == "https") {
                // Downgrade to http but keep the https default port explicitly
                val builder = uriBuilder.scheme("http")
                if (uri.port == -1) {
                    builder.encodedAuthority("${uri.authority}:443")
                }
                builder.build().toString()
            } else {
                uriBuilder.build().toString()
            }
        XMLog.d(TAG, "newUrl = $newUrl")
        return newUrl
    }
}

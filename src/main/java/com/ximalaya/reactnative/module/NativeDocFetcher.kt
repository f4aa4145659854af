/*
 * Fetches a track's AI document by media ID from a content provider under the app's own package
 * and returns it to JavaScript through a promise. run reads only the first cursor row. When
 * has_document is 1, it parses the document JSON into DocumentSentence entries, has the module
 * format them and stores the JSON result in a holder. A runnable on the UI queue thread then
 * resolves with that holder, while exceptions outside parsing reject instead.
 */
package com.ximalaya.reactnative.module

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri

import com.facebook.react.bridge.Promise
import com.google.gson.Gson
import com.ximalaya.ting.android.car.sdk.request.bean.DocumentSentence
import com.ximalaya.ting.base.utils.ext.toJson
import com.ximalaya.ting.base.utils.log.XMLog

import kotlin.jvm.internal.Ref

internal class NativeDocFetcher(
  private val module: NativeRNAudioPlayerModule,
  private val mediaId: String,
  private val numberOfLines: Double,
  private val promise: Promise
) {
  fun run() {
    try {
      // Stays null when there is no row, no document or a parse failure; in those cases the
      // promise resolves with null.
      val resultHolder: Ref.ObjectRef<String?> = Ref.ObjectRef()
      val resolver = module.reactApplicationContext.contentResolver
      val cursor: Cursor? = resolver?.query(
        Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT)
          .authority("${module.reactApplicationContext.packageName}.xm.request")
          .path("ai-document")
          .appendQueryParameter("track_media_id", mediaId)
          .build(), null, null, null, null
      )
      // A null cursor counts as having no row, so it goes to the else branch.
      val hasNext = cursor?.moveToNext() ?: false
      XMLog.i(module.TAG, "cursor?.moveToNext()  = $hasNext")
      if (hasNext) {
        XMLog.e(module.TAG, "entry cursor")
        // the version column is read but not used
        cursor?.run {
          val index = getColumnIndex("version")
          if (!isNull(index)) {
            getString(index)
          } else null
        }
        val trackId = cursor?.run {
          val index = getColumnIndex("track_id")
          if (!isNull(index)) {
            getLong(index)
          } else null
        }
        XMLog.e(module.TAG, "trackId = $trackId")
        val hasDocument = cursor?.run {
          val index = getColumnIndex("has_document")
          if (!isNull(index)) {
            getLong(index)
          } else null
        }
        XMLog.e(module.TAG, "hasDocument = $hasDocument")
        val doc = cursor?.run {
          val index = getColumnIndex("document")
          if (!isNull(index)) {
            getString(index)
          } else null
        }
        XMLog.e(module.TAG, "doc = $doc")
        cursor?.close()
        // Any other has_document value, including null, skips parsing and leaves the result null.
        if (hasDocument == 1L) {
          try {
            // Parse or format failures are caught just below, so they only log and the promise
            // still resolves with null.
            val data: Array<DocumentSentence?>? =
              Gson().fromJson(doc, DocumentSentenceListTypeToken().type)
            XMLog.i(module.TAG, "data = $data")
            // numberOfLines comes from JavaScript as a Double and is truncated, for example 3.7
            // becomes 3.
            val result = module.formatDocData(data, numberOfLines.toInt())
            resultHolder.element = result?.toJson()
            XMLog.i(module.TAG, "result = ${resultHolder.element}")
          } catch (e: Exception) {
            XMLog.e(module.TAG, "formatDocData error: ${e.message}")
            e.printStackTrace()
          }
        }
      } else {
        cursor?.close()
      }

      XMLog.i(module.TAG, "exit getNativeDoc result = ${resultHolder.element}")
      module.reactApplicationContext.runOnUiQueueThread(PromiseRunnable(promise, resultHolder))
    } catch (e: Exception) {
      XMLog.e(module.TAG, "getNativeDoc error: ${e.message}")
      e.printStackTrace()
      // Failures from the query or column reads land here and reject the promise, carrying the
      // exception.
      module.reactApplicationContext.runOnUiQueueThread(LoadMoreRunnable(promise, e))
    }
  }

  companion object {
    internal fun PromiseRunnable(
      promise: Promise,
      resultHolder: Ref.ObjectRef<String?>
    ): Runnable {
      return Runnable {
        promise.resolve(resultHolder.element)
      }
    }

    internal fun LoadMoreRunnable(promise: Promise, e: Exception): Runnable {
      return Runnable { promise.reject("ERROR", e.message, e) }
    }
  }
}

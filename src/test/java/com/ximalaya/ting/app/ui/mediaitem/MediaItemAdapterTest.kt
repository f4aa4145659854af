/*
 * Runs MediaItemAdapter on one search track and reads the span on that row's title.
 * titleOfFirstRow sets the keyword, submits a single-item list, forces a layout so the row gets
 * bound, and returns the title TextView's text for each test to check.
 */
package com.ximalaya.ting.app.ui.mediaitem

import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ximalaya.ting.app.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Search results: the row's title colours the first match of the searched keyword. */
@RunWith(RobolectricTestRunner::class)
class MediaItemAdapterTest {

    /**
     * Builds a playable media item whose extras carry an audio content type, so it stands as a
     * search track.
     */
    private fun track(id: String, title: String) = MediaBrowserCompat.MediaItem(
        MediaDescriptionCompat.Builder().setMediaId(id).setTitle(title)
            .setExtras(Bundle().apply { putString("content_type", "vnd.android.cursor.item/audio") })
            .build(),
        MediaBrowserCompat.MediaItem.FLAG_PLAYABLE
    )

    private fun titleOfFirstRow(keyword: String?, title: String): CharSequence {
        val context = RuntimeEnvironment.getApplication()
        val adapter = MediaItemAdapter(R.layout.item_search_track)
        adapter.keyword = keyword
        val list = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        adapter.submitList(listOf(track("track_1", title)))
        // The list must be measured and laid out before the row exists; without this,
        // getChildAt(0) would return null.
        val spec = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY)
        list.measure(spec, spec)
        list.layout(0, 0, 1000, 1000)
        return list.getChildAt(0).findViewById<TextView>(R.id.tv_title).text
    }

    @Test
    fun keywordInTitleIsColoured() {
        val text = titleOfFirstRow("cd", "abcdef") as Spanned
        val spans = text.getSpans(0, text.length, ForegroundColorSpan::class.java)
        assertEquals(1, spans.size)
        // "cd" starts at index 2 of "abcdef", and the span end is exclusive, so the span covers 2
        // to 4.
        assertEquals(2, text.getSpanStart(spans[0]))
        assertEquals(4, text.getSpanEnd(spans[0]))
    }

    @Test
    fun titleWithoutKeywordHasNoColour() {
        val text = titleOfFirstRow("xyz", "abcdef") as Spanned
        // With no match, the title keeps its text and carries no colour span.
        assertEquals("abcdef", text.toString())
        assertEquals(0, text.getSpans(0, text.length, ForegroundColorSpan::class.java).size)
    }
}

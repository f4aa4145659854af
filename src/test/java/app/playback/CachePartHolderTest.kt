/*
 * Checks CachePartHolder's list of segments. obtainSegment reuses a key's open file segment,
 * starts the next numbered file once that one is closed, and returns null after a stream segment
 * is added. addSegment publishes to validSegmentFlow only the segments that are valid, marking
 * them flowed.
 */
package app.playback

import java.io.File
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An AI radio part's cache: files roll over when closed, and only valid segments reach the player. */
@RunWith(RobolectricTestRunner::class)
class CachePartHolderTest {

    /**
     * JUnit builds a new instance per test, so each test gets its own temp directory.
     */
    private val dir: File = Files.createTempDirectory("parts").toFile()

    @Test
    fun filesRollOverWhenClosedAndStopAtAStreamSegment() {
        val holder = CachePartHolder()
        val first = holder.obtainSegment(dir, "1_2_3")!!
        // Files are named key_index, with the index starting at 0.
        assertEquals("1_2_3_0", first.file.name)
        assertSame(first, holder.obtainSegment(dir, "1_2_3"))

        first.closed = true
        val second = holder.obtainSegment(dir, "1_2_3")!!
        assertEquals("1_2_3_1", second.file.name)
        assertFalse(holder.hasStreamSegment)

        holder.addSegment(TrackSwitchSegment(42))
        assertTrue(holder.hasStreamSegment)
        // Once a TrackSwitchSegment is present, no further file is handed out.
        assertNull(holder.obtainSegment(dir, "1_2_3"))
    }

    @Test
    fun onlyValidSegmentsArePublished() {
        val holder = CachePartHolder()
        val file = holder.obtainSegment(dir, "k")!!
        // A file segment obtained but never published stays unflowed.
        assertFalse(file.flowed)
        holder.addSegment(PlayEndSegment.PART_END)

        assertEquals(listOf<AudioSegment>(PlayEndSegment.PART_END), holder.validSegmentFlow.replayCache)
        assertTrue(PlayEndSegment.PART_END.flowed)
        // segments keeps every segment in order, the file included, while the flow replays only
        // PART_END.
        assertEquals(listOf(file, PlayEndSegment.PART_END), holder.segments)
    }
}

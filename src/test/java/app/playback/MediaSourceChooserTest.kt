/*
 * Builds an ExoPlayer with CarRenderersFactory over one AudioSinkProvider and asks
 * MediaSourceChooser for each source. The chooser gets two factories: a plain
 * DefaultMediaSourceFactory, and one whose data source reads through a SimpleCache keyed by
 * PathUuidCacheKeyFactory. Tracks are WAV files written into a temp folder and served over a local
 * HttpServer. The test thread steps Robolectric's main looper until the player reaches the awaited
 * state. One test shows which paths reach the disk cache; the other plays, pauses, seeks and ends
 * a track.
 */
package app.playback

import android.net.Uri
import android.os.Looper
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.NoOpCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import com.ximalaya.ting.android.car.sdk.obfuscation.AudioSinkFactory
import com.ximalaya.ting.android.car.sdk.obfuscation.CarRenderersFactory
import com.ximalaya.ting.android.car.sdk.obfuscation.PathUuidCacheKeyFactory
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.time.Duration
import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The player's ExoPlayer as the SDK builds it: renderers on the provider's sink, sources from MediaSourceChooser. */
@RunWith(RobolectricTestRunner::class)
class MediaSourceChooserTest {

    private val context = RuntimeEnvironment.getApplication()
    private lateinit var dir: File
    private lateinit var cache: SimpleCache
    private lateinit var player: ExoPlayer
    private lateinit var chooser: MediaSourceChooser

    @Before
    fun setUp() {
        // Deleted first so files from an earlier run cannot pre-fill the cache.
        dir = File(context.cacheDir, "chooser-test").apply { deleteRecursively(); mkdirs() }
        // NoOpCacheEvictor keeps everything, so cache.keys counts each source ever cached.
        cache = SimpleCache(File(dir, "cache"), NoOpCacheEvictor(), StandaloneDatabaseProvider(context))
        player = ExoPlayer.Builder(context).setRenderersFactory(CarRenderersFactory(context, sinkProvider)).build()
        // sinkProvider is declared below, but property initialisers run at construction, before
        // @Before, so it is already set here.
        chooser = chooserOn(cache)
    }

    /**
     * The same provider goes to both the renderers and the chooser.
     */
    private val sinkProvider = AudioSinkProvider(AudioSinkFactory())

    private fun chooserOn(cache: SimpleCache): MediaSourceChooser {
        // Cache misses fall through to DefaultDataSource, and entries are keyed by
        // PathUuidCacheKeyFactory.
        val cached = CacheDataSource.Factory()
            .setCache(cache)
            .setCacheKeyFactory(PathUuidCacheKeyFactory())
            .setUpstreamDataSourceFactory(DefaultDataSource.Factory(context))
        // The chooser gets the direct factory, the cache-backed one, and the cache itself.
        return MediaSourceChooser(
            player, sinkProvider, DefaultMediaSourceFactory(context),
            DefaultMediaSourceFactory(DefaultDataSource.Factory(context, cached)), cache
        )
    }

    /** The track URLs are http, as the SDK's are: media3 reads file URIs past any cache. */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        // Any request path is served from the file in dir named by its last segment, so
        // /audio/<name> returns what wav wrote.
        createContext("/") { exchange ->
            val body = File(dir, exchange.requestURI.path.substringAfterLast('/')).readBytes()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        start()
    }

    @After
    fun tearDown() {
        server.stop(0)
        player.release()
        runCatching { cache.release() }
        dir.deleteRecursively()
    }

    /** Two seconds of 8 kHz mono 16-bit PCM in a WAV container; the extractor sniffs it whatever the name. */
    private fun wav(name: String): Uri {
        val rate = 8000
        // 8000 samples per second × 2 bytes × 2 seconds = 32000 bytes of silence.
        val pcm = ByteArray(rate * 2 * 2)
        // The standard 44-byte header: RIFF size 36 plus data size, a 16-byte fmt chunk with PCM
        // format 1, one channel, byte rate 16000, block align 2 and 16 bits.
        val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN).apply {
            put("RIFF".toByteArray()); putInt(36 + pcm.size); put("WAVE".toByteArray())
            put("fmt ".toByteArray()); putInt(16); putShort(1); putShort(1); putInt(rate); putInt(rate * 2)
            putShort(2); putShort(16)
            put("data".toByteArray()); putInt(pcm.size)
        }
        File(dir, name).writeBytes(header.array() + pcm)
        return Uri.parse("http://127.0.0.1:${server.address.port}/audio/$name")
    }

    /**
     * Steps the looper 10 ms at a time and sleeps briefly so the player's loader threads progress;
     * after ten seconds it fails, reporting state, error and position.
     */
    private fun runUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what: state ${player.playbackState} ${player.playerError} pos ${player.currentPosition}" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(5)
        }
    }

    private fun playToReady(uri: Uri) {
        player.setMediaSource(chooser.createMediaSource(MediaItem.fromUri(uri)))
        player.prepare()
        // isLoading false means buffering is over, so whatever will be cached has been written.
        runUntil("ready") { player.playbackState == Player.STATE_READY && !player.isLoading }
    }

    @Test
    fun onlyAudioPathsWithAWorkingCacheGoThroughTheDiskCache() {
        // A .wav path stays out of the cache.
        playToReady(wav("plain.wav"))
        assertTrue(cache.keys.isEmpty())

        // A .mp3 path goes through it, leaving one key.
        playToReady(wav("track.mp3"))
        assertEquals(1, cache.keys.size)

        // A cache whose folder cannot be made fails to initialise: the track then plays uncached.
        val broken = SimpleCache(File(dir, "track.mp3"), NoOpCacheEvictor(), StandaloneDatabaseProvider(context))
        chooser = chooserOn(broken)
        playToReady(wav("other.m4a"))
        assertEquals(Player.STATE_READY, player.playbackState)
        // Released here because tearDown releases only the cache from setUp.
        broken.release()
    }

    @Test
    fun playPauseSeekAndPlayToTheEnd() {
        playToReady(wav("track.mp3"))
        // 32000 bytes at 16000 bytes per second gives 2000 ms.
        assertEquals(2000L, player.duration)

        player.play()
        runUntil("position to advance") { player.currentPosition > 200 }
        player.pause()
        runUntil("pause") { !player.isPlaying }
        val pausedAt = player.currentPosition
        // Real time passes and the looper runs again, yet a paused player's position must not
        // move.
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        assertEquals(pausedAt, player.currentPosition)

        player.seekTo(1500)
        runUntil("seek") { player.playbackState == Player.STATE_READY }
        assertTrue(player.currentPosition >= 1500)

        player.play()
        runUntil("end") { player.playbackState == Player.STATE_ENDED }
    }
}

package com.ximalaya.ting.sdk

import android.app.Application
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.ResultReceiver
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.os.bundleOf
import com.facebook.react.bridge.ReadableMap
import com.ximalaya.reactnative.JsPromise
import com.ximalaya.reactnative.businessReactContext
import com.ximalaya.reactnative.spec.NativeRNAudioPlayerSpec
import com.ximalaya.ting.android.car.sdk.SDKContextLite
import com.ximalaya.ting.android.car.sdk.XmConstants
import com.ximalaya.ting.android.car.sdk.request.bean.MediaIdBuilder
import com.ximalaya.ting.android.car.sdk.request.bean.PaidOrderResult
import com.ximalaya.ting.android.car.sdk.request.bean.PrepareOrderInfo
import com.ximalaya.ting.android.car.sdk.request.bean.SearchSuggestResult
import com.ximalaya.ting.android.car.sdk.request.bean.XmPage
import com.ximalaya.ting.android.car.sdk.request.scripts.albumId
import com.ximalaya.ting.android.car.sdk.request.scripts.trackId
import com.ximalaya.ting.android.car.sdk.awaitGuestToken
import com.ximalaya.ting.android.car.sdk.awaitOnMain as await
import com.ximalaya.ting.android.car.sdk.StandInHttps
import com.ximalaya.ting.android.car.sdk.withSdkService
import com.ximalaya.ting.sdk.service.MediaService
import com.ximalaya.ting.sdk.service.PlayerService
import com.ximalaya.ting.sdk.service.UserService
import java.io.File
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.server.StandInServer

/**
 * The media service as the app reaches it: CarSDK connects its MediaBrowserCompat to
 * car.sdk.XmMediaBrowserService, MediaService subscribes to media ids and sends custom actions, and
 * the stand-in server answers. The harness (withSdkService) does the host's part of binding (the service built by
 * Robolectric, its binder handed to bindService, and the system's routing of transport controls and
 * metadata between the controller and the session, which Robolectric leaves out). Credential.checkCredential (native, in
 * SdkContext.init) stays in force: these tests begin behind it, setting from here what init sets
 * once the check has passed (the config on SDKContextLite, the initialized flag, the session
 * callback that analytics swaps in, configured), so the root's init returns at once.
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = Application::class)
class MediaServiceTest {

    companion object {
        @JvmField @ClassRule val https = StandInHttps()
    }

    private lateinit var server: StandInServer

    /**
     * Each test on a connection of its own (withSdkService): a fresh service, and so a fresh player.
     * Robolectric drops every looper's pending messages when a test ends, the player's scheduled
     * work too, so a player kept from one test to the next may never go on.
     */
    @get:Rule
    val connection = TestRule { base, _ ->
        object : Statement() {
            override fun evaluate() = withSdkService(RuntimeEnvironment.getApplication(), routeControls = true) { server = it; base.evaluate() }
        }
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        val start = System.currentTimeMillis()
        var moved = 0L
        while (!condition()) {
            // the player's clock is the system clock, which Robolectric moves only when told: it keeps
            // pace with the real time the audio's loading takes, so a slow machine meets no early buffer timeout
            val elapsed = System.currentTimeMillis() - start
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(elapsed - moved))
            moved = elapsed
            Thread.sleep(5)
            check(elapsed < 30_000) {
                "never: $what (at ${playingTrack()}, ${PlayerService.instance.getCurrentPlayStatus().value})"
            }
        }
    }

    private fun playingTrack() = Uri.parse(PlayerService.instance.getCurrentMediaId()).trackId

    /** Plays track 100101, the first of album 1001, as the app does, and waits until it plays. */
    private fun playTheAlbumsFirstTrack() = PlayerService.instance.apply {
        play(MediaIdBuilder.createTrackId(100101L, 1001L, null, null), null)
        waitFor("track 100101 plays") { playingTrack() == "100101" && isPlaying() }
    }

    @Test
    fun anAlbumsTracksComePageByPage() {
        val album = MediaIdBuilder.createAlbumId(1001L, null, null)
        val first = await { MediaService.fetchMasterCategoryList(album, 1, 5).first() }
        val last = await { MediaService.fetchMasterCategoryList(album, 3, 5).first() }
        assertEquals(12, first.totalCount)
        assertEquals(5, first.items!!.size)
        // 12 tracks in pages of 5: the third page holds the last two
        assertEquals(2, last.items!!.size)
        assertTrue(first.items!!.all { it.isPlayable })
    }

    @Test
    fun categoriesListTheServersCategories() {
        val page = await { MediaService.fetchMasterCategoryList("categories", 1, 20).first() }
        assertEquals(3, page.items!!.size)
        assertTrue(page.items!!.all { it.isBrowsable })
    }

    @Test
    fun hotWordsComeAsAStringList() {
        val (code, words) = await { PlayerService.instance.getSearchHotWords().first() }
        assertEquals(0, code)
        assertTrue(words!!.isNotEmpty())
    }

    @Test
    fun searchFindsTheAlbumByItsTitle() {
        val answer = await { PlayerService.instance.normalSearch("三国", "vnd.android.cursor.item/album", 1, 10).first() }
        val found = answer!!.getParcelableArrayList<MediaBrowserCompat.MediaItem>("xm_data")!!
        assertEquals(listOf("1001"), found.map { Uri.parse(it.mediaId).albumId })
    }

    @Test
    fun anItemAndTheRadioCategoriesLoadByTheirIds() {
        val album = await { PlayerService.instance.getItem(MediaIdBuilder.createAlbumId(1002L, null, null)).first() }
        assertEquals("晚安童话", album!!.description.title.toString())
        val radios = await { MediaService.fetchRadioCategories().first() }
        assertEquals(2, radios.items!!.size)
    }

    @Test
    fun playFromAMediaIdThenNextPreviousPauseAndSeek() {
        val player = playTheAlbumsFirstTrack()
        player.playNext()
        waitFor("next is 100102") { playingTrack() == "100102" }
        player.playPrevious()
        waitFor("previous is 100101 again") { playingTrack() == "100101" }
        player.pause()
        waitFor("paused") { player.getCurrentPlayStatus().value?.state == PlaybackStateCompat.STATE_PAUSED }
        player.seekTo(3_000)
        waitFor("at 3 s") { player.getCurrentPlayStatus().value?.position == 3_000L }
    }

    @Test
    fun suggestionsForAWordComeFromTheServer() {
        val answer = await { PlayerService.instance.getSearchSuggestionWords("三国").first() }!!
        answer.classLoader = SearchSuggestResult::class.java.classLoader
        val words = answer.getParcelable<SearchSuggestResult>("xm_data")!!.keywords!!.map { it.keyword }
        assertTrue(words.isNotEmpty())
        assertTrue(words.all { it!!.contains("三国") })
    }

    @Test
    fun aCustomPageHoldsTheRankGroupsModules() {
        val answer = await { MediaService.sendCustomAction(XmConstants.ACTION_GET_PAGE, bundleOf("page_key" to "home")).first() }!!
        answer.classLoader = XmPage::class.java.classLoader
        val page = answer.getParcelable<XmPage>("xm_data")!!
        assertEquals("home", page.key)
        // one rank group with three ranks, each content a browsable rank
        assertEquals(3, page.modules!!.single().content!!.size)
        assertTrue(page.modules!!.single().content!!.all { it.rank!!.isBrowsable })
    }

    @Test
    fun deleteCacheRemovesThePlayersCachedFiles() {
        val cached = File(RuntimeEnvironment.getApplication().getExternalFilesDir(""), "new_player_cache/a.v3.exo")
        cached.parentFile!!.mkdirs()
        cached.writeText("audio")
        val answer = await { MediaService.sendCustomAction("com.ximalaya.ting.android.car.action.DELETE_CACHE", Bundle()).first() }!!
        assertEquals(0, answer.getInt("xm_err_code"))
        assertTrue(answer.getLong("xm_data") >= 1)
        assertTrue(!cached.exists())
    }

    @Test
    fun aRankListsItsAlbumsInOrder() {
        val page = await { MediaService.fetchRankList(MediaIdBuilder.createRankMediaId(1, 2), 1, 10).first() }
        assertEquals(listOf("1001", "1004", "1002"), page.items!!.map { Uri.parse(it.mediaId).albumId })
    }

    @Test
    fun nothingComesBeforeTheFirstTrack() {
        val player = playTheAlbumsFirstTrack()
        player.playPrevious()
        player.pause()
        waitFor("paused") { player.getCurrentPlayStatus().value?.state == PlaybackStateCompat.STATE_PAUSED }
        assertEquals("100101", playingTrack())
    }

    /** Signs in the QR way, as the login screen does: the code, the phone's confirm, the SDK's poll; answers the poll's code. */
    private fun signInByQr(): Int? {
        awaitGuestToken(RuntimeEnvironment.getApplication())
        val (qrId, image) = await { UserService.instance.getLoginQRCode() }!!
        assertTrue(qrId.isNotEmpty() && image != null)
        server.confirmQrScan(qrId)
        return await { UserService.instance.getQRCodeLoginState(qrId) }
    }

    /** Signs out through the advance API's logout, as the app's profile does. */
    private fun signOut() {
        CarSDK.instance.mediaAdvanceApi!!.prefetch(null)
        waitFor("signed out") { !UserService.instance.isLogin() }
    }

    @Test
    fun qrLoginSignsInOnceThePhoneConfirmsTheScan() {
        assertEquals(0, signInByQr())
        assertTrue(UserService.instance.isLogin())
        signOut()
    }

    @Test
    fun aSubscriptionShowsInTheSignedInUsersSubscribedNode() {
        assertEquals(0, signInByQr())
        try {
            assertEquals(0, await { UserService.instance.setSubscribe(MediaIdBuilder.createAlbumId(1002L, null, null), true).first() }.first)
            val page = await { MediaService.fetchSubscribedAlbums(1, 20).first() }
            assertTrue("1002" in page.items!!.map { Uri.parse(it.mediaId).albumId })
        } finally {
            signOut()
        }
    }

    @Test
    fun anExpiredTokenIsRefreshedAndTheSignedRequestRetried() {
        // the content client signs its requests ("sig", checked with the app secret) and, when the
        // server no longer knows the token, refreshes it and sends the request again
        assertEquals(0, signInByQr())
        try {
            val account = SDKContextLite.getInstance(RuntimeEnvironment.getApplication()).requestManager
            val before = account.token!!.accessToken
            server.expireAccessTokens()
            val signed = server.signedCalls()
            val coupons = await { UserService.instance.getValidCoupons(1, 20) }!!
            assertEquals(listOf(7001), coupons.items!!.map { it.id })
            assertTrue(before != account.token!!.accessToken)
            // the refused call, the refresh and the retry
            assertTrue(server.signedCalls() >= signed + 3)
        } finally {
            signOut()
        }
    }

    @Test
    fun resetUpdatedTrackCountClearsTheSubscribedAlbumsNewTracks() {
        assertEquals(0, signInByQr())
        try {
            assertEquals(0, await { UserService.instance.setSubscribe(MediaIdBuilder.createAlbumId(1001L, null, null), true).first() }.first)
            fun subscribed() = await { MediaService.fetchSubscribedAlbums(1, 20).first() }.items!!.single { Uri.parse(it.mediaId).albumId == "1001" }
            val album = subscribed()
            assertEquals(2, album.description.extras!!.getInt("updated_tracks_count", -1))
            assertTrue(await { UserService.instance.resetUpdatedTrackCount(album.mediaId!!) }!!)
            assertEquals(0, subscribed().description.extras!!.getInt("updated_tracks_count", -1))
        } finally {
            signOut()
        }
    }

    // ---- the user's nodes, cards and the player's rules ----

    /** Calls the advance API as the app does and waits for its receiver's answer. */
    private fun advance(call: (ResultReceiver) -> Unit): Bundle = await {
        val answer = CompletableDeferred<Bundle>()
        call(object : ResultReceiver(null) {
            override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                answer.complete(resultData ?: Bundle())
            }
        })
        answer.await()
    }

    /** Plays a track of album 1001 past 3 s and pauses it: the pause finishes the play record, which goes up with the track's position. */
    private fun playPastThreeSecondsThenPause(trackId: Long) = PlayerService.instance.apply {
        play(MediaIdBuilder.createTrackId(trackId, 1001L, null, null), null)
        waitFor("track $trackId past 3.5 s") { playingTrack() == "$trackId" && isPlaying() && getCurrentPlayPosition() >= 3_500 }
        pause()
        waitFor("paused") { getCurrentPlayStatus().value?.state == PlaybackStateCompat.STATE_PAUSED }
    }

    private fun recentTracks() = await { MediaService.fetchListenHistoryOfAlbum(1, 20).first() }.items.orEmpty().map { Uri.parse(it.mediaId).trackId }

    @Test
    fun aPlayedTrackComesBackInTheRecentNode() {
        assertEquals(0, signInByQr())
        try {
            playPastThreeSecondsThenPause(100103L)
            // the record goes up; the recent node reads the cloud history
            waitFor("100103 in the recent node") { "100103" in recentTracks() }
            // a track played to its end, the next one starting: its record goes up as it ends
            PlayerService.instance.play(MediaIdBuilder.createTrackId(100202L, 1002L, null, null), null)
            waitFor("100203 follows 100202") { playingTrack() == "100203" && PlayerService.instance.isPlaying() }
            PlayerService.instance.pause()
            waitFor("100202 in the recent node") { "100202" in recentTracks() }
        } finally {
            PlayerService.instance.pause()
            signOut()
        }
    }

    @Test
    fun anAlbumResumesAtTheTrackAndPositionItWasLeft() {
        assertEquals(0, signInByQr())
        try {
            playPastThreeSecondsThenPause(100104L)
            waitFor("the record of 100104 is up") { "100104" in recentTracks() }
            PlayerService.instance.play(MediaIdBuilder.createTrackId(100201L, 1002L, null, null), null)
            waitFor("track 100201 plays") { playingTrack() == "100201" && PlayerService.instance.isPlaying() }
            PlayerService.instance.play(MediaIdBuilder.createAlbumId(1001L, null, null), null)
            waitFor("100104 resumes past 3 s") {
                playingTrack() == "100104" && PlayerService.instance.isPlaying() && PlayerService.instance.getCurrentPlayPosition() >= 3_000
            }
        } finally {
            PlayerService.instance.pause()
            signOut()
        }
    }

    @Test
    fun aBoughtAlbumShowsInTheBoughtNodeOncePaid() {
        assertEquals(0, signInByQr())
        try {
            // the SDK's cashier: an order prepared for album 1004, then placed at its price
            val prepared = advance { CarSDK.instance.mediaAdvanceApi!!.getAlbumDetail("1004", it) }
                .apply { classLoader = PrepareOrderInfo::class.java.classLoader }.getParcelable<PrepareOrderInfo>("xm_data")!!
            val placed = advance { prepared.cashier!!.placeOrder(9.9, -1, -1, false, it) }
                .apply { classLoader = PaidOrderResult::class.java.classLoader }.getParcelable<PaidOrderResult>("xm_data")!!
            assertTrue(await { MediaService.fetchPurchasedAlbums(1, 20).first() }.items.isNullOrEmpty())
            server.markPaid(placed.orderNo!!)
            val page = await { MediaService.fetchPurchasedAlbums(1, 20).first() }
            assertEquals(listOf("1004"), page.items!!.map { Uri.parse(it.mediaId).albumId })
        } finally {
            signOut()
        }
    }

    @Test
    fun aCardFromTheCardsNodeListsItsAlbums() {
        val card = await { MediaService.mediaBrowserSubscribe("cards", Bundle()).first() }.items!!.single()
        val page = await { MediaService.fetchCardContentList(card.mediaId!!, true, 1, 10).first() }
        assertEquals(listOf("1001", "1003", "1002"), page.items!!.map { Uri.parse(it.mediaId).albumId })
    }

    @Test
    fun deviceRoutingCommandsReachTheRoutingManager() {
        // AudioTransferManager's start and end: with no device paired (no IM server here) the
        // routing manager refuses both
        for (command in listOf(XmConstants.COMMAND_START_DEVICE_ROUTING, XmConstants.COMMAND_END_DEVICE_ROUTING)) {
            val answer = advance { CarSDK.instance.mediaController!!.sendCommand(command, null, it) }
            assertEquals(-3, answer.getInt("xm_err_code"))
            assertEquals("not yet paired", answer.getString("xm_err_msg"))
        }
    }

    @Test
    fun theRnAudioPlayerPlaysAnAlbumAndReportsItsState() {
        // JS's NaitveRNAudioPlayer, from the registered business packages; JS hears events while its screen is resumed
        val screen = Robolectric.buildActivity(android.app.Activity::class.java).setup()
        val context = businessReactContext(screen.get())
        val player = context.getNativeModule("NaitveRNAudioPlayer") as NativeRNAudioPlayerSpec
        player.playWithAlbum("1003", null, JsPromise().promise)
        waitFor("album 1003 plays") { Uri.parse(PlayerService.instance.getCurrentMediaId()).albumId == "1003" && PlayerService.instance.isPlaying() }
        waitFor("JS hears it plays") { context.jsCalls.any { "isPlaying=true" in it.toString() } }
        val status = JsPromise().also { player.getPlayStatus(it.promise) }
        val answer = (status.settled as ReadableMap).toHashMap()
        assertEquals(true, answer["isPlaying"])
        assertEquals("1003", (answer["mediaInfo"] as Map<*, *>)["album_id"])
        player.pause()
        waitFor("paused") { PlayerService.instance.getCurrentPlayStatus().value?.state == PlaybackStateCompat.STATE_PAUSED }
        screen.pause().stop().destroy()
    }

    @Test
    fun aTornDownJsInstancesPlayerModulesHearNoMorePlayback() {
        // two JS instances on one screen take the player's modules, and the first one is torn down
        val screen = Robolectric.buildActivity(android.app.Activity::class.java).setup()
        val gone = businessReactContext(screen.get())
        val live = businessReactContext(screen.get())
        listOf("MediaCallBack", "NaitveRNAudioPlayer").forEach { gone.getNativeModule(it)!!.invalidate() }
        live.getNativeModule("MediaCallBack")
        shadowOf(Looper.getMainLooper()).idle()
        val heardBefore = gone.jsCalls.size
        playTheAlbumsFirstTrack()
        waitFor("the live instance hears it plays") { live.jsCalls.any { it.args[0] == "onPlayStatusChanged" } }
        assertEquals(emptyList<Any?>(), gone.jsCalls.drop(heardBefore).map { it.args[0] })
        screen.pause().stop().destroy()
    }

    @Test
    fun theLastTrackHasNoNextAndEndsPausedAtItsStart() {
        val player = PlayerService.instance
        player.play(MediaIdBuilder.createTrackId(100206L, 1002L, null, null), null)
        waitFor("track 100206 plays") { playingTrack() == "100206" && player.isPlaying() }
        player.playNext()
        // the track plays to its end: the list stays on it, paused and back at 0
        waitFor("ended on 100206") {
            playingTrack() == "100206" && player.getCurrentPlayStatus().value?.state == PlaybackStateCompat.STATE_PAUSED && player.getCurrentPlayPosition() == 0L
        }
    }

    @Test
    fun theDescendingOrderPlaysTheAlbumBackwards() {
        val player = PlayerService.instance
        player.play(MediaIdBuilder.createTrackId(100105L, 1001L, null, null), null)
        waitFor("track 100105 plays") { playingTrack() == "100105" && player.isPlaying() }
        player.setPlayListOrder("desc")
        // the list is reloaded around the track in descending order: when it ends, the one before it plays
        waitFor("100104 follows") { playingTrack() == "100104" }
        // leaves album 1001's list, so the other tests play it in its own order
        player.play(MediaIdBuilder.createTrackId(100201L, 1002L, null, null), null)
        waitFor("track 100201 plays") { playingTrack() == "100201" && player.isPlaying() }
        player.pause()
        waitFor("paused") { player.getCurrentPlayStatus().value?.state == PlaybackStateCompat.STATE_PAUSED }
    }
}

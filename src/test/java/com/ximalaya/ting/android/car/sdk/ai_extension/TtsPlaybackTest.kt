package com.ximalaya.ting.android.car.sdk.ai_extension

import com.ximalaya.ting.android.car.sdk.ai_extension.dto.Directive
import com.ximalaya.ting.android.car.sdk.ai_extension.dto.directives.TTSFinish
import com.ximalaya.ting.android.car.sdk.ai_extension.dto.directives.TTSStart
import com.ximalaya.ting.android.car.sdk.ai_extension.tasks.tts.TTSDataSource
import com.ximalaya.ting.android.car.sdk.ai_extension.tasks.tts.TTSFragment
import com.ximalaya.ting.android.car.sdk.utils.XJson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The agent's spoken answers: the directives that frame them and the media item each one plays as. */
@RunWith(RobolectricTestRunner::class)
class TtsPlaybackTest {

    @Test
    fun ttsFinishUnderTheSystemNamespaceDecodes() {
        val directive = XJson.json.decodeFromString(
            Directive.serializer(),
            """{"namespace":"${XMAiConstants.NAMESPACE_SYSTEM}","name":"${XMAiConstants.NAME_TTS_FINISH}","payload":{}}"""
        )
        assertTrue(directive.payload is TTSFinish)
    }

    @Test
    fun aSpokenFragmentsItemCarriesItsStartDirective() {
        // the player's transition listener reads the item's tag to pass the spoken text on
        val start = TTSStart(text = "为你播放三国故事")
        val item = TTSDataSource(TTSFragment(start)).mediaSource.mediaItem
        assertEquals(start, item.localConfiguration?.tag)
    }
}

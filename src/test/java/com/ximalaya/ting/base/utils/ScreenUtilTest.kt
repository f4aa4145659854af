/*
 * Feeds ScreenUtil raw window sizes and checks the screen type, orientation and size helpers
 * derived from them, under an sw540dp configuration. The size set by setScreenRawSize stays in
 * ScreenUtil between calls. tearDown therefore sets it to 0 x 0 after each test, so the last size
 * set here does not carry into other tests.
 */
package com.ximalaya.ting.base.utils

import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "sw540dp")
class ScreenUtilTest {

    @After
    fun tearDown() {
        ScreenUtil.setScreenRawSize(0, 0)
    }

    @Test
    fun screenTypeOrientationAndSizesFollowTheWindowSize() {
        // Width over height decides the type: 1920/720 ≈ 2.67 is ultra narrow, 1920/1080 ≈ 1.78
        // below is landscape, 1200/1080 ≈ 1.11 is square and 1080/1920 ≈ 0.56 is portrait.
        ScreenUtil.setScreenRawSize(1920, 720)
        assertEquals(ScreenType.ULTRA_NARROW, ScreenUtil.getScreenType())
        ScreenUtil.setScreenRawSize(1920, 1080)
        assertEquals(ScreenType.LANDSCAPE, ScreenUtil.getScreenType())
        assertTrue(ScreenUtil.isLandscape)
        assertEquals(Orientation.LANDSCAPE, ScreenUtil.onBindLayoutOrientation())
        ScreenUtil.setScreenRawSize(1200, 1080)
        assertEquals(ScreenType.SQUARE, ScreenUtil.getScreenType())
        assertTrue(ScreenUtil.isRectScreen())
        ScreenUtil.setScreenRawSize(1080, 1920)
        assertEquals(ScreenType.PORTRAIT, ScreenUtil.getScreenType())
        assertFalse(ScreenUtil.isLandscape())
        val context = RuntimeEnvironment.getApplication()
        // For the portrait 1080 x 1920 window, the dialog size equals the raw width and height as
        // given.
        assertArrayEquals(floatArrayOf(1080f, 1920f), ScreenUtil.getPlayerScreenDialogSize(context), 0f)
        assertEquals(0.75f, ScreenUtil.getLowScreenRatio(context), 0.001f)
    }
}

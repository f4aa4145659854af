package com.ximalaya.ting.app.ui.mycoupon.view

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ximalaya.ting.base.R
import com.ximalaya.ting.base.app.HiltBaseApplication_Application
import com.ximalaya.ting.base.widget.LoadingInitView
import com.ximalaya.ting.base.widget.NetErrorView
import dagger.hilt.android.testing.HiltAndroidRule
import dagger.hilt.android.testing.HiltAndroidTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/**
 * A Hilt screen started as Android starts it: Hilt_MyCouponActivity injects it, its view model comes
 * from Hilt's factory with the UserRepository it injects, and the first page is asked for at once.
 * Without the SDK's service the first page fails at once, so the page trades its loading view for the
 * network-error view under the title bar.
 */
@HiltAndroidTest
@RunWith(RobolectricTestRunner::class)
@Config(application = HiltBaseApplication_Application::class)
class MyCouponActivityTest {
    @get:Rule
    val hilt = HiltAndroidRule(this)

    @Test
    fun hiltStartsTheCouponPageWhoseFirstPageFailsWithoutTheSdkService() {
        val controller = Robolectric.buildActivity(MyCouponActivity::class.java).setup()
        val activity = controller.get()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("优惠券", activity.mTitleBarBinding?.tvTitle?.text)
        val content = activity.findViewById<ViewGroup>(R.id.layout_content)
        val views = (0 until content.childCount).map { content.getChildAt(it) }
        // its play bar listens to the process-wide player until the screen is destroyed
        controller.pause().stop().destroy()
        assertEquals(listOf(View.GONE), views.filterIsInstance<LoadingInitView>().map { it.visibility })
        assertEquals(listOf(View.VISIBLE), views.filterIsInstance<NetErrorView>().map { it.visibility })
    }

    /** Every @HiltViewModel in the build (Hilt marks each with its X_HiltModules) comes out of a screen's Hilt factory. */
    @Test
    @Suppress("UNCHECKED_CAST")
    fun everyHiltViewModelIsCreatable() {
        val app = "universal/App.class"
        val classes = File(javaClass.classLoader.getResource(app)!!.toURI().path.removeSuffix(app))
        val viewModels = classes.walk().filter { it.name.endsWith("_HiltModules.class") }
            .map { Class.forName(it.relativeTo(classes).path.removeSuffix("_HiltModules.class").replace(File.separatorChar, '.')) }.toList()
        assertTrue(viewModels.size > 20)
        val controller = Robolectric.buildActivity(MyCouponActivity::class.java).setup()
        viewModels.forEach { assertTrue(it.isInstance(ViewModelProvider(controller.get())[it as Class<ViewModel>])) }
        controller.destroy()
    }
}

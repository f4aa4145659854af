package universal

import android.app.Activity
import android.app.Service
import android.content.ComponentName
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.os.Process
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.media.MediaBrowserServiceCompat
import com.ximalaya.ting.android.car.sdk.startStandInApi
import com.ximalaya.ting.app.R
import com.ximalaya.ting.base.global.GlobalVariable
import com.ximalaya.ting.common.manager.ReactNativeConfigManager
import com.ximalaya.ting.common.manager.config.ReactNativeConfigModel
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.server.StandInServer
import java.io.File
import java.time.Duration

/**
 * The program's start, as Android runs it: the manifest's Application and content providers, the
 * media service bindable, then what the launcher intent resolves to; the privacy dialog is agreed to
 * and the first screen's views are printed and drawn to target/start/first-screen.png (the dialog to
 * privacy-dialog.png). With `-Dstart.link=tingcar://open?msg_type=...` the link starts the program
 * instead, as the system hands it on (a VIEW intent resolved through the manifest), and the screen it
 * reaches goes to target/start/link-screen.png. `-Dstart.reactNative=false` stores the client config
 * the server may send with React Native off. Every host points at the stand-in server. Not a test
 * (surefire's default pattern skips it); run it with
 * `mvn -B -ntp test -Dtest=StartExample -Dsurefire.failIfNoSpecifiedTests=false`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land")
class StartExample {

    companion object {
        private lateinit var server: StandInServer

        /** Runs before Robolectric creates the Application, so its start already reaches the server. */
        @BeforeClass
        @JvmStatic
        fun serverUp() {
            server = startStandInApi()
            System.setProperty("xmsdk.httpdns", server.url() + "resolve")
            System.setProperty("trace.server", server.url())
            System.setProperty("login.passport", server.url())
            println("stand-in server on ${server.url()}")
        }

        @AfterClass
        @JvmStatic
        fun serverDown() = server.stop()
    }

    private val app get() = RuntimeEnvironment.getApplication()
    private val screens = mutableListOf<ActivityController<out Activity>>()
    private val out = File("target/start").apply { mkdirs() }

    @Test
    fun run() {
        println("Application: ${app.javaClass.name}")
        manifestProviders()
        bindableMediaService()
        if (System.getProperty("start.reactNative") == "false") reactNativeOff()
        val link = System.getProperty("start.link").orEmpty()
        var screen = followStarts(follow(if (link.isEmpty()) launcherIntent() else linkIntent(link)))
        val dialog = (screen as? FragmentActivity)?.supportFragmentManager
            ?.findFragmentByTag("PrivacyDialogFragment") as DialogFragment?
        if (dialog != null) {
            show(dialog.dialog!!.window!!.decorView, "privacy dialog", "privacy-dialog")
            println("-> agree")
            dialog.requireView().findViewById<View>(R.id.tv_agree)!!.performClick()
            screen = followStarts(screen)
        }
        show(screen.window.decorView, screen.javaClass.simpleName, if (link.isEmpty()) "first-screen" else "link-screen")
        screens.reversed().forEach { it.pause().stop().destroy() }
    }

    private fun launcherIntent() = app.packageManager.getLaunchIntentForPackage(app.packageName)!!

    /** The link as the system hands it on: a VIEW intent to the manifest's activity that takes it. */
    private fun linkIntent(link: String): Intent {
        val view = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
        val target = checkNotNull(app.packageManager.resolveActivity(view, 0)) { "no activity takes $link" }
        return view.setClassName(app.packageName, target.activityInfo.name)
    }

    /**
     * The system's part that Robolectric leaves out: it creates the manifest's content providers
     * (TheRouter starts from one) when the process starts.
     */
    private fun manifestProviders() {
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS)
        for (provider in info.providers.orEmpty()) {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(provider.name) as Class<ContentProvider>).create(provider)
            println("provider: ${provider.name}")
        }
    }

    /**
     * The client config the server may send (FootBallManager), stored as it stores it; the start reads
     * it as CommonApplication.onCreate does.
     */
    private fun reactNativeOff() {
        ReactNativeConfigManager.setReactNativeConfig(ReactNativeConfigModel(useReactNative = false))
        GlobalVariable.useReactNative = ReactNativeConfigManager.useReactNative()
        println("React Native off (client config)")
    }

    /**
     * The system's part for the manifest's media browser service: it is created, and whoever binds
     * to it gets its binder.
     */
    private fun bindableMediaService() {
        shadowOf(app.packageManager).setPackagesForUid(Process.myUid(), app.packageName)
        val browse = Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE).setPackage(app.packageName)
        for (info in app.packageManager.queryIntentServices(browse, 0)) {
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(info.serviceInfo.name) as Class<out Service>
            val service = Robolectric.buildService(cls).create().get()
            shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, cls), service.onBind(browse))
            println("media service: ${cls.name}")
        }
    }

    /** Creates and shows the activity the intent names, as the system would. */
    private fun follow(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<out Activity>
        println("-> ${cls.simpleName}${intent.data?.let { " ($it)" } ?: ""}")
        val controller = Robolectric.buildActivity(cls, intent).setup()
        screens += controller
        idle(500)
        return controller.get()
    }

    /** Follows the activities started one after another until none starts for two seconds. */
    private fun followStarts(from: Activity): Activity {
        var current = from
        while (true) {
            val next = nextStarted(2_000) ?: return current
            current = follow(next)
        }
    }

    private fun nextStarted(waitMs: Long): Intent? {
        repeat((waitMs / 50).toInt()) {
            shadowOf(app).nextStartedActivity?.let { return it }
            idle(50)
        }
        return null
    }

    /** Lets the clock and the background threads run for ms. */
    private fun idle(ms: Long) {
        Thread.sleep(ms / 2)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    }

    /** Prints the window's views and draws it into target/start/<file>.png. */
    private fun show(root: View, title: String, file: String) {
        println("$title:")
        printTree(root, "  ")
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File(out, "$file.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${png.path} (${root.width}x${root.height})")
    }

    /** One line a view: class, id name, text, and where it lies in the window. */
    private fun printTree(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        val id = if (view.id > 0) runCatching { " #" + view.resources.getResourceEntryName(view.id) }.getOrDefault("") else ""
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        println("$indent${view.javaClass.simpleName}$id$text [${at[0]},${at[1]} ${view.width}x${view.height}]")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTree(view.getChildAt(i), "$indent  ")
    }
}

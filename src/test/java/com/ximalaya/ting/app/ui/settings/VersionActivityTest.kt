/*
 * Opens the version screen by its route while the SDK service runs, then reads the Compose UI by
 * walking its semantics tree instead of using a test rule. It checks the version line, clicks the
 * check-update row through its semantics click action, and waits for the no-new-version text. The
 * finally block puts VersionUpdateManager's state back for later tests.
 */
package com.ximalaya.ting.app.ui.settings

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.ximalaya.ting.android.car.sdk.waitIdling
import com.ximalaya.ting.android.car.sdk.waitOnMain
import com.ximalaya.ting.android.car.sdk.withSdkService
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.manager.update.VersionUpdateManager
import com.ximalaya.ting.app.ui.startByRoute
import com.ximalaya.ting.base.utils.AppUtil
import com.ximalaya.ting.common.utils.ext.navigate
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The version page by its route (settings' version row), on the real App with the SDK connected:
 * it shows the app's version line, and the update check asks the server, whose answer is not an
 * update for this app.
 */
@RunWith(RobolectricTestRunner::class)
class VersionActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Flattens the tree depth first, each node before its children, so any and first see every
     * node.
     */
    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
    /**
     * Joins a node's text parts with the default comma separator. A node without a Text property
     * gives null, which the comparisons below treat as no match.
     */
    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }

    @Test
    fun showsTheVersionAndChecksForAnUpdate() = withSdkService(app) {
        val screen = startByRoute(app) { app.navigate("/activity/VersionActivity") }
        try {
            // The ComposeView's first child is the Compose owner view. Casting it to
            // ViewRootForTest gives access to forced layout and to the semantics owner.
            val root = screen.get().findViewById<ComposeView>(R.id.compose_view).getChildAt(0) as ViewRootForTest
            fun nodes(): List<SemanticsNode> {
                // Runs any pending measure and layout before each read, so the tree reflects the
                // latest recomposition.
                root.measureAndLayoutForTest()
                return root.semanticsOwner.unmergedRootSemanticsNode.all()
            }
            // Only the prefix is compared: the version name and code, each after its letter and
            // ending in a comma. The rest of the line is not checked.
            assertTrue(nodes().any { it.text()?.startsWith("v${AppUtil.getVersionName()},c${AppUtil.getVersionCode()},") == true })
            waitOnMain("the check row") { nodes().any { it.text() == "暂无新版本，检查更新" } }
            nodes().first { it.text() == "暂无新版本，检查更新" }.config[SemanticsActions.OnClick].action!!.invoke()
            // the manager holds the answer back 2 s
            waitIdling("the answer", Duration.ofMillis(100)) { nodes().any { it.text() == "暂无新版本" } }
        } finally {
            screen.pause().stop().destroy()
            // VersionUpdateManager is reached without an instance, so its status and update switch
            // outlive the screen and must be reset here.
            VersionUpdateManager.updateStatusLiveData.value = VersionUpdateManager.UpdateStatus.CHECK_UPDATE
            VersionUpdateManager.isEnableUpdate.set(false)
        }
    }
}

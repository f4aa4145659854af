package bundle.metrics

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/** The landing report a React Native screen makes once its bundle has run or failed. */
@RunWith(RobolectricTestRunner::class)
class BundleLandedReportTest {

    @Test
    fun eachOutcomeIsReportedWithItsFlag() {
        fun landed() = ShadowLog.getLogsForTag("XmRN").map { it.msg }.filter { "bundleLanded" in it }
        BundleLandedReport().apply { bundleName = "rn_car" }.report(true)
        BundleLandedReport().apply { bundleName = "rn_car" }.reportFailure("runApplication has not been called")
        assertEquals(listOf("suc=true", "suc=false"), landed().map { Regex("suc=\\w+").find(it)?.value })
    }
}

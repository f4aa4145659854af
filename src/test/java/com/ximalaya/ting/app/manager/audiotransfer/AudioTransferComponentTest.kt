/*
 * Puts an AudioTransferComponent on screen and feeds session extras to a separate
 * MediaSessionExtrasChangedListener, checking the chip's visibility and message after each.
 * Expected messages come from TransferState.getDisplayMessage, so the test follows that text
 * rather than fixed strings.
 */
package com.ximalaya.ting.app.manager.audiotransfer

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import com.ximalaya.ting.app.R
import com.ximalaya.ting.base.BaseApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The audio transfer chip on a screen follows the media session's device-routing extras as
 * AudioTransferManager's session listener hands them on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class AudioTransferComponentTest {

    @Test
    fun chipShowsTheRoutingStateOfTheSessionExtras() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val chip = AudioTransferComponent(activity)
        activity.setContentView(chip)
        // Runs the main looper's pending work from setup and setContentView before the listener
        // starts feeding the chip.
        shadowOf(Looper.getMainLooper()).idle()
        val listener = MediaSessionExtrasChangedListener()
        val text = chip.findViewById<TextView>(R.id.tv_transfer_message)
        assertEquals(View.GONE, chip.visibility)

        // Builds the extras as the session sends them: a business state, a protocol state
        // defaulting to 0, and the paired device name Phone, which the transferring message
        // carries.
        fun extras(business: Int, protocol: Int = 0) = bundleOf(
            "device_routing_business_state" to business,
            "device_routing_protocol_state" to protocol,
            "device_routing_paired_device_name" to "Phone"
        )

        // Business state 1 shows the chip with the device-available message.
        listener.onExtrasChanged(extras(1))
        assertEquals(View.VISIBLE, chip.visibility)
        assertEquals(TransferState(TransferState.State.DEVICE_AVAILABLE).getDisplayMessage(), text.text.toString())

        // Business state 3 switches it to the transferring message naming Phone.
        listener.onExtrasChanged(extras(3))
        assertEquals(TransferState(TransferState.State.TRANSFERRING, "Phone").getDisplayMessage(), text.text.toString())

        // routing, but the connection reports no network (PubSubConnStatus.NO_NETWORK)
        listener.onExtrasChanged(extras(3, protocol = -1))
        assertEquals(View.VISIBLE, chip.visibility)
        assertEquals(TransferState(TransferState.State.POOR_NETWORK).getDisplayMessage(), text.text.toString())

        // Business state 0 hides the chip again.
        listener.onExtrasChanged(extras(0))
        assertEquals(View.GONE, chip.visibility)
    }
}

/*
 * Shows a fixed-size dialog explaining the microphone permission and sends trace events for it.
 * The layout is inflated in onCreateView, button listeners and the display event are set in
 * onViewCreated, and the window is sized in onStart; both buttons dismiss the dialog.
 */
package com.ximalaya.ting.app.agent.permission

import XMC.Base.Interface.ToStringHelper
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.DialogFragment
import com.ximalaya.ting.app.R
import com.ximalaya.ting.base.R.dimen
import app.trace.TraceManager2

@StabilityInferred(parameters = 1)
class AudioRecordPermissionRationaleDialog: DialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_audio_record_permission_rationale, container, false)
    }

    override fun onStart() {
        super.onStart()
        setDialogSize()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Listeners are bound by method reference. If the layout lacks either id, the safe call
        // skips binding and that button does nothing.
        view.findViewById<View>(R.id.iv_close)?.setOnClickListener(::onCloseButtonClick)
        view.findViewById<View>(R.id.tv_confirm)?.setOnClickListener(::onConfirmButtonClick)

        // The display event is sent every time the view is created, so recreating the fragment
        // sends it again.
        val event = TraceManager2.EventBuilder()
        event.metaId = 68742
        event.serviceId = "slipPage"
        event.putProperty("currPage", "homePage")
        event.send()
    }

    private fun setDialogSize() {
        dialog?.window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Sizes come from dimension resources while the fragment is attached; without a
            // context the 720 by 480 pixel fallbacks are used. Because onStart calls this, the
            // size is applied again on every start.
            val width = context?.resources?.getDimension(dimen.px_720)?.toInt() ?: 720
            val height = context?.resources?.getDimension(dimen.px_480)?.toInt() ?: 480
            it.setLayout(width, height)
        }
    }

    private fun onCloseButtonClick(v: View) {
        dismiss()
        val event = TraceManager2.EventBuilder()
        event.click(68741, null, null)
        ToStringHelper.putProperties(event, "type", "关闭，知道了", "currPage", "homePage")
    }

    private fun onConfirmButtonClick(v: View) {
        dismiss()
    }
}

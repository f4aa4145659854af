/*
 * Shows a dialog for one device that lets the user start or stop audio transfer. A caller builds
 * it through newInstance, which stores the device name and syncing flag in the fragment arguments.
 * onCreate reads them back into fields, and onViewCreated uses them to pick the icon and the
 * button label. The button hands off to AudioTransferManager and then dismisses the dialog.
 * onStart fixes the window size, onConfigurationChanged reapplies drawables and colors, and
 * onResume and button clicks send TraceManager2 events.
 */
package com.ximalaya.ting.app.manager.audiotransfer

import android.annotation.SuppressLint
import android.graphics.Color
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.ximalaya.ting.app.R
import com.ximalaya.ting.base.BaseApplication
import com.ximalaya.ting.base.R as BaseR
import XMC.Base.Interface.ToStringHelper
import app.trace.TraceManager2

class AudioTransferDialog : DialogFragment() {

    companion object {
        private const val ARG_DEVICE_NAME = "device_name"
        private const val ARG_IS_SYNCING = "is_syncing"

        /**
         * The button label doubles as state: the click handler compares the shown text with this
         * constant to choose between start and stop.
         */
        private const val START_TRANSFER = "同步"
        private const val STOP_TRANSFER = "取消同步"

        /**
         * The values go into arguments rather than a constructor so the framework can restore them
         * when it recreates the fragment.
         */
        fun newInstance(deviceName: String, isSyncing: Boolean): AudioTransferDialog {
            return AudioTransferDialog().apply {
                arguments = Bundle().apply {
                    putString(ARG_DEVICE_NAME, deviceName)
                    putBoolean(ARG_IS_SYNCING, isSyncing)
                }
            }
        }
    }

    private var deviceName: String = ""
    private var isSyncing = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments the fields keep their defaults: an empty name and not syncing.
        arguments?.let {
            deviceName = it.getString(ARG_DEVICE_NAME, "")
            isSyncing = it.getBoolean(ARG_IS_SYNCING, false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_audio_transfer, container, false)
    }

    override fun onResume() {
        super.onResume()
        val event = TraceManager2.EventBuilder()
        event.metaId = 68711
        event.serviceId = "slipPage"
        event.put("currPage", "homePage")
        event.send()
    }

    override fun onStart() {
        super.onStart()
        // This runs in onStart because the dialog window exists by then. The transparent
        // background lets the layout's own background drawable define the visible edges.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Width and height come from dimension resources and are truncated to whole pixels by
        // toInt.
        val width = BaseApplication.getApplication().resources
                .getDimension(BaseR.dimen.px_720)
        val height = BaseApplication.getApplication().resources
                .getDimension(BaseR.dimen.px_480)

        dialog?.window?.setLayout(width.toInt(), height.toInt())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 关闭按钮
        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }

        // 设备名称
        view.findViewById<TextView>(R.id.tv_device_name).text = deviceName

        // 更新图标和按钮状态
        // 设备图标
        val deviceIcon = view.findViewById<ImageView>(R.id.iv_device_icon)
        deviceIcon.setImageResource(
            if (isSyncing) R.drawable.ic_audiotransfer_dialog_transferring
            else R.drawable.ic_audiotransfer_dialog_device_available
        )

        // 开始/停止同步按钮
        val btnAction = view.findViewById<TextView>(R.id.btn_action)
        btnAction.text = if (isSyncing) STOP_TRANSFER else START_TRANSFER

        btnAction.setOnClickListener {
            val status: String
            // The choice follows the label set above, not isSyncing, so it matches what the user
            // saw.
            if (btnAction.text == START_TRANSFER) {
                // 开始同步
                AudioTransferManager.startAudioTransfer()
                status = "开"
            } else {
                // 停止同步
                AudioTransferManager.stopAudioTransfer()
                status = "关"
            }
            // The dialog closes before the event is sent, and status records which action was
            // taken.
            dismiss()
            val event = TraceManager2.EventBuilder()
            event.click(68710, null, null)
            ToStringHelper.sendEvent(event, "synchrony_pop", status, "currPage", "homePage")
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Drawables and colors are looked up again from the resources of the new configuration, so
        // views that are already shown pick up the matching versions.
        view?.findViewById<View>(R.id.root)?.background =
            resources.getDrawable(R.drawable.shape_dialog_bg)

        view?.findViewById<ImageView>(R.id.iv_close)
            ?.setImageDrawable(resources.getDrawable(R.drawable.ic_audiotransfer_dialog_close))

        view?.findViewById<TextView>(R.id.tv_title)
            ?.setTextColor(resources.getColor(BaseR.color.text_title))

        view?.findViewById<TextView>(R.id.tv_device_name)
            ?.setTextColor(resources.getColor(BaseR.color.text_secondary))

        // The icon is chosen from the same isSyncing flag that was read in onCreate.
        view?.findViewById<ImageView>(R.id.iv_device_icon)?.setImageResource(
            if (isSyncing) R.drawable.ic_audiotransfer_dialog_transferring
            else R.drawable.ic_audiotransfer_dialog_device_available
        )
    }
}

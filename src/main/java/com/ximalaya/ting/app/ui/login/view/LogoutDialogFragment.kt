/*
 * Asks the user to confirm logging out, with confirm and cancel buttons wired to a single onClick.
 * Confirm shows a toast, logs out through GlobalUserProfileLiveData and dismisses. Both buttons
 * send the same click trace with a different ifExit value. The window size is computed from the
 * activity's decor view on start and again 500 ms after a multi-window change. A stored
 * configuration copy is diffed on each configuration change so that a night-mode switch re-applies
 * the dialog's background and colors.
 */
package com.ximalaya.ting.app.ui.login.view

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import XMC.Base.Interface.TraceHelper
import com.ximalaya.ting.app.R
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.base.utils.ToastUtil
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.common.global.GlobalUserProfileLiveData
import app.trace.TraceManager2

class LogoutDialogFragment : DialogFragment(), View.OnClickListener {
    /**
     * Snapshot of the last configuration seen; onConfigurationChanged compares it with the new one
     * and then overwrites it.
     */
    private var configurationOld: Configuration? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_logout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Copies the configuration rather than keeping a reference, so later changes to resources
        // do not alter the stored baseline.
        configurationOld = Configuration(resources.configuration)
        view?.findViewById<TextView>(R.id.tv_confirm)?.setOnClickListener(this)
        view?.findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener(this)
    }

    override fun onStart() {
        super.onStart()
        setDialogSize()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Only a UI mode bit in the diff, such as a day/night switch, reloads these three
        // resources; other changes just update the snapshot.
        if (newConfig.diff(configurationOld) and ActivityInfo.CONFIG_UI_MODE != 0) {
            // 处理夜间模式变化
            view?.findViewById<View>(R.id.cl_dialog_logout)?.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.shape_dialog_bg)

            view?.findViewById<TextView>(R.id.tv_logout_title)?.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.text_primary)
            )
            view?.findViewById<TextView>(R.id.tv_cancel)?.setBackgroundDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.shape_bg_dialog_btn_negative
                )
            )
        }

        // Updates the baseline in place so the next change is compared against this one.
        configurationOld?.setTo(newConfig)
    }

    private fun setDialogSize() {
        // Returns only when a dialog exists and is hidden; a null dialog passes this check, and
        // the next line then finds no window.
        if (dialog?.isShowing == false) return
        dialog?.window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val size = ScreenUtil.getScreenDialogSize(requireContext())
            // A decor view that has not been laid out reports 0, so each dimension falls back
            // separately to getScreenDialogSize.
            var width = activity?.window?.decorView?.width ?: 0
            var height = activity?.window?.decorView?.height ?: 0
            if (width == 0) width = size[0]
            if (height == 0) height = size[1]

            if (ScreenUtil.isLandscape()) {
                // Landscape: a 2000x1000 window gives 1000 wide and 350 high, with the height
                // capped at 90% of 1000.
                val dialogWidth = width * 0.5f
                var dialogHeight = dialogWidth * 0.35f
                dialogHeight = dialogHeight.coerceAtMost(height * 0.9f)
                window.setLayout(dialogWidth.toInt(), dialogHeight.toInt())
            } else {
                val dialogWidth = width * 0.7f
                // The factor is the smaller of 0.4 and 90% of the height in pixels, so any real
                // height keeps it at 0.4: a width of 1000 gives 700x280.
                val dialogHeight = 0.4f.coerceAtMost(height * 0.9f) * dialogWidth
                window.setLayout(dialogWidth.toInt(), dialogHeight.toInt())
            }
        }
    }
    companion object {
        private const val TAG = "LogoutDialogFragment"
        @JvmStatic
        fun show(manager: FragmentManager) {
            val dialog = LogoutDialogFragment()
            dialog.show(manager, TAG)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_confirm -> {
                ToastUtil.showToast("退出登录")
                // Logs out before dismissing, and the trace event is built only after both steps.
                GlobalUserProfileLiveData.logout()
                this.dismiss()
                TraceManager2.EventBuilder().apply {
                    click(59562, null, null)
                    TraceHelper.params(this, "ifExit", "true", "currPage", "setUpPage")
                }
            }

            R.id.tv_cancel -> {
                this.dismiss()
                TraceManager2.EventBuilder().apply {
                    click(59562, null, null)
                    // The cancel button sends the same click ID as confirm, with ifExit set to
                    // false.
                    TraceHelper.params(this, "ifExit", "false", "currPage", "setUpPage")
                }
            }
        }
    }

    override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean) {
        super.onMultiWindowModeChanged(isInMultiWindowMode)
        XMLog.d(TAG, "onMultiWindowModeChanged: $isInMultiWindowMode")
        // requireActivity throws if the fragment is detached when multi-window mode changes.
        val activity = requireActivity()
        // The resize runs 500 ms later rather than immediately, so setDialogSize reads the decor
        // view size at that later moment.
        activity.window.decorView.postDelayed({
            setDialogSize()
        }, 500L)
    }
}

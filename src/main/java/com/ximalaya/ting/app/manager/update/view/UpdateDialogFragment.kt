/*
 * Shows an app-update prompt as a dialog backed by UpdateViewModel. newInstance packs the
 * UpdateInfo and the autoCheck flag into the fragment arguments, and handleArgs reads them back
 * into fields. initView then sizes the window and passes the info to the view model, or dismisses
 * the dialog when none was found. Each of the three buttons builds a trace event whose meta id and
 * page depend on whether MainActivity is current, then calls the view model and dismisses. A
 * forced update makes the dialog non-cancelable and keeps it open after the update click.
 */
package com.ximalaya.ting.app.manager.update.view

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import app.trace.TraceManager2
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.databinding.DialogUpdateBinding
import com.ximalaya.ting.app.ui.main.MainActivity
import com.ximalaya.ting.base.R as BaseR
import com.ximalaya.ting.base.utils.ActivityStackManager
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.base.view.BaseMvvmDataBindingDialogFragment
import com.ximalaya.ting.common.model.UpdateInfo
import com.ximalaya.ting.common.utils.ext.onClick
import kotlin.math.roundToInt

class UpdateDialogFragment : BaseMvvmDataBindingDialogFragment<DialogUpdateBinding, UpdateViewModel>() {

    companion object {
        /**
         * newInstance writes under these keys and handleArgs reads them, so both places must use
         * the same constants.
         */
        const val ARG_UPGRADE_INFO = "arg_upgrade_info"
        const val ARG_AUTO_CHECK = "arg_auto_check"

        @JvmStatic
        fun newInstance(updateInfo: UpdateInfo, autoCheck: Boolean = false) =
            UpdateDialogFragment().apply {
                // Fragment arguments are kept when the fragment is recreated, so the info is
                // restored through handleArgs rather than passed to a constructor.
                arguments = Bundle().apply {
                    putParcelable(ARG_UPGRADE_INFO, updateInfo)
                    putBoolean(ARG_AUTO_CHECK, autoCheck)
                }
                //强制更新的版本不能取消
                isCancelable = updateInfo.apkForceSwitch != true
            }

        @JvmStatic
        fun show(updateInfo: UpdateInfo, autoCheck: Boolean = false, fragmentManager: FragmentManager) {
            newInstance(updateInfo, autoCheck).show(fragmentManager, "UpdateDialogFragment")
        }
    }

    /**
     * Stays null if there is no bundle or the parcel is missing, and initView then dismisses the
     * dialog.
     */
    private var updateInfo: UpdateInfo? = null
    /**
     * getBoolean returns false when the key is absent.
     */
    private var autoCheck: Boolean = false

    private fun setDialogSize() {
        // Returns without sizing if the dialog has no window yet.
        val window = dialog?.window ?: return
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Landscape uses a fraction of the dialog-size pair, so a width of 2000 gives 1000.0.
        // Portrait uses a fixed dimension, so the branches yield different number types, which are
        // converted at setLayout.
        val width = if (ScreenUtil.isLandscape()) {
            ScreenUtil.getScreenDialogSize(requireContext())[0] * 0.5f
        } else {
            resources.getDimension(BaseR.dimen.px_988).roundToInt()
        }

        val height = if (ScreenUtil.isLandscape()) {
            ScreenUtil.getScreenDialogSize(requireContext())[1] * 0.6f
        } else {
            resources.getDimension(BaseR.dimen.px_718).roundToInt()
        }
        // toInt truncates the float, so a height of 1079 * 0.6 = 647.4 becomes 647.
        window.setLayout(width.toInt(), height.toInt())
    }

    override fun handleArgs(args: Bundle?) {
        super.handleArgs(args)
        args?.let {
            // The class-typed getParcelable exists only from API 33, so older versions fall back
            // to the deprecated untyped call.
            updateInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(ARG_UPGRADE_INFO, UpdateInfo::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable(ARG_UPGRADE_INFO)
            }

            autoCheck = it.getBoolean(ARG_AUTO_CHECK)
        }
    }

    override fun initListener() {
        super.initListener()

        requireBinding().let {
            it.tvUpdate.onClick {

                if (ActivityStackManager.getInstance()
                        .isCurrentActivity(MainActivity::class.java)
                ) {
                    TraceManager2.EventBuilder()
                        .setServiceId("dialogClick")
                        .setMetaId(61854)
                        .putProperty("buttonType", "1")
                        .putProperty("versionType", updateInfo?.appVersion).putProperty("currPage", "commonPage")
                } else {
                    TraceManager2.EventBuilder()
                        .setServiceId("dialogClick")
                        .setMetaId(61858)
                        .putProperty("versionType", updateInfo?.appVersion)
                        .putProperty("buttonType", "1")
                        .putProperty("currPage", "updatePage")
                }

                //强制更新的版本点击更新后不能消失弹窗
                val updateAndDismiss = updateInfo?.apkForceSwitch != true
                // activity is null once the fragment is detached, and in that case the view model
                // starts no update.
                mViewModel.onUpdateClick(activity)
                // When apkForceSwitch is true the dialog stays up after the update click. Together
                // with isCancelable being false, the only way out is the close button.
                if(updateAndDismiss){
                    dismiss()
                }
            }

            it.tvIgnore.onClick {
                // Unlike the other two buttons, ignore always uses the commonPage meta id,
                // whichever activity is current.
                TraceManager2.EventBuilder()
                    .setServiceId("dialogClick")
                    .setMetaId(61854)
                    .putProperty("buttonType", "2")
                    .putProperty("versionType", updateInfo?.appVersion)
                    .putProperty("currPage", "commonPage")

                // The ignored version is recorded before the dialog is dismissed.
                mViewModel.onIgnoreClick()
                dismiss()
            }

            // Close dismisses without calling the view model, even when apkForceSwitch is true.
            it.ivClose.onClick {
                if (ActivityStackManager.getInstance()
                        .isCurrentActivity(MainActivity::class.java)
                ) {
                    TraceManager2.EventBuilder()
                        .setServiceId("dialogClick")
                        .setMetaId(61854)
                        .putProperty("buttonType", "3")
                        .putProperty("versionType", updateInfo?.appVersion)
                        .putProperty("currPage", "commonPage")
                } else {
                    TraceManager2.EventBuilder()
                        .setServiceId("dialogClick")
                        .setMetaId(61858)
                        .putProperty("versionType", updateInfo?.appVersion)
                        .putProperty("buttonType", "3")
                        .putProperty("currPage", "updatePage")
                }
                dismiss()
            }

        }
    }

    override fun initView(mView: View) {
        setDialogSize()

        // Without an UpdateInfo there is nothing to show, so the dialog closes itself.
        updateInfo?.let {
            mViewModel.setUpdateInfo(it, autoCheck)
        } ?: dismiss()
    }

    override fun onBindLayout(): Int {
        return R.layout.dialog_update
    }

    override fun onBindVariableId(): MutableList<Pair<Int, Any>> {
        return arrayListOf<Pair<Int, Any>>().apply {
            // 2: data-binding variable id of the view model
            add(Pair(2, mViewModel))
        }
    }

    /**
     * There is nothing to observe here, because the layout binds directly to the view model's
     * observable fields.
     */
    override fun initViewObservable() {
    }
}

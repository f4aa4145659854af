/*
 * Shows a dialog that invites the user to log in through the vehicle account app and offers a
 * close button. The companion show() builds an instance with an empty argument bundle and passes
 * it to the overridden show(). If the normal show throws, that method falls back to adding the
 * fragment with commitAllowingStateLoss. The view binding lives from onCreateView until
 * onDestroyView, and the window is resized on every onResume.
 */
package com.ximalaya.ting.app.ui.login.view

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ability.account.AccountSDKAbilityManger
import com.ximalaya.ting.app.databinding.DialogLoginVehicleGuideBinding
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.base.utils.log.XMLog

class LoginVehicleGuideDialogFragment : DialogFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever no view exists.
     */
    private var mBinding: DialogLoginVehicleGuideBinding? = null

    // Adds the dialog through reflection-reset flags when the normal show() failed (e.g. after state save)
    private fun tryCommitAllowingStateLoss(manager: FragmentManager, tag: String?) {
        try {
            val dismissedField =
                DialogFragment::class.java.getDeclaredField("mDismissed")
            dismissedField.setAccessible(true)
            // Resetting both DialogFragment flags by name makes the fragment look like it was
            // shown normally before it is added by hand.
            dismissedField[this] = false
            val shownByMeField =
                DialogFragment::class.java.getDeclaredField("mShownByMe")
            shownByMeField.setAccessible(true)
            shownByMeField[this] = true
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            ft.commitAllowingStateLoss()
        } catch (e: java.lang.Exception) {
            XMLog.e("LoginVehicleGuideDialog", "tryCommitAllowingStateLoss() happen exception")
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // Any exception from the standard show falls through to the commitAllowingStateLoss
            // path instead of propagating.
            super.show(manager, tag)
        } catch (e: java.lang.Exception) {
            XMLog.e("LoginVehicleGuideDialog", "show() happen exception")
            tryCommitAllowingStateLoss(manager, tag)
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_login_vehicle_guide, null, false)
        mBinding?.setLifecycleOwner(this)
        // The login click does nothing when the fragment has no activity, because launching the
        // vehicle app needs it, and the dialog stays open in that case.
        mBinding?.loginView?.setOnClickListener {
            activity?.let {
                AccountSDKAbilityManger.get()?.openVehicleAccountApp(it)
                dismiss()
            }
        }
        mBinding?.closeView?.setOnClickListener {
            dismiss()
        }
        return mBinding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mBinding = null
    }

    override fun onResume() {
        super.onResume()
        setDialogSize()
    }

    /**
     *
     * 设置 Dialog 的宽高
     *
     */
    private fun setDialogSize() {
        // The transparent background lets the layout's own shape show without the default window
        // frame.
        dialog!!.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.let { window ->
            val dialogWidth = ScreenUtil.getScreenDialogSize(requireContext())[0] * 0.56f
            val dialogHeight = ScreenUtil.getScreenDialogSize(requireContext())[1] * 0.52f
            window.setLayout(dialogWidth.toInt(), dialogHeight.toInt())
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): LoginVehicleGuideDialogFragment {
            val dialog = LoginVehicleGuideDialogFragment()
            val args = Bundle()
            dialog.arguments = args
            return dialog
        }

        @JvmStatic
        fun show(manager: FragmentManager) {
            val dialog = newInstance()
            dialog.show(manager, "LoginVehicleGuideDialogFragment")
        }
    }

}

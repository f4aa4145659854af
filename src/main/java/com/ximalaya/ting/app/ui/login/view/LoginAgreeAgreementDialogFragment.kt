/*
 * Shows a confirmation dialog for the service agreement, sharing the parent fragment's
 * LoginViewModel to read the agreement text and to write back whether it was accepted. Each resume
 * sizes the window and reports an exposure event. Agree marks the SMS-code agreement as accepted,
 * dismisses, and, if the network check passes, starts SMS-code login. Cancel only dismisses. Both
 * buttons report the same click event and differ only in the confirmationAgreement value.
 */
package com.ximalaya.ting.app.ui.login.view

import XMC.Base.Interface.TraceReporter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.login.viewmodel.LoginViewModel
import com.ximalaya.ting.base.utils.NetUtil
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.common.databinding.click.ViewClickHandler
import androidx.fragment.app.DialogFragment
import dagger.hilt.android.AndroidEntryPoint
import kotlin.math.roundToInt
import app.trace.TraceManager2 as TraceManager

/**
 * 描述: 服务协议的二次确认对话弹窗
 */
@AndroidEntryPoint(DialogFragment::class)
class LoginAgreeAgreementDialogFragment : Hilt_LoginAgreeAgreementDialogFragment(),
    ViewClickHandler {

    /**
     * Assigned in onViewCreated. It stays null until then.
     */
    private var mTvAgreement: TextView? = null

    companion object {

        /**
         * Sets an empty Bundle as arguments, because the dialog reads no arguments.
         */
        @JvmStatic
        fun newInstance(): LoginAgreeAgreementDialogFragment {
            val fragment = LoginAgreeAgreementDialogFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_login_agree_agreement, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mTvAgreement = view.findViewById(R.id.tv_agreement)
        // Both buttons use this fragment as their listener, so they are told apart by view id in
        // onClick.
        view.findViewById<TextView?>(R.id.tv_agree)?.setOnClickListener(this)
        view.findViewById<TextView?>(R.id.tv_cancel)?.setOnClickListener(this)
        mTvAgreement?.text = mViewModel.loginAgreementText
        mTvAgreement?.highlightColor = Color.TRANSPARENT
        // LinkMovementMethod lets clickable spans in the agreement text respond to taps, and the
        // transparent highlight hides the tap background.
        mTvAgreement?.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onDestroy() {
        super.onDestroy()
        mViewModel.mUIChangeLiveData.removeObserver {
            ViewModelProvider(requireParentFragment())[LoginViewModel::class.java]
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the size is recalculated when orientation changes.
        setDialogSize()
        val event = TraceManager.EventBuilder()
        event.metaId = 61645
        event.serviceId = "slipPage"
        TraceReporter.report(event, "currPage", "loginPage", "exploreType", "loginPage")
    }

    /**
     * 设置dialog的宽高
     */
    private fun setDialogSize() {
        dialog!!.apply {
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // In landscape the size is a fraction of the dialog screen size, truncated by toInt.
            // For example, 2000 by 1000 gives a 1120 by 450 window.
            if (ScreenUtil.isLandscape()) {
                window?.setLayout(
                    (ScreenUtil.getScreenDialogSize(requireContext())[0] * 0.56f).toInt(),
                    (ScreenUtil.getScreenDialogSize(requireContext())[1] * 0.45f).toInt()
                )
            } else {
                // In portrait the size comes from fixed dimension resources, rounded to the
                // nearest pixel.
                val dialogWidth =
                    resources.getDimension(com.ximalaya.ting.base.R.dimen.px_988).roundToInt()
                val dialogHeight =
                    resources.getDimension(com.ximalaya.ting.base.R.dimen.px_528).roundToInt()
                window?.setLayout(
                    dialogWidth,
                    dialogHeight
                )
            }
        }
    }

    /**
     * Scoped to the parent fragment, so flags set here are seen by the parent.
     * requireParentFragment throws if this dialog is not hosted by a fragment, and the first
     * access happens in onViewCreated.
     */
    private val mViewModel by lazy {
        ViewModelProvider(requireParentFragment())[LoginViewModel::class.java]
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_cancel -> {
                dismiss()
                val event = TraceManager.EventBuilder()
                event.click(61644, null, null)
                // Cancel reports confirmationAgreement "2". Agree reports "1".
                TraceReporter.report(event, "confirmationAgreement", "2", "currPage", "loginPage")

            }

            R.id.tv_agree -> {
                // Sets both the plain flag and the LiveData, so observers in the parent are
                // notified of the change.
                mViewModel.smsCodeAgreementAgreed = true
                mViewModel.updateSmsCodeAgreementStatus.value = true
                dismiss()
                // The dialog is already dismissed and the agreement stays marked as accepted. When
                // checkNetToast returns false, both the login call and the agree click report are
                // skipped.
                if (!NetUtil.checkNetToast()) {
                    return
                }
                mViewModel.loginBySMSCode()
                val event = TraceManager.EventBuilder()
                event.click(61644, null, null)
                TraceReporter.report(event, "confirmationAgreement", "1", "currPage", "loginPage")

            }
        }
    }
}

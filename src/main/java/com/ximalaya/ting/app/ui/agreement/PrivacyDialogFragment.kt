/*
 * Shows a non-cancelable consent dialog whose text carries two tappable policy titles, and reports
 * the user's choice to an optional listener. Agreeing records the signature, turns off auto play,
 * reads the SDK's VIP flag, dismisses, calls onAgree and sends a tracking event. Disagreeing calls
 * onDisagree before dismissing, then sends a tracking event. Each resume sends a page event and a
 * broadcast, and onStart sizes the window by screen orientation.
 */
package com.ximalaya.ting.app.ui.agreement

import XMC.Base.Interface.ToStringHelper
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.utils.SpannableStringUtil
import com.ximalaya.ting.base.R.dimen
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.common.manager.AgreementManager
import com.ximalaya.ting.common.manager.AutoPlayManager
import com.ximalaya.ting.sdk.CarSDK
import app.trace.TraceManager2

class PrivacyDialogFragment : DialogFragment() {
    /**
     * Kept only in memory, not in the arguments bundle; both click handlers use a safe call, so a
     * click without a listener still dismisses the dialog.
     */
    private var mDialogClickListener: IDialogClickListener? = null

    interface IDialogClickListener {
        fun onAgree()
        fun onDisagree()
    }

    companion object {
        /**
         * The marker phrase and the two bracketed titles passed to formatPrivacyText in
         * onViewCreated are literal substrings of this text; if the marker is edited away, indexOf
         * yields -1.
         */
        private const val CONTENT =
            "欢迎使用星河车载版!\n" +
                    "星河车载版是由星河示例有限公司提供的车载端的在线影音类产品和/或服务。为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读《用户服务协议》与《星河（车载版）隐私信息保护政策》，以帮助您了解我们对您的个人信息的处理情况以及您享有的相关权利。请您阅读完整版《用户服务协议》、《星河（车载版）隐私信息保护政策》，点击[同意]即表示您已阅读并同意全部条款。"

        private const val TAG = "PrivacyDialogFragment"

        /**
         * 所有需要显示隐私弹窗的使用该方法，确保弹窗路由以及逻辑的统一
         */
        @JvmStatic
        fun show(fragmentManager: FragmentManager) {
            newInstance().show(fragmentManager, "PrivacyDialogFragment")
        }

        @JvmStatic
        fun newInstance(): PrivacyDialogFragment {
            val args = Bundle()
            val fragment = PrivacyDialogFragment().apply {
                arguments = args
                // Blocks back-press and outside-touch dismissal, so only the two buttons close the
                // dialog.
                isCancelable = false
            }
            return fragment
        }
    }

    fun setOnDialogClickListener(listener: IDialogClickListener) {
        this.mDialogClickListener = listener
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_privacy, container, false);
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first display.
        TraceManager2.EventBuilder().apply {
            metaId = 61649
            serviceId = "slipPage"
            ToStringHelper.putPropertiesAndSend(this, "currPage", "homePage", "exploreType", "homePage")
        }
        // Sent only while attached to an activity; the action string is a property initialised at
        // construction, so it is set before onResume can run.
        activity?.let {
            val intent = Intent(XIMALAYA_ON_RESUME)
            it.sendBroadcast(intent)
        }
    }

    private val XIMALAYA_ON_RESUME = "com.ximalaya.ting.android.car.resume"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val agreementTv = view.findViewById<TextView>(R.id.tv_agreement)
        val agreeTv = view.findViewById<TextView>(R.id.tv_agree)
        val cancelTv = view.findViewById<TextView>(R.id.tv_cancel)
        // A transparent highlight keeps a tapped link from leaving a colored background.
        agreementTv.setHighlightColor(Color.TRANSPARENT)
        agreementTv.text = SpannableStringUtil.formatPrivacyText(
            CONTENT,
            CONTENT.indexOf("请您阅读完整"),
            "《用户服务协议》",
            "《星河（车载版）隐私信息保护政策》"
        )
        // Without LinkMovementMethod, clickable spans in the text would not receive taps.
        agreementTv.movementMethod = LinkMovementMethod.getInstance()
        agreeTv.setOnClickListener {
            // Consent and the auto-play setting are written before dismiss and onAgree.
            AgreementManager.setFirstInstallPrivacySigned()
            AutoPlayManager.setAutoPlayEnable(false)
            // The VIP read sits in a try block; any exception is printed and ignored, so consent
            // still completes.
            try {
                CarSDK.instance.mediaAdvanceApi?.isVip
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            dismiss()
            mDialogClickListener?.onAgree()
            TraceManager2.EventBuilder().apply {
                click(61648, null, null)
                putProperty("confirmationAgreement", "1")
                putProperty("currPage", "首页")
                send()
            }
        }
        cancelTv.setOnClickListener {
            // Unlike the agree path, the listener is called before dismiss.
            mDialogClickListener?.onDisagree()
            dismiss()
            val event = TraceManager2.EventBuilder()
            event.click(61648, null, null)
            ToStringHelper.putPropertiesAndSend(event, "confirmationAgreement", "2", "currPage", "首页")
        }

        // The landscape margin uses px_170 and portrait uses px_103; it is applied only when the
        // layout params are margin params.
        val topMargin =
            if (ScreenUtil.isLandscape()) resources.getDimension(dimen.px_170) else resources.getDimension(
                dimen.px_103
            )
        (agreementTv.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.topMargin = topMargin.toInt()
        }
    }

    override fun onStart() {
        super.onStart()
        setDialogSize()
    }

    private fun setDialogSize() {
        dialog?.window?.let {
            // A zero color is fully transparent, so only the inflated layout's own background
            // shows.
            it.setBackgroundDrawable(ColorDrawable(0))
            if (ScreenUtil.isLandscape()) {
                // getDimension returns a Float and the fallback is an Int, so both become Number
                // and need toInt; without a context, landscape falls back to 1200 by 800.
                val width = context?.resources?.getDimension(dimen.px_1200) ?: 1200
                val height = context?.resources?.getDimension(dimen.px_800) ?: 800
                it.setLayout(width.toInt(), height.toInt())
            } else {
                val width = context?.resources?.getDimension(dimen.px_856) ?: 856
                val height = context?.resources?.getDimension(dimen.px_800) ?: 800
                it.setLayout(width.toInt(), height.toInt())
            }
        }
    }
}

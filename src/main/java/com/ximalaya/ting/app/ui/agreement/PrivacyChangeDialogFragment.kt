/*
 * Shows a non-cancelable dialog announcing updated user and privacy agreements, with the agreement
 * titles as links. Agreeing records the signature through AgreementManager, calls the VIP query,
 * starts auto play and closes the dialog. Declining closes the dialog and finishes the top
 * activity. Both choices, and every resume, send a tracking event. The companion show methods are
 * the entry points, and setDialogSize sets the window size by orientation on each start.
 */
package com.ximalaya.ting.app.ui.agreement

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.trace.TraceManager2
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.utils.SpannableStringUtil
import com.ximalaya.ting.base.R as BaseR
import com.ximalaya.ting.base.utils.ActivityStackManager
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.common.manager.AgreementManager
import com.ximalaya.ting.common.manager.AutoPlayManager
import com.ximalaya.ting.sdk.CarSDK

class PrivacyChangeDialogFragment : DialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_privacy_change, container, false)
    }

    /**
     * Fires on every resume, so coming back to the dialog logs another exposure event.
     */
    override fun onResume() {
        super.onResume()
        TraceManager2.EventBuilder().apply {
            metaId = 61651
            serviceId = "slipPage"
            putProperty("currPage", "homePage")
            putProperty("exploreType", "homePage")
        }.send()
    }

    /**
     * Sized in onStart because the dialog window exists by then, and the orientation-based size is
     * applied again on each start.
     */
    override fun onStart() {
        super.onStart()
        setDialogSize()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val tvAgreement = view.findViewById<TextView>(R.id.tv_agreement)
        val tvAgree = view.findViewById<TextView>(R.id.tv_agree)
        val tvCancel = view.findViewById<TextView>(R.id.tv_cancel)

        // A zero highlight color hides the tint drawn when a link span is tapped.
        tvAgreement.highlightColor = 0
        tvAgreement.text = SpannableStringUtil.formatPrivacyText(
            CONTENT,
            0,
            "《用户服务协议》",
            "《声悦（车载版）隐私信息保护政策》"
        )
        // Without this movement method the link spans in the text would not respond to taps.
        tvAgreement.movementMethod = LinkMovementMethod.getInstance()

        tvAgree.setOnClickListener {
            AgreementManager.setPrivacyChangeSigned()

            try {
                // Any exception here is printed and swallowed, so auto play and dismiss still run.
                CarSDK.getInstance().mediaAdvanceApi?.isVip()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            AutoPlayManager.autoPlay()
            dismiss()
            TraceManager2.EventBuilder().apply {
                click(61650, null, null)
                putProperty("confirmationAgreement", "1")
                putProperty("currPage", "首页")
            }.send()
        }
        tvCancel.setOnClickListener {
            dismiss()
            // Dismisses first, then finishes whatever activity is on top of the stack, if there is
            // one.
            ActivityStackManager.getInstance().currentActivity?.finish()
            TraceManager2.EventBuilder().apply {
                click(61650, null, null)
                putProperty("confirmationAgreement", "2")
                putProperty("currPage", "首页")
            }.send()
        }

        // 根据屏幕方向设置顶部间距
        val bottomMargin = if (ScreenUtil.isLandscape()) {
            getResources().getDimension(BaseR.dimen.px_215)
        } else {
            getResources().getDimension(BaseR.dimen.px_170)
        }
        // If the layout params are not MarginLayoutParams, the cast yields null and no margin is
        // set.
        val layoutParams = tvAgreement.layoutParams as? MarginLayoutParams
        layoutParams?.topMargin = bottomMargin.toInt()
    }

    private fun setDialogSize() {
        dialog?.let { dialog ->
            dialog.window?.let { window ->
                window.setBackgroundDrawable(ColorDrawable(0))

                // 根据屏幕方向设置不同的尺寸
                if (ScreenUtil.isLandscape()) {
                    // The fallback values apply only when the fragment has no context, and they
                    // are raw pixels rather than dimension resources.
                    val width = context?.resources?.getDimension(BaseR.dimen.px_1200)?.toInt() ?: 1200
                    val height = context?.resources?.getDimension(BaseR.dimen.px_800)?.toInt() ?: 800
                    window.setLayout(width, height)
                } else {
                    val width = context?.resources?.getDimension(BaseR.dimen.px_856)?.toInt() ?: 856
                    val height = context?.resources?.getDimension(BaseR.dimen.px_800)?.toInt() ?: 800
                    window.setLayout(width, height)
                }
            }
        }
    }

    companion object {
        private const val CONTENT = "为了更好地保障您的权益，我们更新了《用户服务协议》与《声悦（车载版）隐私信息保护政策》，请您务必在使用/继续使用我们的产品和/或服务前仔细阅读、充分理解本次更新的内容，并在同意全部内容后使用/继续使用。若您不同意本次更新的内容，请您选择不同意或立即停止使用我们的产品和/或服务。"

        @JvmStatic
        private fun newInstance(): PrivacyChangeDialogFragment {
            return PrivacyChangeDialogFragment().apply {
                arguments = Bundle()
                // Not cancelable, so back presses and outside touches leave it open and the user
                // must pick a button.
                isCancelable = false
            }
        }

        @JvmStatic
        fun show(fragmentManager: FragmentManager) {
            val fragment = newInstance()
            // Each call adds a new instance under this tag, and no existing instance is looked up
            // first.
            fragment.show(fragmentManager, "PrivacyChangeDialogFragment")
        }

        @JvmStatic
        fun show() {
            val currentActivity =
                ActivityStackManager.getInstance().currentActivity as? FragmentActivity
            // Returns without showing anything when the top activity is missing, is not a
            // FragmentActivity, or is already destroyed or finishing, since committing a fragment
            // there could fail.
            if (currentActivity == null || currentActivity.isDestroyed || currentActivity.isFinishing) {
                return
            }

            val fragment = newInstance()
            fragment.show(currentActivity.supportFragmentManager, "PrivacyChangeDialogFragment")
        }
    }
}

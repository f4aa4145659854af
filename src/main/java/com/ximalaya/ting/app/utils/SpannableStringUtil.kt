/*
 * Builds styled CharSequence text for display. It highlights a fixed phrase in feedback text,
 * shrinks a marker character in coupon text, and turns two regex matches in privacy text into
 * clickable, link-colored spans that open agreement pages. Each formatter returns an empty string
 * for null or blank input. Each one styles only the first match of each pattern. The link color
 * comes from one shared resource lookup.
 */
package com.ximalaya.ting.app.utils

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import androidx.annotation.ColorInt
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.safemode.SafeModeAbilityManager
import com.ximalaya.ting.base.BaseApplication
import com.ximalaya.ting.base.utils.ActivityStackManager
import com.ximalaya.ting.base.utils.NetUtil
import com.ximalaya.ting.common.utils.ext.navigate
import java.util.regex.Pattern

object SpannableStringUtil {
    fun formatFeedbackText(agreement: String?): CharSequence {
        if (agreement.isNullOrBlank()) {
            return ""
        }
        val feedbackText = SpannableString(agreement)
        // The pattern is compiled on every call, and only its first occurrence gets the highlight
        // color.
        val matchForegroundHighlight = Pattern.compile("示例应用")
        val foregroundHighlightMatch = matchForegroundHighlight.matcher(agreement)
        if (foregroundHighlightMatch.find()) {
            val highlightStart = foregroundHighlightMatch.start()
            val highlightEnd = foregroundHighlightMatch.end()
            feedbackText.setSpan(
                ForegroundColorSpan(getHighlightColor()),
                highlightStart, highlightEnd,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
        return feedbackText
    }

    fun formatCouponText(text: String?): CharSequence {
        if (text.isNullOrBlank()) {
            return ""
        }
        // Text without the marker is returned as the plain String, with no SpannableString
        // allocated.
        if (!text.contains("折")) {
            return text
        }
        val couponText = SpannableString(text)
        val matchRelativeSize = Pattern.compile("折")
        val relativeSizeMatch = matchRelativeSize.matcher(text)
        if (relativeSizeMatch.find()) {
            val relativeSizeStart = relativeSizeMatch.start()
            val relativeSizeEnd = relativeSizeMatch.end()
            // Only the first marker is shrunk, to a quarter of the surrounding size; in "8折" the
            // digit stays full size.
            couponText.setSpan(
                RelativeSizeSpan(0.25f),
                relativeSizeStart,
                relativeSizeEnd,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE,
            )
        }

        return couponText
    }

    /**
     * Both regexes are compiled as given, so literal text with metacharacters must be escaped by
     * the caller. Matcher.find(startPosition) resets the matcher and throws
     * IndexOutOfBoundsException when startPosition is below 0 or past the text length.
     */
    fun formatPrivacyText(
        text: String?,
        startPosition: Int,
        userAgreementRegex: String,
        privacyPolicyRegex: String,
    ): CharSequence {
        if (text.isNullOrBlank()) {
            return ""
        }

        val privacyText = SpannableString(text)
        val matchUserLink = Pattern.compile(userAgreementRegex)
        val userLinkMatch = matchUserLink.matcher(text)
        // Matches starting before startPosition are ignored, which lets a prefix of the text stay
        // unlinked.
        if (userLinkMatch.find(startPosition)) {
            val userLinkStart = userLinkMatch.start()
            val userLinkEnd = userLinkMatch.end()
            privacyText.setSpan(
                object : ClickableSpan() {
                    override fun onClick(view: View) {
                        // Click guards run in order: the safe-mode toast, then the network check,
                        // and only then the current-activity check before navigating.
                        if (SafeModeAbilityManager.get()?.showSafeModeToast() == true) {
                            return
                        }
                        if (!NetUtil.checkNetToast()) {
                            return
                        }
                        if (ActivityStackManager.instance.currentActivity != null) {
                            navigate("/activity/UserAgreementActivity")
                        }
                    }
                },
                userLinkStart, userLinkEnd,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            // A second span gives the same range the shared link color.
            privacyText.setSpan(
                ForegroundColorSpan(getHighlightColor()),
                userLinkStart, userLinkEnd,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        }

        val matchPrivacyLink = Pattern.compile(privacyPolicyRegex)
        val privacyLinkMatch = matchPrivacyLink.matcher(text)
        if (privacyLinkMatch.find(startPosition)) {
            val privacyLinkStart = privacyLinkMatch.start()
            val privacyLinkEnd = privacyLinkMatch.end()
            privacyText.setSpan(
                object : ClickableSpan() {
                    override fun onClick(view: View) {
                        // This link checks for a current activity first, so with no activity
                        // neither the safe-mode nor the network toast is shown.
                        if (ActivityStackManager.instance.currentActivity != null) {
                            if (SafeModeAbilityManager.get()?.showSafeModeToast() == true) {
                                return
                            }
                            if (!NetUtil.checkNetToast()) {
                                return
                            }
                            navigate("/activity/PrivacyPolicyActivity")
                        }
                    }
                },
                privacyLinkStart, privacyLinkEnd,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            privacyText.setSpan(
                ForegroundColorSpan(getHighlightColor()),
                privacyLinkStart, privacyLinkEnd,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        }

        // If neither pattern matches, the text comes back with no spans.
        return privacyText
    }

    @ColorInt
    private fun getHighlightColor(): Int {
        // The single-argument Resources.getColor resolves the color without any theme.
        return BaseApplication.instance.resources.getColor(R.color.text_link)
    }
}

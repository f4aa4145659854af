/*
 * Renders the subscribe button from a subscribed flag, in one of two layout variants. If the
 * binding has a separate subscribed view, the two views are swapped. Otherwise the single button
 * changes its icon, title and title color.
 */
package com.ximalaya.ting.app.ui.player.view

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.databinding.FragmentPlayerBinding

internal class SubscribedStateObserver(
    private val binding: FragmentPlayerBinding,
    private val fragment: PlayerFragment
) : (Boolean?) -> Unit {
    override fun invoke(isSubscribed: Boolean?) {
        // A null state leaves both variants untouched.
        isSubscribed ?: return
        binding.run {
            // The return keeps the single-button title and color code from running on layouts that
            // have both views.
            if (llSubscribed != null) {
                llSubscribe.isVisible = !isSubscribed
                llSubscribed?.isVisible = isSubscribed
                return
            }
            // The subscribe icon shows only while not subscribed; the title switches between the
            // two button strings.
            subscribeIcon?.isVisible = !isSubscribed
            tvSubscribeTitle.text = if (isSubscribed)
                fragment.getString(R.string.button_subscribed)
            else
                fragment.getString(R.string.button_subscribe)
            // Subscribed and unsubscribed titles take different colors from the base module.
            if (isSubscribed) {
                tvSubscribeTitle.setTextColor(
                    ContextCompat.getColor(
                        fragment.mContext,
                        com.ximalaya.ting.base.R.color.color_88FFFFFF
                    )
                )
            } else {
                tvSubscribeTitle.setTextColor(
                    ContextCompat.getColor(
                        fragment.mContext,
                        com.ximalaya.ting.base.R.color.white
                    )
                )
            }
        }
    }
}

/*
 * Shows or hides the player's purchase tips bar and sends exposure traces for it. A null Triple
 * hides the bar. Otherwise the third element picks the VIP styling: icon, bar background, text
 * colors and button background. The first element picks which exposure trace to send. The album
 * and the spatial flag are read from the fragment's view model on each call, not stored.
 */
package com.ximalaya.ting.app.ui.player.view

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import com.ximalaya.ting.android.car.sdk.request.bean.AlbumPresaleInfo
import com.ximalaya.ting.android.xmtrace.XMTraceApi
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.databinding.FragmentPlayerBinding
import com.ximalaya.ting.common.utils.ext.player.getBuyType

internal class BuyTipsObserver(private val binding: FragmentPlayerBinding, private val fragment: PlayerFragment) : (Triple<Int, AlbumPresaleInfo?, Int>?) -> Unit {
    override fun invoke(buyTips: Triple<Int, AlbumPresaleInfo?, Int>?) {
        if (buyTips == null) {
            binding.clBuyTips.isVisible = false;
            return;
        }

        // Snapshot of the current view model values; the album may be null, in which case later
        // trace fields fall back to the text "null" or a default.
        val current = fragment.mViewModel.album.value
        val isMaster = fragment.mViewModel.mHasSpatial.value
        // Only an exact true, not null or false, sends this VIP tips trace, with the VIP type
        // number put as text.
        if (isMaster == true) {
            XMTraceApi.Trace().setMetaId(63020).setServiceId("slipPage")
                .let { fragment.getAlbumCommonParams(it) }
                .put("vip_type", buyTips.third.toString())
                .put("currPage", "声音播放页")
                .put("xmRequestId", "")
                .put("exploreType", "")
                .put("isDuplicateView", "")
                .createTrace()
        }
        // VIP type: 1 personal, 2 child, 3 master
        when (buyTips.third) {
            // Personal VIP style: every branch sets the same five properties, so switching types
            // fully restyles the bar.
            1 -> {
                binding.ivVipIcon.setImageResource(R.drawable.ic_mine_vip)
                binding.clBuyTips.setBackgroundResource(R.drawable.shape_bg_player_vip_tips)
                binding.tvBuyTips.setTextColor(
                    ContextCompat.getColor(
                        fragment.mContext,
                        R.color.text_buy_tips
                    )
                )
                binding.tvBuyBtn.setTextColor(
                    ContextCompat.getColor(
                        fragment.mContext,
                        R.color.text_buy_button
                    )
                )
                binding.tvBuyBtn.setBackgroundResource(R.drawable.img_bug_vip_button)
            }

            2 -> {
                binding.ivVipIcon.setImageResource(R.drawable.ic_mine_child_vip)
                binding.clBuyTips.setBackgroundResource(R.drawable.shape_bg_player_child_tips)
                binding.tvBuyTips.setTextColor(
                    ContextCompat.getColor(
                        fragment.mContext,
                        R.color.text_child_buy_tips
                    )
                )
                binding.tvBuyBtn.setTextColor(
                    ContextCompat.getColor(
                        fragment.mContext,
                        R.color.text_child_buy_button
                    )
                )
                binding.tvBuyBtn.setBackgroundResource(R.drawable.img_buy_child_button)
            }

            // The master style reuses the personal style's button background but has its own icon,
            // bar background and colors.
            3 -> {
                binding.ivVipIcon.setImageResource(R.drawable.ic_mine_master_vip_white)
                binding.clBuyTips.setBackgroundResource(R.drawable.shape_bg_player_master_tips)
                binding.tvBuyTips.setTextColor(
                    ContextCompat.getColor(
                        fragment.mContext,
                        R.color.text_master_buy_tips
                    )
                )
                binding.tvBuyBtn.setTextColor(
                    ContextCompat.getColor(
                        fragment.mContext,
                        R.color.text_master_buy_button
                    )
                )
                binding.tvBuyBtn.setBackgroundResource(R.drawable.img_bug_vip_button)
            }
        }
        // A VIP type other than 1, 2 or 3 skips all styling, so the bar shows with whatever style
        // it last had or its layout defaults.
        binding.clBuyTips.isVisible = true
        // 1 sends a trace with the album's buy type and 2 a trace with its content type; any other
        // value sends nothing.
        when (buyTips.first) {
            1 -> {
                XMTraceApi.Trace()
                    .setMetaId(60743)
                    .setServiceId("slipPage")
                    .let { fragment.traceAlbumIdTitleCategoryTrackIdName(it) }
                    .put("currPage", "声音播放页")
                    .put("payType", current?.getBuyType().toString())
                    .put("exploreType", "声音播放页")
                    .createTrace()
            }
            2 -> {

                // 获取专辑信息
                val contentTypeStr =
                    current?.description?.extras?.getIntArray("price_types")?.firstOrNull()?.toString() ?: "1"

                // contentType is the first entry of the album extras' price_types array. It falls
                // back to "1" when the album, description, extras, array or first entry is
                // missing. For example, an array of 3, 5 gives "3".
                XMTraceApi.Trace()
                    .setMetaId(60745)
                    .setServiceId("slipPage")
                    .let { fragment.traceAlbumIdTitleCategoryTrackIdName(it) }
                    .put("contentType", contentTypeStr)
                    .put("currPage", "声音播放页")
                    .put("exploreType", "声音播放页")
                    .createTrace()
            }
        }
    }
}

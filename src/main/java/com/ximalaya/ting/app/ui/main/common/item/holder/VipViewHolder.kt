/*
 * Binds the VIP membership card (moduleType 18): logo, name, small icon, background, slogan,
 * expiry text and an action button. setupVipInfo first restores the colors, icon visibility and
 * button background captured at construction, then picks drawables and colors for vipType 1, 2 or
 * 3, applying accent colors only while membership is still active. The background is a local shape
 * drawable or a remote image depending on GlobalVariable.lowPerformance. The button opens a
 * purchase dialog chosen from jumpParams or vipType and reports a click event; an exposure event
 * is sent on each bind.
 */
package com.ximalaya.ting.app.ui.main.common.item.holder

import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import coil.load
import coil.size.ViewSizeResolver
import com.therouter.getApplicationContext
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.main.common.CommonFragment
import com.ximalaya.ting.app.ui.main.common.model.HomeTabDetail
import com.ximalaya.ting.app.ui.main.common.model.module.VipModule
import com.ximalaya.ting.app.ui.purchase.utils.PurchaseUtil
import com.ximalaya.ting.base.global.GlobalVariable
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.base.utils.log.XMLog
import app.trace.TraceManager2
import java.text.SimpleDateFormat
import java.util.Locale

private const val TAG = "VipViewHolder"

class VipViewHolder(itemView: View, commonFragment: CommonFragment) :
    ModuleBaseHolder(itemView, commonFragment) {
    private val mVipMaskBg by lazy { itemView.findViewById<ImageView>(R.id.iv_mask_bg) }
    private val mVipLogoIv by lazy { itemView.findViewById<ImageView>(R.id.iv_vip_logo) }
    private val mVipNameIv by lazy { itemView.findViewById<ImageView>(R.id.iv_vip_name) }
    private val mVipDescribeTv by lazy { itemView.findViewById<TextView>(R.id.tv_vip_describe) }
    private val mVipIconIv by lazy { itemView.findViewById<ImageView>(R.id.iv_vip_icon) }
    private val mVipExpireTv by lazy { itemView.findViewById<TextView>(R.id.tv_vip_expire) }
    private val mVipActionTv by lazy { itemView.findViewById<TextView>(R.id.tv_vip_action) }
    /**
     * Captured once at construction, which forces these lazy lookups immediately; each bind resets
     * the views to these defaults so colors and backgrounds from an earlier active-membership bind
     * do not carry into a reused holder.
     */
    private val mDefaultIconVisibility = mVipIconIv.visibility
    private val mDefaultExpireColors = mVipExpireTv.textColors
    private val mDefaultDescribeColors = mVipDescribeTv.textColors
    private val mDefaultActionColors = mVipActionTv.textColors
    private val mDefaultActionBg = mVipActionTv.background

    private fun setupVipInfo(homeTabDetail: HomeTabDetail?) {
        val moduleData = homeTabDetail?.getModuleData() as? VipModule?
        XMLog.d("VipViewHolder", "setupVipInfo: ${moduleData?.vipExpireTime}")
        // A missing expiry time counts as 0, which is never after the current time.
        val vipExpireTime = moduleData?.vipExpireTime ?: 0L
        // vipExpired is true when the expiry lies after now, i.e. membership is still active: an
        // expiry of now + 86_400_000 ms gives true, a past or missing expiry gives false.
        val vipExpired = vipExpireTime > System.currentTimeMillis()
        // Sent on every bind; channel id and name come from the hosting fragment and are null if
        // it is absent.
        TraceManager2.EventBuilder().apply {
            metaId = 62034
            serviceId = "slipPage"
            putProperty("channelId", commonFragment?.tabId?.toString())
            putProperty("channelName", commonFragment?.tabName)
            putProperty("currPage", "频道页")
            putProperty("exploreType", "频道页")
            putProperty("activity_id", moduleData?.activityId)
        }.send()
        // Cleared before any new load so a background from a previous bind is not left behind; in
        // low-performance mode with inactive membership nothing is loaded and the mask stays
        // empty.
        mVipMaskBg.setImageDrawable(null)
        mVipIconIv.visibility = mDefaultIconVisibility
        mVipExpireTv.setTextColor(mDefaultExpireColors)
        mVipDescribeTv.setTextColor(mDefaultDescribeColors)
        mVipActionTv.setTextColor(mDefaultActionColors)
        mVipActionTv.background = mDefaultActionBg
        // vipType selects the drawables and accent colors; for any other value, including null, no
        // images are set and the defaults restored above remain.
        when (moduleData?.vipType) {
            1 -> {
                // loading Logo Image
                mVipLogoIv.load(R.drawable.ic_vip_normal_logo) {
                    // Hardware bitmaps are allowed only when GlobalVariable.lowPerformance is
                    // true; every load in this method passes the same flag.
                    allowHardware(GlobalVariable.lowPerformance)
                    // The request is sized from the ImageView's own dimensions and delivered to
                    // that view.
                    size(ViewSizeResolver(mVipLogoIv))
                    target(mVipLogoIv)
                    crossfade(true)
                }

                mVipIconIv.setImageResource(R.drawable.ic_vip_normal_small)
                mVipNameIv.setImageResource(R.drawable.ic_vip_normal_name)

                // loading module Background Image
                if (GlobalVariable.lowPerformance) {

                    // In low-performance mode only a local shape drawable is used, and only while
                    // membership is active; the other branch loads the remote background instead.
                    if (vipExpired) {
                        mVipMaskBg.load(R.drawable.shape_bg_vip_module_vip) {
                            allowHardware(GlobalVariable.lowPerformance)
                            size(ViewSizeResolver(mVipMaskBg))
                            target(mVipMaskBg)
                            crossfade(true)
                        }
                    }
                } else {
                    // The remote image shows a neutral placeholder while loading and a landscape
                    // or portrait fallback drawable if it fails.
                    mVipMaskBg.load(moduleData?.getRealBackgroundImage()) {
                        allowHardware(GlobalVariable.lowPerformance)
                        size(ViewSizeResolver(mVipMaskBg))
                        target(mVipMaskBg)
                        placeholder(R.drawable.shape_bg_vip_module_default)
                        if (ScreenUtil.isLandscape()) {
                            error(R.drawable.bg_vip_module_h)
                        } else {
                            error(R.drawable.bg_vip_module_v)
                        }
                        crossfade(true)
                    }
                }

                // Accent colors and the button background apply only to active memberships;
                // inactive ones keep the defaults restored at the top.
                if (vipExpired) { // vip still active
                    mVipIconIv.visibility = View.VISIBLE
                    mVipExpireTv.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.vip_normal_expire
                        )
                    )
                    mVipDescribeTv.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.vip_normal_slogan
                        )
                    )
                    mVipActionTv.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.vip_normal_button_text
                        )
                    )
                    mVipActionTv.setBackgroundResource(R.drawable.shape_bg_vip_normal_btn)
                }
            }

            // Same structure as type 1, with child-specific drawables, slogan color and button
            // style.
            2 -> {
                // loading Logo Image
                mVipLogoIv.load(R.drawable.ic_vip_child_logo) {
                    allowHardware(GlobalVariable.lowPerformance)
                    size(ViewSizeResolver(mVipLogoIv))
                    target(mVipLogoIv)
                    crossfade(true)
                }

                mVipIconIv.setImageResource(R.drawable.ic_vip_child_small)
                mVipNameIv.setImageResource(R.drawable.ic_vip_child_name)

                // loading module Background Image
                if (GlobalVariable.lowPerformance) {

                    if (vipExpired) {
                        mVipMaskBg.load(R.drawable.shape_bg_vip_module_child) {
                            allowHardware(GlobalVariable.lowPerformance)
                            size(ViewSizeResolver(mVipMaskBg))
                            target(mVipMaskBg)
                            crossfade(true)
                        }
                    }
                } else {
                    mVipMaskBg.load(moduleData?.getRealBackgroundImage()) {
                        allowHardware(GlobalVariable.lowPerformance)
                        size(ViewSizeResolver(mVipMaskBg))
                        target(mVipMaskBg)
                        placeholder(R.drawable.shape_bg_vip_module_default)
                        if (ScreenUtil.isLandscape()) {
                            error(R.drawable.bg_vip_child_module_h)
                        } else {
                            error(R.drawable.bg_vip_child_module_v)
                        }
                        crossfade(true)
                    }
                }

                if (vipExpired) { // vip still active
                    mVipIconIv.visibility = View.VISIBLE
                    mVipExpireTv.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.vip_normal_expire
                        )
                    )
                    mVipDescribeTv.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.vip_child_slogan
                        )
                    )
                    mVipActionTv.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.vip_child_button_text
                        )
                    )
                    mVipActionTv.setBackgroundResource(R.drawable.shape_bg_vip_child_btn)
                }
            }

            // Same structure again, with master-specific drawables and colors, including its own
            // expiry text color.
            3 -> {
                // loading Logo Image
                mVipLogoIv.load(R.drawable.ic_vip_master_logo) {
                    allowHardware(GlobalVariable.lowPerformance)
                    size(ViewSizeResolver(mVipLogoIv))
                    target(mVipLogoIv)
                    crossfade(true)
                }

                mVipIconIv.setImageResource(R.drawable.ic_vip_master_small)
                mVipNameIv.setImageResource(R.drawable.ic_vip_master_name)

                // loading module Background Image
                if (GlobalVariable.lowPerformance) {

                    if (vipExpired) {
                        mVipMaskBg.load(R.drawable.shape_bg_vip_module_master) {
                            allowHardware(GlobalVariable.lowPerformance)
                            size(ViewSizeResolver(mVipMaskBg))
                            target(mVipMaskBg)
                            crossfade(true)
                        }
                    }
                } else {
                    mVipMaskBg.load(moduleData?.getRealBackgroundImage()) {
                        allowHardware(GlobalVariable.lowPerformance)
                        size(ViewSizeResolver(mVipMaskBg))
                        target(mVipMaskBg)
                        placeholder(R.drawable.shape_bg_vip_module_default)
                        if (ScreenUtil.isLandscape()) {
                            error(R.drawable.bg_vip_master_module_h)
                        } else {
                            error(R.drawable.bg_vip_master_module_v)
                        }
                        crossfade(true)
                    }
                }

                if (vipExpired) { // vip still active
                    mVipIconIv.visibility = View.VISIBLE
                    mVipExpireTv.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.vip_master_expire
                        )
                    )
                    mVipDescribeTv.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.vip_master_slogan
                        )
                    )
                    mVipActionTv.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.vip_master_button_text
                        )
                    )
                    mVipActionTv.setBackgroundResource(R.drawable.shape_bg_vip_master_btn)
                }
            }

            else -> {}
        }

        // Text fields are set for every vipType, including unknown ones; null values show as empty
        // text.
        mVipDescribeTv.text = moduleData?.slogan
        mVipActionTv.text = moduleData?.buttonText
        mVipActionTv.contentDescription = moduleData?.buttonText
        mVipExpireTv.text = convertVipExpire2String(moduleData?.vipExpireTime)
        // Re-set on every bind and capturing that bind's moduleData, so a tap uses the data from
        // the latest bind of this holder.
        mVipActionTv.setOnClickListener {
            // With no jumpParams the dialog follows vipType and other types open nothing;
            // otherwise jumpParams go to the extra purchase dialog, where the !! cannot fail
            // because a null jumpParams or null moduleData takes the first branch.
            if (moduleData?.jumpParams.isNullOrEmpty()) {
                when (moduleData?.vipType) {
                    1 -> PurchaseUtil.showMainPurchaseDialog()
                    2 -> PurchaseUtil.showChildPurchaseDialog()
                    3 -> PurchaseUtil.showMasterPurchaseDialog()
                }
            } else {
                PurchaseUtil.showExtraPurchaseDialog(moduleData?.jumpParams!!)
            }

            // Reporting runs after the dialog is requested, and any exception from it is printed
            // and does not propagate out of the click.
            try {
                TraceManager2.EventBuilder().apply {
                    click(62033, null, null)
                    putProperty("channelId", commonFragment?.tabId?.toString())
                    putProperty("channelName", commonFragment?.tabName)
                    // payStatus is "2" when the expiry lies after the moment of the click and "1"
                    // otherwise, so it can differ from the state shown at bind time.
                    putProperty(
                        "payStatus",
                        if ((moduleData?.vipExpireTime
                                ?: 0) > System.currentTimeMillis()
                        ) "2" else "1"
                    )
                    putProperty("currPage", "频道页")
                    putProperty("activity_id", moduleData?.activityId ?: "")
                    // jumpParams is treated as a bare query string and given a fixed scheme and
                    // path so Uri can parse it; e.g. "select_product=abc&from=x" yields sku "abc",
                    // and without select_product the sku is sent empty.
                    val skuId = moduleData?.jumpParams?.let {
                        Uri.parse("scheme://path?$it").getQueryParameter("select_product")
                    }
                    putProperty("sku_id", skuId ?: "")
                }.send()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun convert(position: Int, homeTabDetail: HomeTabDetail) {
        XMLog.d("VipViewHolder", "convert vip: $homeTabDetail")
        // Only moduleType 18 is bound; other types are logged and the card keeps its previous
        // content.
        if (homeTabDetail.moduleType == 18) {
            setupVipInfo(homeTabDetail)
        } else {
            XMLog.e("VipViewHolder", "convert: Module-Data type not match: ${homeTabDetail.moduleType}")
        }
    }


    /**
     * Formats a future expiry as a China-locale year-month-day date followed by the expiry suffix;
     * a null, past or current expiry returns the mine_vip_unusable string, or null when no
     * application context is available.
     */
    fun convertVipExpire2String(vipExpiredDate: Long?): String? {
        return if (vipExpiredDate != null && vipExpiredDate > System.currentTimeMillis()) {
            val sim = SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA)
            // format receives the Long as a Number, which DateFormat interprets as epoch
            // milliseconds in the device's default time zone.
            val expireTimeStr = sim.format(vipExpiredDate)
            "$expireTimeStr" + "到期"
        } else {
            getApplicationContext()?.getString(R.string.mine_vip_unusable)
        }
    }
}

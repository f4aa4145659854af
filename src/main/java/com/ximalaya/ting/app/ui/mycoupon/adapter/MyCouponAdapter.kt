/*
 * Binds each Coupon into an item_my_coupon row, picking the discount text by discountType and
 * rewriting the start and end times from "yyyy-MM-dd HH:mm:ss" to "yyyy/MM/dd HH:mm". The two
 * SimpleDateFormat fields are created once per adapter and reused on every bind.
 */
package com.ximalaya.ting.app.ui.mycoupon.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.ximalaya.ting.android.car.sdk.request.bean.Coupon
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.utils.SpannableStringUtil
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Locale

class MyCouponAdapter : BaseQuickAdapter<Coupon, QuickViewHolder>() {

    private val sourceFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    private val targetFormat = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault())

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup, viewType: Int
    ): QuickViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_my_coupon, parent, false)
        return QuickViewHolder(view)
    }

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: Coupon?) {
        item?.let {
            val tvDiscount = holder.getView<TextView>(R.id.tv_discount)
            val tvValidPeriod = holder.getView<TextView>(R.id.tv_valid_period)
            // "VALUE" shows couponValue as it is, "RATE" turns plusRate into a 折 figure, and any
            // other type gives empty text; formatCouponText then styles whichever string results.
            val value = if (it.discountType == "VALUE") {
                it.couponValue ?: ""
            } else if (it.discountType == "RATE") {
                val discountRate = calculateDiscountRate(it.plusRate) // 折扣比例
                "${discountRate}折"
            } else {
                ""
            }
            tvDiscount.text = SpannableStringUtil.formatCouponText(value)
            // A null startTime, or a parse that yields no date, leaves this side as an empty
            // string.
            val startTime = it.startTime?.let { startTime ->
                val date = sourceFormat.parse(startTime)
                date?.let { targetFormat.format(date) } ?: ""
            } ?: ""
            val endTime = it.endTime?.let { endTime ->
                val date = sourceFormat.parse(endTime)
                date?.let { targetFormat.format(date) } ?: ""
            } ?: ""
            // Start and end are joined with 至 and split over two lines; a missing side stays
            // blank, but the 至 and line break remain.
            val validPeriod = "$startTime 至\n$endTime"
            tvValidPeriod.text = validPeriod
        }
    }

    /**
     * 计算折扣比例，保留到小数点后一位
     */
    private fun calculateDiscountRate(plusRate: String?): String {
        if (plusRate.isNullOrBlank()) return ""
        // plusRate is divided by ten and kept to at most one decimal, so "85" becomes 8.5 and
        // shows "8.5", and "80" becomes 8.0 and shows "8". A non-numeric plusRate makes toFloat
        // throw NumberFormatException.
        val discountRate = DecimalFormat("#.#").format(plusRate.toFloat() / 10)
        if (discountRate.isBlank()) return ""
        return if (discountRate.endsWith(".0")) {
            discountRate.replace(".0", "")
        } else {
            discountRate
        }
    }
}

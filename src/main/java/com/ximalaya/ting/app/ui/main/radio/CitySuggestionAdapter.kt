/*
 * Lists city suggestions and tints the first occurrence of highlightText in each city name with
 * the main_style color. The divider is hidden on the last row.
 */
package com.ximalaya.ting.app.ui.main.radio

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.main.radio.model.LocationCity
import com.ximalaya.ting.base.view.adapter.BaseAdapterV2
import com.ximalaya.ting.common.utils.ext.toggleVisibleOrGone

class CitySuggestionAdapter : BaseAdapterV2<LocationCity.City>(R.layout.item_search_suggestion) {

    /**
     * Read on every bind, so it should be set before the list is bound or rebound. A null or blank
     * value leaves names uncolored.
     */
    var highlightText: String? = null

    override fun convert(holder: QuickViewHolder, position: Int, item: LocationCity.City) {
        val highlightText = this.highlightText
        val spannable = SpannableString(item.name)
        if (highlightText != null && !highlightText.isBlank()) {
            // Matching is case-sensitive and only the first match is colored. For example, "an" in
            // "Nanjing" gives start 1, so characters 1 and 2 are spanned.
            val start = item.name?.indexOf(highlightText) ?: -1
            if (start >= 0) {
                spannable.setSpan(
                    ForegroundColorSpan(context.resources.getColor(R.color.main_style, null)),
                    start,
                    start + highlightText.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
        }
        holder.setText(R.id.tv, spannable)
        // The divider shows on every row except the one at itemCount - 1.
        holder.getViewOrNull<View>(R.id.divider)?.toggleVisibleOrGone(
            position != itemCount - 1
        )
    }
}

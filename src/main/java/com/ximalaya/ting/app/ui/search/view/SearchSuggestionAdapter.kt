/*
 * Renders search suggestion strings. When highlightText is set, its first occurrence in each
 * suggestion is drawn in the main style colour at a fixed size taken from px_30. Every row shows a
 * divider except the last one.
 */
package com.ximalaya.ting.app.ui.search.view

import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.databinding.ItemSearchSuggestionBinding
import com.ximalaya.ting.base.R as BaseR
import com.ximalaya.ting.base.view.adapter.BaseDataBindingAdapter

class SearchSuggestionAdapter :
    BaseDataBindingAdapter<String, ItemSearchSuggestionBinding>(R.layout.item_search_suggestion) {

    var highlightText: String? = null

    override fun convert(
        holder: DataBindingHolder<ItemSearchSuggestionBinding>,
        position: Int,
        item: String,
    ) {
        // Copied into a local so the null and blank check still holds for the mutable property
        // inside this call.
        val highlightText = highlightText
        val spannable = SpannableString(item)
        if (!highlightText.isNullOrBlank()) {
            // Matching is case-sensitive and marks only the first hit. For example, "ab" in
            // "xabab" spans indices 1 to 3; no match leaves the text plain.
            val start = item.indexOf(highlightText)
            if (start >= 0) {
                spannable.setSpan(
                    ForegroundColorSpan(
                        context.resources.getColor(R.color.main_style, null)
                    ),
                    start,
                    start + highlightText.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                spannable.setSpan(
                    AbsoluteSizeSpan(
                        context.resources.getDimension(BaseR.dimen.px_30).toInt()
                    ),
                    start,
                    start + highlightText.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
        }

        holder.binding.textView.text = spannable
        // Compared against itemCount at bind time, so only the row bound as the last one hides its
        // divider.
        holder.binding.divider.visibility = if (position == itemCount - 1) View.GONE else View.VISIBLE
    }
}

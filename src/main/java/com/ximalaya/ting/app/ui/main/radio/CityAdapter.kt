/*
 * Shows each LocationCity.City as a single text row, reusing the search-history item layout and
 * writing the city name into its tv view.
 */
package com.ximalaya.ting.app.ui.main.radio

import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.main.radio.model.LocationCity
import com.ximalaya.ting.base.view.adapter.BaseAdapterV2

class CityAdapter : BaseAdapterV2<LocationCity.City>(R.layout.item_search_history) {
    override fun convert(holder: QuickViewHolder, position: Int, item: LocationCity.City) {
        holder.setText(R.id.tv, item?.name)
    }
}

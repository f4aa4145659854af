/*
 * Shows each City as a search-result row by writing its name into the search_city_name view of the
 * layout passed in.
 */
package com.ximalaya.ting.android.car.business.module.home.radio.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.carbusiness.reqeust.bean.City;
import com.ximalaya.ting.android.car.view.adapter.XmCarBaseAdapter;

import java.util.List;

public class CitySearchResultAdapterH extends XmCarBaseAdapter<City, BaseViewHolder> {

    public CitySearchResultAdapterH(int layoutResId, List<City> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, City item) {
        // The text is set on each bind, so a recycled row shows the name of whichever City now
        // sits at its position.
        helper.setText(R.id.search_city_name, item.getName());
    }
}

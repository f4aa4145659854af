/*
 * Click handler for one history chip. The fragment makes one per chip and fixes that chip's index
 * in the history list when the chip is built. A click selects that city through the fragment, then
 * sends a trace event with the list name, the fixed position, and the city's name and code.
 */
package com.ximalaya.ting.android.car.business.module.home.radio;

import android.view.View;

import com.ximalaya.ting.android.car.carbusiness.trace.TraceBuilder;
import com.ximalaya.ting.android.car.carbusiness.reqeust.bean.City;
import com.ximalaya.ting.android.car.trace.TraceEventFactory;

import java.util.List;

class SearchResultClickListener implements android.view.View.OnClickListener {

    SearchResultClickListener(SelectCityFragmentH fragment, List list, int i) {
        this.fragment = fragment;
        cities = list;
        position = i;
    }
    @Override
    public void onClick(View view) {
        // The position is final and set at construction, so a chip built at index 2 always reads
        // cities.get(2).
        City city = (City)cities.get(position);
        if(city != null) {
            fragment.selectCity(city);
            TraceBuilder builder = TraceEventFactory.createBuilder();
            builder.setPage("selectCityPage");
            builder.setItem("listItem");
            builder.putParam("listName", "searchResultCities");
            builder.putParam("position", position);
            builder.putParam("selectCityName", city.getName());
            builder.putParam("selectCityCode", city.getCode());
            builder.send();
        }
    }
    final SelectCityFragmentH fragment;
    final List cities;
    final int position;
}

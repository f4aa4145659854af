/*
 * Handles taps on cells of the hot-city grid. The fragment creates one for each showHotCities
 * call, using the list that backs that grid's adapter. The tapped city goes to the fragment's
 * selectCity, and then a trace event records the list name, the position, and the city's name and
 * code.
 */
package com.ximalaya.ting.android.car.business.module.home.radio;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ximalaya.ting.android.car.carbusiness.trace.TraceBuilder;
import com.ximalaya.ting.android.car.carbusiness.reqeust.bean.City;
import com.ximalaya.ting.android.car.trace.TraceEventFactory;

import java.util.List;

class HotCityItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final SelectCityFragmentH fragment;
    final List cities;

    HotCityItemClickListener(SelectCityFragmentH fragment, List list) {
        this.fragment = fragment;
        cities = list;
    }
    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // Position i indexes the same list the adapter was built from. A null entry is ignored, so
        // it is neither selected nor traced.
        City city = (City)cities.get(i);
        if(city != null)
        {
            fragment.selectCity(city);

            TraceBuilder builder = TraceEventFactory.createBuilder();
            builder.setPage("selectCityPage");
            builder.setItem("listItem");
            builder.putParam("listName", "hotCities");
            builder.putParam("position", i);
            builder.putParam("selectCityName", city.getName());
            builder.putParam("selectCityCode", city.getCode());
            builder.send();
        }
    }
}

/*
 * Handles taps on rows of the search-result list, which the fragment attaches to its result
 * adapter together with the list it gave that adapter. The tapped city goes to the fragment's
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

class HistoryItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final SelectCityFragmentH fragment;
    final List cities;

    HistoryItemClickListener(SelectCityFragmentH fragment, List list) {
        this.fragment = fragment;
        cities = list;
    }
    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // Index i is the adapter position, so it matches cities only while the adapter holds this
        // same list. A null entry is skipped, with no selection and no trace.
        City city = (City)cities.get(i);
        if(city != null)
        {
            fragment.selectCity(city);

            TraceBuilder builder = TraceEventFactory.createBuilder();
            builder.setPage("selectCityPage");
            builder.setItem("listItem");
            builder.putParam("listName", "searchHisotryCities");
            builder.putParam("position", i);
            builder.putParam("selectCityName", city.getName());
            builder.putParam("selectCityCode", city.getCode());
            builder.send();
        }
    }
}

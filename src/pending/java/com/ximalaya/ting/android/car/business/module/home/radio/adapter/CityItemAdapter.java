/*
 * Shows each City as a list row by writing its name into the tv_city_name text view of the layout
 * given to the constructor.
 */
package com.ximalaya.ting.android.car.business.module.home.radio.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.carbusiness.reqeust.bean.City;
import com.ximalaya.ting.android.car.view.adapter.XmCarBaseAdapter;

import java.util.List;

public class CityItemAdapter extends XmCarBaseAdapter<City, BaseViewHolder> {


    public CityItemAdapter(int layoutResId, List<City> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, City item) {
        // The base adapter calls this for every row it binds or rebinds, so a recycled row always
        // shows its current entry's name.
        helper.setText(R.id.tv_city_name, item.getName());
    }
}

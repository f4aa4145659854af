/*
 * Forwards a tap on a category button to the owning RadioAllCategoryFragmentH. It looks up the
 * RadioCategory at the tapped position in the bound adapter's data and passes it, with that
 * position, to onCategoryClicked.
 */
package com.ximalaya.ting.android.car.business.module.home.radio;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ximalaya.ting.android.car.business.module.home.category.adapter.CategoryBtnAdapter;
import com.ximalaya.ting.android.opensdk.model.live.radio.RadioCategory;

class CategoryItemClickListener implements BaseQuickAdapter.OnItemClickListener{

    final RadioAllCategoryFragmentH fragment;
    final  CategoryBtnAdapter adapter;

    CategoryItemClickListener(RadioAllCategoryFragmentH fragment, CategoryBtnAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // Reads from the adapter given at construction, not from the callback's baseQuickAdapter;
        // bindCategoryList passes the same adapter to both.
        RadioCategory currentRadio = (RadioCategory) adapter.getData().get(i);
        fragment.onCategoryClicked(currentRadio, i);
    }
}

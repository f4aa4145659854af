/*
 * Binds a list of category objects into button-style rows, taking each row's text from whichever
 * of three category types the item is. The row layout is chosen once, when the adapter is built,
 * from the compact-layout flag.
 */
package com.ximalaya.ting.android.car.business.module.home.category.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ximalaya.ting.android.car.base.util.DeviceUtils;
import com.ximalaya.ting.android.car.opensdk.model.category.IotCategoryAllSubItem;
import com.ximalaya.ting.android.car.view.adapter.XmCarBaseAdapter;
import com.ximalaya.ting.android.opensdk.model.category.Category;
import com.ximalaya.ting.android.opensdk.model.live.radio.RadioCategory;

import java.util.List;

public class CategoryBtnAdapter<T> extends XmCarBaseAdapter<T, BaseViewHolder> {
    public CategoryBtnAdapter(List<T> data) {
        // Compact layout selects the first of the two row layouts, and that choice holds for the
        // adapter's lifetime.
        super(DeviceUtils.isCompactLayout() ? 2131427501 : 2131427502, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        // An item of any other type gets no setText call, so a recycled row keeps whatever text it
        // showed before.
        if (item instanceof Category) {
            Category categoryItem = (Category) item;
            helper.setText(2131231606, categoryItem.getCategoryName());
        } else if (item instanceof RadioCategory) {
            RadioCategory category = (RadioCategory) item;
            helper.setText(2131231606, category.getRadioCategoryName());
        } else if (item instanceof IotCategoryAllSubItem) {
            IotCategoryAllSubItem category = (IotCategoryAllSubItem) item;
            helper.setText(2131231606, category.getTitle());
        }
    }
}

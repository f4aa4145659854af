/*
 * Shows hot-word chips for a category and marks as selected the chip whose id equals a caller-set
 * id. It also attaches trace data with each word's name and id to the row view. setSelectedId only
 * stores the id, so rows show the new selection when they are next bound.
 */
package com.ximalaya.ting.android.car.business.module.home.category.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ximalaya.ting.android.car.base.util.DeviceUtils;
import com.ximalaya.ting.android.car.config.AppConfig;
import com.ximalaya.ting.android.car.opensdk.model.category.IotCategoryHotWordItem;
import com.ximalaya.ting.android.car.view.adapter.XmCarBaseAdapter;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryHotWordsAdapter<T> extends XmCarBaseAdapter<T, BaseViewHolder> {

    /**
     * -1 means nothing is selected, unless some item's id is itself -1.
     */
    private long selectedId = -1;

    public CategoryHotWordsAdapter(List<T> data) {
        super(DeviceUtils.isCompactLayout() ? 2131427503 : 2131427504, data);
    }

    public void setSelectedId(long id) {
        this.selectedId = id;
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        // Every item must be an IotCategoryHotWordItem whatever T is; any other type makes this
        // cast throw.
        IotCategoryHotWordItem data = (IotCategoryHotWordItem) item;
        if (AppConfig.USE_COMMON_BTN_SELECTOR) {
            helper.setBackgroundRes(2131231606, 2131165359);
        }
        // Both branches set the state explicitly because a recycled view keeps the selected state
        // of its previous item.
        if (data.getId() == selectedId) {
            helper.getView(2131231606).setSelected(true);
        } else {
            helper.getView(2131231606).setSelected(false);
        }
        helper.setText(2131231606, data.getName());

        Map params = new HashMap();
        // Concatenating an empty string turns a null name into the text "null" rather than a null
        // value.
        params.put("category_item_name", data.getName() + "");
        params.put("category_item_id", data.getId() + "");
        AutoTraceHelper.bindTraceData(helper.itemView,"",params);
    }
}

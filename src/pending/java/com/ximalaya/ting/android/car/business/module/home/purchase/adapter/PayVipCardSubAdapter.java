/*
 * Binds VIP product rows with price, struck-through original price, optional activity text and
 * guide text, and highlights the row whose layout position equals selectedPosition. Selection is
 * tracked two ways: by position through setSelectedPosition, which getSelectedProductId reads
 * back, and by product item id through setSelectedItemId, which updateSelectedIndex maps to an
 * index in the data. Both setters redraw the whole list.
 */
package com.ximalaya.ting.android.car.business.module.home.purchase.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ximalaya.ting.android.car.base.util.CollectionUtils;
import com.ximalaya.ting.android.car.base.util.ResourceUtils;
import com.ximalaya.ting.android.car.opensdk.model.vip.IOTProduct;
import com.ximalaya.ting.android.car.view.adapter.XmCarBaseAdapter;

import java.util.List;

public class PayVipCardSubAdapter extends XmCarBaseAdapter<IOTProduct, BaseViewHolder> {
    /**
     * -1 means no position has been chosen; getSelectedProductId then returns null.
     */
    private int selectedPosition = -1;
    private long selectedItemId = 0;
    private boolean hasSelectedItem = false;
    /**
     * Stays -1 until a product whose item id matches selectedItemId is found.
     */
    private int selectedIndex = -1;

    public PayVipCardSubAdapter(List<IOTProduct> list) {
        super(2131427599, list);
    }

    /**
     * Compares each product's string item id with the decimal text of selectedItemId, so id 42
     * matches "42". The last match wins; with no match or empty data, selectedIndex keeps its
     * previous value.
     */
    private void updateSelectedIndex() {
        List<IOTProduct> productList = getData();
        if (CollectionUtils.isEmpty(productList)) {
            return;
        }

        for (int i = 0; i < productList.size(); i++) {
            if (TextUtils.equals(productList.get(i).getProductItemId(), String.valueOf(selectedItemId))) {
                selectedIndex = i;
            }
        }

    }

    @Override
    protected void convert(BaseViewHolder holder, IOTProduct item) {
        // An introductory price, when present, is shown instead of the discounted price.
        String price = TextUtils.isEmpty(item.getIntroductoryPrice()) ? item.getProductDiscountedPrice() : item.getIntroductoryPrice();
        String originPrice = item.getShowPrice();
        String name = item.getProductName();
        String activityDesc = item.getActivityDesc(); // 活动描述

        //设置原价
        if (TextUtils.isEmpty(originPrice)) {
            // With no original price the view is cleared but still made visible, unlike the
            // activity text below, which is hidden when empty.
            holder.setText(2131231562, "").setVisible(2131231562, true);
        } else {
            SpannableString spannableOriginPrice = new SpannableString(originPrice);
            spannableOriginPrice.setSpan(new StrikethroughSpan(), 0, originPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.setText(2131231562, spannableOriginPrice).setVisible(2131231562, true);
        }

        // 设置活动信息
        if (TextUtils.isEmpty(activityDesc)) {
            holder.setText(2131231504, "").setVisible(2131231504, false);
        } else {
            holder.setText(2131231504, activityDesc).setVisible(2131231504, true);
        }

        // Layout position is compared with selectedPosition, so selection follows the row's place
        // in the list, not the product.
        boolean bSelected = holder.getLayoutPosition() == selectedPosition;

        // 设置标题
        holder.setText(2131231534, name)
            .setTextColor(2131231534, bSelected ? ResourceUtils.getColor(2131034174) : ResourceUtils.getColor(2131034236))
            .setText(2131231561, "¥" + price)
            .setTextColor(2131231561, bSelected ? ResourceUtils.getColor(2131034174) : ResourceUtils.getColor(2131034236))
            .setTextColor(2131231562, bSelected ? ResourceUtils.getColor(2131034209) : ResourceUtils.getColor(2131034211))
            .setTextColor(2131231502, bSelected ? ResourceUtils.getColor(2131034209) : ResourceUtils.getColor(2131034211))
            .setText(2131231502, item.getGuideDesc())
            .setBackgroundRes(2131231659, 2131165421)
            .getView(2131231659).setSelected(bSelected);
    }

    public String getSelectedProductId() {
        if (selectedPosition < 0) {
            return null;
        }
        // selectedPosition must still be a valid index into the current data.
        return getData().get(selectedPosition).getProductItemId();
    }

    public long getSelectedItemId() {
        return selectedItemId;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public boolean isItemSelected() {
        return hasSelectedItem;
    }

    @Override
    public void setNewData(List<IOTProduct> data) {
        // updateSelectedIndex runs before super.setNewData, so it searches the list held before
        // the replacement.
        updateSelectedIndex();
        super.setNewData(data);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public void setSelectedItemId(long selectedItemId) {
        this.selectedItemId = selectedItemId;
        updateSelectedIndex();
        // hasSelectedItem becomes true here whether or not any product matched the id.
        hasSelectedItem = true;
        notifyDataSetChanged();
    }
}

/*
 * Renders IOTProduct entries as VIP price cards, naming each from its duration and auto-renew flag
 * and showing an introductory price with the original struck through. Two independent selections
 * are kept: selectedPosition drives the highlighted card and getSelectedProductItemId, while
 * selectedProductId drives the signed marker and selectedIndex. Both setters call
 * notifyDataSetChanged so every visible card is rebound with the new state.
 */
package com.ximalaya.ting.android.car.business.module.home.purchase.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.util.BundleUtil;
import com.ximalaya.ting.android.car.base.util.ResourceUtils;
import com.ximalaya.ting.android.car.manager.CarModeModule;
import com.ximalaya.ting.android.car.opensdk.model.vip.IOTProduct;
import com.ximalaya.ting.android.car.view.adapter.XmCarBaseAdapter;

import java.util.List;

/**
 * 购买vip产品的Adapter
 */
public class PayVipAdapter extends XmCarBaseAdapter {

    /**
     * -1 means no card is highlighted, since no holder position equals -1.
     */
    private int selectedPosition = -1;
    /**
     * Compared as a decimal string against each product's item id; stays 0 until
     * setSelectedProductId is called.
     */
    private long selectedProductId;
    //是否设置过商品id
    private boolean productSelected = false;
    /**
     * Index of the product whose id matches selectedProductId; -1 until a match is found, and it
     * keeps its last value when no item matches.
     */
    private int selectedIndex = -1;

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        // Rows must be IOTProduct; other types throw ClassCastException here.
        bindProduct(holder, (IOTProduct) item);
    }

    public PayVipAdapter(List data) {
        super(R.layout.item_vip_product, data);
        selectedProductId = 0;
    }

    /**
     * Auto-renew counts only when the flag equals exactly "y". durationDays must be non-null,
     * because a switch on a null String throws NullPointerException. For example, "93" with "y"
     * gives 连续包季, and "93" with any other flag gives 按季购买. Unlisted durations fall back to the
     * product name.
     */
    protected void bindProduct(BaseViewHolder holder, IOTProduct product) {
        String price = product.getIntroductoryPrice();
        String durationDays = product.getDurationDays();
        boolean isAutoRenew = TextUtils.equals(product.getIsAutoRenew(), "y");
        String name;
        switch (durationDays) {
            case "31":
                name = isAutoRenew ? "连续包月" : "按月购买";
                break;
            case "93":
                name = isAutoRenew ? "连续包季" : "按季购买";
                break;
            case "365":
                name = isAutoRenew ? "连续包年" : "按年购买";
                break;
            default:
                name = product.getProductName();
                break;
        }
        // With an introductory price, that price is shown and the discounted price appears struck
        // through. For example, an intro price of "9.9" and a discounted price of "25" show "¥
        // 9.9" and a struck "25". Without one, the discount group is hidden and the discounted
        // price becomes the main price.
        if (!TextUtils.isEmpty(price)) {
            String originalPrice = product.getProductDiscountedPrice();
            SpannableString spannableString = new SpannableString(originalPrice);
            StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
            // The span runs from 0 to the full length, so the whole original price is struck
            // through.
            spannableString.setSpan(strikethroughSpan, 0, originalPrice.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.setVisible(R.id.group_first_discount, true)
                    .setText(R.id.tv_original_price, spannableString);
        } else {
            // Hiding the group explicitly matters because a recycled holder may still show the
            // discount group from a previous product.
            holder.setVisible(R.id.group_first_discount, false);
            price = product.getProductDiscountedPrice();
        }

        // The holder's layout position is compared with the stored position, so the highlight
        // follows the position and not the product.
        boolean isSelected = holder.getLayoutPosition() == selectedPosition;
        // The id is stringified before comparing; a selectedProductId of 123 matches an item id of
        // "123".
        boolean isSignedProduct = TextUtils.equals(product.getProductItemId(),
                String.valueOf(selectedProductId));
        // Selected cards use dark text and other cards white. The background selector depends on
        // car mode, and setSelected on the container switches the selector's state.
        holder.setText(R.id.tv_name, name)
                .setText(R.id.tv_price, "¥ " + price)
                .setTextColor(R.id.tv_name, isSelected ? ResourceUtils.getColor(R.color.color_1e2124) : ResourceUtils.getColor(R.color.white))
                .setTextColor(R.id.tv_price, isSelected ? ResourceUtils.getColor(R.color.color_1e2124) : ResourceUtils.getColor(R.color.white))
                .setTextColor(R.id.tv_original_price, isSelected ? ResourceUtils.getColor(R.color.color_1e2124) : ResourceUtils.getColor(R.color.white))
                .setTextColor(R.id.tv_signed, isSelected ? ResourceUtils.getColor(R.color.color_60_1E2124) : ResourceUtils.getColor(R.color.white))
                .setVisible(R.id.tv_signed, isSignedProduct)
                .setBackgroundRes(R.id.rl_container, CarModeModule.getInstance().isCarMode() ?
                        R.drawable.bg_selector_ffd55f_1affffff_radius_4 :
                        R.drawable.bg_selector_pay_vip)
                .getView(R.id.rl_container).setSelected(isSelected);
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * The index is recomputed before the flag is set and the list rebound, so getSelectedIndex is
     * current once views refresh.
     */
    public void setSelectedProductId(long selectedProductId) {
        this.selectedProductId = selectedProductId;
        updateSelectedIndex();
        productSelected = true;
        notifyDataSetChanged();
    }

    /**
     * Returns early on empty data, leaving selectedIndex unchanged. The loop does not stop at the
     * first match, so with duplicate ids the last matching index wins.
     */
    private void updateSelectedIndex() {
        List<IOTProduct> data = getData();
        if (BundleUtil.isEmpty(data)) {
            return;
        }

        for (int i = 0; i < data.size(); i++) {
            if (TextUtils.equals(data.get(i).getProductItemId(), String.valueOf(selectedProductId))) {
                selectedIndex = i;
            }
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public long getSelectedProductId() {
        return selectedProductId;
    }

    /**
     * Returns null when nothing is highlighted. Otherwise selectedPosition must be within the data
     * size, or get throws.
     */
    public String getSelectedProductItemId() {
        if (selectedPosition < 0) {
            return null;
        }

        return ((IOTProduct) getData().get(selectedPosition)).getProductItemId();
    }

    /**
     * Becomes true after the first setSelectedProductId call, even if that id is 0.
     */
    public boolean isProductSelected() {
        return productSelected;
    }
}

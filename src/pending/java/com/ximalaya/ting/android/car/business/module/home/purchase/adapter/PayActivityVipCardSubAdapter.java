/*
 * Binds VIP product cards from a single layout and highlights the card whose product item id
 * matches the stored selected id. Changing the selection rebinds every row, and taps on the card
 * background are reported through the adapter's child-click listener.
 */
package com.ximalaya.ting.android.car.business.module.home.purchase.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.utils.ResUtil;
import com.ximalaya.ting.android.car.opensdk.model.vip.IOTProduct;
import com.ximalaya.ting.android.car.view.adapter.XmCarBaseAdapter;

import java.util.List;

public class PayActivityVipCardSubAdapter extends XmCarBaseAdapter<IOTProduct, BaseViewHolder> {
    /**
     * Compared against each product's item id with TextUtils.equals, so while it is null a product
     * whose item id is also null is treated as selected.
     */
    private String selectedProductItemId = null;

    public PayActivityVipCardSubAdapter(List<IOTProduct> data) {
        super(R.layout.common_item_vip_product, data);
    }

    public void setSelectedProductItemId(String selectedProductItemId) {
        this.selectedProductItemId = selectedProductItemId;
        // A full data-set refresh is used because both the old and the new selected card must be
        // rebound and their positions are not tracked.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, IOTProduct item) {
        final String productName = item.getProductName();
        final String productItemId = item.getProductItemId();
        final String activityDesc = item.getActivityDesc();
        // For example, with the selected id equal to one product's item id, only that card gets
        // the main text colour on its three text views and a selected background; every other card
        // uses the secondary colour.
        final boolean b = TextUtils.equals(selectedProductItemId, productItemId);
        helper.setText(R.id.tv_subtitle, productName)
            .setTextColor(R.id.tv_subtitle, b?ResUtil.getColor(R.color.car_color_main_text):ResUtil.getColor(R.color.carbase_text_4))
            .setTextColor(R.id.tv_offer_time,  b?ResUtil.getColor(R.color.car_color_main_text):ResUtil.getColor(R.color.carbase_text_4))
            .setTextColor(R.id.tv_offer_price,  b?ResUtil.getColor(R.color.car_color_main_text):ResUtil.getColor(R.color.carbase_text_4))
            .setText(R.id.tv_price, TextUtils.isEmpty(activityDesc) ? "" : activityDesc)
            .getView(R.id.iv_bg).setSelected(b);
        // ll_bg is registered as a child-click view so the listener set by the screen can read the
        // tapped position and call setSelectedProductItemId.
        helper.addOnClickListener(R.id.ll_bg);
    }
}

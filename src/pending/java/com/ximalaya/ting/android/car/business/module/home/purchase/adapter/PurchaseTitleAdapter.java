/*
 * Binds a list of purchase category titles, taken from the album or book map by item type. The row
 * whose adapter position equals selectedPosition is highlighted by selecting the title and showing
 * an indicator.
 */
package com.ximalaya.ting.android.car.business.module.home.purchase.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ximalaya.ting.android.car.business.model.PurchaseTitleMultiEntity;
import com.ximalaya.ting.android.car.manager.CarModeModule;
import com.ximalaya.ting.android.car.view.adapter.XmCarBaseAdapter;
import com.ximalaya.ting.android.opensdk.model.R;

public class PurchaseTitleAdapter extends XmCarBaseAdapter<PurchaseTitleMultiEntity, BaseViewHolder> {

    /**
     * Starts at 0, so the first row is highlighted until the owner picks another.
     */
    private int selectedPosition = 0;

    public PurchaseTitleAdapter() {
        super(2131427566);
    }

    /**
     * Returns the adapter for chaining and does not trigger a redraw itself; rows already bound
     * keep their look until rebound.
     */
    public PurchaseTitleAdapter setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        return this;
    }

    @Override
    protected void convert(BaseViewHolder helper, PurchaseTitleMultiEntity item) {
        int type = item.getItemType();
        String title = "";
        boolean isSelected = false;

        switch (type) {
            case 30:
                title = item.getBookMap().getTitle();
                if (selectedPosition == helper.getAdapterPosition()) {
                    isSelected = true;
                }
                break;
            case 10:
                title = item.getAlbumMap().getName();
                if (selectedPosition == helper.getAdapterPosition()) {
                    isSelected = true;
                }
                break;
            // Types other than 10 and 30 get an empty title and are never highlighted.
            default:
                break;
        }
        TextView titleView = helper.getView(R.id.title);
        View indicator = helper.getView(2131231646);
        titleView.setText(title);
        // The background depends on the child-mode flag read from the shared CarModeModule
        // instance at bind time.
        titleView.setBackgroundResource(CarModeModule.getInstance().isChildModeOn() ? 2131165686 : 2131165687);
        titleView.setSelected(isSelected);
        indicator.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        helper.addOnClickListener(R.id.title);
    }
}

/*
 * Multi-type adapter for purchased content: the constructor maps four item types to their own
 * layouts, and convert branches on each item's type. Album rows (type 10) bind cover and title
 * from the album map. Book rows (type 30) bind cover and name from the book map and show a tag.
 * Types 20 and 40 bind no data, and every type registers the same child view as a click target for
 * the owner's child-click callback.
 */
package com.ximalaya.ting.android.car.business.module.home.purchase.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ximalaya.ting.android.car.business.model.PurchaseContentMultiEntity;
import com.ximalaya.ting.android.car.view.CarCoverView;
import com.ximalaya.ting.android.car.view.adapter.XmCarBaseMultiItemAdapter;
import com.ximalaya.ting.android.opensdk.model.R;

import java.util.List;

public class PurchaseContentAdapter extends XmCarBaseMultiItemAdapter<PurchaseContentMultiEntity, BaseViewHolder> {

    public PurchaseContentAdapter(List<PurchaseContentMultiEntity> data) {
        super(data);
        // Each type code registered here matches a case in convert.
        addItemType(10, 2131427560);
        addItemType(30, 2131427562);
        addItemType(20, 2131427561);
        addItemType(40, 2131427563);
    }

    @Override
    protected void convert(BaseViewHolder helper, PurchaseContentMultiEntity item) {
        switch (item.getItemType()) {
            case 10:
                CarCoverView carCoverView = helper.getView(2131231039);
                TextView tagView = helper.getView(2131231598);
                TextView titleView = helper.getView(R.id.title);
                carCoverView.bindAlbum(item.getAlbumMap());
                titleView.setText(item.getAlbumMap().getTitle());
                helper.addOnClickListener(2131231259);
                break;

            case 20:
                helper.addOnClickListener(2131231259);
                break;
            case 40:
                helper.addOnClickListener(2131231259);
                break;
            case 30:
                CarCoverView bookCoverView = helper.getView(2131231039);
                TextView bookTagView = helper.getView(2131231598);
                TextView bookTitleView = helper.getView(R.id.title);
                // The book cover is bound without a tag; the separate tag view is shown with its
                // own background instead.
                bookCoverView.bindDataWithOutTag(item.getBookMap().getBookCover());
                bookTitleView.setText(item.getBookMap().getBookName());
                bookTagView.setVisibility(View.VISIBLE);
                bookTagView.setBackgroundResource(2131165417);
                helper.addOnClickListener(2131231259);
            default:
                break;
        }
    }
}

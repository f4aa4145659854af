/*
 * Binds each card to a row by showing the title of the segment that CardStateHelper resolves for
 * it; rows for a null card, or for a card with no segment, are left unchanged.
 */
package com.ximalaya.ting.android.car.business.module.home.recommend.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ximalaya.ting.android.car.manager.CardStateHelper;
import com.ximalaya.ting.android.car.opensdk.model.recommend.IOTCardSegent;
import com.ximalaya.ting.android.car.opensdk.model.recommend.IOTCardVO;
import com.ximalaya.ting.android.car.view.adapter.XmCarBaseAdapter;

import java.util.List;

public class SelectSecondCardListAdapter extends XmCarBaseAdapter<IOTCardVO, BaseViewHolder> {

    public SelectSecondCardListAdapter(List<IOTCardVO> datas) {
        super(2131427637, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, IOTCardVO item) {
        if (item == null) return;
        // The title comes from the resolved segment rather than from the card itself.
        IOTCardSegent regetCard = CardStateHelper.INSTANCE.getCardSegment(item);
        if (regetCard == null) return;
        helper.setText(2131231629, regetCard.getCardTitle());
    }
}

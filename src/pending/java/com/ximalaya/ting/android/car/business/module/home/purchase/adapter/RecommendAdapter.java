/*
 * Fills a recommendation card from an IOTAlbumPay: title, intro, formatted play count, track count
 * and a cover that always uses landscape corners.
 */
package com.ximalaya.ting.android.car.business.module.home.purchase.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.util.CountFormatUtils;
import com.ximalaya.ting.android.car.base.util.ResourceUtils;
import com.ximalaya.ting.android.car.carbusiness.util.CoverUrlUtils;
import com.ximalaya.ting.android.car.image.ImageLoader;
import com.ximalaya.ting.android.car.opensdk.model.album.IOTAlbumPay;
import com.ximalaya.ting.android.car.view.adapter.XmCarBaseAdapter;

/**
 * 推荐专辑Adapter
 */


public class RecommendAdapter extends XmCarBaseAdapter {
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Rows must be IOTAlbumPay; other types throw ClassCastException.
        bindRecommend(helper, (IOTAlbumPay) item);
    }

    protected void bindRecommend(BaseViewHolder helper, IOTAlbumPay item) {
        // Title and intro are set as given. The track count gets "集" appended, so 8 shows "8集".
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_content, item.getIntro())
                .setText(R.id.tv_play_count, CountFormatUtils.formatCount(item.getPlayCount()))
                .setText(R.id.tv_track_count, item.getIncludeTrackCount() + "集");

        // The corner type is fixed to landscape regardless of the device orientation.
        ImageLoader.displayImage(getRecyclerView(),
                helper.getView(R.id.iv_cover),
                CoverUrlUtils.getCoverUrl(item.getCover()),
                R.drawable.pic_place_holder_default,
                ResourceUtils.getDimensionPixelSize(R.dimen.size_4px),
                ImageLoader.ImageCornerType.LANDSCAPE);

    }

    /**
     * Passes layout id 0 to the base; being protected, only subclasses or same-package code can
     * create it.
     */
    protected RecommendAdapter() {
        super((int) 0);
    }
}

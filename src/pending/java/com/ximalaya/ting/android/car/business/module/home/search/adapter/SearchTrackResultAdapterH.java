/*
 * Binds single-track search results, one IOTTrackFull per row, using a row layout chosen by
 * orientation when the adapter is built.
 */
package com.ximalaya.ting.android.car.business.module.home.search.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.util.DeviceUtils;
import com.ximalaya.ting.android.car.base.util.StringUtils;
import com.ximalaya.ting.android.car.carbusiness.helper.CoverResolver;
import com.ximalaya.ting.android.car.opensdk.model.track.IOTTrackFull;
import com.ximalaya.ting.android.car.view.CarCoverView;
import com.ximalaya.ting.android.car.view.adapter.XmCarBaseAdapter;
import com.ximalaya.ting.android.opensdk.model.IOT.IOTAlbum;

import java.util.List;

/**
 * 声音搜索结果adapter
 */
public class SearchTrackResultAdapterH extends XmCarBaseAdapter<IOTTrackFull, BaseViewHolder> {



    public SearchTrackResultAdapterH(List<IOTTrackFull> data) {
        // The orientation at construction fixes the row layout for this adapter's life; convert
        // checks whether that layout has an album-title view.
        super(DeviceUtils.isLandscape() ? R.layout.item_search_track_full_single_h: R.layout.item_search_track_full_single_v, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, IOTTrackFull item) {
        //布局中有专辑标题时才展示
        if (helper.getView(R.id.tv_relative_album_name) != null) {
            // This runs only when the layout contains tv_relative_album_name; a track with no
            // album shows 暂无.
            IOTAlbum IOTAlbum = item.getAlbum();
            helper.setText(R.id.tv_relative_album_name, IOTAlbum != null ? IOTAlbum.getTitle() : "暂无");
        }
        // The announcer and pay/subtitle areas are always hidden and the type label is fixed to
        // the single string, so every row reads as a standalone track. The cover comes from
        // CoverResolver and the track's type.
        helper.setVisible(R.id.tv_announcer_desc, false)
                .setVisible(R.id.ll_pay_and_subtitle, false)
                .setText(R.id.tv_track_type, R.string.single)
                .setText(R.id.tv_track_name, item.getTitle())
                .setText(R.id.tv_track_count, StringUtils.formatCount(item.getPlayCount()));
        ((CarCoverView)helper.getView(R.id.item_iv_cover)).bindData(CoverResolver.resolveCover(item), item.getType(), false);
    }
}

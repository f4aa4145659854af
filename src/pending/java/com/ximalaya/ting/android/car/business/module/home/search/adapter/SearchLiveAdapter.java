/*
 * Binds live rooms to rows that show the name, category, formatted play count and host nickname,
 * plus a cover image. The row layout and the image style depend on orientation.
 */
package com.ximalaya.ting.android.car.business.module.home.search.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ximalaya.ting.android.car.base.util.DeviceUtils;
import com.ximalaya.ting.android.car.base.util.ResourceUtils;
import com.ximalaya.ting.android.car.base.util.StringUtils;
import com.ximalaya.ting.android.car.carbusiness.helper.CoverResolver;
import com.ximalaya.ting.android.car.image.ImageLoader;
import com.ximalaya.ting.android.car.opensdk.model.live.liveContent.IOTLive;
import com.ximalaya.ting.android.car.view.adapter.XmCarBaseAdapter;

import java.util.List;

public class SearchLiveAdapter extends XmCarBaseAdapter<IOTLive, BaseViewHolder> {

    public SearchLiveAdapter(List<IOTLive> preSet) {
        // The layout is fixed at construction, so an orientation change needs a new adapter.
        super(DeviceUtils.isHorizontal() ? 2131427594 : 2131427595, preSet);
    }

    @Override
    protected void convert(BaseViewHolder helper, IOTLive item) {
        // The play count goes through StringUtils.formatCount before it is shown; the other three
        // texts are set as given.
        helper.setText(2131231606, item.getName())
                .setText(2131231605, item.getCategoryName())
                .setText(2131231549, StringUtils.formatCount(item.getPlayCount()))
                .setText(2131231445, item.getNickName());
        // The cover URL comes from CoverResolver and loads against mContext with a placeholder and
        // a fixed dimension; horizontal screens use the LANDSCAPE style and others use DEFAULT.
        ImageLoader.load(mContext, (ImageView) helper.getView(2131231065), CoverResolver.getCoverUrl(item), 2131165659, ResourceUtils.getDimension(2131099985), DeviceUtils.isHorizontal() ? ImageLoader.ImageStyle.LANDSCAPE : ImageLoader.ImageStyle.DEFAULT);
    }
}

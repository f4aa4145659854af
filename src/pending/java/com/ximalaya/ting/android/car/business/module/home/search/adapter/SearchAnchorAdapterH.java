/*
 * Binds announcer search results to list rows. Each row shows the announcer's nickname and small
 * picture. Both the row layout and the picture size depend on whether the screen is horizontal.
 */
package com.ximalaya.ting.android.car.business.module.home.search.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ximalaya.ting.android.car.base.util.DeviceUtils;
import com.ximalaya.ting.android.car.base.util.ResourceUtils;
import com.ximalaya.ting.android.car.image.ImageLoader;
import com.ximalaya.ting.android.car.opensdk.model.album.IOTAnnouncer;
import com.ximalaya.ting.android.car.view.adapter.XmCarBaseAdapter;

import java.util.List;

public class SearchAnchorAdapterH extends XmCarBaseAdapter<IOTAnnouncer, BaseViewHolder> {

    public SearchAnchorAdapterH(List<IOTAnnouncer> preSet) {
        // The layout is chosen once, when the adapter is built, so a rotated screen needs a new
        // adapter.
        super(DeviceUtils.isHorizontal() ? 2131427493 : 2131427494, preSet);
    }

    @Override
    protected void convert(BaseViewHolder helper, IOTAnnouncer item) {
        // A null nickname is shown as an empty string.
        helper.setText(2131231534, item.getNickname() == null ? "" : item.getNickname());
        ImageView iv = helper.getView(2131231080);
        // Loads the small picture with a placeholder drawable, at a size from a dimension that
        // depends on orientation.
        ImageLoader.load(getRecyclerView(), iv, item.getSmallPic(), 2131165659, ResourceUtils.getDimension(DeviceUtils.isHorizontal() ? 2131099959 : 2131099936), ImageLoader.ImageStyle.DEFAULT);
    }
}

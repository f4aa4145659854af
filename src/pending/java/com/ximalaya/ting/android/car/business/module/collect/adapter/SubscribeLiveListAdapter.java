/*
 * Binds subscribed live-room items into list rows. Each row loads its cover through ImageLoader
 * tied to the passed fragment and sets the name. The row is highlighted when PlayManager reports
 * it as the current live item and the player is playing. The row shows a listener count or an
 * ended label, depending on the status. The fragment is kept only for image loading.
 */
package com.ximalaya.ting.android.car.business.module.collect.adapter;

import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ximalaya.ting.android.car.base.util.ContextHolder;
import com.ximalaya.ting.android.car.base.util.DeviceUtils;
import com.ximalaya.ting.android.car.base.util.ResourceUtils;
import com.ximalaya.ting.android.car.base.util.StringUtils;
import com.ximalaya.ting.android.car.carbusiness.cover.CoverResolver;
import com.ximalaya.ting.android.car.carbusiness.module.play.PlayManager;
import com.ximalaya.ting.android.car.carbusiness.player.PlayerController;
import com.ximalaya.ting.android.car.image.ImageLoader;
import com.ximalaya.ting.android.car.opensdk.model.live.liveContent.IOTLive;
import com.ximalaya.ting.android.car.view.adapter.XmCarBaseAdapter;

public class SubscribeLiveListAdapter extends XmCarBaseAdapter<IOTLive, BaseViewHolder> {
    private Fragment fragment;

    public SubscribeLiveListAdapter(Fragment fragment) {
        super(DeviceUtils.useAlternateLayout() ? 2131427603 : 2131427602);
        this.fragment = fragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, IOTLive data) {
        if (data == null) {
            return;
        }

        ImageLoader.loadImage(fragment, (ImageView) helper.getView(2131231065), CoverResolver.getLiveCoverUrl(data),
                2131165659, ResourceUtils.getDimension(2131099985), ImageLoader.ImageScaleType.DEFAULT);

        //设置标题
        if (!StringUtils.isEmpty(data.getName())) {
            helper.setText(2131231132, data.getName());
        } else {
            // A missing or empty name is written as an empty string, so a recycled row never shows
            // the previous item's title.
            helper.setText(2131231132, "");
        }

        // Highlighting needs both a matching live id and active playback, so a paused current live
        // stays in the normal color. The same three text views are recolored in both branches so
        // that recycled rows reset.
        if (PlayManager.getInstance().getCurrentLiveId() == data.getLiveId() && PlayerController.isPlaying()) {
            helper.setTextColor(2131231132, ContextHolder.getContext().getColor(2131034239));
            helper.setTextColor(2131231546, ContextHolder.getContext().getColor(2131034239));
            helper.setTextColor(2131231510, ContextHolder.getContext().getColor(2131034239));
        } else {
            helper.setTextColor(2131231132, ContextHolder.getContext().getColor(2131034357));
            helper.setTextColor(2131231546, ContextHolder.getContext().getColor(2131034357));
            helper.setTextColor(2131231510, ContextHolder.getContext().getColor(2131034357));
        }

        // Only status 9 shows the count, so 120 listeners gives "120人"; every other status shows
        // the ended text.
        if (data.getStatus() != 9) {
            helper.setText(2131231546, "直播已结束");
        } else {
            helper.setText(2131231546, data.getPlayCount() + "人");
        }
    }
}

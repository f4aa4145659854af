/*
 * Binds each subscribed MusicInfo to a list row: the cover image, the song name, and the singer
 * name after a label.
 */
package com.ximalaya.ting.android.car.business.module.collect.adapter;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseViewHolder;
import com.rich.czlylibary.bean.MusicInfo;
import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.utils.DeviceUtil;
import com.ximalaya.ting.android.car.view.CarCoverView;
import com.ximalaya.ting.android.car.view.adapter.XmCarBaseAdapter;

public class SubscribeMusicListAdapter extends XmCarBaseAdapter<MusicInfo, BaseViewHolder> {


    public SubscribeMusicListAdapter(Fragment fragment) {
        // 平板与其他设备使用同一布局
        super(DeviceUtil.isPad() ? R.layout.item_track_list_subscribe_music
                : R.layout.item_track_list_subscribe_music);
    }

    @Override
    protected void convert(BaseViewHolder helper, MusicInfo item) {
        // A null entry skips binding, so that row keeps whatever its recycled view already held.
        if (item == null) {
            return;
        }
        CarCoverView carCoverView = helper.getView(R.id.cv_album_cover);
        carCoverView.bindData(item.getPicUrl(), 9, false);
        helper.setText(R.id.tv_track_title, item.getMusicName());
        helper.setText(R.id.tv_track_desc, "演唱者:" + item.getSingerName());

    }
}

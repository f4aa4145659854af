/*
 * Binds one song row, with the landscape or portrait item layout fixed when the adapter is built,
 * so a rotation needs a new adapter. Each row shows the song name and its first singer, or 暂无 when
 * there is none. It hides several views, sets a fixed string resource, and binds the cover view
 * with a fixed drawable.
 */
package com.ximalaya.ting.android.car.business.module.home.search.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.rich.czlylibary.bean.SingerForVoiceBox;
import com.rich.czlylibary.bean.SongNewVoiceBox;
import com.ximalaya.ting.android.car.base.util.DeviceUtil;
import com.ximalaya.ting.android.car.view.CarCoverView;
import com.ximalaya.ting.android.car.view.adapter.XmCarBaseAdapter;

import java.util.List;

public class SearchMusicResultAdapterH extends XmCarBaseAdapter<SongNewVoiceBox, BaseViewHolder> {
    public SearchMusicResultAdapterH(List<SongNewVoiceBox> data) {
        super(DeviceUtil.isLandscape() ? 2131427531 : 2131427532, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SongNewVoiceBox item) {
        // The singer text is set only when the current layout contains that view.
        if (helper.getView(2131231482) != null) {
            SingerForVoiceBox[] singers = item.getSingers();
            String singerName = "暂无";
            // Only the first singer is shown; with two singers, the second is not displayed.
            if (singers != null && singers.length > 0) {
                singerName = singers[0].getName();
            }
            helper.setText(2131231482, singerName);
        }
        helper.setVisible(2131231105, false)
                .setVisible(2131231529, false)
                .setText(2131231045, 2131558455)
                .setVisible(2131231054, false)
                .setText(2131231651, item.getName());
        ((CarCoverView) helper.getView(2131231129)).bindData(2131165660, -1, false);
    }
}

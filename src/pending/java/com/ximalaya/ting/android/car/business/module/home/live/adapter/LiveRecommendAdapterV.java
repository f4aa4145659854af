/*
 * Binds recommendation items for the vertical phone list. Type 1 rows show a live's title,
 * nickname, play count, optional category and a cover chosen by CoverResolver, with the title red
 * while that live is playing. Type 2 has its own layout but binds no data. While binding, the
 * adapter records the playing row's position for the fragment's refresh.
 */
package com.ximalaya.ting.android.car.business.module.home.live.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.util.ContextHolder;
import com.ximalaya.ting.android.car.base.util.ResourceUtils;
import com.ximalaya.ting.android.car.base.util.StringUtils;
import com.ximalaya.ting.android.car.carbusiness.live.CoverResolver;
import com.ximalaya.ting.android.car.carbusiness.module.play.PlayManager;
import com.ximalaya.ting.android.car.carbusiness.player.PlayerController;
import com.ximalaya.ting.android.car.carbusiness.reqeust.bean.LiveRecommendMulityItem;
import com.ximalaya.ting.android.car.image.ImageLoader;
import com.ximalaya.ting.android.car.opensdk.model.live.liveContent.IOTLive;
import com.ximalaya.ting.android.car.view.adapter.XmCarBaseMultiItemAdapter;

import java.util.List;

/** 直播推荐页 竖向list */
public class LiveRecommendAdapterV extends XmCarBaseMultiItemAdapter<LiveRecommendMulityItem, BaseViewHolder> {
    /**
     * Stays -1 until a playing row is bound and is never reset here, so it names the last row
     * drawn as playing.
     */
    private int playingPosition = -1;

    public LiveRecommendAdapterV(List<LiveRecommendMulityItem> data) {
        super(data);
        // The "more" layout is inflated for type 2, and convert leaves it as inflated.
        addItemType(1, R.layout.item_live_recommend_mulity_v);
        addItemType(2, R.layout.item_live_recommend_more_v);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveRecommendMulityItem item) {
        if (item == null) {
            return;
        }
        switch (item.getItemType()) {
            case 1:
                // 直播
                IOTLive iotLive = item.getIOTLive();
                // Red title and a recorded position only when the id matches and the player is
                // playing; otherwise the title is grey.
                if (PlayManager.getInstance().getPlayingLiveId() == iotLive.getLiveId() && PlayerController.isPlaying()) {
                    playingPosition = helper.getAdapterPosition();
                    helper.setTextColor(R.id.tv_live_list_title, ContextHolder.getResources().getColor(R.color.car_color_eb4f38));
                } else {
                    helper.setTextColor(R.id.tv_live_list_title, ContextHolder.getResources().getColor(R.color.car_color_333333));
                }
                helper.setText(R.id.tv_live_list_nickname, iotLive.getNickName());
                helper.setText(R.id.tv_live_list_play_number, iotLive.getPlayCount() + "人");
                // 是否显示大分类
                if (!StringUtils.isEmpty((CharSequence) iotLive.getCategoryName())) {
                    helper.setVisible(R.id.tv_category_desc, true);
                    helper.setText(R.id.tv_category_desc, iotLive.getCategoryName());
                } else {
                    helper.setVisible(R.id.tv_category_desc, false);
                }
                helper.setText(R.id.tv_live_list_title, iotLive.getName());

                // 封面图片
                ImageLoader.display(helper.itemView, (ImageView) helper.getView(R.id.iv_live_list_pic),
                        CoverResolver.resolveCover(iotLive),
                        R.drawable.default_live,
                        ResourceUtils.getResourceValue(R.dimen.car_live_cover_43),
                        ImageLoader.ImageScaleType.FIT);
                break;
            default:
                break;
        }
    }

    public int getPlayingPosition() {
        return playingPosition;
    }
}

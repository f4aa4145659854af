/*
 * Binds recommendation items for the tablet grid. Type 1 rows show a live's title, play count,
 * optional category and middle-size cover, with the title red while that live is playing. Type 2
 * is the "more" cell, tagged for automatic tracking. While binding, the adapter records the
 * position of the playing row, which the fragment reads through getPlayingPosition to choose which
 * row to redraw.
 */
package com.ximalaya.ting.android.car.business.module.home.live.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.util.ContextHolder;
import com.ximalaya.ting.android.car.base.util.ResourceUtils;
import com.ximalaya.ting.android.car.base.util.StringUtils;
import com.ximalaya.ting.android.car.carbusiness.module.play.PlayManager;
import com.ximalaya.ting.android.car.carbusiness.player.PlayerController;
import com.ximalaya.ting.android.car.carbusiness.reqeust.bean.LiveRecommendMulityItem;
import com.ximalaya.ting.android.car.image.ImageLoader;
import com.ximalaya.ting.android.car.opensdk.model.live.liveContent.IOTLive;
import com.ximalaya.ting.android.car.view.adapter.XmCarBaseMultiItemAdapter;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

import java.util.List;

/** 直播推荐页 横向list */
public class LiveRecommendAdapterH extends XmCarBaseMultiItemAdapter<LiveRecommendMulityItem, BaseViewHolder> {
    /**
     * Stays -1 until a playing row is bound; this class never resets it, so it keeps the last row
     * drawn as playing.
     */
    private int playingPosition = -1;

    public LiveRecommendAdapterH(List<LiveRecommendMulityItem> data) {
        super(data);
        // Type 1 and type 2 items each inflate their own layout.
        addItemType(1, R.layout.item_live_recommend_mulity);
        addItemType(2, R.layout.item_live_recommend_more);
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
                // The id must match and the player must be playing; the matching row's position is
                // remembered for later refreshes.
                if (PlayManager.getInstance().getPlayingLiveId() == iotLive.getLiveId() && PlayerController.isPlaying()) {
                    playingPosition = helper.getAdapterPosition();
                    helper.setTextColor(R.id.tv_live_list_title, ContextHolder.getResources().getColor(R.color.car_color_eb4f38));
                } else {
                    helper.setTextColor(R.id.tv_live_list_title, ContextHolder.getResources().getColor(R.color.car_color_333333));
                }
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
                        iotLive.getCoverMiddle(),
                        R.drawable.default_live,
                        ResourceUtils.getResourceValue(R.dimen.car_live_cover_43),
                        ImageLoader.ImageScaleType.FIT);
                break;
            case 2:
                // Attaches tracking data to the "more" cell, with the label "更多".
                AutoTraceHelper.bindTraceData(helper.itemView, "Live_Recommend_Adapter_More", "更多");
                break;
            default:
                break;
        }
    }

    public int getPlayingPosition() {
        return playingPosition;
    }
}

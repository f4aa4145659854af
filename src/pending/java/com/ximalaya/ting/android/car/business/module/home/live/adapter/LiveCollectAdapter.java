/*
 * Binds live entries to rows in one of two presentations, fixed by mode at construction. Mode 2,
 * the default, shows the nickname, category, play count and a cropped cover. Mode 1 highlights the
 * live that is playing, shows an ended state for entries that are not live, fits the cover and
 * adjusts bottom margins. The cover URL falls back from the middle size to the large size to the
 * small size.
 */
package com.ximalaya.ting.android.car.business.module.home.live.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.util.ContextHolder;
import com.ximalaya.ting.android.car.base.util.DeviceUtils;
import com.ximalaya.ting.android.car.base.util.ResourceUtils;
import com.ximalaya.ting.android.car.carbusiness.module.play.PlayManager;
import com.ximalaya.ting.android.car.carbusiness.player.PlayerController;
import com.ximalaya.ting.android.car.image.ImageLoader;
import com.ximalaya.ting.android.car.opensdk.model.live.liveContent.IOTLive;
import com.ximalaya.ting.android.car.view.adapter.XmCarBaseAdapter;

import java.util.List;

/**
 * 直播收藏adapter
 */
public class LiveCollectAdapter extends XmCarBaseAdapter<IOTLive, BaseViewHolder> {

    /**
     * Set by the three-argument constructor; any value other than 1 or 2 leaves the row unbound.
     */
    private int mode = 2;

    public LiveCollectAdapter(int layoutResId, List<IOTLive> data) {
        super(layoutResId, data);
    }

    public LiveCollectAdapter(int layoutResId, List<IOTLive> data, int mode) {
        super(layoutResId, data);
        this.mode = mode;
    }

    @Override
    protected void convert(BaseViewHolder helper, IOTLive item) {
        if (item == null) {
            return;
        }
        if (mode == 2) {
            // A null or empty nickname is written as an empty string.
            helper.setText(R.id.tv_live_list_nickname,
                    !TextUtils.isEmpty(item.getNickName()) ? item.getNickName() : "");
            // Joins category and name with a middle dot, for example "音乐 · 晚间".
            helper.setText(R.id.tv_category_desc, item.getCategoryName() + " · " + item.getName());
            helper.setText(R.id.tv_live_list_play_number, item.getPlayCount() + "人");
            helper.setText(R.id.tv_live_category_tag, item.getCategoryName());
            ImageLoader.display(getRecyclerView(), (ImageView) helper.getView(R.id.iv_live_list_pic),
                    getCoverUrl(item),
                    R.drawable.default_live,
                    ResourceUtils.getResourceValue(R.dimen.car_live_cover_43),
                    ImageLoader.ImageScaleType.CROP);
        } else if (mode == 1) {
            // The title is red only while PlayManager's playing id equals this entry's id and the
            // player is playing. Otherwise it is grey, so every bind sets one of the two colours.
            if (PlayManager.getInstance().getPlayingLiveId() == item.getLiveId() && PlayerController.isPlaying()) {
                helper.setTextColor(R.id.tv_live_list_title, ContextHolder.getResources().getColor(R.color.car_color_eb4f38));
            } else {
                helper.setTextColor(R.id.tv_live_list_title, ContextHolder.getResources().getColor(R.color.car_color_333333));
            }
            // 9: 直播中
            if (item.getStatus() == 9) {
                helper.setText(R.id.tv_live_list_play_number, item.getPlayCount() + "人");
                helper.setText(R.id.tv_live_list_title, item.getName());
            } else {
                // Any status other than 9 shows a count of "0" and replaces the title with
                // "直播已结束".
                helper.setText(R.id.tv_live_list_play_number, "0");
                helper.setText(R.id.tv_live_list_title, "直播已结束");
            }
            // The nickname is written only in landscape; in portrait the view is not touched.
            if (DeviceUtils.isLandscape()) {
                helper.setText(R.id.tv_live_list_nickname, item.getNickName());
            }
            helper.setText(R.id.tv_category_desc, item.getCategoryName());
            ImageLoader.display(getRecyclerView(), (ImageView) helper.getView(R.id.iv_live_list_pic),
                    getCoverUrl(item),
                    R.drawable.default_live,
                    ResourceUtils.getResourceValue(R.dimen.car_live_cover_43),
                    ImageLoader.ImageScaleType.FIT);
            // The bottom margin is set on every bind because rows are recycled. On tablets it is
            // always 0; on phones only the last position gets car_dp_200, and all other rows get
            // 0.
            if (DeviceUtils.isTablet()) {
                ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
                layoutParams.bottomMargin = 0;
                helper.itemView.setLayoutParams(layoutParams);
            } else {
                // 最后一项动态设置底部间距
                ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
                if (helper.getAdapterPosition() == getItemCount() - 1) {
                    layoutParams.bottomMargin = ResourceUtils.getResourceValue(R.dimen.car_dp_200);
                } else {
                    layoutParams.bottomMargin = 0;
                }
                helper.itemView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Returns the first non-empty cover of middle, large, small. For example, an empty middle and
     * a set large returns large; a null item or all-empty covers give "".
     */
    private String getCoverUrl(IOTLive iotLive) {
        if (iotLive == null) {
            return "";
        }
        if (!TextUtils.isEmpty(iotLive.getCoverMiddle())) {
            return iotLive.getCoverMiddle();
        } else if (!TextUtils.isEmpty(iotLive.getCoverLarge())) {
            return iotLive.getCoverLarge();
        } else if (!TextUtils.isEmpty(iotLive.getCoverSmall())) {
            return iotLive.getCoverSmall();
        }
        return "";
    }

}

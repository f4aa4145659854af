/*
 * Binds full track entries to list rows, showing the formatted duration, a numbered title, and a
 * separate title view for the track now playing. replaceTracks and appendTracks both store the
 * total count and the order direction before changing the data, so convert numbers rows using the
 * values from the latest load. Numbering is skipped when the player reports an unordered play
 * list.
 */
package com.ximalaya.ting.android.car.business.module.play.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ximalaya.ting.android.car.carbusiness.player.PlayerController;
import com.ximalaya.ting.android.car.util.TimeFormatter;
import com.ximalaya.ting.android.car.manager.CarModeModule;
import com.ximalaya.ting.android.car.opensdk.model.track.IOTTrackFull;
import com.ximalaya.ting.android.car.view.adapter.XmCarBaseAdapter;
import com.ximalaya.ting.android.opensdk.model.R;

import java.util.List;

public class PlayListAdapterNew extends XmCarBaseAdapter<IOTTrackFull, BaseViewHolder> {

    /**
     * Chooses between counting up from orderNum and counting down from totalCount.
     */
    private boolean reverseOrder;
    /**
     * Used only for reverse numbering.
     */
    private int totalCount;

    public PlayListAdapterNew() {
        super(2131427558);
    }

    @Override
    protected void convert(BaseViewHolder helper, IOTTrackFull item) {
        if (item == null) {
            return;
        }

        helper.setText(2131230913, TimeFormatter.formatDuration(item.getDuration()));

        if (PlayerController.isUnorderedPlayList()) {
            helper.setText(R.id.title, item.getTitle());
            helper.setText(2131231287, item.getTitle());
        } else {
            if (!reverseOrder) {
                // Forward numbering starts at 1: orderNum 0 shows "1. " before the title.
                helper.setText(R.id.title, item.getOrderNum() + 1 + ". " + item.getTitle());
                helper.setText(2131231287, item.getOrderNum() + 1 + ". " + item.getTitle());
            } else {
                // Reverse numbering counts down: with totalCount 50, orderNum 0 shows "50. " and
                // orderNum 49 shows "1. ".
                helper.setText(R.id.title, totalCount - item.getOrderNum() + ". " + item.getTitle());
                helper.setText(2131231287, totalCount - item.getOrderNum() + ". " + item.getTitle());
            }
        }

        // The current track shows only the second title view, in the mode color; other rows show
        // the first title, white when free to play and grey otherwise.
        if (PlayerController.isCurrentTrack(item.getId())) {
            helper.setTextColor(2131231287, CarModeModule.getInstance().getModeColor());
            helper.setGone(R.id.title, false);
            helper.setVisible(2131231287, true);
        } else {
            if (item.canFreePlay()) {
                helper.setTextColor(R.id.title, Color.WHITE);
            } else {
                helper.setTextColor(R.id.title, Color.parseColor("#666666"));
            }
            helper.setVisible(R.id.title, true);
            helper.setGone(2131231287, false);
        }
    }

    /**
     * 替换adapter中数据，展示时通过orderNum,isReverseOrder信息展示序号
     * 由于是替换操作，传入的参数一定要是完整的list
     */
    public void replaceTracks(List<IOTTrackFull> list, int totalCount, boolean isReverseOrder) {
        this.totalCount = totalCount;
        this.reverseOrder = isReverseOrder;
        setNewData(list);
    }

    /**
     * 分页，新增数据
     */
    public void appendTracks(List<IOTTrackFull> list, int totalCount, boolean reverseOrder) {
        // These values apply to every row, so rows already shown use the new count and direction
        // when they are bound again.
        this.totalCount = totalCount;
        this.reverseOrder = reverseOrder;
        addData(list);
    }

}

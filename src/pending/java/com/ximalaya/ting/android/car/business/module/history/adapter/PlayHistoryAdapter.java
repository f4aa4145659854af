/*
 * Binds a mixed list of play-history rows: items of view type 2 are date-section labels with a
 * clear icon, and items of view type 1 wrap a play record that is either a radio or a track. The
 * constructor registers one layout per type. convert casts each item according to the holder's
 * view type, fills the cover image and the texts, and registers child click targets that reach the
 * adapter's child-click listener.
 */
package com.ximalaya.ting.android.car.business.module.history.adapter;

import android.util.Log;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.util.DeviceUtils;
import com.ximalaya.ting.android.car.base.util.ResourceUtils;
import com.ximalaya.ting.android.car.business.model.PlayHistoryItem;
import com.ximalaya.ting.android.car.business.model.TimeLabelItem;
import com.ximalaya.ting.android.car.carbusiness.cover.CoverResolver;
import com.ximalaya.ting.android.car.util.TimeFormatter;
import com.ximalaya.ting.android.car.opensdk.model.history.IOTHistoryPlayRecordFull;
import com.ximalaya.ting.android.car.opensdk.model.live.radio.IOTRadio;
import com.ximalaya.ting.android.car.opensdk.model.track.IOTTrackFull;
import com.ximalaya.ting.android.car.view.CarImageView;
import com.ximalaya.ting.android.car.view.adapter.XmCarBaseMultiItemAdapter;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Items of type 2 must be TimeLabelItem and items of type 1 must be PlayHistoryItem, because
 * convert casts on the view type without checking.
 */
public class PlayHistoryAdapter<T extends MultiItemEntity> extends XmCarBaseMultiItemAdapter<T, BaseViewHolder> {

    /**
     * Type 1 uses a separate row layout when DeviceUtils.isMagicBox() is true, so both row layouts
     * must contain every view id that convert looks up.
     */
    public PlayHistoryAdapter(List<T> data) {
        super(data);
        //时间标签
        addItemType(2,R.layout.item_history_time_label);
        //历史记录
        addItemType(1, DeviceUtils.isMagicBox() ?
                R.layout.item_history_content_magicbox :
                R.layout.item_history_content);
    }

    @Override
    protected void convert(BaseViewHolder holder, T item) {
        int itemViewType = holder.getItemViewType();
        switch (itemViewType) {
            case 2:{
                //时间标签
                TimeLabelItem timeLabelItem = (TimeLabelItem) item;
                holder.setText(R.id.tv_label, timeLabelItem.getLabel());
                // The clear icon is only registered as a child click; the adapter's child-click
                // listener decides what it does.
                holder.addOnClickListener(R.id.iv_empty);
            }
                break;
            case 1:{
                //历史记录
                PlayHistoryItem playHistoryItem = (PlayHistoryItem) item;
                IOTHistoryPlayRecordFull playHistory = playHistoryItem.getPlayHistory();
                // Content type 2 is a radio record: the cover comes from the radio, and the
                // description shows the date from getEndedAt. When the radio is null, the row
                // views are not filled here.
                if (playHistory.getContentType() == 2) {
                    IOTRadio radio = playHistory.getRadio();
                    if (radio != null) {
                        CarImageView ivIcon = holder.getView(R.id.iv_item_icon);
                        ivIcon.loadNetRes(CoverResolver.getRadioCover(radio)).radius(ResourceUtils.getDimension(R.dimen.item_history_item_radius)).build();

                        holder.setText(R.id.tv_item_name, radio.getName());
                        holder.setText(R.id.tv_item_desc, "上次收听时间:" + formatDate(playHistory.getEndedAt()));
                    }
                }

                if (playHistory.getContentType() == 1) {
                    IOTTrackFull track = playHistory.getTrack();
                    if (track != null) {
                        // The image uses the album cover of the record, while the log line prints
                        // the track's own cover.
                        final String trackCoverUrl = CoverResolver.getAlbumCover(playHistory.getAlbum());
                        Log.i("PlayHistoryAdapter","PlayHistoryAdapter/convert: title = " +track.getTitle()+
                                "\n,type = "+track.getType()+"\n,cover = "+ CoverResolver.getTrackCover(track));
                        CarImageView ivIcon = holder.getView(R.id.iv_item_icon);
                        ivIcon.loadNetRes(trackCoverUrl).radius(ResourceUtils.getDimension(R.dimen.item_history_item_radius)).build();
                        holder.setText(R.id.tv_item_name, track.getTitle());

                        // The description is the total duration plus the played share. For
                        // example, 45 played seconds of a 120 second track gives 37.5, which
                        // formatPercent turns into " 已播38%".
                        holder.setText(R.id.tv_item_desc, TimeFormatter.formatDuration(track.getDuration()) + " 已播" + formatPercent(playHistory.getPlayedSecs(), track.getDuration()) + "%");
                    }
                }
                holder.setText(R.id.btn_delete, R.string.btn_delete);
                // Both the delete button and the whole row are child clicks, so the listener tells
                // them apart by view id.
                holder.addOnClickListener(R.id.btn_delete);
                holder.addOnClickListener(R.id.root);
                // Attaches the play record to the delete button for auto-trace click reporting.
                AutoTraceHelper.bindData(holder.getView(R.id.btn_delete), "PlayHistory_Adapter_Delete", playHistory);
            }
                break;
        }
    }

    /**
     * Returns the played percentage as text with no fractional part. A zero duration makes the
     * float division give a non-finite value rather than throw.
     */
    private String formatPercent(long startPosition, long duration) {
        //创建一个数值格式化对象
        NumberFormat numberFormat = NumberFormat.getInstance();
        //设置精确到小数点后2位
        numberFormat.setMaximumFractionDigits(2);
        String result = numberFormat.format((float) startPosition / (float) duration * 100);
        // The formatter keeps up to two decimals, for example "37.5"; a value containing "." is
        // then rounded half up by Math.round, giving "38".
        if (result.contains(".")) {
            result = Math.round(Double.parseDouble(result)) + "";
        }
        return result;
    }

    /**
     * Formats epoch milliseconds as a yyyy-MM-dd date in the default time zone and locale.
     */
    private String formatDate(long timeStamp) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeStamp);
        Date date = cal.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(date);
    }
}

/*
 * Shows setting entries as rows, each with a name, an optional line of extra text and an update
 * marker, driven by the flags on each SettingInfo. buildHolder looks up the three views, and
 * bindViewDatas sets their text and visibility; a tap on a row does nothing here.
 */
package com.ximalaya.ting.android.car.adapter.tab;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.model.SettingInfo;
import com.ximalaya.ting.android.framework.adapter.HolderAdapter;

import java.util.List;

public class SettingAdapter extends HolderAdapter<SettingInfo> {

    public SettingAdapter(Context context, List<SettingInfo> listData) {
        super(context, listData);
    }

    @Override
    public void onClick(View view, SettingInfo t, int position, BaseViewHolder holder) {

    }

    @Override
    public int getConvertViewId() {
        return R.layout.item_setting;
    }

    @Override
    public BaseViewHolder buildHolder(View convertView) {
        ViewHolder holder = new ViewHolder();
        holder.nameTxt = (TextView) convertView.findViewById(R.id.name);
        holder.extraInfoTxt = (TextView) convertView.findViewById(R.id.extra_info);
        holder.update = (ImageView) convertView.findViewById(R.id.update);
        return holder;
    }

    @Override
    public void bindViewDatas(BaseViewHolder holder, SettingInfo t, int position) {

        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.nameTxt.setText(t.getName());
        // Extra text is set only when isHasExtra is true. Otherwise the view is set to GONE so it
        // takes no room, and any text from an earlier bind stays but is not shown.
        if (t.isHasExtra()) {
            viewHolder.extraInfoTxt.setText(t.getExtraInfo());
            viewHolder.extraInfoTxt.setVisibility(View.VISIBLE);
        } else {
            viewHolder.extraInfoTxt.setVisibility(View.GONE);
        }

        // Visibility is set on every bind in both directions, so a reused row never keeps the
        // marker from a previous entry.
        viewHolder.update.setVisibility(t.isShowUpdate() ? View.VISIBLE : View.GONE);
    }

    private static class ViewHolder extends BaseViewHolder {
        TextView nameTxt;
        TextView extraInfoTxt;
        ImageView update;
    }

}

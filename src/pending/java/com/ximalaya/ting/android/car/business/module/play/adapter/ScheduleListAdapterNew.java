/*
 * Binds schedule entries to rows that show the start and end times joined by a hyphen, along with
 * the related program's name. The entry matching the playing model is shown in a separate title
 * view in the mode color. For type 2 lists, each row asks isOnAir about its time range and dims
 * its text to translucent white when the answer is true; other types always use opaque white. A
 * missing program or name shows placeholder text.
 */
package com.ximalaya.ting.android.car.business.module.play.adapter;

import android.graphics.Color;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ximalaya.ting.android.car.manager.CarModeModule;
import com.ximalaya.ting.android.car.manager.PlayStateModule;
import com.ximalaya.ting.android.car.opensdk.model.live.schedule.IOTSchedule;
import com.ximalaya.ting.android.car.view.adapter.XmCarBaseAdapter;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.R;
import com.ximalaya.ting.android.opensdk.util.c_2;
import com.ximalaya.ting.android.opensdk.util.g_2;

public class ScheduleListAdapterNew extends XmCarBaseAdapter<IOTSchedule, BaseViewHolder> {
    /**
     * Set by the fragment; only the value 2 turns on the on-air check.
     */
    private int type = 0;

    public ScheduleListAdapterNew(int type) {
        super(2131427591);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, IOTSchedule item) {
        if (item == null) {
            return;
        }
        helper.setText(2131230913, String.format("%s-%s", item.getStartTime(), item.getEndTime()));
        if (isOnAir(item.getStartTime(), item.getEndTime())) {
            helper.setTextColor(2131230913, Color.parseColor("#66FFFFFF"));
            helper.setTextColor(R.id.title, Color.parseColor("#66FFFFFF"));
        } else {
            helper.setTextColor(2131230913, Color.parseColor("#FFFFFF"));
            helper.setTextColor(R.id.title, Color.parseColor("#FFFFFF"));
        }

        PlayableModel model = PlayStateModule.getInstance().getCurrentModel();
        // A null current model means no row is highlighted; otherwise the entry id is compared
        // with the model's data id.
        if (model != null && item.getId() == model.getDataId()) {
            if (item.getRelatedProgram() != null && !TextUtils.isEmpty(item.getRelatedProgram().getProgramName())) {
                helper.setText(2131231287, item.getRelatedProgram().getProgramName());
            } else {
                helper.setText(2131231287, "未知节目");
            }
            helper.setGone(R.id.title, false);
            helper.setVisible(2131231287, true);
            helper.setTextColor(2131231287, CarModeModule.getInstance().getModeColor());
        } else {
            // Same fallback as the highlighted branch: a null program or an empty name gives the
            // placeholder text.
            helper.setText(R.id.title, item.getRelatedProgram() != null && !TextUtils.isEmpty(item.getRelatedProgram().getProgramName()) ? item.getRelatedProgram().getProgramName() : "未知节目");
            helper.setVisible(R.id.title, true);
            helper.setGone(2131231287, false);
        }


    }


    private boolean isOnAir(String startTime, String endTime) {
        // Types other than 2 skip the check, so their rows are never dimmed.
        if (this.type != 2) {
            return false;
        }
        int result = 0;
        try {
            // The call receives the same hyphen-joined range the row displays; only a return value
            // of 1 counts as on air.
            result = c_2.a(startTime + "-" + endTime);
        } catch (IllegalArgumentException e) {
            g_2.a(BaseQuickAdapter.TAG, "", e);
        }
        return result == 1;
    }


}

/*
 * Binds collected radio stations into list rows from RadioCollectWrapper, reading every shown
 * value from the wrapped radio: a cover loaded via ImageLoader bound to the fragment, the name,
 * and the current program name. The text colors switch to the playing color when PlayStateModule
 * reports this radio id as playing. An empty program name falls back to a placeholder text.
 */
package com.ximalaya.ting.android.car.business.module.collect.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ximalaya.ting.android.car.base.util.ContextHolder;
import com.ximalaya.ting.android.car.base.util.DeviceUtils;
import com.ximalaya.ting.android.car.base.util.ResourceUtils;
import com.ximalaya.ting.android.car.carbusiness.cover.CoverResolver;
import com.ximalaya.ting.android.car.carbusiness.module.collect.radio.RadioCollectWrapper;
import com.ximalaya.ting.android.car.image.ImageLoader;
import com.ximalaya.ting.android.car.manager.PlayStateModule;
import com.ximalaya.ting.android.car.view.adapter.XmCarBaseAdapter;

public class SubscribeRadioListAdapter extends XmCarBaseAdapter<RadioCollectWrapper, BaseViewHolder> {
    private Fragment fragment;

    public SubscribeRadioListAdapter(Fragment fragment) {
        super(DeviceUtils.useAlternateLayout() ? 2131427605 : 2131427604);
        this.fragment = fragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, RadioCollectWrapper data) {
        if (data == null) {
            return;
        }

        // getRadio() is dereferenced without a check, so a non-null wrapper must carry a radio.
        ImageLoader.loadImage(fragment, (ImageView) helper.getView(2131230890), CoverResolver.getRadioCoverUrl(data.getRadio()),
                2131165659, ResourceUtils.getDimension(2131099985), ImageLoader.ImageScaleType.DEFAULT);

        //设置标题
        helper.setText(2131231233, data.getRadio().getName());
        // Colors are set in both branches because rows are recycled, so a row whose radio stopped
        // playing returns to the normal color.
        if (PlayStateModule.getInstance().isRadioPlaying(data.getRadio().getId())) {
            helper.setTextColor(2131231233, ContextHolder.getContext().getColor(2131034239));
            helper.setTextColor(2131231567, ContextHolder.getContext().getColor(2131034239));
            helper.setTextColor(2131231510, ContextHolder.getContext().getColor(2131034239));
        } else {
            helper.setTextColor(2131231233, ContextHolder.getContext().getColor(2131034357));
            helper.setTextColor(2131231567, ContextHolder.getContext().getColor(2131034357));
            helper.setTextColor(2131231510, ContextHolder.getContext().getColor(2131034357));
        }
        String programName = data.getRadio().getPlayingProgramName();
        // TextUtils.isEmpty treats null and "" alike, so both show the placeholder text.
        if (TextUtils.isEmpty(programName))
            helper.setText(2131231567, "暂无节目单");
        else
            helper.setText(2131231567, programName);
    }
}

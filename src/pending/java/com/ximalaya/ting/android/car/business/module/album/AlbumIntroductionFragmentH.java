/*
 * Shows an album's introduction text in the horizontal dialog template. The template inflates
 * dialog_album_introduction_horizontal into its content area, and onViewReady then fills the
 * content TextView from the "introduction" argument. No presenter is built, and closing dismisses
 * the dialog and sends a dismiss event to StatisticsTracker.
 */
package com.ximalaya.ting.android.car.business.module.album;

import android.os.Bundle;
import android.widget.TextView;

import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.DefaultDialogTempleteFragment;
import com.ximalaya.ting.android.car.base.util.BundleUtil;
import com.ximalaya.ting.android.car.framework.mvp.presenter.BasePresenter;
import com.ximalaya.ting.android.car.framework.mvp.presenter.BasePresenter2;
import com.ximalaya.ting.android.car.statistics.StatisticsTracker;

public class AlbumIntroductionFragmentH extends DefaultDialogTempleteFragment {
    @Override
    protected BasePresenter2 buildPresenter() {
        return createPresenter();
    }

    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public String getTitle2() {
        return "专辑简介弹窗";
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.dialog_album_introduction_horizontal;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        super.onViewReady(savedInstanceState);
        // The content view exists only after super.onViewReady has inflated the content layout.
        TextView tvIntroduction = (TextView) findViewById(R.id.content);
        if (BundleUtil.isNotEmpty(getArguments())) {
            String introduction = getArguments().getString("introduction");
            tvIntroduction.setText(introduction);
        }
    }

    @Override
    public void onCloseRequested() {
        // Dismisses first, then reports the dismiss event for the introduction page.
        dismiss();
        StatisticsTracker.getInstance()
                .page("introductionPage")
                .event("dialogDismiss")
                .send();

    }

    @Override
    protected void onRestoreState(Bundle state) {

    }
}

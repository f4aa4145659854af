/*
 * A tab indicator that shows an icon and a title, keeping a horizontal and a vertical copy of each
 * and updating both copies together. init inflates the layout chosen by DeviceUtils.isLandscape,
 * finds the child views and loads one ConstraintSet per layout. onConfigurationChanged compares a
 * saved Configuration with the new one and, when the tested bit differs, calls a on the set for
 * the current orientation with the root layout. setIconText must run before setSelected, because
 * selection swaps the icon text between the two stored resource ids.
 */
package com.ximalaya.ting.android.car.view.tab;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.utils.DeviceUtils;
import com.ximalaya.ting.android.car.view.IconTextView;

public class MainIndicator extends FrameLayout {

    private IconTextView mIconH;
    private IconTextView mIconV;
    private TextView mTvTitleH;
    private TextView mTvTitleV;
    private View mBackground;
    /**
     * Set only by setIconText; both stay 0 until then, and setSelected passes them straight to
     * setText, so setIconText has to come first.
     */
    private int mIconSelectIconId;
    private int mIconUnselectIconId;
    private Context mContext;
    private ConstraintLayout mRootView;
    private ConstraintSet mHorizontalSet = new ConstraintSet();
    private ConstraintSet mVerticalSet = new ConstraintSet();

    /**
     * Baseline for the next diff. It is a copy, so later changes to the framework's Configuration
     * object cannot alter it.
     */
    private Configuration mConfiguration = null;

    public MainIndicator(Context context) {
        super(context);
        init(context);
    }

    public MainIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MainIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        mConfiguration = new Configuration(context.getResources().getConfiguration());
        // Every setter touches both the H and V views without null checks, so each inflated layout
        // must contain all six ids looked up below.
        inflate(context, (DeviceUtils.isLandscape() ? R.layout.layout_main_indicator_horizontal : R.layout.layout_main_indicator_vertical), this);
        mIconH = findViewById(R.id.icon_iv_icon_h);
        mIconV = findViewById(R.id.icon_iv_icon_v);
        mTvTitleH = findViewById(R.id.tv_title_h);
        mTvTitleV = findViewById(R.id.tv_title_v);
        mBackground = findViewById(R.id.pipi_rl_bg);
        mRootView = findViewById(R.id.pipi_cl_indicator_root);
        // Both sets are loaded whichever layout was inflated, so either one is ready when the
        // orientation changes later.
        mVerticalSet.a(context, R.layout.layout_main_indicator_vertical);
        mHorizontalSet.a(context, R.layout.layout_main_indicator_horizontal);
    }

    private boolean isOrientationChanged(Configuration oldConfig, Configuration newConfig) {
        // diff sets a bit for each field that differs between the two configurations. Only the
        // 0x0080 bit is tested, so other changes, such as locale, leave the constraints alone.
        int diff = oldConfig.diff(newConfig);
        return (diff & 0x0080) != 0;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (isOrientationChanged(mConfiguration, newConfig)) {
            if (DeviceUtils.isLandscape()) {
                // The views are not inflated again here, so the references found in init stay
                // valid after the switch.
                mHorizontalSet.a(mRootView);
            } else {
                mVerticalSet.a(mRootView);
            }
        }
        // The baseline is refreshed on every call, even when nothing was applied, so the next diff
        // only sees changes made after this one.
        mConfiguration = new Configuration(newConfig);
    }

    public void setBackground(int resId) {
        mBackground.setBackgroundResource(resId);
    }

    public void setIconColor(ColorStateList colorStateList) {
        mIconH.setTextColor(colorStateList);
        mIconV.setTextColor(colorStateList);

    }

    public void setIconText(int selectId, int unSelectId) {
        // Both icons start on the unselected text; setSelected later switches by id.
        mIconH.setText(mContext.getResources().getText(unSelectId));
        mIconV.setText(mContext.getResources().getText(unSelectId));

        mIconSelectIconId = selectId;
        mIconUnselectIconId = unSelectId;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        mIconH.setText(selected ? mIconSelectIconId : mIconUnselectIconId);
        mIconV.setText(selected ? mIconSelectIconId : mIconUnselectIconId);
        mTvTitleH.setSelected(selected);
        mTvTitleV.setSelected(selected);
        mBackground.setSelected(selected);
    }

    public void setTitle(String title) {
        mTvTitleH.setText(title);
        mTvTitleV.setText(title);
    }

    public void setTitleColor(ColorStateList colorStateList) {
        mTvTitleH.setTextColor(colorStateList);
        mTvTitleV.setTextColor(colorStateList);
    }
}

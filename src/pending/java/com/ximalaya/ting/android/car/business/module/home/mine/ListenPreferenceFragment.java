/*
 * Shows one switch that turns the listen-preference feature on or off, with the state kept in the
 * ListenPreferenceManager singleton and not in this page. The layout follows the screen
 * orientation, and the switch track style follows kid mode. The checked-change listener writes
 * each toggle straight back to the manager. The switch's starting position is set only after that
 * listener is attached.
 */
package com.ximalaya.ting.android.car.business.module.home.mine;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.CommonCarFragment;
import com.ximalaya.ting.android.car.base.util.ScreenUtils;
import com.ximalaya.ting.android.car.carbusiness.module.history.ListenPreferenceManager;
import com.ximalaya.ting.android.car.framework.mvp.presenter.IBasePresenter;
import com.ximalaya.ting.android.car.manager.CarModeModule;
import com.ximalaya.ting.android.car.xmtrace.PageNameBuilder;

/**
 * 收听偏好界面
 */
@SuppressLint("ValidFragment")
public class ListenPreferenceFragment extends CommonCarFragment {
    private SwitchCompat mSwitchListenPreference;

    public static ListenPreferenceFragment newInstance() {
        Bundle args = new Bundle();
        ListenPreferenceFragment fragment = new ListenPreferenceFragment();
        fragment.g(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        // Chosen each time the view is built, from the current orientation; both layouts must
        // contain switch_listen_preference, because initView casts and uses that view without a
        // null check.
        return ScreenUtils.isLandscape() ? R.layout.fra_listen_preference_horizontal : R.layout.fra_listen_preference_vertical;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        mSwitchListenPreference = (SwitchCompat) findViewById(R.id.switch_listen_preference);
        // Only the track drawable differs between kid mode and normal mode; the thumb and the
        // behaviour are the same.
        if (CarModeModule.getInstance().isKidMode()) {
            mSwitchListenPreference.setTrackResource(R.drawable.switch_custom_track_kid_selector);
        } else {
            mSwitchListenPreference.setTrackResource(R.drawable.switch_custom_track_selector);
        }

        // Attached before the initial setChecked below. A stored value of true therefore flips the
        // switch from unchecked, fires this listener, and writes the same value back to the
        // manager.
        mSwitchListenPreference.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isOpen) {
                ListenPreferenceManager.getInstance().setEnabled(isOpen);
            }
        });

        // Read fresh on every initView, so a rebuilt view always reflects the manager's current
        // value.
        boolean open = ListenPreferenceManager.getInstance().isEnabled();
        if (open) {
            //监听开
            mSwitchListenPreference.setChecked(true);
        } else {
            //监听关
            mSwitchListenPreference.setChecked(false);
        }
    }

    @Override
    protected IBasePresenter createPresenter() {
        // No presenter backs this page; all state goes through ListenPreferenceManager directly.
        return null;
    }

    @Override
    public String getPageName() {
        return new PageNameBuilder().module("个人中心").page("收听偏好").build();
    }
}

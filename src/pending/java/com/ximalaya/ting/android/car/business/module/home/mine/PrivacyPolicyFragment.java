/*
 * Shows a static privacy policy page whose layout depends on orientation. It uses no presenter and
 * reports a two-level trace title.
 */
package com.ximalaya.ting.android.car.business.module.home.mine;

import android.os.Bundle;

import com.ximalaya.ting.android.opensdk.model.R;
import com.ximalaya.ting.android.car.base.CommonCarFragment;
import com.ximalaya.ting.android.car.base.util.DeviceUtils;
import com.ximalaya.ting.android.car.framework.mvp.base.BasePresenter;
import com.ximalaya.ting.android.car.xmtrace.PageTraceBuilder;

/**
 * @Description: 隐私协议
 */
public class PrivacyPolicyFragment extends CommonCarFragment {

    public PrivacyPolicyFragment() {
    }

    /**
     * The arguments bundle is always empty; nothing reads arguments here.
     */
    public static PrivacyPolicyFragment newInstance() {
        Bundle bundle = new Bundle();
        PrivacyPolicyFragment fragment = new PrivacyPolicyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContainerLayoutId() {
        // Orientation is checked when the layout is inflated.
        return DeviceUtils.isLandscape() ? R.layout.car_land_fragment_privacy_policy
                : R.layout.car_fragment_privacy_policy;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public boolean initWhenRotate() {
        return true;
    }

    @Override
    public String returnLogicPageTitle() {
        // The trace title has two levels, the personal center and then the privacy policy.
        PageTraceBuilder builder = new PageTraceBuilder();
        builder.setFirstTitle("个人中心");
        builder.setSecondTitle("隐私政策");
        return builder.build();
    }

}

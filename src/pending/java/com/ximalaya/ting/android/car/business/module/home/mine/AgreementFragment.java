/*
 * Shows the user-agreement page under the personal centre. It supplies only an
 * orientation-dependent layout, a trace page title and no presenter, so all display and lifecycle
 * work stays in the CommonCarFragment base class.
 */
package com.ximalaya.ting.android.car.business.module.home.mine;

import android.os.Bundle;

import com.ximalaya.ting.android.car.base.CommonCarFragment;
import com.ximalaya.ting.android.car.base.utils.DeviceUtils;
import com.ximalaya.ting.android.car.framework.mvp.presenter.BasePresenter;
import com.ximalaya.ting.android.car.xmtrace.PageTraceBuilder;

public class AgreementFragment extends CommonCarFragment {


    public static AgreementFragment newInstance() {

        Bundle args = new Bundle();

        AgreementFragment fragment = new AgreementFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContainerLayoutId() {
        // Landscape and portrait use separate layout resources, and the orientation is checked
        // each time the layout id is asked for.
        return DeviceUtils.isLandscape() ? 2131427395 : 2131427396;
    }

    @Override
    public boolean initWhenRotate() {
        return true;
    }

    @Override
    public String returnLogicPageTitle() {
        // The trace title is the personal-centre root with the agreement title appended.
        PageTraceBuilder traceBuilder = new PageTraceBuilder();
        traceBuilder.setRootTitle("个人中心");
        traceBuilder.appendTitle("用户协议");
        return traceBuilder.build();
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is created, since the page loads no data.
        return null;
    }
}

/*
 * Test screen with two buttons: btn_test opens a VIP purchase notice dialog and btn_test2 opens an
 * agreement dialog. Each button has its own aspect-wrapped click listener that calls back into
 * this fragment. Declining the agreement exits the whole app. The fragment supplies layout
 * fra_test_main and trace tag "test", and returns null from createPresenter.
 */
package com.ximalaya.ting.android.car.test;

import android.os.Bundle;
import android.widget.Button;

import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.app.AppExitHelper;
import com.ximalaya.ting.android.car.base.CommonCarFragment;
import com.ximalaya.ting.android.car.base.util.ResourceUtils;
import com.ximalaya.ting.android.car.business.module.pop.dialog.AgreementDialogBuilder;
import com.ximalaya.ting.android.car.business.module.pop.dialog.NormalDialogStyle2;
import com.ximalaya.ting.android.car.framework.mvp.base.BasePresenter2;

public class TestMainFragment extends CommonCarFragment {
    private Button testButton;

    public static TestMainFragment newInstance() {
        return new TestMainFragment();
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        testButton = (Button) findViewById(R.id.btn_test);
        // The listener keeps a reference to this fragment and calls showVipWarningDialog on each
        // click.
        testButton.setOnClickListener(new TestMainFragment$1(this));
        findViewById(R.id.btn_test2).setOnClickListener(new TestMainFragment$2(this));
    }

    /**
     * Package-private so the listener classes in this package can call it; the title comes from a
     * string resource while the content and button texts are literals.
     */
    final void showAgreementDialog(){
        new AgreementDialogBuilder(mActivity).setTitle(mActivity.getResources().getString(R.string.str_agreement_title)).setContent("这是车载协议").setPositiveButton("我已同意","我已同意").setNegativeButton("我不同意","我不同意")
                .setButtonCount(2).setCallback(new AgreementDialogBuilder.AgreementCallback() {
            @Override
            public void onPositiveClick() {

            }

            @Override
            public void onNegativeClick() {
                // Refusing the agreement shuts down the app through AppExitHelper.
                AppExitHelper.exitApp();
            }
        }).show();
    }


    final void showVipWarningDialog() {
        // Built on getHostContext() rather than mActivity, with only a positive button.
        new NormalDialogStyle2(getHostContext()).setTitle("【VIP购买须知】").setContent(ResourceUtils.getString(R.string.str_pay_vip_warming))
                .setPositiveButton("我知道了", "VIP购买须知-我知道了")
                .show();
    }

    @Override
    public String getTraceTag() {
        return "test";
    }

    @Override
    protected BasePresenter2 createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fra_test_main;
    }
}

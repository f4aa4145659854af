/*
 * Base dialog fragment that stays registered with CarModeModule from create to destroy; on each
 * mode change it restyles through initUiByCarMode and refreshes its presenter. It builds error and
 * empty placeholder views cached behind soft references and applies system UI flags on create. It
 * keeps at most one progress dialog, whose show call is wrapped in a join point reported to
 * PluginAgent.
 */
package com.ximalaya.ting.android.car.base;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ximalaya.ting.android.car.CarLifecycle;
import com.ximalaya.ting.android.car.base.utils.DeviceUtils;
import com.ximalaya.ting.android.car.base.utils.ThreadUtils;
import com.ximalaya.ting.android.car.business.module.pop.dialog.ProgressDialog;
import com.ximalaya.ting.android.car.config.AppConfig;
import com.ximalaya.ting.android.car.core.mvp.presenter.BasePresenter;
import com.ximalaya.ting.android.car.framework.base.AbsCommonDialogFragment;
import com.ximalaya.ting.android.car.manager.CarModeModule;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.ref.SoftReference;

/**
 * 大部分可用的对话框，如果无需，可以自行重写函数
 * 子类可 override initUiByCarMode 以实现对不同状态下的UI适配
 */
public abstract class CommonCarDialogFragment<P extends BasePresenter> extends AbsCommonDialogFragment<P>
        implements CarModeModule.OnCarModeChangeListener {

    /**
     * Declared with a null initializer before the static block, so the block's assignment runs
     * afterwards and is the value kept.
     */
    private static JoinPoint.StaticPart showDialogStaticPart = null;

    private ProgressDialog progressDialog;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("CommonCarDialogFragment.java", CommonCarDialogFragment.class);
        showDialogStaticPart = factory.makeSJP("method-call", factory.makeMethodSig("1", "show", "com.ximalaya.ting.android.car.business.module.pop.dialog.ProgressDialog", "", "", "", "void"), 148);
    }

    /**
     * 根据CarMode 调整UI
     * if needed,override this
     */
    public void initUiByCarMode(int carMode) {
    }

    @Override
    protected View getNetworkErrorView() {
        // Reuses the cached view until the soft reference is cleared under memory pressure, then
        // inflates a fresh one.
        if (networkErrorViewRef != null && networkErrorViewRef.get() != null) {
            return networkErrorViewRef.get();
        }
        View view = View.inflate(getCActivity(), 2131427670, null);
        networkErrorViewRef = new SoftReference<>(view);
        // The retry button reloads data through RetryClickListener.
        view.findViewById(2131230826).setOnClickListener(new RetryClickListener(this));
        return view;
    }

    @Override
    protected View getNoContentView() {
        if (noContentViewRef != null && noContentViewRef.get() != null) {
            return noContentViewRef.get();
        }
        View view = View.inflate(getCActivity(), 2131427671, null);
        TextView tv = view.findViewById(2131231613);
        tv.setText("内容为空！");
        noContentViewRef = new SoftReference<>(view);
        return view;
    }

    @Override
    public ViewGroup getPlaceViewContainer() {
        // getView() is null before the view is created and after it is destroyed, so call this
        // only while the view exists.
        return getView().findViewById(2131230943);
    }

    @Override
    public void hideProgressDialog() {
        // Nulled after dismissing so the next showProgressDialog builds a new dialog; a dialog
        // that exists but is not showing is kept.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    protected void initUi(Bundle bundle) {
        // Posted to the UI thread, and the car mode is read when the task runs rather than when
        // initUi is called.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initUiByCarMode(CarModeModule.getInstance().getCarMode());
            }
        });
    }

    @Override
    public void onCarModeChange(int carMode) {
        initUiByCarMode(carMode);
        // reloadData does nothing when there is no presenter.
        reloadData();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any showing progress dialog is closed when the configuration changes.
        hideProgressDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applySystemUi();
        CarModeModule.getInstance().addListener(this);
    }

    @Override
    public void onDestroy() {
        // Unregistered before teardown so that mode changes stop reaching this fragment first.
        CarModeModule.getInstance().removeListener(this);
        hideProgressDialog();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        CarLifecycle.unregister(this);
    }

    @Override
    public void reloadData() {
        if (getPresenter() != null) {
            getPresenter().refresh();
        }
    }

    private void applySystemUi() {
        // Car mode and the default case both call setStatusBarFlags, with a style chosen by
        // hideNavigationBar; the transparent navigation bar applies only outside car mode.
        if (DeviceUtils.isCarMode()) {
            setStatusBarFlags(2, AppConfig.hideNavigationBar ? 2131624151 : 2131624135);
        } else if (AppConfig.navBarTransparent) {
            View decorView = getActivity().getWindow().getDecorView();
            decorView.setSystemUiVisibility(0);
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getActivity().getWindow().setNavigationBarColor(Color.TRANSPARENT);
            }
        } else {
            setStatusBarFlags(2, AppConfig.hideNavigationBar ? 2131624152 : 2131624136);
        }
    }

    @Override
    public void showProgressDialog(String msg) {
        // Returns early while a dialog is showing, so a new message is not applied to it.
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(_mActivity);
        }
        progressDialog.setMessage(msg);
        // 对话框展示埋点
        JoinPoint joinPoint = Factory.makeJP(showDialogStaticPart, this, progressDialog);
        try {
            progressDialog.show();
        } finally {
            // Placed in finally so the tracking callback runs even if show throws.
            PluginAgent.aspectOf().afterDialogShow(joinPoint);
        }
    }
}

/*
 * Base template for dialogs that choose a horizontal or vertical layout by orientation and host a
 * subclass's content view. onViewReady loads constraint sets from both layouts, inflates
 * getContentLayoutId into the left container, and shows the title and left title only when the
 * subclass returns text. It also styles the dialog container through CarModeModule and routes the
 * close button and close area to the subclass's onCloseRequested. On a configuration change it
 * restyles the container, sets the shadow background and applies the constraint set for the new
 * orientation to the root, without inflating again.
 */
package com.ximalaya.ting.android.car.base;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.util.DeviceUtil;
import com.ximalaya.ting.android.car.base.util.ResourceUtils;
import com.ximalaya.ting.android.car.framework.mvp.presenter.BasePresenter;
import com.ximalaya.ting.android.car.manager.CarModeModule;

public abstract class DefaultDialogTempleteFragment<P extends BasePresenter> extends CommonCarDialogFragment<P> {

    @Override
    public int getLayoutId2() {
        // Landscape picks the _h layout and portrait the _v one, and the choice is made when the
        // view is built. Rotations that reach onConfigurationChanged swap constraints on the
        // existing views instead.
        return DeviceUtil.isLandscape()
                ? R.layout.fra_default_dialog_templete_h
                : R.layout.fra_default_dialog_templete_v;
    }

    private ConstraintLayout rootLayout;
    /**
     * Constraints read from each orientation's layout file. applyTo matches the root's children by
     * view id, so both layouts need the same ids for a switch to line up.
     */
    private ConstraintSet landscapeConstraints = new ConstraintSet();
    private ConstraintSet portraitConstraints = new ConstraintSet();
    private View shadowView;

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        super.onViewReady(savedInstanceState);
        // The sets are loaded before initViews looks up the root and shadow views that
        // onConfigurationChanged later uses, and click handlers are bound last.
        loadConstraintSets();
        initViews();
        bindClickListeners();
    }

    /**
     * 预先加载约束布局
     */
    private void loadConstraintSets() {
        landscapeConstraints.clone(context, R.layout.fra_default_dialog_templete_h);
        portraitConstraints.clone(context, R.layout.fra_default_dialog_templete_v);
    }

    private void initViews() {
        rootLayout = findViewById(R.id.root);
        shadowView = findViewById(R.id.bg_shadow);

        FrameLayout leftFrameLayout = findViewById(R.id.fl_left_container);
        // The content layout is inflated without a parent and added here, so subclasses can find
        // their own views only after this super call has run.
        leftFrameLayout.addView(View.inflate(getContext(), getContentLayoutId(), null));

        // TextUtils.isEmpty treats null and empty alike, so with the default empty getTitle the
        // title keeps the visibility its layout gives it.
        if (!TextUtils.isEmpty(getTitle())) {
            findViewById(R.id.title).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.title)).setText(getTitle());
        }
        if (!TextUtils.isEmpty(getLeftTitle())) {
            findViewById(R.id.title_left_to_close).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.title_left_to_close)).setText(getLeftTitle());
        }

        CarModeModule.getInstance().applyMode(findViewById(R.id.bg_dialog_container));
    }

    /**
     * 绑定监听器
     */
    private void bindClickListeners() {
        // Both the close button and the surrounding close area end in onCloseRequested, so each
        // subclass decides what closing does.
        findViewById(R.id.close).setOnClickListener(this::onCloseClicked);
        findViewById(R.id.v_close_area).setOnClickListener(this::onCloseAreaClicked);
    }

    private void onCloseClicked(View view) {
        onCloseRequested();
    }

    private void onCloseAreaClicked(View view) {
        onCloseRequested();
    }

    /**
     * @return 内容部分布局
     */
    public abstract int getContentLayoutId();

    /**
     * 关闭弹窗
     */
    public abstract void onCloseRequested();

    /**
     * @return 主标题
     */
    protected String getTitle() {
        return "";
    }

    /**
     * @return 关闭按钮左侧标题
     */
    protected String getLeftTitle() {
        return "";
    }

    @Override
    public void onDialogClosed(int h) {
        CarModeModule.getInstance().applyMode(findViewById(R.id.bg_dialog_container));
        handleDialogClosed(h);
        refreshBackground();
    }

    @Override
    public Drawable getDialogBackground() {
        return CarModeModule.getInstance().isModeEnabled() ? null : ResourceUtils.getDrawable(R.drawable.app_dialog_bg);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean isLandscape = DeviceUtil.isLandscape();
        CarModeModule.getInstance().applyMode(findViewById(R.id.bg_dialog_container));
        // Resource id 0 removes the shadow's background, so the black_eighty dim layer shows only
        // in portrait.
        shadowView.setBackgroundResource(isLandscape ? 0 : R.color.black_eighty);

        if (isLandscape) {
            landscapeConstraints.applyTo(rootLayout);
        } else {
            portraitConstraints.applyTo(rootLayout);
        }
    }
}

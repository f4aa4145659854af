/*
 * Shows a version string and a rounded logo. Rapid taps on the logo toggle a debug switch that is
 * stored in preferences and copied into the static debug flags of the SDK and the player.
 */
package com.ximalaya.ting.android.car.business.module.home.mine;

import android.os.Bundle;
import android.widget.TextView;

import com.ximalaya.ting.android.opensdk.model.R;
import com.ximalaya.ting.android.car.base.CommonCarFragment;
import com.ximalaya.ting.android.car.base.util.DeviceInfo;
import com.ximalaya.ting.android.car.base.util.DeviceUtils;
import com.ximalaya.ting.android.car.base.util.PreferenceUtil;
import com.ximalaya.ting.android.car.base.util.ResourceUtils;
import com.ximalaya.ting.android.car.base.util.ToastUtils;
import com.ximalaya.ting.android.car.framework.mvp.base.BasePresenter;
import com.ximalaya.ting.android.car.view.CarImageView;
import com.ximalaya.ting.android.car.xmtrace.PageTraceBuilder;
import com.ximalaya.ting.android.opensdk.constants.DebugConstants;
import com.ximalaya.ting.android.player.XMediaPlayerConstants;

/**
 * @Description: 版本信息
 */
public class VersionFragment extends CommonCarFragment {
    private TextView versionText;
    private CarImageView logoImage;
    /**
     * Count of quick taps in the current run; with lastClickTime it is used only by
     * isDebugUnlockTap.
     */
    private int clickCount;
    private long lastClickTime;
    private void initView() {
        versionText = (TextView) findViewById(R.id.car_version_text);
        logoImage = (CarImageView) findViewById(R.id.car_logo_image);
        // The logo is loaded from a local mipmap with corners rounded by the margin_40 dimension.
        logoImage.radius(ResourceUtils.getDimension(R.dimen.margin_40))
                .loadLocalRes(R.mipmap.car_mine_bg)
                .build();
        logoImage.setOnClickListener(v -> {
            if (isDebugUnlockTap()) {
                // Reads the stored flag, defaulting to off, so the first unlock turns debug on.
                boolean openDebug = PreferenceUtil.getBoolean("OPEN_DEBUG_SWITCH", false);
                // Runtime flags change first, then the new value is saved for later reads.
                setDebugMode(!openDebug);
                PreferenceUtil.putBoolean("OPEN_DEBUG_SWITCH", !openDebug);
                // The message is built from the old value: if debug was on, it reports that it was
                // turned off.
                ToastUtils.showToast("调试模式已"+(openDebug? "关闭" : "开启"));
            }
        });
        // Combines fixed parts with the BUILD_TIME value from DeviceInfo.
        String version = "v4.8.0,c230," + DeviceInfo.getValue("BUILD_TIME") + ",2e433f48";
        versionText.setText(version);
    }

    // 1秒内连续点击超过4次时返回true
    private boolean isDebugUnlockTap() {
        long now = System.currentTimeMillis();
        // Each gap is measured from the previous tap, not from the first; example: taps at 0, 300,
        // 600, 900 and 1200 ms count 1 to 5 and unlock.
        if (now - lastClickTime < 1000) {
            clickCount += 1;
        } else {
            // A gap of 1000 ms or more starts a new run at 1.
            clickCount = 1;
        }
        lastClickTime = now;
        if (clickCount > 4) {
            // Reset to 0, so another five quick taps are needed to toggle again.
            clickCount = 0;
            return true;
        }
        return false;
    }

    public static VersionFragment newInstance() {
        Bundle bundle = new Bundle();
        VersionFragment fragment = new VersionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setDebugMode(boolean mode) {
        // 设置debug模式
        DebugConstants.isDebug = mode;
        XMediaPlayerConstants.isDebug = mode;
        XMediaPlayerConstants.isDebugPlayer = mode;
    }

    @Override
    public int getContainerLayoutId() {
        // The landscape and portrait layouts must both provide the view ids that initView looks
        // up.
        return DeviceUtils.isLandscape() ? R.layout.car_fragment_version_land : R.layout.car_fragment_version;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        super.initUi(savedInstanceState);
        initView();
    }

    @Override
    public String returnLogicPageTitle() {
        // The trace title has two levels, the personal center and then the version page.
        PageTraceBuilder builder = new PageTraceBuilder();
        builder.setFirstTitle("个人中心");
        builder.setSecondTitle("版本页面");
        return builder.build();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}

/*
 * Keeps one process-wide mode value, either 4097 (child) or 4098 (car), saved under the preference
 * key car_mode. Callers can read, set or toggle it and take a color, icon and tab background from
 * it. init must run first: it registers for configuration callbacks, loads the saved mode and
 * records the orientation. release unregisters, drops the listeners and resets the mode. Each
 * setCarMode saves the value, then posts one notification per listener.
 */
package com.ximalaya.ting.android.car.manager;

import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;

import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.car.base.BaseModule;
import com.ximalaya.ting.android.car.base.RadioTabs;
import com.ximalaya.ting.android.car.base.util.ResourceUtils;
import com.ximalaya.ting.android.car.base.util.ToastUtils;
import com.ximalaya.ting.android.car.base.util.ThreadUtils;
import com.ximalaya.ting.android.car.base.util.PreferenceUtil;
import com.ximalaya.ting.android.car.config.AppConfig;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class CarModeModule extends BaseModule implements ComponentCallbacks {

    /**
     * Starts at 4097; init overwrites it from preferences and release resets it to the same value.
     */
    private int mode = 4097;

    private List<OnCarModeChangeListener> listeners = new ArrayList<>();

    private CarModeModule() {
    }

    public interface OnCarModeChangeListener {
        void onCarModeChange(int mode);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // A configuration change that keeps the orientation is ignored, and the field is updated
        // only after the check, so the comparison uses the previous orientation.
        if (orientation != newConfig.orientation) {
            // Only a landscape-to-portrait rotation while mode is 4097 triggers the toggle to 4098
            // and the toast.
            if (isLandscapeToPortrait(orientation, newConfig.orientation) && CarModeModule.getInstance().isChildModeOn()) {
                // 强制切换模式
                CarModeModule.getInstance().toggleMode();
                ToastUtils.show("竖屏版本暂无儿童模式，敬请期待");
            }
            orientation = newConfig.orientation;
        }
    }

    /**
     * Starts undefined, which never counts as landscape, so no rotation can force a toggle before
     * init records the real orientation.
     */
    private int orientation = Configuration.ORIENTATION_UNDEFINED;

    private boolean isLandscapeToPortrait(int fromOrientation, int toOrientation) {
        return fromOrientation == Configuration.ORIENTATION_LANDSCAPE && toOrientation == Configuration.ORIENTATION_PORTRAIT;
    }

    @Override
    public void onLowMemory() {

    }

    private static final class InstanceHolder {
        /**
         * The holder class is initialized on the first getInstance call, so the single instance is
         * created lazily and only once.
         */
        static final CarModeModule INSTANCE = new CarModeModule();
    }

    public static CarModeModule getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void init(Context context) {
        ((Application) getContext().getApplicationContext()).registerComponentCallbacks(this);
        // Falls back to 4097 when nothing has been saved yet.
        mode = PreferenceUtil.getInt("car_mode", 4097);
        orientation = getContext().getResources().getConfiguration().orientation;
    }

    @Override
    public void release() {
        ((Application) getContext().getApplicationContext()).unregisterComponentCallbacks(this);
        listeners.clear();
        mode = 4097;
    }

    /**
     * 增加模式变化监听者
     */
    public void addListener(OnCarModeChangeListener listener) {
        // A listener that is already registered is not added again, so it is notified once per
        // change.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * 移除模式变化监听者
     */
    public void removeListener(OnCarModeChangeListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    /**
     * 设置模式
     */
    public void setCarMode(int carMode) {
        // The value is stored as given; for anything other than 4097 or 4098, toggleMode later
        // does nothing.
        mode = carMode;

        PreferenceUtil.putInt("car_mode", mode);
        // Listeners are notified even when carMode equals the previous mode.
        notifyCarModeChanged(carMode);
    }

    /**
     * 获取当前模式
     */
    public int getCarMode() {
        return mode;
    }

    public boolean isCarModeValue(int mode) {
        return mode == 4098;
    }

    public boolean isChildModeValue(int mode) {
        return mode == 4097;
    }

    public boolean isCarModeOn() {
        return mode == 4098;
    }

    public boolean isChildModeOn() {
        return mode == 4097;
    }

    /**
     * 切换模式
     */
    public void toggleMode() {
        // 4098 becomes 4097 and 4097 becomes 4098; any other value is left as it is, with nothing
        // saved and no one notified.
        if (mode == 4098) {
            setCarMode(4097);
        } else if (mode == 4097) {
            setCarMode(4098);
        }
    }

    /**
     * 获取当前模式对应的颜色
     */
    public int getModeColor() {
        if (mode == 4098) {
            return ResourceUtils.getColor(2131034227);
        } else if (mode == 4097) {
            return ResourceUtils.getColor(2131034239);
        }
        // Any mode other than 4098 gets the same color as 4097.
        return ResourceUtils.getColor(2131034239);
    }

    /**
     * 获取当前模式对应的图标
     */
    public int getModeIcon() {
        if (mode == 4098) {
            return 2131165678;
        }
        // 4097 gets its own icon only when AppConfig.ENABLE_CHILD_ICON is set; otherwise, and for
        // any other mode, the fallback icon is returned.
        if (mode == 4097 && AppConfig.ENABLE_CHILD_ICON) {
            return 2131165677;
        } else {
            return 2131165676;
        }
    }

    /**
     * 通知所有监听者模式变化了
     */
    private void notifyCarModeChanged(final int carMode) {
        for (final OnCarModeChangeListener listener : listeners) {
            // Each listener gets its own Runnable with carMode captured at call time, so a later
            // mode change does not alter the value it receives.
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    listener.onCarModeChange(carMode);
                }
            });
        }
    }

    /**
     * 改变布局背景
     */
    public void applyBackground(Fragment fragment) {
        if (fragment == null || fragment.getView() == null) {
            return;
        }

        // Only fragments whose class RadioTabs.isTabFragment accepts get a background; a null
        // fragment or one without a view was already skipped.
        if (!RadioTabs.isTabFragment(fragment.getClass())) {
            return;
        }
        // 4098 gets one drawable; every other mode, 4097 included, gets the other.
        if (mode == 4098) {
            fragment.getView().setBackground(ResourceUtils.getDrawable(2131165307));
        } else {
            fragment.getView().setBackground(ResourceUtils.getDrawable(2131034174));
        }
    }
}

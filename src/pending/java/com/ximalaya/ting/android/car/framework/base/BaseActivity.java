/*
 * Activity base that hands fragment-stack handling, back presses and touch dispatch to a
 * SupportActivityDelegate from the Fragmentation library. On create it registers itself with
 * ActivityStack and, when shouldRegisterBus returns true, with EventBusHelper. On destroy it
 * undoes both before calling super.
 */
package com.ximalaya.ting.android.car.framework.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.fragment.app.FragmentActivity;

import com.ximalaya.ting.android.car.core.event.EventBusHelper;
import com.ximalaya.ting.android.car.core.manager.ActivityStack;
import com.ximalaya.ting.android.car.framework.widget.SpecificHorizontalAnimator;

import me.yokeyword.fragmentation.ISupportActivity;
import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportActivityDelegate;
import me.yokeyword.fragmentation.SupportHelper;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Activity 基类 方便结合 ISupportFragment 来使用
 */
public abstract class BaseActivity extends FragmentActivity implements ISupportActivity {
    /**
     * 是否需要注册基础业务的事件回调集合
     */
    protected boolean shouldRegisterBus() {
        // Subclasses return true to be registered on the event bus in onCreate; onDestroy calls
        // unregister regardless of this value.
        return false;
    }

    /**
     * One delegate per activity, built around this activity and handed out by getSupportDelegate.
     */
    final SupportActivityDelegate delegate = new SupportActivityDelegate(this);

    @Override
    public FragmentAnimator a() {
        return delegate.b();
    }

    public <T extends ISupportFragment> T findFragment2(Class<T> fragmentClass) {
        return SupportHelper.findFragment(d(), fragmentClass);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The delegate sees each touch first; when it returns true, the event never reaches the
        // normal view dispatch.
        return delegate.dispatchTouchEvent(ev) || super.dispatchTouchEvent(ev);
    }

    @Override
    public SupportActivityDelegate getSupportDelegate() {
        return delegate;
    }

    /**
     * 键盘显示则隐藏
     */
    public void hideSoftInput() {
        delegate.g();
    }

    /**
     * 不建议复写该方法,请使用 {@link #onBackPressedSupport} 代替
     */
    @Override
    final public void onBackPressed() {
        // Final so that every back press goes through the delegate; subclasses customise the
        // behaviour through onBackPressedSupport.
        delegate.d();
    }

    /**
     * 请复写该方法处理回退事件
     */
    @Override
    public void onBackPressedSupport() {
        delegate.e();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The delegate is set up only after super.onCreate. It receives the saved state here and
        // again in onPostCreate.
        delegate.a(savedInstanceState);
        ActivityStack.getInstance().addActivity(this);
        if (shouldRegisterBus()) {
            EventBusHelper.register(this);
        }
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new SpecificHorizontalAnimator();
    }

    @Override
    public void onDestroy() {
        // Delegate cleanup and unregistration run before super.onDestroy, while the activity is
        // still intact.
        delegate.f();
        EventBusHelper.unregister(this);
        ActivityStack.getInstance().removeActivity((Activity) this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        delegate.b(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 加载根Fragment
     *
     * @param containerId 容器id
     * @param toFragment  目标Fragment
     */
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        delegate.loadRootFragment(containerId, toFragment);
    }
}

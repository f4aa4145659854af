/*
 * Base class for MVP fragments: it ties an optional presenter to the fragment lifecycle and
 * forwards lifecycle, navigation, animation and keyboard calls to the shared mDelegate. It also
 * overlays loading, network-error and empty-content views on the content through one lazily built
 * placeholder layout. It tracks which overlay is showing, so a main-thread EventMessage triggers
 * reloadData only while the error view is up. The presenter is created once in onCreate and
 * detached in onDestroy. The fragment is registered with EventBusHelper in onCreate and
 * unregistered in onDestroy.
 */
package com.ximalaya.ting.android.car.framework.base;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import g.a.a.a_2;
import g.a.a.d_2;
import g.a.a.j;
import g.a.a.k;

import com.ximalaya.ting.android.car.core.ResourceIds;
import com.ximalaya.ting.android.car.core.event.EventBusHelper;
import com.ximalaya.ting.android.car.core.mvp.presenter.BasePresenter;
import com.ximalaya.ting.android.car.core.mvp.view.MvpView;

import java.io.Serializable;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment<P extends BasePresenter>
        extends Fragment
        implements MvpView, d_2 {

    public FragmentActivity _mActivity;
    protected RelativeLayout mPlaceholderLayout;
    private P mPresenter;

    /**
     * Values for currentState: each show method sets one of these after changing the overlay, and
     * onEvent only checks for ERROR.
     */
    private static final int CONTENT = 0;
    private static final int LOAD = 1;
    private static final int ERROR = 2;
    private static final int NOCONTENT = 3;

    public static class EventMessage {

    }

    //状态
    private int currentState = CONTENT;

    //mActivity
    public FragmentActivity getCActivity() {
        return _mActivity;
    }

    @Override
    public Context getContext() {
        // Returns the activity stored in onAttach, so this is null before attach.
        return _mActivity;
    }

    public P getPresenter() {
        return mPresenter;
    }

    protected abstract View getLoadingView();

    protected abstract View getNetworkErrorView();

    protected abstract View getNoContentView();

    public Drawable getPlaceViewBackgroundDrawable() {
        return null;
    }

    public ViewGroup getPlaceViewContainer() {
        return null;
    }

    @Override
    public void showNetError() {
        showPlaceView(getNetworkErrorView());
        currentState = ERROR;
    }

    @Override
    public void showNoContent() {
        showPlaceView(getNoContentView());
        currentState = NOCONTENT;
    }

    @Override
    public void showLoading() {
        showPlaceView(getLoadingView());
        currentState = LOAD;
    }

    @Override
    public void showNormalContent() {
        hidePlaceView();
        currentState = CONTENT;
    }

    @Override
    public boolean canUpdateUi() {
        // True only while the fragment is added, not being removed or detached, and still has a
        // view; presenters can check this before touching views after async work.
        return isAdded() && !isRemoving() && !isDetached() && getView() != null;
    }

    protected abstract P createPresenter();

    public <T extends View> T findViewById(int id) {
        // Throws NullPointerException when there is no view, before onCreateView or after
        // onDestroyView. The cast is unchecked, so a wrong type fails at the caller's assignment.
        return (T) getView().findViewById(id);
    }

    public void clearFocus() {
        FragmentActivity mActivity = getCActivity();
        if (mActivity != null) {
            View view = mActivity.getCurrentFocus();
            if (view != null) {
                view.clearFocus();
            }
        }
    }

    private void initPresenter() {
        // Order matters: the presenter is set up before it reads the arguments, then initialised,
        // and only then is the fragment subscribed to events.
        mPresenter.onCreate();
        mPresenter.handleArgs(getArguments());
        mPresenter.init();
        EventBusHelper.register(this);
    }

    public abstract int getContainerLayoutId();

    public abstract void handleArgs(@Nullable Bundle savedInstanceState);

    public abstract boolean initWhenRotate();

    public abstract void reloadData();

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the view tree from the container layout when the subclass opts in. Removing all
        // children also drops the placeholder overlay, so the field is cleared and the next
        // showPlaceView builds a new one.
        if (initWhenRotate()) {
            ViewGroup rootView = (ViewGroup) getView();
            View view =
                    LayoutInflater.from(getContext())
                            .inflate(getContainerLayoutId(), rootView, false);
            if (rootView != null) {
                rootView.removeAllViews();
                mPlaceholderLayout = null;
                rootView.addView(view);
            }
        }
    }

    //初始化
    protected abstract void initUi(@Nullable Bundle savedInstanceState);


    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return mDelegate.a(transit, enter, nextAnim);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDelegate.b(savedInstanceState);
        // Only creates a presenter if none exists; createPresenter may return null, and then the
        // fragment runs without one.
        if (mPresenter == null) {
            mPresenter = (P) createPresenter();
        }
        if (mPresenter != null) {
            // Presenter path order: attach view, let the fragment read its arguments, then run the
            // presenter's create, argument and init steps. Either branch registers for events
            // once, and onDestroy unregisters.
            mPresenter.attachView(this);
            //handle arguments
            handleArgs(getArguments());
            initPresenter();
        } else {
            //handle arguments
            handleArgs(getArguments());
            EventBusHelper.register(this);
        }
    }

    //onActivityCreated
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mDelegate.a(savedInstanceState);
        initUi(savedInstanceState);
        if (mPresenter != null) {
            mPresenter.onActivityCreated();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //标记根视图,并让根视图拦截点击
        getView().setTag(ResourceIds.car_ui_fragment_rootview, true);
        getView().setClickable(true);
    }

    //处于网络错误状态时收到事件则重新加载
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage event) {
        if (currentState == ERROR) {
            // Events in any other state are ignored, so a retry event cannot reload a page that is
            // loading or already showing content.
            reloadData();
        }
    }

    @Override
    public void onDestroyView() {
        mDelegate.l();
        clearFocus();
        mPlaceholderLayout = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        mDelegate.k();
        // Unregisters before the presenter is torn down, so no event reaches a detached presenter.
        EventBusHelper.unregister(this);
        if (mPresenter != null) {
            mPresenter.detachView();
            // Passes true when the activity still exists and is not finishing, for example when
            // only this fragment is popped.
            mPresenter.onDestroy(!isFinishing());
        }
        super.onDestroy();
    }

    protected boolean isFinishing() {
        // A missing activity counts as finishing.
        return (getActivity() == null) || getActivity().isFinishing();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        mDelegate.a(requestCode, resultCode, data);
    }

    @Override
    public void onNewBundle(Bundle args) {
        mDelegate.e(args);
        if (mPresenter != null) {
            // Only the presenter receives the new arguments; the fragment's own handleArgs is not
            // called here.
            mPresenter.handleArgs(args);
        }
    }

    /**
     * Called when the fragment's enter animation ends.
     * <p>
     * 进入动画结束时回调
     */
    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        this.mDelegate.c(savedInstanceState);
        if (mPresenter != null) {
            mPresenter.onEnterAnimationEnd(savedInstanceState);
        }
    }

    /**
     * 加载延迟初始化
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        this.mDelegate.d(savedInstanceState);
    }

    /**
     * 栈视图可见
     */
    @Override
    public void onSupportVisible() {
        this.mDelegate.p();
        if (mPresenter != null) {
            // Presenter resume and pause follow visibility reported by the delegate, not the
            // fragment's own onResume and onPause.
            mPresenter.onResume();
        }
    }

    /**
     * 栈视图不可见
     */
    @Override
    public void onSupportInvisible() {
        this.mDelegate.o();
        if (mPresenter != null) {
            mPresenter.onPause();
        }
    }

    /**
     * 是否可见
     */
    @Override
    public final boolean isSupportVisible() {
        return this.mDelegate.h();
    }

    /**
     * 设置fragment动画
     */
    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return this.mDelegate.j();
    }

    /**
     * 获取FragmentAnimator
     */
    public FragmentAnimator getFragmentAnimator() {
        return this.mDelegate.e();
    }

    /**
     * 设置fragment过渡动画
     */
    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
        mDelegate.a(fragmentAnimator);
    }

    /**
     * 回调拦截触发
     */
    @Override
    public boolean onBackPressedSupport() {
        return this.mDelegate.i();
    }

    /**
     * 获取顶层fragment
     */
    public d_2 getTopFragment() {
        return k.c(getFragmentManager());
    }

    public boolean getArgsBoolean(String key) {
        // The typed getters fall back to false, 0, 0 or null when there are no arguments; Bundle
        // gives the same defaults for a missing key.
        if (isNotEmptyArgs()) {
            return getArguments().getBoolean(key);
        }
        return false;
    }

    public int getArgsInt(String key) {
        if (isNotEmptyArgs()) {
            return getArguments().getInt(key);
        }
        return 0;
    }

    public long getArgsLong(String key) {
        if (isNotEmptyArgs()) {
            return getArguments().getLong(key);
        }
        return 0;
    }

    public String getArgsString(String key) {
        if (isNotEmptyArgs()) {
            return getArguments().getString(key);
        }
        return null;
    }

    public <T extends Parcelable> T getArgsParcelable(String key) {
        if (isNotEmptyArgs()) {
            try {
                // Exceptions thrown by the lookup are printed and null is returned. The unchecked
                // cast cannot fail here, so a wrong type surfaces at the caller.
                return (T) getArguments().getParcelable(key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public <T extends Serializable> T getArgsSerializable(String key) {
        if (isNotEmptyArgs()) {
            try {
                return (T) getArguments().getSerializable(key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public boolean isNotEmptyArgs() {
        return getArguments() != null;
    }

    @Override
    public j getSupportDelegate() {
        return this.mDelegate;
    }

    /**
     * Built in a field initialiser with this, so it exists before any lifecycle callback runs.
     */
    final j mDelegate = new j(this);

    /**
     * 显示软键盘
     */
    protected void showSoftInput(final View view) {
        this.mDelegate.b(view);
    }

    /**
     * 隐藏软键盘
     */
    protected void hideSoftInput() {
        this.mDelegate.g();
        // Also clears the activity's current focus after the delegate call.
        clearFocus();
    }

    /**
     * 生命周期状态
     */
    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onPause() {
        super.onPause();
        this.mDelegate.m();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.mDelegate.n();
    }

    /**
     * 栈视图相关
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context must be a FragmentActivity, or this cast throws ClassCastException.
        this.mDelegate.a((FragmentActivity) context);
        // _mActivity is taken from the delegate rather than from the context, and getContext
        // relies on it.
        _mActivity = this.mDelegate.b();
    }

    /**
     * 栈视图相关
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.mDelegate.a(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.mDelegate.b(isVisibleToUser);
    }

    public void putNewBundle(Bundle newBundle) {
        this.mDelegate.g(newBundle);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        this.mDelegate.f(outState);
    }

    public void enqueueAction(Runnable runnable) {
        this.mDelegate.a(runnable);
    }

    public void post(Runnable runnable) {
        this.mDelegate.b(runnable);
    }

    public void pop() {
        this.mDelegate.q();
    }

    public void start(d_2 toFragment) {
        this.mDelegate.a(toFragment);
    }

    public void start(d_2 toFragment, int launchMode) {
        this.mDelegate.a(toFragment, launchMode);
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        mDelegate.a(targetFragmentClass, includeTargetFragment);
    }

    public void setFragmentResult(int resultCode, Bundle bundle) {
        mDelegate.a(resultCode, bundle);
    }

    public a_2 extraTransaction() {
        return mDelegate.a();
    }

    public void showPlaceView(View view) {
        ViewGroup contentLayout;
        // The overlay is built once and reused. It goes into getPlaceViewContainer() if that is
        // set, else the root view. If the root view is not a ViewGroup, the field is reset and
        // nothing is shown, even when a custom container exists, while the caller still updates
        // currentState.
        if (this.mPlaceholderLayout == null) {
            this.mPlaceholderLayout = new RelativeLayout(getContext());
            this.mPlaceholderLayout.setId(ResourceIds.car_ui_place_holder_view);
            contentLayout = getPlaceViewContainer();
            if (getView() instanceof ViewGroup) {
                if (contentLayout == null) {
                    contentLayout = (ViewGroup) getView();
                }
            } else {
                this.mPlaceholderLayout = null;
                return;
            }
            // The overlay fills its parent, and it is added last, so it draws above the existing
            // content.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mPlaceholderLayout.setLayoutParams(params);
            if (Build.VERSION.SDK_INT >= 16) {
                // The background comes from the overridable drawable; the default null leaves
                // none. Older platforms get a transparent colour instead.
                this.mPlaceholderLayout.setBackground(getPlaceViewBackgroundDrawable());
            } else {
                this.mPlaceholderLayout.setBackgroundColor(Color.parseColor("#00000000"));
            }
            contentLayout.addView(mPlaceholderLayout);
        }

        View contentView;
        // Each call replaces the previous child. For example, showLoading followed by showNetError
        // reuses the same overlay and swaps the loading view for the error view, centred at its
        // own size.
        mPlaceholderLayout.removeAllViews();
        contentView = view;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        mPlaceholderLayout.setVisibility(View.VISIBLE);
        mPlaceholderLayout.addView(contentView, params);
    }

    public void hidePlaceView() {
        if (mPlaceholderLayout != null) {
            // The overlay stays attached but GONE, so the next showPlaceView reuses it instead of
            // adding another.
            mPlaceholderLayout.removeAllViews();
            mPlaceholderLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       return getContainerView(inflater, container, false);
    }

    private View getContainerView(LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToRoot) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getContainerLayoutId(), container, attachToRoot);
    }

}

/*
 * Base fragment for the car app's pages. It builds the shared placeholder views (loading, network
 * error, empty, no search, not logged in), the title bar with its back button, a progress dialog
 * and the logic page name used for tracking. Lifecycle callbacks are forwarded to PageTracker and
 * to registered FragmentLifeCycle listeners. A car-mode change reapplies the background, reruns
 * initUiByCarMode and reloads through the presenter. Subclasses must supply returnLogicPageTitle
 * and may opt into a ten-minute auto-refresh that pauses while the page is hidden, and clicks and
 * dialog shows are reported through static AspectJ join points built when the class loads.
 */
package com.ximalaya.ting.android.car.base;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.car.CarViewHelper;
import com.ximalaya.ting.android.car.DebugModule;
import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.net.NetworkUtil;
import com.ximalaya.ting.android.car.base.utils.CollectionUtils;
import com.ximalaya.ting.android.car.base.utils.ContextHolder;
import com.ximalaya.ting.android.car.base.utils.DeviceUtils;
import com.ximalaya.ting.android.car.base.utils.HandlerManager;
import com.ximalaya.ting.android.car.base.utils.ResourceUtils;
import com.ximalaya.ting.android.car.base.utils.ToastUtils;
import com.ximalaya.ting.android.car.business.module.pop.dialog.ProgressDialog;
import com.ximalaya.ting.android.car.config.AppConfig;
import com.ximalaya.ting.android.car.core.event.EventBusHelper;
import com.ximalaya.ting.android.car.core.mvp.base.BasePresenter;
import com.ximalaya.ting.android.car.core.mvp.base.FragmentLifeCycle;
import com.ximalaya.ting.android.car.framework.base.BaseFragment;
import com.ximalaya.ting.android.car.framework.base.PageLifecycle;
import com.ximalaya.ting.android.car.framework.base.PageTracker;
import com.ximalaya.ting.android.car.manager.CarModeModule;
import com.ximalaya.ting.android.car.tools.FragmentUtils;
import com.ximalaya.ting.android.car.view.IconTextView;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public abstract class CommonCarFragment<P extends BasePresenter> extends BaseFragment<P>
        implements CarModeModule.OnCarModeChangeListener, PageLifecycle {
    private static final String BUNDLE_KEY_LOGIC_PAGE_NAME = "bundle_key_logic_page_name";
    private static final String BUNDLE_KEY_LOGIC_PAGE_NAME_PREFIX = "bundle_key_logic_page_name_prefix";
    /**
     * Static join point parts, filled once by initJoinPoints in the static block when the class
     * loads, before any instance reports a click or a dialog show.
     */
    private static JoinPoint.StaticPart JP_PROGRESS_DIALOG_SHOW;
    private static JoinPoint.StaticPart JP_BACK_CLICK;
    private static JoinPoint.StaticPart JP_RELOAD_CLICK;

    static {
        initJoinPoints();
    }

    /**
     * UI work runs only while canUpdateUi allows it, but the tracking prefix is recomputed even
     * without a live view, so the next page name matches the new mode.
     */
    @Override
    public void onCarModeChange(int mode) {
        if (canUpdateUi()) {
            CarModeModule.getInstance().applyBackground(this);
            initUiByCarMode(mode);
            reloadData();
        }
        setLogicPageNamePrefix();
    }

    public interface FragmentCreator {
        Fragment create(Bundle bundle);
    }

    private CharSequence mTitle = "";
    /**
     * Placeholder views are held softly: each getter reuses the cached view while the reference
     * survives and inflates a fresh one once memory pressure has cleared it.
     */
    private Reference<View> mLoadingViewRef;
    private Reference<View> mNetworkErrorViewRef;
    private Reference<View> mNoContentViewRef;
    private FragmentSnapshot fragmentSnapShot = new FragmentSnapshot();

    /**
     * Listeners get FragmentOnCreate from onCreate and FragmentOnDestroy from onDestroy; one added
     * after onCreate has run only sees the destroy call, and the list is emptied on destroy.
     */
    protected List<FragmentLifeCycle> mLifeCycles = new ArrayList<>();

    protected ProgressDialog mProgressDialog;

    protected CommonCarFragment() {
    }

    public void initUiByCarMode(int carMode) {
    }


    /**
     * 实现该方法 指定页面名称
     */

    public abstract String returnLogicPageTitle();

    /**
     * In car mode no background is given; otherwise the body background colour is used.
     */
    @Override
    public Drawable getPlaceViewBackgroundDrawable() {
        return CarModeModule.getInstance().isCarModeOn() ? null :
                ResourceUtils.getDrawable(R.color.body_bg_color);
    }

    @Override
    public ViewGroup getPlaceViewContainer() {
        // Null before the view is created and after it is destroyed, so callers must handle a
        // missing container.
        if (getView() == null) {
            return null;
        }
        return getView().findViewById(R.id.ll_page_content);
    }

    @Override
    protected View getLoadingView() {
        if (mLoadingViewRef != null && mLoadingViewRef.get() != null) {
            return mLoadingViewRef.get();
        }
        View loadingView = View.inflate(getCActivity(), R.layout.loading_placeholder_layout, null);
        mLoadingViewRef = new SoftReference<>(loadingView);
        return loadingView;
    }

    @SuppressLint("MissingPermission")
    @Override
    protected View getNetworkErrorView() {
        if (mNetworkErrorViewRef != null && mNetworkErrorViewRef.get() != null) {
            return mNetworkErrorViewRef.get();
        }

        View reloadView =
                View.inflate(getCActivity(), R.layout.location_refuse_placeholder_layout, null);

        mNetworkErrorViewRef = new SoftReference<>(reloadView);
        View reload = (View) reloadView.findViewById(R.id.btn_reload);

        // The click is reported to the tracking plugin first, so even an offline tap is counted;
        // without a connection a toast is shown and nothing reloads.
        reload.setOnClickListener(
                view -> {
                    JoinPoint joinPoint = Factory.makeJP(JP_RELOAD_CLICK, this, this, view);
                    PluginAgent.aspectOf().onClickLambda(joinPoint);
                    if (!NetworkUtil.isConnected()) {
                        ToastUtils.showToast(ContextHolder.getContext().getResources().
                                getString(R.string.connect_error_can_not_click));
                        return;
                    }
                    // Reload goes through the presenter, and an EventMessage is then posted on the
                    // event bus.
                    reloadData();
                    EventBusHelper.post(new BaseFragment.EventMessage());
                });
        return reloadView;
    }

    @Override
    protected View getNoContentView() {
        if (mNoContentViewRef != null && mNoContentViewRef.get() != null) {
            return mNoContentViewRef.get();
        }
        View noContentView = View.inflate(getCActivity(), R.layout.no_content_placeholder_layout, null);
        ((TextView) noContentView.findViewById(R.id.hint_text)).setText("内容为空！");
        mNoContentViewRef = new SoftReference<>(noContentView);
        return noContentView;
    }

    /**
     * Edits the same cached instance that getNoContentView returns: the icon and hint become the
     * search ones and the load-again button is hidden.
     */
    protected View getNoSearchView() {
        View view=getNoContentView();
        ((IconTextView)view.findViewById(R.id.iv_no_content)).setText(R.string.icon_no_search);
        ((TextView) view.findViewById(R.id.hint_text)).
                setText("没有搜索结果，请换个搜索词重新试一次");
        view.findViewById(R.id.load_again).setVisibility(View.GONE);

        return view;
    }

    /**
     * Takes the no-content view out of the shared cache and changes it: the hint is hidden and the
     * button is turned into a login button.
     */
    private View getNoLoginView() {
        View view=getNoContentView();
        mNoContentViewRef = null;
        ((TextView) view.findViewById(R.id.hint_text)).setVisibility(View.GONE);
        view.findViewById(R.id.load_again).setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(R.id.load_again)).setText("前往登录");
        // The listener keeps this fragment so it can reach its fragment manager when the login
        // dialog is opened.
        view.findViewById(R.id.load_again).setOnClickListener(new LoginClickListener(this));
        return view;
    }

    private void setBackTitleText() {
        TextView tvPageTitle = (TextView) findViewById(R.id.tv_page_title);
        if (tvPageTitle != null) {
            tvPageTitle.setText(mTitle);
        }
        // When the app config hides back buttons the view is gone and gets no click listener;
        // otherwise it shows the back icon glyph and a tap goes through onBackPressed.
        TextView tvBackTitle = (IconTextView) findViewById(R.id.tv_back_title);
        if (tvBackTitle != null) {
            if (AppConfig.HIDE_BACK_BUTTON) {
                tvBackTitle.setVisibility(View.GONE);
            } else {
                tvBackTitle.setText(getString(R.string.icon_back));
                tvBackTitle.setOnClickListener(v -> {
                    JoinPoint joinPoint = Factory.makeJP(JP_BACK_CLICK, this, this, v);
                    PluginAgent.aspectOf().onClickLambda(joinPoint);
                    onBackPressed();
                });
            }
        }
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        if (!CollectionUtils.isEmpty(getView())) {
            getView().setTag(R.id.bind_presenter, true);
        }
        setBackTitleText();
        CarModeModule.getInstance().applyBackground(this);
        // initUiByCarMode is posted rather than called directly, so it runs after initUi returns
        // and reads the car mode current at that later moment.
        HandlerManager.post(new Runnable() {
            @Override
            public void run() {
                initUiByCarMode(CarModeModule.getInstance().getCarMode());
            }
        });
    }

    /**
     * Resolution order: a title stored by setLogicPageTitle in the arguments wins, then
     * returnLogicPageTitle. In debug builds an empty title, or one equal to the class's simple
     * name, throws; otherwise the value is returned as is, even null.
     */
    public final String getLogicPageTitle() {
        String logicPageTitle = null;
        if (CollectionUtils.isNotEmpty(getArguments())) {
            logicPageTitle = getArguments().getString(BUNDLE_KEY_LOGIC_PAGE_NAME);
        }
        if (CollectionUtils.isEmpty(logicPageTitle)) {
            logicPageTitle = returnLogicPageTitle();
        }
        if (ContextHolder.isDebug() && (CollectionUtils.isEmpty(logicPageTitle) || getClass().getSimpleName().equals(logicPageTitle))) {
            throw new RuntimeException("请给 " + getClass().getSimpleName() + " 页面一个逻辑名称 可复写returnLogicPageTitle()方法内部静态定义，\n或者 构建时调用setLogicPageTitle(String logicPageTitle）方法动态设置 \n供可视化埋点来用！");
        }
        return logicPageTitle;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The prefix was written to the arguments in onCreate, so a portrait page in car mode
        // titled Home is tracked as V_儿童_Home.
        String prefix = getArgsString(BUNDLE_KEY_LOGIC_PAGE_NAME_PREFIX);
        PageTracker.setPageName(getView(), prefix + getLogicPageTitle());
        PageTracker.onActivityCreated(this, getContext(), getView(), getContainerLayoutId());
    }

    @Override
    public void handleArgs(Bundle args) {

    }

    @Override
    public boolean initWhenRotate() {
        return false;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // A page coming back into view may schedule the auto-refresh, timed from when it was
        // hidden.
        checkAndRefresh();
    }

    @Override
    public void reloadData() {
        // Reloads only when a presenter exists and reports it can reload; otherwise the call does
        // nothing.
        if (getPresenter() != null && getPresenter().canReload()) {
            getPresenter().reload();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.onResume(this);
    }

    /**
     * Counts presses for the life of the fragment and is never reset.
     */
    private int backPressedCount = 0;

    public void onBackPressed() {
        FragmentUtils.reportRouteType();
        // Trace: press one finds 0 and goes back; presses two and three find 1 and 2 and are
        // swallowed; from press four on the count is 3 or more and every press goes back again.
        if (backPressedCount > 0 && backPressedCount < 3) {
            backPressedCount++;
            return; // 不做处理这次点击事件。
        }
        backPressedCount++;

        hideSoftInput();
        // A child fragment pops itself; a top-level fragment hands the press to the host activity.
        if (getParentFragment() != null) {
            pop();
        } else {
            _mActivity.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPause(this);
    }

    public void setPageTitle(CharSequence title) {
        this.mTitle = title;
        // The title is stored even without a live view, and initUi applies it later through
        // setBackTitleText.
        if (!canUpdateUi()) {
            return;
        }
        setBackTitleText();
    }

    public CharSequence getPageTitle() {
        return mTitle;
    }

    @Override
    public void onDestroy() {
        // Any dialog is dismissed before teardown, then the lifecycle listeners are notified and
        // cleared ahead of super.onDestroy; the tracker is told last.
        hideProgressDialog();
        DebugModule.onFragmentDestroy(this);
        PageRecorder.getInstance().end();
        for (FragmentLifeCycle lifeCycle : mLifeCycles) {
            lifeCycle.FragmentOnDestroy();
        }
        mLifeCycles.clear();
        super.onDestroy();
        PageTracker.onDestroy(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        CarViewHelper.release(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A showing dialog is dismissed on configuration change, and the next showProgressDialog
        // builds a new one for the current activity.
        hideProgressDialog();
    }

    public void showNoLogin() {
        showPlaceView(getNoLoginView());
    }

    public void showNoSearchContent() {
        showPlaceView(getNoSearchView());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only pages RadioTabs recognises as tabs begin a PageRecorder session, while onDestroy
        // ends one for every page.
        if (RadioTabs.isTab(getClass())) {
            PageRecorder.getInstance().begin();
        }
        setLogicPageNamePrefix();

        for (FragmentLifeCycle each : mLifeCycles) {
            each.FragmentOnCreate();
        }
    }

    /**
     * Builds the tracking prefix from orientation and car mode: landscape without car mode gives
     * H_, portrait with car mode gives V_儿童_. Arguments are created first if absent so the prefix
     * can always be stored.
     */
    private void setLogicPageNamePrefix() {
        if (getArguments() == null) {
            setArguments(new Bundle());
        }
        String finalPrefix = "";
        // 判断横竖屏
        if (DeviceUtils.isPortrait()) {
            // 竖屏
            finalPrefix = finalPrefix + "V_";
        } else {
            // 横屏
            finalPrefix = finalPrefix + "H_";
        }
        if (CarModeModule.getInstance().isCarModeOn()) {
            finalPrefix += "儿童_";
        }
        getArguments().putString(BUNDLE_KEY_LOGIC_PAGE_NAME_PREFIX, finalPrefix);
    }

    public final void setLogicPageTitle(String title) {
        // Arguments are created when missing or empty, so this can be called right after
        // construction.
        if (CollectionUtils.isEmpty(getArguments())) {
            setArguments(new Bundle());
        }
        getArguments().putString(BUNDLE_KEY_LOGIC_PAGE_NAME, title);
    }

    public void showNoContent(String text) {
        // Writes the text into the cached no-content view, so it also shows the next time that
        // view is reused.
        View mNoContentView = getNoContentView();
        ((TextView) mNoContentView.findViewById(R.id.hint_text)).setText(text);
        showNoContent();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        hideProgressDialog();
        // For auto-refreshing pages the hide time is recorded and any pending refresh cancelled;
        // checkAndRefresh uses the stamp to resume.
        if (!autoRefreshFra()) {
            return;
        }
        mLastStamp = System.currentTimeMillis();
        mHandler.removeCallbacks(mRefreshRunnable);
    }

    @Override
    public void hideProgressDialog() {
        // The field is cleared only when the dialog was showing; a dialog that is not showing
        // stays and is reused by showProgressDialog.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    @Override
    public void showProgressDialog(String msg) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(_mActivity);
        }

        ProgressDialog mProgressDialog = this.mProgressDialog;
        mProgressDialog.setMessage(msg);
        // 通知埋点插件对话框已显示
        JoinPoint joinPoint = Factory.makeJP(JP_PROGRESS_DIALOG_SHOW, this, mProgressDialog);
        try {
            mProgressDialog.show();
        } finally {
            PluginAgent.aspectOf().afterDialogShow(joinPoint);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        PageTracker.setUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        PageTracker.onHiddenChanged(this, hidden);
    }

    /**
     * Bound to the thread that constructs the fragment; it carries the refresh runnable.
     */
    private Handler mHandler = new Handler();
    protected boolean autoRefreshFra() {
        return false;
    }
    /**
     * Ten minutes in milliseconds: 10 × 60 × 1000 = 600000.
     */
    private int TIME_TEN_MINUTES = 10 * 60 * 1000;
    protected void refreshTenMinus() {

    }
    /**
     * -1 means the page has not been hidden yet, so no refresh is scheduled on first visibility.
     */
    private long mLastStamp = -1;

    /**
     * Schedules the next refresh for ten minutes after the page was hidden: hidden 4 minutes gives
     * a 6-minute delay, hidden 12 minutes gives 0 and refreshes at once. Any pending run is
     * removed first so only one is queued.
     */
    private void checkAndRefresh() {
        if (!autoRefreshFra()) {
            return;
        }
        if (mLastStamp <= 0) return;
        long timeOffset = 0;
        long now = System.currentTimeMillis();
        long diffTime = now - mLastStamp;
        if (diffTime < TIME_TEN_MINUTES) {
            timeOffset = TIME_TEN_MINUTES - diffTime;
        }
        mHandler.removeCallbacks(mRefreshRunnable);
        mHandler.postDelayed(mRefreshRunnable, timeOffset);
    }

    /**
     * Calls refreshTenMinus only when a presenter is present, then reposts itself every ten
     * minutes while autoRefreshFra stays true; onSupportInvisible breaks the loop.
     */
    Runnable mRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (autoRefreshFra()) {
                if (CollectionUtils.isNotEmpty(getPresenter())) {
                    refreshTenMinus();
                }
                mHandler.postDelayed(mRefreshRunnable, TIME_TEN_MINUTES);
            }
        }
    };

    /**
     * Builds the static join point parts for the dialog show call and for the back and reload
     * click lambdas, each with the method signature the tracking plugin receives.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("CommonCarFragment.java", CommonCarFragment.class);
        JP_PROGRESS_DIALOG_SHOW = factory.makeSJP("method-call", factory.makeMethodSig("1", "show", "com.ximalaya.ting.android.car.business.module.pop.dialog.ProgressDialog", "", "", "", "void"), 427);
        JP_BACK_CLICK = factory.makeSJP("method-execution", factory.makeMethodSig("1002", "lambda$setBackTitleText$1", "com.ximalaya.ting.android.car.base.CommonCarFragment", "android.view.View", "v", "", "void"), 212);
        JP_RELOAD_CLICK = factory.makeSJP("method-execution", factory.makeMethodSig("1002", "lambda$getNetworkErrorView$0", "com.ximalaya.ting.android.car.base.CommonCarFragment", "android.view.View", "view", "", "void"), 99);
    }
}

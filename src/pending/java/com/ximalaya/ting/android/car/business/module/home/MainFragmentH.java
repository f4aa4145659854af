/*
 * Hosts the home screen: a pager of home pages, a row of five tab indicators and a child play-bar
 * fragment. initUi registers the login listener, looks up the views and selects the current tab,
 * while initUiByCarMode builds the pager adapter and restyles the tabs for the mode it is given.
 * Tab clicks and user swipes both go through selectTab, which keeps currentIndex, the indicator
 * highlight and the pager position in step. Event-bus handlers react to login, bind-check and
 * open-mine events. Lifecycle hooks register the fragment manager, report foreground state to the
 * partner SDK, may start playback on start, and rebuild the UI on the next idle moment after a
 * configuration change.
 */
package com.ximalaya.ting.android.car.business.module.home;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.MessageQueue;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.CommonCarFragment;
import com.ximalaya.ting.android.car.base.FragmentManagerRegistry;
import com.ximalaya.ting.android.car.base.util.PreferenceUtil;
import com.ximalaya.ting.android.car.base.util.ResourceUtils;
import com.ximalaya.ting.android.car.base.util.DeviceUtils;
import com.ximalaya.ting.android.car.base.util.ThreadUtils;
import com.ximalaya.ting.android.car.business.model.OpenMineEvent;
import com.ximalaya.ting.android.car.business.module.home.main.MainPagePlayBarFragment;
import com.ximalaya.ting.android.car.business.module.home.mine.LoginDialog;
import com.ximalaya.ting.android.car.config.AppConfig;
import com.ximalaya.ting.android.car.page.home.factory.HomePageFactory;
import com.ximalaya.ting.android.car.carbusiness.event.login.NeedLoginEvent;
import com.ximalaya.ting.android.car.carbusiness.locator.ServiceLocator;
import com.ximalaya.ting.android.car.carbusiness.player.PlayerController;
import com.ximalaya.ting.android.car.carbusiness.module.user.LoginListener;
import com.ximalaya.ting.android.car.carbusiness.module.user.UserModule;
import com.ximalaya.ting.android.car.carbusiness.reqeust.bean.CheckBindEvent;
import com.ximalaya.ting.android.car.carbusiness.service.XmPlayerControler;
import com.ximalaya.ting.android.car.framework.mvp.presenter.BasePresenter;
import com.ximalaya.ting.android.car.manager.CarModeModule;
import com.ximalaya.ting.android.car.manager.PlayStateModule;
import com.ximalaya.ting.android.car.tools.FragmentUtils;
import com.ximalaya.ting.android.car.view.VerticalViewPager;
import com.ximalaya.ting.android.car.view.tab.MainIndicator;
import com.ximalaya.ting.android.opensdk.login.model.LoginInfoModel;

import partner.sdk.account.auth.bind.AccountBindManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainFragmentH extends CommonCarFragment implements View.OnClickListener, MainView {

    private View container;
    private VerticalViewPager viewPager;
    /**
     * Shown on the indicators by index in bindIndicator; its length fixes the indicator array at
     * five, and selectTab bounds-checks against that.
     */
    private final String[] tabTitles = {"首页", "精品", "分类", "直播", "广播"};
    /**
     * Filled by bindIndicator during initViews; entries are null until then, so selectTab must not
     * run before initViews.
     */
    private MainIndicator[] indicators = new MainIndicator[tabTitles.length];
    private UserModule userManager = ServiceLocator.get(UserModule.class);
    /**
     * Index of the selected tab; it outlives rebuilds, so selectCurrentTab after rotation and
     * initUiByCarMode in normal mode restore the same tab.
     */
    private int currentIndex = 0;
    /**
     * Registered in initUi and removed in onDestroy; each callback here does nothing.
     */
    private LoginListener loginListener = new LoginListener() {
        @Override
        public void onLogin(LoginInfoModel model) {
        }

        @Override
        public void onLogout(LoginInfoModel model) {
        }

        @Override
        public void onUserChange(LoginInfoModel oldModel, LoginInfoModel newModel) {
        }

        @Override
        public void refreshLoginInfo(LoginInfoModel model) {
        }
    };
    /**
     * Set by the sticky OpenMineEvent handler and cleared only once the delayed showMineHome
     * posted from onResume has run.
     */
    private boolean pendingMineOpen = false;

    /**
     * Creates the fragment with an empty arguments bundle.
     */
    public static MainFragmentH newInstance() {
        Bundle bundle = new Bundle();
        MainFragmentH fragment = new MainFragmentH();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Landscape animates the page change, while portrait jumps straight to the page.
     */
    public void setCurrentPage(int newPage, int oldPage) {
        if (DeviceUtils.isLandscape()) {
            viewPager.setCurrentItem(newPage, true);
        } else {
            viewPager.setCurrentItem(newPage, false);
        }
    }

    /**
     * Linear scan that maps a clicked view id to its indicator slot; an id matching no indicator
     * selects nothing.
     */
    private void selectByIndicatorId(int id) {
        for (int i = 0; i < indicators.length; i++) {
            MainIndicator indicator = indicators[i];
            if (indicator.getId() == id) {
                selectTab(i);
                break;
            }
        }
    }

    /**
     * An out-of-range index is ignored, e.g. 5 with five indicators. The old indicator is
     * deselected before currentIndex is overwritten, then the pager moves, then the new one is
     * highlighted; passing the current index re-selects that same tab.
     */
    public void selectTab(int index) {
        if (index < 0 || index > indicators.length - 1) {
            return;
        }
        indicators[currentIndex].setSelected(false);
        setCurrentPage(index, currentIndex);
        currentIndex = index;
        indicators[currentIndex].setSelected(true);
    }

    @Override
    public int getContainerLayoutId() {
        // The layout is fixed by orientation at inflation time, which is why a rotation needs a
        // rebuild.
        return DeviceUtils.isLandscape() ? R.layout.home_fragment_land : R.layout.home_fragment_vertical;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        // Runs on first creation and again from onConfigurationChanged after a rotation.
        super.initUi(savedInstanceState);
        userManager.addLoginListener(loginListener);
        initViews();
        selectCurrentTab();
    }

    private void initThirdPartySdk() {
        if (AppConfig.partnerSdkEnabled) {
            // Defers the bind check until the main looper is idle; returning false drops the idle
            // handler after a single run.
            ThreadUtils.runOnIdle(() -> {
                AccountBindManager.getInstance().checkBind(getContext());
                return false;
            });
        }
    }

    private void selectCurrentTab() {
        selectTab(currentIndex);
    }

    private void initViews() {
        // The play bar is a child fragment; commitAllowingStateLoss lets the transaction go
        // through even after state has been saved.
        FragmentTransaction beginTransaction = getChildFragmentManager().beginTransaction();
        beginTransaction.replace(R.id.main_fl_play_bar, MainPagePlayBarFragment.newInstance());
        beginTransaction.commitAllowingStateLoss();

        container = findViewById(R.id.main_rl_container);
        viewPager = (VerticalViewPager) findViewById(R.id.main_vp_container);
        // Swiping is enabled only in landscape; in portrait pages change only through tab taps.
        viewPager.setCanScroll(DeviceUtils.isLandscape());

        // Slots 0–4 follow the tabTitles order, and the same string resource is passed as both
        // title and icon text.
        bindIndicator(0, R.id.main_home_indicator, R.string.title_home, R.string.title_home);
        bindIndicator(1, R.id.main_hifi_indicator, R.string.title_selected, R.string.title_selected);
        bindIndicator(2, R.id.main_class_indicator, R.string.title_class_ify, R.string.title_class_ify);
        bindIndicator(3, R.id.main_radio_indicator, R.string.title_live, R.string.title_live);
        bindIndicator(4, R.id.main_discover_indicator, R.string.title_reso, R.string.title_reso);
    }

    /**
     * Each page is a FragmentWrapper view that doubles as a page-change listener on the pager, so
     * it learns when it is selected.
     */
    private void setupViewPager() {
        final List<String> titles = getPageTitles();
        viewPager.setVisibility(View.VISIBLE);
        if (viewPager != null) {
            // Clearing the old adapter first lets its pages be destroyed before the new adapter is
            // set.
            viewPager.setAdapter(null);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Reverses instantiateItem: it unhooks the listener, destroys the wrapped
                // fragment, then removes the view.
                Log.e("devuser", "MainFragmentH/destroyItem: ");
                FragmentWrapper fragmentWrapper = (FragmentWrapper) object;
                viewPager.removeOnPageChangeListener((ViewPager.OnPageChangeListener) object);
                fragmentWrapper.destroy();
                container.removeView((View) object);
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Page content is chosen by the title at this position, so adapter positions
                // follow getPageTitles, not tabTitles.
                FragmentWrapper fragmentWrapper = new FragmentWrapper(getCActivity(), getChildFragmentManager(), HomePageFactory.create(titles.get(position)), position);
                viewPager.addOnPageChangeListener(fragmentWrapper);
                container.addView(fragmentWrapper);
                return fragmentWrapper;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // The page object is the view itself, so plain identity identifies it.
                return view == object;
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Tells a user swipe apart from a programmatic setCurrentItem; only swipes push the
            // selection back into the tabs.
            private boolean dragging = false;


            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    dragging = true;
                }
            }

            @Override
            public void onPageSelected(int position) {
                // The bottom margin is reapplied on every selection: 0 in landscape, the
                // navigation height in portrait.
                ConstraintLayout.LayoutParams viewPagerParams = (ConstraintLayout.LayoutParams) viewPager.getLayoutParams();
                viewPagerParams.bottomMargin = DeviceUtils.isLandscape() ? 0 : ResourceUtils.getDimensionPixelSize(R.dimen.main_bottom_navigation_height);
                viewPager.setLayoutParams(viewPagerParams);
                // Without the dragging check, the setCurrentItem issued from selectTab would call
                // selectTab again.
                if (dragging) {
                    // In kids mode the second page belongs to the third tab
                    if (CarModeModule.getInstance().isKidsMode() && position == 1) {
                        position = 2;
                    }
                    // In normal mode positions map one-to-one to tabs. In kids mode the pages are
                    // "推荐儿童" and "分类", so dragging to position 1 selects tab 2, the 分类 indicator.
                    selectTab(position);
                }
                // Reset after every selection so the next programmatic change is not treated as a
                // drag.
                dragging = false;
            }
        });
        // Starts the pager on the first page; the later selectTab call moves it to the chosen tab.
        viewPager.setCurrentItem(0);


        // Portrait keeps room at the bottom for the navigation bar.
        if (!DeviceUtils.isLandscape()) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) viewPager.getLayoutParams();
            params.bottomMargin = ResourceUtils.getDimensionPixelSize(R.dimen.main_bottom_navigation_height);
            viewPager.setLayoutParams(params);

        }
        viewPager.setCanScroll(DeviceUtils.isLandscape());
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Either requests no extra offscreen pages or keeps every page alive, e.g. 5 in normal
        // mode and 2 in kids mode.
        if (AppConfig.limitOffscreenPages) {
            viewPager.setOffscreenPageLimit(0);
        } else {
            viewPager.setOffscreenPageLimit(viewPager.getAdapter().getCount());
        }
    }

    /**
     * Index i is used for both the indicators and tabTitles; clicks on the indicator are routed to
     * onClick.
     */
    private void bindIndicator(int i, int viewId, int titleId, int iconSrcId) {
        indicators[i] = (MainIndicator) findViewById(viewId);
        indicators[i].setIconText(iconSrcId, titleId);
        indicators[i].setTitle(tabTitles[i]);
        indicators[i].setOnClickListener(this);
    }

    @Override
    public void initUiByCarMode(int oldMode) {
        setupViewPager();
        if (CarModeModule.getInstance().isCarMode(oldMode)) {
            container.setBackground(ResourceUtils.getDrawable(R.drawable.car_mode_background));
            indicators[1].setVisibility(View.GONE);
            indicators[3].setVisibility(View.GONE);
            indicators[4].setVisibility(View.GONE);
            for (MainIndicator indicator : indicators) {
                indicator.setBackground(R.drawable.home_nav_car_item_page_bg);
                indicator.setIconColor(ResourceUtils.getColor(R.color.white));
                indicator.setTitleColor(ResourceUtils.getColor(R.color.white));
            }
            selectTab(0);
        } else if (CarModeModule.getInstance().isNormalMode(oldMode)) {
            container.setBackground(ResourceUtils.getDrawable(R.drawable.main_background));
            indicators[1].setVisibility(View.VISIBLE);
            indicators[3].setVisibility(View.VISIBLE);
            indicators[4].setVisibility(View.VISIBLE);
            for (MainIndicator indicator : indicators) {
                indicator.setBackground(AppConfig.blackTabBackground ? R.drawable.home_nav_item_page_bg_black : R.drawable.home_nav_item_page_bg_dark);
                indicator.setIconColor(ResourceUtils.getColor(R.color.color_111111));
                indicator.setTitleColor(ResourceUtils.getColor(R.color.color_111111));
            }
            selectTab(currentIndex);
        }
    }

    /**
     * Returns a new list on each call: two titles in kids mode, five otherwise. The double-brace
     * form builds an anonymous ArrayList subclass.
     */
    public List<String> getPageTitles() {
        if (CarModeModule.getInstance().isKidsMode()) {
            return new ArrayList<String>() {
                {
                    add("推荐儿童");
                    add("分类");
                }
            };
        } else {
            return new ArrayList<String>() {
                {
                    add("推荐");
                    add("精品");
                    add("分类");
                    add("直播");
                    add("广播");
                }
            };
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registered here and unregistered in onDetach, so the registry holds the manager only
        // while the fragment is attached.
        FragmentManagerRegistry.getInstance().register(getFragmentManager());
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // Only the five indicator ids are handled; other views fall through without effect.
        switch (v.getId()) {
            case R.id.main_home_indicator:
            case R.id.main_hifi_indicator:
            case R.id.main_class_indicator:
            case R.id.main_radio_indicator:
            case R.id.main_discover_indicator:
                selectByIndicatorId(v.getId());
                break;
        }
    }

    @Override
    public boolean initWhenRotate() {
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Dropping the adapter destroys the current pages right away; the rebuild through
        // initUi(null) waits for the next idle moment, once the new configuration has been
        // applied.
        if (viewPager != null) {
            viewPager.setAdapter(null);
        }
        ThreadUtils.runOnIdle(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                initUi(null);
                return false;
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the partner bind check once, when the fragment is created.
        initThirdPartySdk();
    }

    @Override
    public void onDestroy() {
        userManager.removeLoginListener(loginListener);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        FragmentManagerRegistry.getInstance().unregister(getFragmentManager());
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NeedLoginEvent event) {
        // Closes any login dialog already open before showing a new one in the child fragment
        // manager.
        LoginDialog.notifyLoginClose();
        FragmentUtils.showLoginDialog(getChildFragmentManager());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CheckBindEvent event) {
        // The check is skipped when the preference flag is set; since the default is false, it
        // runs unless the flag was stored as true.
        if (!PreferenceUtil.getBoolean("AUTO_LOGIN_BY_PETEO", false)) {
            AccountBindManager.getInstance().checkBind(getContext());
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(OpenMineEvent event) {
        // Because the event is sticky, it arrives even when posted before this subscriber
        // registered; it only records the request, which onResume acts on.
        pendingMineOpen = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (AppConfig.partnerSdkEnabled) {
            // Tells the partner SDK that the app has left the foreground; onResume reports the
            // opposite.
            XmPlayerControler.notifyAppState(false);
        }
    }

    @Override
    public void onResume() {
        if (pendingMineOpen) {
            // Waits 500 ms before opening the mine page; the flag stays set until that delayed
            // call runs.
            ThreadUtils.postDelayed(() -> {
                FragmentUtils.showMineHome();
                pendingMineOpen = false;
            }, 500L);
        }
        super.onResume();
        if (AppConfig.partnerSdkEnabled) {
            XmPlayerControler.notifyAppState(true);
        }
    }

    @Override
    public void onStart() {
        // Starts playback only if either auto-play flag is on and nothing is already playing, then
        // marks the play as pending.
        if ((AppConfig.autoPlayOnLaunch || AppConfig.autoPlayOnBoot) && !PlayerController.isPlaying()) {
            PlayerController.play();
            PlayStateModule.getInstance().setPendingPlay(true);
        }
        super.onStart();
    }

    @Override
    public String returnLogicPageTitle() {
        return "首页";
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }
}

/*
 * Horizontal home recommendation page with a toolbar of buttons and a login-aware avatar above a
 * tab strip and pager; the presenter supplies the tabs through showRecommendTabs. initUi looks up
 * the views and registers the login listener and click handlers. It then asks for location
 * permission, either directly or through CarModeGate, depending on three AppConfig channel flags,
 * and a configuration change repeats the lookup and registration. onClick builds a join point from
 * the static signature and hands it to PluginAgent and AspectManager, while handleClick maps each
 * view id to a navigation or player action.
 */
package com.ximalaya.ting.android.car.business.module.home.recommend;

import android.Manifest;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.i_2;
import androidx.viewpager.widget.ViewPager;

import aspect.AspectManager;

import com.ximalaya.ting.android.biyadi.CarModeGate;
import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.CommonCarFragment;
import com.ximalaya.ting.android.car.base.util.DeviceUtils;
import com.ximalaya.ting.android.car.base.util.ResourceUtils;
import com.ximalaya.ting.android.car.base.util.ToastUtils;
import com.ximalaya.ting.android.car.base.permission.PermissionGroups;
import com.ximalaya.ting.android.car.business.module.home.radio.permission.PermissionRequest;
import com.ximalaya.ting.android.car.business.module.home.recommend.contract.RecommendEvent;
import com.ximalaya.ting.android.car.business.module.home.recommend.contract.RecommendPresenter;
import com.ximalaya.ting.android.car.business.module.home.recommend.contract.RecommendView;
import com.ximalaya.ting.android.car.business.module.home.recommend.presenter.RecommendPresenterImpl;
import com.ximalaya.ting.android.car.business.module.home.recommend.tab.RecommendTabFactory;
import com.ximalaya.ting.android.car.framework.tab.BoutiqueTabItem;
import com.ximalaya.ting.android.car.framework.tab.refresh.CacheRefreshManager;
import com.ximalaya.ting.android.car.framework.tab.refresh.loader.KidRecommendLoader;
import com.ximalaya.ting.android.car.framework.tab.route.RouterHelper;
import com.ximalaya.ting.android.car.config.AppConfig;
import com.ximalaya.ting.android.car.carbusiness.service.ServiceLocator;
import com.ximalaya.ting.android.car.carbusiness.player.PlayerController;
import com.ximalaya.ting.android.car.carbusiness.helper.AvatarUrlHelper;
import com.ximalaya.ting.android.car.carbusiness.module.location.XmLocationModule;
import com.ximalaya.ting.android.car.carbusiness.module.user.LoginListener;
import com.ximalaya.ting.android.car.carbusiness.module.user.UserModule;
import com.ximalaya.ting.android.car.manager.CarManager;
import com.ximalaya.ting.android.car.manager.CarModeModule;
import com.ximalaya.ting.android.car.opensdk.model.recommend.IOTRecommendTab;
import com.ximalaya.ting.android.car.tools.FragmentUtils;
import com.ximalaya.ting.android.car.view.CarImageView;
import com.ximalaya.ting.android.car.view.CarTabRecyclerView;
import com.ximalaya.ting.android.car.view.IconTextView;
import com.ximalaya.ting.android.car.xmtrace.PageTraceBuilder;
import com.ximalaya.ting.android.opensdk.login.model.LoginInfoModel;
import com.ximalaya.ting.android.opensdk.model.PlayMode;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewRecommendFragmentH extends CommonCarFragment<RecommendPresenter> implements RecommendView, View.OnClickListener {

    private IconTextView playModeButton;
    private CarImageView avatarView;
    private ImageView settingsButton;
    private ImageView searchButton;
    private ImageView downloadButton;
    private ImageView menuButton;
    private ImageView carModeButton;
    private View bannerView;
    /**
     * Fetched from ServiceLocator when the instance is created; the avatar logic and listener
     * registration both use it.
     */
    private UserModule userService = ServiceLocator.getService(UserModule.class);
    /**
     * Every login state change only redraws the avatar, and updateAvatar skips the redraw when the
     * UI cannot be updated.
     */
    private LoginListener loginListener = new LoginListener() {
        @Override
        public void onLogin(LoginInfoModel loginInfoModel) {
            updateAvatar();
        }

        @Override
        public void onLogout(LoginInfoModel loginInfoModel) {
            updateAvatar();
        }

        @Override
        public void onUserChange(LoginInfoModel loginInfoModel, LoginInfoModel loginInfoModel1) {
            updateAvatar();
        }

        @Override
        public void refreshLoginInfo(LoginInfoModel loginInfoModel) {
            updateAvatar();
        }
    };
    private ViewPager viewPager;
    private CarTabRecyclerView tabRecyclerView;

    /**
     * Called from initUi and again on each onConfigurationChanged, while onDestroy removes the
     * login listener once.
     */
    private void bindClickListeners() {
        userService.addLoginListener(loginListener);
        searchButton.setOnClickListener(this);
        playModeButton.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        carModeButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
    }


    private void initViews() {
        settingsButton = (ImageView) findViewById(R.id.btn_home_menu);
        searchButton = (ImageView) findViewById(R.id.btn_home_search);
        menuButton = (ImageView) findViewById(R.id.iv_collection);
        downloadButton = (ImageView) findViewById(R.id.iv_download);
        playModeButton = (IconTextView) findViewById(R.id.ibtn_play_mode);
        avatarView = (CarImageView) findViewById(R.id.btn_avatar);
        carModeButton = (ImageView) findViewById(R.id.iv_car_mode);
        bannerView = findViewById(R.id.ll_promo);
        viewPager = (ViewPager) findViewById(R.id.vp_content);
        tabRecyclerView = (CarTabRecyclerView) findViewById(R.id.car_tab_recycler);
        /* 隐藏 CarMode 模式以及切换 */
        carModeButton.setVisibility(View.GONE);
        // With AppConfig.useCarIcons, four toolbar buttons swap to the car-specific drawables;
        // otherwise they keep the images from the layout.
        if (AppConfig.useCarIcons) {

            settingsButton.setImageResource(R.drawable.biyadi_icon_eq);
            searchButton.setImageResource(R.drawable.biyadi_icon_search);
            menuButton.setImageResource(R.drawable.biyadi_icon_menu);
            downloadButton.setImageResource(R.drawable.biyadi_icon_download);

        }
        viewPager.setOffscreenPageLimit(AppConfig.getPageLimit());
        // Redraws the avatar now that avatarView has been found; updateAvatar does nothing while
        // it is null.
        updateAvatar();
        // The banner is only ever made visible here, in landscape with the left panel enabled;
        // otherwise the banner is hidden and the play mode button shown.
        if (AppConfig.showLeftPanel && DeviceUtils.isLandscape()) {
            // In the banner branch the play mode button keeps its current visibility unless
            // hideIconText hides it.
            if (AppConfig.hideIconText) {
                playModeButton.setVisibility(View.GONE);
            }
            bannerView.setVisibility(View.VISIBLE);
        } else {
            playModeButton.setVisibility(View.VISIBLE);
            bannerView.setVisibility(View.GONE);
        }
    }

    /**
     * Rerunning initViews fetches the view references again and reapplies icons, visibility and
     * the avatar, which onConfigurationChanged relies on.
     */
    private void refreshViews() {
        initViews();
    }


    public NewRecommendFragmentH() {
    }

    public static NewRecommendFragmentH newInstance() {
        Bundle args = new Bundle();
        NewRecommendFragmentH fragment = new NewRecommendFragmentH();
        fragment.setArguments(args);
        return fragment;
    }

    private void requestLocationPermission() {
        if (XmLocationModule.getInstance().isLocationPermissionDenied()) {
            // 每次进入拒绝申请定位，直接返回，不再弹框
            return;
        }
        // Asks again only when the cached city or city code is empty or the cached location has
        // expired; a complete, unexpired location skips the dialog.
        if (TextUtils.isEmpty(XmLocationModule.getInstance().getCity()) ||
                TextUtils.isEmpty(XmLocationModule.getInstance().getCityCode())
                || XmLocationModule.getInstance().isExpire()) {
            new PermissionRequest(NewRecommendFragmentH.this)
                    .permissions(PermissionGroups.getGroup(Manifest.permission_group.LOCATION))
                    .callback(granted -> {
                        // On grant a location request starts; on refusal the denial is recorded,
                        // so the check at the top returns early on later calls.
                        if (granted) {
                            Log.i("RadioFragmentH", "RadioFragmentH/onPageSelected: begin to request location by gaode");
                            XmLocationModule.getInstance().requestLocation();
                        } else {
                            ToastUtils.show("获取定位权限失败");
                            XmLocationModule.getInstance().locationPermissionDenied();
                        }
                    });

        }
    }

    /**
     * Signature of onClick, built once by the static block and passed to Factory.makeJP on every
     * click.
     */
    private static JoinPoint.StaticPart onClickSignature = null;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("NewRecommendFragmentH.java", NewRecommendFragmentH.class);
        onClickSignature = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.ximalaya.ting.android.car.business.module.home.recommend.NewRecommendFragmentH",
                        "android.view.View", "v", "", "void"), 269);
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        super.initUi(savedInstanceState);
        refreshViews();
        bindClickListeners();
        // True for any of the three channel flags; those channels run the permission request
        // through CarModeGate.runIfAllowed with the activity instead of calling it directly.
        boolean currentCarModeAllowed = AppConfig.isBiyadiChannel || AppConfig.isBiyadiLiteChannel || AppConfig.isBiyadiFullChannel;
        if (!currentCarModeAllowed) {
            requestLocationPermission();
        }else{
            CarModeGate.getInstance().runIfAllowed(getActivity(), NewRecommendFragmentH.this::requestLocationPermission);
        }
    }


    @Override
    public void initUiByCarMode(int carMode) {
        super.initUiByCarMode(carMode);
        // Car mode and child mode each set their own button image, and any other value leaves the
        // image unchanged; the null checks cover calls made while carModeButton is still
        // unassigned.
        if (CarModeModule.getInstance().isCarModeValue(carMode)) {
            if (carModeButton != null) {
                carModeButton.setImageResource(R.drawable.car_mode_btn_bg_car);
            }
        } else if (CarModeModule.getInstance().isChildModeValue(carMode)) {
            if (carModeButton != null) {
                carModeButton.setImageResource(R.drawable.car_mode_btn_bg_child);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Builds a join point for this click and gives it to PluginAgent; AspectManager then runs
        // a closure holding this fragment, the view and that join point.
        JoinPoint joinPoint = Factory.makeJP(onClickSignature, NewRecommendFragmentH.this, this, v);
        PluginAgent.aspectOf().onClick(joinPoint);
        AspectManager.getInstance().execute(new OnClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        refreshViews();
        bindClickListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the addLoginListener call in bindClickListeners, so the login service no longer
        // holds this fragment's listener after destruction.
        userService.removeLoginListener(loginListener);
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.fragment_new_recommend_h;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RecommendEvent event) {
        // Events that arrive while the page is not visible are dropped; otherwise the cache
        // refresh runs and the kid recommendation loader reloads.
        if (!isSupportVisible()) {
            return;
        }
        CacheRefreshManager.getInstance().refresh();
        new KidRecommendLoader().load();
    }


    @Override
    public void onPause() {
        super.onPause();
        Log.i("NewRecommendFragmentH", "NewRecommendFragmentH/onPause: ");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws on every resume so the avatar matches the current login state.
        updateAvatar();
        Log.i("NewRecommendFragmentH", "NewRecommendFragmentH/onResume: ");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i("NewRecommendFragmentH", "NewRecommendFragmentH/onStart: ");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i("NewRecommendFragmentH", "NewRecommendFragmentH/onStop: ");
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // A pending route takes priority and is cleared after use, so it runs only once; without
        // one, a reload happens only when isNeedRefresh reports it.
        String pendingRoute = CarManager.getInstance().getPendingRoute();
        if (!TextUtils.isEmpty(pendingRoute)) {
            RouterHelper.route(pendingRoute, returnLogicPageTitle());
            CarManager.getInstance().setPendingRoute(null);
        } else if (CacheRefreshManager.getInstance().isNeedRefresh()) {
            new KidRecommendLoader().load();
        }
        Log.i("NewRecommendFragmentH", "NewRecommendFragmentH/onSupportVisible: ");
    }

    private void updateAvatar() {
        // Skipped unless canUpdateUi() holds and avatarView has been found, because login
        // callbacks and onResume can call this at any time.
        if (canUpdateUi() && avatarView != null) {
            boolean isLogin = userService.isLogin();
            LoginInfoModel loginInfoModel = userService.getLoginInfo();
            int padding = ResourceUtils.getDimen(R.dimen.xm_car_default_padding);
            if (DeviceUtils.isLandscape()) {
                avatarView.setPadding(padding, padding, padding, padding);
            } else {
                avatarView.setPadding(padding, padding, padding, padding);
            }
            // A logged-in user with login info gets the network avatar drawn as a circle;
            // otherwise the local default image is used, also circled.
            if (isLogin && loginInfoModel != null) {
                avatarView.loadNetRes(AvatarUrlHelper.getAvatarUrl(loginInfoModel)).skipCheckTag().circle().build();
            } else {
                avatarView.loadLocalRes(R.drawable.biz_page_head_btn_mine_h_bg)
                        .skipCheckTag().circle().build();
            }
        }
    }

    @Override
    public void showRecommendTabs(List<IOTRecommendTab> tabs) {
        showNormalContent();
        // Each tab becomes a BoutiqueTabItem whose createFragment(null) builds its page; the
        // anonymous i_2 returns items.size() from a() and that page from c(), as child fragments
        // of this one.
        List<BoutiqueTabItem> items = RecommendTabFactory.create(tabs);
        i_2 viewPagerAdapter = new i_2(getChildFragmentManager(), 1) {
            @Override
            public int a() {
                return items.size();
            }

            @Override
            public Fragment c(int position) {
                return items.get(position).createFragment(null);
            }
        };
        viewPager.setAdapter(viewPagerAdapter);
        // Unlike the rank page, no starting tab or select callback is set here, and the tab
        // strip's visibility is not changed.
        tabRecyclerView.setData(items)
                .setTraceFrom("首页推荐分类")
                .bindViewPager(viewPager)
                .build();
    }

    @Override
    public String returnLogicPageTitle() {
        // Builds the two-level trace path, home then recommend page, returned as this page's
        // logical title.
        PageTraceBuilder traceBuilder = new PageTraceBuilder();
        traceBuilder.setFirstLevel("首页");
        traceBuilder.setSecondLevel("推荐页");
        return traceBuilder.build();
    }

    @Override
    protected RecommendPresenter createPresenter() {
        return new RecommendPresenterImpl();
    }


    /**
     * Dispatches by view id, and ids not listed do nothing. btn_home_menu opens search,
     * btn_home_search opens the paid page and iv_download opens play history, so go by the ids
     * rather than the field names when changing this.
     */
    static final void handleClick(NewRecommendFragmentH fragment, View view, JoinPoint joinPoint) {
        switch (view.getId()) {
            case R.id.btn_avatar:
                FragmentUtils.showMineHome();
                break;
            case R.id.iv_car_mode:
                CarModeModule.getInstance().toggleMode();
                break;
            case R.id.btn_home_menu:
                FragmentUtils.showSearchFragment();
                break;
            case R.id.btn_home_search:
                FragmentUtils.showNewPaidFragment();
                break;
            case R.id.iv_download:
                FragmentUtils.showPlayHistoryFragment();
                break;
            case R.id.iv_collection:
                FragmentUtils.showCollect(0);
                break;
            // Sets list play mode, then performs a back press on the hosting activity.
            case R.id.ibtn_play_mode:
                PlayerController.setPlayMode(PlayMode.PLAY_MODEL_LIST);
                fragment.getCActivity().onBackPressed();
                break;
        }
    }
}

/*
 * Shows a children's recommendation home page as a horizontal list of cards, with header icons for
 * login, the user center, collections, history, mode switching, search and going back. initUi
 * creates the loader, binds the views and adapter, and then attaches the listeners, in that order.
 * A login listener keeps the avatar in step with the login state and is removed in onDestroy. Each
 * time the page becomes visible, it first handles any pending shortcut type once; otherwise it
 * reloads through KidRecommendLoader when the cache refresh manager asks for it. Card taps go to
 * the MainPresenter through RecommendItemClickListener.
 */
package com.ximalaya.ting.android.car.business.module.home.main;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.CommonCarFragment;
import com.ximalaya.ting.android.car.base.network.NetworkUtil;
import com.ximalaya.ting.android.car.base.util.CollectionUtils;
import com.ximalaya.ting.android.car.base.util.DeviceUtils;
import com.ximalaya.ting.android.car.base.util.ResourceUtils;
import com.ximalaya.ting.android.car.base.util.ToastUtils;
import com.ximalaya.ting.android.car.common.ui.decoration.SpacingItemDecoration;
import com.ximalaya.ting.android.car.common.data.cache.CacheRefreshManager;
import com.ximalaya.ting.android.car.common.data.cache.loader.KidRecommendLoader;
import com.ximalaya.ting.android.car.common.data.router.RouterHelper;
import com.ximalaya.ting.android.car.business.model.OneKeyListenChannelWrapper;
import com.ximalaya.ting.android.car.business.module.home.main.contract.MainPresenter;
import com.ximalaya.ting.android.car.business.module.home.main.contract.MainView;
import com.ximalaya.ting.android.car.business.module.home.main.presenter.MainPresenterImpl;
import com.ximalaya.ting.android.car.business.module.home.recommend.event.RecommendEvent;
import com.ximalaya.ting.android.car.carbusiness.service.ServiceLocator;
import com.ximalaya.ting.android.car.carbusiness.trace.TraceBuilder;
import com.ximalaya.ting.android.car.carbusiness.module.user.LoginListener;
import com.ximalaya.ting.android.car.carbusiness.module.user.UserModule;
import com.ximalaya.ting.android.car.statistics.TraceEventFactory;
import com.ximalaya.ting.android.car.image.ImageLoader;
import com.ximalaya.ting.android.car.manager.CarManager;
import com.ximalaya.ting.android.car.manager.CarModeModule;
import com.ximalaya.ting.android.car.tools.FragmentUtils;
import com.ximalaya.ting.android.car.view.CarImageView;
import com.ximalaya.ting.android.car.view.IconTextView;
import com.ximalaya.ting.android.car.view.adapter.XmCarBaseAdapter;
import com.ximalaya.ting.android.car.xmtrace.PageTraceBuilder;
import com.ximalaya.ting.android.opensdk.login.model.LoginInfoModel;
import com.ximalaya.ting.android.opensdk.login.model.UserInfoModel;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Deprecated
@SuppressLint("ValidFragment")
public class MainRecommondKidFragmentH extends CommonCarFragment<MainPresenter> implements MainView, View.OnClickListener {

    /**
     * Resolved from ServiceLocator when the field is initialised, so it is available before initUi
     * runs and before any login callback.
     */
    private UserModule loginManager = ServiceLocator.get(UserModule.class);
    private ImageView searchBar;
    private RecyclerView recyclerView;
    /**
     * Holds a KidRecommendLoader, not the MainPresenter returned by createPresenter. It is created
     * in initPresenter2 and again in onSupportVisible if it is still null.
     */
    private KidRecommendLoader presenter;
    private ImageView userIcon;
    private ImageView collectIcon;
    private ImageView historyIcon;
    private IconTextView quitIcon;
    private CarImageView avatarView;
    private XmCarBaseAdapter adapter;
    private ImageView modeIcon;

    /**
     * Must run after initViews because it dereferences every header view field. The login listener
     * registered here is the one onDestroy removes.
     */
    private void bindListeners() {
        loginManager.addLoginListener(loginListener);
        userIcon.setOnClickListener(this);
        quitIcon.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        collectIcon.setOnClickListener(this);
        historyIcon.setOnClickListener(this);
        modeIcon.setOnClickListener(this);
        searchBar.setOnClickListener(this);
    }

    /**
     * refreshAvatar is called last because it returns early while avatarView is still null.
     */
    private void initViews() {
        searchBar = (ImageView) findViewById(R.id.car_search_bar);
        userIcon = (ImageView) findViewById(R.id.car_user_icon);
        collectIcon = (ImageView) findViewById(R.id.car_collect_icon);
        historyIcon = (ImageView) findViewById(R.id.car_history_icon);
        quitIcon = (IconTextView) findViewById(R.id.car_back_quit);
        avatarView = (CarImageView) findViewById(R.id.iv_user_avatar);
        modeIcon = (ImageView) findViewById(R.id.iv_mode);
        refreshAvatar();
    }


    /**
     * The argument bundle is left empty; the page reads no arguments.
     */
    public static MainRecommondKidFragmentH newInstance() {
        Bundle args = new Bundle();
        MainRecommondKidFragmentH fragment = new MainRecommondKidFragmentH();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Every callback only redraws the avatar, so login, logout, a user switch and a refresh all
     * end with the picture matching the current state.
     */
    private LoginListener loginListener = new LoginListener() {
        @Override
        public void onLogin(LoginInfoModel user) {
            refreshAvatar();
        }

        @Override
        public void onLogout(LoginInfoModel user) {
            refreshAvatar();
        }

        @Override
        public void onUserChange(LoginInfoModel old, LoginInfoModel current) {

            refreshAvatar();
        }

        @Override
        public void refreshLoginInfo(LoginInfoModel user) {
            refreshAvatar();
        }
    };

    /**
     * 刷新用户头像
     */
    private void refreshAvatar() {
        // Login callbacks can arrive before the views are bound or when the UI cannot be updated,
        // so the method does nothing in those cases.
        if (!canUpdateUi() || avatarView == null) {
            return;
        }
        boolean isLogin = loginManager.isLogin();
        UserInfoModel infoModel = loginManager.getUserInfo();

        int size = ResourceUtils.getDimensionPixelSize(R.dimen.car_avatar_width);
        int padding = ResourceUtils.getDimensionPixelSize(R.dimen.car_50px);
        // Both branches apply the same car_50px padding on all four sides.
        if (DeviceUtils.isSpecialScreen()) {
            avatarView.setPadding(padding, padding, padding, padding);
        } else {
            avatarView.setPadding(padding, padding, padding, padding);
        }

        // A logged-in user with user info gets the large network logo as a circle. Otherwise,
        // including when logged in but the info is null, the local default avatar is shown.
        if (isLogin && infoModel != null) {
            avatarView.loadNetRes(infoModel.getLargeLogo()).skipCheckTag().circle().build();
        } else {
            avatarView.loadLocalRes(R.drawable.car_icon_default_avatar).skipCheckTag().circle().build();
        }
    }


    /**
     * True both when the adapter does not exist yet (getData returns null) and when its list is
     * empty.
     */
    @Override
    public boolean isDataEmpty() {
        return CollectionUtils.isEmpty(getData());
    }


    @Override
    public List<OneKeyListenChannelWrapper> getData() {
        // Copies the field into a local before the null check and the read.
        BaseQuickAdapter adapter = this.adapter;
        if (adapter == null) {
            return null;
        }
        return adapter.getData();
    }

    /**
     * initRecyclerView also binds the header views, and bindListeners needs them bound, so this
     * order must stay.
     */
    @Override
    protected void initUi(Bundle savedInstanceState) {
        super.initUi(savedInstanceState);
        initPresenter2();
        initRecyclerView();
        bindListeners();
    }

    void initPresenter2() {
        presenter = new KidRecommendLoader();
    }


    /**
     * Calls initViews first, so the header views are bound before the list is set up.
     */
    void initRecyclerView() {
        initViews();
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.addItemDecoration(new SpacingItemDecoration());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // Each card uses car_item_home_recomond_kid_h and shows an image plus the channel name.
        adapter = new XmCarBaseAdapter<OneKeyListenChannelWrapper, BaseViewHolder>(R.layout.car_item_home_recomond_kid_h) {
            @Override
            protected void convert(BaseViewHolder helper, OneKeyListenChannelWrapper item) {

                // The playing state picks the playing or normal resource from the card type. A
                // valid resource is loaded as a local image; otherwise the item's cover URL is
                // loaded with the default cover as placeholder.
                int cardType;
                if (item.isPlaying()) {
                    cardType = item.getCardType().getPlayingResId();
                } else {
                    cardType = item.getCardType().getNormalResId();
                }

                if (ResourceUtils.isResourceValid(cardType)) {
                    ImageLoader.loadImage(this, (ImageView) helper.getView(R.id.iv_pic), cardType);
                } else {
                    ImageLoader.loadImage(this, (ImageView) helper.getView(R.id.iv_pic), item.getCoverUrl(), R.drawable.by_cover_default_list_320);
                }
                helper.setText(R.id.tv_content, item.getChannelName());
            }
        };
        // Card taps go through RecommendItemClickListener, which reaches the presenter via this
        // fragment.
        adapter.setOnItemClickListener(new RecommendItemClickListener(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // A logged-out user gets the login dialog in the child fragment manager, and a
            // logged-in user opens user info. Unlike most other icons, this one sends no click
            // event.
            case R.id.car_user_icon:
                boolean logined = loginManager.isLogin();
                if (!logined) {
                    FragmentUtils.showLogin(getChildFragmentManager());
                } else {
                    FragmentUtils.startUserInfo();
                }
                break;
            case R.id.car_back_quit:
                // The click is tracked after onBackPressed has already run.
                getCActivity().onBackPressed();
                trackClick("quitIcon");
                break;
            case R.id.car_collect_icon:
                FragmentUtils.startCollect(0);

                trackClick("collectIcon");
                break;
            case R.id.car_history_icon:
                FragmentUtils.startHistory();

                trackClick("historyIcon");
                break;
            // The avatar sends its own event under mainPage with the item navItemUsercenterEntry
            // instead of going through trackClick.
            case R.id.iv_user_avatar:
                FragmentUtils.startUserCenter();
                TraceBuilder builder = TraceEventFactory.create();
                builder.setPage("mainPage");
                builder.setItem("navItemUsercenterEntry");
                builder.send();
                break;
            case R.id.iv_mode:
                CarModeModule.getInstance().toggleMode();
                break;

            case R.id.car_search_bar:
                // When offline, a toast is shown and the method returns before navigating, so no
                // searchBar event is sent.
                if (!NetworkUtil.isNetworkAvailable()) {
                    ToastUtils.showToast("网络请求失败，请检查您的网络连接");
                    return;
                }
                FragmentUtils.startSearch();

                trackClick("searchBar");
                break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener added in bindListeners, so the login module stops calling back into
        // a destroyed page.
        loginManager.removeLoginListener(loginListener);
    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RecommendEvent event) {
        // Recommendation events are ignored while the page is not visible. Otherwise the refresh
        // state is reset and a fresh KidRecommendLoader loads, separate from the presenter field.
        if (!isSupportVisible()) {
            return;
        }
        CacheRefreshManager.getInstance().reset();
        new KidRecommendLoader().load();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Makes sure the loader field is non-null before the refresh check below uses it.
        if (presenter == null) {
            presenter = new KidRecommendLoader();
        }
        // A pending shortcut is routed with this page's title and then cleared to null, so it is
        // handled only once. That visibility then skips the data reload.
        String shortCutType = CarManager.getInstance().getShortcutType();
        if (!TextUtils.isEmpty(shortCutType)) {
            RouterHelper.handleShortcut(shortCutType, returnLogicPageTitle());
            // 清空类型，只处理一次
            CarManager.getInstance().setShortcutType(null);
            return;
        }
        // Loads only when the cache refresh manager reports that a refresh is due; otherwise the
        // current list stays.
        if (CacheRefreshManager.getInstance().needRefresh()) {
            presenter.load();
        }
    }

    @Override
    public String returnLogicPageTitle() {
        // Combines the page and subpage names into the title used for tracing and shortcut
        // routing.
        PageTraceBuilder builder = new PageTraceBuilder();
        builder.page("首页");
        builder.subPage("儿童推荐页");
        return builder.build();
    }

    /**
     * Sends one click event under the mainPage page, using the given name as the item.
     */
    public void trackClick(String eventName) {
        TraceBuilder builder = TraceEventFactory.create();
        builder.setPage("mainPage");
        builder.setItem(eventName);
        builder.send();
    }


    @Override
    public void showChannels(List<OneKeyListenChannelWrapper> channelWrappers) {
        // The normal content view is shown first. A null or empty list then switches to the
        // no-content view and leaves the adapter's previous data in place.
        showNormalContent();
        if (CollectionUtils.isNotEmpty(channelWrappers)) {
            adapter.setNewData(channelWrappers);
        } else {
            showNoContent();
        }
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenterImpl();
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.car_fragment_home;
    }

    @Override
    public void refreshItem(int position) {
        // Ignored while the adapter has not been created yet.
        if (adapter != null) {
            adapter.notifyItemChanged(position);
        }
    }
}

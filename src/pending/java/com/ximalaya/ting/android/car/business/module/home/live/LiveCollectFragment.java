/*
 * Shows the lives the user follows, or else a login prompt or an empty tip. The presenter sends
 * the list to showLives, which caps it at 100 entries, and updateViewState then chooses between
 * the list, a login button (logged out and empty) and a tip text (logged in and empty). A login
 * listener registered with UserModule reloads through the presenter on every login, logout, user
 * change or refresh of login info. A LiveRefreshEvent received on the main thread asks the
 * presenter to refresh its data. Tapping an item plays only the lives whose status is 9, starting
 * from the tapped one, and the login button's click passes through aspect hooks before reaching
 * handleLoginClick.
 */
package com.ximalaya.ting.android.car.business.module.home.live;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.framework.widget.decoration.ColorDividerDecoration;
import com.ximalaya.ting.android.car.framework.page.recycler.CarRecyclerBinder;
import com.ximalaya.ting.android.car.base.CommonCarFragment;
import com.ximalaya.ting.android.car.base.util.CollectionUtils;
import com.ximalaya.ting.android.car.base.util.DeviceUtils;
import com.ximalaya.ting.android.car.base.util.ResourceUtils;
import com.ximalaya.ting.android.car.base.util.ToastUtils;
import com.ximalaya.ting.android.car.business.module.home.live.adapter.LiveCollectAdapter;
import com.ximalaya.ting.android.car.business.module.home.live.contract.LiveCollectPresenter;
import com.ximalaya.ting.android.car.business.module.home.live.contract.LiveCollectView;
import com.ximalaya.ting.android.car.business.module.home.live.presenter.LiveCollectPresenterImpl;
import com.ximalaya.ting.android.car.carbusiness.service.ServiceLocator;
import com.ximalaya.ting.android.car.carbusiness.trace.TraceBuilder;
import com.ximalaya.ting.android.car.carbusiness.module.user.LoginListener;
import com.ximalaya.ting.android.car.carbusiness.module.user.UserModule;
import com.ximalaya.ting.android.car.tracking.TraceEventFactory;
import com.ximalaya.ting.android.car.opensdk.model.live.liveContent.IOTLive;
import com.ximalaya.ting.android.car.tools.FragmentUtils;
import com.ximalaya.ting.android.car.xmtrace.PageTraceBuilder;
import com.ximalaya.ting.android.opensdk.login.model.LoginInfoModel;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import aspect.AspectManager;

/**
 * 首页直播 关注
 */
public class LiveCollectFragment extends CommonCarFragment<LiveCollectPresenter> implements LiveCollectView, View.OnClickListener {

    /**
     * Set once when the class loads and read by every onClick call.
     */
    private static i.a.a.a_2.a_3 methodSignature = null;

    private ConstraintLayout emptyLayout;
    private TextView loginButton;
    private TextView tipText;
    private LinearLayout listContainer;
    private LiveCollectAdapter adapter;
    private ColorDividerDecoration decoration;
    /**
     * Every callback simply reloads, so the list and the login or empty state follow the account
     * that is currently active.
     */
    private LoginListener loginListener = new LoginListener() {
        @Override
        public void onLogin(LoginInfoModel loginInfoModel) {
            getPresenter().reload();

        }

        @Override
        public void onLogout(LoginInfoModel loginInfoModel) {
            getPresenter().reload();
        }

        @Override
        public void onUserChange(LoginInfoModel loginInfoModel, LoginInfoModel loginInfoModel1) {
            getPresenter().reload();
        }

        @Override
        public void refreshLoginInfo(LoginInfoModel loginInfoModel) {
            getPresenter().reload();
        }
    };

    static {
        ajc$preClinit();
    }
    // Static join point for onClick, used by the woven click aspects.
    private static void ajc$preClinit() {
        i.a.b.b.b_2 factory = new i.a.b.b.b_2("LiveCollectFragment.java", LiveCollectFragment.class);
        methodSignature = factory.a("method-execution", factory.a("1", "onClick", "com.ximalaya.ting.android.car.business.module.home.live.LiveCollectFragment", "android.view.View", "view", "", "void"), 262);

    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        super.initUi(savedInstanceState);
        initViews();
        bindListeners();
    }

    private void bindListeners() {
        // Registered here and removed in onDestroy.
        ServiceLocator.get(UserModule.class)
            .addLoginListener(loginListener);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            IOTLive model = (IOTLive) adapter.getData().get(position);
            // A tapped item whose status is not 9 only shows a toast and does not start playback.
            if (model.getStatus() != 9) {
                ToastUtils.show("该主播没有正在进行的直播哦");
                return;
            }
            // Builds the playlist from the non-null items with status 9 and finds where the tapped
            // item lands in it, comparing by identity. For example, statuses [9, 1, 9, 9] with a
            // tap at position 2 give a three-item list and playIndex 1.
            List<IOTLive> data = new ArrayList<>();
            int playIndex = 0;
            List<IOTLive> origin = adapter.getData();
            for (int i = 0; i < origin.size(); i++) {
                IOTLive check = origin.get(i);
                if (check == null) {
                    continue;
                }
                if (check.getStatus() == 9) {
                    data.add(check);
                    if (check == model) {
                        playIndex = data.size() - 1;
                    }
                }
            }
            if (data.isEmpty()) {
                ToastUtils.show("该主播没有正在进行的直播哦");
                return;
            }
            // Starts with page 1 and category -1 for this followed-lives playlist.
            FragmentUtils.playLiveList(data, playIndex, 1, -1, true);
            TraceBuilder builder = createTraceBuilder("liveCollectPage");
            builder.setItem("listItem");
            // The trace logs the position in the full adapter list, not the index in the filtered
            // playlist.
            builder.put("liveId", adapter.getData().get(position).getLiveId());
            builder.put("roomId", adapter.getData().get(position).getRoomId());
            builder.put("position", position);
            builder.send();
        });
        // The login button is handled by this fragment's onClick.
        loginButton.setOnClickListener(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        initViews();
        bindListeners();
    }

    private void initViews() {
        emptyLayout = (ConstraintLayout) findViewById(R.id.cl_empty);
        loginButton = (TextView) findViewById(R.id.btn_login);
        AutoTraceHelper.bindData(loginButton, "Live_Collect_Login", "直播关注登录");
        tipText = (TextView) findViewById(R.id.tv_tip_text);
        listContainer = (LinearLayout) findViewById(R.id.ll_list_container);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.common_recycler_view);
        // The cast requires the RecyclerView's parent in the layout to be a LinearLayout; any
        // other parent throws ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        CarRecyclerBinder.bind(this, recyclerView);
        boolean isGrid = DeviceUtils.isLandscape();
        // Landscape picks the grid item layout. Data that is already loaded moves into the new
        // adapter, so rotating keeps the list.
        if (adapter != null && adapter.getData() != null) {
            adapter = new LiveCollectAdapter(isGrid ? R.layout.item_live_collect_grid : R.layout.item_live_collect, adapter.getData(), 1);
        } else {
            adapter = new LiveCollectAdapter(isGrid ? R.layout.item_live_collect_grid : R.layout.item_live_collect, null, 1);
        }
        adapter.bindToRecyclerView(recyclerView);
        if (isGrid) {
            recyclerView.setLayoutManager(new GridLayoutManager(_mActivity, 2, GridLayoutManager.HORIZONTAL, false));
            // The divider is created once and reused, and it is removed before being added so
            // there is never a duplicate.
            if (decoration == null) {
                decoration = new ColorDividerDecoration(ResourceUtils.getColor(R.color.white), ResourceUtils.getColor(R.color.divider_bg_color));
            }
            recyclerView.removeItemDecoration(decoration);
            recyclerView.addItemDecoration(decoration);
            // The bottom margin is set to 0 only in the landscape branch.
            params.bottomMargin = 0;
        } else {
            // Portrait drops the divider and uses a plain vertical list.
            recyclerView.removeItemDecoration(decoration);
            recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity, LinearLayoutManager.VERTICAL, false));
        }
    }

    public static LiveCollectFragment newInstance() {
        Bundle bundle = new Bundle();
        LiveCollectFragment fragment = new LiveCollectFragment();
        bundle.putString("bundle_key_category_bundle_id", "无");
        bundle.putString("bundle_key_title", "首页直播关注");
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected LiveCollectPresenter createPresenter() {
        return new LiveCollectPresenterImpl();
    }

    @Override
    public void onDestroy() {
        // Unregisters the listener so that reloads stop once the fragment is destroyed.
        super.onDestroy();
        ServiceLocator.get(UserModule.class)
              .removeLoginListener(loginListener);
    }

    @Override
    public void showLoadError() {
        // Hides both the list and the empty layout so that only the network error is visible.
        showNormalContent();
        emptyLayout.setVisibility(View.GONE);
        listContainer.setVisibility(View.GONE);
        showNetError();
    }

    @Override
    public void showLives(List<IOTLive> data) {
        showNormalContent();
        // More than 100 items are cut to a subList of the first 100, so 150 items show 100. A null
        // or empty list leads to the empty state.
        if (data != null) {
            if (data.size() > 0) {
                adapter.setNewData(data.size() > 100 ? data.subList(0, 100) : data);
                updateViewState(true, false);
            } else {
                updateViewState(false, true);
            }
        } else {
            updateViewState(false, true);
        }
    }

    private void updateViewState(boolean showList, boolean showEmpty) {
        // The login button appears only when the user is logged out and there is nothing to show.
        // A logged-out user with data still sees the list, and a logged-in user with no data sees
        // the tip.
        if (!ServiceLocator.get(UserModule.class).isLogin() && showEmpty) {
            listContainer.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            loginButton.setVisibility(View.VISIBLE);
            tipText.setVisibility(View.GONE);
        } else {
            if (showList) {
                emptyLayout.setVisibility(View.GONE);
                listContainer.setVisibility(View.VISIBLE);
            } else {
                listContainer.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                tipText.setVisibility(View.VISIBLE);
                loginButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    // Routed through the woven click aspects; the body runs in handleLoginClick.
    @Override
    public void onClick(final View view) {
        i.a.a.a_2 joinPoint = i.a.b.b.b_2.a(methodSignature, this, this, view);
        PluginAgent.aspectOf().onClick(joinPoint);
        AspectManager aspectManager = AspectManager.getInstance();
        Object[] args = new Object[]{ this, view, joinPoint };
        aspectManager.aroundClick(new LiveCollectFragmentClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.fragment_live_collect;
    }

    private TraceBuilder createTraceBuilder(String pageStr) {
        TraceBuilder builder = TraceEventFactory.create();
        builder.setPage("mainPage");
        builder.setPath(new String[]{"livePage", pageStr});
        return builder;
    }

    @Override
    public String returnLogicPageTitle() {
        PageTraceBuilder builder = new PageTraceBuilder();
        builder.setRoot("首页");
        builder.addChild("直播");
        builder.addChild("关注");
        return builder.build();
    }

    @Override
    public void refreshList() {
        // Redraws the current items without replacing the data.
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LiveRefreshEvent event) {
        // The cast relies on createPresenter always returning a LiveCollectPresenterImpl; if there
        // is no presenter the event is ignored.
        if (CollectionUtils.isNotNull(getPresenter())) {
            ((LiveCollectPresenterImpl) getPresenter()).refreshData();
        }
    }

    /**
     * Only btn_login does anything: it opens login through the child fragment manager and sends a
     * loginIcon trace on the liveCollectPage path.
     */
    static final void handleLoginClick(LiveCollectFragment fragment, View view, i.a.a.a_2 joinPoint) {

        switch (view.getId()) {
            case R.id.btn_login:
                FragmentUtils.showLogin(fragment.getChildFragmentManager());
                TraceBuilder builder = fragment.createTraceBuilder("liveCollectPage");
                builder.setItem("loginIcon");
                builder.send();
                break;
            default:
                break;
        }
    }


    /**
     * Carries no data; it only signals that the followed list should be refreshed.
     */
    public static class LiveRefreshEvent {
    }

}

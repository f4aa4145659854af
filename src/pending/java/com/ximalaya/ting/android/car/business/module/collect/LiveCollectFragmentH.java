/*
 * Lists the user's subscribed live rooms; data, paging and clicks are handled by a
 * LiveCollectPresenterImpl. initUi wires the views, registers a login listener and builds the
 * adapter, whose load-more callback asks the presenter for the next page on a background thread.
 * The presenter answers through showLives, which shows the list or an empty view with a login
 * prompt, and through refreshList, which redraws rows in place. Login changes and configuration
 * changes trigger refreshData, and onDestroy removes the login listener.
 */
package com.ximalaya.ting.android.car.business.module.collect;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.CommonCarFragment;
import com.ximalaya.ting.android.car.base.s.ThreadUtils;
import com.ximalaya.ting.android.car.business.module.collect.adapter.SubscribeLiveListAdapter;
import com.ximalaya.ting.android.car.business.module.collect.l.LiveCollectPresenter;
import com.ximalaya.ting.android.car.business.module.collect.l.LiveCollectView;
import com.ximalaya.ting.android.car.business.module.collect.n.LiveCollectPresenterImpl;
import com.ximalaya.ting.android.car.carbusiness.f.ServiceLocator;
import com.ximalaya.ting.android.car.carbusiness.i.TraceBuilder;
import com.ximalaya.ting.android.car.carbusiness.module.user.LoginListener;
import com.ximalaya.ting.android.car.carbusiness.module.user.UserModule;
import com.ximalaya.ting.android.car.b.b.c.CarRecyclerBinder;
import com.ximalaya.ting.android.car.f.TraceEventFactory;
import com.ximalaya.ting.android.car.opensdk.model.live.liveContent.IOTLive;
import com.ximalaya.ting.android.car.tools.FragmentUtils;
import com.ximalaya.ting.android.opensdk.login.model.LoginInfoModel;

import java.util.List;

/**
 * 直播收藏fragment
 */
public class LiveCollectFragmentH extends CommonCarFragment<LiveCollectPresenter> implements LiveCollectView {

    private TextView hintText;
    private RecyclerView recyclerView;
    private SubscribeLiveListAdapter adapter;
    private TextView loginHint;
    private View emptyView;

    /**
     * emptyView - 隐藏
     * recyclerView - 可见
     * */
    private void showRecyclerView() {
        // loginHint is left as it was; only the empty view and the list swap.
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * loginHint - 隐藏
     * */
    private void hideLoginHint() {
        // INVISIBLE keeps the button's space in the layout.
        loginHint.setVisibility(View.INVISIBLE);
    }
    /**
     * No argument is read back from this empty Bundle.
     */
    public static LiveCollectFragmentH newInstance() {
        Bundle bundle = new Bundle();
        LiveCollectFragmentH fragment = new LiveCollectFragmentH();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Login, logout and user switch each reload the list; the presenter check skips the reload
     * when none is attached.
     */
    private LoginListener loginListener = new LoginListener() {
        @Override
        public void onLogin(LoginInfoModel loginInfoModel) {
            if (getPresenter() != null) {
                getPresenter().refreshData();
            }
        }

        @Override
        public void onLogout(LoginInfoModel loginInfoModel) {
            if (getPresenter() != null) {
                getPresenter().refreshData();
            }
        }

        @Override
        public void onUserChange(LoginInfoModel thisModel, LoginInfoModel thatModel) {
            if (getPresenter() != null) {
                getPresenter().refreshData();
            }
        }

        // Only these login-detail updates leave the list alone.
        @Override
        public void refreshLoginInfo(LoginInfoModel loginInfoModel) {
        }
    };

    @Override
    protected LiveCollectPresenter createPresenter() {
        return new LiveCollectPresenterImpl();
    }

    @Override
    protected void initUi(Bundle state) {
        super.initUi(state);
        // Paired with removeLoginListener in onDestroy.
        ServiceLocator.getService(UserModule.class).addLoginListener(loginListener);
        // init recycler
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        CarRecyclerBinder.bind(this, recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // hint text
        hintText = (TextView) findViewById(R.id.tv_hint_text);
        // set login hint
        loginHint = (TextView) findViewById(R.id.btn_login);
        // set empty view
        emptyView = findViewById(R.id.empty_view);
        // login click
        loginHint.setOnClickListener(v -> {
            // Shows the login page in the child fragment manager and logs the tap; the sub-page
            // name recorded here is collectTrackPage.
            FragmentUtils.showLoginPage(getChildFragmentManager());
            TraceBuilder builder = TraceEventFactory.newBuilder();
            builder.setPage("collectPage");
            builder.setSubPage("collectTrackPage");
            builder.setModule("loginIconInNocontent");
            builder.track();
        });
        // init adapter
        initAdapter();
    }

    /**
     * Replaces any previous adapter on recyclerView, so a rebuild drops the old adapter's rows
     * until the presenter sends data again.
     */
    private void initAdapter() {
        adapter = new SubscribeLiveListAdapter(this);
        // Whole-row clicks go straight to the presenter by position; there are no child-view
        // handlers.
        adapter.setOnItemClickListener((adapter, view, position) -> getPresenter().onItemClick(position));
        // Load-more requests run presenter.loadMore off the UI thread. Its result comes back
        // through showLives, which calls loadMoreComplete.
        adapter.setOnLoadMoreListener(() -> ThreadUtils.runInBackground(() -> getPresenter().loadMore()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showLives(List<IOTLive> lives) {
        // Null or empty: hide the list, show the subscription hint, and show the login button only
        // for a logged-out user.
        if (lives == null || lives.isEmpty()) {
            showSubscriptionEmpty();
            if (getPresenter().isLoggedIn()) {
                hideLoginHint();
            } else {
                showLoginPrompt();
            }
            return;
        }
        // Compared before setNewData. Delivering 15 items when 15 are shown means no new page
        // arrived, so load-more stops; delivering 30 after 15 keeps it on. Unlike the album page,
        // load-more is switched back on whenever the size grows.
        boolean isLoadMore = lives.size() == adapter.getData().size();
        showRecyclerView();
        adapter.setNewData(lives);
        adapter.loadMoreComplete();
        // 全部加载完成
        if (isLoadMore){
            adapter.setEnableLoadMore(false);
        } else {
            adapter.setEnableLoadMore(true);
        }
    }

    /**
     * A configuration change rebuilds the adapter and asks the presenter for fresh data, which
     * refills it through showLives.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // 重新初始化adapter
        initAdapter();
        // 重新获取数据
        getPresenter().refreshData();
    }

    @Override
    public void onDestroy() {
        // Removed before the base teardown, so this fragment gets no further login callbacks.
        ServiceLocator.getService(UserModule.class).removeLoginListener(loginListener);
        super.onDestroy();
    }

    @Override
    public String returnLogicPageTitle() {
        return "直播订阅";
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.fragment_collect_subscribe_h;
    }

    private void showSubscriptionEmpty() {
        hintText.setText("请订阅内容以显示订阅内容");

        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    private void showLoginPrompt() {
        hintText.setText("请先登录以显示订阅记录");
        loginHint.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the list on a network error, in addition to the base error state.
     */
    @Override
    public void showNetError(){
        super.showNetError();
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showNormalContent() {
        super.showNormalContent();
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Redraws all rows from the adapter's current list without replacing the list.
     */
    @Override
    public void refreshList() {
        adapter.notifyDataSetChanged();
    }
}

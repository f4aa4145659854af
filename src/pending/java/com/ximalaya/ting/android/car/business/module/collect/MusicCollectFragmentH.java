/*
 * Shows the user's subscribed music as a paged list and swaps to a prompt when there is nothing to
 * show. The presenter loads pages and pushes each one into showMusicList. That method reads the
 * presenter's page index to choose between replacing the data (page 0), appending it, or ending
 * load-more, and a page shorter than 20 items ends paging. Item taps and load-more requests go
 * back to the presenter. Any login-state event and every configuration change call refresh; the
 * configuration path first rebuilds the adapter so the reloaded first page lands in the new one.
 */
package com.ximalaya.ting.android.car.business.module.collect;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.rich.czlylibary.bean.MusicInfo;
import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.CommonCarFragment;
import com.ximalaya.ting.android.car.base.utils.CollectionUtil;
import com.ximalaya.ting.android.car.business.module.collect.adapter.SubscribeMusicListAdapter;
import com.ximalaya.ting.android.car.business.module.collect.contract.CollectPresenter;
import com.ximalaya.ting.android.car.business.module.collect.contract.CollectView;
import com.ximalaya.ting.android.car.business.module.collect.presenter.CollectPresenterImpl;
import com.ximalaya.ting.android.car.carbusiness.event.EventBus;
import com.ximalaya.ting.android.car.carbusiness.module.user.LoginListener;
import com.ximalaya.ting.android.car.carbusiness.module.user.LoginStateEvent;
import com.ximalaya.ting.android.car.common.page.exposure.ExposureHelper;
import com.ximalaya.ting.android.car.tools.FragmentUtils;
import com.ximalaya.ting.android.opensdk.login.model.LoginInfoModel;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

import java.util.List;

public class MusicCollectFragmentH extends CommonCarFragment<CollectPresenter> implements CollectView {

    private RecyclerView recyclerView;
    private SubscribeMusicListAdapter adapter;
    /**
     * Shown only in the empty state for a logged-out user, and set INVISIBLE rather than GONE when
     * hidden.
     */
    private TextView loginButton;
    private TextView tipText;
    private View emptyView;

    /**
     * Counterpart of showEmptySubscribe: the list is visible and the empty view is gone.
     */
    private void showRecycler() {
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    private void hideLoginButton() {
        loginButton.setVisibility(View.INVISIBLE);
    }

    public static MusicCollectFragmentH newInstance() {
        Bundle args = new Bundle();
        MusicCollectFragmentH fragment = new MusicCollectFragmentH();
        fragment.setArguments(args);
        return fragment;
    }

    private void initAdapter() {
        // Runs again on every configuration change, so each call puts a new adapter and new
        // listeners on recyclerView; the old adapter's rows are dropped and come back only through
        // refresh.
        adapter = new SubscribeMusicListAdapter(MusicCollectFragmentH.this);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // A position outside 0..getItemCount()-1 is ignored before getData() is indexed.
            if (position > adapter.getItemCount() - 1 || position < 0) {
                return;
            }
            MusicInfo item = (MusicInfo) adapter.getData().get(position);
            getPresenter().playMusic(item);
        });
        recyclerView.setAdapter(adapter);
        //加载更多
        adapter.setOnLoadMoreListener(() -> {
            // Fires when the list reaches its end; the presenter fetches the next page and hands
            // it back through showMusicList.
            getPresenter().loadMore();
        }, recyclerView);
        //自定义加载更多布局
        adapter.setLoadMoreView(new LoadMoreView() {
            @Override
            public int getLayoutId() {
                return R.layout.item_load_more;
            }

            @Override
            protected int getLoadingViewId() {
                return R.id.loading_view;
            }

            @Override
            protected int getLoadFailViewId() {
                return R.id.load_failed_view;
            }

            @Override
            protected int getLoadEndViewId() {
                return R.id.load_end_view;
            }
        });
    }

    private void showEmptySubscribe() {
        tipText.setText("请订阅内容以显示订阅内容");
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    private void showLoginHint() {
        tipText.setText("请先登录以显示订阅记录");
        loginButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMusicList(List<MusicInfo> list) {
        // The empty state appears when the new page is empty and either the current list is empty
        // or this is a refresh. An empty later page on a non-empty list only ends loading.
        if (CollectionUtil.isEmpty(list) && (isAdapterEmpty() || getPresenter().getPageIndex() == 0)) {
            // Passing the empty list clears any rows left over from before the refresh.
            adapter.setNewData(list);
            showNormalContent();
            showEmptySubscribe();
            // showLoginHint runs after showEmptySubscribe, so its tip text replaces the subscribe
            // message when the user is logged out.
            if (getPresenter().isLogin()) {
                //已登录
                hideLoginButton();
            } else {
                showLoginHint();
            }
            return;
        }
        // Past this point the page has items, or it is an empty later page while the list already
        // has rows.
        showRecycler();
        // Page 0 replaces the data. For example, a refresh returning 12 items shows them and calls
        // loadMoreEnd because 12 < 20, while 20 items leave load-more open.
        if (getPresenter().getPageIndex() == 0) {
            //刷新数据
            adapter.setNewData(list);
            adapter.loadMoreComplete();
            //有可能当前返回数量并不足一页
            if (list.size() < 20) {
                adapter.loadMoreEnd();
            }
            return;
        }
        // A later page appends: 20 more items keep paging open, while 5 more also close it.
        if (CollectionUtil.isNotEmpty(list)) {
            adapter.addData(list);
            adapter.loadMoreComplete();
            //有可能当前返回数量并不足一页
            if (list.size() < 20) {
                adapter.loadMoreEnd();
            }
        } else {
            if (!isAdapterEmpty()) {
                adapter.loadMoreEnd();
            } else {
                showNoContent();
            }
        }
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        super.initUi(savedInstanceState);
        // Registered here and unregistered in onDestroy; loginListener is assigned at
        // construction, so it is already set when initUi runs.
        EventBus.of(LoginStateEvent.class).register(loginListener);
        tipText = (TextView) findViewById(R.id.tv_tip);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        ExposureHelper.bind(this, recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        loginButton = (TextView) findViewById(R.id.login_btn);
        AutoTraceHelper.bindTraceData(loginButton, "Album_Collect_Login", "专辑订阅登录");
        emptyView = findViewById(R.id.empty_view);
        // The login page opens in this fragment's child fragment manager.
        loginButton.setOnClickListener(view -> {
            FragmentUtils.showLoginFragment(getChildFragmentManager());
        });

        initAdapter();
    }

    /**
     * A login, logout, account switch or login-info refresh each reloads the list from the first
     * page; the null check skips events that arrive while no presenter exists.
     */
    private LoginListener loginListener = new LoginListener() {
        @Override
        public void onLogin(LoginInfoModel loginInfoModel) {
            if (getPresenter() != null) {
                getPresenter().refresh();
            }
        }

        @Override
        public void onLogout(LoginInfoModel loginInfoModel) {
            if (getPresenter() != null) {
                getPresenter().refresh();
            }
        }

        @Override
        public void onUserChange(LoginInfoModel loginInfoModel, LoginInfoModel loginInfoModel1) {
            if (getPresenter() != null) {
                getPresenter().refresh();
            }
        }

        @Override
        public void refreshLoginInfo(LoginInfoModel loginInfoModel) {
            if (getPresenter() != null) {
                getPresenter().refresh();
            }
        }

    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The adapter is rebuilt before refresh so the reloaded first page goes into the new one.
        initAdapter();
        getPresenter().refresh();
    }

    @Override
    public void onDestroy() {
        EventBus.of(LoginStateEvent.class).unregister(loginListener);
        super.onDestroy();
    }

    @Override
    public void showNetError() {
        super.showNetError();
        // Hides the list so it does not show beneath the error state; showNormalContent makes it
        // visible again.
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showNormalContent() {
        super.showNormalContent();
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    protected CollectPresenter createPresenter() {
        return new CollectPresenterImpl();
    }

    @Override
    public String returnLogicPageTitle() {
        return "专辑订阅";
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.fragment_music_collect_h;
    }

    /**
     * Also true before any page has arrived; showMusicList uses it to tell an empty first load
     * from an empty later page.
     */
    public boolean isAdapterEmpty() {
        return CollectionUtil.isEmpty(adapter.getData());
    }

}

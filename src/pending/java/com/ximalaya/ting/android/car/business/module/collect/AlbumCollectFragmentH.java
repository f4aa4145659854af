/*
 * Shows the user's subscribed albums in a vertical list. Loading and item actions go to an
 * AlbumCollectPresenterImpl created in createPresenter. initUi finds the views, registers a login
 * listener and builds the adapter. The presenter then pushes data back through showAlbums, which
 * switches between the list and an empty view; the empty view's login button depends on
 * isLoggedIn. A login, logout, user change or configuration change asks the presenter to
 * refreshData, and onDestroy removes the login listener again.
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
import com.ximalaya.ting.android.car.business.module.collect.adapter.SubscribeAlbumListAdapter;
import com.ximalaya.ting.android.car.business.module.collect.l.AlbumCollectPresenter;
import com.ximalaya.ting.android.car.business.module.collect.l.AlbumCollectView;
import com.ximalaya.ting.android.car.business.module.collect.n.AlbumCollectPresenterImpl;
import com.ximalaya.ting.android.car.carbusiness.f.ServiceLocator;
import com.ximalaya.ting.android.car.carbusiness.i.TraceBuilder;
import com.ximalaya.ting.android.car.carbusiness.module.user.LoginListener;
import com.ximalaya.ting.android.car.carbusiness.module.user.UserModule;
import com.ximalaya.ting.android.car.b.b.c.CarRecyclerBinder;
import com.ximalaya.ting.android.car.f.TraceEventFactory;
import com.ximalaya.ting.android.car.opensdk.model.album.IOTAlbumFull;
import com.ximalaya.ting.android.car.tools.FragmentUtils;
import com.ximalaya.ting.android.opensdk.login.model.LoginInfoModel;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

import java.util.List;

/**
 * 专辑收藏fragment
 */
public class AlbumCollectFragmentH extends CommonCarFragment<AlbumCollectPresenter> implements AlbumCollectView {

    private TextView hintText;
    private RecyclerView recyclerView;
    private SubscribeAlbumListAdapter adapter;
    private TextView loginHint;
    private View emptyView;

    /**
     * emptyView - 隐藏
     * recyclerView - 可见
     * */
    private void showRecyclerView() {
        // Leaves loginHint untouched; only the empty view and the list swap visibility.
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * loginHint - 隐藏
     * */
    private void hideLoginHint() {
        // INVISIBLE rather than GONE, so the button keeps its space in the empty-view layout.
        loginHint.setVisibility(View.INVISIBLE);
    }


    /**
     * Attaches an empty argument Bundle; this class reads none of its arguments.
     */
    public static AlbumCollectFragmentH newInstance() {
        Bundle bundle = new Bundle();
        AlbumCollectFragmentH fragment = new AlbumCollectFragmentH();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Every account event that can change whose subscriptions apply triggers a full refresh. The
     * null check skips the refresh when no presenter is attached.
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

        // Refreshed login details alone do not reload the list.
        @Override
        public void refreshLoginInfo(LoginInfoModel loginInfoModel) {
        }
    };

    @Override
    protected AlbumCollectPresenter createPresenter() {
        return new AlbumCollectPresenterImpl();
    }

    @Override
    protected void initUi(Bundle state) {
        super.initUi(state);
        // Registered here and removed in onDestroy; login events that arrive in between reload the
        // list through the presenter.
        ServiceLocator.getService(UserModule.class).addLoginListener(loginListener);
        // hint text
        hintText = (TextView) findViewById(R.id.tv_hint_text);
        // init recycler
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        CarRecyclerBinder.bind(this, recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // set login hint
        loginHint = (TextView) findViewById(R.id.btn_login);
        AutoTraceHelper.bindTraceData(loginHint, "Album_Collect_Login", "专辑订阅登录");
        // set empty view
        emptyView = findViewById(R.id.empty_view);
        // login click
        loginHint.setOnClickListener(v -> {
            // Opens the login page in this fragment's child fragment manager, then records a tap
            // on the empty-state login button for the album sub-page.
            FragmentUtils.showLoginPage(getChildFragmentManager());
            TraceBuilder builder = TraceEventFactory.newBuilder();
            builder.setPage("collectPage");
            builder.setSubPage("collectAlbumPage");
            builder.setModule("loginIconInNocontent");
            builder.track();
        });
        // init recycler view adapter
        initAdapter();
    }

    /**
     * Builds a new adapter on every call and binds it to recyclerView, so calling it again, as
     * onConfigurationChanged does, replaces the previous adapter and its click handlers. Whole-row
     * clicks do nothing; only child views react.
     */
    private void initAdapter() {
        adapter = new SubscribeAlbumListAdapter(this);
        adapter.setOnItemClickListener((adapter, view, position) -> {});
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The play-status icon and the cover both open the album, and the subscription icon
            // unsubscribes. Any other child view is ignored.
            if (view.getId() == R.id.iv_play_status || view.getId() == R.id.iv_album_cover) {
                IOTAlbumFull album = (IOTAlbumFull) adapter.getData().get(position);
                // The new-track count is cleared on the item before the presenter handles the
                // click; for example 3 becomes 0, while a count of 0 is left as it is.
                if (album.getNewTrackCount() > 0) {
                    album.setNewTrackCount(0);
                }
                getPresenter().onItemClick(position);
                TraceBuilder builder = TraceEventFactory.newBuilder();
                builder.setPage("collectPage");
                builder.setSubPage("collectAlbumPage");
                builder.setModule("listItem");
                builder.putParam("position", position);
                // Reads the album again from the adapter data at the same position to log its id
                // next to the list position.
                builder.putParam("albumId",
                        ((IOTAlbumFull) adapter.getData().get(position)).getId());
                builder.track();
            } else if (view.getId() == R.id.iv_subscription) {
                getPresenter().onItemUnsubscribe(position);
            }
        });
        adapter.bindToRecyclerView(recyclerView);
    }

    @Override
    public void showAlbums(List<IOTAlbumFull> images) {
        // Null and empty lists are treated alike: the list is hidden, and the login button shows
        // only when the presenter reports no logged-in user.
        if (images == null || images.isEmpty()) {
            showSubscriptionEmpty();
            if (getPresenter().isLoggedIn()) {
                hideLoginHint();
            } else {
                showLoginPrompt();
            }
            return;
        }
        // Measured before setNewData replaces the data. Equal sizes mean no more items arrived
        // than the adapter already holds. With 20 shown and 20 delivered, load-more is switched
        // off; with 20 shown and 40 delivered it is left as it was.
        boolean isLoadMore = images.size() == adapter.getData().size();
        showRecyclerView();
        adapter.setNewData(images);
        // Ends any pending load-more state, whether or not more data may follow.
        adapter.loadMoreComplete();
        // 全部加载完成
        if (isLoadMore){
            adapter.setEnableLoadMore(false);
        }
    }

    /**
     * After a configuration change, rebuilds the adapter instead of keeping the old one, then asks
     * the presenter for data, which arrives again through showAlbums.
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
        // Unregistered before the base destroy, so no later login callback reaches this fragment.
        ServiceLocator.getService(UserModule.class).removeLoginListener(loginListener);
        super.onDestroy();
    }

    @Override
    public String returnLogicPageTitle() {
        return "专辑订阅";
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
     * Besides the base error display, the list is hidden; showNormalContent makes it visible
     * again.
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
}

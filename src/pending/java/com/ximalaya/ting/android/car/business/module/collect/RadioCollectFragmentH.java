/*
 * Lists the user's subscribed radio stations as RadioCollectWrapper rows, loaded by a
 * RadioCollectPresenterImpl with no paging. initUi finds the views, registers a login listener and
 * builds the adapter. The presenter delivers the list through showRadios and can ask for an
 * in-place redraw through refreshList. The empty view and login prompt follow the same rules as
 * the other subscription pages, and login events and configuration changes both call refreshData.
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
import com.ximalaya.ting.android.car.business.module.collect.adapter.SubscribeRadioListAdapter;
import com.ximalaya.ting.android.car.business.module.collect.l.RadioCollectPresenter;
import com.ximalaya.ting.android.car.business.module.collect.l.RadioCollectView;
import com.ximalaya.ting.android.car.business.module.collect.n.RadioCollectPresenterImpl;
import com.ximalaya.ting.android.car.carbusiness.f.ServiceLocator;
import com.ximalaya.ting.android.car.carbusiness.i.TraceBuilder;
import com.ximalaya.ting.android.car.carbusiness.module.user.LoginListener;
import com.ximalaya.ting.android.car.carbusiness.module.user.UserModule;
import com.ximalaya.ting.android.car.b.b.c.CarRecyclerBinder;
import com.ximalaya.ting.android.car.carbusiness.module.collect.radio.RadioCollectWrapper;
import com.ximalaya.ting.android.car.f.TraceEventFactory;
import com.ximalaya.ting.android.car.tools.FragmentUtils;
import com.ximalaya.ting.android.opensdk.login.model.LoginInfoModel;

import java.util.List;

/**
 * 广播收藏fragment
 */
public class RadioCollectFragmentH extends CommonCarFragment<RadioCollectPresenter> implements RadioCollectView {

    private TextView hintText;
    private RecyclerView recyclerView;
    private SubscribeRadioListAdapter adapter;
    private TextView loginHint;
    private View emptyView;

    /**
     * emptyView - 隐藏
     * recyclerView - 可见
     * */
    private void showRecyclerView() {
        // Only toggles the empty view and the list; loginHint is not touched.
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * loginHint - 隐藏
     * */
    private void hideLoginHint() {
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        loginHint.setVisibility(View.INVISIBLE);
    }


    /**
     * Empty Bundle; nothing reads an argument from it.
     */
    public static RadioCollectFragmentH newInstance() {
        Bundle bundle = new Bundle();
        RadioCollectFragmentH fragment = new RadioCollectFragmentH();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Each account change reloads the radio list when a presenter is attached.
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

        // Ignored: refreshed login details do not reload the list.
        @Override
        public void refreshLoginInfo(LoginInfoModel loginInfoModel) {
        }
    };

    @Override
    protected RadioCollectPresenter createPresenter() {
        return new RadioCollectPresenterImpl();
    }

    @Override
    protected void initUi(Bundle state) {
        super.initUi(state);
        // Balanced by removeLoginListener in onDestroy.
        ServiceLocator.getService(UserModule.class).addLoginListener(loginListener);
        // hint text
        hintText = (TextView) findViewById(R.id.tv_hint_text);
        // init recycler
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        CarRecyclerBinder.bind(this, recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // set login hint
        loginHint = (TextView) findViewById(R.id.btn_login);
        // set empty view
        emptyView = findViewById(R.id.empty_view);
        // login click
        loginHint.setOnClickListener(v -> {
            // Opens login in the child fragment manager and logs the tap under the radio sub-page.
            FragmentUtils.showLoginPage(getChildFragmentManager());
            TraceBuilder builder = TraceEventFactory.newBuilder();
            builder.setPage("collectPage");
            builder.setSubPage("collectRadioPage");
            builder.setModule("loginIconInNocontent");
            builder.track();
        });
        // init adapter
        initAdapter();
    }

    /**
     * Row taps go to the presenter by position. Load-more stays off: no load-more listener is set,
     * and showRadios never switches it back on.
     */
    private void initAdapter() {
        adapter = new SubscribeRadioListAdapter(this);
        adapter.setOnItemClickListener((adapter, view, position) -> getPresenter().onItemClick(position));
        adapter.setEnableLoadMore(false);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showRadios(List<RadioCollectWrapper> radios) {
        // Null and empty lists both show the empty view; the login button appears only when
        // isLoggedIn is false.
        if (radios == null || radios.isEmpty()) {
            showSubscriptionEmpty();
            if (getPresenter().isLoggedIn()) {
                hideLoginHint();
            } else {
                showLoginPrompt();
            }
            return;
        }
        showRecyclerView();
        // Replaces the whole list; unlike the album and live pages there is no load-more state to
        // complete here.
        adapter.setNewData(radios);
    }

    /**
     * Repeats initAdapter's steps inline rather than calling it, so a change to the adapter set-up
     * has to be made in both places. The presenter then reloads the data.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // 重新初始化adapter
        adapter = new SubscribeRadioListAdapter(this);
        adapter.setOnItemClickListener((adapter, view, position) -> getPresenter().onItemClick(position));
        adapter.setEnableLoadMore(false);
        recyclerView.setAdapter(adapter);
        // 重新获取数据
        getPresenter().refreshData();
    }

    @Override
    public void onDestroy() {
        // Removed before the base destroy runs, so no login callback arrives afterwards.
        ServiceLocator.getService(UserModule.class).removeLoginListener(loginListener);
        super.onDestroy();
    }

    @Override
    public String returnLogicPageTitle() {
        return "广播订阅";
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
     * Redraws every row from the adapter's current data without replacing it.
     */
    @Override
    public void refreshList() {
        adapter.notifyDataSetChanged();
    }
}

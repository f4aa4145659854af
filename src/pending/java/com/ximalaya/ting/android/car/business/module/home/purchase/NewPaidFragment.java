/*
 * Shows the user's purchased albums as a paged list. The presenter loads pages and calls
 * renderAlbums, which replaces the adapter data on refresh, appends it on load-more, or shows an
 * empty view. The load-more listener asks the presenter for the next page. The empty view changes
 * with login state and offers a login button when the user is logged out. On a configuration
 * change the adapter is rebuilt around the old data and its listeners are attached again.
 */
package com.ximalaya.ting.android.car.business.module.home.purchase;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.car.base.CommonCarFragment;
import com.ximalaya.ting.android.car.base.util.CollectionUtils;
import com.ximalaya.ting.android.car.business.module.home.purchase.adapter.NewPaidAlbumAdapter;
import com.ximalaya.ting.android.car.business.module.home.purchase.contract.PaidPresenter;
import com.ximalaya.ting.android.car.business.module.home.purchase.contract.PaidView;
import com.ximalaya.ting.android.car.business.module.home.purchase.presenter.PaidPresenterImpl;
import com.ximalaya.ting.android.car.common.ui.list.CarRecyclerBinder;
import com.ximalaya.ting.android.car.opensdk.model.album.IOTAlbumFull;
import com.ximalaya.ting.android.car.tools.FragmentUtils;

import java.util.List;

public class NewPaidFragment extends CommonCarFragment<PaidPresenter> implements PaidView {
    private RecyclerView recyclerView;
    /**
     * Package-private so ItemChildClickListener can read the clicked album from its data.
     */
    NewPaidAlbumAdapter paidAdapter;

    private void bindListeners() {
        // Listeners belong to one adapter instance, so this must run after every setupRecycler
        // call, as initUi and onConfigurationChanged do.
        paidAdapter.setOnLoadMoreListener(() -> getPresenter().loadMore(), recyclerView);
        paidAdapter.setOnItemChildClickListener(new ItemChildClickListener(this));
    }

    private void setupRecycler() {
        List<IOTAlbumFull> lastAdapterData = null;
        if (paidAdapter != null) {
            // 保留旧适配器中的数据
            lastAdapterData = paidAdapter.getData();
        }
        // On first setup lastAdapterData is null; on a rebuild the old adapter's list is handed to
        // the new one, so loaded pages stay visible.
        paidAdapter = new NewPaidAlbumAdapter(lastAdapterData);
        recyclerView.setLayoutManager(new LinearLayoutManager(getCActivity()));
        recyclerView.setAdapter(paidAdapter);
    }

    public static NewPaidFragment newInstance() {
        Bundle args = new Bundle();
        NewPaidFragment fragment = new NewPaidFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View getNoContentView() {
        View parent = super.getNoContentView();
        TextView tvDesc = parent.findViewById(2131231613);
        Button buttonLogin = parent.findViewById(2131230827);
        // The empty view's message and the login button depend on the presenter's login state at
        // the time the view is built.
        if (!getPresenter().isLoggedIn()) {
            tvDesc.setText(2131558650);
            buttonLogin.setVisibility(View.VISIBLE);
            buttonLogin.setText("前往登录");
            buttonLogin.setOnClickListener(v -> {
                FragmentUtils.showLogin(getChildFragmentManager());
            });
        } else {
            tvDesc.setText(2131558649);
            buttonLogin.setVisibility(View.GONE);
        }
        return parent;
    }

    @Override
    protected void initUi(Bundle bundle) {
        super.initUi(bundle);
        setPageTitle("已购列表");
        recyclerView = (RecyclerView) findViewById(2131231264);
        CarRecyclerBinder.bind(this, recyclerView);
        setupRecycler();
        bindListeners();
    }

    @Override
    public void initUiByCarMode(int carMode) {
        super.initUiByCarMode(carMode);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 配置变化后重建列表适配器
        setupRecycler();
        bindListeners();
    }

    @Override
    public void renderAlbums(List<IOTAlbumFull> pageList, boolean isRefresh, boolean isLastPage) {
        // An empty refresh means there are no purchases, so the empty view is shown; an empty
        // load-more page only ends paging.
        if (CollectionUtils.isEmpty(pageList)) {
            if (isRefresh) {
                showNoContent();
            } else {
                paidAdapter.loadMoreEnd();
            }
        } else {
            showNormalContent();
            if (isRefresh) {
                // A non-empty refresh replaces the data without calling loadMoreComplete or
                // loadMoreEnd.
                paidAdapter.setNewData(pageList);
            } else {
                paidAdapter.addData(pageList);
                // For example, a non-empty page arriving with isLastPage true is appended, and
                // then loadMoreEnd marks the end of paging instead of loadMoreComplete.
                if (isLastPage) {
                    paidAdapter.loadMoreEnd();
                } else {
                    paidAdapter.loadMoreComplete();
                }
            }
        }
    }

    @Override
    protected PaidPresenter createPresenter() {
        return new PaidPresenterImpl();
    }

    @Override
    public int getContainerLayoutId() {
        return 2131427447;
    }

    @Override
    public String returnLogicPageTitle() {
        return "已购列表";
    }
}

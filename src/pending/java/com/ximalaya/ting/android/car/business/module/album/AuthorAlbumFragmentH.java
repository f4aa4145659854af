/*
 * Shows one author's albums in a grid that loads more as the user scrolls. initUi titles the page
 * from the "aname" argument and then builds the list, and a rotation rebuilds it through
 * onConfigurationChanged. Each build makes a new adapter that carries over the old adapter's rows,
 * so bindListeners must follow setupRecyclerView to attach the click and load-more listeners to
 * the current adapter. The presenter delivers pages to renderAlbumPage, which refreshes the list,
 * appends to it or ends paging.
 */
package com.ximalaya.ting.android.car.business.module.album;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.CommonCarFragment;
import com.ximalaya.ting.android.car.base.util.CollectionUtils;
import com.ximalaya.ting.android.car.base.util.DeviceUtils;
import com.ximalaya.ting.android.car.common.view.decoration.GridItemDecoration;
import com.ximalaya.ting.android.car.common.helper.recycler.CarRecyclerBinder;
import com.ximalaya.ting.android.car.business.common.adapter.CommonAlbumAdapter;
import com.ximalaya.ting.android.car.business.module.album.contract.AuthorAlbumPresenter;
import com.ximalaya.ting.android.car.business.module.album.contract.AuthorAlbumView;
import com.ximalaya.ting.android.car.business.module.album.presenter.AuthorAlbumPresenterImpl;
import com.ximalaya.ting.android.car.opensdk.model.album.IOTAlbumFull;
import com.ximalaya.ting.android.car.opensdk.model.album.IOTAlbumPay;
import com.ximalaya.ting.android.car.opensdk.model.extra.IOTPage;

import java.util.List;

/**
 * 主播专辑列表页
 */
public class AuthorAlbumFragmentH extends CommonCarFragment<AuthorAlbumPresenter> implements AuthorAlbumView {


    private RecyclerView recyclerView;
    /**
     * Package-private because AlbumItemClickListener reads its rows to find the tapped album; it
     * is replaced on every setupRecyclerView call.
     */
    CommonAlbumAdapter adapter;
    private GridItemDecoration itemDecoration;


    private void bindListeners() {
        adapter.setOnItemClickListener(new AlbumItemClickListener(this));
        adapter.setOnLoadMoreListener(() -> getPresenter().loadMore(), recyclerView);
    }

    private void setupRecyclerView() {
        // The previous adapter's rows, if any, are handed to the new adapter so a rotation keeps
        // what was already loaded; on the first setup this stays null.
        List<IOTAlbumFull> tempData = null;
        if (adapter != null) {
            tempData = adapter.getData();
        }
        adapter = new CommonAlbumAdapter(tempData);
        // Two columns in landscape, one in portrait.
        recyclerView.setLayoutManager(
                new GridLayoutManager(getCActivity(), DeviceUtils.isLandscape() ? 2 : 1));
        if (DeviceUtils.isLandscape()) {
            // Removing before adding keeps repeated rebuilds from stacking the same decoration;
            // portrait uses none.
            recyclerView.removeItemDecoration(itemDecoration);
            recyclerView.addItemDecoration(itemDecoration);
        }else {
            recyclerView.removeItemDecoration(itemDecoration);
        }
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean isContentEmpty() {
        return adapter.getData().isEmpty();
    }

    @Override
    protected View getNoContentView() {
        View view = super.getNoContentView();
        TextView textView = view.findViewById(R.id.car_tv_no_content);
        textView.setText("暂无主播相关数据哦!");
        return view;
    }

    @Override
    protected void initUi(@Nullable Bundle savedInstanceState) {
        super.initUi(savedInstanceState);
        setPageTitle(getArgsString("aname") + "的专辑");
        recyclerView = (RecyclerView) findViewById(R.id.car_recycler_view);
        this.itemDecoration = new GridItemDecoration();
        CarRecyclerBinder.bind(this, recyclerView);
        setupRecyclerView();
        bindListeners();
    }

    /**
     * 屏幕方向变化,重新计算recyclerView 列数
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setupRecyclerView();
        bindListeners();
    }

    /**
     * Arguments are stored under "aid" and "aname"; initUi reads "aname" for the title.
     */
    public static AuthorAlbumFragmentH newInstance(long aid, String aname) {
        AuthorAlbumFragmentH fragment = new AuthorAlbumFragmentH();
        Bundle bundle = new Bundle();
        bundle.putLong("aid", aid);
        bundle.putString("aname", aname);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected AuthorAlbumPresenter createPresenter() {
        return new AuthorAlbumPresenterImpl();
    }

    @Override
    public void renderAlbumPage(IOTPage<IOTAlbumPay> page, boolean isRefresh) {
        // A refresh first empties the list so the new page replaces the old rows instead of
        // extending them.
        if (isRefresh) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
        if (CollectionUtils.isEmpty(page) || CollectionUtils.isEmpty(page.getItems())) {
            // An empty or missing page shows the no-content view only when nothing is listed;
            // otherwise it marks the end of paging. For example, a third page with no items after
            // two full pages calls loadMoreEnd.
            if (adapter.getData().isEmpty()) {
                showNoContent();
            } else {
                adapter.loadMoreEnd();
            }
        } else {
            // A non-empty page finishes the current load-more and appends its items.
            adapter.loadMoreComplete();
            adapter.addData(page.getItems());
        }
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.car_fragment_recyclerview;
    }

    @Override
    public String returnLogicPageTitle() {
        return "主播专辑列表页";
    }
}

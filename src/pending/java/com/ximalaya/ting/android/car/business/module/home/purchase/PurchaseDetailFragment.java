/*
 * Shows a paged list of album and book entries that a PurchaseDetailPresenter supplies, titled
 * from the "name" argument. initUi finds the RecyclerView, creates an empty adapter and wires it
 * up. When the adapter asks for more rows it calls loadData(false) on the presenter, and the
 * presenter replies through showData. Tapping an item child opens the album detail for album
 * entries or hands the book's track id to the presenter. Pads get a two-column grid with spacing
 * and other devices a single column; a configuration change rebuilds the adapter around the
 * current rows and repeats that setup.
 */
package com.ximalaya.ting.android.car.business.module.home.purchase;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.CommonCarFragment;
import com.ximalaya.ting.android.car.base.utils.CollectionUtils;
import com.ximalaya.ting.android.car.base.utils.DeviceUtil;
import com.ximalaya.ting.android.car.business.common.decoration.SpaceItemDecoration;
import com.ximalaya.ting.android.car.business.module.home.purchase.adapter.PurchaseDetailAdapter;
import com.ximalaya.ting.android.car.business.module.home.purchase.contract.detail.PurchaseDetailPresenter;
import com.ximalaya.ting.android.car.business.module.home.purchase.contract.detail.PurchaseDetailView;
import com.ximalaya.ting.android.car.business.module.home.purchase.model.AlbumEntity;
import com.ximalaya.ting.android.car.business.module.home.purchase.model.BookEntity;
import com.ximalaya.ting.android.car.business.module.home.purchase.presenter.PurchaseDetailPresenterImpl;
import com.ximalaya.ting.android.car.business.module.trace.TraceBinder;
import com.ximalaya.ting.android.car.framework.mvp.presenter.BasePresenter2;
import com.ximalaya.ting.android.car.tools.FragmentUtils;
import com.ximalaya.ting.android.car.xmtrace.TraceBuilder;

import java.util.ArrayList;
import java.util.List;

public class PurchaseDetailFragment extends CommonCarFragment implements PurchaseDetailView {

    /**
     * Reassigned in onConfigurationChanged; the click and load-more handlers read this field when
     * they run, not a captured copy, so they reach whichever adapter is currently bound.
     */
    PurchaseDetailAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * One shared instance, so removing it before adding keeps repeated setupRecyclerView calls
     * from stacking several copies.
     */
    private SpaceItemDecoration itemDecoration = new SpaceItemDecoration();

    /**
     * Each overload stores the title under "name" and the type under "TYPE"; within this class
     * only "name" is read back, in initUi.
     */
    public static PurchaseDetailFragment newInstance(int type, String name) {
        Bundle args = new Bundle();
        args.putString("name", name);
        args.putInt("TYPE", type);
        PurchaseDetailFragment fragment = new PurchaseDetailFragment();
        fragment.g(args);
        return fragment;
    }

    /**
     * Same as the two-argument form, plus an int under "search_key_number".
     */
    public static PurchaseDetailFragment newInstance(int type, String name,int number) {
        Bundle args = new Bundle();
        args.putString("name", name);
        args.putInt("TYPE", type);
        args.putInt("search_key_number",number);
        PurchaseDetailFragment fragment = new PurchaseDetailFragment();
        fragment.g(args);
        return fragment;
    }

    /**
     * Same as the two-argument form, plus a string under "search_key_string".
     */
    public static PurchaseDetailFragment newInstance(int type, String name,String paramStr) {
        Bundle args = new Bundle();
        args.putString("name", name);
        args.putInt("TYPE", type);
        args.putString("search_key_string",paramStr);
        PurchaseDetailFragment fragment = new PurchaseDetailFragment();
        fragment.g(args);
        return fragment;
    }

    /**
     * Overriding createModel is the way to supply a different presenter; the casts to
     * PurchaseDetailPresenter in this class need the result to be one.
     */
    @Override
    protected BasePresenter2 createPresenter() {
        return createModel();
    }

    protected PurchaseDetailPresenter createModel() {
        return new PurchaseDetailPresenterImpl();
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        super.initUi(savedInstanceState);
        setTitle((CharSequence) getStringArgument("name"));
        // initView must run first because setupRecyclerView uses both recyclerView and adapter.
        initView();
        setupRecyclerView();
    }

    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        TraceBinder.bind(this, recyclerView);
        // Starts empty; rows arrive only through showData.
        adapter = new PurchaseDetailAdapter<>(new ArrayList<>());
    }

    /**
     * Runs from initUi and again on every configuration change, so the layout manager is replaced
     * each time and the decoration removed before it is added.
     */
    private void setupRecyclerView() {
        recyclerView.setLayoutManager(DeviceUtil.isPad() ?
                new GridLayoutManager(mActivity, 2) : new LinearLayoutManager(mActivity));
        adapter.bindToRecyclerView(recyclerView);
        if (DeviceUtil.isPad()) {
            recyclerView.removeItemDecoration(itemDecoration);
            recyclerView.addItemDecoration(itemDecoration);
        } else {
            recyclerView.removeItemDecoration(itemDecoration);
        }
        // The presenter's reply comes back through showData, which resets or ends this load-more
        // state.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                ((PurchaseDetailPresenter) getPresenter()).loadData(false);
            }
        }, recyclerView);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int index) {
                MultiItemEntity item = (MultiItemEntity) adapter.getItem(index);
                if (item instanceof AlbumEntity) {
                    List data = adapter.getData();
                    // Bounds check before data.get, so a stale index from a changed list is
                    // skipped instead of throwing IndexOutOfBoundsException.
                    if (index >= 0 && index <= data.size() - 1) {
                        FragmentUtils.openAlbumDetail(((AlbumEntity) data.get(index)).getAlbum().getId());
                    }
                } else if (item instanceof BookEntity) {
                    ((PurchaseDetailPresenter) getPresenter())
                            .openBook(((BookEntity) item).getTrack().getTrackId());
                }
            }
        });
    }

    /**
     * With isLoadMore false the rows are appended and loadMoreComplete lets the next page be
     * requested; for example, ten rows arrive, are added, and the footer resets. With isLoadMore
     * true and no rows shown, showNoContent runs and execution still falls through to
     * loadMoreComplete.
     */
    @Override
    public void showData(List data, boolean isLoadMore) {
        showContent();
        if (isLoadMore) {
            // nothing more to load: end footer if something was loaded, otherwise the empty state
            if (!CollectionUtils.isEmpty(adapter.getData())) {
                adapter.loadMoreEnd();
                return;
            }
            showNoContent();
        } else {
            adapter.addData(data);
        }
        adapter.loadMoreComplete();
    }

    @Override
    public String getPageName() {
        // The trace name combines a fixed page label with whatever getTraceFrom returns.
        return new TraceBuilder().name("付费专区二级页").from(getTraceFrom()).build();
    }

    /**
     * Keeps the shown rows by passing the old list into a new adapter; if no adapter exists yet,
     * an empty list is used, then setupRecyclerView re-picks grid or list for the new state.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        List<MultiItemEntity> oldData = new ArrayList<>();
        if (adapter != null) {
            oldData = adapter.getData();
        }
        adapter = new PurchaseDetailAdapter<>(oldData);
        setupRecyclerView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fra_purchase_detail;
    }
}

/*
 * Shows a paged list of radio stations for one category or for a search, fed by a
 * RadioListPresenter and drawn through a RadioCommonListAdapter. initUi reads the type and title
 * arguments and picks a two-column grid in landscape or a single-column list in portrait. It wires
 * item taps to playRadio plus a trace event, and wires load-more to the presenter. Each page
 * arrives through onRadioPageLoaded, which appends it to the adapter, while onRadioLoadError picks
 * a placeholder, a network error view or a failed load-more footer. The type argument decides
 * whether the page acts as a search page for tracing, reloading and empty or error states.
 */
package com.ximalaya.ting.android.car.business.module.home.radio;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.CommonCarFragment;
import com.ximalaya.ting.android.car.base.util.CollectionUtils;
import com.ximalaya.ting.android.car.base.util.DeviceUtils;
import com.ximalaya.ting.android.car.business.module.home.radio.adapter.RadioCommonListAdapter;
import com.ximalaya.ting.android.car.business.module.home.radio.contract.RadioListPresenter;
import com.ximalaya.ting.android.car.business.module.home.radio.contract.RadioListView;
import com.ximalaya.ting.android.car.business.module.home.radio.presenter.RadioListPresenterImpl;
import com.ximalaya.ting.android.car.ui.decoration.grid.GridItemDecoration;
import com.ximalaya.ting.android.car.ui.recycler.helper.CarRecyclerBinder;
import com.ximalaya.ting.android.car.carbusiness.trace.AlbumListListener;
import com.ximalaya.ting.android.car.carbusiness.trace.TraceBuilder;
import com.ximalaya.ting.android.car.trace.TraceEventFactory;
import com.ximalaya.ting.android.car.xmtrace.PageTraceBuilder;
import com.ximalaya.ting.android.car.opensdk.model.extra.IOTPage;
import com.ximalaya.ting.android.car.opensdk.model.live.radio.IOTRadio;

import java.util.List;

public class CommonRadioListFragmentH extends CommonCarFragment<RadioListPresenter> implements RadioListView, AlbumListListener {

    /**
     * Replaced with a fresh instance on every configuration change, so code must read this field
     * at the moment of use rather than keep its own reference.
     */
    protected RadioCommonListAdapter adapter;
    /**
     * Read from the bundle_key_type argument in initUi; isSearchPage compares it with one fixed
     * value.
     */
    private String type;

    private View searchHeader;
    private RecyclerView recyclerView;
    /**
     * A single instance is kept so it can be removed before being added again, which leaves one
     * copy on the list across rotations.
     */
    private RecyclerView.ItemDecoration itemDecoration;
    /**
     * Same as newInstance, but also stores categoryId under bundle_key_radio_id; the logical page
     * title is built from a fixed root plus the given title.
     */
    public static CommonRadioListFragmentH newInstanceWithId(String title, String type, long categoryId) {
        CommonRadioListFragmentH fragment = new CommonRadioListFragmentH();
        Bundle bundle = new Bundle();
        bundle.putString("bundle_key_title", title);
        bundle.putString("bundle_key_type", type);
        bundle.putLong("bundle_key_radio_id", categoryId);
        fragment.setArguments(bundle);
        PageTraceBuilder pageTraceBuilder = new PageTraceBuilder();
        pageTraceBuilder.setRoot("电台分类");
        pageTraceBuilder.append(title);
        fragment.setLogicPageTitle(pageTraceBuilder.build());
        return fragment;
    }

    /**
     * Creates the list page without a category id; initUi reads these arguments back, so they must
     * be set before the fragment's UI is built.
     */
    public static CommonRadioListFragmentH newInstance(String title, String type) {
        CommonRadioListFragmentH fragment = new CommonRadioListFragmentH();
        Bundle bundle = new Bundle();
        bundle.putString("bundle_key_title", title);
        bundle.putString("bundle_key_type", type);
        fragment.setArguments(bundle);
        PageTraceBuilder pageTraceBuilder = new PageTraceBuilder();
        pageTraceBuilder.setRoot("电台分类");
        pageTraceBuilder.append(title);
        fragment.setLogicPageTitle(pageTraceBuilder.build());
        return fragment;
    }

    /**
     * Search pages report page searchPage with subpage searchRadioPage, and every other type
     * reports radioListPage. The click handlers call this on each tap, so the result follows the
     * current type.
     */
    @Override
    public TraceBuilder createTraceBuilder() {
        if (isSearchPage()) {
            TraceBuilder traceBuilder = TraceEventFactory.create();
            traceBuilder.setPage("searchPage");
            traceBuilder.setSubPage("searchRadioPage");
            return traceBuilder;
        } else {
            TraceBuilder traceBuilder = TraceEventFactory.create();
            traceBuilder.setPage("radioListPage");
            return traceBuilder;
        }
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        super.initUi(savedInstanceState);

        type = getArgsString("bundle_key_type");
        setPageTitle(getArgsString("bundle_key_title"));

        // Landscape uses a two-column GridLayoutManager with the grid decoration; portrait uses a
        // LinearLayoutManager and makes sure the decoration is absent.
        recyclerView = (RecyclerView) findViewById(R.id.rcv_category_radio);
        itemDecoration = new GridItemDecoration();
        if (DeviceUtils.isLandscape()) {
            recyclerView.setLayoutManager(new GridLayoutManager(getCActivity(), 2));
            recyclerView.addItemDecoration(itemDecoration);
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
            recyclerView.removeItemDecoration(itemDecoration);
        }

        CarRecyclerBinder.bind(this, recyclerView);

        // Starts empty; items only arrive through addData in onRadioPageLoaded.
        adapter = new RadioCommonListAdapter(null);
        adapter.bindToRecyclerView(recyclerView);
        // The bounds check drops taps whose position no longer maps to an item, e.g. position 5 on
        // a list of 5 items. A valid tap asks the presenter to play that radio, then sends a
        // listItem trace with the position and the radio id.
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            List<IOTRadio> data = adapter.getData();
            if (data.size() > 0 && position >= 0 && position < data.size()) {
                getPresenter().playRadio(data.get(position));
                TraceBuilder traceBuilder = createTraceBuilder();
                traceBuilder.setItem("listItem");
                traceBuilder.put("position", position);
                traceBuilder.put("radioId", data.get(position).getId());
                traceBuilder.send();
            }
        });
        adapter.setOnItemChildClickListener((quickAdapter, view, position) -> {
        });
        // Passing recyclerView lets the adapter call loadMore when the list scrolls to its end;
        // onRadioPageLoaded and onRadioLoadError close each load with loadMoreComplete,
        // loadMoreEnd or loadMoreFail.
        adapter.setOnLoadMoreListener(() -> {
            getPresenter().loadMore();
        }, recyclerView);
        // The loading state stays until onRadioPageLoaded calls showNormalContent or an error view
        // replaces it.
        showLoading();
        // Search pages hide the search header and drop the list padding.
        if (isSearchPage()) {
            searchHeader = findViewById(R.id.ll_search_layout);
            searchHeader.setVisibility(View.GONE);
            recyclerView.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Keeps loaded items across rotation. The current data list is captured first, then a new
     * adapter with the same click, child-click and load-more wiring is bound, and setNewData hands
     * it the captured list. The old adapter is notified once before it is dropped.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        List<IOTRadio> data = adapter.getData();
        if (DeviceUtils.isLandscape()) {
            recyclerView.setLayoutManager(new GridLayoutManager(getCActivity(), 2));
            // Removing before adding keeps a single copy of the decoration when the device turns
            // to landscape more than once.
            recyclerView.removeItemDecoration(itemDecoration);
            recyclerView.addItemDecoration(itemDecoration);
            adapter.notifyDataSetChanged();
            adapter = new RadioCommonListAdapter(null);
            adapter.bindToRecyclerView(recyclerView);
            adapter.setOnItemClickListener((quickAdapter, view, position) -> {
                List<IOTRadio> data1 = adapter.getData();
                if (data1.size() > 0 && position >= 0 && position < data1.size()) {
                    getPresenter().playRadio(data1.get(position));
                    TraceBuilder traceBuilder = createTraceBuilder();
                    traceBuilder.setItem("listItem");
                    traceBuilder.put("position", position);
                    traceBuilder.put("radioId", data1.get(position).getId());
                    traceBuilder.send();
                }
            });
            adapter.setOnItemChildClickListener((quickAdapter, view, position) -> {
            });
            adapter.setOnLoadMoreListener(() -> {
                getPresenter().loadMore();
            }, recyclerView);
            // Without this the new adapter would start empty and every page loaded so far would
            // vanish from the list.
            adapter.setNewData(data);
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
            // Portrait drops the decoration; removing one that is not attached leaves the
            // decoration list unchanged.
            recyclerView.removeItemDecoration(itemDecoration);
            adapter.notifyDataSetChanged();
            adapter = new RadioCommonListAdapter(null);
            adapter.bindToRecyclerView(recyclerView);
            adapter.setOnItemClickListener((quickAdapter, view, position) -> {
                List<IOTRadio> data1 = adapter.getData();
                if (data1.size() > 0 && position >= 0 && position < data1.size()) {
                    getPresenter().playRadio(data1.get(position));
                    TraceBuilder traceBuilder = createTraceBuilder();
                    traceBuilder.setItem("listItem");
                    traceBuilder.put("position", position);
                    traceBuilder.put("radioId", data1.get(position).getId());
                    traceBuilder.send();
                }
            });
            adapter.setOnItemChildClickListener((quickAdapter, view, position) -> {
            });
            adapter.setOnLoadMoreListener(() -> {
                getPresenter().loadMore();
            }, recyclerView);
            adapter.setNewData(data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Empties the adapter's list in place and redraws; does nothing before initUi has created the
     * adapter.
     */
    private void clearData() {
        if (adapter != null) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * On search pages the old results are cleared first because onRadioPageLoaded appends with
     * addData; without this a new search would add its results after the previous ones.
     */
    @Override
    public void reloadData() {
        // 重新获取数据
        if (isSearchPage()) {
            clearData();
        }
        super.reloadData();
    }

    /**
     * True when the type argument equals the fixed search value; a null type gives false because
     * equals is called on the literal.
     */
    private boolean isSearchPage() {
        return "搜索".equals(type);
    }

    /**
     * Builds the trace title from a different root than the factory methods use, with
     * getPageTitle() appended.
     */
    @Override
    public String returnLogicPageTitle() {
        PageTraceBuilder pageTraceBuilder = new PageTraceBuilder();
        pageTraceBuilder.setRoot("广播");
        pageTraceBuilder.append(getPageTitle());
        return pageTraceBuilder.build();
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.layout_common_radio_list_h;
    }

    /**
     * Search pages show the no-search view instead of the generic empty view.
     */
    @Override
    public void showNoContent() {
        if (isSearchPage()) {
            showPlaceView(getNoSearchView());
        } else {
            super.showNoContent();
        }
    }

    @Override
    protected RadioListPresenter createPresenter() {
        return new RadioListPresenterImpl();
    }

    /**
     * showNormalContent runs before the canUpdateUi check, so the loading state ends even when the
     * rest is skipped. A null page changes nothing more. An empty page means no results if the
     * adapter is also empty; otherwise it marks the end of the list through loadMoreEnd. A page
     * of, say, 20 items is appended after the existing ones and the footer is reset for the next
     * load.
     */
    @Override
    public void onRadioPageLoaded(IOTPage<IOTRadio> page) {
        showNormalContent();
        if (!canUpdateUi()) {
            return;
        }
        if (adapter == null) {
            return;
        }
        if (page != null) {
            if (page.getItems().size() == 0) {
                if (adapter.getData().isEmpty()) {
                    showNoContent();
                } else {
                    adapter.loadMoreComplete();
                    adapter.loadMoreEnd();
                }
            } else {
                adapter.addData(page.getItems());
                adapter.loadMoreComplete();
            }
        }
    }

    /**
     * Error code 100 on a search page rewrites the hint on the no-content view and shows it.
     * Otherwise an empty list shows the network error view, while a list that already has items
     * keeps them and only the load-more footer is marked as failed.
     */
    @Override
    public void onRadioLoadError(int errorCode, String msg) {
        if (adapter == null) {
            return;
        }
        if (isSearchPage() && errorCode == 100) {
            View noSearchView = getNoContentView();
            TextView textView = (TextView) noSearchView.findViewById(R.id.tv_car_list_place_view_hint);
            textView.setText("关键词格式有误,请换个搜索词重新试一次");
            showPlaceView(noSearchView);
            adapter.loadMoreComplete();
            return;
        }
        if (CollectionUtils.isEmpty(adapter.getData())) {
            showNetError();
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreFail();
        }
    }
}

/*
 * Shows one category's main page as a list of typed items plus a block of hot words, fed by a
 * presenter through the view methods. newInstance stores the title and category id, and initUi
 * reads the id back, builds the adapter and attaches the list. setupRecyclerView picks a layout by
 * screen size, rebuilding the adapter while carrying its items over, and it runs again on every
 * configuration change. Hot words can arrive before or after the adapter hands over the ViewHolder
 * that hosts them, so whichever of showHotWords or bindHotWordsHolder comes second renders them.
 */
package com.ximalaya.ting.android.car.business.module.home.category;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.CommonCarFragment;
import com.ximalaya.ting.android.car.base.util.DeviceUtils;
import com.ximalaya.ting.android.car.base.util.ResourceUtils;
import com.ximalaya.ting.android.car.ui.recycler.decoration.ColorDividerDecoration;
import com.ximalaya.ting.android.car.ui.helper.recycler.CarRecyclerBinder;
import com.ximalaya.ting.android.car.business.model.CategoryMainPageMultiItem;
import com.ximalaya.ting.android.car.business.module.home.category.adapter.CategoryHotWordsAdapter;
import com.ximalaya.ting.android.car.business.module.home.category.adapter.CategoryItemAdapterVH;
import com.ximalaya.ting.android.car.business.module.home.category.contract.CategoryMainPagePresenter;
import com.ximalaya.ting.android.car.business.module.home.category.contract.CategoryMainPageView;
import com.ximalaya.ting.android.car.business.module.home.category.manager.CategoryDataManager;
import com.ximalaya.ting.android.car.business.module.home.category.presenter.CategoryMainPagePresenterImpl;
import com.ximalaya.ting.android.car.opensdk.model.category.IotCategoryHotWordItem;
import com.ximalaya.ting.android.car.tools.FragmentUtils;
import com.ximalaya.ting.android.car.xmtrace.PageTraceBuilder;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class CategoryMainPageFragmentH extends CommonCarFragment<CategoryMainPagePresenter> implements CategoryMainPageView {
    private RecyclerView recyclerView;
    /**
     * Read from the "id" argument in initUi; used both to open the category content page and as
     * the key for the per-category recent hot word.
     */
    private int categoryId;

    /**
     * Replaced on each setupRecyclerView call, so the click listener and span lookup always reach
     * the adapter now attached.
     */
    private CategoryItemAdapterVH itemAdapter;
    private LinearLayoutManager layoutManager;

    /**
     * Stays null until bindHotWordsHolder is called; setupHotWords reads views from it, so hot
     * words are only rendered once it is set.
     */
    private BaseViewHolder hotWordsHolder;
    private CategoryHotWordsAdapter<IotCategoryHotWordItem> hotWordsAdapter;

    /**
     * Last hot-word list received, kept so that a holder bound later can still render it.
     */
    private List<IotCategoryHotWordItem> hotWords;

    /**
     * Created lazily on the first large-screen setup and reused afterwards, so the remove-then-add
     * below never stacks a second copy.
     */
    private ColorDividerDecoration itemDecoration;

    /**
     * Arguments go into a Bundle so they survive fragment re-creation; the title is also set
     * directly so getPageTitle works before initUi runs.
     */
    public static CategoryMainPageFragmentH newInstance(String title, int categoryId) {

        Bundle args = new Bundle();

        CategoryMainPageFragmentH fragment = new CategoryMainPageFragmentH();
        args.putString("title", title);
        args.putInt("id", categoryId);
        fragment.setPageTitle(title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        super.initUi(savedInstanceState);
        // Key "id" matches the one written in newInstance.
        categoryId = getArgsInt("id");

        initAdapters();
        bindViews();

    }

    //1.初始化Adapters
    private void initAdapters() {
        // This horizontal manager is only a starting point; setupRecyclerView replaces it straight
        // away by screen size.
        layoutManager = new LinearLayoutManager(_mActivity);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        itemAdapter = new CategoryItemAdapterVH(new ArrayList<>(), this);
    }

    //2.绑定Views
    private void bindViews() {
        recyclerView = findViewById(R.id.rv_category);

        CarRecyclerBinder.bind(this, recyclerView);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(itemAdapter);

        setupRecyclerView();
    }

    /**
     * 根据大小屏幕加载不同的adapter
     */
    private void setupRecyclerView() {
        // The current items are captured before the old adapter is cleared and dropped, so a
        // screen change re-shows them without reloading.
        List<CategoryMainPageMultiItem> data = new ArrayList<>();
        if (itemAdapter != null) {
            data = itemAdapter.getData();
            itemAdapter.setNewData(null);
        }

        if (DeviceUtils.isLargeScreen()) {
            // Large screens use a two-row horizontal grid; the 2000 pixel extra layout space makes
            // it lay out items beyond the visible edge ahead of scrolling.
            recyclerView.setLayoutManager(new GridLayoutManager(_mActivity, 2, RecyclerView.HORIZONTAL, false) {
                @Override
                protected int getExtraLayoutSpace(RecyclerView.State state) {
                    return 2000;
                }
            });

            if (itemDecoration == null) {
                itemDecoration = new ColorDividerDecoration(ResourceUtils.getColor(R.color.common_transparent), ResourceUtils.getColor(R.color.color_999999));
            }
            // Removing before adding keeps exactly one instance of the divider on the list however
            // often this runs.
            recyclerView.removeItemDecoration(itemDecoration);
            recyclerView.addItemDecoration(itemDecoration);

            itemAdapter = new CategoryItemAdapterVH(new ArrayList<>(), this);

            // With two spans per column, items of type 2 or 3 fill a whole column and others share
            // one. For types [1, 1, 2, 1], column one holds both type-1 items, column two the
            // type-2 item and column three the last item.
            itemAdapter.setSpanSizeLookup((gridLayoutManager, position) -> {

                CategoryMainPageMultiItem multiItem = itemAdapter.getData().get(position);
                if (multiItem.getItemType() == 2
                        || multiItem.getItemType() == 3) {
                    return 2;
                }
                return 1;
            });
        } else {
            // Small screens use a plain vertical list with no divider.
            recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity, LinearLayoutManager.VERTICAL, false));
            recyclerView.removeItemDecoration(itemDecoration);

            itemAdapter = new CategoryItemAdapterVH(new ArrayList<>(), this);
        }
        // Stable ids must be switched on before the adapter is attached, since RecyclerView
        // rejects the change once the adapter has observers.
        itemAdapter.setHasStableIds(true);
        recyclerView.setAdapter(itemAdapter);
        recyclerView.setItemViewCacheSize(20);

        CarRecyclerBinder.bind(this, recyclerView);

        // Items are restored only after the new adapter is attached and bound.
        itemAdapter.setNewData(data);

        // Type 2 replaces the stack with the category content page for this title and id, type 1
        // opens the album by its pay-album id, and any other type does nothing.
        itemAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            CategoryMainPageMultiItem multiItem = (CategoryMainPageMultiItem) baseQuickAdapter.getData().get(position);
            if (multiItem.getItemType() == 2) {
                //跳转到分类内容页
                FragmentUtils.startFragmentAtRoot(
                        CategoryHostFragmentH.newInstance(String.valueOf(getPageTitle()), categoryId, false));
            }
            if (multiItem.getItemType() == 1) {
                FragmentUtils.showAlbumById(multiItem.getAlbumPay().getId());
            }
        });
    }

    //根据ViewHolder绑定adapter
    public void bindHotWordsHolder(BaseViewHolder holder) {
        hotWordsHolder = holder;
        if (hotWords != null) {
            showHotWords(hotWords);
        }

    }

    //热词设置到adapter
    private void setupHotWords(List<IotCategoryHotWordItem> hotWords) {
        RecyclerView hotView = (RecyclerView) hotWordsHolder.getView(R.id.hot_words_recycler);

        // Two columns on large screens and four on small ones; vertical scrolling is turned off so
        // the grid scrolls with the outer list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), DeviceUtils.isLargeScreen() ? 2 : 4, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        hotView.setLayoutManager(gridLayoutManager);

        // One hot-word adapter is kept across calls and only its data and highlighted id change.
        if (hotWordsAdapter == null) {
            hotWordsAdapter = new CategoryHotWordsAdapter<>(new ArrayList<>());
        }

        hotView.setNestedScrollingEnabled(true);
        hotWordsAdapter.setRecentHotWordId(CategoryDataManager.getInstance().getRecentHotWordId((long) categoryId));
        hotWordsAdapter.setNewData(hotWords);
        hotView.setAdapter(hotWordsAdapter);

        // A click first records this word as the category's most recent one, then passes its name
        // to the presenter and moves focus to the clicked view.
        hotWordsAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            IotCategoryHotWordItem iotCategoryHotWordItem =
                    (IotCategoryHotWordItem) baseQuickAdapter.getData().get(position);
            long hotWordsId = iotCategoryHotWordItem.getId();

            //更新最近
            CategoryDataManager.getInstance().updateRecentHotWord(categoryId, hotWordsId);

            getPresenter().onHotWordClicked(iotCategoryHotWordItem.getName());
            view.requestFocus();
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setupRecyclerView();
    }

    @Override
    protected CategoryMainPagePresenter createPresenter() {
        return new CategoryMainPagePresenterImpl();
    }

    /**
     * Only stores the list; nothing is rendered until showHotWords or bindHotWordsHolder runs.
     */
    public void setHotWords(List<IotCategoryHotWordItem> hotWords) {
        this.hotWords = hotWords;
    }

    /**
     * An empty list switches to the no-content state and leaves the adapter as it is; otherwise
     * the list replaces all current items.
     */
    public void showItems(List<CategoryMainPageMultiItem> items) {
        if (items.size() == 0) {
            showNoContent();
            return;
        }
        if (itemAdapter != null) {
            showNormalContent();
            itemAdapter.setNewData(items);
        }
    }

    /**
     * Switches to normal content even before the holder exists; the grid is filled only once the
     * holder is bound.
     */
    public void showHotWords(List<IotCategoryHotWordItem> hotWords) {
        this.hotWords = hotWords;
        showNormalContent();
        if (hotWordsHolder != null) {
            setupHotWords(hotWords);
        }
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.car_fragment_home_category_main;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    @Override
    public String returnLogicPageTitle() {
        PageTraceBuilder builder = new PageTraceBuilder();
        builder.start("首页");
        builder.append("分类");
        builder.append(getPageTitle());
        return builder.build();
    }
}

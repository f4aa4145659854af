/*
 * Shows one customized recommendation tab as a list: on tablets a single-row horizontal grid,
 * otherwise a vertical list. Taps are dispatched by item type to play a card, open an album,
 * follow a card route or open a rank list, while playback and router handling are passed to the
 * presenter, which hands rows back through showItems. The tab result given to
 * setCustomizedTabResult is reloaded through the presenter every time the fragment becomes
 * visible. refreshPlayState redraws the rows whose play state may have changed. initUi must run
 * initAdapter before setupRecyclerView, because setupRecyclerView attaches the adapter and layout
 * manager that initAdapter creates.
 */
package com.ximalaya.ting.android.car.business.module.home.recommend.subFragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.collect.Lists;
import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.framework.view.decoration.GridDividerDecoration;
import com.ximalaya.ting.android.car.framework.view.decoration.DividerItemDecoration;
import com.ximalaya.ting.android.car.framework.helper.recycler.CarRecyclerBinder;
import com.ximalaya.ting.android.car.framework.helper.router.RouterHelper;
import com.ximalaya.ting.android.car.base.CommonCarFragment;
import com.ximalaya.ting.android.car.base.util.CollectionUtils;
import com.ximalaya.ting.android.car.base.util.DeviceUtils;
import com.ximalaya.ting.android.car.base.util.ResourceUtils;
import com.ximalaya.ting.android.car.base.util.StringUtils;
import com.ximalaya.ting.android.car.business.model.CustomizedRecomeMultiItem;
import com.ximalaya.ting.android.car.business.module.home.recommend.subFragment.adapter.CusRecommendAdapter;
import com.ximalaya.ting.android.car.business.module.home.recommend.subFragment.contract.CusRecomePresenter;
import com.ximalaya.ting.android.car.business.module.home.recommend.subFragment.contract.RecomeTabEvent;
import com.ximalaya.ting.android.car.business.module.home.recommend.subFragment.contract.CusRecomeView;
import com.ximalaya.ting.android.car.business.module.home.recommend.subFragment.presenter.CusRecomePresenterImpl;
import com.ximalaya.ting.android.car.opensdk.model.album.IOTAlbumFull;
import com.ximalaya.ting.android.car.opensdk.model.album.IOTAnnouncer;
import com.ximalaya.ting.android.car.opensdk.model.recommend.IOTCustomizedTabResult;
import com.ximalaya.ting.android.car.tools.FragmentUtils;
import com.ximalaya.ting.android.car.xmtrace.PageTraceBuilder;

import java.util.ArrayList;
import java.util.List;

public class CusRecomeFragment extends CommonCarFragment<CusRecomePresenter> implements CusRecomeView {

    private RecyclerView recyclerView;
    private CusRecommendAdapter adapter;
    private LinearLayoutManager layoutManager;
    private GridDividerDecoration gridDecoration;
    private DividerItemDecoration linearDecoration;
    public IOTCustomizedTabResult customizedTabResult;

    /**
     * Stores the tab id and tab type in the fragment arguments under the keys tab_id and tab_type,
     * so they are kept when the system recreates the fragment.
     */
    public static CusRecomeFragment newInstance(long tabId, int tabType) {
        CusRecomeFragment fragment = new CusRecomeFragment();

        Bundle bundle = new Bundle();
        bundle.putLong("tab_id", tabId);
        bundle.putInt("tab_type", tabType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Router type 3 hands the item's router string to the presenter, and router type 1 plays the
     * card in place. Any other router type makes the tap do nothing.
     */
    private void playItem(int position) {

        if (adapter.getItemRouterType(position) == 3) {
            getPresenter().handleRouter(adapter.getItemRouter(position));
        } else if (adapter.getItemRouterType(position) == 1) {
            playCard(position);
        }
    }

    /**
     * An item flagged as one-key-play is played in place. Any other item follows its router, with
     * this page's trace title as the source. An empty router is ignored.
     */
    private void navigateCardPage(int position) {
        if (adapter.isOneKeyPlayAt(position)) {
            playCard(position);
        } else {
            String route = adapter.getItemRouter(position);
            if (!StringUtils.isEmpty(route)) {
                RouterHelper.route(route, returnLogicPageTitle());
            }
        }
    }


    /**
     * The card id comes from the row's card object, and the album id and algorithm type come from
     * the adapter. All of them go to the presenter together with the position. The call is skipped
     * while the presenter is null.
     */
    private void playCard(int position) {

        long cardId = adapter.getData().get(position).getIOTCardVO().getId();
        long albumId = adapter.getAlbumId(position);
        long algorithType = adapter.getAlgorithmType3(position);
        if (CollectionUtils.isNotNull(getPresenter())) {
            getPresenter().playCard(position, cardId, albumId, algorithType);
        }


    }

    /**
     * The horizontal manager is only the first one attached: setupRecyclerView calls updateLayout
     * right afterwards, and updateLayout replaces it. The adapter starts with an empty list until
     * showItems fills it.
     */
    private void initAdapter() {

        layoutManager = new LinearLayoutManager(_mActivity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        adapter = new CusRecommendAdapter(new ArrayList<>());
    }

    private void setItemListeners() {

        // Positions outside the current data are ignored, so a click that arrives after the data
        // was replaced cannot index past the list. Type 1 goes through playItem, type 2 opens its
        // album, type 3 goes to the card page, and type 4 opens the rank list at tab 0. Other
        // types are ignored.
        adapter.setOnItemClickListener((adAdapter, view, position) -> {
            if (position > -1 && position < adAdapter.getData().size()) {
                CustomizedRecomeMultiItem item = (CustomizedRecomeMultiItem) adAdapter.getData().get(position);
                if (item == null) {
                    return;
                }

                switch (item.getItemType()) {
                    case 1:
                        playItem(position);
                        break;
                    case 2:
                        FragmentUtils.openAlbum(item.getRecomeAlbum().getId(), item.getRecomeAlbum().getPlaySource());
                        break;
                    case 3:
                        navigateCardPage(position);
                        break;
                    case 4:
                        FragmentUtils.openRankList(Lists.newArrayList(item.getRankTabVO()), 0, null);
                        break;
                    default:
                }
            }
        });
        // The play button starts playback for a row of any type. The rank entries and the forward
        // view are handled only for type 4 rows.
        adapter.setOnItemChildClickListener((adAdapter, view, position) -> {
            if (position > -1 && position < adAdapter.getData().size()) {
                if (view.getId() == R.id.iv_card_recome_play) {
                    playItem(position);
                }
                CustomizedRecomeMultiItem item = (CustomizedRecomeMultiItem) adAdapter.getData().get(position);
                if (item == null) {
                    return;
                }

                if (item.getItemType() == 4) {
                    handleChildClick(view, item);

                }
            }
        });
    }


    /**
     * The rows are detached with setNewData(null) before the layout manager and decoration are
     * swapped, and the same list is reattached afterwards, so every row is bound again under the
     * new manager. If no adapter exists yet, an empty one is created and the list restored is
     * empty.
     */
    private void updateLayout() {

        List adapterData = new ArrayList();
        if (adapter != null) {
            adapterData = adapter.getData();
        } else {
            adapter = new CusRecommendAdapter(new ArrayList<>());
        }
        adapter.setNewData(null);

        if (DeviceUtils.isTablet()) {
            // 平板上使用横向的GridLayoutManager
            recyclerView.setLayoutManager(new GridLayoutManager(_mActivity, 1, LinearLayoutManager.HORIZONTAL, false) {

                @Override
                protected int getExtraLayoutSpace(RecyclerView.State state) {
                    // Asks the grid to lay out an extra 2000 pixels beyond the visible area, so
                    // items off to the side are prepared before they scroll into view.
                    return 2000;
                }
            });

            if (gridDecoration == null) {
                gridDecoration = new GridDividerDecoration(ResourceUtils.getDimension(R.dimen.car_dp_25), 0);
            }

            // The decoration is removed before it is added, so repeated calls on each
            // configuration change do not stack the same spacing twice.
            recyclerView.removeItemDecoration(gridDecoration);
            recyclerView.addItemDecoration(gridDecoration);
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity, LinearLayoutManager.VERTICAL, false));
            if (linearDecoration == null) {
                linearDecoration = new DividerItemDecoration(ResourceUtils.getDimension(R.dimen.car_dp_45), ResourceUtils.getDimension(R.dimen.car_dp_56));
            }
            // Both decorations are removed first, so the list ends up with exactly one copy of the
            // linear divider.
            recyclerView.removeItemDecoration(gridDecoration);
            recyclerView.removeItemDecoration(linearDecoration);
            recyclerView.addItemDecoration(linearDecoration);
        }
        // Keeps up to 20 scrolled-off item views cached so they can be shown again without
        // rebinding.
        recyclerView.setItemViewCacheSize(20);
        adapter.setNewData(adapterData);
    }

    /**
     * Runs again on every configuration change. It looks up the list view again, reattaches the
     * manager and adapter, and then lets updateLayout choose the final layout for the device.
     */
    private void setupRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        CarRecyclerBinder.bind(CusRecomeFragment.this, recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        updateLayout();
    }


    @Override
    public void onEvent(RecomeTabEvent event) {
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        super.initUi(savedInstanceState);

        initAdapter();
        setupRecyclerView();
        setItemListeners();
    }

    /**
     * Rebuilds the list layout for the new configuration and installs the click listeners again on
     * the existing adapter.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setupRecyclerView();
        setItemListeners();
    }

    /**
     * The stored tab result is null until setCustomizedTabResult is called. Once it is set, every
     * return to visibility reloads it through the presenter.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (customizedTabResult != null) {
            getPresenter().loadTabResult(customizedTabResult);

        }
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.fragment_customized_recome;
    }

    /**
     * A null or empty list switches to the no-content state. Otherwise the normal content is shown
     * and the adapter's rows are replaced. Nothing happens while the adapter is null.
     */
    @Override
    public void showItems(List<CustomizedRecomeMultiItem> customizedRecomeMultiItems) {
        if (customizedRecomeMultiItems == null || customizedRecomeMultiItems.size() == 0) {
            showNoContent();
        } else {

            if (adapter != null) {
                showNormalContent();
                adapter.setNewData(customizedRecomeMultiItems);
            }
        }
    }

    @Override
    protected boolean autoRefreshFra() {
        return true;
    }

    @Override
    protected void refreshTenMinus() {
        getPresenter().refreshData();
    }

    /**
     * Builds a three-level trace path: home, custom, then this page's title. navigateCardPage
     * passes it as the route source.
     */
    @Override
    public String returnLogicPageTitle() {
        PageTraceBuilder builder = new PageTraceBuilder();

        builder.setFirstLevel("首页");
        builder.appendLevel("自定义");
        builder.appendLevel(getPageTitle());
        return builder.build();
    }

    @Override
    protected CusRecomePresenter createPresenter() {
        return new CusRecomePresenterImpl();
    }

    /**
     * The three rank entry views map to indices 0, 1 and 2 of the rank list. The forward view
     * opens the full rank list at tab 0.
     */
    private void handleChildClick(View view, CustomizedRecomeMultiItem item) {
        if (view.getId() == R.id.tv_rank_item1) {
            openRankItem(item, 0);

        } else if (view.getId() == R.id.tv_rank_item2) {
            openRankItem(item, 1);

        } else if (view.getId() == R.id.tv_rank_item3) {
            openRankItem(item, 2);

        } else if (view.getId() == R.id.tv_forward) {
            FragmentUtils.openRankList(Lists.newArrayList(item.getRankTabVO()), 0, null);

        }
    }


    /**
     * Rank type 2 opens the album at the index, and rank type 3 opens the announcer at the index.
     * If the index is beyond the list, nothing happens; for example, index 2 with a two-album list
     * does nothing. A null list or any other rank type also does nothing.
     */
    private void openRankItem(CustomizedRecomeMultiItem item, int index) {
        List<IOTAlbumFull> rankAlbums = item.getmRankAlbum();
        List<IOTAnnouncer> rankAnounser = item.getRankAnnouncer();

        if (item.getmRankType() == 2 && rankAlbums != null) {
            if (rankAlbums.size() <= index) {
                return;
            }
            FragmentUtils.openAlbum(rankAlbums.get(index).getId(), rankAlbums.get(index).getPlaySource());
        } else if (item.getmRankType() == 3 && rankAnounser != null) {
            if (rankAnounser.size() <= index) {
                return;
            }
            FragmentUtils.openAnnouncer(rankAnounser.get(index).getId(), rankAnounser.get(index).getNickname());
        }
    }

    @Override
    public void setCustomizedTabResult(IOTCustomizedTabResult result) {
        this.customizedTabResult = result;
    }

    /**
     * Redraws at most two rows. One is the position the adapter reports as its play position. The
     * other is the first type 1 or type 3 card that the adapter now reports as playing; the loop
     * stops at the first match. A value of -1 means no such row, and that notify is skipped.
     */
    @Override
    public void refreshPlayState() {
        if (CollectionUtils.isNull(adapter)) {
            return;
        }

        int playingCardPosition = adapter.getPlayPosition();
        int latelyClickCardPosition = -1;
        for (int i = 0; i < adapter.getData().size(); i++) {
            CustomizedRecomeMultiItem multiItem = adapter.getData().get(i);
            if (adapter.getData().get(i).getItemType() == 1 || adapter.getData().get(i).getItemType() == 3) {
                if (adapter.isCardPlaying(multiItem.getIOTCardVO(), multiItem.getIOTCardVO().getTraceIOTCardSegent())) {
                    latelyClickCardPosition = i;
                    break;
                }
            }
        }

        if (playingCardPosition != -1) {
            adapter.notifyItemChanged(playingCardPosition);
        }

        if (latelyClickCardPosition != -1) {
            adapter.notifyItemChanged(latelyClickCardPosition);
        }
    }
}

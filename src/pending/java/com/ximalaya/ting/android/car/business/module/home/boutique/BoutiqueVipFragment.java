/*
 * Shows one tab of the boutique home page as a RecyclerView and sends play and navigation taps
 * from its rows. newInstance stores the tab's type and name in arguments, and handleArgs reads
 * them back. initUi finds the RecyclerView, builds a fresh adapter in setupRecycler, then binds
 * the three listener classes to that adapter. The presenter later pushes content through
 * showBoutiqueData, showVipState and refreshPlayingItem. Tab type 1 also gets a VIP header, and
 * its state is requested from the presenter each time the header is built. A rotation rebuilds the
 * layout manager, decorations and adapter but keeps the old data, so listeners must be bound again
 * afterwards.
 */
package com.ximalaya.ting.android.car.business.module.home.boutique;

import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.CommonCarFragment;
import com.ximalaya.ting.android.car.base.util.CollectionUtils;
import com.ximalaya.ting.android.car.base.util.DeviceUtils;
import com.ximalaya.ting.android.car.base.util.ResourceUtils;
import com.ximalaya.ting.android.car.base.util.ToastUtils;
import com.ximalaya.ting.android.car.common.ui.decoration.ColorDividerDecoration;
import com.ximalaya.ting.android.car.common.ui.decoration.DividerItemDecoration;
import com.ximalaya.ting.android.car.common.route.helper.RouterHelper;
import com.ximalaya.ting.android.car.business.model.BoutiqueMultiItem;
import com.ximalaya.ting.android.car.business.module.home.boutique.adapter.BoutiqueVipAdapter;
import com.ximalaya.ting.android.car.business.module.home.boutique.contract.BoutiqueVipPresenter;
import com.ximalaya.ting.android.car.business.module.home.boutique.contract.BoutiqueVipView;
import com.ximalaya.ting.android.car.business.module.home.boutique.presenter.BoutiqueVipPresenterImpl;
import com.ximalaya.ting.android.car.business.module.home.category.CategoryHostFragmentH;
import com.ximalaya.ting.android.car.carbusiness.player.PlayerController;
import com.ximalaya.ting.android.car.carbusiness.module.play.PlayManager;
import com.ximalaya.ting.android.car.progress.manager.PlayProgressManager;
import com.ximalaya.ting.android.car.manager.PlayStateModule;
import com.ximalaya.ting.android.car.opensdk.model.album.IOTAlbumFull;
import com.ximalaya.ting.android.car.opensdk.model.boutique.IOTBoutiqueTab;
import com.ximalaya.ting.android.car.opensdk.model.boutique.IOTVipTab;
import com.ximalaya.ting.android.car.opensdk.model.recommend.IOTCardSegent;
import com.ximalaya.ting.android.car.opensdk.model.recommend.IOTCardVO;
import com.ximalaya.ting.android.car.tools.FragmentUtils;
import com.ximalaya.ting.android.car.view.CarImageView;
import com.ximalaya.ting.android.opensdk.model.PlayMode;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.car.xmtrace.PageTraceBuilder;

import java.util.ArrayList;
import java.util.List;

public class BoutiqueVipFragment extends CommonCarFragment<BoutiqueVipPresenter> implements BoutiqueVipView {
    private static final String TAG = BoutiqueVipFragment.class.getSimpleName();
    /**
     * Set by showBoutiqueData; the footer ignores clicks while it is still null.
     */
    private IOTVipTab vipTab;
    private RecyclerView recyclerView;
    private View headerView;
    /**
     * Per the code's own comments, 1 is the VIP tab, which has a header and an active-segment
     * footer, and 2 is a category tab, whose footer opens the category page.
     */
    private int tabType;
    private String tabName;
    /**
     * Created lazily on the first landscape layout and reused on later rotations.
     */
    private ColorDividerDecoration gridDecoration;
    /**
     * Items last built by the presenter; the span lookup indexes it by position, and it stays null
     * until the first data arrives, which also keeps addFooter from adding anything.
     */
    private List<BoutiqueMultiItem> multiItems;
    /**
     * Package-private so the listener classes can read it at click time; setupRecycler replaces it
     * with a new instance on every call.
     */
    BoutiqueVipAdapter adapter;
    /**
     * These header views stay null until createHeaderView runs, so showVipState does nothing on
     * tabs without a header.
     */
    private Group normalGroup;
    private Group vipGroup;
    private CarImageView coverImage;
    private TextView titleView;
    private TextView expireView;

    @Override
    public void handleArgs(Bundle bundle) {
        super.handleArgs(bundle);
        tabType = bundle.getInt("bundle_tab_type");
        tabName = bundle.getString("bundle_tab_name");
    }

    @Override
    protected void initUi(Bundle savedInstance) {
        super.initUi(savedInstance);
        // initRecyclerView must run first because bindListeners dereferences the adapter it
        // creates.
        initRecyclerView();
        bindListeners();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // setupRecycler made a new adapter, so the listeners and span lookup are attached again to
        // that instance.
        setupRecycler();
        bindListeners();
    }

    @Override
    public String returnLogicPageTitle() {
        // Builds the trace title "首页" > "精品页" > tab name; the same string is passed to
        // RouterHelper as the source page.
        PageTraceBuilder headTextBuilder = new PageTraceBuilder();
        headTextBuilder.setHead("首页");
        headTextBuilder.append("精品页");
        headTextBuilder.append(tabName);
        return headTextBuilder.build();
    }

    @Override
    protected BoutiqueVipPresenter createPresenter() {
        return new BoutiqueVipPresenterImpl();
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.fragment_boutique_vip;
    }

    private void initRecyclerView() {
        recyclerView = findViewById(R.id.fbv_rv);
        setupRecycler();
    }

    private void bindListeners() {
        adapter.setOnItemClickListener(new ItemClickListener(this));
        adapter.setOnItemChildClickListener(new ItemChildClickListener(this));
        // The span for each adapter position comes from multiItems.
        adapter.setSpanSizeLookup((gridLayoutManager, position) -> multiItems.get(position).getSpanSize());
    }

    private void setupRecycler() {
        // In landscape, a horizontal grid with span count 2 lays items out in two rows that scroll
        // sideways.
        if (DeviceUtils.isLandscape()) {
            // 横屏
            LinearLayoutManager gridLayoutManager = new GridLayoutManager(getCActivity(), 2);
            gridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(gridLayoutManager);
            if (gridDecoration == null) {
                gridDecoration = new ColorDividerDecoration(ResourceUtils.getDimensionPixelSize(2131099899), ResourceUtils.getDimensionPixelSize(2131100020));
            }
            // Both decorations are removed before one is added, so repeated rotations never stack
            // duplicates of the same decoration.
            recyclerView.removeItemDecoration(linearDecoration);
            recyclerView.removeItemDecoration(gridDecoration);
            recyclerView.addItemDecoration(gridDecoration);
        } else {
            // 竖屏
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getCActivity());
            recyclerView.setLayoutManager(linearLayoutManager);
            if (linearDecoration == null) {
                linearDecoration = new DividerItemDecoration(ResourceUtils.getDimensionPixelSize(2131099985), ResourceUtils.getDimensionPixelSize(2131099996));
            }
            recyclerView.removeItemDecoration(gridDecoration);
            recyclerView.removeItemDecoration(linearDecoration);
            recyclerView.addItemDecoration(linearDecoration);
        }
        // Keeps the previous adapter's data. For example, after a rotation with 10 loaded items,
        // the new adapter wraps the same 10, and the footer is re-added in the new orientation's
        // layout because the new adapter starts without one.
        List<BoutiqueMultiItem> oldItemList = null;
        if (adapter != null) {
            oldItemList = adapter.getData();
        }
        if (CollectionUtils.isEmpty(oldItemList)) {
            adapter = new BoutiqueVipAdapter(this, new ArrayList<>());
        } else {
            adapter = new BoutiqueVipAdapter(this, oldItemList);
            addFooter();
        }
        // VIP tab shows a header
        if (tabType == 1) {
            addHeader();
        }
        recyclerView.setAdapter(adapter);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    private void addHeader() {
        if (DeviceUtils.isLandscape()) {
            // Index -1 appends the header, and orientation 0 arranges the header container
            // horizontally to match the horizontal grid.
            adapter.addHeaderView(createHeaderView(), -1, 0);
        } else {
            adapter.addHeaderView(createHeaderView());
        }
    }

    private void addFooter() {
        // No footer is added until showBoutiqueData has set the item list.
        if (multiItems == null) {
            return;
        }
        if (DeviceUtils.isLandscape()) {
            adapter.addFooterView(createFooterView(), -1, 0);
        } else {
            adapter.addFooterView(createFooterView());
        }
    }

    private View createFooterView() {
        View footerView;
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        if (DeviceUtils.isLandscape()) {
            footerView = layoutInflater.inflate(R.layout.view_boutique_footer_land, null);
        } else {
            footerView = layoutInflater.inflate(R.layout.view_boutique_footer, null);
        }
        // In landscape the footer has a fixed width and full height; in portrait it has full width
        // and a fixed height.
        footerView.setLayoutParams(DeviceUtils.isLandscape() ? new ConstraintLayout.LayoutParams(ResourceUtils.getDimensionPixelSize(R.dimen.item_orientation_horizon_width_h), ViewGroup.LayoutParams.MATCH_PARENT) : new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourceUtils.getDimensionPixelSize(R.dimen.item_orientation_portrait_height_para)));
        footerView.setOnClickListener(v -> {
            if (vipTab == null) {
                return;
            }
            if (tabType == 2) {
                // category tab
                FragmentUtils.startFragmentAtRoot(CategoryHostFragmentH.newInstance(vipTab.getTabName(), vipTab.getCategoryId(), true));
            } else if (tabType == 1) {
                // VIP tab: open the router of the segment that is currently active
                IOTCardVO iotCardVO = vipTab.getAlbumCard();
                if (iotCardVO == null) {
                    return;
                }
                List<IOTCardSegent> iotCardSegents = iotCardVO.getIOTCardSegments();
                String toRouter = null;
                // Picks the segment whose open interval contains the current play time; the ends
                // are excluded, and a later match overrides an earlier one. For example, with
                // segments 0–60000 and 60000–120000 and a time of 60000, neither segment matches,
                // so nothing opens.
                for (IOTCardSegent seg : iotCardSegents) {
                    long examplePlayPos = PlayProgressManager.getInstance().getCurrentTime();
                    if (seg.getDurationBegin() < examplePlayPos && seg.getDurationEnd() > examplePlayPos) {
                        toRouter = seg.getRouter();
                    }
                }
                if (toRouter == null) {
                    return;
                }
                RouterHelper.handleRouter(toRouter, returnLogicPageTitle());
            }
        });
        return footerView;
    }

    private View createHeaderView() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        if (DeviceUtils.isLandscape()) {
            headerView = layoutInflater.inflate(R.layout.layout_boutique_vip_header_land, null);
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            headerView.setLayoutParams(layoutParams);
            adapter.setHeaderViewAsFlow(false);
        } else {
            // 竖屏
            headerView = layoutInflater.inflate(R.layout.layout_boutique_vip_header_portrait, null);
            // 竖屏添加成 flow header
            headerView.setLayoutParams(new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            adapter.setHeaderViewAsFlow(true);
        }

        // Header views are looked up inside the inflated header, not the fragment layout.
        TextView tipView = headerView.findViewById(R.id.tv_no_open_tip);
        normalGroup = headerView.findViewById(R.id.group_not_buy);
        vipGroup = headerView.findViewById(R.id.group_buy);
        coverImage = headerView.findViewById(R.id.iv_barrier);
        titleView = headerView.findViewById(R.id.tv_title);
        expireView = headerView.findViewById(R.id.tv_time);
        TextView openButton = headerView.findViewById(R.id.tv_open);
        // Requested only after the groups and text views are bound, so that showVipState can fill
        // them when the presenter answers.
        getPresenter().requestVipState();
        // A click anywhere on the header is handed to the presenter.
        headerView.setOnClickListener(new VipHeaderClickListener(this));
        return headerView;
    }

    @Override
    public void showBoutiqueData(List<IOTCardVO> albumCards, List<IOTAlbumFull> otherAlbums, IOTVipTab tab) {
        this.vipTab = tab;
        // The category id is copied into the fragment arguments under "category_id" when both the
        // tab and the arguments exist.
        if (this.vipTab != null && getArguments() != null) {
            getArguments().putInt("category_id", tab.getCategoryId());
        }
        // setNewData replaces the adapter's list with the freshly built items, then the footer is
        // appended after them.
        multiItems = getPresenter().buildMultiItems(albumCards, otherAlbums);
        adapter.setNewData(multiItems);
        addFooter();
    }

    @Override
    public void refreshPlayingItem() {
        if (CollectionUtils.isEmpty(adapter)) {
            return;
        } else {
            // The old playing row is redrawn to clear its state, and the new one is found by
            // scanning card items (type 1) only. Live routers (type 3) match on the playing live
            // id; the others match on card id, segment id and algorithm id, and the first match
            // wins.
            int oldOne = adapter.getPlayingPosition();
            int newOne = -1;
            for (int i = 0; i < adapter.getData().size(); i++) {
                int type = adapter.getRouterType(i);
                // card item
                if (adapter.getData().get(i).getItemType() == 1) {
                    // live router
                    if (type == 3) {
                        if (PlayStateModule.getInstance().isLivePlaying(adapter.parseLiveId(adapter.getRouter(i)))) {
                            newOne = i;
                            break;
                        }
                    } else if (PlayerController.isCurrentCard(adapter.getData().get(i).getCard().getId(),adapter.getSegmentId(i),adapter.getAlgorithmId(i))) {
                        newOne = i;
                        break;
                    }
                }
            }
            if (oldOne != -1) {
                adapter.notifyItemChanged(oldOne);
            }
            // On the VIP tab the header takes adapter position 0, so data index 2 is redrawn at
            // position 3.
            if (newOne != -1) {
                // the VIP tab has a header before the items
                if(tabType==1) {
                    adapter.notifyItemChanged(newOne+1);
                }else{
                    adapter.notifyItemChanged(newOne);
                }
            }
        }
    }

    /**
     * 播放对应项目
     *
     * @param index the index of the playing item
     */
    final void togglePlayAt(int index) {
        // List mode is set before any toggle or load.
        PlayerController.setPlayMode(PlayMode.PLAY_MODEL_LIST);
        long aId = adapter.getData().get(index).getCard().getId();
        long sId = adapter.getSegmentId(index);
        long algorithmId = adapter.getAlgorithmId(index);
        // If the tapped card is already current, the tap toggles play and pause; otherwise the
        // presenter loads the card.
        if (PlayerController.isCurrentCard(aId, sId,algorithmId)) {
            if (PlayerController.isPlaying()) {
                Log.v(TAG, "goto pause");
                PlayerController.pause();
            } else {
                PlayerController.play();
                Log.v(TAG, "goto play");
            }
        } else {
            Log.v(TAG, "loadNew:" + PlayerController.isPlaying());
            if (CollectionUtils.isNotEmpty(getPresenter())) {
                getPresenter().playCard(aId, sId,algorithmId);
            }
        }
    }

    /**
     * The router is a URI whose albumId query parameter names the album; an empty router or a
     * missing id shows a toast and stops.
     */
    final void playAlbumFromUrl(String router) {
        if (TextUtils.isEmpty(router)) {
            ToastUtils.showToast("错误！无有效专辑信息");
            return;
        }
        Uri uri = Uri.parse(router);
        String id = uri.getQueryParameter("albumId");
        if (TextUtils.isEmpty(id)) {
            ToastUtils.showToast("错误！缺少专辑id");
            return;
        }
        long aId = Long.valueOf(id);
        PlayableModel currentModel = PlayStateModule.getInstance().getCurrentModel();
        // If the current track belongs to the same album, the tap toggles play and pause. For
        // example, albumId=123 while a track of album 123 is playing leads to a pause; any other
        // case asks the presenter to play the album.
        if (currentModel instanceof Track && ((Track) currentModel).getAlbum() != null && ((Track) currentModel).getAlbum().getAlbumId() == aId) {
            if (!PlayerController.isPlaying()) {
                PlayerController.play();
            } else {
                PlayerController.pause();
            }
        } else {
            getPresenter().playAlbum(aId);
        }
    }

    /**
     * Same pattern as playAlbumFromUrl, using the liveId query parameter.
     */
    final void playLiveFromUrl(String router) {
        if (TextUtils.isEmpty(router)) {
            ToastUtils.showToast("错误！无有效直播链接");
            return;
        }
        Uri uri = Uri.parse(router);
        String id = uri.getQueryParameter("liveId");
        if (TextUtils.isEmpty(id)) {
            ToastUtils.showToast("错误！缺少直播Id");
            return;
        }
        long liveId = Long.valueOf(id);
        // 判断是否在播
        if (PlayManager.getInstance().getLiveId() == liveId
                && PlayerController.isLiveMode()) {
            if (!PlayerController.isPlaying())
                PlayerController.play();
            else
                PlayerController.pause();
        } else {
            getPresenter().playLive(liveId);
        }
    }

    /**
     * Writes the argument keys that handleArgs reads back.
     */
    public static BoutiqueVipFragment newInstance(IOTBoutiqueTab iotBoutiqueTab) {
        Bundle bundle = new Bundle();
        BoutiqueVipFragment fragment = new BoutiqueVipFragment();
        bundle.putInt("bundle_tab_id", iotBoutiqueTab.getId());
        bundle.putInt("bundle_tab_type", iotBoutiqueTab.getType());
        bundle.putString("bundle_tab_name", iotBoutiqueTab.getName());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void clearChildFragments() {
        FragmentUtils.clearFragments(getChildFragmentManager());
    }

    @Override
    public void showVipState(boolean hasOpen, boolean hasBought, String title, String cover, String time) {
        if (vipGroup == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
        boolean isLand = DeviceUtils.isLandscape();
        if (hasOpen && hasBought) {
            vipGroup.setVisibility(View.VISIBLE);
            normalGroup.setVisibility(View.GONE);
            titleView.setText(title);
            expireView.setText(time + "天后到期");
            coverImage.loadNetRes(cover).skipCheckTag().circle().build();
        } else {
            vipGroup.setVisibility(View.GONE);
            normalGroup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Created lazily on the first portrait layout and reused on later rotations.
     */
    private DividerItemDecoration linearDecoration;
}

/*
 * Binds the rows of a mixed search-result list, where each MultiRecommendBean carries a type
 * number and a list of IOTSearchItem entries. The constructor maps each type to a layout, and
 * convert switches on that type. It either fills one row from the first item (types 1–5) or fills
 * a title plus a nested RecyclerView through one of the bind helpers. Each helper sets a layout
 * manager and divider on the row's rv_items, attaches a new child adapter, and wires its clicks to
 * navigation or playback. Orientation is read from DeviceUtils.isLandscape() when layouts are
 * registered and again inside the helpers.
 */
package com.ximalaya.ting.android.car.business.module.home.search.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.ui.recycler.decoration.ColorDividerDecoration;
import com.ximalaya.ting.android.car.base.util.DeviceUtils;
import com.ximalaya.ting.android.car.base.util.ResourceUtils;
import com.ximalaya.ting.android.car.base.util.StringUtils;
import com.ximalaya.ting.android.car.business.model.MultiRecommendBean;
import com.ximalaya.ting.android.car.carbusiness.convert.LiveConverter;
import com.ximalaya.ting.android.car.carbusiness.player.PlayerController;
import com.ximalaya.ting.android.car.carbusiness.helper.AvatarUrlHelper;
import com.ximalaya.ting.android.car.carbusiness.helper.CoverResolver;
import com.ximalaya.ting.android.car.carbusiness.helper.LiveEntryLauncher;
import com.ximalaya.ting.android.car.image.ImageLoader;
import com.ximalaya.ting.android.car.opensdk.model.album.IOTAnnouncer;
import com.ximalaya.ting.android.car.opensdk.model.live.liveContent.IOTLive;
import com.ximalaya.ting.android.car.opensdk.model.search.IOTSearchItem;
import com.ximalaya.ting.android.car.tools.FragmentUtils;
import com.ximalaya.ting.android.car.view.CarCoverView;
import com.ximalaya.ting.android.car.view.adapter.XmCarBaseMultiItemAdapter;
import com.ximalaya.ting.android.opensdk.model.IOT.IOTAlbum;

import java.util.ArrayList;
import java.util.List;

public class SearchRecommendDocAdapter extends XmCarBaseMultiItemAdapter<MultiRecommendBean, BaseViewHolder> {


    /**
     * Layouts are picked once here, so the orientation at construction fixes the single-result
     * layouts for this adapter's life. Types 6–13 share two layouts and differ only in which
     * helper convert calls, so those layouts must both hold tv_title and rv_items.
     */
    public SearchRecommendDocAdapter(List<MultiRecommendBean> data) {
        super(data);
        addItemType(1, DeviceUtils.isLandscape() ?
                R.layout.item_vt_search_album_h :
                R.layout.item_vt_search_album_v); //单条专辑，分横竖两个布局
        addItemType(2, DeviceUtils.isLandscape() ?
                R.layout.item_vt_search_track_v_single_h :
                R.layout.item_vt_search_track_v_single_v);//单条声音，分横竖两个布局
        addItemType(3, DeviceUtils.isLandscape() ?
                R.layout.item_vt_search_anchor_h :
                R.layout.item_vt_search_anchor_v);//主播，展示头像和名字及专辑列表，分横竖两个布局
        addItemType(4, DeviceUtils.isLandscape() ?
                R.layout.item_vt_search_rec_4_h :
                R.layout.item_vt_search_rec_4_v);//节目单搜索结果
        addItemType(5, DeviceUtils.isLandscape() ?
                R.layout.item_vt_search_rec_5_h :
                R.layout.item_vt_search_rec_5_v);//直播基本信息，搜索结果中的一条直播
        addItemType(7, R.layout.item_vt_search_like);//专辑列表
        addItemType(6, R.layout.item_vt_search_like);//直播列表
        addItemType(9, R.layout.item_vt_search_album_list);//主播的专辑列表
        addItemType(8, R.layout.item_vt_search_album_list);//主播列表
        addItemType(10, R.layout.item_vt_search_album_list);
        addItemType(11, R.layout.item_vt_search_album_list);
        addItemType(12, R.layout.item_vt_search_album_list);
        addItemType(13, R.layout.item_vt_search_album_list);//声音列表
        // Type 0 has no branch in convert, so nothing is set on this title layout here.
        addItemType(0, R.layout.item_vt_search_title);
    }


    @Override
    protected void convert(BaseViewHolder helper, MultiRecommendBean item) {
        // Every bean, whatever its type, needs a non-empty item list: the first entry is read
        // before the switch, and get(0) on an empty list throws IndexOutOfBoundsException.
        List<IOTSearchItem> items = item.getItems();
        IOTSearchItem iotSearchItem = items.get(0);
        // Types 1–5 and 9 draw only from the first entry; types 6, 7, 8 and 10–13 pass the whole
        // list on.
        switch (item.getItemType()) {
            case 1:
                IOTAnnouncer iotAnnouncer = iotSearchItem.getAnnouncer();
                // Play count goes into tv_track_count and the episode count into tv_album_desc
                // with a 集 suffix, so 120 tracks shows 120集; a missing announcer leaves the
                // subtitle empty.
                helper.setText(R.id.tv_main_title, iotSearchItem.getTitle())
                        .setText(R.id.tv_track_count, StringUtils.formatCount(iotSearchItem.getPlayCount()))
                        .setText(R.id.tv_album_desc, iotSearchItem.getTrackCount() + "集")
                        .setText(R.id.tv_sub_title, iotAnnouncer == null ? "" : iotAnnouncer.getNickname());
                ((CarCoverView) helper.getView(R.id.iv_cover)).bindSearchItem(iotSearchItem);
                break;
            case 2:
                IOTAlbum iotAlbum = iotSearchItem.getAlbum();
                // A track with no album gets 暂无 as its subtitle.
                String albumName = iotAlbum != null ? iotAlbum.getTitle() : "暂无";
                helper.setText(R.id.tv_main_title, iotSearchItem.getTitle())
                        .setText(R.id.tv_sub_title, albumName)
                        .setText(R.id.tv_track_count, StringUtils.formatCount(iotSearchItem.getPlayCount()));
                ((CarCoverView) helper.getView(R.id.iv_cover)).bindAlbum(iotSearchItem.getAlbum());
                break;
            case 3:
                String personDescribe = iotSearchItem.getPersonDescribe();
                // TextUtils.isEmpty treats null and "" alike, so both fall back to 暂无.
                if (TextUtils.isEmpty(personDescribe)) {
                    personDescribe = "暂无";
                }
                helper.setText(R.id.tv_main_title, iotSearchItem.getNickName())
                        .setText(R.id.tv_sub_title, personDescribe)
                        .setText(R.id.tv_track_count, StringUtils.formatCount(iotSearchItem.getFollowersCounts()));
                ImageLoader.load(mContext, (ImageView) helper.getView(R.id.iv_cover), iotSearchItem.getSmallPic(), R.drawable.default_cover_circle,
                        ResourceUtils.getDimen(R.dimen.placeholder_size_s), 0);
                // Passing true gives the anchor's album strip three columns in every orientation
                // and no divider.
                bindAlbumList(helper, iotSearchItem, true);
                break;
            case 4:
                String playingProgramName = iotSearchItem.getPlayingProgramName();
                String largeCoverUrl = iotSearchItem.getLargeCoverUrl();
                helper.setText(R.id.tv_main_title, iotSearchItem.getName())
                        .setText(R.id.tv_sub_title, TextUtils.isEmpty(playingProgramName) ? "暂无节目单" : playingProgramName)
                        .setText(R.id.tv_track_count, StringUtils.formatCount(iotSearchItem.getPlayCount()));
                // The large cover wins when present; an empty or null large URL falls back to the
                // small cover.
                ImageLoader.load(mContext, (ImageView) helper.getView(R.id.iv_cover), TextUtils.isEmpty(largeCoverUrl) ? iotSearchItem.getSmallCoverUrl() : largeCoverUrl, R.drawable.default_cover_circle,
                        ResourceUtils.getDimen(R.dimen.placeholder_size_s), 0);
                break;
            case 5:
                helper.setText(R.id.tv_main_title, iotSearchItem.getName())
                        .setText(R.id.tv_sub_title, iotSearchItem.getNickName())
                        .setText(R.id.tv_track_desc, iotSearchItem.getCategoryName())
                        .setText(R.id.tv_track_count, StringUtils.formatCount(iotSearchItem.getPlayCount()));
                String resolveCover = CoverResolver.resolveCover(iotSearchItem);
                ImageLoader.load(mContext, (ImageView) helper.getView(R.id.iv_cover), resolveCover, R.drawable.default_cover_circle,
                        ResourceUtils.getDimen(R.dimen.placeholder_size_s), 0);
                break;
            case 6:
                helper.setText(R.id.tv_title, item.getTitle());
                bindLiveGrid(helper, items);
                break;
            case 7:
                helper.setText(R.id.tv_title, item.getTitle());
                bindHorizontalList(helper, items);
                break;
            case 9:
                helper.setText(R.id.tv_title, item.getTitle());
                // Only the first item's albums are shown, so any later items in a type-9 bean are
                // not drawn.
                bindAlbumList(helper, iotSearchItem, false);
                break;
            // Types 8, 10, 11 and 12 render the same user grid.
            case 8:
            case 10:
            case 11:
            case 12:
                helper.setText(R.id.tv_title, item.getTitle());
                bindUserGrid(helper, items);
                break;
            case 13:
                helper.setText(R.id.tv_title, item.getTitle());
                bindTrackGrid(helper, item.getItems());
                break;
        }

    }

    /**
     * Each bind replaces the layout manager and adapter because a recycled row view may have shown
     * another bean. The divider is added only when none exists, so repeated binds on the same
     * RecyclerView don't stack decorations. The grid is two columns in portrait and three in
     * landscape. Tapping opens that user's album page by uid and nickname.
     */
    private void bindUserGrid(BaseViewHolder helper, List<IOTSearchItem> recommendData) {
        RecyclerView rvGrid = helper.getView(R.id.rv_items);
        int spanCount = DeviceUtils.isLandscape() ? 3 : 2;
        rvGrid.setLayoutManager(new GridLayoutManager(mContext, spanCount));
        if (DeviceUtils.hasDivider() && rvGrid.getItemDecorationCount() == 0)
            rvGrid.addItemDecoration(new ColorDividerDecoration(0, ResourceUtils.getDimen(R.dimen.user_grid_divider)));
        SearchUserAdapter searchVRecommendAdapter = new SearchUserAdapter(recommendData);
        rvGrid.setAdapter(searchVRecommendAdapter);
        searchVRecommendAdapter.setOnItemClickListener((adapter, view, position) -> {
            IOTSearchItem iotSearchItem = searchVRecommendAdapter.getData().get(position);
            FragmentUtils.showAuthorAlbum(iotSearchItem.getUid(), iotSearchItem.getNickName());
        });
    }

    /**
     * The list scrolls horizontally only in landscape; portrait stacks the items vertically.
     * Tapping opens the album with the tapped item's id.
     */
    private void bindHorizontalList(BaseViewHolder helper, List<IOTSearchItem> recommendData) {
        RecyclerView rvHorizontal = helper.getView(R.id.rv_items);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(DeviceUtils.isLandscape() ? RecyclerView.HORIZONTAL : RecyclerView.VERTICAL);
        rvHorizontal.setLayoutManager(linearLayoutManager);
        if(DeviceUtils.hasDivider() && rvHorizontal.getItemDecorationCount() == 0)
            rvHorizontal.addItemDecoration(new ColorDividerDecoration(0, ResourceUtils.getDimen(R.dimen.padding_paddings)));
        SearchItemListAdapter searchVRecommendAdapter = new SearchItemListAdapter(recommendData);
        rvHorizontal.setAdapter(searchVRecommendAdapter);
        searchVRecommendAdapter.setOnItemClickListener((adapter, view, position) -> {
            IOTSearchItem item = searchVRecommendAdapter.getData().get(position);
            FragmentUtils.showAlbumById(item.getId());
        });
    }

    private void bindLiveGrid(BaseViewHolder helper, List<IOTSearchItem> items) {
        RecyclerView rvLive = helper.getView(R.id.rv_items);
        // Landscape uses a four-column grid with no divider. Portrait uses a vertical list and
        // adds the divider whatever DeviceUtils.hasDivider() returns.
        if(DeviceUtils.isLandscape()){
            rvLive.setLayoutManager(new GridLayoutManager(mContext, 4));
        }else{
            if (rvLive.getItemDecorationCount() == 0)
                rvLive.addItemDecoration(new ColorDividerDecoration(0, ResourceUtils.getDimen(R.dimen.padding_paddings)));
            rvLive.setLayoutManager(new LinearLayoutManager(mContext));
        }
        SearchLiveAdapter2 adapter = new SearchLiveAdapter2(items);
        rvLive.setAdapter(adapter);
        // A tap first opens the live entry with the room's name, host, ids and large cover. It
        // then passes a one-element list, converted from the tapped item, to
        // FragmentUtils.playLiveList.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            IOTSearchItem item = adapter.getData().get(position);
            LiveEntryLauncher.launch(item.getName(), item.getNickName(),
                    item.getRoomId(), item.getId(), item.getUid(), item.getCoverLarge());
            List<IOTLive> plist = new ArrayList<>();
            plist.add(LiveConverter.toLive(item));
            FragmentUtils.playLiveList(plist, 0, 1, -1, true);
        });
    }


    private void bindTrackGrid(BaseViewHolder holder, List<IOTSearchItem> items) {
        RecyclerView rvTrack = holder.getView(R.id.rv_items);
        // Tracks get one column in portrait and two in landscape.
        rvTrack.setLayoutManager(new GridLayoutManager(mContext, DeviceUtils.isLandscape() ? 2 : 1));
        if(DeviceUtils.hasDivider() && rvTrack.getItemDecorationCount() == 0)
            rvTrack.addItemDecoration(new ColorDividerDecoration(0, ResourceUtils.getDimen(R.dimen.padding_paddings)));
        SearchTrackAdapter adapter = new SearchTrackAdapter(items);
        rvTrack.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            IOTSearchItem iotSearchItem = adapter.getData().get(position);
            // The tapped search item is converted to a track and played, with a PlayCallback built
            // around this adapter.
            PlayerController.play(AvatarUrlHelper.toTrack(iotSearchItem), true, new PlayCallback(this));
        });
    }


    private void bindAlbumList(BaseViewHolder helper, IOTSearchItem data, boolean isHeader) {
        RecyclerView rvGrid = helper.getView(R.id.rv_items);
        // Operator precedence makes this (isLandscape || isHeader) ? 3 : 2. A header strip is
        // always three wide, while a plain album list is three wide in landscape and two in
        // portrait.
        int spanCount = DeviceUtils.isLandscape() || isHeader ? 3 : 2;
        rvGrid.setLayoutManager(new GridLayoutManager(mContext, spanCount));
        // Only non-header lists get a divider, and only once per RecyclerView.
        if (DeviceUtils.hasDivider() && !isHeader && rvGrid.getItemDecorationCount() == 0)
            rvGrid.addItemDecoration(new ColorDividerDecoration(0, ResourceUtils.getDimen(R.dimen.padding_paddings)));
        // Rows come from the item's own getAlbums() list, not from the bean's item list, and a
        // click opens the tapped album by its id.
        SearchAlbumAdapter searchVRecommendAdapter = new SearchAlbumAdapter(data.getAlbums(), isHeader);
        rvGrid.setAdapter(searchVRecommendAdapter);
        searchVRecommendAdapter.setOnItemClickListener((adapter, view, position) ->
                FragmentUtils.showAlbumById(searchVRecommendAdapter.getData().get(position).getId()));
    }

}

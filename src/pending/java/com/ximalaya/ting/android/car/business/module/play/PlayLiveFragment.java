/*
 * Renders the live-room play screen and passes user actions to a PlayLivePresenter, which calls
 * back through the PlayLiveView methods to fill in the current live's details, three previous and
 * three next cover previews, the collect star and the paging state of an optional queue list.
 * initUi builds the views, then asks the presenter to refresh state, load the live and refresh
 * info. A configuration change repeats that build, so every view field is reassigned and the
 * cached collect state is reapplied. The queue list exists only when AppConfig.isQueueEnabled, and
 * each appended page goes both into its adapter and into PlayManager's play list.
 */
package com.ximalaya.ting.android.car.business.module.play;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.CommonCarFragment;
import com.ximalaya.ting.android.car.base.util.ContextHolder;
import com.ximalaya.ting.android.car.base.util.DeviceUtils;
import com.ximalaya.ting.android.car.base.util.ResourceUtils;
import com.ximalaya.ting.android.car.base.util.StringUtils;
import com.ximalaya.ting.android.car.business.module.play.adapter.PlayLiveListAdapter;
import com.ximalaya.ting.android.car.business.module.play.contract.PlayLivePresenter;
import com.ximalaya.ting.android.car.business.module.play.contract.PlayLiveView;
import com.ximalaya.ting.android.car.business.module.play.presenter.PlayLivePresenterImpl;
import com.ximalaya.ting.android.car.config.AppConfig;
import com.ximalaya.ting.android.car.carbusiness.service.ServiceLocator;
import com.ximalaya.ting.android.car.carbusiness.helper.EventTracker;
import com.ximalaya.ting.android.car.carbusiness.helper.PlayerController;
import com.ximalaya.ting.android.car.carbusiness.util.CoverResolver;
import com.ximalaya.ting.android.car.carbusiness.module.play.PlayManager;
import com.ximalaya.ting.android.car.carbusiness.module.user.UserModule;
import com.ximalaya.ting.android.car.trace.TraceEventFactory;
import com.ximalaya.ting.android.car.image.ImageLoader;
import com.ximalaya.ting.android.car.opensdk.model.live.liveContent.IOTLive;
import com.ximalaya.ting.android.car.tools.FragmentUtils;
import com.ximalaya.ting.android.car.view.CarImageView;
import com.ximalaya.ting.android.car.view.IconTextView;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class PlayLiveFragment extends CommonCarFragment<PlayLivePresenter> implements PlayLiveView, View.OnClickListener {
    private CarImageView coverImage;
    private TextView nickName;
    private TextView liveName;
    private IconTextView collectButton;
    private TextView playCount;
    private ImageView playingIcon;
    private View nextButton;
    private View prevButton;
    private ImageView playButton;
    // 首次初始化时是否自动播放
    private boolean autoPlay = false;
    /**
     * Taken from playButton's drawable, so it is replaced each time initViews runs and must be
     * read again after a rebuild.
     */
    private AnimationDrawable playAnimation;
    /**
     * After initViews each cover list holds exactly three views, addressed as slots 0 to 2 by
     * updateCoverImages.
     */
    private List<ImageView> prevCoverViews = new ArrayList<>();
    private List<ImageView> nextCoverViews = new ArrayList<>();
    private TextView categoryListButton;
    private TextView categoryName;
    private RecyclerView recyclerView;
    private PlayLiveListAdapter adapter;
    /**
     * Last collect state reported by the presenter, kept so onConfigurationChanged can redraw the
     * star on the new views; updateCoverImages resets it to false.
     */
    private boolean collected;
    /**
     * Counts pages appended through appendLiveList, starting at 0; it is passed to PlayManager
     * before being increased.
     */
    private int pageIndex;

    private void bindClickListeners() {
        categoryListButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);
        collectButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The click listener below looks rows up in this captured list, not in the adapter's later
        // data.
        List<IOTLive> liveList = getLiveList();
        adapter = new PlayLiveListAdapter(null);
        recyclerView.setLayoutManager(new GridLayoutManager(getCActivity(), 1, GridLayoutManager.VERTICAL, false));
        // The adapter is bound to the RecyclerView before data and listeners are set, so the
        // load-more footer has a host.
        adapter.bindToRecyclerView(recyclerView);
        adapter.setNewData(liveList);

        adapter.setLoadMoreView(new LoadMoreView() {
            @Override
            public int getLayoutId() {
                return R.layout.layout_load_more_horizontal;
            }

            @Override
            protected int getLoadingViewId() {
                return R.id.loadingView;
            }

            @Override
            protected int getLoadFailViewId() {
                return R.id.tvFail;
            }

            @Override
            protected int getLoadEndViewId() {
                return R.id.tvEnd;
            }
        });

        // The lambda's adapter parameter shadows the field, which is why the body uses
        // this.adapter to refresh rows.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The current live id is read before playLive, so the comparison shows whether the tap
            // changed the live; tapping the row already playing only refreshes rows and skips
            // switchLive.
            long lastLiveId = PlayManager.getInstance().getCurrentLiveId();
            IOTLive live = liveList.get(position);
            EventTracker.track(20092, "dialogClick", "liveRoomId", String.valueOf(live.getRoomId()));
            PlayManager.getInstance().playLive(live.getLiveId(), live.getUid());
            this.adapter.notifyDataSetChanged();
            if (lastLiveId != live.getLiveId()) {
                switchLive(position);
            }
            PlayManager.getInstance().updatePlayList(null, position, -1, -1);
        });


        // When PlayManager reports a play index of -1, the method returns before registering the
        // load-more listener, so the list never asks the presenter for further pages.
        if (PlayManager.getInstance().getPlayIndex() == -1){
            return;
        }

        adapter.setOnLoadMoreListener(() -> requestLoadMore(), recyclerView);

    }

    private void initViews() {
        // initViews runs again on every configuration change; without clearing, each list would
        // grow to six views and slots 0 to 2 would still point at the old views.
        prevCoverViews.clear();
        nextCoverViews.clear();

        coverImage = (CarImageView) findViewById(R.id.coverImage);
        playCount = (TextView) findViewById(R.id.playCount);
        playingIcon = (ImageView) findViewById(R.id.playingIcon);
        liveName = (TextView) findViewById(R.id.liveName);
        TextView liveTag = (TextView) findViewById(R.id.liveTag);
        nickName = (TextView) findViewById(R.id.nickName);

        // 收藏按钮
        collectButton = (IconTextView) findViewById(R.id.collectButton);

        // 上一个按钮
        prevButton = findViewById(R.id.prevButton);
        categoryName = (TextView) findViewById(R.id.categoryName);
        // 前3个封面
        prevCoverViews.add((ImageView) findViewById(R.id.prevCoverView1));
        prevCoverViews.add((ImageView) findViewById(R.id.prevCoverView2));
        prevCoverViews.add((ImageView) findViewById(R.id.prevCoverView3));

        nextButton = findViewById(R.id.nextButton);

        // 后3个封面
        nextCoverViews.add((ImageView) findViewById(R.id.nextCoverView1));
        nextCoverViews.add((ImageView) findViewById(R.id.nextCoverView2));
        nextCoverViews.add((ImageView) findViewById(R.id.nextCoverView3));

        // 播放按钮
        playButton = (ImageView) findViewById(R.id.playButton);
        playButton.setImageResource(AppConfig.isNightTheme ? R.drawable.play_animate_w : R.drawable.play_animate);
        // The cast holds only while both play_animate drawables are AnimationDrawable resources;
        // any other drawable would throw ClassCastException here.
        playAnimation = (AnimationDrawable) playButton.getDrawable();

        categoryListButton = (TextView) findViewById(R.id.categoryListButton);
        // With the queue enabled the category button is hidden and the provider area with the list
        // is shown; otherwise adapter stays null.
        if (AppConfig.isQueueEnabled) {
            categoryListButton.setVisibility(View.GONE);
            findViewById(R.id.providerView).setVisibility(View.VISIBLE);
            initRecyclerView();
        }

        // Order matters: state is refreshed first, then the live is loaded, auto-playing if the
        // player is already playing or autoPlay was requested, then the info is refreshed.
        getPresenter().refreshState();
        boolean playing = PlayerController.isPlaying();
        getPresenter().loadLive(playing || autoPlay);
        // 每次主动播放之后，就重置，之后都不自动播放
        autoPlay = false;
        getPresenter().refreshInfo();
    }

    private void requestLoadMore() {
        getPresenter().loadMore();
    }

    private void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * autoPlay is stored before the views exist, so only the first initViews sees it.
     */
    public static PlayLiveFragment newInstance(boolean autoPlay) {
        PlayLiveFragment instance = new PlayLiveFragment();
        instance.setAutoPlay(autoPlay);
        return instance;
    }

    /**
     * All four load callbacks do nothing when adapter is null, which is the case whenever the
     * queue is disabled.
     */
    @Override
    public void notifyDataChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Rows are refreshed before the footer switches to its end state, and the failed and complete
     * callbacks below follow the same order.
     */
    @Override
    public void onLoadEnd() {
        if (adapter != null){
            adapter.notifyDataSetChanged();
            adapter.loadMoreEnd();
        }

    }

    @Override
    public void onLoadFailed() {
        if (adapter != null){
            adapter.notifyDataSetChanged();
            adapter.loadMoreFail();
        }

    }

    @Override
    public void onLoadComplete() {
        if (adapter != null){
            adapter.notifyDataSetChanged();
            adapter.loadMoreComplete();
        }

    }

    public void appendLiveList(List<IOTLive> liveList,boolean isLastPage) {
        ((PlayLivePresenter) getPresenter()).addLiveList(liveList,isLastPage);
        if (AppConfig.isQueueEnabled) {
            // A null page ends paging at once without adding rows or advancing pageIndex.
            if (liveList == null) {
                adapter.loadMoreEnd();
                return;
            }
            adapter.addData(liveList);
            // The whole adapter data is handed to PlayManager with the current page counter, e.g.
            // the first appended page is sent with 0 and pageIndex then becomes 1.
            PlayManager.getInstance().updatePlayList(adapter.getData(), -1, pageIndex, -1);
            adapter.loadMoreComplete();
            pageIndex++;
            // On the last page loadMoreComplete is followed by loadMoreEnd, so the footer is left
            // showing the end view.
            if (isLastPage) {
                Log.v("YuCollectMMM", "loadMoreEnd2");
                adapter.loadMoreEnd();
            }
        }
    }

    /**
     * Despite its name the parameter is a list position, and it shadows the pageIndex field; the
     * presenter moves to that position, refreshes, then loads the live with auto-play on.
     */
    public void switchLive(int pageIndex) {
        getPresenter().playLiveAt(pageIndex);
        getPresenter().refreshState();
        getPresenter().refreshInfo();
        getPresenter().loadLive(true);
    }

    @Override
    public int getContainerLayoutId() {
        // Large screens use a separate layout, which must supply the same view ids that initViews
        // looks up.
        return DeviceUtils.isLargeScreen() ? R.layout.fragment_play_live_ulm : R.layout.fragment_play_live;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        super.initUi(savedInstanceState);
        setPageTitle("直播间");
        initViews();
        bindClickListeners();
    }

    @Override
    public void updateCoverImages(List<IOTLive> liveList) {
        // Neighbours are counted from the presenter's page index, not from this fragment's
        // pageIndex field.
        int pageIndex = getPresenter().getPageIndex();
        int prevPageIndex = pageIndex;
        int nextPageIndex = pageIndex;
        // Slot i shows the live i+1 places before and i+1 places after the current one; e.g. with
        // index 1 and four lives, the previous slots get index 0 then placeholders for -1 and -2,
        // and the next slots get 2, 3 and a placeholder for 4.
        for (int i = 0; i < 3; i++) {
            int barColorId;
            switch (i) {
                case 0:
                    barColorId = R.color.progressBar1;
                    break;
                case 1:
                    barColorId = R.color.progressBar2;
                    break;
                case 2:
                default:
                    barColorId = R.color.progressBar3;
                    break;
            }
            int barColor = ContextHolder.getContext().getResources().getColor(barColorId);

            prevPageIndex--;
            // Out-of-range or null entries load the default album placeholder tinted with the
            // slot's bar colour instead of a cover.
            if (prevPageIndex < 0 || prevPageIndex >= liveList.size() || liveList.get(prevPageIndex) == null) {
                ImageLoader.loadPlaceholder(this, prevCoverViews.get(i), R.drawable.default_album, barColor);
            } else {
                String cover = CoverResolver.resolveCover(liveList.get(prevPageIndex));
                ImageLoader.loadCover(this, prevCoverViews.get(i), cover, R.drawable.default_album, barColor);
            }

            nextPageIndex++;
            if (nextPageIndex < 0 || nextPageIndex >= liveList.size() || liveList.get(nextPageIndex) == null) {
                ImageLoader.loadPlaceholder(this, nextCoverViews.get(i), R.drawable.default_album, barColor);
            } else {
                String cover = CoverResolver.resolveCover(liveList.get(nextPageIndex));
                ImageLoader.loadCover(this, nextCoverViews.get(i), cover, R.drawable.default_album, barColor);
            }
        }
        // The cached collect state is cleared whenever the covers are redrawn, until
        // onCollectChanged reports again.
        collected = false;
    }

    @Override
    public String returnLogicPageTitle() {
        return "直播播放页";
    }

    @Override
    public boolean initWhenRotate() {
        // Returning true keeps the fragment across rotation, so onConfigurationChanged rebuilds
        // the views itself.
        return true;
    }

    public List<IOTLive> getLiveList() {
        return ((PlayLivePresenter) getPresenter()).getLiveList();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The presenter is released after the base back handling has run.
        getPresenter().release();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.playButton:
                // When the player already has a live source the button toggles pause and play;
                // otherwise it asks the presenter to load the live with auto-play on.
                if (PlayerController.hasLiveSource()) {
                    if (PlayerController.isPlaying()) {
                        PlayerController.pause();
                        break;
                    }
                    PlayerController.play();
                    break;
                }
                getPresenter().loadLive(true);
                break;
            case R.id.collectButton:
                // 未登录时先弹出登录
                if (!ServiceLocator.get(UserModule.class).isLogin()) {
                    FragmentUtils.showLoginDialog(getChildFragmentManager());
                    return;
                }
                // The new state is not set here; it comes back through onCollectChanged.
                getPresenter().toggleCollect();
                break;
            case R.id.categoryListButton:
                FragmentUtils.startFragment(this, getPresenter().getCategoryFragment());
                break;
            case R.id.nextButton:
                getPresenter().playNext();
                break;
            case R.id.prevButton:
                getPresenter().playPrevious();
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setPageTitle("直播间");
        // Rebuilding also reruns the presenter calls in initViews, with autoPlay already reset to
        // false.
        initViews();
        bindClickListeners();
        // The new play drawable from initViews has to be synced to the player's current state by
        // hand.
        if (PlayerController.isPlaying()) {
            playAnimation.start();
        } else {
            playAnimation.stop();
        }
        // The star is redrawn from the cached flag because the freshly inflated button shows no
        // state.
        updateCollectState(collected);
    }

    @Override
    public void onCollectChanged(boolean collected) {
        // The flag is cached before the star is redrawn so a later rotation shows the same state.
        this.collected = collected;
        updateCollectState(this.collected);
        Map<String, Object> event = TraceEventFactory.createEvent("isCollect", TraceEventFactory.collectParam(this.collected));
        trackEvent("collectIcon", event);
    }

    @Override
    protected PlayLivePresenter createPresenter() {
        return new PlayLivePresenterImpl();
    }

    @Override
    public void updateCollectState(boolean collected) {
        // A filled star glyph marks a collected live and an outline glyph an uncollected one.
        collectButton.setText(collected ? R.string.fa_star : R.string.fa_star_o);
        HashMap<String, String> map = new HashMap<>();
        List<IOTLive> liveList = ((PlayLivePresenter) getPresenter()).getLiveList();
        if (liveList != null && liveList.size() > 0) {
            // Assumes the presenter's page index is within the list whenever the list is
            // non-empty.
            IOTLive live = liveList.get(getPresenter().getPageIndex());

            map.put("live_id", String.valueOf(live.getLiveId()));
            map.put("room_id", String.valueOf(live.getRoomId()));
            map.put("announcer_id", String.valueOf(PlayManager.getInstance().getAnnouncerId()));
            // The action label is the opposite of the current state, e.g. collected true gives
            // "uncollect", the action the next tap would perform.
            map.put("action", collected ? "uncollect" : "collect");
            AutoTraceHelper.a(collectButton, "", map);
        }

    }

    public void trackEvent(String eventName, Map<String, Object> params) {

    }

    @Override
    public void updatePlayerInfo(IOTLive live, int playState) {
        // A null live leaves every view as it was.
        if (live == null) {
            return;
        }
        String cover = CoverResolver.resolveCover(live);
        liveName.setText(live.getName());
        //根据是否 大屏幕显示不同的主播名字
        if(DeviceUtils.isLargeScreen()){
            nickName.setText("主播：" + live.getNickName());
        }
        else{
            nickName.setText(live.getNickName());
        }
        playCount.setText(String.valueOf(live.getPlayCount()));
        // An empty category name keeps the text shown for the previous live.
        if(!StringUtils.isEmpty(live.getCategoryName())) {
            categoryName.setText(live.getCategoryName());
        }

        // State 1 animates the button and hides the playing icon, -1 stops it and shows the icon,
        // and any other value only stops the animation, leaving the icon's visibility unchanged.
        if (playState == 1) {
            playAnimation.start();
            playingIcon.setVisibility(View.GONE);
        } else if (playState == -1) {
            playAnimation.stop();
            playingIcon.setVisibility(View.VISIBLE);
        } else {
            playAnimation.stop();
        }

        coverImage.loadNetRes(cover)
                .radius(ResourceUtils.getDimensionPixelSize(R.dimen.common_body_normal))
                .placeHolder(R.drawable.default_album)
                .build();

        // The three control buttons are tagged with the live just shown for automatic tracing.
        AutoTraceHelper.a(nextButton, "", live);
        AutoTraceHelper.a(prevButton, "", live);
        AutoTraceHelper.a(playButton, "", live);
    }

}

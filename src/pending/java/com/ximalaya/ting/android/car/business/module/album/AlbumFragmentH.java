/*
 * Shows one album's detail page. A header holds the cover, title, intro and the subscribe, sort,
 * download and buy controls; below it are a paged track list and optional purchase buttons, and on
 * tablets in simple mode a list of similar albums. initUi builds the views in initViews, which
 * calls initHeaderView and, when it applies, setupSimilarList, and then attaches listeners in
 * setupListeners; onConfigurationChanged reruns the same pair and then asks the presenter to
 * refresh. The AlbumPresenter from createPresenter fills the page through the AlbumView methods,
 * and clicks flow back to it through handleViewClick and the listener classes.
 */
package com.ximalaya.ting.android.car.business.module.album;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.CommonCarFragment;
import com.ximalaya.ting.android.car.base.util.ContextHolder;
import com.ximalaya.ting.android.car.base.util.CollectionUtils;
import com.ximalaya.ting.android.car.base.util.DeviceUtils;
import com.ximalaya.ting.android.car.base.util.ResourceUtils;
import com.ximalaya.ting.android.car.framework.adapter.decoration.SpaceItemDecoration2;
import com.ximalaya.ting.android.car.framework.widget.dialog.normal.NormalDialog;
import com.ximalaya.ting.android.car.business.module.album.adapter.NewTrackAdapter;
import com.ximalaya.ting.android.car.business.module.album.contract.AlbumPresenter;
import com.ximalaya.ting.android.car.business.module.album.contract.AlbumView;
import com.ximalaya.ting.android.car.business.module.album.presenter.AlbumPresenterImpl;
import com.ximalaya.ting.android.car.business.module.similar.adapter.FindSimilarAdapter;
import com.ximalaya.ting.android.car.config.AppConfig;
import com.ximalaya.ting.android.car.format.TimeFormatter;
import com.ximalaya.ting.android.car.image.ImageLoader;
import com.ximalaya.ting.android.car.image.ImageLoader.ImageScaleType;
import com.ximalaya.ting.android.car.opensdk.model.album.IOTAlbumFull;
import com.ximalaya.ting.android.car.opensdk.model.extra.IOTPage;
import com.ximalaya.ting.android.car.opensdk.model.track.IOTTrackFull;
import com.ximalaya.ting.android.car.view.CarCoverView;
import com.ximalaya.ting.android.car.view.IconTextView;
import com.ximalaya.ting.android.car.view.adapter.CustomLoadMoreView;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 专辑详情页
 */
public class AlbumFragmentH extends CommonCarFragment<AlbumPresenter> implements View.OnClickListener, AlbumView {

    /**
     * Join-point static parts, filled once by ajc$preClinit from the static initializer: tjp_1
     * describes onClick, and tjp_0 describes the intro dialog's show call in handleViewClick.
     */
    private static i.a.a.a_2.a_3 ajc$tjp_0;
    private static i.a.a.a_2.a_3 ajc$tjp_1;

    private ConstraintLayout headerLayout;

    private IconTextView sortButton;
    private TextView sortHint;
    private TextView sortText;
    private TextView trackRangeText;
    private TextView titleText;
    private TextView introText;
    private TextView introMoreText;
    private TextView trackCountText;
    private TextView playText;
    private IconTextView subscribeButton;
    private ImageView playIcon;
    private CarCoverView coverView;

    private TextView primaryLabel;
    private TextView strikePriceText;
    private TextView secondaryTitleText;
    private TextView secondaryStrikePriceText;
    private TextView freeLimitText;

    private View introButton;
    private View introView;
    private View introContainer;
    private View primaryActionView;
    private View secondaryActionView;

    /**
     * One instance of each is made per fragment; showAlbumActions attaches them to the action
     * views each time those views become visible.
     */
    private View.OnClickListener secondaryClickListener = new SecondaryClickListener(this);
    private View.OnClickListener primaryClickListener = new PrimaryClickListener(this);
    /**
     * Kept in a field so setupListeners can remove the listener it added earlier before adding a
     * new one.
     */
    private RecyclerView.OnScrollListener scrollTopListener;

    private Group statusGroup;
    private FloatingActionButton scrollTopButton;
    private RecyclerView trackList;
    /**
     * Package-private because TrackItemClickListener reads this adapter's data list when a row is
     * clicked.
     */
    NewTrackAdapter trackAdapter;
    /**
     * Stays null unless setupSimilarList has run, which only happens in simple mode on a tablet;
     * showSimilarAlbums dereferences it without a check.
     */
    FindSimilarAdapter similarAdapter;
    private ConstraintLayout similarHeaderLayout;
    private ConstraintLayout similarFooter;

    @Override
    public int getContainerLayoutId() {
        // Picks the tablet layout or the phone layout from DeviceUtils.isTablet.
        return DeviceUtils.isTablet() ? 2131427397 : 2131427398;
    }

    private void initHeaderView() {
        // The header is inflated with no parent because it is not placed directly; showTrackPage
        // and showTracksEnd add it to the track adapter as a header view. Each rerun of initViews
        // inflates a fresh header and rebinds every field below to it.
        headerLayout = (ConstraintLayout) View.inflate(getContext(), DeviceUtils.isTablet() ? 2131427608 : 2131427609, null);
        this.coverView = headerLayout.findViewById(R.id.cover_view);
        this.introText = headerLayout.findViewById(R.id.txt_intro);
        this.introButton = headerLayout.findViewById(R.id.btn_intro);
        this.introMoreText = headerLayout.findViewById(R.id.txt_show_more);
        // The text gets a trailing arrow only when simple mode and tablet both hold.
        introMoreText.setText(AppConfig.isSimpleMode && DeviceUtils.isTablet() ? "查看简介>" : "查看简介");
        this.titleText = headerLayout.findViewById(R.id.txt_title);
        this.sortButton = headerLayout.findViewById(R.id.btn_sort);
        this.sortText = headerLayout.findViewById(R.id.txt_sort);
        this.trackRangeText = headerLayout.findViewById(R.id.txt_show_range);
        this.trackCountText = headerLayout.findViewById(R.id.txt_track_count);
        this.playIcon = headerLayout.findViewById(R.id.img_cover);
        this.playText = headerLayout.findViewById(R.id.txt_order);
        this.subscribeButton = headerLayout.findViewById(R.id.btn_subscribe);
        this.sortHint = headerLayout.findViewById(R.id.txt_sort_hint);
        this.freeLimitText = headerLayout.findViewById(R.id.txt_probation);
        this.statusGroup = headerLayout.findViewById(R.id.group_status);

        Group announcerGroup = headerLayout.findViewById(R.id.group_announcer);
        // The announcer group is hidden in simple mode and shown otherwise.
        announcerGroup.setVisibility(AppConfig.isSimpleMode ? View.GONE : View.VISIBLE);

        playText.setOnClickListener(this);
        playIcon.setOnClickListener(this);
        introButton.setOnClickListener(this);
        headerLayout.findViewById(R.id.img_subscribe).setOnClickListener(this);
        headerLayout.findViewById(R.id.img_download).setOnClickListener(this);
        // This view is bound only on tablets; handleViewClick sends its id to toggleSortOrder.
        if (DeviceUtils.isTablet()) {
            headerLayout.findViewById(2131231140).setOnClickListener(this);
        }
        headerLayout.findViewById(R.id.img_buy).setOnClickListener(this);
    }


    private void setupListeners() {
        this.scrollTopButton.setOnClickListener(this);
        // Removing the old scroll listener first stops the reruns from onConfigurationChanged from
        // stacking several listeners on the list.
        trackList.removeOnScrollListener(scrollTopListener);
        scrollTopListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                // Acts only once scrolling has stopped. When the first visible position is 0, the
                // top of the list, the button's a() is called; at any other position c() is
                // called.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (firstVisibleItemPosition == 0) {
                        scrollTopButton.a();
                    } else {
                        scrollTopButton.c();
                    }
                }
            }
        };
        trackList.addOnScrollListener(scrollTopListener);
        trackAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // With a track count of zero the presenter is not asked for more, so load-more
                // requests do nothing until tracks exist.
                if (getPresenter().getTrackCount() != 0) {
                    getPresenter().loadTracks(false);
                }
            }
        }, trackList);
        trackAdapter.setOnItemClickListener(new TrackItemClickListener(this));
    }

    private void setupSimilarList() {
        ((Group) findViewById(R.id.group_similar)).setVisibility(View.VISIBLE);
        RecyclerView similarList = findViewById(R.id.list_similar);
        similarHeaderLayout = (ConstraintLayout) View.inflate(getContext(), 2131427616, null);
        similarFooter = (ConstraintLayout) View.inflate(getContext(), 2131427550, null);
        // Adds the spacing decoration only when none is present, so repeated setup does not double
        // the gaps.
        if (similarList.getItemDecorationCount() == 0) {
            similarList.addItemDecoration(new SpaceItemDecoration2(ResourceUtils.getDimensionPx(2131099894), ResourceUtils.getDimensionPx(2131099894)));
        }
        similarList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The adapter starts with null data. The footer stays GONE until showSimilarAlbums
        // supplies albums and shows it.
        similarAdapter = new FindSimilarAdapter(null);
        similarAdapter.addFooterView(similarFooter);
        similarFooter.setVisibility(View.GONE);
        similarList.setAdapter(similarAdapter);
        similarFooter.setOnClickListener(new SimilarFooterClickListener(this));
        similarAdapter.setOnItemClickListener(new SimilarItemClickListener(this));
    }

    private void initViews() {
        this.introContainer = findViewById(R.id.layout_intro);
        this.primaryLabel = findViewById(R.id.txt_label);
        this.strikePriceText = findViewById(R.id.txt_strike);
        this.secondaryTitleText = findViewById(R.id.txt_title_2);
        this.secondaryStrikePriceText = findViewById(R.id.txt_strike_2);
        this.introView = findViewById(R.id.layout_intro);
        this.primaryActionView = findViewById(R.id.layout_buy);
        this.primaryActionView.setVisibility(View.GONE);
        this.secondaryActionView = findViewById(R.id.layout_buy_2);
        this.secondaryActionView.setVisibility(View.GONE);
        this.trackList = findViewById(R.id.list_track);
        this.scrollTopButton = findViewById(R.id.auto_fab);

        // The similar-albums list exists only in simple mode on tablets; elsewhere similarAdapter
        // keeps its current value.
        if (AppConfig.isSimpleMode && DeviceUtils.isTablet()) {
            this.setupSimilarList();
        }

        initHeaderView();
        // A new adapter is made on every call, so tracks loaded earlier are dropped; this is why
        // onConfigurationChanged must refresh afterwards.
        trackAdapter = new NewTrackAdapter(null);
        this.trackList.setAdapter(trackAdapter);
        trackList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        trackList.setNestedScrollingEnabled(false);
    }


    @Override
    protected void initUi(Bundle savedInstanceState) {
        super.initUi(savedInstanceState);
        setPageTitle("专辑详情页");
        // initViews must run before setupListeners, which uses trackList, trackAdapter and
        // scrollTopButton.
        this.initViews();
        setupListeners();
    }


    /**
     * Rebuilds the intro view's layout params on tablets only; phones keep the params from the
     * layout. Field N is set to 0.7 when both action views are visible and simple mode is off, and
     * to 0.45 otherwise. Height, bottom margin and the constraints are the same in both branches.
     * It reads the action views' visibility, so it must run after showAlbumActions has set them.
     */
    private void updateIntroLayout() {
        if (DeviceUtils.isTablet()) {
            if (primaryActionView.getVisibility() != View.GONE && secondaryActionView.getVisibility() != View.GONE && !AppConfig.isSimpleMode) {
                ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(0, (int) ContextHolder.getResources().getDimension(2131099972));
                params.N = 0.7f;
                params.k = 2131231259;
                params.bottomMargin = (int) ContextHolder.getResources().getDimension(2131099894);
                params.s = R.id.list_track;
                params.q = R.id.list_track;
                introView.setLayoutParams(params);
            } else {
                ConstraintLayout.LayoutParams constraintLayout = new ConstraintLayout.LayoutParams(0, (int) ContextHolder.getResources().getDimension(2131099972));
                constraintLayout.N = 0.45f;
                constraintLayout.k = 2131231259;
                constraintLayout.bottomMargin = (int) ContextHolder.getResources().getDimension(2131099894);
                constraintLayout.s = R.id.list_track;
                constraintLayout.q = R.id.list_track;
                introView.setLayoutParams(constraintLayout);
            }
        }
    }

    /**
     * Uses CustomLoadMoreView when no action view is shown, or on a phone. On other devices it
     * uses an inline LoadMoreView that names its own layout and its loading, failure and end view
     * ids.
     */
    private void applyLoadMoreView(boolean hasActionView) {
        if (!hasActionView) {
            trackAdapter.setLoadMoreView(new CustomLoadMoreView());
        } else {
            if (DeviceUtils.isPhone()) {
                trackAdapter.setLoadMoreView(new CustomLoadMoreView());
            } else {
                trackAdapter.setLoadMoreView(new LoadMoreView() {
                    @Override
                    public int getLayoutId() {
                        return 2131427610;
                    }

                    @Override
                    protected int getLoadingViewId() {
                        return R.id.load_tack_text;
                    }

                    @Override
                    protected int getLoadFailViewId() {
                        return R.id.load_fail_text;
                    }

                    @Override
                    protected int getLoadEndViewId() {
                        return R.id.load_end_text;
                    }
                });
            }
        }
    }

    /**
     * Spans the whole string, so a price such as "30" is drawn entirely struck through; an empty
     * string gets a zero-length span and shows nothing.
     */
    private CharSequence strikeThrough(String price) {
        SpannableString spannableString = new SpannableString(price);
        StrikethroughSpan styleSpan = new StrikethroughSpan();
        spannableString.setSpan(styleSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public void onClick(View v) {
        // Builds a join point from tjp_1 with this fragment and the clicked view, reports it to
        // PluginAgent.onClick, and then passes the fragment, the view and the join point on in a
        // FragmentClickAdvice. The per-view handling is in handleViewClick.
        i.a.a.a_2 joinPoint = i.a.b.b.b_2.a(ajc$tjp_1, this, this, v);
        PluginAgent.aspectOf().onClick(joinPoint);
        b.a_2.b().a(new FragmentClickAdvice(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // After a configuration change the views, adapter and listeners are rebuilt, and refresh
        // reloads the data the new empty adapter no longer holds.
        this.initViews();
        setupListeners();
        getPresenter().refresh();
    }

    @Override
    public void onDestroy() {
        // The adapter's player listener is unregistered before the superclass tears the fragment
        // down.
        trackAdapter.unregisterPlayerListener();
        super.onDestroy();
    }

    @Override
    public void setStatusGroupVisible(boolean visible) {
        // Despite its name, this toggles the sort hint text, not statusGroup; statusGroup is
        // handled by updateStatusGroup.
        this.sortHint.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setSortOrder(boolean desc) {
        // Updates only on tablets. When desc is true the label reads "正序" with one icon string;
        // when false it reads "倒序" with the other.
        if (DeviceUtils.isTablet()) {
            if (desc) {
                sortText.setText("正序");
                sortButton.setText(2131558482);
            } else {
                sortText.setText("倒序");
                sortButton.setText(2131558483);
            }
        }
    }

    @Override
    public void showTrackPage(IOTPage<IOTTrackFull> page, boolean force, boolean reverse, boolean desc) {
        // An empty adapter means this is the first page, or the first page since a clear. The
        // header is removed and added again so that exactly one header sits at the top.
        if (CollectionUtils.isEmpty(trackAdapter.getData())) {
            trackAdapter.getData().clear();
            trackAdapter.removeHeaderView(headerLayout);
            trackAdapter.addHeaderView(headerLayout);
        }
        // A forced load discards the tracks already shown before the new page is appended.
        if (force) {
            trackAdapter.getData().clear();
            trackAdapter.notifyDataSetChanged();
        }
        trackAdapter.appendTracks(page.getItems(), page.getTotal(), reverse);
        // Ends the load-more spinner so the next scroll to the bottom can request another page.
        trackAdapter.loadMoreComplete();
        showNormalContent();
        updateTrackRange(page, reverse, desc);
    }

    /**
     * Computes the range of track numbers on display from orderNum, which starts at 0. Example
     * without reverse: first orderNum 0 and last 19 give min 1 and max 20. Example with reverse
     * and a total of 100: first 0 and last 19 give max 100 and min 81. showTrackPage passes its
     * reverse flag as trulySort.
     */
    private void updateTrackRange(IOTPage<IOTTrackFull> page, boolean trulySort, boolean desc) {
        if (CollectionUtils.isNotEmpty(trackAdapter.getData())) {
            int min, max;
            if (!trulySort) {
                int size = trackAdapter.getData().size();
                min = trackAdapter.getData().get(0).getOrderNum() + 1;
                max = trackAdapter.getData().get(size - 1).getOrderNum() + 1;
            } else {
                int total = page.getTotal();
                int size = trackAdapter.getData().size();
                max = total - trackAdapter.getData().get(0).getOrderNum();
                min = total - trackAdapter.getData().get(size - 1).getOrderNum();
            }
            // With desc true the text reads "min~max", for example 1~20; otherwise it reads
            // "max~min", for example 20~1.
            if (desc) {
                trackRangeText.setText("当前节目：" + min + "~" + max);
            } else {
                trackRangeText.setText("当前节目：" + max + "~" + min);
            }
        } else {
            trackRangeText.setText("");
        }
    }

    @Override
    public void showSimilarAlbums(List<IOTAlbumFull> albumsBeans, boolean isMoreVisible) {
        // The header is added only when it is absent and removed only when it is present, so
        // repeated calls never duplicate it.
        if (isMoreVisible) {
            if (similarAdapter.getHeaderLayoutCount() <= 0) {
                similarAdapter.addHeaderView(similarHeaderLayout);
            }
        } else {
            if (similarAdapter.getHeaderLayoutCount() > 0) {
                similarAdapter.removeHeaderView(similarHeaderLayout);
            }
        }
        similarAdapter.setNewData(albumsBeans);
        // The footer is shown once any result arrives, even an empty list.
        similarFooter.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTrackLoadFailed() {
        showNormalContent();
        // With no tracks loaded, the whole page shows the network error; otherwise only the
        // load-more row shows the failure, and the loaded tracks stay in place.
        if (CollectionUtils.isEmpty(trackAdapter.getData())) {
            showNetError();
        } else {
            trackAdapter.loadMoreFail();
        }
    }

    @Override
    public void showIntro(String intro) {
        // Treats null or empty text, text made only of whitespace, and the literal placeholder
        // alike. Each gets the placeholder, a disabled intro button, and a "more" link set
        // INVISIBLE, so it keeps its space in the layout.
        if (TextUtils.isEmpty(intro) || intro.replaceAll("\\s*", "").equals("") || TextUtils.equals(intro, "暂无简介")) {
            this.introText.setText("暂无简介");
            introButton.setEnabled(false);
            introMoreText.setVisibility(View.INVISIBLE);
        } else {
            this.introText.setText(intro);
            introButton.setEnabled(true);
            introMoreText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showAlbumInfo(IOTAlbumFull album) {
        coverView.bindAlbum(album);
    }

    @Override
    public void applyPageTitle(String title) {
        // An empty title falls back to the default page title.
        if (CollectionUtils.isEmpty(title) || title.equals("")) {
            setPageTitle("专辑详情页");
        } else {
            setPageTitle(title);
        }
    }

    @Override
    public void showAlbumTitle(String title) {
        this.titleText.setText(title);
    }

    @Override
    public void showTrackCount(String trackCount) {
        this.trackCountText.setText("共" + trackCount + "集");
    }

    @Override
    public void showAlbumActions(String actionText, String original, String actionText2, String original2) {
        // Every action view is reset to GONE first so nothing from an earlier call stays visible.
        // actionText2 drives the primary view and actionText the secondary one. With both, both
        // show with paired backgrounds; with only actionText2, the primary view shows alone with
        // its own background; with only actionText, the secondary view shows alone; with neither,
        // the whole intro container is hidden.
        this.introContainer.setVisibility(View.VISIBLE);
        this.primaryActionView.setVisibility(View.GONE);
        this.primaryLabel.setVisibility(View.GONE);
        this.strikePriceText.setVisibility(View.GONE);
        this.secondaryTitleText.setVisibility(View.GONE);
        this.secondaryStrikePriceText.setVisibility(View.GONE);
        this.secondaryActionView.setVisibility(View.GONE);
        // Runs while the views are still hidden; it tags them based only on which texts are
        // non-empty.
        traceExposure(actionText, actionText2);
        boolean hasActionView = false;
        if (!TextUtils.isEmpty(actionText2)) {
            this.primaryActionView.setVisibility(View.VISIBLE);
            this.primaryActionView.setOnClickListener(primaryClickListener);
            this.primaryLabel.setVisibility(View.VISIBLE);
            this.primaryLabel.setText(actionText2);
            if (!TextUtils.isEmpty(original2)) {
                this.strikePriceText.setVisibility(View.VISIBLE);
                this.strikePriceText.setText(strikeThrough(original2));
            } else {
                this.strikePriceText.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(actionText)) {
                this.secondaryActionView.setVisibility(View.VISIBLE);
                this.secondaryActionView.setOnClickListener(secondaryClickListener);
                this.secondaryTitleText.setVisibility(View.VISIBLE);
                this.secondaryTitleText.setText(actionText);
                if (!TextUtils.isEmpty(original)) {
                    this.secondaryStrikePriceText.setVisibility(View.VISIBLE);
                    this.secondaryStrikePriceText.setText(strikeThrough(original));
                } else {
                    this.secondaryStrikePriceText.setVisibility(View.GONE);
                }
                this.primaryActionView.setBackground(getResources().getDrawable(AppConfig.isNewStyle ? 2131165321 : 2131165320));
                this.secondaryActionView.setBackground(getResources().getDrawable(2131165319));
            } else {
                this.primaryActionView.setBackground(getResources().getDrawable(2131165318));
            }
            hasActionView = true;
        } else {
            if (TextUtils.isEmpty(actionText)) {
                this.introContainer.setVisibility(View.GONE);
            } else {
                this.secondaryActionView.setVisibility(View.VISIBLE);
                this.secondaryActionView.setOnClickListener(secondaryClickListener);
                this.secondaryTitleText.setVisibility(View.VISIBLE);
                this.secondaryTitleText.setText(actionText);
                if (!TextUtils.isEmpty(original)) {
                    this.secondaryStrikePriceText.setVisibility(View.VISIBLE);
                    this.secondaryStrikePriceText.setText(strikeThrough(original));
                } else {
                    this.secondaryStrikePriceText.setVisibility(View.GONE);
                }
                this.secondaryActionView.setBackground(getResources().getDrawable(2131165317));
                hasActionView = true;
            }
        }

        // Both steps depend on the visibility just set, so they must stay after the branches.
        updateIntroLayout();
        applyLoadMoreView(hasActionView);

    }

    /**
     * Returns early when there is no presenter yet. info1 always carries the price "6"; info2
     * takes the price from the presenter's price info, or "-1" when there is none. Each map goes
     * to AutoTraceHelper.a with the view whose text is non-empty.
     */
    private void traceExposure(String actionText, String actionText2) {
        if (getPresenter() == null) {
            return;
        }
        Map<String, String> info1 = new HashMap<String, String>() {
            {
                put("album_id", String.valueOf(getPresenter().getAlbumId()));
                put("price", "6");
                put("track_id", String.valueOf(getPresenter().getTrackId()));
            }
        };
        Map<String, String> info2 = new HashMap<String, String>() {
            {
                put("album_id", String.valueOf(getPresenter().getAlbumId()));
                put("price", getPresenter().getPriceInfo() != null ? String.valueOf(getPresenter().getPriceInfo().price) : "-1");
                put("track_id", String.valueOf(getPresenter().getTrackId()));
            }
        };
        if (!TextUtils.isEmpty(actionText2)) {
            AutoTraceHelper.a(primaryActionView, "", info1);
        }

        if (!TextUtils.isEmpty(actionText)) {
            AutoTraceHelper.a(secondaryActionView, "", info2);
        }
    }

    @Override
    public void showSubscribed() {
        // The subscribed and unsubscribed states differ only in text colour and string.
        this.subscribeButton.setTextColor(ResourceUtils.getColor(2131034287));
        this.subscribeButton.setText(2131558473);
    }

    @Override
    public void showUnsubscribed() {
        this.subscribeButton.setTextColor(ResourceUtils.getColor(2131034239));
        this.subscribeButton.setText(2131558474);
    }

    @Override
    public void showFreeLimit(long duration) {
        // The duration is passed to TimeFormatter and shown after the "限免 " prefix.
        this.freeLimitText.setText("限免 " + TimeFormatter.format(duration));
    }

    @Override
    public void showCover(String cover) {
        // Loads the cover URL into playIcon with a placeholder drawable and a size taken from a
        // dimension, center-cropped.
        ImageLoader.load(this, playIcon, cover, 2131165506, ResourceUtils.getDimensionPx(2131099864), ImageScaleType.CENTER_CROP);
    }

    @Override
    public void showButtonText(String text) {
        this.playText.setText(text);
    }

    @Override
    public void showTracksEnd() {
        // Adds the header if showTrackPage never added it, for example when the first response
        // already reports the end, so the page still shows its header.
        if (trackAdapter.getHeaderLayoutCount() <= 0) {
            trackAdapter.addHeaderView(headerLayout);
        }
        showNormalContent();
        trackAdapter.loadMoreEnd();
    }

    @Override
    public boolean initWhenRotate() {
        return true;
    }

    /**
     * Dispatches by view id. The cover image and the order text both start playback. The floating
     * button scrolls the track list to the top. The tablet-only view toggles sort order, and the
     * download id calls onSubscribeClick. The intro button opens a dialog with the presenter's
     * intro. Ids not listed do nothing.
     */
    static final void handleViewClick(AlbumFragmentH fragment, View v, i.a.a.a_2 joinPoint) {
        switch (v.getId()) {
            case R.id.img_cover:
            case R.id.txt_order:
                fragment.getPresenter().playAlbum();
                break;
            case R.id.auto_fab:
                fragment.trackList.smoothScrollToPosition(0);
                break;
            case R.id.img_subscribe:
                fragment.getPresenter().toggleSubscribe();
                break;
            case 2131231140:
                fragment.getPresenter().toggleSortOrder();
                break;
            case R.id.img_download:
                fragment.getPresenter().onSubscribeClick(fragment._mActivity);
                break;
            case R.id.img_buy:
                fragment.getPresenter().onBuyClick(fragment.getChildFragmentManager());
                break;
            case R.id.btn_intro: {
                NormalDialog dialog = new NormalDialog(fragment._mActivity);
                dialog.setTitle("专辑简介");
                dialog.setMessage(fragment.getPresenter().getIntro());
                dialog.setPositiveButton("我知道了", null);
                i.a.a.a_2 showJoinPoint = i.a.b.b.b_2.a(ajc$tjp_0, fragment, dialog);
                // The try/finally makes PluginAgent.afterDialogShow run even if show throws.
                try {
                    dialog.show();
                } finally {
                    PluginAgent.aspectOf().afterDialogShow(showJoinPoint);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * The album id and the play-source module are stored under fixed keys for the presenter to
     * read from the arguments.
     */
    public static AlbumFragmentH newInstance(long albumId, String srcModule) {
        AlbumFragmentH fragment = new AlbumFragmentH();
        Bundle bundle = new Bundle();
        bundle.putLong("bundle_key_album_id", albumId);
        bundle.putString("bundle_key_album_play_source", srcModule);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void updateStatusGroup(int status) {
        // Only a status of -1 shows the status group; any other value hides it.
        if (status == -1) {
            statusGroup.setVisibility(View.VISIBLE);
        } else {
            statusGroup.setVisibility(View.GONE);
        }
    }

    @Override
    public void clearTracks() {
        // Passing null clears the track list.
        trackAdapter.setNewData(null);
    }

    @Override
    public String returnLogicPageTitle() {
        return "专辑详情页";
    }

    @Override
    public void onNewBundle(Bundle args) {
        super.onNewBundle(args);
        // A new bundle can name another album, so the presenter reloads.
        getPresenter().refresh();
    }

    @Override
    protected AlbumPresenter createPresenter() {
        return new AlbumPresenterImpl();
    }

    static {
        ajc$preClinit();
    }

    /**
     * Builds the join-point static parts for this class: a method-call part for the dialog's show
     * and a method-execution part for onClick, each described by signature strings.
     */
    private static void ajc$preClinit() {
        i.a.b.b.b_2 factory = new i.a.b.b.b_2(
                "AlbumFragmentH.java", AlbumFragmentH.class);
        ajc$tjp_0 = factory.a("method-call", factory.a("1", "show",
                "com.ximalaya.ting.android.car.business.module.pop.dialog.NormalDialogStyle",
                "", "", "", "void"), 296);
        ajc$tjp_1 = factory.a("method-execution",
                factory.a(
                        "1",
                        "onClick",
                        "com.ximalaya.ting.android.car.business.module.album.AlbumFragmentH",
                        "android.view.View", "v", "", "void"), 269);
    }

}

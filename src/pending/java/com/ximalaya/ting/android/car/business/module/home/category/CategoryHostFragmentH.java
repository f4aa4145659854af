/*
 * Hosts a category page: a ViewPager of album-list tabs linked to a CarTabRecyclerView strip, plus
 * sort controls that choose one CalcBean sort option by selectedIndex. In the normal category
 * flow, onEnterAnimationEnd asks the presenter to load hot words, and onHotWordsLoaded turns them
 * into tabs. When the page is opened from the boutique page, the tabs come straight from
 * CategoryDataHelper and the sort controls stay hidden. Narrow screens show three direct sort
 * tabs, wide screens show one button that cycles through them, and extra-wide screens get a
 * separate constraint set. Each sort change is posted as a SortEvent, which
 * CategoryHotOrLastFragmentH receives to reload its list.
 */
package com.ximalaya.ting.android.car.business.module.home.category;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.i_2;
import androidx.viewpager.widget.ViewPager;

import aspect.AspectManager;

import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.CommonCarFragment;
import com.ximalaya.ting.android.car.base.util.DeviceUtils;
import com.ximalaya.ting.android.car.business.module.home.category.contract.ICategoryHostPresenter;
import com.ximalaya.ting.android.car.business.module.home.category.contract.ICategoryHostView;
import com.ximalaya.ting.android.car.business.module.home.category.manager.CategoryDataManager;
import com.ximalaya.ting.android.car.business.module.home.category.presenter.CategoryHostPresenter;
import com.ximalaya.ting.android.car.carbusiness.reqeust.bean.CalcBean;
import com.ximalaya.ting.android.car.carbusiness.trace.TraceBuilder;
import com.ximalaya.ting.android.car.common.tab.BoutiqueTabItem;
import com.ximalaya.ting.android.car.config.AppConfig;
import com.ximalaya.ting.android.car.core.event.EventBusHelper;
import com.ximalaya.ting.android.car.framework.base.AbsCommonFragment;
import com.ximalaya.ting.android.car.opensdk.model.category.IotCategoryHotWordItem;
import com.ximalaya.ting.android.car.trace.PageTraceHelper;
import com.ximalaya.ting.android.car.trace.TraceEventFactory;
import com.ximalaya.ting.android.car.view.CarTabRecyclerView;
import com.ximalaya.ting.android.car.view.IconTextView;
import com.ximalaya.ting.android.car.xmtrace.PageTraceBuilder;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class CategoryHostFragmentH extends CommonCarFragment<ICategoryHostPresenter> implements ICategoryHostView, View.OnClickListener {
    private ViewPager viewPager;
    private CarTabRecyclerView tabRecyclerView;
    private ConstraintLayout rootLayout;

    private Group wideModeGroup;
    private TextView sortNameView;
    private TextView sortIconView;
    private View sortOrderView;

    private Group narrowModeGroup;
    private TextView hotView;
    private TextView jingpingView;
    private TextView recentView;

    private ConstraintSet normalConstraintSet = new ConstraintSet();
    private ConstraintSet fullConstraintSet = new ConstraintSet();
    private boolean fromBoutique;
    /**
     * Indexed 0 to 2 throughout, so it needs at least three entries: initUi reads get(1) and
     * get(2), and the sort button wraps modulo 3.
     */
    private List<CalcBean> calcBeans = CategoryDataHelper.getCalcBeans();

    /**
     * Index into calcBeans for the current sort. It is public because the static onClickBody
     * writes it, and setupViewPager reads it when each child fragment is created.
     */
    public int selectedIndex = 0;

    /**
     * Carries the chosen CalcBean over the event bus; the subscriber reads its sort string.
     */
    public static class SortEvent {
        CalcBean calcBean;

        public SortEvent(CalcBean calcBean) {
            this.calcBean = calcBean;
        }
    }

    /**
     * The three keys are read back in initUi and onEnterAnimationEnd, and setupViewPager copies
     * all of them into every child fragment's arguments.
     */
    public static CategoryHostFragmentH newInstance(String title, long channelId, boolean fromBoutique) {
        CategoryHostFragmentH fragment = new CategoryHostFragmentH();
        Bundle args = new Bundle();
        args.putString("channel_name", title);
        args.putLong("channel_id", channelId);
        args.putBoolean("from_boutique", fromBoutique);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.car_fragment_category_content;
    }

    @Override
    public void initUiByCarMode(int carMode) {
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        super.initUi(savedInstanceState);
        setPageTitle(getArgsString("channel_name"));
        viewPager = (ViewPager) findViewById(R.id.car_vp_boutique_host);
        sortOrderView = findViewById(R.id.car_tv_sort_layout);
        sortNameView = (TextView) findViewById(R.id.car_tv_sort_name);
        sortIconView = (IconTextView) findViewById(R.id.car_tv_sort_icon);
        sortNameView.setText(calcBeans.get(selectedIndex).sortName);

        hotView = (TextView) findViewById(R.id.car_tv_hot);
        jingpingView = (TextView) findViewById(R.id.car_tv_jingping);
        recentView = (TextView) findViewById(R.id.car_tv_recent);

        wideModeGroup = (Group) findViewById(R.id.car_gp_tab_layout);
        narrowModeGroup = (Group) findViewById(R.id.car_gp_tab);

        // Runs before fromBoutique is read, so the tab state is set even when both groups end up
        // hidden.
        updateTabSelection(selectedIndex);

        fromBoutique = getArgsBoolean("from_boutique");

        // Sort controls exist only for category pages; for boutique pages
        // updateGroupVisibility(false) changes nothing.
        updateGroupVisibility(!fromBoutique);

        sortOrderView.setOnClickListener(this);
        hotView.setOnClickListener(this);
        jingpingView.setOnClickListener(this);
        recentView.setOnClickListener(this);

        tabRecyclerView = (CarTabRecyclerView) findViewById(R.id.car_tab_layout);
        rootLayout = (ConstraintLayout) findViewById(R.id.car_cl_root_view);
        //扩展宽的布局
        fullConstraintSet.c(rootLayout);
        //普通布局
        normalConstraintSet.c(rootLayout);
        PageTraceHelper.bindPageTrace(viewPager, () -> {
            TraceBuilder builder = TraceEventFactory.createBuilder();
            builder.setSrcPage("categoryHostPage");
            return builder;
        });
        // Resets to 0 so the sort button and the hot tab are traced with the first option; the
        // other two tabs are bound to the fixed indices 1 and 2.
        selectedIndex = 0;
        traceSortView("sub_category_order", sortOrderView, calcBeans.get(selectedIndex).sortName);
        traceSortView("sub_category_calc_hot", hotView, calcBeans.get(selectedIndex).sortName);
        traceSortView("sub_category_calc_jingping", jingpingView, calcBeans.get(1).sortName);
        traceSortView("sub_category_calc_recent", recentView, calcBeans.get(2).sortName);
    }

    /**
     * Binds a one-entry map, with itemName as key and the sort name as value, to the view for
     * click tracing; onClickBody calls it again after each cycle so the bound text follows the
     * current sort.
     */
    private void traceSortView(String itemName, View view, String text) {
        Map<String, String> item = new HashMap<>();
        item.put(itemName, text);
        AutoTraceHelper.bindData(view, "", item);
    }

    /**
     * Exactly one tab is selected for an index from 0 to 2; any other index leaves all three
     * unselected.
     */
    private void updateTabSelection(int index) {
        hotView.setSelected(index == 0);
        jingpingView.setSelected(index == 1);
        recentView.setSelected(index == 2);
    }

    /**
     * Called from initUi and from every layout change, so switching screen width carries the
     * current selection into whichever control becomes visible. Narrow mode refreshes the tab
     * highlight; wide mode syncs the button's text and icon.
     */
    private void updateGroupVisibility(Boolean visible) {
        if (visible) {
            if (!DeviceUtils.isWideScreen()) {
                updateTabSelection(selectedIndex);
                wideModeGroup.setVisibility(View.GONE);
                narrowModeGroup.setVisibility(View.VISIBLE);
            } else {
                wideModeGroup.setVisibility(View.VISIBLE);
                narrowModeGroup.setVisibility(View.GONE);
                sortNameView.setText(calcBeans.get(selectedIndex).sortName);
                sortIconView.setBackground(getResources().getDrawable(calcBeans.get(selectedIndex).icon));
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The screen width class can change with the configuration, so constraints and control
        // visibility are applied again.
        applyLayoutMode();
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // The id is stored as a long but narrowed to int for the presenter call.
        long tagId = getArgsLong("channel_id");
        if (fromBoutique) {
            List<BoutiqueTabItem> boutiqueTabItems = CategoryDataHelper.getBoutiqueTabs(true);
            setupViewPager(boutiqueTabItems);
        } else {
            getPresenter().loadHotWords((int) tagId);
        }
    }

    @Override
    public void onHotWordsLoaded(final List<IotCategoryHotWordItem> calcDimensions) {
        List<BoutiqueTabItem> boutiqueTabItems = CategoryDataHelper.getHotWordTabs(calcDimensions);
        long calc = CategoryDataManager.getInstance().getSelectedHotWordId(getPresenter().getCategoryId());
        tabRecyclerView.setOriginSelectPosition(findSortIndex(calc, calcDimensions));
        setupViewPager(boutiqueTabItems);
    }

    /**
     * Returns the position whose id equals calc, or 0 when none matches. Example: ids [5, 9, 12]
     * with calc 9 gives 1; calc 7 gives 0.
     */
    private int findSortIndex(long calc, List<IotCategoryHotWordItem> calcDimensions) {
        for (int i = 0; i < calcDimensions.size(); i++) {
            if (calc == calcDimensions.get(i).getId()) {
                return i;
            }
        }
        return 0;
    }

    private void setupViewPager(final List<BoutiqueTabItem> tabItems) {
        viewPager.setAdapter(new i_2(getChildFragmentManager(), 1) {
            @Override
            public int a() {
                return tabItems.size();
            }

            @Override
            public Fragment c(int position) {
                // Copies the host arguments so channel_name, channel_id and from_boutique reach
                // each child, then adds the per-tab keys on top.
                Bundle bundle = getArguments() == null ? null : new Bundle(getArguments());
                if (bundle == null) {
                    bundle = new Bundle();
                }
                BoutiqueTabItem tabItem = tabItems.get(position);
                bundle.putLong("bundle_key_category_bundle_id",
                        getPresenter().getCategoryId());
                bundle.putString("bundle_key_category_bundle_hot_words", tabItem.getTitle().toString());
                if (!fromBoutique) {
                    // The sort is taken from selectedIndex when the child is created; later sort
                    // changes reach live children through SortEvent, not through arguments.
                    bundle.putString("calc", calcBeans.get(selectedIndex).sort);
                }
                Fragment fragment = tabItem.createFragment(bundle);
                if (fragment instanceof AbsCommonFragment) {
                    ((AbsCommonFragment) fragment).setLogicPageTitle(buildLogicPageTitle(tabItem));
                }
                return fragment;
            }
        });
        viewPager.setOffscreenPageLimit(AppConfig.getOffscreenPageLimit());

        // 联动设置
        tabRecyclerView.bindViewPager(viewPager).setData(tabItems).setTraceFrom(fromBoutique ? "精品页" : "分类页").build();
        // Applied after the strip has its data, so the chosen constraint set and control
        // visibility match the screen from the first layout.
        applyLayoutMode();
    }

    /**
     * Extra-wide screens adjust fullConstraintSet before applying it; all others apply
     * normalConstraintSet. Control visibility is then evaluated again.
     */
    private void applyLayoutMode() {
        if (DeviceUtils.isExtraWideScreen()) {
            fullConstraintSet.a(2131231042, 1, 0);
            fullConstraintSet.a(rootLayout);
        } else {
            normalConstraintSet.a(rootLayout);
        }
        updateGroupVisibility(!fromBoutique);
    }

    @Override
    public String returnLogicPageTitle() {
        PageTraceBuilder
                pageTraceBuilder = new PageTraceBuilder();
        pageTraceBuilder.setPanelName("专辑分类");
        pageTraceBuilder.append(getArgsString("channel_name"));
        return pageTraceBuilder.build();
    }

    @Override
    protected ICategoryHostPresenter createPresenter() {
        return new CategoryHostPresenter();
    }

    /**
     * The panel name depends on whether the page came from the boutique page, and the tab title is
     * appended after the channel name.
     */
    private String buildLogicPageTitle(BoutiqueTabItem tabItem) {
        PageTraceBuilder
                pageTraceBuilder = new PageTraceBuilder();
        pageTraceBuilder.setPanelName(fromBoutique ? "精品分配" : "专辑分类");
        pageTraceBuilder.append(getArgsString("channel_name"));
        pageTraceBuilder.append(tabItem.getTitle());
        return pageTraceBuilder.build();
    }
    /**
     * Static join point describing onClick, built once when the class initializes and reused on
     * every click.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("CategoryHostFragmentH.java", CategoryHostFragmentH.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.car.business.module.home.category.CategoryHostFragmentH", "android.view.View", "v", "", "void"), 258);
    }

    @Override
    public void onClick(View v) {
        // Builds the join point for this click and passes it to PluginAgent, then hands the
        // fragment, view and join point to AspectManager's around-click handling.
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        PluginAgent.aspectOf().onClick(joinPoint);
        AspectManager.aspectOf().aroundClick(new ClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    // Actual click handling, run through the click aspect's closure
    static final void onClickBody(CategoryHostFragmentH fragment, View v, JoinPoint joinPoint) {
        // Static and given the fragment explicitly, so every field access goes through that
        // parameter.
        switch (v.getId()) {
            case R.id.car_tv_sort_layout: {
                // Cycles 0 to 1 to 2 and back to 0; for example, 2 becomes (2 + 1) % 3 = 0. The
                // narrow-mode tabs are not updated here, because this button is shown only in wide
                // mode.
                fragment.selectedIndex = (fragment.selectedIndex + 1) % 3;
                fragment.sortNameView.setText(fragment.calcBeans.get(fragment.selectedIndex).sortName);
                fragment.sortIconView.setBackground(fragment.getResources().getDrawable(fragment.calcBeans.get(fragment.selectedIndex).icon));
                EventBusHelper.post(new SortEvent(fragment.calcBeans.get(fragment.selectedIndex)));
                fragment.traceSortView("sub_category_order", fragment.sortOrderView, fragment.calcBeans.get(fragment.selectedIndex).sortName);
            }
            break;
            case R.id.car_tv_hot: {
                // Direct tab clicks set the index outright. The wide-mode button text is synced
                // later by updateGroupVisibility if the layout switches.
                fragment.selectedIndex = 0;
                fragment.updateTabSelection(fragment.selectedIndex);
                EventBusHelper.post(new SortEvent(fragment.calcBeans.get(fragment.selectedIndex)));
            }
            break;
            case R.id.car_tv_jingping: {
                fragment.selectedIndex = 1;
                fragment.updateTabSelection(fragment.selectedIndex);
                EventBusHelper.post(new SortEvent(fragment.calcBeans.get(fragment.selectedIndex)));
            }
            break;
            case R.id.car_tv_recent: {
                fragment.selectedIndex = 2;
                fragment.updateTabSelection(fragment.selectedIndex);
                EventBusHelper.post(new SortEvent(fragment.calcBeans.get(fragment.selectedIndex)));
            }
            break;
            default:
                break;
        }
    }
}

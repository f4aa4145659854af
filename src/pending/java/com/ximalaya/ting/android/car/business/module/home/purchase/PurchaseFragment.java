/*
 * Hosts three tab pages in a ViewPager2 whose swiping is turned off, so pages change only through
 * the tab strip bound in setupTabs. Each TabItem builds its page fragment when the pager adapter
 * asks for that index. A refresh button is hidden on the third tab and otherwise shown in one of
 * two groups chosen by DeviceUtil.isPad(). Tapping it posts a PurchaseTabEvent carrying the
 * visible page index and sends a click statistic. selectedPage, updated on every page change, lets
 * updateRefreshVisibility restore the right group after a configuration change, which also reworks
 * the indicator constraints for the current orientation.
 */
package com.ximalaya.ting.android.car.business.module.home.purchase;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.CommonCarFragment;
import com.ximalaya.ting.android.car.base.utils.DeviceUtil;
import com.ximalaya.ting.android.car.base.utils.ResourceUtils;
import com.ximalaya.ting.android.car.business.module.TabItem;
import com.ximalaya.ting.android.car.business.module.home.purchase.event.PurchaseTabEvent;
import com.ximalaya.ting.android.car.business.module.trace.PagerTraceBinder;
import com.ximalaya.ting.android.car.carbusiness.statistic.StatEvent;
import com.ximalaya.ting.android.car.framework.mvp.presenter.BasePresenter2;
import com.ximalaya.ting.android.car.manager.CarModeModule;
import com.ximalaya.ting.android.car.statistics.PagerStatisticBinder;
import com.ximalaya.ting.android.car.statistics.StatisticsTracker;
import com.ximalaya.ting.android.car.view.CarTabLayoutM;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PurchaseFragment extends CommonCarFragment implements View.OnClickListener {

    /**
     * Pads use refreshBgView and refreshGroup; other devices use the pair ending in V. Both
     * background views share one click handler.
     */
    private View refreshBgView;
    private Group refreshGroup;
    private ConstraintLayout containerLayout;
    private Group refreshGroupV;
    private View refreshBgViewV;
    private ViewPager2 viewPager;
    private CarTabLayoutM tabLayout;
    /**
     * applyConstraints only touches constraintSetAlt in landscape and constraintSetDefault
     * otherwise, so edits made for one orientation stay out of the other set.
     */
    private ConstraintSet constraintSetDefault = new ConstraintSet();
    private ConstraintSet constraintSetAlt = new ConstraintSet();
    /**
     * Kept in step with the pager by onPageSelected, so updateRefreshVisibility can rebuild
     * visibility without asking the pager.
     */
    private int selectedPage = 0;

    /**
     * List order fixes the page indices 0 to 2, and the refresh checks compare against index 2, so
     * reordering tabs means changing those checks too. The same list feeds both the pager adapter
     * and the tab strip.
     */
    private List<TabItem> tabs = new ArrayList<TabItem>(3 /** initialCapacity */) {{
        add(new TabItem() {
            @Override
            public Fragment createFragment(Bundle bundle) {
                // The first two tabs share VipAndRecommendFragment and differ only in the boolean
                // passed here.
                return VipAndRecommendFragment.newInstance(true);
            }

            @Override
            public CharSequence getTitle() {
                return " VIP ";
            }
        });


        add(new TabItem() {
            @Override
            public Fragment createFragment(Bundle bundle) {
                return VipAndRecommendFragment.newInstance(false);
            }

            @Override
            public CharSequence getTitle() {
                return " 精品 ";
            }
        });

        add(new TabItem() {
            @Override
            public Fragment createFragment(Bundle bundle) {
                return PaidFragment.newInstance();
            }

            @Override
            public CharSequence getTitle() {
                return " 已购 ";
            }
        });
    }};


    public static PurchaseFragment newInstance() {
        Bundle args = new Bundle();
        PurchaseFragment fragment = new PurchaseFragment();
        fragment.g(args);
        return fragment;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        super.initUi(savedInstanceState);
        // initView must run before bindClickListeners and updateRefreshVisibility, since both use
        // the views it looks up.
        initView();
        bindClickListeners();
        updateRefreshVisibility();
    }

    private void initView() {
        viewPager = (ViewPager2) findViewById(R.id.view_pager);
        containerLayout = (ConstraintLayout) findViewById(R.id.container);
        constraintSetDefault.a(containerLayout);
        constraintSetAlt.a(containerLayout);
        refreshBgView = findViewById(R.id.v_bg_refresh);
        refreshBgViewV = findViewById(R.id.v_bg_refresh_v);
        refreshGroup = (Group) findViewById(R.id.container_refresh);
        refreshGroupV = (Group) findViewById(R.id.container_refresh_v);
        tabLayout = (CarTabLayoutM) findViewById(R.id.indicator);
        // Swiping is off; the tab strip bound in setupTabs is what moves the pager.
        viewPager.setUserInputEnabled(false);
        setTitle((CharSequence) "付费专区");

        // The lambda builds a StatEvent whenever the binder asks for one, rather than once here.
        PagerStatisticBinder.bind(viewPager, () -> getStatistic());
        PagerTraceBinder.bind(viewPager);
        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int i) {
                // The bundle is null, and every TabItem in the tabs list ignores it.
                return tabs.get(i).createFragment(null);
            }

            @Override
            public int getItemCount() {
                return tabs.size();
            }
        });
        viewPager.a(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Stored before the visibility change so a later configuration change can restore
                // the same state.
                selectedPage = position;
                // the purchased tab (index 2) shows no refresh button
                if (DeviceUtil.isPad()) {
                    refreshGroupV.setVisibility(View.GONE);
                    refreshGroup.setVisibility(position == 2 ? View.GONE : View.VISIBLE);
                } else {
                    refreshGroup.setVisibility(View.GONE);
                    refreshGroupV.setVisibility(position == 2 ? View.GONE : View.VISIBLE);
                }
            }
        });
    }

    /**
     * Uses the same page key, "purchasePage", as the refresh click trace in onClick.
     */
    private static StatEvent getStatistic() {
        return StatisticsTracker.getInstance().page("purchasePage");
    }

    private void applyConstraints() {
        if (DeviceUtil.isLandscape()) {
            constraintSetAlt.a(R.id.indicator, 1, 0);
            constraintSetAlt.b(containerLayout);
        } else {
            // The indicator offset in portrait comes from the size_20px dimension resource, read
            // in pixels.
            constraintSetDefault.a(R.id.indicator, 1,
                    ResourceUtils.getDimensionPixelSize(R.dimen.size_20px));
            constraintSetDefault.a(R.id.indicator, 0f);
            constraintSetDefault.b(containerLayout);
        }
    }

    private void bindClickListeners() {
        refreshBgView.setOnClickListener(this);
        refreshBgViewV.setOnClickListener(this);
    }

    /**
     * Runs at start-up and after every configuration change. Example: on a pad with selectedPage
     * 0, refreshGroup becomes visible and refreshGroupV gone; with selectedPage 2 both are gone
     * whatever the device.
     */
    private void updateRefreshVisibility() {
        applyConstraints();
        if (selectedPage == 2) {
            refreshGroup.setVisibility(View.GONE);
            refreshGroupV.setVisibility(View.GONE);
        } else {
            if (DeviceUtil.isPad()) {
                refreshGroup.setVisibility(View.VISIBLE);
                refreshGroupV.setVisibility(View.GONE);
            } else {
                refreshGroup.setVisibility(View.GONE);
                refreshGroupV.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * This page uses no presenter; the tabs and refresh event are handled here directly.
     */
    @Override
    protected BasePresenter2 createPresenter() {
        return null;
    }

    /**
     * Uses the same tabs list as the pager adapter, so each tab's index matches its page's index.
     */
    @Override
    public void setupTabs(int position) {
        tabLayout.setData(tabs)
                .updateModeWhenReverse()
                .setSelectedBgId(CarModeModule.getInstance().getBgId())
                .setTraceFrom("vip专区页面")
                .bindViewPager(viewPager)
                .build();
    }

    /**
     * Reruns the constraint and visibility logic, reading selectedPage for the current tab.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        updateRefreshVisibility();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fra_purchase;
    }

    @Override
    public void K() {
        super.K();
    }

    /**
     * Both refresh backgrounds post the same event; only the page index inside it, taken from
     * viewPager.getCurrentItem(), tells the pages apart.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.v_bg_refresh:
            case R.id.v_bg_refresh_v:
                if (viewPager != null) {
                    EventBus.a().d(new PurchaseTabEvent(viewPager.getCurrentItem()));
                    // The click statistic records the same page index that the event carries.
                    StatisticsTracker.newTrace()
                            .page("purchasePage")
                            .click("refreshIcon")
                            .put("position", viewPager.getCurrentItem())
                            .send();
                }
                break;
            default:
                break;
        }
    }


    @Override
    public String getPageName() {
        return "付费专区页";
    }
}

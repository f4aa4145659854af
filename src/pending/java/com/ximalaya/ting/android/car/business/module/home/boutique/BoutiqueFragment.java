/*
 * Hosts a row of tabs above a pager, with one page for each tab in the list passed to showTabs.
 * initUi looks up the tab row and pager first, so showTabs and the two visibility overrides, which
 * all use those fields, depend on initUi having run. showTabs converts the tabs, gives the pager
 * an adapter over the converted list and binds the tab row to the pager. A network error hides
 * both views, and normal content shows them again.
 */
package com.ximalaya.ting.android.car.business.module.home.boutique;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.i_2;
import androidx.viewpager.widget.ViewPager;

import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.CommonCarFragment;
import com.ximalaya.ting.android.car.business.module.home.boutique.contract.BoutiquePresenter;
import com.ximalaya.ting.android.car.business.module.home.boutique.contract.BoutiqueView;
import com.ximalaya.ting.android.car.business.module.home.boutique.presenter.BoutiquePresenterImpl;
import com.ximalaya.ting.android.car.business.module.home.boutique.utils.BoutiqueTabs;
import com.ximalaya.ting.android.car.config.AppConfig;
import com.ximalaya.ting.android.car.framework.tab.BoutiqueTabItem;
import com.ximalaya.ting.android.car.opensdk.model.boutique.IOTBoutiqueTab;
import com.ximalaya.ting.android.car.view.CarTabRecyclerView;
import com.ximalaya.ting.android.car.xmtrace.PageTraceBuilder;

import java.util.List;

public class BoutiqueFragment extends CommonCarFragment<BoutiquePresenter> implements BoutiqueView {
    private ViewPager viewPager;
    private CarTabRecyclerView tabRecyclerView;

    private void initViews() {
        tabRecyclerView = (CarTabRecyclerView) findViewById(R.id.ctrv_boutique_tab);
        viewPager = (ViewPager) findViewById(R.id.vp_content);
        // How many pages are kept alive beside the current one comes from app config.
        viewPager.setOffscreenPageLimit(AppConfig.getOffscreenPageLimit());
    }

    public static BoutiqueFragment newInstance() {
        Bundle bundle = new Bundle();
        BoutiqueFragment fragment = new BoutiqueFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initUi(Bundle bundle) {
        super.initUi(bundle);
        // The views are looked up before setupEvents runs, so anything it wires can use the
        // fields.
        initViews();
        setupEvents();
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.fragment_boutique;
    }

    @Override
    public String returnLogicPageTitle() {
        PageTraceBuilder builder = new PageTraceBuilder();
        builder.setPage("\u9996\u9875");
        builder.addSubPage("\u7cbe\u54c1\u9875");
        return builder.build();
    }

    @Override
    public void showTabs(List<IOTBoutiqueTab> boutiqueTabs) {
        // Makes both views visible first, because an earlier network error may have hidden them.
        showNormalContent();
        final List<BoutiqueTabItem> tabs = BoutiqueTabs.toTabItems(boutiqueTabs);
        // The page adapter captures the final tabs list. Each page fragment is created from its
        // tab item with a null argument, and the page count is the size of that list.
        viewPager.setAdapter(new i_2(getChildFragmentManager(), 1) {
            @Override
            public Fragment c(int position) {
                return tabs.get(position).createFragment(null);
            }

            @Override
            public int a() {
                return tabs.size();
            }
        });
        // The tab row gets the same list the pager uses, so tab index and page index match, and it
        // is bound to the pager before build is called.
        tabRecyclerView.setData(tabs)
                .setTraceFrom("\u7cbe\u54c1\u9875")
                .bindViewPager(viewPager)
                .build();
    }

    @Override
    public void showNetError() {
        super.showNetError();
        // On top of the base error state, the tab row and pager are hidden until showNormalContent
        // runs again.
        tabRecyclerView.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
    }

    @Override
    public void showNormalContent() {
        super.showNormalContent();
        tabRecyclerView.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
    }

    @Override
    protected BoutiquePresenter createPresenter() {
        return new BoutiquePresenterImpl();
    }

    private void setupEvents() {
    }
}

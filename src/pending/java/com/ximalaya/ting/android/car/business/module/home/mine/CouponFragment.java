/*
 * Hosts the coupon page as two tabs, usable and expired, each a CouponChildFragment. initUi binds
 * a ViewPager whose adapter builds its pages from the couponTypes list. It then hands the same
 * list to the CarTabRecyclerView and binds that to the pager, so tab titles and pages stay in
 * step. The page has no presenter.
 */
package com.ximalaya.ting.android.car.business.module.home.mine;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ximalaya.ting.android.car.base.CommonCarFragment;
import com.ximalaya.ting.android.car.base.utils.DeviceUtils;
import com.ximalaya.ting.android.car.business.module.BoutiqueTabItem;
import com.ximalaya.ting.android.car.config.AppConfig;
import com.ximalaya.ting.android.car.framework.mvp.presenter.BasePresenter;
import com.ximalaya.ting.android.car.view.CarTabRecyclerView;
import com.ximalaya.ting.android.car.xmtrace.PageTraceBuilder;

import java.util.Arrays;
import java.util.List;

public class CouponFragment extends CommonCarFragment {
    private CarTabRecyclerView tabRecyclerView;
    private ViewPager viewPager;

    /**
     * The order here is the pager order: position 0 is usable and position 1 is expired. Both
     * items return -1 from getItemId.
     */
    private List<BoutiqueTabItem> couponTypes = Arrays.asList(
            new BoutiqueTabItem() {
                @Override
                public Fragment createFragment(Bundle savedInstanceState) {
                    return CouponChildFragment.newInstance(true);
                }

                @Override
                public CharSequence getTitle() {
                    return "可用";
                }

                @Override
                public long getItemId() {
                    return -1;
                }
            },
            new BoutiqueTabItem() {
                @Override
                public Fragment createFragment(Bundle savedInstanceState) {
                    return CouponChildFragment.newInstance(false);
                }

                @Override
                public CharSequence getTitle() {
                    return "失效";
                }

                @Override
                public long getItemId() {
                    return -1;
                }
            }
    );

    public static CouponFragment newInstance() {

        Bundle args = new Bundle();

        CouponFragment fragment = new CouponFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContainerLayoutId() {
        return DeviceUtils.isLandscape() ? 2131427415 : 2131427416;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        super.initUi(savedInstanceState);
        tabRecyclerView = (CarTabRecyclerView) findViewById(2131231042);
        viewPager = (ViewPager) findViewById(2131231705);
        // a() reports the tab count and c(position) creates that position's fragment from
        // couponTypes, so a new entry there adds both a tab and a page.
        androidx.fragment.app.i_2 adapter = new androidx.fragment.app.i_2(getChildFragmentManager(), 1) {
            @Override
            public int a() {
                return couponTypes.size();
            }

            @Override
            public Fragment c(int position) {
                // Passes null because neither tab's createFragment reads the bundle.
                return couponTypes.get(position).createFragment(null);
            }
        };
        viewPager.setAdapter(adapter);
        // The number of neighbouring pages kept alive comes from AppConfig rather than a fixed
        // value.
        viewPager.setOffscreenPageLimit(AppConfig.getPageLimit());
        // Uses the same couponTypes list, so titles match the pages. It records the coupon page as
        // the trace origin, binds to the pager and finishes with build().
        tabRecyclerView.setData(couponTypes)
                .setTraceFrom("优惠券页")
                .bindViewPager(viewPager)
                .build();

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public String returnLogicPageTitle() {
        PageTraceBuilder traceBuilder = new PageTraceBuilder();
        traceBuilder.setRootTitle("个人中心");
        traceBuilder.appendTitle("优惠券页面");
        return traceBuilder.build();
    }
}

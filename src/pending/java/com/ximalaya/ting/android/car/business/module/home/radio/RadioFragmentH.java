/*
 * Hosts the radio home screen: a ViewPager of tab fragments from RadioTabs, a tab strip bound to
 * it, and a city view shown only while tab 1 is selected. A listener registered in onCreate and
 * removed in onDestroy writes location updates into the city view. Selecting tab 1 requests the
 * location permission and then a location when the cached city is missing or expired, unless the
 * user has already refused. On rotation the root layout is handed to one of two ConstraintSets
 * prepared at startup, and the tab kept in currentPosition decides whether the city view is
 * visible.
 */
package com.ximalaya.ting.android.car.business.module.home.radio;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.i_2;
import androidx.viewpager.widget.ViewPager;

import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.CommonCarFragment;
import com.ximalaya.ting.android.car.base.permission.PermissionGroups;
import com.ximalaya.ting.android.car.base.util.DeviceUtils;
import com.ximalaya.ting.android.car.base.util.ToastUtils;
import com.ximalaya.ting.android.car.business.module.home.radio.permission.PermissionRequest;
import com.ximalaya.ting.android.car.business.module.home.radio.widget.RadioLocationView;
import com.ximalaya.ting.android.car.constant.AppConfig;
import com.ximalaya.ting.android.car.carbusiness.module.location.XmLocationModule;
import com.ximalaya.ting.android.car.core.mvp.base.BasePresenter;
import com.ximalaya.ting.android.car.view.CarTabRecyclerView;
import com.ximalaya.ting.android.car.xmtrace.PageTraceBuilder;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

import f.a.h.b_2;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class RadioFragmentH extends CommonCarFragment {

    /**
     * Starts at 1, so the tab strip first selects the tab that shows the city view. The tab
     * callback updates it and onConfigurationChanged reads it.
     */
    private int currentPosition = 1;
    /**
     * portrait is given the landscape (_h) layout id and is used when the device is landscape;
     * landscape gets the portrait (_v) id and is used otherwise.
     */
    private ConstraintSet portrait = new ConstraintSet();
    private ConstraintSet landscape = new ConstraintSet();
    private ViewPager viewPager;
    private CarTabRecyclerView tabRecycler;
    private RadioLocationView locationView;
    private ConstraintLayout mRootLayout;
    /**
     * Holds the result of the latest permission request; onPageSelected and onDestroy run the
     * b()/a() check on it before it is replaced or the fragment goes away.
     */
    private b_2 disposable;

    /**
     * Ignores updates once the UI can't be touched, and falls back to a fixed default city when
     * the reported value is empty. The same name is bound to the view for auto tracing.
     */
    private XmLocationModule.OnLocationUpdateListener locationListener = new XmLocationModule.OnLocationUpdateListener() {

        @Override
        public void onLocationFailure() {
        }

        @Override
        public void onLocationUpdate(String lat, String lon) {
            if (!canUpdateUi()) {
                return;
            }
            String cityName = lon;
            if (TextUtils.isEmpty(cityName)) {
                cityName = "北京";
            }
            if (locationView != null) {
                locationView.setCity(cityName);
                AutoTraceHelper.bindData(locationView, "", "", cityName);
            }
        }
    };

    /**
     * Passes each layout id to its set's a(); this must happen before onConfigurationChanged hands
     * mRootLayout to these sets.
     */
    private void loadConstraintSets() {
        portrait.a(_mActivity, R.layout.layout_radio_index_h);
        landscape.a(_mActivity, R.layout.layout_radio_index_v);
    }

    private void setupPageChangeListener() {
        viewPager.addOnPageChangeListener(new ViewPager.i_2() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            @SuppressLint("CheckResult")
            public void onPageSelected(int position) {
                // Only tab 1 shows the city view; every other tab hides it and skips the location
                // logic.
                if (position != 1) {
                    locationView.setVisibility(View.GONE);
                } else {
                    locationView.setVisibility(View.VISIBLE);
                    // A recorded refusal stops here, so later visits to this tab don't show the
                    // permission prompt again.
                    if (XmLocationModule.getInstance().isLocationPermissionDenied()) {
                        // 说明已经拒绝了权限
                        return;
                    }
                    // A request is made only when the cached city or city code is empty or the
                    // cache has expired; with a fresh cache the view stays as it is.
                    if (TextUtils.isEmpty(XmLocationModule.getInstance().getCity())
                            || TextUtils.isEmpty(XmLocationModule.getInstance().getCityCode())
                            || XmLocationModule.getInstance().isExpire()) {
                        // 去申请权限
                        if (disposable != null && !disposable.b()) {
                            disposable.a();
                        }
                        // Skips the request while the fragment has no activity or is not added.
                        if (getActivity() != null && isAdded()) {
                            disposable = new PermissionRequest(RadioFragmentH.this)
                                    .request(PermissionGroups.getPermissions(Manifest.permission_group.LOCATION))
                                    .c(granted -> {
                                        // A refusal shows a toast and is recorded, which the
                                        // denial check above then honors; a grant asks
                                        // XmLocationModule for a location.
                                        if (!granted) {
                                            ToastUtils.show("获取定位权限失败");
                                            XmLocationModule.getInstance().locationPermissionDenied();
                                        } else {
                                            Log.i("RadioFragmentH", "RadioFragmentH/onPageSelected: begin to request location by gaode");
                                            XmLocationModule.getInstance().requestLocation();
                                        }
                                    });
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initViews(){
        new ArrayList<>();
        viewPager = (ViewPager) findViewById(R.id.vp_radio_fragments_container);
        locationView = (RadioLocationView) findViewById(R.id.trv_changing_city);
        tabRecycler = (CarTabRecyclerView) findViewById(R.id.trv_radio_index_tab_container);
        mRootLayout = (ConstraintLayout) findViewById(R.id.csl_radio_root);

        // The pager adapter's a() returns the number of tabs, and c() builds the fragment for a
        // position from its RadioTabs entry with a null argument.
        viewPager.setOffscreenPageLimit(AppConfig.getOffscreenPageLimit());
        viewPager.setAdapter(new i_2(getChildFragmentManager(), 1) {
            @Override
            public int a() {
                return RadioTabs.TABS.size();
            }

            @Override
            public Fragment c(int position) {
                return RadioTabs.TABS.get(position).createFragment(null);
            }
        });

        // Seeds the city view from the cached city, with the same fixed default as the listener
        // when nothing is cached yet.
        String cityName = XmLocationModule.getInstance().getCity();
        if (TextUtils.isEmpty(cityName)) {
            cityName = "北京";
        }
        if (locationView != null) {
            locationView.setCity(cityName);
            AutoTraceHelper.bindData(locationView, "", "", cityName);
        }

        View trv2bar = findViewById(R.id.cl_radio_index_toolbar);
        // The toolbar is only ever made visible here; when the flag is off it keeps whatever
        // visibility the layout gives it.
        if (AppConfig.showRadioToolbar) {
            trv2bar.setVisibility(View.VISIBLE);
        }
    }

    public static RadioFragmentH newInstance() {

        Bundle args = new Bundle();

        RadioFragmentH fragment = new RadioFragmentH();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContainerLayoutId() {
        return DeviceUtils.isLandscape() ? R.layout.layout_radio_index_h : R.layout.layout_radio_index_v;
    }

    /**
     * loadConstraintSets and initViews must run before setupPageChangeListener, which attaches to
     * viewPager and whose callbacks use locationView.
     */
    @Override
    protected void initUi(Bundle savedInstanceState) {
        super.initUi(savedInstanceState);
        loadConstraintSets();
        initViews();
        setupPageChangeListener();
    }

    /**
     * Returns early until initViews has found the tab strip. It binds the tabs to the pager,
     * stores each selected index in currentPosition, and restores currentPosition as the starting
     * selection, so a rebuild keeps the last chosen tab.
     */
    @Override
    public void initUiByCarMode(int carMode) {
        if (tabRecycler == null) {
            return;
        }
        tabRecycler.setData(RadioTabs.TABS).bindViewPager(viewPager)
                .setTraceFrom("电台页")
                .setOnIndexSelectCallBack(new CarTabRecyclerView.OnTabSelect() {
                    @Override
                    public void onIndexSelect(int index) {
                        currentPosition = index;
                    }

                    @Override
                    public void onIndexReselect(int index) {
                    }
                }).setOriginSelectPosition(currentPosition).build();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes mRootLayout to the set prepared for the new orientation, then syncs the city
        // view's visibility with currentPosition again.
        if (DeviceUtils.isLandscape()) {
            portrait.a(mRootLayout);
        } else {
            landscape.a(mRootLayout);
        }
        locationView.setVisibility(currentPosition == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registers the listener before any view exists; the listener's canUpdateUi and null
        // checks cover updates that arrive early.
        super.onCreate(savedInstanceState);
        XmLocationModule.getInstance().addOnLocationUpdateListener(locationListener);
    }

    @Override
    public void onDestroy() {
        // The pending request gets the same b()/a() check as in onPageSelected, and the listener
        // is removed before super.onDestroy so location updates no longer reach this fragment.
        if (disposable != null && !disposable.b()) {
            disposable.a();
        }
        Log.e("dev_sample", "RadioFragmentH/onDestroy: ");
        XmLocationModule.getInstance().removeOnLocationUpdateListener(locationListener);
        super.onDestroy();
    }

    /**
     * The logical page title is a fixed root plus one fixed segment; the all-category page adds a
     * third segment to the same root.
     */
    @Override
    public String returnLogicPageTitle() {
        PageTraceBuilder pageTraceBuilder = new PageTraceBuilder();
        pageTraceBuilder.setRoot("首页");
        pageTraceBuilder.append("广播");
        return pageTraceBuilder.build();
    }

}

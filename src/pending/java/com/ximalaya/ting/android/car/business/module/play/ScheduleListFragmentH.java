/*
 * Shows a dialog with two swipeable schedule pages, yesterday first and today second, each a list
 * with its own adapter, and a tab bar bound to the pager. The presenter from createBasePresenter
 * reports results through the ScheduleListView callbacks, which fill the matching page or show its
 * empty view. All pages are built in onViewReady, so the load callbacks, initViews and setupTabs
 * depend on it having run first. Tapping a row passes that page's whole list and the row index to
 * the presenter to play, under a rule for each page, and sends a click statistic.
 */
package com.ximalaya.ting.android.car.business.module.play;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.DefaultDialogTempleteFragment;
import com.ximalaya.ting.android.car.base.util.AppContext;
import com.ximalaya.ting.android.car.base.util.BundleUtil;
import com.ximalaya.ting.android.car.business.module.play.adapter.ScheduleListAdapterNew;
import com.ximalaya.ting.android.car.business.module.play.contract.schedule.ScheduleListView;
import com.ximalaya.ting.android.car.business.module.play.contract.schedule.SchedulePresenter;
import com.ximalaya.ting.android.car.business.module.play.presenter.ScheduleListPresenter;
import com.ximalaya.ting.android.car.carbusiness.statistic.StatEvent;
import com.ximalaya.ting.android.car.framework.mvp.presenter.BasePresenter2;
import com.ximalaya.ting.android.car.manager.CarModeModule;
import com.ximalaya.ting.android.car.opensdk.model.live.schedule.IOTSchedule;
import com.ximalaya.ting.android.car.track.StatisticsTracker;
import com.ximalaya.ting.android.car.track.ViewTrackUtil;
import com.ximalaya.ting.android.car.view.CarTabLayout;
import com.ximalaya.ting.android.opensdk.model.PlayMode;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.util.BaseUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @className ScheduleListFragmentH
 * @desc 广播列表
 */
public class ScheduleListFragmentH extends DefaultDialogTempleteFragment implements ScheduleListView {

    /**
     * Tab labels in the same order as the pages added in onViewReady: index 0 is the yesterday
     * page and index 1 the today page.
     */
    private static final String[] dayLabels = new String[]{"昨天", "今天"};

    /**
     * Arrays.asList gives a fixed-size list backed by dayLabels, so it cannot be added to or
     * shortened.
     */
    private List<String> labels = Arrays.asList(dayLabels);
    private ViewPager viewPager;
    private SchedulePage todayPage;
    private SchedulePage yesterdayPage;

    private CarTabLayout tabLayout;

    @Override
    public String getPageName() {
        return "广播播放列表页";
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fra_schedule_list_horizontal;
    }

    @Override
    protected BasePresenter2 createBasePresenter() {
        // The presenter comes from loadConstraintSets, so a subclass can supply a different
        // SchedulePresenter by overriding that method.
        return loadConstraintSets();
    }

    /**
     * Stores the radio id in the arguments bundle under the key bundle_key_radio_id before
     * returning the new fragment.
     */
    public static ScheduleListFragmentH newInstance(long radioId) {
        Bundle bundle = new Bundle();
        bundle.putLong("bundle_key_radio_id", radioId);
        ScheduleListFragmentH fragment = new ScheduleListFragmentH();
        fragment.g(bundle);
        return fragment;
    }

    protected SchedulePresenter loadConstraintSets() {
        return new ScheduleListPresenter();
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        super.onViewReady(savedInstanceState);
        // Puts the shared player into list play mode each time this view is set up.
        XmPlayerManager.getInstance(AppContext.getContext()).setPlayMode(PlayMode.PLAY_MODEL_LIST);

        // 初始化两个滑动界面
        todayPage = new SchedulePage(2);
        // Page type 2 marks today and 1 yesterday; the row adapter and the click handler both
        // branch on these values.
        yesterdayPage = new SchedulePage(1);

        // The order of this list fixes the pager positions, yesterday at 0 and today at 1,
        // matching dayLabels and the tab bar's starting index.
        List<SchedulePage> schedulePages = new ArrayList<>();
        schedulePages.add(yesterdayPage);
        schedulePages.add(todayPage);

        viewPager = (ViewPager) findView(R.id.view_pager);

        SchedulePagerAdapter adapter = new SchedulePagerAdapter(schedulePages);
        viewPager.setAdapter(adapter);
        // With only two pages, a limit of 2 keeps both page views attached, so each list keeps its
        // scroll position and data across swipes.
        viewPager.setOffscreenPageLimit(2);

        // Page-view statistics for the pager use the event built by bindClickListeners.
        ViewTrackUtil.bindPager(viewPager, () -> bindClickListeners());

        tabLayout = (CarTabLayout) findView(R.id.indicator);
    }

    /**
     * Builds a page event tagged playRadioListPage and returns it unsent.
     */
    private static StatEvent bindClickListeners() {
        return StatisticsTracker.newPageEvent().setPage("playRadioListPage");
    }

    /**
     * Serves page views that were created once in each SchedulePage constructor; this adapter only
     * attaches and detaches them and never builds new ones.
     */
    private class SchedulePagerAdapter extends PagerAdapter {
        private List<SchedulePage> pages;

        private SchedulePagerAdapter(List<SchedulePage> schedulePages) {
            this.pages = schedulePages;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the view only; the SchedulePage and its adapter stay alive, so
            // instantiateItem can add the same view again.
            container.removeView((View) object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            SchedulePage page = pages.get(position);
            container.addView(page.getView());
            // The view itself serves as the key object, which isViewFromObject checks by identity.
            return page.getView();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }

    @Override
    public void setupTabs(final int position) {
        // Bound to the same pager and starting at index 1, the tab bar opens on the today page.
        tabLayout.setData(labels)
                .setSelectedBgId(CarModeModule.getInstance().getSelectedTabBgId())
                .bindViewPager(viewPager)
                .setOriginSelectPosition(1)
                .build();
    }

    @Override
    public void onRestoreState(Bundle savedInstanceState) {
    }

    @Override
    public void onCloseRequested() {
        // Dismisses first, then sends a click event tagged dialogDismiss.
        dismissDialog();
        StatisticsTracker.newClickEvent().setPage("playRadioListPage")
                .setItem("dialogDismiss").send();
    }

    @Override
    public void onSchedulesLoaded(List<IOTSchedule> schedules) {
        // For the today page, a non-empty result replaces the adapter data; an empty result shows
        // the empty view if nothing is loaded yet, or otherwise keeps the current list visible and
        // marks loading as finished.
        hideLoading();

        if (BundleUtil.isNotEmpty(schedules)) {
            todayPage.showList();
            todayPage.adapter.setNewData(schedules);
        } else {
            if (todayPage.adapter.getData().size() == 0) {
                todayPage.showEmptyView();
                return;
            }

            // 加载完成
            todayPage.showList();
            todayPage.adapter.loadMoreEnd();
        }
    }

    @Override
    public void onYesterdaySchedulesLoaded(List<IOTSchedule> schedules) {
        // Same rules as onSchedulesLoaded, applied to the yesterday page and its adapter.
        hideLoading();

        if (BundleUtil.isNotEmpty(schedules)) {
            yesterdayPage.showList();
            yesterdayPage.adapter.setNewData(schedules);
        } else {
            if (yesterdayPage.adapter.getData().size() == 0) {
                yesterdayPage.showEmptyView();
                return;
            }

            // 加载完成
            yesterdayPage.showList();
            yesterdayPage.adapter.loadMoreEnd();
        }
    }

    @Override
    public void initViews() {
        // Redraws both lists from the data they already hold without fetching anything.
        yesterdayPage.adapter.notifyDataSetChanged();
        todayPage.adapter.notifyDataSetChanged();
    }

    /**
     * One pager page: an inflated layout holding the schedule list and a no-content view, with the
     * list adapter built for this page's type.
     */
    class SchedulePage {
        private int pageType;

        private View pageView;
        private RecyclerView recyclerView;
        private View emptyView;

        ScheduleListAdapterNew adapter;

        private SchedulePage(int pageType) {
            this.pageType = pageType;
            pageView = F().inflate(R.layout.layout_shedule_list, null);

            recyclerView = (RecyclerView) pageView.findViewById(R.id.schedule_list);
            TextView tv = (TextView) pageView.findViewById(R.id.tv_title_no_content);
            tv.setText("抱歉，该电台暂无节目单");
            recyclerView.setLayoutManager(new LinearLayoutManager(n()));
            emptyView = pageView.findViewById(R.id.layout_no_content);

            adapter = new ScheduleListAdapterNew(pageType);
            // With load-more off, the adapter does not ask for further items when the list is
            // scrolled to its end.
            adapter.setEnableLoadMore(false);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    // Reads the tapped row from the adapter's data by the clicked position i.
                    IOTSchedule schedule = (IOTSchedule) adapter.getData().get(i);
                    // On the today page a tap plays only when isInTimeRange returns false; the
                    // presenter receives the full list and the tapped index.
                    if (getPageType() == 2 && !isInTimeRange(schedule.getStartTime(), schedule.getEndTime())) {
                        ((SchedulePresenter) getPresenter()).playSchedules(baseQuickAdapter.getData(), i);
                        StatisticsTracker.newClickEvent().setPage("playRadioListPage")
                                .setSubPage("playRadioListTodayPage")
                                .setItem("listItem")
                                .put("scheduleId", schedule.getId())
                                .put("position", i)
                                .send();
                    }

                    // Rows on the yesterday page play on every tap, through the presenter's
                    // separate yesterday method.
                    if (getPageType() == 1) {
                        ((SchedulePresenter) getPresenter()).playYesterdaySchedules(baseQuickAdapter.getData(), i);
                        StatisticsTracker.newClickEvent().setPage("playRadioListPage")
                                .setSubPage("playRadioListYesterdayPage")
                                .setItem("listItem")
                                .put("scheduleId", schedule.getId())
                                .put("position", i)
                                .send();
                    }
                }

                // Joins the two times as start-end, so A and B give A-B, and passes that to
                // BaseUtil.isInTime; only a result of 1 counts as in range, and an
                // IllegalArgumentException leaves the result at 0, which gives false.
                private boolean isInTimeRange(String startTime, String endTime) {
                    String time = startTime + "-" + endTime;
                    int timeRange = 0;
                    try {
                        timeRange = BaseUtil.isInTime(time);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                    return timeRange == 1;
                }
            });
            recyclerView.setAdapter(adapter);
        }

        /**
         * showEmptyView and showList each set the list and the empty view to opposite visibility,
         * so after either call one of them is shown and the other is gone.
         */
        void showEmptyView() {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }

        void showList() {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }

        View getView() {
            return pageView;
        }

        int getPageType() {
            return pageType;
        }
    }
}

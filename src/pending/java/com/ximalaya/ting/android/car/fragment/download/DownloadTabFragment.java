/*
 * Hosts a two-page pager, downloaded albums on tab 0 and in-progress downloads on tab 1, with a
 * tab strip on top. It keeps a marker on the downloading tab in step with the application-wide
 * "has new download task" flag. The flag is cleared when the downloader reports no unfinished
 * tasks or when the user opens the downloading page. updateDownloadingTip then shows or hides the
 * marker and passes the same state to an optional callback. A download listener is added in
 * onResume and removed in onPause, so a finished task refreshes the marker only while this
 * fragment is resumed.
 */
package com.ximalaya.ting.android.car.fragment.download;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.umeng.analytics.MobclickAgent;
import com.ximalaya.ting.android.car.CarApplication;
import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.fragment.MainFragment;
import com.ximalaya.ting.android.framework.adapter.TabCommonAdapter;
import com.ximalaya.ting.android.framework.download.Downloader;
import com.ximalaya.ting.android.framework.download.IDataCallback;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.ArrayList;
import java.util.List;

public class DownloadTabFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    private PagerSlidingTabStrip mTabs;
    private ViewPager mPager;
    private TabAdapter mTabAdapter;
    /**
     * Optional and null when the no-argument constructor is used; it receives the same true or
     * false that the downloading-tab marker gets, so the parent can mirror it.
     */
    private MainFragment.ShowUpdatedCallback mUpdateCallback;

    /**
     * The framework recreates fragments through a no-argument constructor, and an instance built
     * this way has no update callback.
     */
    public DownloadTabFragment() {
        super();
    }

    /**
     * The lint warning about a non-default fragment constructor is suppressed here; a fragment the
     * system recreates comes back through the no-argument constructor without this callback.
     */
    @SuppressLint("ValidFragment")
    public DownloadTabFragment(MainFragment.ShowUpdatedCallback showUpdatedCallback) {
        super();
        this.mUpdateCallback = showUpdatedCallback;
    }

    @Override
    protected View getLoadingView() {
        return null;
    }

    @Override
    protected View getNetworkErrorView() {
        return null;
    }

    @Override
    protected View getNoContentView() {
        return null;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        this.mTabs = (PagerSlidingTabStrip) this.findViewById(R.id.tabs);
        this.mPager = (ViewPager) this.findViewById(R.id.pager);
        this.initTabs();
    }

    private void initTabs() {
        // Tab padding of 17dp is converted to pixels for the current screen density.
        this.mTabs.setTabPaddingLeftRight(BaseUtil.dp2px(this.getActivity(), 17.0f));
        List<TabCommonAdapter.FragmentHolder> fragList = new ArrayList<>();
        // The insertion order fixes the tab indices: 0 is downloaded and 1 is downloading, which
        // updateDownloadingTip and onPageSelected both rely on.
        fragList.add(new TabCommonAdapter.FragmentHolder(DownloadedFragment.class, this.getResources()
                .getText(R.string.downloaded).toString()));
        fragList.add(new TabCommonAdapter.FragmentHolder(DownloadingFragment.class,
                this.getResources().getText(R.string.downloading).toString()));
        // The child fragment manager makes the two pages owned by this fragment rather than by the
        // activity.
        this.mTabAdapter = new TabAdapter(this.getChildFragmentManager(), fragList);
        this.mPager.setAdapter(this.mTabAdapter);
        // The strip is bound only after the pager has its adapter, then tab 0 is highlighted, and
        // page changes are taken through the strip.
        this.mTabs.setViewPager(this.mPager);
        this.mTabs.updateActivateTab(0);
        this.mTabs.setOnPageChangeListener(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on every resume because the flag or the task list may have changed while this
        // fragment was hidden.
        this.updateDownloadingTip();
        Downloader downloader = Downloader.getCurrentInstance();
        if (downloader != null) {
            downloader.addDownLoadListener(this.mdIDataCallbackk);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Downloader downloader = Downloader.getCurrentInstance();
        if (downloader != null) {
            downloader.removeDownLoadListener(this.mdIDataCallbackk);
        }
    }

    /**
     * Only onComplete acts: when the last unfinished task completes, the unfinished count becomes
     * 0, the flag is cleared and the marker disappears.
     */
    private IDataCallback mdIDataCallbackk = new IDataCallback() {
        @Override
        public void onStartNewTask(Track track) {

        }

        @Override
        public void onDownloadProgress(Track track) {

        }

        @Override
        public void onComplete(Track track) {
            DownloadTabFragment.this.updateDownloadingTip();
        }

        @Override
        public void onDelete() {

        }

        @Override
        public void onCancel(Track track) {

        }

        @Override
        public void onUpdateTrack(Track track) {

        }

        @Override
        public void onError(Track track) {

        }
    };

    // Shows or hides the "new task" marker on the downloading tab (index 1)
    private void updateDownloadingTip() {
        Downloader downloader = Downloader.getCurrentInstance();
        if (downloader != null) {
            // The flag is cleared even when the UI cannot be updated, so it stays correct for the
            // next check.
            if (downloader.getUnfinishedTasks().size() == 0) {
                ((CarApplication) this.getActivity().getApplication()).setHasNewDownloadTask(false);
            }
            // mTabAdapter is null until initUi has run, and canUpdateUi keeps this from touching
            // views that are not ready.
            if (this.mTabAdapter != null && this.canUpdateUi()) {
                if (((CarApplication) this.getActivity().getApplication()).hasNewDownloadTask()) {
                    // Index 1 is the downloading tab.
                    this.mTabAdapter.setTip(1, true);
                    if (this.mUpdateCallback != null) {
                        this.mUpdateCallback.onShowUpdated(true);
                    }
                } else {
                    this.mTabAdapter.setTip(1, false);
                    if (this.mUpdateCallback != null) {
                        this.mUpdateCallback.onShowUpdated(false);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        // The strip's resources and its page listener are dropped before super, so no page
        // callback reaches this fragment after its view is gone.
        this.mTabs.realseRes();
        this.mTabs.setOnPageChangeListener(null);
        super.onDestroyView();
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        // Opening the downloading page counts as having seen the new tasks, so the flag is cleared
        // and the marker is refreshed at once; the other page only logs an analytics event.
        if (position == 1) {
            MobclickAgent.onEvent(this.getActivity().getApplicationContext(), "downloading_page");
            ((CarApplication) this.getActivity().getApplication()).setHasNewDownloadTask(false);
            this.updateDownloadingTip();
        } else {
            MobclickAgent.onEvent(this.getActivity().getApplicationContext(), "downloaded_page");
        }
    }

    /**
     * Supplies a custom view for each tab, holding a title and a hidden tip image, and keeps the
     * tip images so they can be toggled later.
     */
    class TabAdapter extends TabCommonAdapter implements PagerSlidingTabStrip.TipTabProvider {
        private List<ImageView> tips = new ArrayList<>();

        public TabAdapter(FragmentManager fm, List<FragmentHolder> fragList) {
            super(fm, fragList);
        }

        @Override
        public View getTabWidget(int position) {
            View view = LayoutInflater.from(DownloadTabFragment.this.getActivity()).inflate(
                    R.layout.view_tab_download, null);
            ((TextView) view.findViewById(R.id.tab_title)).setText(this.getPageTitle(position));
            ImageView tip = (ImageView) view.findViewById(R.id.txt_noRead);
            // Tip indices match tab positions only while the strip requests each tab widget once,
            // in position order.
            this.tips.add(tip);
            return view;
        }

        public void setTip(int position, boolean isShow) {

            // Positions with no widget yet are ignored; for example, setTip(1, true) while tips is
            // empty does nothing.
            if (this.tips.size() > position) {
                if (isShow) {
                    this.tips.get(position).setVisibility(View.VISIBLE);
                } else {
                    this.tips.get(position).setVisibility(View.GONE);
                }
            }
        }

    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.fra_download_tab;
    }

}

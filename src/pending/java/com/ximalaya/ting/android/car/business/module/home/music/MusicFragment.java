/*
 * Sets up a tabbed music home page: a tab strip and a ViewPager2 whose pages come from the TabItem
 * list that the presenter passes to showTabList. initUi clones two constraint sets from the
 * portrait and landscape layouts, finds the views, and gives the top recycler a horizontal layout
 * with spacing. The tab strip and the pager share the same list, so tab n and page n always refer
 * to the same item.
 */
package com.ximalaya.ting.android.car.business.module.home.music;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.framework.view.decoration.SpacingItemDecoration;
import com.ximalaya.ting.android.car.framework.component.TabItem;
import com.ximalaya.ting.android.car.base.CommonCarFragment;
import com.ximalaya.ting.android.car.base.util.DeviceUtil;
import com.ximalaya.ting.android.car.business.module.home.music.contract.MusicPresenter;
import com.ximalaya.ting.android.car.business.module.home.music.contract.MusicView;
import com.ximalaya.ting.android.car.business.module.home.music.presenter.MusicPresenterImpl;
import com.ximalaya.ting.android.car.view.CarTabRecyclerView;
import com.ximalaya.ting.android.car.xmtrace.PageTitleBuilder;

import java.util.List;

public class MusicFragment extends CommonCarFragment<MusicPresenter> implements MusicView {

    private RecyclerView recyclerView;
    private ViewPager2 viewPager;
    private CarTabRecyclerView tabRecyclerView;
    /**
     * Filled by applyConstraints from the two layout resources; each holds one orientation's
     * constraints.
     */
    private ConstraintSet portraitConstraints = new ConstraintSet();
    private ConstraintSet landscapeConstraints = new ConstraintSet();

    /**
     * Installs a new pager adapter each time it is called. The anonymous adapter reads tabs on
     * demand, so the list passed in must stay unchanged while that adapter is in use.
     */
    private void setupViewPager(List<TabItem> tabs) {
        viewPager.setAdapter(new FragmentStateAdapter(this) {

            @NonNull
            @Override
            public Fragment createFragment(int position) {
                Bundle args = new Bundle();
                // Pages are built lazily by FragmentStateAdapter. Each page gets its own empty
                // Bundle from its TabItem, so no arguments are shared between pages.
                return tabs.get(position).buildFragment(args);
            }

            @Override
            public int getItemCount() {
                return tabs.size();
            }
        });

        // The tab strip is given the same list and linked to the pager, so picking a tab moves the
        // pager and swiping the pager selects the matching tab.
        tabRecyclerView.setData(tabs)
                .setTraceFrom("音乐页")
                .bindViewPager(viewPager)
                .build();
    }

    private void applyConstraints() {
        // clone reads the constraints straight from the layout resources and needs the host
        // activity as context, so this only runs once the fragment is attached.
        portraitConstraints.clone(_mActivity, R.layout.create_music_portrait);
        landscapeConstraints.clone(_mActivity, R.layout.create_music_landscape);
    }

    private void setupRecycler() {
        recyclerView.addItemDecoration(new SpacingItemDecoration());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));

    }

    /**
     * Must run before setupRecycler, which uses the recyclerView field set here.
     */
    private void bindViews() {
        tabRecyclerView = (CarTabRecyclerView) findViewById(R.id.tabs_title);
        recyclerView = (RecyclerView) findViewById(R.id.top_notice);
        viewPager = (ViewPager2) findViewById(R.id.music_viewpager);
    }
    @Override
    protected MusicPresenter createPresenter() {
        return new MusicPresenterImpl();
    }

    public static Fragment newInstance() {
        Bundle args = new Bundle();
        Fragment fragment = new MusicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContainerLayoutId() {
        // Decided once per view creation from the orientation at that moment.
        return DeviceUtil.isLandscape() ? R.layout.create_music_portrait : R.layout.create_music_landscape;
    }

    @Override
    protected void initUi(Bundle bundle) {
        super.initUi(bundle);
        // Order matters: views are found before the recycler is configured.
        applyConstraints();
        bindViews();
        setupRecycler();
    }

    @Override
    public void showTabList(List<TabItem> list) {
        setupViewPager(list);
    }


    @Override
    public String returnLogicPageTitle() {
        PageTitleBuilder builder = new PageTitleBuilder();
        builder.setRoot("首页");
        builder.append("音乐主页");
        return builder.build();
    }
}

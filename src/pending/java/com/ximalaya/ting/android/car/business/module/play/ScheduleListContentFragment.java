/*
 * Shows the schedule list for one of two list types, chosen by an integer kept in the fragment
 * arguments. newInstance stores the type, handleArgs reads it back, and initUi builds the adapter
 * from it, so the type must be set before initUi runs. The presenter reports results through one
 * callback per type, and each callback fills the list only when its type matches this fragment.
 * Item clicks go through the aspect manager, which reaches handleItemClick, and then on to the
 * presenter method for the fragment's type.
 */
package com.ximalaya.ting.android.car.business.module.play;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ximalaya.ting.android.car.base.CommonCarFragment;
import com.ximalaya.ting.android.car.base.util.CollectionUtils;
import com.ximalaya.ting.android.car.business.module.play.adapter.ScheduleListAdapterNew;
import com.ximalaya.ting.android.car.business.module.play.contract.ScheduleListView;
import com.ximalaya.ting.android.car.business.module.play.contract.SchedulePresenter;
import com.ximalaya.ting.android.car.business.module.play.presenter.ScheduleListPresenter;
import com.ximalaya.ting.android.car.opensdk.model.live.schedule.IOTSchedule;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.util.List;

import aspect.AspectManager;

public class ScheduleListContentFragment extends CommonCarFragment<SchedulePresenter> implements ScheduleListView {

    private RecyclerView recyclerView;
    private View emptyView;
    /**
     * 1 or 2 selects which load callback and which click handler apply; any other value leaves the
     * views untouched on load and makes clicks do nothing.
     */
    int type;
    private ScheduleListAdapterNew adapter;

    /**
     * Stores the type under "bundle_key_type", the key handleArgs reads back.
     */
    public static ScheduleListContentFragment newInstance(int type) {
        Bundle args = new Bundle();
        ScheduleListContentFragment fragment = new ScheduleListContentFragment();
        args.putInt("bundle_key_type", type);
        fragment.setArguments(args);
        return fragment;
    }

    private void showEmptyView() {
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    private void showListView() {
        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public int getContainerLayoutId() {
        return 2131427624;
    }

    @Override
    protected SchedulePresenter createPresenter() {
        return new ScheduleListPresenter();
    }

    @Override
    public void refreshList() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void handleArgs(Bundle bundle) {
        super.handleArgs(bundle);
        // A missing key falls back to type 1.
        type = bundle.getInt("bundle_key_type", 1);
    }


    @Override
    public void onSchedulesLoadedForType1(List<IOTSchedule> result) {
        showNormalContent();
        if (type == 1) {
            // A null or empty result hides the list and shows the empty view, and the adapter
            // keeps its previous data.
            if (CollectionUtils.isNotEmpty(result) && result.size() > 0) {
                showListView();
                adapter.setNewData(result);
            } else {
                showEmptyView();
            }
        }

        // loadMoreEnd runs even when the type does not match and the result was ignored.
        adapter.loadMoreEnd();
    }

    @Override
    public void onSchedulesLoadedForType2(List<IOTSchedule> result) {
        showNormalContent();
        if (type == 2) {
            if (CollectionUtils.isNotEmpty(result) && result.size() > 0) {
                showListView();
                adapter.setNewData(result);
            } else {
                showEmptyView();
            }
        }

        // As in the type 1 callback, this runs whether or not the result was used.
        adapter.loadMoreEnd();
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        super.initUi(savedInstanceState);
        recyclerView = (RecyclerView) findViewById(2131231281);
        emptyView = findViewById(2131231118);
        // The adapter receives the type because its on-air dimming applies only to type 2.
        adapter = new ScheduleListAdapterNew(type);
        ((TextView) findViewById(2131231613)).setText("抱歉，该电台暂无节目单");


        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Paging is off, and each matching callback replaces the whole list through setNewData.
        adapter.setEnableLoadMore(false);

        adapter.setOnItemClickListener(new ItemClickListener(this));

        recyclerView.setAdapter(adapter);
    }

    /**
     * Static nested class that reaches the fragment through an explicit reference, which
     * handleItemClick uses to read the type and the presenter.
     */
    static class ItemClickListener implements BaseQuickAdapter.OnItemClickListener {
        final ScheduleListContentFragment fragment;

        ItemClickListener(final ScheduleListContentFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
            // Builds the join point from the static part and the click arguments; the args array,
            // with the listener first and the join point last, is what the closure unpacks to call
            // handleItemClick.
            JoinPoint point = Factory.makeJP(joinPoint, this, this,
                    new Object[]{baseQuickAdapter, view, Conversions.intObject(i)});
            AspectManager manager = AspectManager.aspectOf();
            Object[] args = {this, baseQuickAdapter, view, Conversions.intObject(i), point};
            // The click runs through the aspect, which reaches handleItemClick via the closure
            manager.aroundItemClick(new ItemClickClosure(args).linkClosureAndJoinPoint(69648));
        }

        /**
         * Set once by the static initializer below, before any click can build a join point from
         * it.
         */
        private static JoinPoint.StaticPart joinPoint = null;

        static {
            initJoinPoints();
        }

        private static void initJoinPoints() {
            Factory factory = new Factory("ScheduleListContentFragment.java", ItemClickListener.class);
            // Describes onItemClick for the join point; the parameter types and names are plain
            // strings and must match the method's parameter list.
            joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.ximalaya.ting.android.car.business.module.play.ScheduleListContentFragment$1", "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "baseQuickAdapter:view:i", "", "void"), 75);
        }

        /**
         * Passes the adapter's full data and the clicked position to the presenter method for the
         * fragment's type; for type 1 or 2 exactly one branch runs.
         */
        static final void handleItemClick(ItemClickListener listener, BaseQuickAdapter baseQuickAdapter, View view, int i, JoinPoint point) {
            if (listener.fragment.type == 2) {
                ((SchedulePresenter) listener.fragment.getPresenter()).onScheduleClickedType2(baseQuickAdapter.getData(), i);
            }
            if (listener.fragment.type == 1) {
                ((SchedulePresenter) listener.fragment.getPresenter()).onScheduleClickedType1(baseQuickAdapter.getData(), i);
            }
        }
    }

    @Override
    public String returnLogicPageTitle() {
        return "广播播放列表页";
    }
}

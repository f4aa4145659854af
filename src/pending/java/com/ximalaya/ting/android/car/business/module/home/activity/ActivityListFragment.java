/*
 * Shows a page of promotional activity cards and a rotating notice line, both filled by the
 * presenter through showActivityList and showMessages. initUi reads the optional target activity
 * id and then calls bindViews. bindViews finds the views and calls setupList, which picks the
 * layout manager and decoration for the current orientation and puts in a fresh adapter.
 * onConfigurationChanged runs bindViews again, and the items already shown are carried over to the
 * new adapter. When a target id was passed in, the first non-empty list opens that card's route
 * once. The notice text is rotated by a self-reposting runnable on handler, which onDestroyView
 * cancels.
 */
package com.ximalaya.ting.android.car.business.module.home.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.framework.view.decoration.GridItemDecoration;
import com.ximalaya.ting.android.car.framework.view.decoration.LinearItemDecoration;
import com.ximalaya.ting.android.car.framework.component.exposure.ExposureHelper;
import com.ximalaya.ting.android.car.framework.component.router.PageJumper;
import com.ximalaya.ting.android.car.base.CommonCarFragment;
import com.ximalaya.ting.android.car.base.util.CollectionUtil;
import com.ximalaya.ting.android.car.base.util.DeviceUtil;
import com.ximalaya.ting.android.car.base.util.ResUtil;
import com.ximalaya.ting.android.car.business.model.ActivityListMultiItem;
import com.ximalaya.ting.android.car.business.module.home.activity.adapter.ActivityListAdapter;
import com.ximalaya.ting.android.car.business.module.home.activity.contract.ActivityListEvent;
import com.ximalaya.ting.android.car.business.module.home.activity.contract.ActivityListPresenter;
import com.ximalaya.ting.android.car.business.module.home.activity.contract.ActivityListView;
import com.ximalaya.ting.android.car.business.module.home.activity.presenter.ActivityListPresenterImpl;
import com.ximalaya.ting.android.car.opensdk.model.customactivity.LimitActivityCard;
import com.ximalaya.ting.android.car.xmtrace.PageTitleBuilder;
import com.ximalaya.ting.android.xmtrace.Tracer;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description : 优惠活动列表页
 */
public class ActivityListFragment extends CommonCarFragment<ActivityListPresenter> implements ActivityListView {

    private RecyclerView recyclerView;
    private ActivityListAdapter adapter;
    /**
     * Both decorations are created lazily and kept, so setupList can take off the one for the
     * other orientation before adding the current one.
     */
    private LinearItemDecoration listDecoration;
    private GridItemDecoration gridDecoration;

    private TextView noticeView;

    /**
     * Set by showMessages and read by rotateMessage on each tick.
     */
    private List<String> messages;
    /**
     * Survives between ticks and is wrapped by modulo before use. With three messages it shows 0,
     * 1, 2, and then 3 % 3 gives 0 again.
     */
    private int messageIndex=0;
    /**
     * -1 means no card to open. readArguments replaces it with the value newInstance stored.
     */
    private long activityId = -1;
    /**
     * Cleared the first time the auto-open check runs, so the target card is opened at most once
     * per fragment instance.
     */
    private boolean firstLoad = true;

    /**
     * Stores the id under "activity_id", the key readArguments reads back during initUi.
     */
    public static ActivityListFragment newInstance(long activityId) {
        ActivityListFragment fragment = new ActivityListFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("activity_id", activityId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean autoRefreshFra() {
        return true;
    }

    @Override
    public boolean onEnablePageBackgroundDrawable() {
        return true;
    }


    @Override
    public void handleArgs(Bundle bundle) {
        super.handleArgs(bundle);
    }

    /**
     * Needs the arguments Bundle that newInstance sets. getArguments() would be null if the
     * fragment were created some other way.
     */
    private void readArguments() {
        Bundle arguments = getArguments();
        activityId = arguments.getLong("activity_id");
    }

    /**
     * Runs on the first bind and after every configuration change. It takes the previous adapter's
     * items, empties that adapter, and hands the items to a new adapter, so rotating the screen
     * keeps the loaded cards.
     */
    private void setupList() {
        List<ActivityListMultiItem> list = new ArrayList<>();
        if (adapter != null) {
            list = adapter.getData();
            adapter.setNewData(null);
        }
        //根据系统方向
        if (DeviceUtil.isLandscape()) {
            // A span count of 1 with HORIZONTAL orientation gives a single row that scrolls
            // sideways in landscape.
            GridLayoutManager layoutManager = new GridLayoutManager(_mActivity, 1, GridLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);
            if (gridDecoration == null) {
                int verticalSpace = ResUtil.getDimensionPixelSize(R.dimen.space_x16);
                gridDecoration = new GridItemDecoration(verticalSpace, 0);
            }
            if(listDecoration!=null){
                recyclerView.removeItemDecoration(listDecoration);
            }
            // Removing before adding keeps exactly one copy of the decoration when setupList runs
            // again. Otherwise each rotation would stack more spacing.
            recyclerView.removeItemDecoration(gridDecoration);
            recyclerView.addItemDecoration(this.gridDecoration);

        } else {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity, RecyclerView.VERTICAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);
            if (listDecoration == null) {
                int verticalSpace = ResUtil.getDimensionPixelSize(R.dimen.space_v42);
                int horizontalSpace = ResUtil.getDimensionPixelSize(R.dimen.space_h45);
                listDecoration = new LinearItemDecoration(verticalSpace, horizontalSpace);
            }
            if(gridDecoration!=null){
                recyclerView.removeItemDecoration(gridDecoration);
            }
            // Same remove-then-add step for portrait, after any landscape grid decoration has been
            // taken off.
            recyclerView.removeItemDecoration(listDecoration);
            recyclerView.addItemDecoration(this.listDecoration);
        }
        adapter = new ActivityListAdapter(list);
        recyclerView.setAdapter(adapter);

        ExposureHelper.bind(this,recyclerView);

        adapter.setNewData(list);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            if (position <= -1 || position > adapter.getData().size()) {
                return;
            }
            ActivityListMultiItem multiItem = (ActivityListMultiItem) adapter.getData().get(position);
            // An item without a card is ignored, so neither the jump nor the trace event happens.
            if (multiItem == null || CollectionUtil.isEmpty(multiItem.getmLimitActivityCard())) {
                return;
            }
            // Opens the card's route, then sends a trace event with the card id and a 1-based
            // position. A tap on the third card, at position 2, sends currPosition "3".
            PageJumper.jump(multiItem.getmLimitActivityCard().getRoute(), "福利专区");

            Tracer.Event event = new Tracer.Event();
            event.setMetaId(42010);
            event.put("cardId", String.valueOf(multiItem.getmLimitActivityCard().getId()));
            event.put("currPosition", String.valueOf(position + 1));
            event.put("currPage", "welfarecenter");
            event.send();
        });
    }

    private void bindViews() {
        // Looked up again on every bindViews call, so the fields always point at the views of the
        // current layout.
        recyclerView = (RecyclerView)findViewById(R.id.ll_empty_container);
        recyclerView.setItemViewCacheSize(10);
        noticeView=(TextView)findViewById(R.id.activity_notice_text);
        setupList();

    }

    Handler handler = new Handler();
    /**
     * Each run calls rotateMessage, which posts this same runnable again. Only one pending
     * instance should exist, which is why showMessages removes it before posting.
     */
    Runnable rotateRunnable = new Runnable() {
        @Override
        public void run() {
            rotateMessage();
        }
    };

    /**
     * Shows the current message, advances the index and reschedules itself 3000 ms later. The loop
     * stops on its own once messages is null or empty, or when onDestroyView removes the callback.
     */
    private void rotateMessage(){
        if(CollectionUtil.isNotEmpty(messages)&&messages.size()>0){
            messageIndex = messageIndex%(messages.size());
            noticeView.setText(messages.get(messageIndex));
            messageIndex ++;
            handler.postDelayed(rotateRunnable,3000);
        }
    }

    @Override
    protected void initUi(Bundle bundle) {
        super.initUi(bundle);
        setPageTitle("福利专区");
        // The arguments are read before bindViews, so activityId is in place before any list
        // result can be handled.
        readArguments();
        bindViews();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the layout manager and decoration for the new orientation without recreating
        // the fragment.
        bindViews();
    }

    @Override
    public void onDestroyView() {
        // The pending rotation is cancelled before the view goes away, so no tick writes to
        // noticeView afterwards.
        handler.removeCallbacks(rotateRunnable);
        super.onDestroyView();
    }

    @Override
    protected ActivityListPresenter createPresenter() {
        return new ActivityListPresenterImpl();
    }


    @Override
    protected void refreshTenMinus() {
        // Refresh hook of the base class; it reloads the page through the presenter.
        getPresenter().loadData(false);
    }


    @Override
    public String returnLogicPageTitle() {
        // The trace title is built from "首页", then "福利专区", then the title set in initUi.
        PageTitleBuilder builder=new PageTitleBuilder();
        builder.setRoot("首页");
        builder.append("福利专区");
        builder.append(getPageTitle());
        return builder.build();
    }

    @Override
    public void onEvent(ActivityListEvent event) {

    }

    @Override
    public void showMessages(List<String> messages) {
        // A null list shows the placeholder text. Any tick still pending then finds null and stops
        // the loop.
        this.messages =messages;
        if(this.messages==null){
            noticeView.setText("暂无消息");
        }else{
            // Any pending tick is removed first so two chains never run together. The first
            // message then appears after 1000 ms and later ones every 3000 ms.
            handler.removeCallbacks(rotateRunnable);
            handler.postDelayed(rotateRunnable,1000);
        }
    }

    @Override
    public void showActivityList(List<ActivityListMultiItem> list) {
        // Null or empty results show the no-content state and skip the auto-open check, so
        // firstLoad stays set for a later non-empty list.
        if(list==null||list.size()==0){
            showNoContent();
            return;
        }
        if (adapter != null) {
            showNormalContent();
            adapter.setNewData(list);
        }
        // With newInstance(42), the first non-empty list opens the route of the card whose id is
        // 42. If no card matches, nothing opens and later lists are not searched, because
        // firstLoad is already false.
        if(activityId!=-1&&firstLoad){
            firstLoad = false;
            for(ActivityListMultiItem item : list){
                LimitActivityCard card = item.getmLimitActivityCard();
                if(card==null) continue;
                if(card.getId()==activityId){
                    PageJumper.jump(card.getRoute(), "首页_推荐页");
                    break;
                }
            }
        }
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.create_activity_list;
    }
}

/*
 * Shows listening history as a mixed list of time-label headers and history entries. Loading,
 * playback, deletion and clearing are delegated to a PlayHistoryPresenter, which returns results
 * through showHistoryList. initUi builds the list. A configuration change rebuilds the adapter and
 * the RecyclerView wiring, then asks the presenter to reload, because the fresh adapter starts
 * empty. Child clicks are routed by view id and item type: entry views play or delete one record,
 * and a header's button opens a confirm dialog that clears records of that header's type. The
 * empty view changes its hint and login button depending on login state.
 */
package com.ximalaya.ting.android.car.business.module.history;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ximalaya.ting.android.car.base.CommonCarFragment;
import com.ximalaya.ting.android.car.business.model.PlayHistoryItem;
import com.ximalaya.ting.android.car.business.model.TimeLabelItem;
import com.ximalaya.ting.android.car.business.module.history.adapter.PlayHistoryAdapter;
import com.ximalaya.ting.android.car.business.module.history.contract.PlayHistoryPresenter;
import com.ximalaya.ting.android.car.business.module.history.contract.PlayHistoryView;
import com.ximalaya.ting.android.car.business.module.history.presenter.PlayHistoryPresenterImpl;
import com.ximalaya.ting.android.car.ui.list.helper.CarRecyclerBinder;
import com.ximalaya.ting.android.car.carbusiness.trace.TraceBuilder;
import com.ximalaya.ting.android.car.trace.TraceEventFactory;
import com.ximalaya.ting.android.car.tools.DialogUtils;
import com.ximalaya.ting.android.car.tools.FragmentUtils;
import com.ximalaya.ting.android.car.view.dialog.DialogBuilder;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class PlayHistoryFragmentH extends CommonCarFragment<PlayHistoryPresenter> implements PlayHistoryView {

    /**
     * This field is replaced on every initList call, and showHistoryList always writes to
     * whichever instance is current.
     */
    private PlayHistoryAdapter adapter;
    private RecyclerView recyclerView;

    private void initList() {
        adapter = new PlayHistoryAdapter<>(new ArrayList<>());
        // The lambda's adapter parameter shadows the field, so the item is read through
        // this.adapter. Each branch checks both the clicked view id and the entity class, so any
        // other pairing of view and item does nothing.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            //大列表item点击
            MultiItemEntity entity = (MultiItemEntity) this.adapter.getItem(position);
            if (view.getId() == 2131231259 && entity instanceof PlayHistoryItem) {
                getPresenter().playHistory(((PlayHistoryItem) entity).getPlayHistory());
                return;
            }
            if (view.getId() == 2131231029 && entity instanceof PlayHistoryItem) {
                //删除单个
                getPresenter().deleteHistory(((PlayHistoryItem) entity).getPlayHistory());
                return;
            }
            if (view.getId() == 2131230861 && entity instanceof TimeLabelItem) {
                //清除时间段内历史
                DialogBuilder dialogBuilder = DialogUtils.createDialogBuilder(getCActivity());
                // The message depends on the header type, and only type 273 also sends a trace
                // event. A type other than 273, 546 or 819 still gets a dialog, but with no
                // message set.
                if (((TimeLabelItem) entity).getType() == 273) {
                    dialogBuilder.setMessage("确认清除所有今天的历史记录吗？");
                    TraceBuilder traceBuilder = TraceEventFactory.create();
                    traceBuilder.setPage("historyPage");
                    traceBuilder.setItem("listItemClear");
                    traceBuilder.addIntParam("position", position);
                    traceBuilder.addStringParam("historyClearType", "historyClearTodayAgo");
                    traceBuilder.send();
                }
                if (((TimeLabelItem) entity).getType() == 546) {
                    dialogBuilder.setMessage("确认清除之前三天的历史记录吗？");
                }
                if (((TimeLabelItem) entity).getType() == 819) {
                    dialogBuilder.setMessage("确认清除更早以前的历史记录吗？");
                }
                // Clearing runs only after the user confirms, and it passes the header's type to
                // the presenter.
                dialogBuilder.setOkBtn(() -> {
                    getPresenter().clearHistoryByType(((TimeLabelItem) entity).getType());
                });
                dialogBuilder.showConfirm();

            }
        });
        recyclerView = (RecyclerView) findViewById(2131231003);

        CarRecyclerBinder.bind(this, recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    public static PlayHistoryFragmentH newInstance() {
        return new PlayHistoryFragmentH();
    }

    @Override
    public String returnLogicPageTitle() {
        return "播放历史";
    }

    @Override
    protected PlayHistoryPresenter createPresenter() {
        return new PlayHistoryPresenterImpl();
    }

    @Override
    public int getContainerLayoutId() {
        return 2131427425;
    }


    @Override
    public View getNoContentView() {
        // Login state is read when this empty view is built, and it picks between the login prompt
        // and the plain hint.
        boolean isLogin = getPresenter().isLogin();
        View root = super.getNoContentView();
        TextView emptyHint = root.findViewById(2131231613);
        Button btToLogin = root.findViewById(2131230827);
        if (!isLogin && emptyHint != null) {
            emptyHint.setText("请先登录以显示收听历史");
            btToLogin.setVisibility(View.VISIBLE);
            btToLogin.setText("前往登录");

            // The click opens the login screen through this fragment's child fragment manager and
            // then logs a trace event.
            btToLogin.setOnClickListener(v -> {
                FragmentUtils.showLogin(getChildFragmentManager());
                TraceBuilder traceBuilder = TraceEventFactory.create();
                traceBuilder.setPage("historyPage");
                traceBuilder.setItem("loginIconInNocontent");
                traceBuilder.send();
            });
        } else {
            emptyHint.setText("请收听内容以显示收听历史");
            btToLogin.setVisibility(View.GONE);
        }
        return root;
    }

    @Override
    public void showHistoryList(List list) {
        // setNewData replaces the whole list, so the presenter has to pass the full grouped list
        // rather than only the changes.
        adapter.setNewData(list);
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        super.initUi(savedInstanceState);
        setPageTitle("收听历史");
        initList();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // initList has just installed a new, empty adapter, so loadData must follow. Without it
        // the list would stay empty until the presenter's next result.
        initList();
        getPresenter().loadData();
    }
}

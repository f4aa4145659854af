/*
 * Shows the user's play history and forwards row button taps to the presenter. The play button
 * passes the whole current list with the tapped item; the delete button passes that item's history
 * record. The presenter pushes results in through showHistory, which replaces the data wholesale.
 * The no-content view is set up against the current login state each time it is requested and
 * offers a login button when logged out. A configuration change rebuilds the list and adapter,
 * then refreshes so the new adapter is filled.
 */
package com.ximalaya.ting.android.car.business.module.history;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.CommonCarFragment;
import com.ximalaya.ting.android.car.business.model.PlayHistoryItem;
import com.ximalaya.ting.android.car.business.module.history.adapter.PlayHistoryAdapter;
import com.ximalaya.ting.android.car.business.module.history.contract.PlayMusicHistoryPresenter;
import com.ximalaya.ting.android.car.business.module.history.contract.PlayMusicHistoryView;
import com.ximalaya.ting.android.car.business.module.history.presenter.PlayMusicHistoryPresenterImpl;
import com.ximalaya.ting.android.car.carbusiness.trace.TraceBuilder;
import com.ximalaya.ting.android.car.common.page.exposure.ExposureHelper;
import com.ximalaya.ting.android.car.tools.FragmentUtils;
import com.ximalaya.ting.android.car.tracking.TraceFactory;

import java.util.ArrayList;
import java.util.List;

public class PlayMusicHistoryFragment extends CommonCarFragment<PlayMusicHistoryPresenter> implements PlayMusicHistoryView {

    private PlayHistoryAdapter historyAdapter;
    private RecyclerView recyclerView;

    private void initList() {
        // Starts empty, so rows appear only after showHistory. This method runs again on
        // configuration change, creating a new adapter and binding recyclerView again each time.
        historyAdapter = new PlayHistoryAdapter(new ArrayList<>());
        historyAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Only entries that are PlayHistoryItem react to either button; other MultiItemEntity
            // types are ignored.
            MultiItemEntity multiItem = (MultiItemEntity) historyAdapter.getItem(position);
            if (view.getId() == R.id.play_or_stop_btn) {
                //如果为播放
                if (multiItem instanceof PlayHistoryItem) {
                    // The full adapter data is passed so the presenter has the list around the
                    // tapped item.
                    getPresenter().play(historyAdapter.getData(), (PlayHistoryItem) multiItem);
                }
            } else if (view.getId() == R.id.delete_btn) {
                if (multiItem instanceof PlayHistoryItem) {
                    getPresenter().delete(((PlayHistoryItem) multiItem).getPlayHistory());
                }
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.history_recycler_view);
        ExposureHelper.bind(this, recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(historyAdapter);
    }

    public static PlayMusicHistoryFragment newInstance() {
        Bundle args = new Bundle();
        PlayMusicHistoryFragment fragment = new PlayMusicHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View getNoContentView() {
        // Login is read on every call, so the prompt matches the state at the moment the empty
        // view is requested.
        boolean isLogin = getPresenter().isLogin();
        View noContentView = super.getNoContentView();
        TextView tvTip = noContentView.findViewById(R.id.tv_no_content_tip);
        Button button = noContentView.findViewById(R.id.go_to_login_btn);
        if (!isLogin && tvTip != null) {
            tvTip.setText("请先登录以显示收听历史");
            button.setVisibility(View.VISIBLE);
            button.setText("前往登录");
            // Opens login in the child fragment manager and records a click event with page
            // historyPage and item loginIconInNocontent.
            button.setOnClickListener(view -> {
                FragmentUtils.showLoginFragment(getChildFragmentManager());
                TraceBuilder builder = TraceFactory.newClickEvent();
                builder.setPage("historyPage");
                builder.setItem("loginIconInNocontent");
                builder.send();
            });
        } else {
            // Logged-in users get the listening prompt, with the button hidden.
            tvTip.setText("请收听内容以显示收听历史");
            button.setVisibility(View.GONE);
        }

        return noContentView;
    }

    @Override
    public void showHistory(List list) {
        // The list is passed as is; the click handler in initList checks each item's type before
        // acting.
        historyAdapter.setNewData(list);
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        super.initUi(savedInstanceState);
        initList();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // initList runs before refresh so the presenter's results reach the new adapter.
        initList();
        getPresenter().refresh();
    }

    @Override
    protected PlayMusicHistoryPresenter createPresenter() {
        return new PlayMusicHistoryPresenterImpl();
    }

    @Override
    public String returnLogicPageTitle() {
        return "音乐收听历史";
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.fragment_play_music_history;
    }
}

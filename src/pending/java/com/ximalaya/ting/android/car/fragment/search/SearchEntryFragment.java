/*
 * Search landing screen. It hosts SearchHistoryHotFragment as a child and opens
 * SearchResultActivity, either from the search bar or from a tapped history or hot word. The child
 * reports the stored history through its listener. That list is kept in mHistoryList and sent
 * along as the "history_list" extra, so the result screen gets the history as last loaded here.
 */
package com.ximalaya.ting.android.car.fragment.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.activity.SearchResultActivity;
import com.ximalaya.ting.android.car.fragment.BaseFragment2;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.OneClickHelper;

import java.util.ArrayList;
import java.util.List;

public class SearchEntryFragment extends BaseFragment2 implements View.OnClickListener {

    public static final String RESULT_HISTORY_CHANGE = "history_change";

    private SearchHistoryHotFragment mSearchWordFra;
    /**
     * Refilled in place by the child's history callback. It stays empty until the first history
     * load finishes.
     */
    private ArrayList<String> mHistoryList = new ArrayList<String>();

    /**
     * None of the framework state views are provided, and loadData reports OK straight away, so
     * the screen never shows loading, error or empty placeholders itself.
     */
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
    public void onResume() {
        super.onResume();
        // History is re-read on every resume, for example after returning from the result screen.
        // The null check covers resumes before initUi has added the child.
        if (mSearchWordFra != null) {
            mSearchWordFra.loadHistry();
        }
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        findViewById(R.id.search_bar).setOnClickListener(this);
        addSearchWordFragment();
    }

    private void addSearchWordFragment() {
        if (getChildFragmentManager() != null) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            // The child is created and added only once per instance. Without this guard a repeated
            // call would stack a second word fragment in the container.
            if (mSearchWordFra == null) {
                mSearchWordFra = SearchHistoryHotFragment.getInstance();
                mSearchWordFra.setOnItemClickListener(new SearchHistoryHotFragment.OnItemClickListener() {

                    @Override
                    public void onItemClick(View v, String model) {
                        search(model, v);
                    }

                    @Override
                    public void onLoadedHistoryData(List<String> data) {
                        if (mHistoryList == null) {
                            mHistoryList = new ArrayList<String>();
                        }
                        // A null list keeps the previous history. A non-null one replaces the
                        // contents while keeping the same list object.
                        if (data != null) {
                            mHistoryList.clear();
                            mHistoryList.addAll(data);
                        }
                    }
                });

                ft.add(R.id.fragment_container, mSearchWordFra, "search_word");
                // commitAllowingStateLoss commits even if the state was already saved, instead of
                // throwing.
                ft.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Opens the result screen with the tapped word as "keyword" plus the current history, started
     * for a result with request code 0.
     */
    protected void search(String kw, View v) {
        Intent intent = new Intent(getActivity(), SearchResultActivity.class);
        intent.putExtra("keyword", kw);
        intent.putStringArrayListExtra("history_list", mHistoryList);
        startActivityForResult(intent, 0);
    }

    @Override
    protected void loadData() {
        onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.fra_search_entry;
    }

    @Override
    public void onClick(View v) {
        // When OneClickHelper returns false for this view, the click is ignored.
        if (!OneClickHelper.getInstance().onClick(v)) {
            return;
        }
        int id = v.getId();

        switch (id) {
            case R.id.search_bar:
                // 点击统计
                MobclickAgent.onEvent(getActivity().getApplicationContext(), "click_search_input_box");
                // 进入搜索结果界面
                Intent intent = new Intent(getActivity(), SearchResultActivity.class);
                // The search-bar path sends no keyword, only the history list.
                intent.putStringArrayListExtra("history_list", mHistoryList);
                startActivity(intent);
                break;
        }
    }
}

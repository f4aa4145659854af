/*
 * Builds two grids of tappable search words. History is read as JSON from SharedPreferences on a
 * background task, and hot words come from the hot-words request. loadData starts both. Each
 * result fills its section through addViews, or hides the section, its label and its border when
 * there is nothing to show or the request fails. Taps and the loaded history list both go to the
 * single OnItemClickListener, so the host must set it before data arrives or those events are
 * lost.
 */
package com.ximalaya.ting.android.car.fragment.search;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.fragment.BaseFragment2;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.word.HotWord;
import com.ximalaya.ting.android.opensdk.model.word.HotWordList;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索历史记录&热点搜索标签
 *
 * @see SearchEntryFragment
 */
public class SearchHistoryHotFragment extends BaseFragment2 {
    /**
     * Type tags passed to buildChildView; they only decide which analytics event a tap sends.
     */
    public static final int HISTORY_WORD = 2;
    public static final int HOT_WORD = 1;
    /**
     * Sent as the "top" request parameter and also used to trim the response locally.
     */
    public static final int HOT_WORD_MAX = 10;
    /**
     * Display cap for history. The listener still receives the full stored list.
     */
    public static final int HISTORY_WORD_MAX = 5;
    private View mHotLabel;
    private View mHotBorder;
    private ViewGroup mHistorySection;
    private ViewGroup mHotSection;
    private LayoutInflater mInflater;
    private OnItemClickListener mListener;
    private View mHistoryBorder;
    private View mHistoryLabel;

    /**
     * Returns a new instance with no arguments.
     */
    public static SearchHistoryHotFragment getInstance() {
        return new SearchHistoryHotFragment();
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(false);
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        mInflater = LayoutInflater.from(getActivity());
        mHistorySection = (ViewGroup) findViewById(R.id.history_section);
        mHotSection = (ViewGroup) findViewById(R.id.hot_section);
        mHotLabel = findViewById(R.id.label_hot);
        mHotBorder = findViewById(R.id.border_hot);

        mHistoryBorder = findViewById(R.id.border_history);
        mHistoryLabel = findViewById(R.id.label_history);
    }

    @Override
    protected void loadData() {
        loadHistry();
        loadHot();
    }

    /**
     * Each call starts a new GetHistory task. SearchEntryFragment calls it on every resume.
     */
    public void loadHistry() {
        new GetHistory().execute();
    }

    private void loadHot() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("top", HOT_WORD_MAX + "");
        CommonRequest.getHotWords(params, new IDataCallBack<HotWordList>() {

            @Override
            public void onSuccess(HotWordList data) {
                if (canUpdateUi()) {
                    // A null response, null list or empty list hides the whole hot-word block, the
                    // same as an error.
                    if (data == null || data.getHotWordList() == null || data.getHotWordList().isEmpty()) {
                        mHotBorder.setVisibility(View.GONE);
                        mHotLabel.setVisibility(View.GONE);
                        mHotSection.setVisibility(View.GONE);
                    } else {
                        // Example: if 12 words come back, only the first 10 are shown, as two full
                        // rows of five.
                        if (data.getHotWordList().size() > HOT_WORD_MAX) {
                            addViews(mHotSection, getWords(data.getHotWordList().subList(0, HOT_WORD_MAX)),
                                    HOT_WORD);
                        } else {
                            addViews(mHotSection, getWords(data.getHotWordList()), HOT_WORD);
                        }

                        mHotBorder.setVisibility(View.VISIBLE);
                        mHotLabel.setVisibility(View.VISIBLE);
                        mHotSection.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                if (canUpdateUi()) {
                    mHotBorder.setVisibility(View.GONE);
                    mHotLabel.setVisibility(View.GONE);
                    mHotSection.setVisibility(View.GONE);
                }
            }
        });
    }

    private class GetHistory extends MyAsyncTask<Void, Void, List<String>> {

        @Override
        protected List<String> doInBackground(Void... params) {
            List<String> result = new ArrayList<String>();

            // Without an attached activity the preferences are not read and the result is an empty
            // list, which hides the history block.
            if (getActivity() != null) {
                String historyString = SharedPreferencesUtil.getInstance(getActivity()).getString(
                        "search_history_word");
                if (!TextUtils.isEmpty(historyString)) {
                    // Malformed stored JSON is caught and yields an empty list instead of failing
                    // the task.
                    try {
                        List<String> list = (new Gson()).fromJson(historyString,
                                new TypeToken<List<String>>() {
                                }.getType());
                        if (list != null) {
                            result.addAll(list);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            return result;
        }

        @Override
        protected void onPostExecute(List<String> data) {
            if (canUpdateUi()) {
                // The listener is called before trimming, so it gets everything stored. For
                // example, with 8 saved words the host receives 8 while the grid shows 5.
                if (mListener != null) {
                    mListener.onLoadedHistoryData(data);
                }

                if (data == null || data.isEmpty()) {
                    mHistoryBorder.setVisibility(View.GONE);
                    mHistoryLabel.setVisibility(View.GONE);
                    mHistorySection.setVisibility(View.GONE);
                } else {
                    if (data.size() > HISTORY_WORD_MAX) {
                        data = data.subList(0, HISTORY_WORD_MAX);
                    }
                    addViews(mHistorySection, data, HISTORY_WORD);

                    mHistoryBorder.setVisibility(View.VISIBLE);
                    mHistoryLabel.setVisibility(View.VISIBLE);
                    mHistorySection.setVisibility(View.VISIBLE);
                }
                // The base onPostExecute runs only when the UI could be updated.
                super.onPostExecute(data);
            }
        }
    }

    private List<String> getWords(List<HotWord> source) {
        List<String> target = new ArrayList<String>();
        if (source != null) {
            for (HotWord h : source) {
                // Keeps the server's order and takes only each word's search text.
                target.add(h.getSearchword());
            }
        }

        return target;
    }

    /**
     * Lays words out in rows of spanSize, creating a new row at every multiple of spanSize. An
     * empty list adds no rows.
     */
    private void addViews(ViewGroup mRoot, List<String> data, int type) {
        LinearLayout row = null;
        int spanSize = 5;
        // Clears earlier content so a reload replaces the grid rather than appending to it.
        mRoot.removeAllViews();

        String model = null;
        for (int i = 0; i < data.size(); i++) {
            if (i % spanSize == 0) {
                row = new LinearLayout(getActivity());
                mRoot.addView(row);
            }

            // Zero width with weight 1 gives every cell an equal share of the row width.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.weight = 1;
            lp.bottomMargin = BaseUtil.dp2px(getActivity(), 10);
            lp.rightMargin = BaseUtil.dp2px(getActivity(), 10);

            model = data.get(i);
            View item = buildChildView(model, type);
            row.addView(item, lp);
        }

        // 末行不足时用空白占位补齐
        if (data.size() % spanSize != 0) {
            // Example: 7 words leave 7 % 5 = 2 cells in the last row, so 3 blank views are added
            // to fill it.
            int count = spanSize - data.size() % spanSize;
            for (int i = 0; i < count; i++) {
                View r = new View(getActivity());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.bottomMargin = BaseUtil.dp2px(getActivity(), 10);
                lp.rightMargin = BaseUtil.dp2px(getActivity(), 10);
                lp.weight = 1;
                row.addView(r, lp);
            }
        }
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.fra_search_history_hot;
    }

    @SuppressLint("InflateParams")
    private View buildChildView(final String model, final int type) {
        // Inflated with no parent; the layout params are supplied when the view is added to its
        // container.
        final TextView item = (TextView) mInflater.inflate(R.layout.item_search_text, null);
        item.setText(model);
        item.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Without a listener a tap does nothing, and no analytics event is sent either.
                if (mListener != null) {
                    if (type == HISTORY_WORD) {
                        // 统计
                        MobclickAgent.onEvent(getActivity().getApplicationContext(), "click_search_history");
                    } else if (type == HOT_WORD) {
                        // 统计
                        MobclickAgent.onEvent(getActivity().getApplicationContext(), "click_search_hot_word");
                    }

                    mListener.onItemClick(item, model);
                }
            }
        });
        // The text sits in a FrameLayout at its own width, and the frame fills the weighted cell.
        FrameLayout container = new FrameLayout(getActivity());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        container.addView(item, lp);

        return container;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Callbacks to the host: a tapped word with its view, and the full history list each time it
     * is loaded.
     */
    public static interface OnItemClickListener {
        public void onItemClick(View v, String model);

        public void onLoadedHistoryData(List<String> data);
    }

}

/*
 * Drives the search screen: a text field, a list of keyword suggestions, history words and a
 * tabbed pager of results, with SearchPresenterImpl as the presenter. Typing asks the presenter
 * for suggestions. The keyboard search action, a suggestion tap and a history tap all go through
 * search, which starts the presenter's search and fills the pager with one fragment per SearchTabs
 * entry for that word. The presenter calls back showHistory, showSuggestions and hideHistoryGroup.
 * showHistory and showSuggestions each leave only one of the history group, suggestion list and
 * result group visible.
 */
package com.ximalaya.ting.android.car.business.module.home.search;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.xiaofeng.flowlayoutmanager.FlowLayoutManager;
import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.CommonCarFragment;
import com.ximalaya.ting.android.car.base.util.DeviceUtils;
import com.ximalaya.ting.android.car.base.util.ToastUtils;
import com.ximalaya.ting.android.car.business.module.home.search.adapter.SearchHistoryAdapter;
import com.ximalaya.ting.android.car.business.module.home.search.adapter.SuggestAdapter;
import com.ximalaya.ting.android.car.business.module.home.search.contract.SearchPresenter;
import com.ximalaya.ting.android.car.business.module.home.search.contract.SearchView;
import com.ximalaya.ting.android.car.business.module.home.search.presenter.SearchPresenterImpl;
import com.ximalaya.ting.android.car.carbusiness.trace.TraceBuilder;
import com.ximalaya.ting.android.car.config.AppConfig;
import com.ximalaya.ting.android.car.opensdk.model.search.IOTKeywordsBean;
import com.ximalaya.ting.android.car.trace.PageTraceHelper;
import com.ximalaya.ting.android.car.trace.TraceEventFactory;
import com.ximalaya.ting.android.car.ui.recycler.decoration.SpacingItemDecoration;
import com.ximalaya.ting.android.car.view.CarTabRecyclerView;
import com.ximalaya.ting.android.car.view.IconTextView;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import aspect.AspectManager;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.List;

@SuppressLint("ValidFragment")
public class SearchFragmentH extends CommonCarFragment<SearchPresenter> implements SearchView,
        View.OnClickListener  {

    private IconTextView clearIcon;

    public static SearchFragmentH newInstance() {
        Bundle args = new Bundle();
        SearchFragmentH f = new SearchFragmentH();
        f.setArguments(args);
        return f;
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.search_h;
    }

    private EditText searchEditText;

    private CarTabRecyclerView tabRecyclerView;
    private ViewPager viewPager;
    private RecyclerView historyRecyclerView;
    private RecyclerView suggestRecyclerView;
    private RecyclerView searchHistoryRecyclerView;
    private Group historyGroup;
    private Group resultGroup;
    private TextView backText;
    private TextView clearHistoryText;
    private View emptyView;
    private SearchHistoryAdapter historyAdapter;
    private SuggestAdapter suggestAdapter;
    /**
     * The last word searched or sent for suggestions, and empty after the field is cleared. The
     * text watcher compares it with the trimmed field text to skip repeated suggestion requests.
     */
    private String currentKeyword;
    /**
     * Words from the last showHistory call. It is null until then, and while it is null history
     * taps do nothing.
     */
    private List<String> historyWords;

    private void initViews() {
        searchHistoryRecyclerView = findViewById(R.id.search_history_recycler_view);
        historyRecyclerView = findViewById(R.id.search_history_lst);
        clearIcon = findViewById(R.id.search_clear);
        searchEditText = findViewById(R.id.search_edittext);
        backText = findViewById(R.id.search_back_text);
        clearHistoryText = findViewById(R.id.search_delete_history_text);
        viewPager = findViewById(R.id.search_viewpager);
        historyGroup = findViewById(R.id.history_group);
        resultGroup = findViewById(R.id.result_group);
        suggestRecyclerView = findViewById(R.id.suggest_recycler_view);
        emptyView = findViewById(R.id.empty_view);
        // All three views route to onClick, which dispatches on the view id.
        clearIcon.setOnClickListener(this);
        backText.setOnClickListener(this);
        clearHistoryText.setOnClickListener(this);

        tabRecyclerView = findViewById(R.id.rv_tabs);
        clearIcon.setVisibility(View.GONE);
        suggestRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        suggestAdapter = new SuggestAdapter();
        suggestRecyclerView.setAdapter(suggestAdapter);
        viewPager.setOffscreenPageLimit(AppConfig.getOffscreenPageLimit());

        // Both history lists share one spacing decoration. Each gets its own FlowLayoutManager,
        // because a RecyclerView layout manager can be attached to only one RecyclerView.
        SpacingItemDecoration disDecoration = new SpacingItemDecoration();
        searchHistoryRecyclerView.addItemDecoration(disDecoration);
        FlowLayoutManager layoutManager = new FlowLayoutManager();
        layoutManager.setAutoMeasureEnabled(true);
        searchHistoryRecyclerView.setLayoutManager(layoutManager);

        historyRecyclerView.addItemDecoration(disDecoration);
        FlowLayoutManager layoutManager1 = new FlowLayoutManager();
        layoutManager1.setAutoMeasureEnabled(true);
        historyRecyclerView.setLayoutManager(layoutManager1);

        // historyWords is still null here, so the first history adapter has no words until
        // showHistory supplies them.
        setupHistoryAdapter();

        // Passes a supplier that returns a new page trace builder tagged with the search page on
        // each call.
        PageTraceHelper.bindTracePage(viewPager, () -> {
            TraceBuilder builder = TraceEventFactory.pageTrace();
            builder.setPage("searchPage");
            return builder;
        });

        if (AppConfig.showEmptyView) {
            emptyView.setVisibility(View.VISIBLE);
        }

    }

    private void setupHistoryAdapter() {
        // Rebuilt from historyWords on every call, so it reflects the latest list and the current
        // device type.
        historyAdapter = new SearchHistoryAdapter(historyWords);

        // Tablets show history in searchHistoryRecyclerView and phones in historyRecyclerView. The
        // other list gets a null adapter so the words appear only once.
        if (DeviceUtils.isTablet()) {
            searchHistoryRecyclerView.setAdapter(historyAdapter);
            historyRecyclerView.setAdapter(null);
        } else {
            searchHistoryRecyclerView.setAdapter(null);
            historyRecyclerView.setAdapter(historyAdapter);
        }

        historyAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            applyHistoryWord(i);
        });
    }

    private void applyHistoryWord(int i) {
        if (historyWords == null) {
            return;
        }
        hideSoftInput();
        String word = historyWords.get(i);
        // search runs before setText and stores the word in currentKeyword. When setText fires the
        // text watcher, it sees an equal keyword and sends no suggestion request.
        search(historyWords.get(i));
        searchEditText.setText(word);
        searchEditText.setSelection(word.length());
        clearIcon.setVisibility(View.VISIBLE);
    }

    private void bindListeners() {
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable == null) {
                    return;
                }
                // Example: typing "ab" after "a" requests suggestions for "ab". Adding a trailing
                // space trims back to "ab", which matches currentKeyword, so nothing is sent.
                String keyword = editable.toString().trim();
                // An empty or all-space field clears the suggestions and hides the clear icon.
                if (TextUtils.isEmpty(keyword)) {
                    getPresenter().clearSuggestions();
                    clearIcon.setVisibility(View.GONE);
                    currentKeyword = "";
                    return;
                }
                clearIcon.setVisibility(View.VISIBLE);
                // currentKeyword is reset when the text is empty. Only a different
                // non-empty word triggers a new request.
                if (TextUtils.equals(keyword, currentKeyword)) {
                    return;
                }
                currentKeyword = keyword;
                getPresenter().loadSuggestions(keyword);
            }
        });
        searchEditText.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard's search action is handled. An empty trimmed keyword shows a toast
            // and returns true to consume the action; a performed search and any other action
            // return false.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideSoftInput();
                String keyword = v.getText().toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    ToastUtils.show("请输入关键字!");
                    return true;
                }
                search(keyword);
                // The trace is logged only after search has started for a non-empty keyword.
                TraceBuilder builder = TraceEventFactory.itemTrace();
                builder.setPage("searchPage");
                builder.setAction("searchGoIcon");
                builder.put("searchWord", keyword.toString());
                builder.build();
            }
            return false;
        });
        suggestAdapter.setOnItemClickListener((adapter, view, position) -> {
            String keyword = suggestAdapter.getData().get(position).getKeyword();
            // Suggestions with an empty keyword are ignored. Otherwise the same
            // search-then-setText order as a history tap keeps the watcher from requesting
            // suggestions again.
            if (TextUtils.isEmpty(keyword)) {
                return;
            }
            search(keyword);
            searchEditText.setText(keyword);
            searchEditText.setSelection(keyword.length());
            clearIcon.setVisibility(View.VISIBLE);
        });
        // Opens the keyboard on the search field once the listeners are in place.
        showSoftInput(searchEditText);
    }

    @Override
    protected SearchPresenter createPresenter() {
        return new SearchPresenterImpl();
    }


    @Override
    protected void initUi(Bundle savedInstanceState) {
        super.initUi(savedInstanceState);
        // The views must be looked up before bindListeners attaches to them and to suggestAdapter.
        initViews();
        bindListeners();
    }

    @Override
    public void showHistory(List<String> words) {
        resultGroup.setVisibility(View.GONE);
        suggestRecyclerView.setVisibility(View.GONE);
        historyGroup.setVisibility(View.VISIBLE);
        // The list is stored before setupHistoryAdapter runs, so the new adapter and later history
        // taps use the same words.
        this.historyWords = words;
        setupHistoryAdapter();
    }

    @Override
    public void hideHistoryGroup() {
        historyGroup.setVisibility(View.GONE);
    }

    @Override
    public void onSearchCleared() {
    }

    @Override
    public void showSuggestions(List<IOTKeywordsBean> list) {
        suggestRecyclerView.setVisibility(View.VISIBLE);
        historyGroup.setVisibility(View.GONE);
        resultGroup.setVisibility(View.GONE);
        suggestAdapter.setNewData(list);
    }

    @Override
    public void onClick(View view) {
        // The join point built from the static part carries this fragment and the clicked view.
        // PluginAgent receives it first, then AspectManager gets it with a SearchClickClosure
        // whose array follows onClickBody's parameter order.
        JoinPoint joinPoint = Factory.makeJP(joinPointHolder, this, this, view);
        PluginAgent.aspectOf().onClick(joinPoint);
        AspectManager.aspectOf().beforeOnClick(new SearchClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    @Override
    public String returnLogicPageTitle() {
        return "搜索页";
    }

    // Actual click handling, run through the around closure
    static final void onClickBody(SearchFragmentH fragment, View v, JoinPoint joinPoint) {
        // A view with none of the three ids falls through without any action.
        int id = v.getId();
        if (id == R.id.search_clear) {
            // The field text is captured before clearing so the trace records the deleted word. It
            // is null when the field has no Editable.
            String text = fragment.searchEditText.getText() != null ? fragment.searchEditText.getText().toString() : null;
            fragment.searchEditText.setText("");
            // Suggestions and currentKeyword are reset here as well as by the text watcher, and
            // the keyboard is reopened for new input.
            fragment.getPresenter().clearSuggestions();
            fragment.currentKeyword = "";
            fragment.showSoftInput(fragment.searchEditText);

            TraceBuilder builder = TraceEventFactory.itemTrace();
            builder.setPage("searchPage");
            builder.setAction("searchWordDelete");
            builder.put("searchWord", text);
            builder.build();
        } else if (id == R.id.search_back_text) {
            fragment.onBackPressed();
        } else if (id == R.id.search_delete_history_text) {
            // deleteHistory logs its own dialog trace, so this branch records two traces: the
            // dialog confirmation, then the delete-history action.
            fragment.deleteHistory();
            TraceBuilder builder = TraceEventFactory.itemTrace();
            builder.setPage("searchPage");
            builder.setAction("searchHistoryWordDelete");
            builder.build();
        }
    }


    /**
     * Set in the static block below. It is declared first so its null initializer does not
     * overwrite that assignment.
     */
    private static JoinPoint.StaticPart joinPointHolder = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory joinPointFactory = new Factory("SearchFragmentH.java", SearchFragmentH.class);
        joinPointHolder = joinPointFactory.makeSJP("method-execution",
                joinPointFactory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.car.business.module.home.search.SearchFragmentH", "android.view.View", "v", "", "void"), 297);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Rebuilds the history adapter so the words move to the list that matches the device type
        // after the change.
        setupHistoryAdapter();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        hideSoftInput();
    }

    private void deleteHistory() {
        // Both requests go to the presenter. This method changes no views itself; it only shows a
        // toast and logs a trace.
        getPresenter().deleteAllHistory();
        getPresenter().clearSuggestions();
        ToastUtils.show("删除成功");
        TraceBuilder builder = TraceEventFactory.itemTrace();
        builder.setPage("searchDeleteDialogPage");
        builder.setAction("dialogOk");
        builder.build();
    }


    private void search(String keyword) {
        // currentKeyword is set before the canUpdateUi check, so the text watcher still skips this
        // word even when the UI update is skipped.
        this.currentKeyword = keyword;
        if (!canUpdateUi()) return;
        getPresenter().search(keyword);
        historyGroup.setVisibility(View.GONE);
        suggestRecyclerView.setVisibility(View.GONE);
        hideSoftInput();
        // Each search gets a new pager adapter, which rebuilds every tab page for the new keyword.
        // a() gives the page count from SearchTabs.tabs, and c builds the page at a position with
        // a bundle that holds only the search word.
        viewPager.setAdapter(new androidx.fragment.app.i_2(getChildFragmentManager(), 1) {
            @Override
            public int a() {
                return SearchTabs.tabs.size();
            }

            @Override
            public Fragment c(int position) {
                Bundle args = new Bundle();
                args.putString("bundle_key_search_word", keyword);
                return SearchTabs.tabs.get(position).createFragment(args);
            }
        });

        // The tab bar is bound to the pager after its adapter is set, and lists the tabs in
        // SearchTabs.tabs order.
        tabRecyclerView.setData(SearchTabs.tabs).bindViewPager(viewPager)
                .setTraceFrom("搜索页")
                .build();
        resultGroup.setVisibility(View.VISIBLE);
    }
}

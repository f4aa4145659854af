/*
 * A city picker screen that combines a search box, a location label, a flow of history chips, a
 * hot-city grid and a search-result list; the presenter supplies data through the show and hide
 * methods. Four flags record what was last shown, so clearing the search text or rotating the
 * screen can restore the right groups without asking the presenter again. Taps on chips, grid
 * cells and result rows go through small listener classes to selectCity, which hands the city to
 * the presenter. Rotation applies constraint sets, cloned from both orientation layouts, to the
 * root that is already inflated.
 */
package com.ximalaya.ting.android.car.business.module.home.radio;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.TransitionSet;

import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.CommonCarFragment;
import com.ximalaya.ting.android.car.base.util.DeviceUtils;
import com.ximalaya.ting.android.car.base.util.ResourceUtils;
import com.ximalaya.ting.android.car.base.util.ToastUtils;
import com.ximalaya.ting.android.car.business.module.home.radio.adapter.CityItemAdapter;
import com.ximalaya.ting.android.car.business.module.home.radio.adapter.CitySearchResultAdapterH;
import com.ximalaya.ting.android.car.business.module.home.radio.contract.SelectCityPresenter;
import com.ximalaya.ting.android.car.business.module.home.radio.contract.SelectCityView;
import com.ximalaya.ting.android.car.business.module.home.radio.presenter.SelectCityPresenterImpl;
import com.ximalaya.ting.android.car.carbusiness.trace.TraceBuilder;
import com.ximalaya.ting.android.car.carbusiness.reqeust.bean.City;
import com.ximalaya.ting.android.car.trace.TraceEventFactory;
import com.ximalaya.ting.android.car.view.IconTextView;
import com.ximalaya.ting.android.car.view.flowlayout.FlowLayout;

import java.util.List;

public class SelectCityFragmentH extends CommonCarFragment<SelectCityPresenter> implements SelectCityView, View.OnClickListener {
    private EditText searchEditText;
    private IconTextView searchDeleteIcon;
    private Button backButton;
    private TextView locationText;
    FlowLayout historyFlowLayout;
    private RecyclerView hotCityRecycler;
    private Group defaultGroup;
    Group historyGroup;
    private Group hotCityGroup;
    private RecyclerView searchResultRecycler;
    private Group noResultGroup;
    private ConstraintLayout rootLayout;


    private CitySearchResultAdapterH searchResultAdapter;
    private CityItemAdapter hotCityAdapter;
    /**
     * Package-visible so the clear-history listener can reset it. It is read when the search text
     * is cleared or the orientation changes, to decide whether the history group comes back.
     */
    boolean hasHistory;
    private boolean hasHotCities;
    /**
     * True while the no-result message is the current state. Rotation then keeps every default
     * group hidden.
     */
    private boolean isSearchEmpty;
    /**
     * Lets a rotation show the result list again.
     */
    private boolean hasSearchResults;
    /**
     * Both sets are cloned from the two orientation layouts in setupTransitions and applied to the
     * root on rotation.
     */
    private ConstraintSet landscapeConstraints = new ConstraintSet();
    private ConstraintSet portraitConstraints = new ConstraintSet();
    private TransitionSet transitionSet = new TransitionSet();

    /**
     * Must run after findViews, because every view used here is assigned there.
     */
    private void bindListeners() {
        backButton.setOnClickListener(this);
        searchDeleteIcon.setOnClickListener(this);
        locationText.setOnClickListener(this);

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Whitespace-only text counts as empty. For example, "  " trims to nothing and
                // takes the reset branch, while " ab" is sent to the presenter untrimmed.
                if (!TextUtils.isEmpty(s.toString().trim()) && s.length() > 0) {
                    getPresenter().searchCities(s.toString());
                } else {
                    // Empty input: leave search mode and show the default lists again
                    isSearchEmpty = false;
                    noResultGroup.setVisibility(View.GONE);
                    hasSearchResults = false;
                    searchResultRecycler.setVisibility(View.GONE);
                    searchDeleteIcon.setVisibility(View.GONE);

                    defaultGroup.setVisibility(View.VISIBLE);
                    // The history and hot groups come back only if their last show call had data.
                    if (hasHistory) {
                        historyGroup.setVisibility(View.VISIBLE);
                    }
                    if (hasHotCities) {
                        hotCityGroup.setVisibility(View.VISIBLE);
                    }
                }

            }
        });
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key is handled here. Any other action skips this block and
                // returns false.
                if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                    CharSequence text = v.getText();
                    // Blank input shows a toast and returns true, which consumes the action, so no
                    // search runs.
                    if (text == null || "".equals(text.toString().trim()) || v.getText().length() == 0) {
                        ToastUtils.showToast("请输入关键字!");
                        return true;
                    }
                    // The keyboard is hidden before searching, so the results are not covered.
                    hideSoftInput();
                    getPresenter().searchCities(String.valueOf(text));


                    TraceBuilder builder = TraceEventFactory.createBuilder();
                    builder.setPage("selectCityPage");
                    builder.setItem("searchGoIcon");
                    builder.putParam("searchWord", String.valueOf(text));
                    builder.send();
                }
                // Returning false after a search lets the editor's default handling still run.
                return false;
            }
        });
    }

    private void findViews() {
        searchEditText = findViewById(R.id.et_search_input);
        searchDeleteIcon = findViewById(R.id.icon_search_delete);
        backButton = findViewById(R.id.btn_back);
        locationText = findViewById(R.id.tv_location);
        historyFlowLayout = findViewById(R.id.flow_history);
        hotCityRecycler = findViewById(R.id.rv_hot);
        defaultGroup = findViewById(R.id.group_default);
        historyGroup = findViewById(R.id.group_history);
        hotCityGroup = findViewById(R.id.group_hot);
        searchResultRecycler = findViewById(R.id.rv_search);
        // The result list gets its linear layout once, here. The hot grid's layout manager is set
        // in showHotCities and on rotation, because its column count depends on orientation.
        searchResultRecycler.setLayoutManager(new LinearLayoutManager(_mActivity));
        noResultGroup = findViewById(R.id.group_no_result);
        rootLayout = findViewById(R.id.cl_root_layout);

        // Opens the keyboard on the search field as soon as the views exist; onSupportInvisible
        // hides it again.
        showSoftInput(searchEditText);
    }

    @Override
    public String returnLogicPageTitle() {
        return "城市定位";
    }

    public static SelectCityFragmentH newInstance() {

        Bundle args = new Bundle();

        SelectCityFragmentH fragment = new SelectCityFragmentH();
        // The arguments are an empty bundle, and nothing in this class reads them back.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected SelectCityPresenter createPresenter() {
        return new SelectCityPresenterImpl();
    }

    @Override
    public int getContainerLayoutId() {
        // Orientation is read once, when the view is built. Later rotations keep this inflated
        // layout and swap constraint sets in onConfigurationChanged.
        return DeviceUtils.isLandscape() ? R.layout.fragment_select_city_layout_h : R.layout.fragment_select_city_layout_v;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        super.initUi(savedInstanceState);
        setupTransitions();
        // Views must be found before listeners are bound, or bindListeners would dereference null
        // fields.
        findViews();
        bindListeners();
    }

    @Override
    public void onClick(View v) {
        // One handler serves the back button, the delete icon and the location label, told apart
        // by view id.
        int id = v.getId();
        if (id == R.id.btn_back) {
            goBack();
        } else if (id == R.id.icon_search_delete) {

            TraceBuilder builder = TraceEventFactory.createBuilder();
            builder.setPage("selectCityPage");
            builder.setItem("searchWordDelete");
            builder.send();

            // Clearing the text fires afterTextChanged, which runs the empty-input reset and
            // brings back the default lists.
            searchEditText.setText("");
            searchDeleteIcon.setVisibility(View.GONE);
        } else if(id == R.id.tv_location) {
            // The label text that results is set only through showLocatedCity or showRelocateHint.
            getPresenter().locateCity();

            TraceBuilder builder = TraceEventFactory.createBuilder();
            builder.setPage("selectCityPage");
            builder.setItem("cityLocation");
            builder.send();
        }
    }

    @Override
    public void setSearchDeleteVisibility(int visibility) {
        // Part of the view interface, so callers outside this class can toggle the delete icon.
        searchDeleteIcon.setVisibility(visibility);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Re-apply the constraints of the current orientation and restore group visibilities
        if (DeviceUtils.isLandscape()) {
            // The landscape set was cloned from the horizontal layout, so applying it rearranges
            // the existing root instead of inflating a new one.
            landscapeConstraints.applyTo(rootLayout);
            if (hasSearchResults) {
                searchResultRecycler.setVisibility(View.VISIBLE);
            }
            // With no results, only the no-result group is shown and the method returns early. In
            // that case the grid column count and the delete icon below are not updated.
            if (isSearchEmpty) {
                noResultGroup.setVisibility(View.VISIBLE);
                hotCityGroup.setVisibility(View.GONE);
                historyGroup.setVisibility(View.GONE);
                defaultGroup.setVisibility(View.GONE);
                return;
            } else {
                if (hasHistory) {
                    historyGroup.setVisibility(View.VISIBLE);
                }
                if (hasHotCities) {
                    hotCityGroup.setVisibility(View.VISIBLE);
                }
            }
        } else {
            portraitConstraints.applyTo(rootLayout);
            if (hasSearchResults) {
                searchResultRecycler.setVisibility(View.VISIBLE);
            }
            if (isSearchEmpty) {
                noResultGroup.setVisibility(View.VISIBLE);
                hotCityGroup.setVisibility(View.GONE);
                historyGroup.setVisibility(View.GONE);
                defaultGroup.setVisibility(View.GONE);
                return;
            } else {
                if (hasHistory) {
                    historyGroup.setVisibility(View.VISIBLE);
                }
                if (hasHotCities) {
                    hotCityGroup.setVisibility(View.VISIBLE);
                }
            }
        }
        // The grid is rebuilt so its column count follows the new orientation.
        hotCityRecycler.setLayoutManager(new GridLayoutManager(getContext(), DeviceUtils.isLandscape() ? 6 : 4, RecyclerView.VERTICAL, false));
        // The delete icon follows the current text and shows only when the field is non-empty.
        searchDeleteIcon.setVisibility(TextUtils.isEmpty(searchEditText.getText().toString()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Keeps the keyboard from staying open after the page is covered or left.
        hideSoftInput();
    }

    @Override
    public void showLocatedCity(City city) {
        locationText.setText(city.getName());
    }

    @Override
    public void showRelocateHint() {
        // Puts a retry prompt in the location label; tapping the label calls locateCity again
        // through onClick.
        locationText.setText("重新获取定位");
    }

    @Override
    public void showHistoryCities(List<City> cities) {
        // Null or empty input clears the flag but leaves the group's visibility as it was;
        // hideHistory is the call that hides the group.
        if (cities == null || cities.size() == 0) {
            hasHistory = false;
            return;
        }
        hasHistory = true;
        historyGroup.setVisibility(View.VISIBLE);
        // Old chips are removed first, so repeated calls rebuild the flow rather than append to
        // it.
        historyFlowLayout.removeAllViews();

        for (int i = 0; i < cities.size(); i++) {
            View view = LayoutInflater.from(_mActivity).inflate(R.layout.adapter_city_item_radio, null);
            TextView tvName = view.findViewById(R.id.tv_name);
            tvName.setText(cities.get(i).getName());


            historyFlowLayout.addView(view);

            // Each chip gets its own listener, holding index i into the same list passed here.
            view.setOnClickListener(new SearchResultClickListener(this, cities, i));
        }

        // Trailing trash icon that clears the history
        IconTextView tvClear = new IconTextView(_mActivity);
        // The trash icon is a square sized from dimension resources, with a top margin. It is
        // added after every chip, so it sits at the end of the flow.
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams((int) _mActivity.getResources().getDimension(R.dimen.dp_160), (int) _mActivity.getResources().getDimension(R.dimen.dp_160));
        lp.setMargins(0, (int) _mActivity.getResources().getDimension(R.dimen.dp_52), 0, 0);
        tvClear.setLayoutParams(lp);
        tvClear.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getDimension(R.dimen.sp_34));
        tvClear.setTextColor(ResourceUtils.getColor(R.color.c_434343));
        tvClear.setText(R.string.icon_trash);
        historyFlowLayout.addView(tvClear);
        // ClearHistoryClickListener clears the presenter's history, removes the chips, resets
        // hasHistory and hides the group.
        tvClear.setOnClickListener(new ClearHistoryClickListener(this));
    }

    @Override
    public void showHotCities(List<City> cities) {
        // Empty input leaves the grid's current visibility alone and only clears the flag.
        if (cities == null || cities.size() == 0) {
            hasHotCities = false;
            return;
        }
        hasHotCities = true;
        hotCityGroup.setVisibility(View.VISIBLE);
        // The grid uses 6 columns in landscape and 4 in portrait, so 10 hot cities take 2 rows
        // (6+4) in landscape and 3 rows (4+4+2) in portrait.
        hotCityRecycler.setLayoutManager(new GridLayoutManager(getContext(), DeviceUtils.isLandscape() ? 6 : 4, RecyclerView.VERTICAL, false));
        // A new adapter is made on each call, and the item listener gets the same list, so tap
        // positions index it directly.
        hotCityAdapter = new CityItemAdapter(R.layout.adapter_city_item_radio, cities);
        hotCityRecycler.setAdapter(hotCityAdapter);
        hotCityAdapter.setOnItemClickListener(new HotCityItemClickListener(this, cities));
    }

    @Override
    public void showSearchResults(List<City> cities) {
        // Leaving the no-result state here means a later rotation shows this list rather than the
        // no-result group.
        isSearchEmpty = false;
        noResultGroup.setVisibility(View.GONE);
        hasSearchResults = true;
        searchResultRecycler.setVisibility(View.VISIBLE);
        searchDeleteIcon.setVisibility(View.VISIBLE);

        searchResultAdapter = new CitySearchResultAdapterH(R.layout.adapter_search_result, cities);
        searchResultRecycler.setAdapter(searchResultAdapter);
        // Rows here report taps through HistoryItemClickListener, which selects the city and
        // traces the tap.
        searchResultAdapter.setOnItemClickListener(new HistoryItemClickListener(this, cities));
    }

    @Override
    public void showSearchEmpty() {
        // The flag makes rotation keep the default groups hidden while this message shows.
        isSearchEmpty = true;
        noResultGroup.setVisibility(View.VISIBLE);
        if (searchResultAdapter != null) {
            // Old rows are dropped so they don't stay behind the no-result message.
            searchResultAdapter.setNewData(null);
            searchResultAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showEmptyState() {
        // Hides the result list and every default group, and marks the no-result state so rotation
        // keeps this layout.
        hasSearchResults = false;
        searchResultRecycler.setVisibility(View.GONE);
        defaultGroup.setVisibility(View.GONE);
        historyGroup.setVisibility(View.GONE);
        hotCityGroup.setVisibility(View.GONE);
        isSearchEmpty = true;
        noResultGroup.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideHistory() {
        // Clearing the flag stops text-clearing and rotation from showing history again.
        hasHistory = false;
        historyGroup.setVisibility(View.GONE);
    }

    @Override
    public void goBack() {
        onBackPressed();
    }

    /**
     * Package-visible so the click listeners in this package can route a chosen city to the
     * presenter.
     */
    final void selectCity(City item) {
        getPresenter().selectCity(item);
    }

    private void setupTransitions() {
        // Uses the same title that returnLogicPageTitle returns.
        setPageTitle("城市定位");
        // Builds a fade-out that runs first, followed by a bounds change and a fade-in that run
        // together.
        transitionSet.setOrdering(TransitionSet.ORDERING_SEQUENTIAL).addTransition(new Fade(Fade.OUT))
                .addTransition(new TransitionSet()
                        .setOrdering(TransitionSet.ORDERING_TOGETHER)
                        .addTransition(new ChangeBounds())
                        .addTransition(new Fade(Fade.IN)));
        // Both layouts are cloned up front, so each orientation's constraints are ready before the
        // first rotation.
        landscapeConstraints.clone(_mActivity, R.layout.fragment_select_city_layout_h);
        portraitConstraints.clone(_mActivity, R.layout.fragment_select_city_layout_v);
    }
}

/*
 * Lets the user pick a city from a search suggestion list, a history grid or a hot-city grid. At
 * start the view model is asked to load its city lists, and the results come back through LiveData
 * that fill the adapters and show or hide each section. Typing in the search box writes an
 * INPUTTING state with the keyword into the view model's search state, and the delete icon writes
 * an IDLE state. The observer of that state updates the input, keyboard, delete icon and
 * suggestion highlight. Picking any city passes it to the view model, closes the page and sends a
 * tracking event.
 */
package com.ximalaya.ting.app.ui.main.radio

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.databinding.ActivitySelectCityBinding
import com.ximalaya.ting.app.ui.main.radio.SelectCityViewModel.SearchState
import com.ximalaya.ting.app.ui.main.radio.SelectCityViewModel.SearchStateCode.IDLE
import com.ximalaya.ting.app.ui.main.radio.SelectCityViewModel.SearchStateCode.INPUTTING
import com.ximalaya.ting.app.ui.main.radio.model.LocationCity
import com.ximalaya.ting.base.utils.ext.arch.observeLiveData
import com.ximalaya.ting.common.manager.location.LocationManager
import com.ximalaya.ting.common.utils.ext.gone
import com.ximalaya.ting.common.utils.ext.toggleVisibleOrGone
import com.ximalaya.ting.common.utils.ext.visible
import app.trace.TraceManager2
import com.therouter.router.Route
import com.ximalaya.ting.base.view.BaseMvvmBindingActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseMvvmBindingActivity::class)
@Route(path = "/activity/SelectCityActivity")
class SelectCityActivity : Hilt_SelectCityActivity<ActivitySelectCityBinding, SelectCityViewModel>(),
    View.OnClickListener {

    /**
     * History and hot grids use separate CityAdapter instances so that each keeps its own list.
     */
    private val mHotCityAdapter by lazy { CityAdapter() }

    private val mHistoryCityAdapter by lazy { CityAdapter() }

    private val mSuggestionAdapter by lazy { CitySuggestionAdapter() }

    /**
     * Fetched lazily, the first time an IDLE state needs to hide the keyboard.
     */
    private val mInputMethodManager by lazy {
        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }

    override fun onBindLayout(): Int {
        return R.layout.activity_select_city
    }

    override fun onBindVariableId(): MutableList<Pair<Int, Any?>> {
        return mutableListOf(2 to mViewModel)
    }

    /**
     * Results are not returned here; they arrive through the LiveData observed in
     * initViewObservable.
     */
    override fun initData() {
        super.initData()
        mViewModel.getCityList()
        mViewModel.getHistoryCityList()
        mViewModel.getHotCityList()
    }

    override fun initListener() {
        super.initListener()
        // The three list handlers differ only in the code passed to click. The item is cast to a
        // nullable City, and handleCityItemClick closes the page even when it is null, so the
        // tracked city name may be null.
        mSuggestionAdapter.setOnDebouncedItemClick { adapter, view, position ->
            val city = adapter.getItem(position) as LocationCity.City?
            handleCityItemClick(city)
            TraceManager2.EventBuilder().apply {
                click(61779, null, null)
                putProperty("city", city?.name)
                putProperty("currPage", "定位设置页") //当前页面
                send()
            }
        }
        mHistoryCityAdapter.setOnDebouncedItemClick { adapter, view, position ->
            val city = adapter.getItem(position) as LocationCity.City?
            handleCityItemClick(city)
            TraceManager2.EventBuilder().apply {
                click(61781, null, null)
                putProperty("city", city?.name)
                putProperty("currPage", "定位设置页") //当前页面
                send()
            }
        }
        mHotCityAdapter.setOnDebouncedItemClick { adapter, view, position ->
            val city = adapter.getItem(position) as LocationCity.City?
            handleCityItemClick(city)
            TraceManager2.EventBuilder().apply {
                click(61782, null, null)
                putProperty("city", city?.name)
                putProperty("currPage", "定位设置页") //当前页面
                send()
            }
        }
        // Only gaining focus is tracked. Losing focus, including the clearFocus done for an IDLE
        // state, sends nothing.
        requireBinding().etSearch.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus){
                TraceManager2.EventBuilder().apply {
                    click(61778, null, null)
                    putProperty("currPage", "定位设置页") //当前页面
                    send()
                }
            }
        }
    }

    /**
     * A new instance is built on each call because a layout manager can be attached to only one
     * RecyclerView, and both the history and hot grids need one.
     */
    private fun getFlexboxLayoutManager() : FlexboxLayoutManager{
        return FlexboxLayoutManager(this).apply {
            this.flexDirection = FlexDirection.ROW
            this.justifyContent = JustifyContent.FLEX_START
        }
    }

    override fun initView() {
        requireBinding().rvSuggestion.apply {
            adapter = mSuggestionAdapter
            layoutManager = LinearLayoutManager(this@SelectCityActivity, RecyclerView.VERTICAL, false)
        }
        requireBinding().rvHistory.apply {
            adapter = mHistoryCityAdapter
            layoutManager = getFlexboxLayoutManager()
        }
        requireBinding().rvPopular.apply {
            adapter = mHotCityAdapter
            layoutManager = getFlexboxLayoutManager()
        }
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Null text is ignored.
                val strValue = s?.toString() ?: return
                val preState = mViewModel.searchStateLiveData.value
                // Guard against feedback. When the IDLE branch of toggleSearchState calls
                // setText(keyword), this callback fires again with the same text. LiveData has
                // already stored the IDLE value, so the keywords match and no INPUTTING state
                // overwrites it. For example, the delete icon posts IDLE with "", and setText("")
                // then returns here.
                if (preState?.keyword == strValue) {
                    return
                }
                mViewModel.searchStateLiveData.value = SearchState(INPUTTING,strValue)
            }
            override fun afterTextChanged(s: Editable?) {}
        }
        requireBinding().etSearch.addTextChangedListener(watcher)
        requireBinding().backIconView.setOnClickListener(this)
        requireBinding().searchDeleteIconView.setOnClickListener(this)
        requireBinding().deleteIconView.setOnClickListener(this)
    }

    /**
     * 处理城市定位切换的操作
     */
    @Synchronized
    private fun handleCityItemClick(city: LocationCity.City?) {
        // A null city skips the view model, but the page still finishes.
        city?.apply {
            mViewModel.handleCityItemClick(this)
        }
        finishActivity()
    }

    override fun initViewObservable() {
        observeLiveData(mViewModel.searchStateLiveData,this::toggleSearchState)
        observeLiveData(mViewModel.showSuggestion,this::toggleSuggestionVisible)
        observeLiveData(mViewModel.suggestionList,this::submitSuggestionList)
        observeLiveData(mViewModel.locationCityLiveData,this::submitCityList)
        observeLiveData(mViewModel.historyCityLiveData,this::submitHistoryList)
        observeLiveData(mViewModel.hotCityLiveData,this::submitHotCityList)
    }

    private fun submitCityList(locationCity: LocationCity?){
    }

    /**
     * A null or empty list hides the whole history group and leaves the adapter's previous items
     * in place. A non-empty list is submitted and the group is shown.
     */
    private fun submitHistoryList(list: List<LocationCity.City>?){
        if (list?.size ?: 0 != 0){
            mHistoryCityAdapter.submitList(list)
            requireBinding().groupHistory.visible()
        }else{
            requireBinding().groupHistory.gone()
        }
    }

    /**
     * Same rule as the history list, applied to the hot-city group.
     */
    private fun submitHotCityList(list: List<LocationCity.City>?){
        if (list?.size ?: 0 != 0){
            mHotCityAdapter.submitList(list)
            requireBinding().groupPopular.visible()
        }else{
            requireBinding().groupPopular.gone()
        }
    }

    /**
     * A null list keeps the suggestions already shown.
     */
    private fun submitSuggestionList(list: List<LocationCity.City>?){
        list?.apply {
            mSuggestionAdapter.submitList(this)
        }
    }

    private fun toggleSuggestionVisible(boolean: Boolean){
        requireBinding().rvSuggestion.toggleVisibleOrGone(boolean)
    }

    private fun toggleSearchState(state: SearchState){
        val keyword = state.keyword
        requireBinding().apply {
            // IDLE writes its keyword into the input, drops focus, hides the keyboard and hides
            // the delete icon. Every other code only shows the delete icon.
            when(state.code) {
                IDLE -> {
                    this.etSearch.setText(keyword)
                    this.etSearch.clearFocus()
                    mInputMethodManager.hideSoftInputFromWindow(this.etSearch.windowToken, 0)
                    this.searchDeleteIconView.gone()
                }
                else -> {
                    this.searchDeleteIconView.visible()
                }
            }
            // The highlight changes only for INPUTTING, so any other non-IDLE code keeps the
            // previous highlight text.
            if (state.code == INPUTTING) {
                mSuggestionAdapter.highlightText = state.keyword
            }
        }
    }

    /**
     * The clicked view is matched by identity against the binding's views; other views fall
     * through with no effect.
     */
    override fun onClick(v: View?) {
        requireBinding().apply {
            when(v) {
                this.backIconView -> {
                    TraceManager2.EventBuilder().apply {
                        click(61783, null, null)
                        putProperty("currPage", "定位设置页") //当前页面
                        send()
                    }
                    finish()
                }
                // Posting IDLE with an empty keyword makes the observer clear the input and hide
                // the keyboard.
                this.searchDeleteIconView -> mViewModel.searchStateLiveData.value = SearchState(IDLE,"")
                this.deleteIconView -> mViewModel.clearHistoryCityList()
            }
        }
    }

    /**
     * A page view is sent on every resume, including when the user returns from another screen,
     * and it carries the city currently reported by LocationManager.
     */
    override fun onResume() {
        super.onResume()
        TraceManager2.EventBuilder().apply {
            pageView(61776, "定位设置页", null)
            putProperty("location", LocationManager.getCity())
            putProperty("is_get_location", "false")
            putProperty("currPage", "定位设置页") //当前页面
            send()
        }
    }
}

/*
 * Runs a search screen in which the text field and word lists write a SearchViewModel state, and
 * the observers here turn each state into a panel: hot, history and suggestion words, or the
 * result area. Results come from five ASearchAdapterHolder objects, one per tab, which share one
 * RecyclerView. Selecting a tab writes searchFocus, and its observer swaps in that holder's layout
 * manager and adapter and follows its display state for the loading, empty and error views.
 * searchTextTraceSourceType records how a search began and is sent with a click event once the
 * state reaches SEARCHING or IDLE.
 */
package com.ximalaya.ting.app.ui.search.view

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.android.material.tabs.TabLayout
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.player.PlayStatusManager
import com.ximalaya.ting.app.ui.search.viewmodel.SearchViewModel
import com.ximalaya.ting.base.global.GlobalVariable
import com.ximalaya.ting.base.utils.NetUtil
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.base.widget.NetErrorView
import com.ximalaya.ting.common.utils.ext.iconfont
import com.ximalaya.ting.common.utils.ext.navigate
import com.ximalaya.ting.app.base.MediaBaseActivity
import com.therouter.router.Route
import dagger.hilt.android.AndroidEntryPoint
import app.trace.TraceManager2

/**
 * 搜索功能页面
 */
@AndroidEntryPoint(MediaBaseActivity::class)
@Route(path = "/activity/SearchActivity")
class SearchActivity : Hilt_SearchActivity<SearchViewModel>(), View.OnClickListener {

    /**
     * View references start as null and are filled in initView; findViewById leaves one null when
     * the bound layout (landscape or portrait) has no view with that id, so every use goes through
     * a null-safe call.
     */
    private var tvTitlePopular: TextView? = null
    private var tvTitleHistory: TextView? = null
    private var rvHistory: RecyclerView? = null
    private var tvDeleteHistory: TextView? = null
    private var tvIconSearch: TextView? = null
    private var rvSuggestion: RecyclerView? = null
    private var et: EditText? = null
    private var clSearchTips: ScrollView? = null
    private var clResult: ConstraintLayout? = null
    private var tvDelete: TextView? = null
    private var rvSearchResult: RecyclerView? = null
    private var clLoading: ConstraintLayout? = null
    private var clNoData: ConstraintLayout? = null
    private var rlError: NetErrorView? = null
    private var tvBack: TextView? = null
    private var rvSuggest: RecyclerView? = null
    private var tl: TabLayout? = null

    /**
     * Keyword passed in by the route; read from the intent extra in onCreate, handed to
     * setOutSuggestion and loadSuggestWords, and saved under "word" in onSaveInstanceState.
     */
    @JvmField
    var keyword: String? = null

    /**
     * 热门搜索适配器
     */
    private val mHotWordAdapter = TextAdapter()
    /**
     * 历史搜索适配器
     */
    private val mHistoryWordAdapter = TextAdapter()
    // 输入法管理器
    private val mInputMethodManager by lazy { getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager }

    /**
     * How the pending search was started: 1 typed, 3 history word, 4 field hint, 5 hot word, 6
     * suggestion; -1 means nothing is pending and no search click event will be sent.
     */
    private var searchTextTraceSourceType = -1

    /**
     * Display state of the tab observed last, kept so its observers can be removed before the next
     * tab's display state is observed.
     */
    private var mLastDisplayState: LiveData<ASearchAdapterHolder.DisplayState>? = null

    /**
     * Grid with two rows that scrolls horizontally, built in initView.
     */
    private lateinit var mSearchResultLayoutManager: GridLayoutManager

    /**
     * Built lazily so that mViewModel is only read when onCreate adds this holder to the list,
     * after super.onCreate; its callbacks route item clicks and play/pause presses to the methods
     * below.
     */
    private val mChosenSearchAdapterHolder by lazy {
        ChosenSearchAdapterHolder(this, mViewModel, { onClickMediaItem(it) }) { it, b ->
            onPlayPauseMediaItem(it, b)
        }
    }

    /**
     * Ordered the same as the tabs: index 0 is the chosen holder, then album, track, radio and
     * announcer. It is indexed directly by searchFocus, so the tab count and this list must line
     * up.
     */
    private val searchAdapterHolders = mutableListOf<ASearchAdapterHolder>()

    override fun enableTitleBar() = false

    override fun initView() {
        tvTitlePopular = findViewById(R.id.tv_title_popular)
        tvTitleHistory = findViewById(R.id.tv_title_history)
        rvHistory = findViewById(R.id.rv_history)
        tvDeleteHistory = findViewById(R.id.tv_delete_history)
        tvIconSearch = findViewById(R.id.tv_icon_search)
        rvSuggestion = findViewById(R.id.rv_suggestion)
        et = findViewById(R.id.et)
        clSearchTips = findViewById(R.id.cl_search_tips)
        clResult = findViewById(R.id.cl_result)
        tvDelete = findViewById(R.id.tv_delete)
        rvSearchResult = findViewById(R.id.rv_searchResult)
        clLoading = findViewById(R.id.cl_loading)
        clNoData = findViewById(R.id.cl_no_data)
        rlError = findViewById(R.id.rl_error)
        tvBack = findViewById(R.id.tv_back)
        rvSuggest = findViewById(R.id.rv_suggest)
        tl = findViewById(R.id.tl)

        tvBack?.iconfont(R.string.icon_left)
        tvDelete?.iconfont(R.string.icon_search_delete)
        tvDeleteHistory?.iconfont(R.string.icon_delete)
        tvIconSearch?.iconfont(R.string.icon_search)
        rvSearchResult?.overScrollMode = View.OVER_SCROLL_NEVER

        // Each list calls the flexboxLayoutManager getter, which returns a new manager, because a
        // RecyclerView layout manager can belong to only one RecyclerView.
        rvSuggest?.adapter = mHotWordAdapter
        rvSuggest?.layoutManager = flexboxLayoutManager
        rvHistory?.adapter = mHistoryWordAdapter
        rvHistory?.layoutManager = flexboxLayoutManager

        tvBack?.setOnClickListener(this)
        tvDelete?.setOnClickListener(this)
        tvDeleteHistory?.setOnClickListener(this)
        rlError?.setOnClickListener(this)

        mSearchResultLayoutManager = GridLayoutManager(mContext, 2, RecyclerView.HORIZONTAL, false)

        // On the keyboard's search action, a blank field searches for its hint if there is one and
        // otherwise resets to IDLE; returning true consumes the action, and other actions fall
        // through to default handling.
        et?.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val text = v.text.toString()
                if (text.isBlank()) {
                    mViewModel.run {
                        val hint = v.hint?.toString()
                        if (hint.isNullOrBlank())
                            state.value = SearchViewModel.SearchState(
                                SearchViewModel.SearchStateCode.IDLE, ""
                            )
                        else {
                            // Marks the search as coming from the hint, e.g. the route keyword
                            // that INIT_WITH_SUGGESTION put there as hint.
                            searchTextTraceSourceType = 4
                            state.value = SearchViewModel.SearchState(
                                SearchViewModel.SearchStateCode.SEARCHING, keyword = hint
                            )
                        }
                    }
                } else {
                    // Typed text keeps the source type 1 that onTextChanged set.
                    mViewModel.state.value =
                        SearchViewModel.SearchState(
                            SearchViewModel.SearchStateCode.SEARCHING,
                            text
                        )
                }
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        et?.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (s != null) {
                        val keyword = s.toString()
                        // Same keyword as the current state means the change came from the state
                        // observer's own setText (after SEARCHING or IDLE); without this return
                        // that echo would overwrite the state with INPUTTING.
                        if (mViewModel.state.value?.keyword == keyword) {
                            return
                        }
                        searchTextTraceSourceType = 1
                        mViewModel.state.value = SearchViewModel.SearchState(
                            SearchViewModel.SearchStateCode.INPUTTING,
                            keyword
                        )
                    }
                }

                override fun afterTextChanged(s: Editable?) {
                }

            }
        )

        // defaultFocusHighlightEnabled exists only from API 26, so the highlight is turned off on
        // each tab view only there; on a null TabLayout the range is just 0 and getTabAt returns
        // null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            for (j in 0..(tl?.tabCount ?: 0)) {
                tl?.getTabAt(j)?.view?.defaultFocusHighlightEnabled = false
                if (GlobalVariable.clearTabLayoutContentDescription) {
                    tl?.getTabAt(j)?.contentDescription = ""
                }
            }
        }

        tl?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    for (j in 0..(tl?.tabCount ?: 0)) {
                        tl?.getTabAt(j)?.view?.defaultFocusHighlightEnabled = false
                    }
                }
                // Writing searchFocus is what switches the result list, through its observer in
                // initViewObservable.
                mViewModel.searchFocus.value = tab?.position ?: 0

                TraceManager2.EventBuilder().run {
                    metaId = 61763
                    serviceId = "slipPage"
                    // Tab positions are reported one-based: the first tab (position 0) is sent as
                    // "1".
                    putProperty("searchTab", tab?.run { position + 1 }.toString())
                    putProperty("sea_con", mViewModel.state.value?.keyword)
                    putProperty("currPage", "searchPage")
                    putProperty("exploreType", "searchPage")
                    send()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })

        // 切换回来按照原状态
        val tabCount = tl?.tabCount ?: 0
        // Restores the tab from the view model's searchFocus, e.g. after the activity is
        // recreated; the bound check skips selection when the layout has fewer tabs.
        val index = mViewModel.searchFocus.value ?: 0
        if (index < tabCount) {
            tl?.let { it.selectTab(it.getTabAt(index)) }
        }

        mHotWordAdapter.setOnItemClickListener { adapter, view, position ->
            onHotWordItemClick(this, adapter, view, position)
        }
        mHistoryWordAdapter.setOnItemClickListener { adapter, view, position ->
            onHistoryWordItemClick(this, adapter, view, position)
        }

        rvSuggestion?.layoutManager = LinearLayoutManager(this)
        rvSuggestion?.adapter = mSuggestionAdapter
        // Hides the keyboard when the suggestion list is touched; returning false lets the list
        // still scroll and receive item clicks.
        rvSuggestion?.setOnTouchListener { view, event ->
            val inputMethodManager =
                getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return@setOnTouchListener false
            inputMethodManager.hideSoftInputFromWindow(et?.windowToken, 0)
            return@setOnTouchListener false
        }
        mSuggestionAdapter.setOnItemClickListener { adapter, view, position ->
            onRecommendItemClick(this, adapter, view, position)
        }

        mViewModel.run {
            // The route keyword goes to the view model, or an empty string when the route gave
            // none.
            setOutSuggestion(this@SearchActivity.keyword ?: "")
        }

        et?.setOnFocusChangeListener { v, hasFocus ->
            onSearchEditFocusChange(v, hasFocus)
        }
    }

    override fun initViewObservable() {
        // Both loads start before the observers below are attached; LiveData still delivers the
        // latest value once an observer is added while the activity is active.
        mViewModel.loadSuggestWords(keyword)
        mViewModel.loadHistoryWords(
            getSharedPreferences(SP_KEY, Context.MODE_PRIVATE)
        )

        // A null list is ignored; an empty list hides the title but is still submitted, clearing
        // the old chips.
        mViewModel.hotWords.observe(this) {
            if (it == null) return@observe
            if (it.isEmpty()) tvTitlePopular?.visibility = View.GONE
            else tvTitlePopular?.visibility = View.VISIBLE
            mHotWordAdapter.submitList(it)
        }
        mViewModel.historyWords.observe(this) {
            // Title, list and delete button hide together when there is no history; an empty list
            // is not submitted, so the old items stay in the hidden adapter.
            if (it.isNullOrEmpty()) {
                tvTitleHistory?.visibility = View.GONE
                rvHistory?.visibility = View.GONE
                tvDeleteHistory?.visibility = View.GONE
            } else {
                mHistoryWordAdapter.submitList(it)
                tvTitleHistory?.visibility = View.VISIBLE
                rvHistory?.visibility = View.VISIBLE
                tvDeleteHistory?.visibility = View.VISIBLE
            }
        }
        // Only SEARCHING and IDLE write the keyword back into the field and drop the keyboard;
        // that setText is caught by the equality check in onTextChanged.
        mViewModel.state.observe(this) {
            val keyword = it.keyword
            if (it.code == SearchViewModel.SearchStateCode.SEARCHING || it.code == SearchViewModel.SearchStateCode.IDLE) {
                et?.apply {
                    setText(keyword)
                    clearFocus()
                    mInputMethodManager.hideSoftInputFromWindow(windowToken, 0)
                }
                // All holders are cleared so the tabs that are not shown run the new keyword
                // later, when searchFocus selects them and finds them not started.
                searchAdapterHolders.forEach { it.clear() }
                // The event is sent once per search, then the type is reset; e.g. a hot word click
                // sets 5, the event carries "5", and the next state change sends nothing until a
                // new source is set.
                if (searchTextTraceSourceType != -1) {
                    NetUtil.checkNetToast()
                    TraceManager2.EventBuilder().run {
                        click(61761, null, null)
                        putProperty("sea_con", keyword)
                        putProperty("seach_type", searchTextTraceSourceType.toString())
                        putProperty("currPage", "searchPage")
                        send()
                    }
                    searchTextTraceSourceType = -1
                }
            }
            // 根据输入情况显示提示还是搜索结果
            if (it.code == SearchViewModel.SearchStateCode.SEARCHING) {
                clSearchTips?.visibility = View.GONE
                clResult?.visibility = View.VISIBLE
                // 切换到对应的搜索结果
                searchAdapterHolders[mViewModel.searchFocus.value ?: 0].search(keyword)

            } else {
                clSearchTips?.visibility = View.VISIBLE
                clResult?.visibility = View.GONE
            }
            // The clear button hides only when the field is reset (IDLE) or showing the route
            // suggestion; INPUTTING and SEARCHING show it.
            tvDelete?.visibility =
                if (it.code == SearchViewModel.SearchStateCode.IDLE
                    || it.code == SearchViewModel.SearchStateCode.INIT_WITH_SUGGESTION
                ) View.GONE else View.VISIBLE
            if (it.code == SearchViewModel.SearchStateCode.IDLE) {
                // Second clear for IDLE after the setText above; the keyword there is already "",
                // so both writes leave the field empty.
                et?.setText("")
            }
            if (it.code == SearchViewModel.SearchStateCode.INPUTTING) {
                mSuggestionAdapter.highlightText = it.keyword
            }
            // The route keyword is offered as the field's hint, not its text, and the keyboard
            // opens so the user can type at once or search the hint with a blank field.
            if (it.code == SearchViewModel.SearchStateCode.INIT_WITH_SUGGESTION) {
                if (!keyword.isNullOrBlank())
                    et?.hint = keyword
                et?.requestFocus()
                mInputMethodManager.showSoftInput(et, 0)
            }

        }
        // The value is used as an index into searchAdapterHolders, so it must stay within its five
        // entries.
        mViewModel.searchFocus.observe(this) { finalIndex ->
            val searchAdapterHolder = searchAdapterHolders[finalIndex]
            rvSearchResult?.run {
                layoutManager = searchAdapterHolder.layoutManager
                adapter = searchAdapterHolder.adapter
            }
            val keyword = mViewModel.state.value?.keyword
            // A holder not yet started for this keyword runs the search when its tab is first
            // shown, e.g. switching to the track tab after searching on the chosen tab.
            if (!searchAdapterHolder.isStarted() && !keyword.isNullOrBlank()) {
                searchAdapterHolder.search(keyword)
            }
            // removeObservers(this) detaches every observer this activity added to the previous
            // tab's display state, so only the shown tab drives the status views.
            mLastDisplayState?.removeObservers(this)
            mLastDisplayState = searchAdapterHolder.displayState
            // A tab left in ERROR is retried when it is shown again, there is a keyword and the
            // network check passes.
            if (!keyword.isNullOrBlank() && NetUtil.checkNet()) {
                if (searchAdapterHolder.displayState.value == ASearchAdapterHolder.DisplayState.ERROR) {
                    searchAdapterHolder.search(keyword)
                }
            }
            // Maps the display state to exactly one visible panel among loading, no data, error
            // and the result list; the first tab also sends a page event on each display state
            // change.
            searchAdapterHolder.displayState.observe(this) {
                clLoading?.visibility =
                    if (it == ASearchAdapterHolder.DisplayState.LOADING) View.VISIBLE else View.GONE
                clNoData?.visibility =
                    if (it == ASearchAdapterHolder.DisplayState.NO_DATA) View.VISIBLE else View.GONE
                rlError?.visibility =
                    if (it == ASearchAdapterHolder.DisplayState.ERROR) View.VISIBLE else View.GONE
                if (finalIndex != null && finalIndex == 0) {
                    TraceManager2.EventBuilder().run {
                        metaId = 61763
                        serviceId = "slipPage"
                        putProperty("searchTab", "1")
                        putProperty("sea_con", mViewModel.state.value?.keyword)
                        putProperty("currPage", "searchPage")
                        putProperty("exploreType", "searchPage")
                        send()
                    }
                }
                rvSearchResult?.visibility =
                    if (it == ASearchAdapterHolder.DisplayState.SHOWING)
                        View.VISIBLE
                    else
                        View.GONE
            }
        }

        // Null is ignored; any list replaces the suggestions and becomes the source of the trace
        // text below.
        mViewModel.suggestionWords.observe(this) {
            if (it == null) return@observe
            mSuggestionAdapter.submitList(it)
        }

        // The trace event sends the suggestion list's toString as its content each time the list
        // is shown.
        mViewModel.showSuggestion.observe(this) {
            rvSuggestion?.apply {
                if (it) {
                    TraceManager2.EventBuilder().run {
                        metaId = 61760
                        serviceId = "slipPage"
                        putProperty("sea_con", mViewModel.suggestionWords.value?.toString())
                        putProperty("currPage", "searchPage")
                        putProperty("exploreType", "searchPage")
                        send()
                    }
                    visibility = View.VISIBLE
                } else visibility = View.GONE
            }

        }

        // Every holder, not only the shown one, is told the current playing source.
        mViewModel.playingSource.observe(this) {
            searchAdapterHolders.forEach { adapterHolder ->
                adapterHolder.notifyPlayingSource(it)
            }
        }
    }

    /**
     * Runs before super.onCreate so that keyword is already set for anything super.onCreate
     * triggers.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // The route's keyword into the field above, as TheRouter's autowired injector (made by its
        // build plugin, absent here) does before the page is built.
        keyword = intent.getStringExtra("keyword")
        super.onCreate(savedInstanceState)
        // Holders are added after super.onCreate because their construction reads mViewModel;
        // observers that index this list only fire once the activity is started, after this runs.
        // Item layouts are picked by orientation at creation.
        searchAdapterHolders.addAll(
            listOf<ASearchAdapterHolder>(
                mChosenSearchAdapterHolder,
                NormalSearchAdapterHolder(
                    this,
                    mViewModel.albumFocusHolder,
                    if (ScreenUtil.isLandscape()) R.layout.item_search_album else R.layout.item_search_album_v
                ),
                NormalSearchAdapterHolder(
                    this,
                    mViewModel.trackFocusHolder,
                    if (ScreenUtil.isLandscape()) R.layout.item_search_track else R.layout.item_search_track_v
                ),
                NormalSearchAdapterHolder(
                    this,
                    mViewModel.radioFocusHolder,
                    if (ScreenUtil.isLandscape()) R.layout.item_search_radio else R.layout.item_search_radio_v
                ),
                NormalSearchAdapterHolder(
                    this,
                    mViewModel.announcerFocusHolder,
                    if (ScreenUtil.isLandscape()) R.layout.item_search_announcer else R.layout.item_search_announcer_v
                )
            )
        )
    }

    /**
     * Returns one layout mode value for landscape and another for portrait, read by the base
     * activity.
     */
    override fun layoutMode(): Int {
        return if (ScreenUtil.isLandscape()) {
            4
        } else {
            32
        }
    }

    /**
     * The keyword is stored only when non-empty, under "word".
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (!keyword.isNullOrEmpty()) {
            outState.putString("word", keyword)
        }
    }

    /**
     * A restored keyword comes back only as the field's hint, not as text or a new search.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        val keyword = savedInstanceState.getString("word")
        if (!keyword.isNullOrEmpty()) et?.hint = keyword
    }

    override fun onBindHorizontalLayout() = R.layout.activity_search

    override fun onBindPortraitLayout() = R.layout.activity_search_v

    /**
     * Views are compared by reference; a view whose reference is null never matches.
     */
    override fun onClick(v: View?) {
        when (v) {
            tvBack -> finish()
            tvDelete -> {
                // Clearing resets to IDLE with an empty keyword, which empties the field and
                // returns to the word panels.
                mViewModel.state.value = SearchViewModel.SearchState(
                    SearchViewModel.SearchStateCode.IDLE, ""
                )
                TraceManager2.EventBuilder().run {
                    click(61758, null, null)
                    putProperty("currPage", "searchPage")
                    send()
                }
            }
            tvDeleteHistory -> mViewModel.clearHistoryWords()
            rlError -> {
                // The retry stops if checkNetToast reports no network; otherwise the focused tab
                // searches the current keyword again.
                if (!NetUtil.checkNetToast()) return
                rlError?.visibility = View.GONE
                mViewModel.state.value?.keyword?.let {
                    searchAdapterHolders[mViewModel.searchFocus.value ?: 0].search(it)
                }
            }
        }
    }

    /**
     * 正常点击音频项目
     */
    fun onClickMediaItem(mediaItem: MediaBrowserCompat.MediaItem) {
        NetUtil.checkNetToast()
        // Playable types (audio, radio, live) start playback, while album and artist items open
        // their detail pages; an unknown or missing content_type does nothing but still sends the
        // trace below.
        when (mediaItem.description.extras?.getString("content_type")) {
            "vnd.android.cursor.item/audio",
            "vnd.android.cursor.item/radio",
            "com.ximalaya.ting.android.car/live" -> {
                // playMediaItem runs first and always, and the player opens only if it returned
                // true and PlayStatusManager allows playing.
                if (mViewModel.playMediaItem(mediaItem) && PlayStatusManager.isAllowPlay) {
                    navigate("/player/main")
                    overridePendingTransition(R.anim.slide_up_enter, R.anim.not_move)
                }
            }
            "vnd.android.cursor.item/album" -> {
                navigate("/album/detail") {
                    withString("album_media_id", mediaItem.mediaId)
                }
            }
            "vnd.android.cursor.item/artist" -> {
                navigate("/activity/AnnouncerActivity") {
                    withString("announcer_name", mediaItem.description.title.toString())
                    withString("announcer_id", mediaItem.description.mediaId)
                }
            }
        }

        NetUtil.checkNetToast()
        TraceManager2.EventBuilder().run {
            click(61762, null, null)
            // Both values come from the tab index: focus 1 sends searchTab "2" and contentType
            // "3"; with no focus both are "0".
            putProperty("searchTab", (mViewModel.searchFocus.value?.plus(1) ?: 0).toString())
            putProperty("sea_con", mViewModel.state.value?.keyword)
            putProperty("contentId", mediaItem.mediaId)
            putProperty("contentName", mediaItem.description.title?.toString())
            putProperty("contentType", (mViewModel.searchFocus.value?.plus(2) ?: 0).toString())
            putProperty("currPage", "searchPage")
            send()
        }
    }

    /**
     * A true flag starts the item through the view model, and false pauses the current playback.
     */
    private fun onPlayPauseMediaItem(mediaItem: MediaBrowserCompat.MediaItem, isPlaying: Boolean) {
        if (isPlaying) {
            mViewModel.playMediaItem(mediaItem)
        } else {
            mViewModel.pause()
        }

        NetUtil.checkNetToast()
        TraceManager2.EventBuilder().run {
            click(61764, null, null)
            putProperty("tabType", "searchPage")
            putProperty("albumId", mediaItem.mediaId)
            putProperty("albumName", mediaItem.description.title?.toString())
            putProperty("isplay", isPlaying.toString())
            putProperty("currPage", "searchPage")
            send()
        }
    }

    /**
     * 推荐词 item 点击事件
     */
    private fun onRecommendItemClick(
        activity: SearchActivity,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        i: Int
    ) {
        // A null item searches for an empty keyword; source type 6 is sent when the state observer
        // handles SEARCHING.
        val sugg = adapter.getItem(i) as String?
        activity.searchTextTraceSourceType = 6
        activity.mViewModel.state.value = SearchViewModel.SearchState(
            SearchViewModel.SearchStateCode.SEARCHING,
            sugg ?: ""
        )
        TraceManager2.EventBuilder().run {
            click(61759, null, null)
            putProperty("rec_con", sugg)
            putProperty("currPage", "searchPage")
            send()
        }
    }

    /**
     * 热搜词 item 点击事件
     */
    private fun onHotWordItemClick(
        activity: SearchActivity,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        i: Int
    ) {
        // Same flow as a suggestion click, with source type 5 and no click event of its own.
        val hotWord = adapter.getItem(i) as String?
        activity.searchTextTraceSourceType = 5
        activity.mViewModel.state.value = SearchViewModel.SearchState(
            SearchViewModel.SearchStateCode.SEARCHING,
            hotWord ?: ""
        )
    }

    /**
     * 历史搜索item 点击事件
     */
    private fun onHistoryWordItemClick(
        activity: SearchActivity,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        i: Int
    ) {
        // History clicks search with source type 3.
        val historyWord = adapter.getItem(i) as String?
        activity.searchTextTraceSourceType = 3
        activity.mViewModel.state.value = SearchViewModel.SearchState(
            SearchViewModel.SearchStateCode.SEARCHING,
            historyWord ?: ""
        )
    }

    /**
     * 搜索输入框输入焦点变化
     */
    private fun onSearchEditFocusChange(v: View, hasFocus: Boolean) {
        // Only gaining focus is traced, after a network check that may show a toast.
        if (hasFocus) {
            NetUtil.checkNetToast()
            TraceManager2.EventBuilder().run {
                click(61757, null, null)
                putProperty("currPage", "searchPage")
                send()
            }
        }
    }

    /**
     * 获得流式布局
     */
    private val flexboxLayoutManager: FlexboxLayoutManager
        get() {
            // A new manager on each access; see the note where the word lists are set up.
            val flexboxLayoutManager = FlexboxLayoutManager(this)
            //设置主轴排列方式
            flexboxLayoutManager.flexDirection = FlexDirection.ROW
            flexboxLayoutManager.justifyContent = JustifyContent.FLEX_START
            return flexboxLayoutManager
        }

    /**
     * Initialised with the activity instance, so it already exists when initView uses it, even
     * though it is declared below.
     */
    private val mSuggestionAdapter = SearchSuggestionAdapter()

    override fun onResume() {
        super.onResume()
        TraceManager2.EventBuilder().run {
            // A page view is sent on every resume, including a return from the player or a detail
            // page.
            pageView(61755, "searchPage", null)
            putProperty("currPage", "searchPage")
            send()
        }
    }

    companion object {
        /**
         * Name of the private SharedPreferences file the history words are loaded from.
         */
        private const val SP_KEY = "ting_data"
        /**
         * Key of the intent extra read in onCreate.
         */
        const val KEYWORD = "keyword"
    }
}

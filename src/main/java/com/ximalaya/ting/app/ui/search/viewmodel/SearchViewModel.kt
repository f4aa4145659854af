/*
 * ViewModel for a search screen that holds the search state, hot words, history, suggestions, a
 * "chosen search" card list and five per-content-type paged result holders, all as LiveData.
 * Changes to state drive side effects. A SEARCHING state with a non-blank keyword moves that
 * keyword to the front of history and persists it, and an INPUTTING state fetches suggestions.
 * History is stored in the SharedPreferences passed to loadHistoryWords, so saving and clearing
 * only reach storage after that call. Network work runs on IO and results are written back on
 * Main, and the chosen-search and suggestion jobs are cancelled and replaced so only the latest
 * request publishes.
 */
package com.ximalaya.ting.app.ui.search.viewmodel

import android.content.SharedPreferences
import android.support.v4.media.MediaBrowserCompat
import androidx.annotation.MainThread
import androidx.core.os.bundleOf
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.chad.library.adapter4.loadState.LoadState
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ximalaya.ting.android.car.sdk.request.bean.SearchSuggestResult
import com.ximalaya.ting.android.car.sdk.utils.MediaIdUtils
import com.ximalaya.ting.app.ui.search.model.ChosenSearchCard
import com.ximalaya.ting.app.ui.search.model.NormalSearchLoader
import com.ximalaya.ting.app.ui.search.model.chosenSearch
import com.ximalaya.ting.base.mvvm.viewmodel.BaseViewModel
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.common.utils.ext.getParcelableCompat
import com.ximalaya.ting.sdk.CarSDK
import com.ximalaya.ting.sdk.service.IPlayerService
import dagger.hilt.android.lifecycle.HiltViewModel
import java.lang.ref.WeakReference
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

@HiltViewModel
class SearchViewModel @Inject constructor() : BaseViewModel() {

    /**
     * In the shown code, INIT_WITH_SUGGESTION is set only by setOutSuggestion, and only the
     * SEARCHING and INPUTTING codes trigger work in the init collector.
     */
    enum class SearchStateCode {
        IDLE,
        INIT_WITH_SUGGESTION,
        INPUTTING,
        SEARCHING
    }

    data class SearchState(val code: SearchStateCode, val keyword: String)

    companion object {
        private const val KEY_SEARCH_HISTORY = "search_history_word"
        private const val HOT_WORDS_SIZE = 10
        private const val HISTORY_WORDS_SIZE = 10
    }

    /**
     * Guard that lets setOutSuggestion apply a keyword only once for the lifetime of this
     * ViewModel.
     */
    private var isOutSuggestionSet = false
    @Inject
    lateinit var playerService: IPlayerService

    /**
     * Set by loadHistoryWords and held weakly. While it is unset or collected, saveHistoryWords
     * and clearHistoryWords skip the storage write without error.
     */
    private var mSharedPreferences: WeakReference<SharedPreferences>? = null

    val state = MutableLiveData(SearchState(SearchStateCode.IDLE, ""))
    val searchFocus = MutableLiveData(0)

    val hotWords = MutableLiveData<List<String>>()
    val historyWords = MutableLiveData<List<String>>()
    val suggestionWords = MutableLiveData<List<String>>()
    val chosenSearchResult = MutableLiveData<List<ChosenSearchCard>>()

    val chosenSearchState = MutableLiveData<LoadState>()
    /**
     * One holder per content type. The string is passed to NormalSearchLoader as its focus, so
     * each holder pages its own result list.
     */
    val albumFocusHolder = SearchDataHolder("vnd.android.cursor.item/album")
    val trackFocusHolder = SearchDataHolder("vnd.android.cursor.item/audio")
    val liveFocusHolder = SearchDataHolder("com.ximalaya.ting.android.car/live")
    val radioFocusHolder = SearchDataHolder("vnd.android.cursor.item/radio")
    val announcerFocusHolder = SearchDataHolder("vnd.android.cursor.item/artist")

    /**
     * Lazy because playerService is a lateinit field injected after construction, and reading it
     * in an initializer would throw. The call runs once, on first access.
     */
    val playingSource by lazy {
        playerService.getPlayingIdAndParent()
    }

    /**
     * Kept so that each new request can cancel the previous one before it publishes stale data.
     */
    private var mChosenSearchJob: Job? = null
    private var mGetSuggestionWordsJob: Job? = null

    /**
     * Recomputes from the current values of both sources. For example, INPUTTING with an empty
     * suggestion list gives false.
     */
    private fun checkShowSuggestion() {
        val isInputting = state.value?.code == SearchStateCode.INPUTTING
        val hasSuggestionWords = !suggestionWords.value.isNullOrEmpty()
        showSuggestion.value = isInputting && hasSuggestionWords
    }

    /**
     * Re-evaluates whenever either state or suggestionWords changes, while the mediator has an
     * active observer.
     */
    val showSuggestion = MediatorLiveData<Boolean>(false).apply {
        addSource(state) {
            checkShowSuggestion()
        }
        addSource(suggestionWords) {
            checkShowSuggestion()
        }
    }

    private val mGson: Gson = Gson()

    /**
     * Collects state on Main for the whole ViewModel lifetime, reacting to each state it receives.
     */
    init {
        viewModelScope.launch(Dispatchers.Main) {
            state.asFlow().collect {
                val keyword = it.keyword
                if (it.code == SearchStateCode.SEARCHING && keyword.isNotBlank()) {
                    // Works on a copy, with duplicates moved rather than repeated. For example,
                    // history [a, b, c] searched with b gives [b, a, c], and an 11th distinct
                    // keyword drops the oldest.
                    val historyWords1 = ArrayList(historyWords.value ?: emptyList())
                    historyWords1.remove(keyword)
                    historyWords1.add(0, keyword)
                    historyWords.value = historyWords1.take(HISTORY_WORDS_SIZE)
                    // The collector suspends here until the write is done, so the next state is
                    // handled only after history is saved.
                    withContext(Dispatchers.IO) {
                        saveHistoryWords()
                    }
                }
                if (it.code == SearchStateCode.INPUTTING) {
                    getSuggestionWords(keyword)
                }
            }
        }
    }

    internal fun dLog(msg: String) {
        XMLog.d("XMLY-SearchViewModel", msg)
    }


    /**
     * Returns true as soon as playback is launched, not when it succeeds. The order extra is "asc"
     * when getAlbumOrder returns true, otherwise "desc".
     */
    private fun play(mediaId: String?): Boolean {
        return if (!mediaId.isNullOrBlank()) {
            viewModelScope.launch {
                val order = if (playerService.getAlbumOrder(mediaId)) "asc" else "desc"
                val extra = bundleOf("order" to order)
                playerService.play(mediaId, extra)
            }
            true
        } else false
    }

    internal fun saveHistoryWords() {
        // The lock is the class object, so it is shared with clearHistoryWords and with every
        // instance, which keeps a save and a clear from interleaving.
        synchronized(SearchViewModel::class.java) {
            val str = mGson.toJson(ArrayList(historyWords.value ?: emptyList<String>()))
            mSharedPreferences?.get()?.edit()?.run {
                putString(KEY_SEARCH_HISTORY, str)
                apply()
            }
        }
    }

    /**
     * 智能搜索
     */
    fun chosenSearch(keyword: String) {
        // Cancelling first keeps an older, slower search from overwriting the result of this one.
        mChosenSearchJob?.cancel()
        mChosenSearchJob = viewModelScope.launch(Dispatchers.Main.immediate) {
            val result =try {
                chosenSearchResult.value = null
                chosenSearchState.value = LoadState.Loading
                val searchResult = withContext(Dispatchers.IO) {
                    chosenSearch(playerService, keyword)
                }
                chosenSearchState.value = LoadState.None
                searchResult
            } catch (e: Exception) {
                // TimeoutCancellationException is a subclass of CancellationException, so it is
                // tested first and reported as an error. Any other cancellation is rethrown, which
                // ends the job without touching the result.
                when (e) {
                    is TimeoutCancellationException -> {
                        chosenSearchState.value = LoadState.Error(e)
                    }
                    is CancellationException -> throw e
                    else -> {
                        chosenSearchState.value = LoadState.Error(e)
                    }
                }
                null.also {
                    XMLog.d("SearchViewModel", "chosenSearch error", e)
                }
            }
            // Null after an error, which clears the cards. A cancelled job never reaches this
            // line.
            chosenSearchResult.value = result
        }
    }

    /**
     * When no preferences were loaded, only the in-memory list is emptied.
     */
    fun clearHistoryWords() {
        viewModelScope.launch(Dispatchers.IO) {
            synchronized(SearchViewModel::class.java) {
                mSharedPreferences?.get()?.edit()?.run {
                    remove(KEY_SEARCH_HISTORY)
                    apply()
                }
            }
            withContext(Dispatchers.Main.immediate) {
                historyWords.value = emptyList()
            }
        }
    }

    /**
     * Also keeps the preferences for later saves. A missing key makes Gson return null, and
     * malformed JSON throws; both end as an empty list.
     */
    fun loadHistoryWords(sharedPreference: SharedPreferences) {
        viewModelScope.launch(Dispatchers.IO) {
            mSharedPreferences = WeakReference(sharedPreference)

            val list = try {
                mGson.fromJson<List<String>>(
                    sharedPreference.getString(KEY_SEARCH_HISTORY, null),
                    object : TypeToken<List<String>>() {}.type
                )
            } catch (e: Exception) {
                null
            } ?: emptyList()
            withContext(Dispatchers.Main.immediate) {
                historyWords.value = list.take(HISTORY_WORDS_SIZE)
            }
        }
    }

    /**
     * first{} suspends until the predicate returns true, so states where the SDK is not ready are
     * skipped. Once it is ready the hot words are fetched a single time, and true is returned even
     * on an empty result, which stops the wait.
     */
    fun loadSuggestWords(suggestWord: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            CarSDK.instance.getSdkStateFlow().first { inited ->
                if (!inited) return@first false
                val result = playerService.getSearchHotWords().catch {
                    it.printStackTrace()
                }.firstOrNull()?.second
                if (result.isNullOrEmpty()) return@first true
                // For example, with suggestWord "x" absent from 10 hot words, "x" is prepended (11
                // items), the last item is cut to keep 10, and the list is shuffled. A blank or
                // already present suggestWord leaves the order unchanged.
                var list = ArrayList(result.toMutableList().take(10))
                if (!suggestWord.isNullOrBlank() && !list.contains(suggestWord)) {
                    list.add(0, suggestWord)
                    list = ArrayList(list.take(HOT_WORDS_SIZE))
                    list.shuffle()
                }
                withContext(Dispatchers.Main.immediate) {
                    hotWords.value = list
                }
                true
            }
        }
    }

    fun pause() {
        playerService.pause()
    }

    fun playMediaItem(mediaItem: MediaBrowserCompat.MediaItem): Boolean {
        // Albums are matched against the parent id of the playing item, and other types against
        // its media id. On a match, play() resumes playback instead of restarting the item.
        val playRet = if (mediaItem.description.extras?.getString("content_type") == "vnd.android.cursor.item/album") {
            val metadata = playerService.getCurrentMediaInfo().value
            val parentId = metadata?.getString("android.ximalaya.metadata.PARENT")
            if (parentId == mediaItem.mediaId) {
                XMLog.d("SearchViewModel", "当前已经在播放本专辑，直接调用播放")
                playerService.play()
                true
            } else {
                play(mediaItem.mediaId)
            }
        } else {
            val metadata = playerService.getCurrentMediaInfo().value
            val mediaId = metadata?.description?.mediaId
            if (MediaIdUtils.equals(mediaId, mediaItem.mediaId)) {
                XMLog.d("SearchViewModel", "当前已经在播放本资源，直接调用播放")
                playerService.play()
                true
            } else {
                play(mediaItem.mediaId)
            }
        }
        return playRet
    }

    /**
     * postValue allows calls from any thread, and the state is applied later on the main thread.
     */
    fun setOutSuggestion(keyword: String) {
        if (isOutSuggestionSet) return
        isOutSuggestionSet = true
        state.postValue(SearchState(SearchStateCode.INIT_WITH_SUGGESTION, keyword))
    }

    /**
     * Called from the state collector on Main, so a blank keyword clears the suggestions at once.
     * A flow that yields nothing leaves the previous suggestions in place.
     */
    internal fun getSuggestionWords(keyword: String) {
        mGetSuggestionWordsJob?.cancel()
        if (keyword.isBlank()) {
            suggestionWords.value = emptyList()
            return
        }
        mGetSuggestionWordsJob = viewModelScope.launch(Dispatchers.IO) {
            val ret = playerService.getSearchSuggestionWords(keyword).catch {
                it.printStackTrace()
            }.firstOrNull() ?: return@launch
            // Setting the class loader lets the Bundle unparcel SearchSuggestResult.
            ret.classLoader = this::class.java.classLoader
            val result = ret.getParcelableCompat("xm_data", SearchSuggestResult::class.java)
            val suggest = result?.keywords?.map { item ->
                item.keyword
            }?.filterNotNull() ?: emptyList()
            withContext(Dispatchers.Main.immediate) {
                // Landscape shows up to 6 suggestions and portrait up to 10.
                val takeCount = if (ScreenUtil.isLandscape()) 6 else 10
                suggestionWords.value = suggest.take(takeCount)
            }
        }
    }

    /**
     * Inner class so that it shares viewModelScope and playerService. It holds one loader per
     * search, created by search and advanced page by page by loadNext.
     */
    inner class SearchDataHolder(private val focus: String) {

        private var dataLoader: NormalSearchLoader? = null
        val data = MutableLiveData<List<MediaBrowserCompat.MediaItem>>()
        val loadState = MutableLiveData<LoadState>()

        /**
         * Taken with tryLock, so a loadNext issued while another is running returns at once
         * instead of queuing.
         */
        private val mutex = Mutex()

        /**
         * NotLoading(true) marks the end of the list, so no further page is requested until a new
         * search.
         */
        @MainThread
        fun clear() {
            dataLoader?.close()
            dataLoader = null
            loadState.value = LoadState.NotLoading(true)
            data.value = emptyList()
        }

        @MainThread
        fun isStarted() = dataLoader != null

        fun loadNext() {
            viewModelScope.launch(Dispatchers.Main.immediate) {
                if (!mutex.tryLock()) return@launch
                try {
                    // No search has started, so the end of the list is reported instead of
                    // loading.
                    val loader = dataLoader ?: run {
                        loadState.value = LoadState.NotLoading(true)
                        return@launch
                    }
                    loadState.value = LoadState.Loading
                    try {
                        withContext(Dispatchers.IO) {
                            dLog("加载下一页")
                            loader.loadNext()
                        }
                    } catch (e: Exception) {
                        // A timeout publishes an error only if this loader is still current, then
                        // ends the coroutine. The finally block still releases the mutex.
                        when (e) {
                            is TimeoutCancellationException -> {
                                if (dataLoader === loader) loadState.value = LoadState.Error(e)
                                throw e
                            }
                            is CancellationException -> throw e
                            else -> {
                                if (dataLoader === loader) loadState.value = LoadState.Error(e)
                                return@launch
                            }
                        }
                    }
                    // A loader replaced by a new search or clear while loading publishes nothing.
                    if (dataLoader !== loader) return@launch
                    // Publishes a copy of the loader's accumulated items. hasNextPage decides
                    // whether the end of the list is reported.
                    data.value = ArrayList(loader.data)
                    loadState.value = LoadState.NotLoading(!loader.hasNextPage())
                } finally {
                    mutex.unlock()
                }
            }
        }

        @MainThread
        fun search(keyword: String) {
            // The new loader fetches nothing until loadNext is called. NotLoading(false) signals
            // that a page is still available.
            dataLoader?.close()
            data.value = emptyList()
            loadState.value = LoadState.NotLoading(false)
            dataLoader = NormalSearchLoader(viewModelScope, playerService, keyword, focus)
        }
    }
}

/*
 * Backs a city picker: a field-injected SelectCityRepository supplies the located city, history,
 * hot cities and keyword suggestions, each posted to its own LiveData from an IO coroutine, with
 * failures only logged. Search input goes through searchStateLiveData, whose collector in init
 * starts a suggestion lookup for each INPUTTING state. showSuggestion combines that state with the
 * results. Picking a city that has both a code and a name records it in history and passes it to
 * LocationManager.
 */
package com.ximalaya.ting.app.ui.main.radio

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.ximalaya.ting.app.ui.main.radio.model.LocationCity
import com.ximalaya.ting.app.ui.main.radio.model.LocationCity.City
import com.ximalaya.ting.base.mvvm.viewmodel.BaseViewModel
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.common.manager.location.LocationManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

@HiltViewModel
class SelectCityViewModel @Inject constructor() : BaseViewModel() {
    @Inject
    lateinit var mRepository: SelectCityRepository

    private val TAG = "RadioViewModel"

    /**
     * Kept so that a newer keyword cancels the running lookup; otherwise a slower, older query
     * could post its list after the newer one.
     */
    private var suggestionJob: Job? = null

    val searchStateLiveData = MutableLiveData<SearchState>(SearchState(SearchStateCode.IDLE, ""))
    val suggestionList = MutableLiveData<List<City>>()
    /**
     * Recomputed when either source changes. For example, INPUTTING with three suggestions gives
     * true, and a switch back to IDLE gives false even though the list is kept.
     */
    val showSuggestion = MediatorLiveData<Boolean>(false).apply {
        addSource(searchStateLiveData) {
            checkShowSuggestion()
        }
        addSource(suggestionList) {
            checkShowSuggestion()
        }
    }

    private fun checkShowSuggestion() {
        val searchState = searchStateLiveData.value
        val suggestionList = suggestionList.value
        // A null list counts as empty, so a null result hides the suggestions.
        showSuggestion.value = (searchState?.code == SearchStateCode.INPUTTING) && !suggestionList.isNullOrEmpty()
    }

    enum class SearchStateCode {
        IDLE,
        INPUTTING
    }

    data class SearchState(
        val code: SearchStateCode,
        val keyword: String
    )

    val locationCityLiveData = MutableLiveData<LocationCity>()
    val historyCityLiveData = MutableLiveData<List<City>>()
    val hotCityLiveData = MutableLiveData<List<City>>()

    init {
        viewModelScope.launch(Dispatchers.Main) {
            // asFlow emits the current value first, so the initial IDLE state reaches this
            // collector and is ignored.
            searchStateLiveData.asFlow().collect { searchState ->
                val keyword = searchState.keyword
                when (searchState.code) {
                    SearchStateCode.INPUTTING -> {
                        getSuggestionCityList(keyword)
                    }
                    else -> {

                    }
                }
            }
        }
    }

    /**
     * 获取输入框提示列表城市
     */
    private fun getSuggestionCityList(keyword: String?) {
        suggestionJob?.cancel()
        // A blank keyword posts an empty list instead of querying, which makes showSuggestion
        // false.
        if (keyword.isNullOrBlank()) {
            suggestionList.postValue(emptyList())
        } else {
            suggestionJob = viewModelScope.launch(Dispatchers.IO) {
                // On failure the error is only logged, and suggestionList keeps its previous
                // value.
                mRepository.getSuggestionCityList(keyword).catch {
                    XMLog.d(TAG, it.message ?: "")
                }.collect {
                    // At most six suggestions are published. For example, ten matches post the
                    // first six, and a null result posts null.
                    suggestionList.postValue(it?.take(6))
                }
            }
        }
    }

    private fun putHistoryCity(city: City) {
        mRepository.putHistoryCity(city)
    }

    fun clearHistoryCityList() {
        mRepository.clearHistoryCityList()
        // The empty list is posted directly rather than reloaded from the repository.
        historyCityLiveData.postValue(emptyList())
    }

    fun getCityList() {
        viewModelScope.launch(Dispatchers.IO) {
            mRepository.getLocationCity().catch {
                XMLog.d(TAG, it.message ?: "")
            }.collect {
                locationCityLiveData.postValue(it)
            }
        }
    }

    fun getHistoryCityList() {
        viewModelScope.launch(Dispatchers.IO) {
            mRepository.getHistoryCity().catch {
                XMLog.d(TAG, it.message ?: "")
            }.collect {
                historyCityLiveData.postValue(it)
            }
        }
    }

    fun getHotCityList() {
        viewModelScope.launch(Dispatchers.IO) {
            mRepository.getHotCityList().catch {
                XMLog.d(TAG, it.message ?: "")
            }.collect {
                hotCityLiveData.postValue(it)
            }
        }
    }

    fun handleCityItemClick(city: City) {
        val code = city.code
        val name = city.name
        // A city without a code or a name is ignored: it is not added to history or passed to
        // LocationManager.
        if (code != null && name != null) {
            putHistoryCity(city)
            LocationManager.saveLocalRadioCity(code, name)
        }
    }

}

/*
 * Loads radio browse lists for the UI and starts playback. Each fetch method launches a coroutine
 * on the IO dispatcher, collects a flow from the injected repository and posts the result to its
 * own LiveData, so observers get it on the main thread. Failures are logged; only a category
 * failure also raises the network-error view. The category list gets an extra browsable item for
 * the user's located city at index 0. getRadioList later reads that item's flag to send a tapped
 * item to the local-radio request or the category request, using its media id as the area code or
 * category id.
 */
package com.ximalaya.ting.app.ui.main.radio

import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ximalaya.ting.app.ui.main.radio.model.CityList
import com.ximalaya.ting.base.mvvm.viewmodel.BaseViewModel
import com.ximalaya.ting.base.utils.NetUtil
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.common.manager.location.LocationManager
import com.ximalaya.ting.sdk.model.PagingResponse
import com.ximalaya.ting.sdk.service.IPlayerService
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch

@HiltViewModel
class RadioViewModel @Inject constructor() : BaseViewModel() {

    @Inject
    lateinit var radioRepository: RadioRepository

    @Inject
    lateinit var playerService: IPlayerService

    val TAG = "RadioViewModel"

    companion object {
        /**
         * Bundle key set to true only on the city item built by convertToMediaItem; other items
         * lack it and read as false.
         */
        const val EXTRA_IS_LOCAL_RADIO = "extra_is_local_radio"
    }

    val radioRecentListLiveData = MutableLiveData<PagingResponse>()

    val radioCategoryListLiveData = MutableLiveData<PagingResponse>()

    val radioLocalContentLiveData = MutableLiveData<PagingResponse>()

    val radioContentListLiveData = MutableLiveData<PagingResponse>()

    fun getRadioCategoryList() {
        viewModelScope.launch(Dispatchers.IO) {
            radioRepository.fetchRadioCategories()
                .catch {
                    XMLog.d(TAG, it.message ?: "")
                    postShowNetWorkErrViewEvent(true)
                }
                .collect {
                    // Only a non-null empty list shows the no-data view. A null items list falls
                    // to the else branch, where the safe cast skips the insert and the response is
                    // posted unchanged.
                    if (it.items != null && it.items!!.isEmpty()) {
                        postShowNoDataViewEvent(true)
                    } else {
                        // The user's local city radio goes first in the category list
                        covertLocalRadioToMediaItem()?.let { it1 ->
                            (it.items as MutableList?)?.add(0, it1)
                        }
                        radioCategoryListLiveData.postValue(it)
                    }
                }
        }
    }

    fun getLocalRadioList(areaCode: String) {
        viewModelScope.launch(Dispatchers.IO) {
            radioRepository.fetchLocalRadioList(areaCode)
                .catch {
                    XMLog.d(TAG, it.message ?: "")
                }
                .collect {
                    radioLocalContentLiveData.postValue(it)
                }
        }
    }

    fun isLocalRadioType(mediaItem: MediaBrowserCompat.MediaItem?): Boolean {
        // A null item, description or extras bundle, or a missing key, all yield false, so
        // ordinary category items are never treated as local.
        return mediaItem?.description?.extras?.getBoolean(EXTRA_IS_LOCAL_RADIO) ?: false
    }

    fun getRecentRadioList() {
        NetUtil.checkNetToast()
        viewModelScope.launch(Dispatchers.IO) {
            radioRepository.fetchRecentRadioList()
                .catch {
                    XMLog.d(TAG, it.message ?: "")
                }
                .collect {
                    radioRecentListLiveData.postValue(it)
                }
        }
    }

    fun getRadioContentList(categoryId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            radioRepository.fetchRadioList(categoryId)
                .catch {
                    XMLog.d(TAG, it.message ?: "")
                }
                .collect {
                    radioContentListLiveData.postValue(it)
                }
        }
    }

    fun getRadioList(mediaItem: MediaBrowserCompat.MediaItem?) {
        mediaItem?.let {
            if(isLocalRadioType(it)){
                // A null media id becomes an empty string rather than skipping the request.
                getLocalRadioList(mediaItem.mediaId?: "")
            } else {
                getRadioContentList(mediaItem.mediaId?: "")
            }
        }
    }

    fun play(mediaId: String?) : Boolean {
        // Null, empty or whitespace-only ids return false without launching anything.
        if (mediaId.isNullOrBlank()) {
            return false
        }

        // Runs on viewModelScope's default dispatcher. The true below only means playback was
        // requested, not that it started.
        viewModelScope.launch {
            playerService.play(mediaId)
        }
        return true
    }

    fun covertLocalRadioToMediaItem(): MediaBrowserCompat.MediaItem? {
        // Yields null unless both the city name and the city code are present and non-blank. The
        // media id is the parsed code, which getLocalRadioList later receives as its area code.
        return LocationManager.getCity()?.let { city ->
            LocationManager.getCityCode()?.let { cityCode ->
                if (city.isNotBlank() && cityCode.isNotBlank()) {
                    convertToMediaItem(city, CityList.parseCityCode(cityCode))
                } else {
                    null
                }
            }
        }
    }

    private fun convertToMediaItem(name: String, areaCode: String): MediaBrowserCompat.MediaItem {
        return MediaBrowserCompat.MediaItem(
            MediaDescriptionCompat.Builder()
                .setMediaId(areaCode)
                .setTitle(name)
                .setExtras(Bundle().apply {
                    putBoolean(EXTRA_IS_LOCAL_RADIO, true)
                })
                .build(), MediaBrowserCompat.MediaItem.FLAG_BROWSABLE
        )
    }
}

/*
 * Loads one-key-listen data and posts it to LiveData for the UI to observe. The card list is
 * parsed from a JSON string on the IO dispatcher. Tracks come from repository flows: a playlist
 * fetch is used when the player's current media belongs to the requested card, otherwise a
 * per-card fetch. Either flow's failure posts 0 to loadErrorPageState, and each success carries
 * the caller's autoPlay flag.
 */
package com.ximalaya.ting.app.ui.onekeylisten.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ximalaya.ting.android.car.sdk.request.bean.MediaIdBuilder
import com.ximalaya.ting.android.car.sdk.utils.MediaIdUtils
import com.ximalaya.ting.app.ui.main.common.model.module.OneClickListenModuleItem
import com.ximalaya.ting.app.ui.onekeylisten.model.OneKeyListenResponse
import com.ximalaya.ting.app.ui.onekeylisten.repository.OneKeyListenRepository
import com.ximalaya.ting.base.mvvm.viewmodel.BaseViewModel
import com.ximalaya.ting.sdk.service.PlayerService
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

@HiltViewModel
class OneKeyListenViewModel @Inject constructor(val repository: OneKeyListenRepository) :
    BaseViewModel() {

    val oneKeyListenTracks = MutableLiveData<OneKeyListenResponse>()
    val oneKeyListenCardList = MutableLiveData<List<OneClickListenModuleItem>>()
    /**
     * Only ever receives 0 in this class, posted when either track flow throws.
     */
    val loadErrorPageState: MutableLiveData<Int> = MutableLiveData()


    /**
     * 只在字符串形如 JSON 数组时才解析
     */
    fun fetchOneKeyListenCardList(itemListJson: String?) {
        // Input like "[{...}]" passes; null, "" or "{...}" returns early, before the loading view
        // is shown.
        if (
            itemListJson.isNullOrEmpty() ||
            !itemListJson.startsWith("[") ||
            !itemListJson.endsWith("]")
        ) {
            return
        }
        postShowInitLoadViewEvent(true)
        viewModelScope.launch(Dispatchers.IO) {
            val type = object : TypeToken<List<OneClickListenModuleItem>>() {}.type
            // The TypeToken keeps the generic element type so Gson builds OneClickListenModuleItem
            // objects.
            val itemList: List<OneClickListenModuleItem> = Gson().fromJson(itemListJson, type)
            // postValue is needed because this runs on an IO thread.
            oneKeyListenCardList.postValue(itemList)
        }
    }

    fun fetchOneKeyListenTracks(cardId: Long, autoPlay: Boolean) {
        val mediaInfo = PlayerService.instance.getCurrentMediaInfo().value
        val value = mediaInfo?.getString("android.ximalaya.metadata.PARENT")
        // True only when the playing item's parent id matches the id built from this card.
        if (mediaInfo != null && MediaIdUtils.equals(MediaIdBuilder.createCardId(cardId, null, null), value)) {
            viewModelScope.launch {
                repository.fetchOneKeyListenPlayList()
                    .catch {
                        loadErrorPageState.postValue(0)
                    }
                    .collect {
                        // Set on every emitted response before it is posted.
                        it.autoPlay = autoPlay
                        oneKeyListenTracks.postValue(it)

                    }
            }
        } else {
            viewModelScope.launch {
                repository.fetchOneKeyListenTracks(cardId)
                    .catch {
                        loadErrorPageState.postValue(0)
                    }
                    .collect {
                        it.autoPlay = autoPlay
                        oneKeyListenTracks.postValue(it)
                    }
            }
        }
    }
}

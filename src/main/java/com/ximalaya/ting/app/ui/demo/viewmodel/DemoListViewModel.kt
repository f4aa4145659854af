/*
 * Feeds demo data to the UI: getMediaItemList writes the repository's placeholder items to
 * LiveData and clears the bound cover field. getHomeBanner collects the category Flow on the IO
 * dispatcher only to log each value. Both need the field-injected repository set first.
 */
package com.ximalaya.ting.app.ui.demo.viewmodel

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ximalaya.ting.app.ui.demo.model.DemoItem
import com.ximalaya.ting.app.ui.demo.repository.DemoListRepository
import com.ximalaya.ting.base.mvvm.viewmodel.BaseViewModel
import com.ximalaya.ting.base.utils.log.XMLog
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch

@HiltViewModel
class DemoListViewModel @Inject constructor() :
    BaseViewModel() {

    @Inject
    lateinit var repository: DemoListRepository

    val mCover = ObservableField<String>()

    val demoItemLiveData = MutableLiveData<List<DemoItem>>()

    fun getHomeBanner() {
        viewModelScope.launch(Dispatchers.IO) {
            // Errors from the Flow are logged here, so collection ends quietly; a null message
            // logs as an empty string.
            repository.getHomeBanner().catch {
                XMLog.e("MainViewModel", it.message ?: "")
            }.collect{
                XMLog.e("MainViewModel", it.toString())
            }
        }
    }


    fun getMediaItemList() {
        // Setting value directly must happen on the main thread.
        demoItemLiveData.value = repository.getMediaItemList()
        mCover.set("")
    }
}

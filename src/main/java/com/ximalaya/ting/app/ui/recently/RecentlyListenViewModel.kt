/*
 * Exposes a lazily created LiveData holding the recent-item list and forwards reset requests to
 * UserRepository. Each reset runs in viewModelScope, so it is cancelled when the ViewModel is
 * cleared. Errors are swallowed and each emitted value is only logged.
 */
package com.ximalaya.ting.app.ui.recently

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ximalaya.ting.app.ui.main.common.model.module.RecentItem
import com.ximalaya.ting.app.ui.main.mine.repository.UserRepository
import com.ximalaya.ting.base.mvvm.viewmodel.BaseViewModel
import com.ximalaya.ting.base.utils.log.XMLog
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

@HiltViewModel
class RecentlyListenViewModel @Inject constructor() : BaseViewModel() {

    /**
     * Hilt injects this field after construction, so it must not be read in the constructor.
     */
    @Inject
    lateinit var repository: UserRepository
    private val TAG = "RecentlyListenViewModel"
    /**
     * The LiveData is created on first access, and nothing in this class assigns it a value.
     */
    val mRecentItemList: MutableLiveData<MutableList<RecentItem>> by lazy {
        MutableLiveData<MutableList<RecentItem>>()
    }

    /**
     * 重置mediaId对应的已更新数量
     */
    fun resetUpdatedTrackCount(mediaId: String?) {
        // A null or empty id is logged and skipped without touching the repository.
        if (mediaId.isNullOrEmpty()) {
            XMLog.e(TAG, "resetUpdatedTrackCount: mediaId is null")
            return
        }
        // The catch swallows upstream errors, so a failed reset only shows up as a missing log
        // line.
        viewModelScope.launch {
            repository.resetUpdatedTrackCount(mediaId)
                .catch {
                }
                .collect {
                    XMLog.i(TAG, "resetUpdatedTrackCount: $it")
                }
        }
    }

}
